/*
 * Carries calls on the ICLAPI operations between processes over Android Binder. A client turns an
 * IBinder into an ICLAPI with Stub.asInterface. In the service's own process that yields the
 * service object itself; elsewhere it yields a Proxy that writes each call's arguments into a
 * Parcel, sends it under a transaction code, and reads an exception header, the int result and any
 * filled arrays from the reply. The service subclasses the abstract Stub, whose onTransact checks
 * the interface token, rebuilds the arguments in the Proxy's write order, calls the implementation
 * and writes the reply. Both sides share DESCRIPTOR and the TRANSACTION_ codes, so a change to one
 * method's marshalling must be made in the Stub case and the Proxy method together.
 */
package android.binder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method except closeComm returns the int the service implementation produced, and every
 * method can throw RemoteException when the cross-process call itself fails. Array parameters come
 * in two kinds that look alike in these signatures. Some are sent with their contents and never
 * returned. Others are sent only as a length and filled from the reply, so callers must allocate
 * output arrays at the size they want before calling.
 */
public interface ICLAPI extends IInterface {

    /**
     * portnbr is passed through unchanged. Neither the Proxy nor the Stub checks its range, so any
     * validation happens in the implementation.
     */
    int initComm(int portnbr) throws RemoteException;
    /**
     * This is the only method with no result value, so from the caller's side a failure can show
     * up only as an exception.
     */
    void closeComm() throws RemoteException;
    int init() throws RemoteException;
    int powerOn() throws RemoteException;
    int powerOff() throws RemoteException;
    int reset() throws RemoteException;
    int setBaudrate(int ifc, int baudid, int b2took) throws RemoteException;
    /**
     * antpwr and antsys are output arrays. The caller allocates them at the length it wants
     * filled, and only those lengths cross to the service. The values then come back into the same
     * array objects after the call returns.
     */
    int getAntennaParam(int ifc, int modfreq, byte[] antpwr, int[] antsys) throws RemoteException;
    int setAntennaParam(int antpwr, int antsys) throws RemoteException;
    /**
     * dataVal is input only. Its contents go to the service, and any change the implementation
     * makes to its copy is not seen by the caller.
     */
    int tuneAntennaParam(int reg, int mask, byte[] dataVal) throws RemoteException;
    int powerStatus(int[] pwustat) throws RemoteException;
    int setPowerModeParm(int pwumode, int awakeperiod, int cardbaudrateid) throws RemoteException;
    /**
     * All three arrays are outputs. The service side receives fresh arrays of the same lengths the
     * caller allocated, so passing int[1] for each gives three one-element arrays to fill.
     */
    int getPowerModeParm(int[] pwumode, int[] awakeperiod, int[] cardbaudrateid) throws RemoteException;
    int LEDSet(int ledval, int duration) throws RemoteException;
    int mifareLOADKEY(byte[] mergesKey) throws RemoteException ;

    int mifareAUTHEx(int keyType, int blockno, byte[] extakey) throws RemoteException ;
    int mifareAUTH2Ex(int keyType, int blockno, byte[] uid, byte[] extakey, int authMode) throws RemoteException ;
    int mifareREADBLOCK(int blockno, byte[] blockdata) throws RemoteException ;
    int mifareWRITEBLOCK(int blockno, byte[] blockdata) throws RemoteException ;
    int mifareINCREASE(int blockno, byte[] increaseVal) throws RemoteException ;
    int mifareDECREASE(int blockno, byte[] decreaseVal) throws RemoteException ;

    int mifareRESTORE(int blockno) throws RemoteException ;
    int mifareTRANSFER(int blockno) throws RemoteException ;
    int REQA(byte[] atqa) throws RemoteException ;
    int WUPA(byte[] atqa) throws RemoteException ;
    /**
     * atqa is the one array in this interface that is both sent with its contents and copied back
     * afterwards. atqalen travels as a separate int, and the marshalling code never compares it
     * with atqa.length.
     */
    int antia(int atqalen, byte[] atqa, int rfu) throws RemoteException ;
    /**
     * uid is input only and sak is output. uidlen is sent as its own int, independent of
     * uid.length.
     */
    int selecta(int uidlen, byte[] uid, byte[] sak) throws RemoteException ;


    int typeAHalt() throws RemoteException ;
    int typeAActiveFromIdle(int mode,  byte[] atqa, byte[] uid,  byte[] atssresponse, byte[] sakres) throws RemoteException ;
    /**
     * uid and atssresponse are outputs sized by the caller, while atqb is input only even though
     * it comes after them. uidlen is an independent int and does not size any array.
     */
    int typeAActiveFromHalt(int uidlen,  byte[] uid,  byte[] atssresponse, byte[] atqb) throws RemoteException ;
    int REQB(int pupi,  byte[] atqb, byte[] afi) throws RemoteException ;
    int WUPB(int pupi,  byte[] atqb, byte[] afi ) throws RemoteException ;
    int attrib(byte[] disnad, byte[] atts ) throws RemoteException ;
    /**
     * Here pupi is an input byte array, unlike REQB and WUPB, where pupi is a plain int.
     */
    int haltb(byte[] pupi) throws RemoteException ;
    int typeBActive(byte[] uid) throws RemoteException;
    int typeBActiveEx(byte[] uidb, int dri, int dsi, int fsdi, int cid, int mode) throws RemoteException;

    int RATS(int fsdi, byte[] cid,  int[] atslen) throws RemoteException ;
    /**
     * pdwHistoryByte is filled by the service at the caller's length, while SizeHistoryByte
     * travels separately as a plain int. piCid is an output int array.
     */
    int RATSEx(int mode, byte[] pdwHistoryByte, int SizeHistoryByte, int FSDI, int[] piCid) throws RemoteException ;
    int APDU(byte[] cmdinfo, byte[] rapdu, int[] rapdulen) throws RemoteException ;

    int deselect() throws RemoteException ;

    int nakPoll() throws RemoteException ;
    int tclTransparent(byte[] cmdinfo, byte[] rapdu, int[] rapdulen) throws RemoteException ;
    int tclTransparentEx(byte[] cmdinfo, byte[] rapdu, int addformat, int protopt, int[] rapdulen) throws RemoteException ;
    int tclSetTimeout(int maxtimeout) throws RemoteException ;
    int felicaPolling(byte[] cmdpoll, byte[] rapdu) throws RemoteException ;
    int felicaReadWrite(byte[] cmdinfo, byte[] rapdu, int addformat, int[] rapdulen) throws RemoteException ;
    /**
     * polldelay is marshalled as a single byte rather than an int. atqf, afi, uid, extplen and
     * pollcnt are all outputs, returned in that order.
     */
    int felicaPollingCards(int polltime, byte polldelay, int rfu, byte[] atqf, byte[] afi, byte[] uid, byte[] extplen, int[] pollcnt) throws RemoteException ;
    int felicaCommunicateThru(byte[] cmdinfo, byte[] rapdu, int addformat, int[] rapdulen) throws RemoteException ;


    int ppPolling(byte[] uid, int option, int[] uidlen) throws RemoteException ;
    int ppActivation(byte[] uid) throws RemoteException ;
    int ppAPDU(byte[] cmdinfo, byte[] rapdu, int addformat, int[] rapdulen) throws RemoteException ;
    int ppRemoval(int option) throws RemoteException ;

    int mifareREADE2(byte mergesKeyType, byte mergesBlockType, byte mergesSMod, byte[] readmergesKey) throws RemoteException ;
    int mifareWRITEE2(byte mergesKeyType, byte mergesBlockType, byte mergesSMod, byte[] readmergesKey) throws RemoteException ;
    int mifareLOADKEYE2(byte mergesKeyType, byte mergesBlockType) throws RemoteException ;


    /**
     * sndBuf is input; rcvBuf, rcvHd and rcvPl are outputs. sndBits goes after sndBuf, and option,
     * ms and a go last, all as plain ints.
     */
    int tclTransparentRaw(byte[] sndBuf, int sndBits, byte[] rcvBuf, int[] rcvHd, int[] rcvPl, int option, int ms, int a) throws RemoteException ;
    int  ecpPollingV2(byte[] cmdinfo, int[] cmdinfolen, byte[] atqf, byte[] extplen) throws RemoteException ;

    int getTypeAAtqa(byte[] uid)throws RemoteException ;
    int getTypeASak(byte[] uid)throws RemoteException ;
    int getTypeBAtqb(byte[] uid, byte[] extplen) throws RemoteException ;

    /**
     * mergesKey and SerialNo are inputs and rapdu is the only output. NumbersOfSector and
     * WantsOfRead are plain ints with no link to rapdu.length in the marshalling code.
     */
    int mifareCombAuthReadSector(int keyType, int blockno, byte[] mergesKey,
                                 byte[] SerialNo, int NumbersOfSector,
                                 int WantsOfRead, byte[] rapdu, int a) throws RemoteException ;

    /**
     * Every array here is an input, so nothing but the int result comes back to the caller.
     */
    int mifareCombAuthWriteSector(int keyType, int blockno, byte[] mergesKey,
                                  byte[] SerialNo, int SizeByteOfWrite,
                                  int NumberOfWrite, byte[] sector, int a) throws RemoteException ;

    int mifareCombIncreaseTransferRead(int keyType, byte[] mergesKey,
                                       int BlockNoSrc, int BlockNoDst, byte[] mergescv) throws RemoteException ;

    int mifareCombDecreaseTransferRead(int keyType, byte[] mergesKey,
                                       int BlockNoSrc, int BlockNoDst, byte[] mergescv) throws RemoteException ;

    int mifareCombAuthRestoreTransfer(int keyType, int blockno, byte[] mergesKey,
                                      byte[] SerialNo, int BlockNoSrc,
                                      int BlockNoDst, int a) throws RemoteException ;

    /**
     * detectedtechfmt is an output int array filled at the length the caller chose.
     */
    int getDetectedTech(int[] detectedtechfmt) throws RemoteException ;
    int getI14443p3aAtqa(byte[] atqa) throws RemoteException ;
    int getI14443p3aSak(byte[] sak) throws RemoteException ;
    int getI14443p3bAtqb(byte[] typebparam, byte[] atqb) throws RemoteException ;
    int felicaPollingEx(byte[] cmdinfo, byte[] atqf, byte[] extplen) throws RemoteException ;
    int getPcdFwChecksum(byte[] tstSum, int[] tstLen) throws RemoteException ;


    int setConfiguration(int configId, int configParam) throws RemoteException ;
    int getConfiguration(int configId, int[] configParam) throws RemoteException ;
    /**
     * This has the same argument shape as APDU and tclTransparent: command bytes in, a response
     * buffer and a one-or-more-element length array out.
     */
    int remoteProcedureCall(byte[] cmdinfo, byte[] rapdu, int[] rapdulen) throws RemoteException ;
    int getModuleInformation(byte[] modinfo) throws RemoteException ;

    int cts512bReqt(byte[] uid)throws RemoteException ;
    int cts512bIdentify(byte[] selen, byte[] eselname) throws RemoteException ;
    int cts512bSelect(byte[] slen, byte[] sel) throws RemoteException ;
    int cts512bRead(int bstart, byte[] rdat) throws RemoteException ;

    /**
     * sfdat is sent with its contents, while srcv is an output buffer returned after the call.
     */
    int cts512bWrite(int bstart, byte[] sfdat, byte[] srcv) throws RemoteException ;
    int cts512bUpdate(int bstart, byte[] dfdat) throws RemoteException ;
    int cts512bDesactivate(byte[] srcv) throws RemoteException ;
    int cts512bMultiRead(int bstart, byte[] mdat) throws RemoteException ;





    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements ICLAPI {
        /**
         * The interface token is written at the start of every outgoing data Parcel and checked by
         * enforceInterface on arrival. It is also the key that attachInterface registers and
         * queryLocalInterface looks up. Changing the string breaks calls with any peer built with
         * the old value.
         */
        private static final String DESCRIPTOR = "android.binder.aidl.ICLAPI";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface on the same Binder
            // return it. That is how asInterface hands same-process callers the implementation
            // directly, with no Parcel marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an android.binder.aidl.ICLAPI interface,
         * generating a proxy if needed.
         */
        public static ICLAPI asInterface(IBinder obj) {
            // A null binder yields a null interface rather than an exception, so callers must
            // check the result before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns non-null only when the binder is a local object attached
            // under DESCRIPTOR. The instanceof test guards against a local object registered under
            // that string without implementing ICLAPI.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICLAPI))) {
                return ((ICLAPI)iin);
            }
            // For a binder from another process a new Proxy is built on every call. Nothing is
            // cached, so two calls give two distinct Proxy objects over the same remote handle.
            return new Proxy(obj);
        }

        /**
         * A Stub is itself the Binder, so it hands out itself. The Proxy, by contrast, returns the
         * remote handle it wraps.
         */
        @Override public IBinder asBinder() {
            return this;
        }

        /**
         * Each code is an offset from FIRST_CALL_TRANSACTION. The Proxy sends these codes and
         * onTransact switches on them, so both sides must be built with identical numbering.
         * Inserting a method in the middle would shift every later code, making an older peer run
         * a different method and misread its arguments.
         */
        static final int TRANSACTION_initComm = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_closeComm = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_powerOn = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_powerOff = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setBaudrate = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getAntennaParam = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setAntennaParam = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_tuneAntennaParam = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_powerStatus = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_setPowerModeParm = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getPowerModeParm = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_LEDSet  = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_mifareLOADKEY = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_mifareAUTHEx = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_mifareAUTH2Ex = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_mifareREADBLOCK = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_mifareWRITEBLOCK = (IBinder.FIRST_CALL_TRANSACTION + 18);


        /**
         * The numbering runs on from 18 to 19 across the blank lines. Blank lines and grouping
         * have no effect; only the offset values matter for matching Proxy and Stub.
         */
        static final int TRANSACTION_mifareINCREASE = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_mifareDECREASE  = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_mifareRESTORE = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_mifareTRANSFER = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_REQA = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_WUPA = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_antia = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_selecta = (IBinder.FIRST_CALL_TRANSACTION + 26);

        static final int TRANSACTION_typeAHalt = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_typeAActiveFromIdle = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_typeAActiveFromHalt = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_REQB = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_WUPB = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_attrib = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_haltb = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_typeBActive = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_typeBActiveEx = (IBinder.FIRST_CALL_TRANSACTION + 35);

        static final int TRANSACTION_RATS = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_RATSEx = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_APDU  = (IBinder.FIRST_CALL_TRANSACTION + 38);

        static final int TRANSACTION_deselect  = (IBinder.FIRST_CALL_TRANSACTION + 39);

        static final int TRANSACTION_nakPoll = (IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_tclTransparent = (IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_tclTransparentEx = (IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_tclSetTimeout = (IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_felicaPolling = (IBinder.FIRST_CALL_TRANSACTION + 44);
        static final int TRANSACTION_felicaReadWrite = (IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_felicaPollingCards = (IBinder.FIRST_CALL_TRANSACTION + 46);
        static final int TRANSACTION_felicaCommunicateThru = (IBinder.FIRST_CALL_TRANSACTION + 47);
        static final int TRANSACTION_ppPolling = (IBinder.FIRST_CALL_TRANSACTION + 48);
        static final int TRANSACTION_ppActivation = (IBinder.FIRST_CALL_TRANSACTION + 49);
        static final int TRANSACTION_ppAPDU = (IBinder.FIRST_CALL_TRANSACTION + 50);
        static final int TRANSACTION_ppRemoval = (IBinder.FIRST_CALL_TRANSACTION + 51);
        static final int TRANSACTION_mifareREADE2 = (IBinder.FIRST_CALL_TRANSACTION + 52);
        static final int TRANSACTION_mifareWRITEE2 = (IBinder.FIRST_CALL_TRANSACTION + 53);
        static final int TRANSACTION_mifareLOADKEYE2 = (IBinder.FIRST_CALL_TRANSACTION + 54);
        static final int TRANSACTION_tclTransparentRaw = (IBinder.FIRST_CALL_TRANSACTION + 55);

        static final int TRANSACTION_ecpPollingV2 = (IBinder.FIRST_CALL_TRANSACTION + 56);
        static final int TRANSACTION_getTypeAAtqa = (IBinder.FIRST_CALL_TRANSACTION + 57);
        static final int TRANSACTION_getTypeASak = (IBinder.FIRST_CALL_TRANSACTION + 58);
        static final int TRANSACTION_getTypeBAtqb = (IBinder.FIRST_CALL_TRANSACTION + 59);
        static final int TRANSACTION_mifareCombAuthReadSector = (IBinder.FIRST_CALL_TRANSACTION + 60);
        static final int TRANSACTION_mifareCombAuthWriteSector = (IBinder.FIRST_CALL_TRANSACTION + 61);
        static final int TRANSACTION_mifareCombIncreaseTransferRead = (IBinder.FIRST_CALL_TRANSACTION + 62);
        static final int TRANSACTION_mifareCombDecreaseTransferRead = (IBinder.FIRST_CALL_TRANSACTION + 63);
        static final int TRANSACTION_mifareCombAuthRestoreTransfer = (IBinder.FIRST_CALL_TRANSACTION + 64);
        static final int TRANSACTION_getDetectedTech = (IBinder.FIRST_CALL_TRANSACTION + 65);
        static final int TRANSACTION_getI14443p3aAtqa = (IBinder.FIRST_CALL_TRANSACTION + 66);
        static final int TRANSACTION_getI14443p3aSak = (IBinder.FIRST_CALL_TRANSACTION + 67);
        static final int TRANSACTION_getI14443p3bAtqb = (IBinder.FIRST_CALL_TRANSACTION + 68);
        static final int TRANSACTION_felicaPollingEx = (IBinder.FIRST_CALL_TRANSACTION + 69);
        static final int TRANSACTION_getPcdFwChecksum = (IBinder.FIRST_CALL_TRANSACTION + 70);
        static final int TRANSACTION_setConfiguration = (IBinder.FIRST_CALL_TRANSACTION + 71);
        static final int TRANSACTION_getConfiguration = (IBinder.FIRST_CALL_TRANSACTION + 72);
        static final int TRANSACTION_remoteProcedureCall = (IBinder.FIRST_CALL_TRANSACTION + 73);
        static final int TRANSACTION_getModuleInformation = (IBinder.FIRST_CALL_TRANSACTION + 74);
        static final int TRANSACTION_cts512bReqt = (IBinder.FIRST_CALL_TRANSACTION + 75);
        static final int TRANSACTION_cts512bIdentify = (IBinder.FIRST_CALL_TRANSACTION + 76);
        static final int TRANSACTION_cts512bSelect = (IBinder.FIRST_CALL_TRANSACTION + 77);
        static final int TRANSACTION_cts512bRead = (IBinder.FIRST_CALL_TRANSACTION + 78);
        static final int TRANSACTION_cts512bWrite = (IBinder.FIRST_CALL_TRANSACTION + 79);
        static final int TRANSACTION_cts512bUpdate = (IBinder.FIRST_CALL_TRANSACTION + 80);
        static final int TRANSACTION_cts512bDesactivate = (IBinder.FIRST_CALL_TRANSACTION + 81);
        /**
         * This is the highest offset in use, 82. A new method can take the next free offset so
         * that every existing code keeps its meaning for peers built earlier.
         */
        static final int TRANSACTION_cts512bMultiRead = (IBinder.FIRST_CALL_TRANSACTION + 82);


        /**
         * Dispatches an incoming call to the local implementation. Out-only arrays arrive as
         * a length (-1 for null), are allocated here and written back after the call.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads exactly what its Proxy method wrote, in the same order. It writes
            // the reply in the order the Proxy reads it: writeNoException first, then the result,
            // then any returned arrays. Parcels carry no field names, so a misordered read takes
            // the wrong value silently, or throws if the types disagree.
            switch (code) {
                // This is the framework's request for the interface name. It is answered without
                // enforceInterface because the request carries no interface token, and it returns
                // the same DESCRIPTOR the Proxy writes.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads portnbr, the only argument after the token, and replies with the header
                // and the int result. The same sequence of enforceInterface, reads, call,
                // writeNoException and result repeats in every case below. A case that wrote the
                // result before the header would make the Proxy's readException consume the result
                // as a header.
                case TRANSACTION_initComm: {
                    // enforceInterface reads the token the Proxy wrote and throws
                    // SecurityException if it differs from DESCRIPTOR, so the implementation is
                    // never entered for a mismatched caller.
                    data.enforceInterface(DESCRIPTOR);
                    int portnbr = data.readInt();
                    int result = initComm(portnbr);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // closeComm is the only void method. Its reply carries just the no-exception
                // header, and the Proxy reads nothing after readException, so adding a result
                // write here needs a matching read in Proxy.closeComm.
                case TRANSACTION_closeComm: {
                    data.enforceInterface(DESCRIPTOR);
                    closeComm();
                    reply.writeNoException();
                    return true;
                }
                // init takes nothing beyond the token, so the data Parcel holds only the interface
                // token that enforceInterface has already consumed. The reply is the header
                // followed by init's return value.
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = init();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // powerOn has the same zero-argument shape as init. The result int is the only
                // payload the Proxy reads back.
                case TRANSACTION_powerOn: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = powerOn();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // No arguments are read here. Any extra values in the data Parcel would simply be
                // left unread without error; only the header and the result go back.
                case TRANSACTION_powerOff: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = powerOff();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The int from reset is written unchanged. The Stub attaches no meaning to any
                // value of it, so success and failure codes are defined by the implementation
                // alone.
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = reset();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Three ints arrive in the order ifc, baudid, b2took. All three have the same
                // type, so swapping two reads here without swapping the Proxy writes would hand
                // values to the wrong parameters with no error at all.
                case TRANSACTION_setBaudrate: {
                    data.enforceInterface(DESCRIPTOR);
                    int ifc = data.readInt();
                    int baudid = data.readInt();
                    int b2took = data.readInt();
                    int result = setBaudrate(ifc, baudid, b2took);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The wire order in is ifc, modfreq, antpwr length, antsys length. For a caller
                // passing byte[2] and int[3], the Stub creates new byte[2] and new int[3], both
                // zero-filled, and lets the implementation fill them. It writes them back after
                // the result, antpwr before antsys, which is the order the Proxy reads them.
                case TRANSACTION_getAntennaParam: {
                    data.enforceInterface(DESCRIPTOR);
                    int ifc = data.readInt();
                    int modfreq = data.readInt();
                    int antpwrLength = data.readInt();
                    byte[] antpwr = antpwrLength < 0 ? null : new byte[antpwrLength];
                    int antsysLength = data.readInt();
                    int[] antsys = antsysLength < 0 ? null : new int[antsysLength];
                    int result = getAntennaParam(ifc, modfreq, antpwr, antsys);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(antpwr);
                    reply.writeIntArray(antsys);
                    return true;
                }
                // Unlike getAntennaParam, antpwr and antsys here are plain input ints, not arrays
                // to fill, so nothing follows the result in the reply.
                case TRANSACTION_setAntennaParam: {
                    data.enforceInterface(DESCRIPTOR);
                    int antpwr = data.readInt();
                    int antsys = data.readInt();
                    int result = setAntennaParam(antpwr, antsys);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // createByteArray rebuilds dataVal from the contents the Proxy sent and returns
                // null when the Proxy wrote a null array. Nothing is written back, so changes the
                // implementation makes to dataVal stay on this side.
                case TRANSACTION_tuneAntennaParam: {
                    data.enforceInterface(DESCRIPTOR);
                    int reg = data.readInt();
                    int mask = data.readInt();
                    byte[] dataVal = data.createByteArray();
                    int result = tuneAntennaParam(reg, mask, dataVal);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // pwustat arrives as a length only. When the Proxy sends 1, the implementation
                // receives new int[1] holding 0, and whatever it stores there is returned after
                // the result. A length of 0 gives an empty but non-null array, which is different
                // from -1.
                case TRANSACTION_powerStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int pwustatLength = data.readInt();
                    int[] pwustat = pwustatLength < 0 ? null : new int[pwustatLength];
                    int result = powerStatus(pwustat);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeIntArray(pwustat);
                    return true;
                }
                // Three plain ints arrive in the order pwumode, awakeperiod, cardbaudrateid,
                // matching the parameter order. getPowerModeParm below returns values under the
                // same three names through arrays.
                case TRANSACTION_setPowerModeParm: {
                    data.enforceInterface(DESCRIPTOR);
                    int pwumode = data.readInt();
                    int awakeperiod = data.readInt();
                    int cardbaudrateid = data.readInt();
                    int result = setPowerModeParm(pwumode, awakeperiod, cardbaudrateid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The three length ints arrive back to back, so the Stub builds all three arrays,
                // calls once, then writes them back in the same order: pwumode, awakeperiod,
                // cardbaudrateid. With lengths 1, 1 and -1 the implementation sees two int[1]
                // arrays and a null third. The reply then carries -1 for the third array.
                case TRANSACTION_getPowerModeParm: {
                    data.enforceInterface(DESCRIPTOR);
                    int pwumodeLength = data.readInt();
                    int[] pwumode = pwumodeLength < 0 ? null : new int[pwumodeLength];
                    int awakeperiodLength = data.readInt();
                    int[] awakeperiod = awakeperiodLength < 0 ? null : new int[awakeperiodLength];
                    int cardbaudrateidLength = data.readInt();
                    int[] cardbaudrateid = cardbaudrateidLength < 0 ? null : new int[cardbaudrateidLength];
                    int result = getPowerModeParm(pwumode, awakeperiod, cardbaudrateid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeIntArray(pwumode);
                    reply.writeIntArray(awakeperiod);
                    reply.writeIntArray(cardbaudrateid);
                    return true;
                }
                // ledval is read before duration, and both are plain ints. The Stub attaches no
                // unit or range to duration and passes it through as received.
                case TRANSACTION_LEDSet: {
                    data.enforceInterface(DESCRIPTOR);
                    int ledval = data.readInt();
                    int duration = data.readInt();
                    int result = LEDSet(ledval, duration);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The key bytes arrive with their contents through createByteArray. Only the
                // result is written to the reply, so the key does not travel back.
                case TRANSACTION_mifareLOADKEY: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] mergesKey = data.createByteArray();
                    int result = mifareLOADKEY(mergesKey);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The wire order is keyType, blockno, then the extakey array with its own length
                // prefix. extakey is input only and is not returned.
                case TRANSACTION_mifareAUTHEx: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyType = data.readInt();
                    int blockno = data.readInt();
                    byte[] extakey = data.createByteArray();
                    int result = mifareAUTHEx(keyType, blockno, extakey);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The wire order is keyType, blockno, uid bytes, extakey bytes, authMode. The two
                // arrays are read one after another, each with its own length prefix. If the Proxy
                // wrote them in the other order, uid and extakey would be swapped without any
                // error.
                case TRANSACTION_mifareAUTH2Ex: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyType = data.readInt();
                    int blockno = data.readInt();
                    byte[] uid = data.createByteArray();
                    byte[] extakey = data.createByteArray();
                    int authMode = data.readInt();
                    int result = mifareAUTH2Ex(keyType, blockno, uid, extakey, authMode);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // blockno is followed by the length of blockdata. With a 16-byte caller buffer,
                // the implementation gets new byte[16] and the reply carries those 16 bytes after
                // the result. The Stub does not check that the length suits a block; the
                // implementation sees whatever size the caller chose.
                case TRANSACTION_mifareREADBLOCK: {
                    data.enforceInterface(DESCRIPTOR);
                    int blockno = data.readInt();
                    int blockdataLength = data.readInt();
                    byte[] blockdata = blockdataLength < 0 ? null : new byte[blockdataLength];
                    int result = mifareREADBLOCK(blockno, blockdata);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(blockdata);
                    return true;
                }
                // blockdata is read with its contents, so the implementation receives the caller's
                // bytes. Only the result is returned.
                case TRANSACTION_mifareWRITEBLOCK: {
                    data.enforceInterface(DESCRIPTOR);
                    int blockno = data.readInt();
                    byte[] blockdata = data.createByteArray();
                    int result = mifareWRITEBLOCK(blockno, blockdata);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // increaseVal is sent with its contents and is not written back. The reply holds
                // only the header and result, so the caller gets no updated value through this
                // call.
                case TRANSACTION_mifareINCREASE: {
                    data.enforceInterface(DESCRIPTOR);
                    int blockno = data.readInt();
                    byte[] increaseVal = data.createByteArray();
                    int result = mifareINCREASE(blockno, increaseVal);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // This has the same wire shape as mifareINCREASE: block number, then an input byte
                // array. It differs only in the transaction code and the method called.
                case TRANSACTION_mifareDECREASE: {
                    data.enforceInterface(DESCRIPTOR);
                    int blockno = data.readInt();
                    byte[] decreaseVal = data.createByteArray();
                    int result = mifareDECREASE(blockno, decreaseVal);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Only a block number travels in; the reply is the header and the result.
                case TRANSACTION_mifareRESTORE: {
                    data.enforceInterface(DESCRIPTOR);
                    int blockno = data.readInt();
                    int result = mifareRESTORE(blockno);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // This has the same single-int layout as mifareRESTORE under its own code. Neither
                // call carries an array.
                case TRANSACTION_mifareTRANSFER: {
                    data.enforceInterface(DESCRIPTOR);
                    int blockno = data.readInt();
                    int result = mifareTRANSFER(blockno);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // atqa comes in as a length. When the Proxy sends 2, the implementation receives
                // new byte[2], and those two bytes follow the result in the reply.
                case TRANSACTION_REQA: {
                    data.enforceInterface(DESCRIPTOR);
                    int atqaLength = data.readInt();
                    byte[] atqa = atqaLength < 0 ? null : new byte[atqaLength];
                    int result = REQA(atqa);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atqa);
                    return true;
                }
                // WUPA uses the same layout as REQA but a different code, so the implementation
                // can tell the two apart. Nothing is shared between the cases on this side.
                case TRANSACTION_WUPA: {
                    data.enforceInterface(DESCRIPTOR);
                    int atqaLength = data.readInt();
                    byte[] atqa = atqaLength < 0 ? null : new byte[atqaLength];
                    int result = WUPA(atqa);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atqa);
                    return true;
                }
                // atqa is read with its contents and also written back after the result, so the
                // caller sees any change the implementation makes to it. atqalen is read before
                // the array and passed separately, so a value of 4 with a 2-byte atqa reaches the
                // implementation unchanged.
                case TRANSACTION_antia: {
                    data.enforceInterface(DESCRIPTOR);
                    int atqalen = data.readInt();
                    byte[] atqa = data.createByteArray();
                    int rfu = data.readInt();
                    int result = antia(atqalen, atqa, rfu);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atqa);
                    return true;
                }
                // The wire order is uidlen, uid bytes with contents, then sak's length. uid is not
                // written back; sak is, after the result.
                case TRANSACTION_selecta: {
                    data.enforceInterface(DESCRIPTOR);
                    int uidlen = data.readInt();
                    byte[] uid = data.createByteArray();
                    int sakLength = data.readInt();
                    byte[] sak = sakLength < 0 ? null : new byte[sakLength];
                    int result = selecta(uidlen, uid, sak);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(sak);
                    return true;
                }
                // typeAHalt has no arguments beyond the token; the reply is the header and result.
                case TRANSACTION_typeAHalt: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = typeAHalt();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // mode is followed by four length ints, each consumed and allocated before the
                // next. The reply writes the arrays after the result in the order atqa, uid,
                // atssresponse, sakres. For example, lengths 2, 10, 20 and 1 give arrays of those
                // sizes, and the reply carries 2, 10, 20 and 1 bytes, each with its length prefix.
                case TRANSACTION_typeAActiveFromIdle: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    int atqaLength = data.readInt();
                    byte[] atqa = atqaLength < 0 ? null : new byte[atqaLength];
                    int uidLength = data.readInt();
                    byte[] uid = uidLength < 0 ? null : new byte[uidLength];
                    int atssresponseLength = data.readInt();
                    byte[] atssresponse = atssresponseLength < 0 ? null : new byte[atssresponseLength];
                    int sakresLength = data.readInt();
                    byte[] sakres = sakresLength < 0 ? null : new byte[sakresLength];
                    int result = typeAActiveFromIdle(mode, atqa, uid, atssresponse, sakres);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atqa);
                    reply.writeByteArray(uid);
                    reply.writeByteArray(atssresponse);
                    reply.writeByteArray(sakres);
                    return true;
                }
                // uidlen and uidLength are two separate wire values. uidlen is handed to the
                // implementation as an int, while uidLength only sizes the uid array.
                // atssresponse's length comes next, then atqb with its contents. Only uid and
                // atssresponse are written back.
                case TRANSACTION_typeAActiveFromHalt: {
                    data.enforceInterface(DESCRIPTOR);
                    int uidlen = data.readInt();
                    int uidLength = data.readInt();
                    byte[] uid = uidLength < 0 ? null : new byte[uidLength];
                    int atssresponseLength = data.readInt();
                    byte[] atssresponse = atssresponseLength < 0 ? null : new byte[atssresponseLength];
                    byte[] atqb = data.createByteArray();
                    int result = typeAActiveFromHalt(uidlen, uid, atssresponse, atqb);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(uid);
                    reply.writeByteArray(atssresponse);
                    return true;
                }
                // pupi is a plain int here. atqb and afi are allocated from their lengths and
                // written back in that order after the result.
                case TRANSACTION_REQB: {
                    data.enforceInterface(DESCRIPTOR);
                    int pupi = data.readInt();
                    int atqbLength = data.readInt();
                    byte[] atqb = atqbLength < 0 ? null : new byte[atqbLength];
                    int afiLength = data.readInt();
                    byte[] afi = afiLength < 0 ? null : new byte[afiLength];
                    int result = REQB(pupi, atqb, afi);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atqb);
                    reply.writeByteArray(afi);
                    return true;
                }
                // WUPB uses the same wire format as REQB under a separate code, so a change to one
                // layout does not carry over to the other automatically.
                case TRANSACTION_WUPB: {
                    data.enforceInterface(DESCRIPTOR);
                    int pupi = data.readInt();
                    int atqbLength = data.readInt();
                    byte[] atqb = atqbLength < 0 ? null : new byte[atqbLength];
                    int afiLength = data.readInt();
                    byte[] afi = afiLength < 0 ? null : new byte[afiLength];
                    int result = WUPB(pupi, atqb, afi);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atqb);
                    reply.writeByteArray(afi);
                    return true;
                }
                // disnad is read with its contents, then atts's length. Only atts goes back, after
                // the result.
                case TRANSACTION_attrib: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] disnad = data.createByteArray();
                    int attsLength = data.readInt();
                    byte[] atts = attsLength < 0 ? null : new byte[attsLength];
                    int result = attrib(disnad, atts);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atts);
                    return true;
                }
                // pupi arrives as a byte array with contents. Nothing but the result is returned.
                case TRANSACTION_haltb: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] pupi = data.createByteArray();
                    int result = haltb(pupi);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // uid is an output sized by the caller; with a 4-byte buffer the implementation
                // fills new byte[4], which follows the result in the reply.
                case TRANSACTION_typeBActive: {
                    data.enforceInterface(DESCRIPTOR);
                    int uidLength = data.readInt();
                    byte[] uid = uidLength < 0 ? null : new byte[uidLength];
                    int result = typeBActive(uid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(uid);
                    return true;
                }
                // uidb's length comes first, before the five ints dri, dsi, fsdi, cid and mode.
                // Reading the ints before the length would misalign every value. Only uidb is
                // written back.
                case TRANSACTION_typeBActiveEx: {
                    data.enforceInterface(DESCRIPTOR);
                    int uidbLength = data.readInt();
                    byte[] uidb = uidbLength < 0 ? null : new byte[uidbLength];
                    int dri = data.readInt();
                    int dsi = data.readInt();
                    int fsdi = data.readInt();
                    int cid = data.readInt();
                    int mode = data.readInt();
                    int result = typeBActiveEx(uidb, dri, dsi, fsdi, cid, mode);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(uidb);
                    return true;
                }
                // fsdi is read first, then cid's length and atslen's length. Although cid is a
                // byte array and atslen an int array, both are outputs returned in that order.
                case TRANSACTION_RATS: {
                    data.enforceInterface(DESCRIPTOR);
                    int fsdi = data.readInt();
                    int cidLength = data.readInt();
                    byte[] cid = cidLength < 0 ? null : new byte[cidLength];
                    int atslenLength = data.readInt();
                    int[] atslen = atslenLength < 0 ? null : new int[atslenLength];
                    int result = RATS(fsdi, cid, atslen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(cid);
                    reply.writeIntArray(atslen);
                    return true;
                }
                // historyLength, read from the wire, sizes pdwHistoryByte. SizeHistoryByte is a
                // separate int read after it and passed unchanged, so the two can differ, for
                // example a 20-byte buffer with SizeHistoryByte 5. FSDI follows, then piCid's
                // length. The reply returns pdwHistoryByte, then piCid.
                case TRANSACTION_RATSEx: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    int historyLength = data.readInt();
                    byte[] pdwHistoryByte = historyLength < 0 ? null : new byte[historyLength];
                    int SizeHistoryByte = data.readInt();
                    int FSDI = data.readInt();
                    int piCidLength = data.readInt();
                    int[] piCid = piCidLength < 0 ? null : new int[piCidLength];
                    int result = RATSEx(mode, pdwHistoryByte, SizeHistoryByte, FSDI, piCid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(pdwHistoryByte);
                    reply.writeIntArray(piCid);
                    return true;
                }
                // The wire order in is cmdinfo bytes with contents, rapdu length, rapdulen length.
                // With rapdu of 258 bytes and rapdulen of int[1], the implementation gets new
                // byte[258] and new int[1]. The reply returns all 258 bytes whether or not the
                // implementation filled them, then rapdulen.
                case TRANSACTION_APDU: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] cmdinfo = data.createByteArray();
                    int rapduLength = data.readInt();
                    byte[] rapdu = rapduLength < 0 ? null : new byte[rapduLength];
                    int rapdulenLength = data.readInt();
                    int[] rapdulen = rapdulenLength < 0 ? null : new int[rapdulenLength];
                    int result = APDU(cmdinfo, rapdu, rapdulen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rapdu);
                    reply.writeIntArray(rapdulen);
                    return true;
                }
                // deselect has no arguments; the reply is the header and result.
                case TRANSACTION_deselect: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = deselect();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // nakPoll has the same zero-argument shape as deselect, under its own code.
                case TRANSACTION_nakPoll: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = nakPoll();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // This uses the same layout as APDU: command bytes in, then rapdu and rapdulen as
                // outputs returned in that order.
                case TRANSACTION_tclTransparent: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] cmdinfo = data.createByteArray();
                    int rapduLength = data.readInt();
                    byte[] rapdu = rapduLength < 0 ? null : new byte[rapduLength];
                    int rapdulenLength = data.readInt();
                    int[] rapdulen = rapdulenLength < 0 ? null : new int[rapdulenLength];
                    int result = tclTransparent(cmdinfo, rapdu, rapdulen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rapdu);
                    reply.writeIntArray(rapdulen);
                    return true;
                }
                // addformat and protopt are read between rapdu's length and rapdulen's length,
                // matching the Proxy's write order. Moving either int would shift the length read
                // for rapdulen.
                case TRANSACTION_tclTransparentEx: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] cmdinfo = data.createByteArray();
                    int rapduLength = data.readInt();
                    byte[] rapdu = rapduLength < 0 ? null : new byte[rapduLength];
                    int addformat = data.readInt();
                    int protopt = data.readInt();
                    int rapdulenLength = data.readInt();
                    int[] rapdulen = rapdulenLength < 0 ? null : new int[rapdulenLength];
                    int result = tclTransparentEx(cmdinfo, rapdu, addformat, protopt, rapdulen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rapdu);
                    reply.writeIntArray(rapdulen);
                    return true;
                }
                // maxtimeout is a single int passed unchanged. The Stub imposes no bound, so zero
                // or negative values reach the implementation as sent.
                case TRANSACTION_tclSetTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    int maxtimeout = data.readInt();
                    int result = tclSetTimeout(maxtimeout);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // cmdpoll and rapdu both arrive as lengths only. The Stub allocates each
                // zero-filled and returns both after the result, cmdpoll first.
                case TRANSACTION_felicaPolling: {
                    data.enforceInterface(DESCRIPTOR);
                    int cmdpollLength = data.readInt();
                    byte[] cmdpoll = cmdpollLength < 0 ? null : new byte[cmdpollLength];
                    int rapduLength = data.readInt();
                    byte[] rapdu = rapduLength < 0 ? null : new byte[rapduLength];
                    int result = felicaPolling(cmdpoll, rapdu);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(cmdpoll);
                    reply.writeByteArray(rapdu);
                    return true;
                }
                // The order in is cmdinfo with contents, rapdu length, addformat, rapdulen length.
                // The reply returns rapdu, then rapdulen.
                case TRANSACTION_felicaReadWrite: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] cmdinfo = data.createByteArray();
                    int rapduLength = data.readInt();
                    byte[] rapdu = rapduLength < 0 ? null : new byte[rapduLength];
                    int addformat = data.readInt();
                    int rapdulenLength = data.readInt();
                    int[] rapdulen = rapdulenLength < 0 ? null : new int[rapdulenLength];
                    int result = felicaReadWrite(cmdinfo, rapdu, addformat, rapdulen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rapdu);
                    reply.writeIntArray(rapdulen);
                    return true;
                }
                // polltime is read as an int and polldelay with readByte, matching the Proxy's
                // writeByte; reading it as an int would consume the wrong bytes. rfu follows, then
                // five lengths. With lengths such as 18, 2, 8, 1 and 1, the reply returns arrays
                // of those sizes in the order atqf, afi, uid, extplen, pollcnt.
                case TRANSACTION_felicaPollingCards: {
                    data.enforceInterface(DESCRIPTOR);
                    int polltime = data.readInt();
                    byte polldelay = data.readByte();
                    int rfu = data.readInt();
                    int atqfLength = data.readInt();
                    byte[] atqf = atqfLength < 0 ? null : new byte[atqfLength];
                    int afiLength = data.readInt();
                    byte[] afi = afiLength < 0 ? null : new byte[afiLength];
                    int uidLength = data.readInt();
                    byte[] uid = uidLength < 0 ? null : new byte[uidLength];
                    int extplenLength = data.readInt();
                    byte[] extplen = extplenLength < 0 ? null : new byte[extplenLength];
                    int pollcntLength = data.readInt();
                    int[] pollcnt = pollcntLength < 0 ? null : new int[pollcntLength];
                    int result = felicaPollingCards(polltime, polldelay, rfu, atqf, afi, uid, extplen, pollcnt);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atqf);
                    reply.writeByteArray(afi);
                    reply.writeByteArray(uid);
                    reply.writeByteArray(extplen);
                    reply.writeIntArray(pollcnt);
                    return true;
                }
                // felicaCommunicateThru has the same wire layout as felicaReadWrite but a separate
                // code, so the two can diverge independently.
                case TRANSACTION_felicaCommunicateThru: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] cmdinfo = data.createByteArray();
                    int rapduLength = data.readInt();
                    byte[] rapdu = rapduLength < 0 ? null : new byte[rapduLength];
                    int addformat = data.readInt();
                    int rapdulenLength = data.readInt();
                    int[] rapdulen = rapdulenLength < 0 ? null : new int[rapdulenLength];
                    int result = felicaCommunicateThru(cmdinfo, rapdu, addformat, rapdulen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rapdu);
                    reply.writeIntArray(rapdulen);
                    return true;
                }
                // uid's length comes before option, and uidlen's length after it. Both arrays are
                // outputs, written back as uid then uidlen.
                case TRANSACTION_ppPolling: {
                    data.enforceInterface(DESCRIPTOR);
                    int uidLength = data.readInt();
                    byte[] uid = uidLength < 0 ? null : new byte[uidLength];
                    int option = data.readInt();
                    int uidlenLength = data.readInt();
                    int[] uidlen = uidlenLength < 0 ? null : new int[uidlenLength];
                    int result = ppPolling(uid, option, uidlen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(uid);
                    reply.writeIntArray(uidlen);
                    return true;
                }
                // uid is read with its contents and not returned; the caller receives only the
                // result.
                case TRANSACTION_ppActivation: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] uid = data.createByteArray();
                    int result = ppActivation(uid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // This has the same layout as felicaReadWrite: cmdinfo in, then rapdu's length,
                // addformat, rapdulen's length. rapdu and rapdulen are returned.
                case TRANSACTION_ppAPDU: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] cmdinfo = data.createByteArray();
                    int rapduLength = data.readInt();
                    byte[] rapdu = rapduLength < 0 ? null : new byte[rapduLength];
                    int addformat = data.readInt();
                    int rapdulenLength = data.readInt();
                    int[] rapdulen = rapdulenLength < 0 ? null : new int[rapdulenLength];
                    int result = ppAPDU(cmdinfo, rapdu, addformat, rapdulen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rapdu);
                    reply.writeIntArray(rapdulen);
                    return true;
                }
                // option is the only argument; the reply is the header and result.
                case TRANSACTION_ppRemoval: {
                    data.enforceInterface(DESCRIPTOR);
                    int option = data.readInt();
                    int result = ppRemoval(option);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Three single bytes are read in the order mergesKeyType, mergesBlockType,
                // mergesSMod, then the length for readmergesKey. That array is filled by the
                // implementation and returned after the result.
                case TRANSACTION_mifareREADE2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte mergesKeyType = data.readByte();
                    byte mergesBlockType = data.readByte();
                    byte mergesSMod = data.readByte();
                    int readmergesKeyLength = data.readInt();
                    byte[] readmergesKey = readmergesKeyLength < 0 ? null : new byte[readmergesKeyLength];
                    int result = mifareREADE2(mergesKeyType, mergesBlockType, mergesSMod, readmergesKey);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(readmergesKey);
                    return true;
                }
                // The same three bytes arrive, but here readmergesKey is read with its contents
                // and not written back, so it is an input despite the name.
                case TRANSACTION_mifareWRITEE2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte mergesKeyType = data.readByte();
                    byte mergesBlockType = data.readByte();
                    byte mergesSMod = data.readByte();
                    byte[] readmergesKey = data.createByteArray();
                    int result = mifareWRITEE2(mergesKeyType, mergesBlockType, mergesSMod, readmergesKey);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Only two bytes follow the token, with no array; the reply is the header and
                // result.
                case TRANSACTION_mifareLOADKEYE2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte mergesKeyType = data.readByte();
                    byte mergesBlockType = data.readByte();
                    int result = mifareLOADKEYE2(mergesKeyType, mergesBlockType);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The order in is sndBuf with contents, sndBits, the three output lengths for
                // rcvBuf, rcvHd and rcvPl, then option, ms and a. The three outputs go back after
                // the result in that same order. sndBits is not checked against sndBuf's length
                // here.
                case TRANSACTION_tclTransparentRaw: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] sndBuf = data.createByteArray();
                    int sndBits = data.readInt();
                    int rcvBufLength = data.readInt();
                    byte[] rcvBuf = rcvBufLength < 0 ? null : new byte[rcvBufLength];
                    int rcvHdLength = data.readInt();
                    int[] rcvHd = rcvHdLength < 0 ? null : new int[rcvHdLength];
                    int rcvPlLength = data.readInt();
                    int[] rcvPl = rcvPlLength < 0 ? null : new int[rcvPlLength];
                    int option = data.readInt();
                    int ms = data.readInt();
                    int a = data.readInt();
                    int result = tclTransparentRaw(sndBuf, sndBits, rcvBuf, rcvHd, rcvPl, option, ms, a);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rcvBuf);
                    reply.writeIntArray(rcvHd);
                    reply.writeIntArray(rcvPl);
                    return true;
                }
                // cmdinfo is read with contents, then the lengths for cmdinfolen, atqf and
                // extplen. The reply returns the int array cmdinfolen first, then the two byte
                // arrays.
                case TRANSACTION_ecpPollingV2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] cmdinfo = data.createByteArray();
                    int cmdinfolenLength = data.readInt();
                    int[] cmdinfolen = cmdinfolenLength < 0 ? null : new int[cmdinfolenLength];
                    int atqfLength = data.readInt();
                    byte[] atqf = atqfLength < 0 ? null : new byte[atqfLength];
                    int extplenLength = data.readInt();
                    byte[] extplen = extplenLength < 0 ? null : new byte[extplenLength];
                    int result = ecpPollingV2(cmdinfo, cmdinfolen, atqf, extplen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeIntArray(cmdinfolen);
                    reply.writeByteArray(atqf);
                    reply.writeByteArray(extplen);
                    return true;
                }
                // uid arrives as a length only and is returned after the result; nothing from the
                // caller's uid bytes reaches the implementation.
                case TRANSACTION_getTypeAAtqa: {
                    data.enforceInterface(DESCRIPTOR);
                    int uidLength = data.readInt();
                    byte[] uid = uidLength < 0 ? null : new byte[uidLength];
                    int result = getTypeAAtqa(uid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(uid);
                    return true;
                }
                // This uses the same single-output layout as getTypeAAtqa, under its own code.
                case TRANSACTION_getTypeASak: {
                    data.enforceInterface(DESCRIPTOR);
                    int uidLength = data.readInt();
                    byte[] uid = uidLength < 0 ? null : new byte[uidLength];
                    int result = getTypeASak(uid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(uid);
                    return true;
                }
                // uid and extplen are both outputs, allocated from their lengths and returned in
                // that order.
                case TRANSACTION_getTypeBAtqb: {
                    data.enforceInterface(DESCRIPTOR);
                    int uidLength = data.readInt();
                    byte[] uid = uidLength < 0 ? null : new byte[uidLength];
                    int extplenLength = data.readInt();
                    byte[] extplen = extplenLength < 0 ? null : new byte[extplenLength];
                    int result = getTypeBAtqb(uid, extplen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(uid);
                    reply.writeByteArray(extplen);
                    return true;
                }
                // The order in is keyType, blockno, mergesKey bytes, SerialNo bytes,
                // NumbersOfSector, WantsOfRead, rapdu length, a. Only rapdu returns. With
                // NumbersOfSector 1 and a 48-byte rapdu, the implementation receives exactly those
                // values; the Stub does not relate the counts to the buffer size.
                case TRANSACTION_mifareCombAuthReadSector: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyType = data.readInt();
                    int blockno = data.readInt();
                    byte[] mergesKey = data.createByteArray();
                    byte[] SerialNo = data.createByteArray();
                    int NumbersOfSector = data.readInt();
                    int WantsOfRead = data.readInt();
                    int rapduLength = data.readInt();
                    byte[] rapdu = rapduLength < 0 ? null : new byte[rapduLength];
                    int a = data.readInt();
                    int result = mifareCombAuthReadSector(keyType, blockno, mergesKey, SerialNo,
                            NumbersOfSector, WantsOfRead, rapdu, a);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rapdu);
                    return true;
                }
                // Three arrays arrive with contents: mergesKey, SerialNo and sector, with
                // SizeByteOfWrite and NumberOfWrite between the second and third. The reply holds
                // only the result.
                case TRANSACTION_mifareCombAuthWriteSector: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyType = data.readInt();
                    int blockno = data.readInt();
                    byte[] mergesKey = data.createByteArray();
                    byte[] SerialNo = data.createByteArray();
                    int SizeByteOfWrite = data.readInt();
                    int NumberOfWrite = data.readInt();
                    byte[] sector = data.createByteArray();
                    int a = data.readInt();
                    int result = mifareCombAuthWriteSector(keyType, blockno, mergesKey, SerialNo,
                            SizeByteOfWrite, NumberOfWrite, sector, a);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // keyType is followed by mergesKey with contents, the source and destination block
                // numbers, and mergescv's length. mergescv is the only array returned.
                case TRANSACTION_mifareCombIncreaseTransferRead: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyType = data.readInt();
                    byte[] mergesKey = data.createByteArray();
                    int BlockNoSrc = data.readInt();
                    int BlockNoDst = data.readInt();
                    int mergescvLength = data.readInt();
                    byte[] mergescv = mergescvLength < 0 ? null : new byte[mergescvLength];
                    int result = mifareCombIncreaseTransferRead(keyType, mergesKey, BlockNoSrc, BlockNoDst, mergescv);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(mergescv);
                    return true;
                }
                // This has the same layout as mifareCombIncreaseTransferRead, under a separate
                // code.
                case TRANSACTION_mifareCombDecreaseTransferRead: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyType = data.readInt();
                    byte[] mergesKey = data.createByteArray();
                    int BlockNoSrc = data.readInt();
                    int BlockNoDst = data.readInt();
                    int mergescvLength = data.readInt();
                    byte[] mergescv = mergescvLength < 0 ? null : new byte[mergescvLength];
                    int result = mifareCombDecreaseTransferRead(keyType, mergesKey, BlockNoSrc, BlockNoDst, mergescv);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(mergescv);
                    return true;
                }
                // All arguments are inputs: two ints, two byte arrays with contents, then
                // BlockNoSrc, BlockNoDst and a. The reply carries only the result.
                case TRANSACTION_mifareCombAuthRestoreTransfer: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyType = data.readInt();
                    int blockno = data.readInt();
                    byte[] mergesKey = data.createByteArray();
                    byte[] SerialNo = data.createByteArray();
                    int BlockNoSrc = data.readInt();
                    int BlockNoDst = data.readInt();
                    int a = data.readInt();
                    int result = mifareCombAuthRestoreTransfer(keyType, blockno, mergesKey, SerialNo,
                            BlockNoSrc, BlockNoDst, a);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // detectedtechfmt is an output int array; with a length of 4 the implementation
                // fills new int[4], returned after the result.
                case TRANSACTION_getDetectedTech: {
                    data.enforceInterface(DESCRIPTOR);
                    int detectedtechfmtLength = data.readInt();
                    int[] detectedtechfmt = detectedtechfmtLength < 0 ? null : new int[detectedtechfmtLength];
                    int result = getDetectedTech(detectedtechfmt);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeIntArray(detectedtechfmt);
                    return true;
                }
                // atqa is an output allocated at the caller's length and returned after the
                // result.
                case TRANSACTION_getI14443p3aAtqa: {
                    data.enforceInterface(DESCRIPTOR);
                    int atqaLength = data.readInt();
                    byte[] atqa = atqaLength < 0 ? null : new byte[atqaLength];
                    int result = getI14443p3aAtqa(atqa);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atqa);
                    return true;
                }
                // sak is an output with the same handling as atqa in the case above.
                case TRANSACTION_getI14443p3aSak: {
                    data.enforceInterface(DESCRIPTOR);
                    int sakLength = data.readInt();
                    byte[] sak = sakLength < 0 ? null : new byte[sakLength];
                    int result = getI14443p3aSak(sak);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(sak);
                    return true;
                }
                // typebparam and atqb are both outputs, allocated from their lengths and returned
                // in that order.
                case TRANSACTION_getI14443p3bAtqb: {
                    data.enforceInterface(DESCRIPTOR);
                    int typebparamLength = data.readInt();
                    byte[] typebparam = typebparamLength < 0 ? null : new byte[typebparamLength];
                    int atqbLength = data.readInt();
                    byte[] atqb = atqbLength < 0 ? null : new byte[atqbLength];
                    int result = getI14443p3bAtqb(typebparam, atqb);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(typebparam);
                    reply.writeByteArray(atqb);
                    return true;
                }
                // cmdinfo is read with contents, then the lengths for atqf and extplen. Those two
                // are returned in that order after the result.
                case TRANSACTION_felicaPollingEx: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] cmdinfo = data.createByteArray();
                    int atqfLength = data.readInt();
                    byte[] atqf = atqfLength < 0 ? null : new byte[atqfLength];
                    int extplenLength = data.readInt();
                    byte[] extplen = extplenLength < 0 ? null : new byte[extplenLength];
                    int result = felicaPollingEx(cmdinfo, atqf, extplen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(atqf);
                    reply.writeByteArray(extplen);
                    return true;
                }
                // tstSum and tstLen are outputs, returned as the byte array first, then the int
                // array.
                case TRANSACTION_getPcdFwChecksum: {
                    data.enforceInterface(DESCRIPTOR);
                    int tstSumLength = data.readInt();
                    byte[] tstSum = tstSumLength < 0 ? null : new byte[tstSumLength];
                    int tstLenLength = data.readInt();
                    int[] tstLen = tstLenLength < 0 ? null : new int[tstLenLength];
                    int result = getPcdFwChecksum(tstSum, tstLen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(tstSum);
                    reply.writeIntArray(tstLen);
                    return true;
                }
                // configId and configParam are plain ints; the Stub passes any pair through
                // without checking which ids exist.
                case TRANSACTION_setConfiguration: {
                    data.enforceInterface(DESCRIPTOR);
                    int configId = data.readInt();
                    int configParam = data.readInt();
                    int result = setConfiguration(configId, configParam);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // configId is an input int. configParam is an output array, so a caller passing
                // int[1] gets the value the implementation stores at index 0.
                case TRANSACTION_getConfiguration: {
                    data.enforceInterface(DESCRIPTOR);
                    int configId = data.readInt();
                    int configParamLength = data.readInt();
                    int[] configParam = configParamLength < 0 ? null : new int[configParamLength];
                    int result = getConfiguration(configId, configParam);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeIntArray(configParam);
                    return true;
                }
                // cmdinfo is sent with contents; rapdu and rapdulen are outputs returned in that
                // order.
                case TRANSACTION_remoteProcedureCall: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] cmdinfo = data.createByteArray();
                    int rapduLength = data.readInt();
                    byte[] rapdu = rapduLength < 0 ? null : new byte[rapduLength];
                    int rapdulenLength = data.readInt();
                    int[] rapdulen = rapdulenLength < 0 ? null : new int[rapdulenLength];
                    int result = remoteProcedureCall(cmdinfo, rapdu, rapdulen);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rapdu);
                    reply.writeIntArray(rapdulen);
                    return true;
                }
                // modinfo is an output buffer. Its length is set entirely by the caller, and the
                // Stub returns the whole array after the result.
                case TRANSACTION_getModuleInformation: {
                    data.enforceInterface(DESCRIPTOR);
                    int modinfoLength = data.readInt();
                    byte[] modinfo = modinfoLength < 0 ? null : new byte[modinfoLength];
                    int result = getModuleInformation(modinfo);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(modinfo);
                    return true;
                }
                // uid is an output buffer returned after the result.
                case TRANSACTION_cts512bReqt: {
                    data.enforceInterface(DESCRIPTOR);
                    int uidLength = data.readInt();
                    byte[] uid = uidLength < 0 ? null : new byte[uidLength];
                    int result = cts512bReqt(uid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(uid);
                    return true;
                }
                // selen is read with contents and not returned; eselname is an output written back
                // after the result.
                case TRANSACTION_cts512bIdentify: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] selen = data.createByteArray();
                    int eselnameLength = data.readInt();
                    byte[] eselname = eselnameLength < 0 ? null : new byte[eselnameLength];
                    int result = cts512bIdentify(selen, eselname);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(eselname);
                    return true;
                }
                // This has the same shape as cts512bIdentify: slen with contents in, sel out.
                case TRANSACTION_cts512bSelect: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] slen = data.createByteArray();
                    int selLength = data.readInt();
                    byte[] sel = selLength < 0 ? null : new byte[selLength];
                    int result = cts512bSelect(slen, sel);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(sel);
                    return true;
                }
                // bstart is an int, and rdat is an output allocated at the caller's length and
                // returned.
                case TRANSACTION_cts512bRead: {
                    data.enforceInterface(DESCRIPTOR);
                    int bstart = data.readInt();
                    int rdatLength = data.readInt();
                    byte[] rdat = rdatLength < 0 ? null : new byte[rdatLength];
                    int result = cts512bRead(bstart, rdat);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(rdat);
                    return true;
                }
                // bstart is followed by sfdat with contents, then srcv's length. Only srcv is
                // written back.
                case TRANSACTION_cts512bWrite: {
                    data.enforceInterface(DESCRIPTOR);
                    int bstart = data.readInt();
                    byte[] sfdat = data.createByteArray();
                    int srcvLength = data.readInt();
                    byte[] srcv = srcvLength < 0 ? null : new byte[srcvLength];
                    int result = cts512bWrite(bstart, sfdat, srcv);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(srcv);
                    return true;
                }
                // bstart and dfdat are inputs; the reply holds only the result.
                case TRANSACTION_cts512bUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    int bstart = data.readInt();
                    byte[] dfdat = data.createByteArray();
                    int result = cts512bUpdate(bstart, dfdat);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // srcv is the only argument; it is an output returned after the result.
                case TRANSACTION_cts512bDesactivate: {
                    data.enforceInterface(DESCRIPTOR);
                    int srcvLength = data.readInt();
                    byte[] srcv = srcvLength < 0 ? null : new byte[srcvLength];
                    int result = cts512bDesactivate(srcv);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(srcv);
                    return true;
                }
                // bstart is followed by mdat's length; mdat is an output returned after the
                // result.
                case TRANSACTION_cts512bMultiRead: {
                    data.enforceInterface(DESCRIPTOR);
                    int bstart = data.readInt();
                    int mdatLength = data.readInt();
                    byte[] mdat = mdatLength < 0 ? null : new byte[mdatLength];
                    int result = cts512bMultiRead(bstart, mdat);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(mdat);
                    return true;
                }
                // Codes not listed here go to Binder.onTransact. That handles framework codes and
                // returns false for a code it does not know, so a call using an unlisted code is
                // not dispatched to this interface.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }


        /** Client-side proxy that marshals calls to a remote ICLAPI implementation. */
        private static class Proxy implements ICLAPI {

            /**
             * This is the handle to the service's Binder. It is set once by the constructor and
             * used by every transact call in this class.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote handle, so Stub.asInterface on the result of asBinder
             * builds a new Proxy over the same service.
             */
            @Override public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same DESCRIPTOR the Stub checks. It is not declared in ICLAPI, so it is
             * reachable only through a Proxy reference.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Obtains two pooled Parcels, writes the token and portnbr, then calls transact with
             * flags 0, so the call waits for the reply. readException rethrows an exception
             * reported by the remote side, and then the int result is read. The finally block
             * recycles both Parcels whether or not transact or readException throws, so neither
             * may be used afterwards.
             */
            @Override
            public int initComm(int portnbr) throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(portnbr);
                    mRemote.transact(Stub.TRANSACTION_initComm, data, reply, 0);
                    // This must come before reading the result. It consumes the header that
                    // onTransact wrote with writeNoException and throws instead if an exception
                    // was written there.
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    // reply is recycled before data. The order does not matter to the result, but
                    // each Parcel must be recycled exactly once.
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }


            /**
             * The data Parcel holds only the token, and nothing is read after readException,
             * matching the void case in onTransact.
             */
            @Override
            public void closeComm()  throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_closeComm, data, reply, 0);
                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }


            /**
             * This is the zero-argument pattern: token only, synchronous transact, then the result
             * int. ret is final and assigned only inside try, so an exception skips the return
             * entirely.
             */
            @Override
            public int init()  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_init, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Same zero-argument layout as init, under TRANSACTION_powerOn.
             */
            @Override
            public int powerOn()  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_powerOn, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Same zero-argument layout as init, under TRANSACTION_powerOff.
             */
            @Override
            public int powerOff()  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_powerOff, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Same zero-argument layout as init, under TRANSACTION_reset.
             */
            @Override
            public int reset()  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes ifc, baudid, b2took in the order the Stub reads them. All three are ints, so
             * a reordering would go undetected by the Parcel.
             */
            @Override
            public int setBaudrate(int ifc, int baudid, int b2took)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(ifc);
                    data.writeInt(baudid);
                    data.writeInt(b2took);
                    mRemote.transact(Stub.TRANSACTION_setBaudrate, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * For each output array only the length, or -1 for null, is written. After the call,
             * readByteArray and readIntArray copy the returned values into the caller's own
             * arrays. Parcel throws RuntimeException if a returned length differs from the
             * caller's array. The Stub writes back arrays it allocated from these same lengths, so
             * the lengths agree.
             */
            @Override
            public int getAntennaParam(int ifc, int modfreq, byte[] antpwr, int[] antsys)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(ifc);
                    data.writeInt(modfreq);

                    if (antpwr == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(antpwr.length);
                    }

                    if (antsys == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(antsys.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getAntennaParam, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(antpwr);
                    reply.readIntArray(antsys);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Two plain ints, antpwr then antsys, with nothing read back beyond the result.
             */
            @Override
            public int setAntennaParam(int antpwr, int antsys)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(antpwr);
                    data.writeInt(antsys);
                    mRemote.transact(Stub.TRANSACTION_setAntennaParam, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * dataVal goes out with its contents through writeByteArray, which writes -1 for null.
             * Nothing is read back into it.
             */
            @Override
            public int tuneAntennaParam(int reg, int mask, byte[] dataVal)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(reg);
                    data.writeInt(mask);
                    data.writeByteArray(dataVal);

                    mRemote.transact(Stub.TRANSACTION_tuneAntennaParam, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends pwustat's length, or -1, and after the call copies the returned ints into
             * pwustat. A caller passing int[1] finds the service's value at pwustat[0].
             */
            @Override
            public int powerStatus(int[] pwustat)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (pwustat == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(pwustat.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_powerStatus, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readIntArray(pwustat);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes the three ints in parameter order; only the result comes back.
             */
            @Override
            public int setPowerModeParm(int pwumode, int awakeperiod, int cardbaudrateid)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pwumode);
                    data.writeInt(awakeperiod);
                    data.writeInt(cardbaudrateid);
                    mRemote.transact(Stub.TRANSACTION_setPowerModeParm, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends three lengths in parameter order and reads the three arrays back in that same
             * order after the result. Each read copies into the caller's array of matching length.
             */
            @Override
            public int getPowerModeParm(int[] pwumode, int[] awakeperiod, int[] cardbaudrateid)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (pwumode == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(pwumode.length);
                    }

                    if (awakeperiod == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(awakeperiod.length);
                    }

                    if (cardbaudrateid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(cardbaudrateid.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getPowerModeParm, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readIntArray(pwumode);
                    reply.readIntArray(awakeperiod);
                    reply.readIntArray(cardbaudrateid);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * ledval then duration, both passed unchanged.
             */
            @Override
            public int LEDSet(int ledval, int duration)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(ledval);
                    data.writeInt(duration);
                    mRemote.transact(Stub.TRANSACTION_LEDSet, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * The key is sent with its contents; the reply holds only the result.
             */
            @Override
            public int mifareLOADKEY(byte[] mergesKey)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(mergesKey);
                    mRemote.transact(Stub.TRANSACTION_mifareLOADKEY, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes keyType, blockno, then extakey with contents. extakey is not read back.
             */
            @Override
            public int mifareAUTHEx(int keyType, int blockno, byte[] extakey)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyType);
                    data.writeInt(blockno);
                    data.writeByteArray(extakey);
                    mRemote.transact(Stub.TRANSACTION_mifareAUTHEx, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes keyType, blockno, uid, extakey, authMode. The two byte arrays are adjacent,
             * so their order must match the Stub's createByteArray calls.
             */
            @Override
            public int mifareAUTH2Ex(int keyType, int blockno, byte[] uid, byte[] extakey, int authMode)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyType);
                    data.writeInt(blockno);
                    data.writeByteArray(uid);
                    data.writeByteArray(extakey);
                    data.writeInt(authMode);
                    mRemote.transact(Stub.TRANSACTION_mifareAUTH2Ex, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends blockno and blockdata's length, then copies the returned bytes into blockdata.
             * A 16-byte buffer gets exactly 16 bytes back, because the Stub returns the array it
             * allocated from that length.
             */
            @Override
            public int mifareREADBLOCK(int blockno, byte[] blockdata)  throws RemoteException {

                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(blockno);


                    if (blockdata == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(blockdata.length);
                    }


                    mRemote.transact(Stub.TRANSACTION_mifareREADBLOCK, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(blockdata);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * blockdata's contents go out; nothing is copied back, so the caller's array is left
             * as it was.
             */
            @Override
            public int mifareWRITEBLOCK(int blockno, byte[] blockdata)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(blockno);
                    data.writeByteArray(blockdata);
                    mRemote.transact(Stub.TRANSACTION_mifareWRITEBLOCK, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * increaseVal goes out with its contents and comes back unchanged from the caller's
             * view, because nothing is read into it.
             */
            @Override
            public int mifareINCREASE(int blockno, byte[] increaseVal)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(blockno);
                    data.writeByteArray(increaseVal);
                    mRemote.transact(Stub.TRANSACTION_mifareINCREASE, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * This has the same layout as mifareINCREASE; decreaseVal is input only.
             */
            @Override
            public int mifareDECREASE(int blockno, byte[] decreaseVal)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(blockno);
                    data.writeByteArray(decreaseVal);
                    mRemote.transact(Stub.TRANSACTION_mifareDECREASE, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Only blockno goes out; the result is the sole reply value.
             */
            @Override
            public int mifareRESTORE(int blockno)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(blockno);

                    mRemote.transact(Stub.TRANSACTION_mifareRESTORE, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Only blockno goes out, under TRANSACTION_mifareTRANSFER.
             */
            @Override
            public int mifareTRANSFER(int blockno)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(blockno);
                    mRemote.transact(Stub.TRANSACTION_mifareTRANSFER, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends atqa's length and copies the returned bytes into atqa after the result. A
             * 2-byte atqa receives 2 bytes.
             */
            @Override
            public int REQA(byte[] atqa)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (atqa == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atqa.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_REQA, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(atqa);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Same layout as REQA under TRANSACTION_WUPA.
             */
            @Override
            public int WUPA(byte[] atqa)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);


                    if (atqa == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atqa.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_WUPA, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(atqa);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * atqa goes out with its contents and, after the result, the returned bytes are copied
             * back into it. This makes it the only array sent both ways; its length must stay
             * unchanged across the call for the copy to succeed.
             */
            @Override
            public int antia(int atqalen, byte[] atqa, int rfu)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(atqalen);
                    data.writeByteArray(atqa);
                    data.writeInt(rfu);
                    mRemote.transact(Stub.TRANSACTION_antia, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(atqa);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes uidlen, uid with contents, then sak's length. After the result only sak is
             * filled from the reply.
             */
            @Override
            public int selecta(int uidlen, byte[] uid, byte[] sak)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(uidlen);
                    data.writeByteArray(uid);



                    if (sak == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(sak.length);
                    }
                    mRemote.transact(Stub.TRANSACTION_selecta, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(sak);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }



            /**
             * Token only; the reply holds the result.
             */
            @Override
            public int typeAHalt()  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_typeAHalt, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes mode and four lengths, then reads the four arrays back into the caller's
             * buffers in the order atqa, uid, atssresponse, sakres. The reads must follow the
             * Stub's write order, or bytes would land in the wrong buffer or the lengths would
             * mismatch.
             */
            @Override
            public int typeAActiveFromIdle(int mode,  byte[] atqa, byte[] uid,  byte[] atssresponse, byte[] sakres)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);


                    data.writeInt(mode);

                    if (atqa == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atqa.length);
                    }

                    if (uid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(uid.length);
                    }

                    if (atssresponse == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atssresponse.length);
                    }

                    if (sakres == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(sakres.length);
                    }


                    mRemote.transact(Stub.TRANSACTION_typeAActiveFromIdle, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(atqa);
                    reply.readByteArray(uid);
                    reply.readByteArray(atssresponse);
                    reply.readByteArray(sakres);




                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes uidlen, then the lengths of uid and atssresponse, then atqb with contents.
             * Only uid and atssresponse are filled afterwards; atqb is never read back.
             */
            @Override
            public int typeAActiveFromHalt(int uidlen,  byte[] uid,  byte[] atssresponse, byte[] atqb)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);


                    data.writeInt(uidlen);


                    if (uid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(uid.length);
                    }

                    if (atssresponse == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atssresponse.length);
                    }

                    data.writeByteArray(atqb);


                    mRemote.transact(Stub.TRANSACTION_typeAActiveFromHalt, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(uid);
                    reply.readByteArray(atssresponse);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes pupi as an int, then the lengths of atqb and afi. Both arrays are filled from
             * the reply in that order.
             */
            @Override
            public int REQB(int pupi,  byte[] atqb, byte[] afi)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);


                    data.writeInt(pupi);

                    if (atqb == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atqb.length);
                    }

                    if (afi == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(afi.length);
                    }


                    mRemote.transact(Stub.TRANSACTION_REQB, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(atqb);
                    reply.readByteArray(afi);




                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
            /**
             * Same layout as REQB under TRANSACTION_WUPB.
             */
            @Override
            public int WUPB(int pupi,  byte[] atqb, byte[] afi )  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);


                    data.writeInt(pupi);

                    if (atqb == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atqb.length);
                    }


                    if (afi == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(afi.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_WUPB, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(atqb);
                    reply.readByteArray(afi);




                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }



            /**
             * disnad goes out with contents, atts as a length only. After the result the returned
             * bytes are copied into atts.
             */
            @Override
            public int attrib(byte[] disnad, byte[] atts )  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(disnad);

                    if (atts == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(atts.length);


                    }

                    mRemote.transact(Stub.TRANSACTION_attrib, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(atts);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * pupi is sent with its contents and not read back.
             */
            @Override
            public int haltb(byte[] pupi)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(pupi);
                    mRemote.transact(Stub.TRANSACTION_haltb, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }


            /**
             * Sends uid's length and fills uid from the reply after the result.
             */
            @Override
            public int typeBActive(byte[] uid)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (uid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(uid.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_typeBActive, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(uid);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * uidb's length is written before the five ints, matching the Stub's read order. uidb
             * is filled from the reply.
             */
            @Override
            public int typeBActiveEx(byte[] uidb, int dri, int dsi, int fsdi, int cid, int mode)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);


                    if (uidb == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(uidb.length);
                    }

                    data.writeInt(dri);
                    data.writeInt(dsi);
                    data.writeInt(fsdi);
                    data.writeInt(cid);
                    data.writeInt(mode);

                    mRemote.transact(Stub.TRANSACTION_typeBActiveEx, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(uidb);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes fsdi, then the lengths of cid and atslen. cid is filled before atslen from
             * the reply.
             */
            @Override
            public int RATS(int fsdi, byte[] cid,  int[] atslen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(fsdi);

                    if (cid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(cid.length);
                    }


                    if (atslen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(atslen.length);


                    }

                    mRemote.transact(Stub.TRANSACTION_RATS, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(cid);
                    reply.readIntArray(atslen);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes mode, the buffer length of pdwHistoryByte, SizeHistoryByte, FSDI, then
             * piCid's length. After the result pdwHistoryByte is filled, then piCid.
             */
            @Override
            public int RATSEx(int mode, byte[] pdwHistoryByte, int SizeHistoryByte, int FSDI, int[] piCid)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(mode);

                    if (pdwHistoryByte == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(pdwHistoryByte.length);
                    }

                    data.writeInt(SizeHistoryByte);
                    data.writeInt(FSDI);

                    if (piCid == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(piCid.length);


                    }

                    mRemote.transact(Stub.TRANSACTION_RATSEx, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(pdwHistoryByte);
                    reply.readIntArray(piCid);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }


            /**
             * cmdinfo goes out with contents; rapdu and rapdulen go out as lengths. After the
             * result, rapdu is filled in full, for example all 258 bytes of a 258-byte buffer,
             * then rapdulen.
             */
            @Override
            public int APDU(byte[] cmdinfo, byte[] rapdu, int[] rapdulen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(cmdinfo);

                    if (rapdu == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(rapdu.length);
                    }

                    if (rapdulen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rapdulen.length);


                    }

                    mRemote.transact(Stub.TRANSACTION_APDU, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(rapdu);
                    reply.readIntArray(rapdulen);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
            /**
             * Token only; the reply holds the result.
             */
            @Override
            public int deselect()  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_deselect, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
            /**
             * Token only, under TRANSACTION_nakPoll.
             */
            @Override
            public int nakPoll()  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_nakPoll, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * This has the same marshalling as APDU under its own code.
             */
            @Override
            public int tclTransparent(byte[] cmdinfo, byte[] rapdu, int[] rapdulen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(cmdinfo);

                    if (rapdu == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(rapdu.length);
                    }

                    if (rapdulen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rapdulen.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_tclTransparent, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(rapdu);
                    reply.readIntArray(rapdulen);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
            /**
             * addformat and protopt are written between the two output lengths, mirroring the
             * Stub. rapdu and rapdulen are filled in that order.
             */
            @Override
            public int tclTransparentEx(byte[] cmdinfo, byte[] rapdu, int addformat, int protopt, int[] rapdulen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(cmdinfo);

                    if (rapdu == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(rapdu.length);
                    }

                    data.writeInt(addformat);

                    data.writeInt(protopt);

                    if (rapdulen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rapdulen.length);


                    }

                    mRemote.transact(Stub.TRANSACTION_tclTransparentEx, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(rapdu);
                    reply.readIntArray(rapdulen);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * maxtimeout is written unchanged; only the result returns.
             */
            @Override
            public int tclSetTimeout(int maxtimeout)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(maxtimeout);
                    mRemote.transact(Stub.TRANSACTION_tclSetTimeout, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Both cmdpoll and rapdu are written as lengths, and after the result both are filled
             * from the reply, cmdpoll first.
             */
            @Override
            public int felicaPolling(byte[] cmdpoll, byte[] rapdu)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (cmdpoll == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(cmdpoll.length);
                    }

                    if (rapdu == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rapdu.length);
                    }


                    mRemote.transact(Stub.TRANSACTION_felicaPolling, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(cmdpoll);
                    reply.readByteArray(rapdu);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * cmdinfo with contents, rapdu's length, addformat, rapdulen's length. rapdu is
             * filled, then rapdulen.
             */
            @Override
            public int felicaReadWrite(byte[] cmdinfo, byte[] rapdu, int addformat, int[] rapdulen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(cmdinfo);

                    if (rapdu == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(rapdu.length);
                    }

                    data.writeInt(addformat);

                    if (rapdulen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rapdulen.length);


                    }

                    mRemote.transact(Stub.TRANSACTION_felicaReadWrite, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(rapdu);
                    reply.readIntArray(rapdulen);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * polltime as an int, polldelay as one byte, rfu as an int, then five lengths. After
             * the result the five arrays are filled in the order atqf, afi, uid, extplen, pollcnt.
             */
            @Override
            public int felicaPollingCards(int polltime, byte polldelay, int rfu, byte[] atqf, byte[] afi, byte[] uid, byte[] extplen, int[] pollcnt)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(polltime);

                    data.writeByte(polldelay);

                    data.writeInt(rfu);

                    if (atqf == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atqf.length);
                    }

                    if (afi == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(afi.length);


                    }

                    if (uid == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(uid.length);

                    }

                    if (extplen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(extplen.length);

                    }

                    if (pollcnt == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(pollcnt.length);

                    }

                    mRemote.transact(Stub.TRANSACTION_felicaPollingCards, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(atqf);
                    reply.readByteArray(afi);
                    reply.readByteArray(uid);
                    reply.readByteArray(extplen);
                    reply.readIntArray(pollcnt);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * This has the same marshalling as felicaReadWrite under
             * TRANSACTION_felicaCommunicateThru.
             */
            @Override
            public int felicaCommunicateThru(byte[] cmdinfo, byte[] rapdu, int addformat, int[] rapdulen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(cmdinfo);

                    if (rapdu == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(rapdu.length);
                    }

                    data.writeInt(addformat);

                    if (rapdulen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rapdulen.length);

                    }

                    mRemote.transact(Stub.TRANSACTION_felicaCommunicateThru, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();


                    reply.readByteArray(rapdu);
                    reply.readIntArray(rapdulen);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * uid's length, option, then uidlen's length. uid is filled first, then uidlen.
             */
            @Override
            public int ppPolling(byte[] uid, int option, int[] uidlen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (uid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(uid.length);
                    }

                    data.writeInt(option);

                    if (uidlen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(uidlen.length);

                    }

                    mRemote.transact(Stub.TRANSACTION_ppPolling, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(uid);
                    reply.readIntArray(uidlen);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * uid is sent with contents and not read back.
             */
            @Override
            public int ppActivation(byte[] uid)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_ppActivation, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * This has the same shape as felicaReadWrite: cmdinfo in, then rapdu's length,
             * addformat, rapdulen's length, and two arrays filled afterwards.
             */
            @Override
            public int ppAPDU(byte[] cmdinfo, byte[] rapdu, int addformat, int[] rapdulen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(cmdinfo);

                    if (rapdu == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(rapdu.length);
                    }

                    data.writeInt(addformat);

                    if (rapdulen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rapdulen.length);

                    }
                    mRemote.transact(Stub.TRANSACTION_ppAPDU, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(rapdu);
                    reply.readIntArray(rapdulen);



                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * option is the only argument.
             */
            @Override
            public int ppRemoval(int option)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(option);
                    mRemote.transact(Stub.TRANSACTION_ppRemoval, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes three single bytes, then readmergesKey's length. readmergesKey is filled from
             * the reply after the result.
             */
            @Override
            public int mifareREADE2(byte mergesKeyType, byte mergesBlockType, byte mergesSMod, byte[] readmergesKey)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByte(mergesKeyType);

                    data.writeByte(mergesBlockType);

                    data.writeByte(mergesSMod);

                    if (readmergesKey == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(readmergesKey.length);
                    }
                    mRemote.transact(Stub.TRANSACTION_mifareREADE2, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(readmergesKey);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes the same three bytes, then readmergesKey with contents. Nothing is read back
             * into it.
             */
            @Override
            public int mifareWRITEE2(byte mergesKeyType, byte mergesBlockType, byte mergesSMod, byte[] readmergesKey)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByte(mergesKeyType);

                    data.writeByte(mergesBlockType);

                    data.writeByte(mergesSMod);

                    data.writeByteArray(readmergesKey);

                    mRemote.transact(Stub.TRANSACTION_mifareWRITEE2, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Only two bytes follow the token.
             */
            @Override
            public int mifareLOADKEYE2(byte mergesKeyType, byte mergesBlockType)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByte(mergesKeyType);

                    data.writeByte(mergesBlockType);


                    mRemote.transact(Stub.TRANSACTION_mifareLOADKEYE2, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Writes sndBuf with contents and sndBits, then three output lengths, then option, ms
             * and a. After the result rcvBuf, rcvHd and rcvPl are filled in that order.
             */
            @Override
            public int tclTransparentRaw(byte[] sndBuf, int sndBits, byte[] rcvBuf, int[] rcvHd, int[] rcvPl, int option, int ms, int a)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(sndBuf);

                    data.writeInt(sndBits);

                    if (rcvBuf == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(rcvBuf.length);
                    }

                    if (rcvHd == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rcvHd.length);

                    }

                    if (rcvPl == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rcvPl.length);
                    }

                    data.writeInt(option);

                    data.writeInt(ms);

                    data.writeInt(a);

                    mRemote.transact(Stub.TRANSACTION_tclTransparentRaw, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(rcvBuf);
                    reply.readIntArray(rcvHd);
                    reply.readIntArray(rcvPl);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
            /**
             * cmdinfo goes out with contents, then the lengths for cmdinfolen, atqf and extplen.
             * cmdinfolen is filled first, then the two byte arrays.
             */
            @Override
            public int ecpPollingV2(byte[] cmdinfo, int[] cmdinfolen, byte[] atqf, byte[] extplen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(cmdinfo);

                    if (cmdinfolen == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(cmdinfolen.length);
                    }

                    if (atqf == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(atqf.length);
                    }

                    if (extplen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(extplen.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_ecpPollingV2, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readIntArray(cmdinfolen);
                    reply.readByteArray(atqf);
                    reply.readByteArray(extplen);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }


            /**
             * Sends uid's length only and fills uid from the reply; the caller's initial uid bytes
             * are not sent.
             */
            @Override
            public int getTypeAAtqa(byte[] uid)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (uid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(uid.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getTypeAAtqa, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(uid);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Same layout as getTypeAAtqa under TRANSACTION_getTypeASak.
             */
            @Override
            public int getTypeASak(byte[] uid)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (uid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(uid.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getTypeASak, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(uid);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
            /**
             * Sends the lengths of uid and extplen; both are filled after the result, in that
             * order.
             */
            @Override
            public int getTypeBAtqb(byte[] uid, byte[] extplen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (uid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(uid.length);
                    }

                    if (extplen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(extplen.length);
                    }


                    mRemote.transact(Stub.TRANSACTION_getTypeBAtqb, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(uid);
                    reply.readByteArray(extplen);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }


            /**
             * Writes keyType, blockno, mergesKey, SerialNo, NumbersOfSector, WantsOfRead, rapdu's
             * length, a. Only rapdu is filled afterwards, copying the whole buffer the Stub
             * returns.
             */
            @Override
            public int mifareCombAuthReadSector(int keyType, int blockno, byte[] mergesKey,
                                                byte[] SerialNo, int NumbersOfSector,
                                                int WantsOfRead, byte[] rapdu, int a)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(keyType);

                    data.writeInt(blockno);

                    data.writeByteArray(mergesKey);

                    data.writeByteArray(SerialNo);

                    data.writeInt(NumbersOfSector);

                    data.writeInt(WantsOfRead);


                    if (rapdu == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(rapdu.length);
                    }
                    data.writeInt(a);



                    mRemote.transact(Stub.TRANSACTION_mifareCombAuthReadSector, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(rapdu);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Every argument is written as input, the three arrays with contents. Only the result
             * is read back.
             */
            @Override
            public int mifareCombAuthWriteSector(int keyType, int blockno, byte[] mergesKey,byte[] SerialNo,
                                                 int SizeByteOfWrite,int NumberOfWrite,byte[] sector, int a)  throws RemoteException{
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(keyType);

                    data.writeInt(blockno);

                    data.writeByteArray(mergesKey);

                    data.writeByteArray(SerialNo);

                    data.writeInt(SizeByteOfWrite);

                    data.writeInt(NumberOfWrite);


                    data.writeByteArray(sector);


                    data.writeInt(a);

                    mRemote.transact(Stub.TRANSACTION_mifareCombAuthWriteSector, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();



                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }


            /**
             * Writes keyType, mergesKey with contents, BlockNoSrc, BlockNoDst, then mergescv's
             * length. mergescv is filled after the result.
             */
            @Override
            public int mifareCombIncreaseTransferRead(int keyType, byte[] mergesKey,
                                                      int BlockNoSrc,int BlockNoDst,byte[] mergescv)  throws RemoteException{
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(keyType);



                    data.writeByteArray(mergesKey);



                    data.writeInt(BlockNoSrc);

                    data.writeInt(BlockNoDst);


                    if (mergescv == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(mergescv.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_mifareCombIncreaseTransferRead, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(mergescv);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * This has the same marshalling as mifareCombIncreaseTransferRead under its own code.
             */
            @Override
            public int mifareCombDecreaseTransferRead(int keyType, byte[] mergesKey,
                                                      int BlockNoSrc,int BlockNoDst,byte[] mergescv)  throws RemoteException{
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(keyType);



                    data.writeByteArray(mergesKey);



                    data.writeInt(BlockNoSrc);

                    data.writeInt(BlockNoDst);


                    if (mergescv == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(mergescv.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_mifareCombDecreaseTransferRead, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(mergescv);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * All arguments are inputs; the two arrays go with contents, and only the result comes
             * back.
             */
            @Override
            public int mifareCombAuthRestoreTransfer(int keyType, int blockno, byte[] mergesKey,
                                                     byte[] SerialNo,int BlockNoSrc,int BlockNoDst, int a)  throws RemoteException{
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(keyType);

                    data.writeInt(blockno);

                    data.writeByteArray(mergesKey);

                    data.writeByteArray(SerialNo);

                    data.writeInt(BlockNoSrc);

                    data.writeInt(BlockNoDst);

                    data.writeInt(a);




                    mRemote.transact(Stub.TRANSACTION_mifareCombAuthRestoreTransfer, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends detectedtechfmt's length and fills it after the result.
             */
            @Override
            public int getDetectedTech(int[] detectedtechfmt)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (detectedtechfmt == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(detectedtechfmt.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getDetectedTech, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readIntArray(detectedtechfmt);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends atqa's length and fills atqa from the reply.
             */
            @Override
            public int getI14443p3aAtqa(byte[] atqa)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (atqa == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atqa.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getI14443p3aAtqa, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(atqa);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends sak's length and fills sak from the reply.
             */
            @Override
            public int getI14443p3aSak(byte[] sak)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (sak == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(sak.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getI14443p3aSak, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(sak);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends the lengths of typebparam and atqb; both are filled after the result,
             * typebparam first.
             */
            @Override
            public int getI14443p3bAtqb(byte[] typebparam, byte[] atqb)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (typebparam == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(typebparam.length);
                    }
                    if (atqb == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atqb.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getI14443p3bAtqb, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(typebparam);
                    reply.readByteArray(atqb);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
            /**
             * cmdinfo goes with contents; atqf and extplen go as lengths and are filled in that
             * order.
             */
            @Override
            public int felicaPollingEx(byte[] cmdinfo, byte[] atqf, byte[] extplen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(cmdinfo);

                    if (atqf == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(atqf.length);
                    }

                    if (extplen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(extplen.length);
                    }


                    mRemote.transact(Stub.TRANSACTION_felicaPollingEx, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(atqf);
                    reply.readByteArray(extplen);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends the lengths of tstSum and tstLen; after the result tstSum is filled, then
             * tstLen.
             */
            @Override
            public int getPcdFwChecksum(byte[] tstSum, int[] tstLen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (tstSum == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(tstSum.length);
                    }

                    if (tstLen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(tstLen.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getPcdFwChecksum, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(tstSum);
                    reply.readIntArray(tstLen);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
            /**
             * Two plain ints; only the result returns.
             */
            @Override
            public int setConfiguration(int configId, int configParam)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(configId);
                    data.writeInt(configParam);
                    mRemote.transact(Stub.TRANSACTION_setConfiguration, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * configId goes as an int and configParam as a length. configParam is filled from the
             * reply after the result.
             */
            @Override
            public int getConfiguration(int configId, int[] configParam)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(configId);

                    if (configParam == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(configParam.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getConfiguration, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readIntArray(configParam);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
            /**
             * This has the same marshalling as APDU under TRANSACTION_remoteProcedureCall.
             */
            @Override
            public int remoteProcedureCall(byte[] cmdinfo, byte[] rapdu, int[] rapdulen)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(cmdinfo);

                    if (rapdu == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(rapdu.length);
                    }

                    if (rapdulen == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rapdulen.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_remoteProcedureCall, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(rapdu);
                    reply.readIntArray(rapdulen);


                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends modinfo's length and fills the whole buffer from the reply.
             */
            @Override
            public int getModuleInformation(byte[] modinfo)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (modinfo == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(modinfo.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_getModuleInformation, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(modinfo);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * Sends uid's length and fills uid from the reply.
             */
            @Override
            public int cts512bReqt(byte[] uid)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (uid == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(uid.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_cts512bReqt, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();
                    reply.readByteArray(uid);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }



            /**
             * selen goes with contents, eselname as a length. eselname is filled after the result.
             */
            @Override
            public int cts512bIdentify(byte[] selen, byte[] eselname)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(selen);

                    if (eselname == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(eselname.length);


                    }

                    mRemote.transact(Stub.TRANSACTION_cts512bIdentify, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(eselname);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * slen goes with contents, sel as a length. sel is filled after the result.
             */
            @Override
            public int cts512bSelect(byte[] slen, byte[] sel)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByteArray(slen);

                    if (sel == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(sel.length);


                    }

                    mRemote.transact(Stub.TRANSACTION_cts512bSelect, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(sel);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * bstart, then rdat's length; rdat is filled after the result.
             */
            @Override
            public int cts512bRead(int bstart, byte[] rdat)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(bstart);

                    if (rdat == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(rdat.length);

                    }

                    mRemote.transact(Stub.TRANSACTION_cts512bRead, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(rdat);



                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * bstart, sfdat with contents, then srcv's length. Only srcv is filled afterwards.
             */
            @Override
            public int cts512bWrite(int bstart, byte[] sfdat, byte[] srcv)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(bstart);

                    data.writeByteArray(sfdat);

                    if (srcv == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(srcv.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_cts512bWrite, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(srcv);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * bstart and dfdat are both inputs; nothing but the result comes back.
             */
            @Override
            public int cts512bUpdate(int bstart, byte[] dfdat)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(bstart);

                    data.writeByteArray(dfdat);



                    mRemote.transact(Stub.TRANSACTION_cts512bUpdate, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();



                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * srcv's length is the only argument; srcv is filled after the result.
             */
            @Override
            public int cts512bDesactivate(byte[] srcv)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (srcv == null) {
                        data.writeInt( -1 );
                    } else {
                        data.writeInt(srcv.length);
                    }

                    mRemote.transact(Stub.TRANSACTION_cts512bDesactivate, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(srcv);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            /**
             * bstart, then mdat's length; mdat is filled after the result.
             */
            @Override
            public int cts512bMultiRead(int bstart, byte[] mdat)  throws RemoteException {
                final int ret;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(bstart);

                    if (mdat == null) {
                        data.writeInt( -1 );
                    } else {

                        data.writeInt(mdat.length);

                    }

                    mRemote.transact(Stub.TRANSACTION_cts512bMultiRead, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt();

                    reply.readByteArray(mdat);



                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }


        }


    }




}

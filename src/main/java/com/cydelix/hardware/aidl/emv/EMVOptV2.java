/*
 * Defines a binder interface through which a client in another process drives a card-transaction
 * service. The service holds AID, CAPK, DRL and revocation-list entries, takes terminal parameters
 * and TLV values, runs a transaction and receives the client's answers to the choices it raises.
 * The nested Stub is the service side: onTransact picks each request by its numeric code, reads
 * the arguments in the exact order the Proxy wrote them, calls the implementation and writes a
 * reply in the order the Proxy reads it back. asInterface gives a client the implementation itself
 * when it lives in the same process, and otherwise a Proxy that packs each call into Parcels and
 * sends it through the remote binder. Calls sent one-way return without waiting and carry no
 * result or remote exception back, so any outcome has to travel another way, such as a listener
 * binder passed in.
 */
package com.cydelix.hardware.aidl.emv;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydelix.hardware.aidl.bean.AidV2;
import com.cydelix.hardware.aidl.bean.CapkV2;
import com.cydelix.hardware.aidl.bean.DrlV2;
import com.cydelix.hardware.aidl.bean.EMVTransDataV2;
import com.cydelix.hardware.aidl.bean.EmvTermParamV2;
import com.cydelix.hardware.aidl.bean.RevocListV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method declares RemoteException because a call may cross processes, so a dead or failing
 * binder shows up as an exception rather than as a return code.
 */
public interface EMVOptV2 extends IInterface {

    /**
     * The Proxy sends a presence int ahead of the object: 1 followed by the AidV2 fields, or 0
     * alone for null. A null argument therefore reaches the implementation as null. The call
     * blocks until the remote int result arrives.
     */
    int addAid(AidV2 aid) throws RemoteException;
    int deleteAid(String aidName) throws RemoteException;

    int addCapk(CapkV2 capk) throws RemoteException;
    /**
     * rid is written before capkIndex and the Stub reads them back in that order; both are plain
     * strings, so swapping them would not be detected on the wire.
     */
    int deleteCapk(String rid, String capkIndex) throws RemoteException;

    int setTerminalParam(EmvTermParamV2 param) throws RemoteException;

    /**
     * Takes no arguments: only the interface token goes out and one int comes back. initEmvProcess
     * and transactPreProcess follow the same shape.
     */
    int checkAidAndCapk() throws RemoteException;

    int initEmvProcess() throws RemoteException;

    // 普通交易
    void transactProcess(EMVTransDataV2 transData, EMVListenerV2 listener) throws RemoteException;

    /**
     * outData is an in-out buffer that the caller must allocate. Its bytes and length are sent,
     * the Stub hands a same-length copy to the implementation, and the filled copy is written back
     * into the caller's array. Parcel.readByteArray copies only when the two lengths match, so the
     * buffer size must not change on the way.
     */
    int getTlv(int opCode, String tag, byte[] outData) throws RemoteException;
    /**
     * Same buffer rule as getTlv; the tags array is sent whole, and a null array arrives at the
     * implementation as null.
     */
    int getTlvList(int opCode, String[] tags, byte[] outData) throws RemoteException;
    /**
     * Returns nothing but still blocks: the Proxy waits for a reply so an exception thrown by the
     * implementation is rethrown in the caller. setTlvList, setTermParamEx and sysKeyInputEvent
     * behave the same way.
     */
    void setTlv(int opCode, String tag, String value) throws RemoteException;
    void setTlvList(int opCode, String[] tags, String[] values) throws RemoteException;

    /**
     * importAppSelect and the five status imports below it are sent one-way. The caller is not
     * held up, the Stub writes no reply, and an exception raised by the implementation never
     * reaches the caller.
     */
    void importAppSelect(int selectIndex) throws RemoteException;
    void importAppFinalSelectStatus(int status) throws RemoteException;
    /**
     * pinType is written before inputResult, and the Stub reads the two ints by position.
     */
    void importPinInputStatus(int pinType, int inputResult) throws RemoteException;
    void importSignatureStatus(int status) throws RemoteException;
    void importCertStatus(int status) throws RemoteException;
    void importCardNoStatus(int status) throws RemoteException;

    /**
     * Blocking, unlike the other import calls. tags and values are sent as two separate arrays,
     * and outData follows the same in-out buffer rule as getTlv.
     */
    int importOnlineProcStatus(int status, String[] tags, String[] values, byte[] outData) throws RemoteException;

    /**
     * logData is in-out: the list is sent to the service, and when the call returns
     * Parcel.readStringList overwrites its contents with the list the service sends back, growing
     * or trimming it to the returned size.
     */
    int readTransLog(int type, List<String> logData) throws RemoteException;

    /**
     * Sent as a blocking call, so it returns only after the implementation has finished handling
     * the abort, and any exception it throws comes back to the caller.
     */
    void abortTransactProcess() throws RemoteException;

    /**
     * One-way, like the import status calls above.
     */
    void importDataExchangeStatus(int status) throws RemoteException;

    /**
     * One-way like transactProcess, but the transaction data travels in a Bundle instead of an
     * EMVTransDataV2. The listener is sent as a binder so the service can call back into the
     * client.
     */
    void transactProcessEx(Bundle bundle, EMVListenerV2 listener) throws RemoteException;

    /**
     * The Bundle is in-out: it is sent with a presence flag, and when the service returns one, its
     * contents are read back into the caller's Bundle object.
     */
    int queryECBalance(Bundle bundle) throws RemoteException;

    int addDrlLimitSet(DrlV2 limitsV2) throws RemoteException;
    int deleteDrlLimitSet(String programId) throws RemoteException;
    void setTermParamEx(Bundle bundle) throws RemoteException;

    /**
     * aidCapkList follows the same in-out list rule as readTransLog.
     */
    int queryAidCapkList(int type, List<String> aidCapkList) throws RemoteException;

    int transactPreProcess() throws RemoteException;

    int addRevocList(RevocListV2 revocList) throws RemoteException;
    /**
     * Takes a whole RevocListV2 rather than a key, sent with the same presence flag as
     * addRevocList.
     */
    int deleteRevocList(RevocListV2 revocList) throws RemoteException;

    int clearData(int dataType) throws RemoteException;

    int setAccountDataSecParam(Bundle bundle) throws RemoteException;
    /**
     * bundle is output only: its contents are never sent. The Stub passes the implementation a
     * fresh empty Bundle, and what it fills in is read back into the caller's Bundle.
     */
    int getAccountSecData(int result, String tag[], Bundle bundle) throws RemoteException;

    /**
     * This call and importPreFirstGenACStatus are sent one-way, with no reply.
     */
    void importTermRiskManagementStatus(int status) throws RemoteException;


    void importPreFirstGenACStatus(int status) throws RemoteException;

    /**
     * One-way. tags are written first, then values; nothing on either side checks that the two
     * arrays have the same length.
     */
    void importDataStorage(String[] tags, String[] values) throws RemoteException;

    /**
     * One-way. The listener goes over as a strong binder, and the Stub turns it back into an
     * EMVDataListenerV2 through that interface's own asInterface.
     */
    void addEMVDataListener(EMVDataListenerV2 dataListener) throws RemoteException;

    /**
     * detData is input only: the reply carries just the int, so any change the service makes to
     * its copy of the array is not seen by the caller.
     */
    int addDETData(byte[] detData) throws RemoteException;

    /**
     * src is input only, while dst is an in-out buffer under the same same-length rule as getTlv.
     */
    int dataInputOutputProcess(int type, int id, byte[] src, byte[] dst) throws RemoteException;

    /**
     * outData is in-out, as in getTlv; the tags array is input only.
     */
    int readKernelData(String[] tags, byte[] outData) throws RemoteException;

    void sysKeyInputEvent(int event) throws RemoteException;

    /**
     * Service-side base class: a service subclasses it and implements the interface methods, and
     * Binder delivers each incoming call to onTransact on one of the process's binder threads.
     */
    abstract class Stub extends Binder implements EMVOptV2 {
        /**
         * Every Proxy call writes this string as the interface token, and the Stub checks it with
         * enforceInterface, so both sides must use the identical string; a mismatch makes
         * enforceInterface throw SecurityException.
         */
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.emv.EMVOptV2";
        /**
         * Codes are matched by value between Proxy and Stub and begin at 1, which is
         * IBinder.FIRST_CALL_TRANSACTION. Renumbering or inserting an entry changes the meaning of
         * every later code for any peer built with the old numbers.
         */
        static final int TRANSACTION_addAid = 1;
        static final int TRANSACTION_deleteAid = 2;
        static final int TRANSACTION_addCapk = 3;
        static final int TRANSACTION_deleteCapk = 4;
        static final int TRANSACTION_setTerminalParam = 5;
        static final int TRANSACTION_checkAidAndCapk = 6;
        static final int TRANSACTION_initEmvProcess = 7;
        static final int TRANSACTION_transactProcess = 8;
        static final int TRANSACTION_getTlv = 9;
        static final int TRANSACTION_getTlvList = 10;
        static final int TRANSACTION_setTlv = 11;
        static final int TRANSACTION_setTlvList = 12;
        static final int TRANSACTION_importAppSelect = 13;
        static final int TRANSACTION_importAppFinalSelectStatus = 14;
        static final int TRANSACTION_importPinInputStatus = 15;
        static final int TRANSACTION_importSignatureStatus = 16;
        static final int TRANSACTION_importCertStatus = 17;
        static final int TRANSACTION_importCardNoStatus = 18;
        static final int TRANSACTION_importOnlineProcStatus = 19;
        static final int TRANSACTION_readTransLog = 20;
        static final int TRANSACTION_abortTransactProcess = 21;
        static final int TRANSACTION_importDataExchangeStatus = 22;
        static final int TRANSACTION_transactProcessEx = 23;
        static final int TRANSACTION_queryECBalance = 24;
        static final int TRANSACTION_addDrlLimitSet = 25;
        static final int TRANSACTION_deleteDrlLimitSet = 26;
        static final int TRANSACTION_setTermParamEx = 27;
        static final int TRANSACTION_queryAidCapkList = 28;
        static final int TRANSACTION_transactPreProcess = 29;
        static final int TRANSACTION_addRevocList = 30;
        static final int TRANSACTION_deleteRevocList = 31;
        static final int TRANSACTION_clearData = 32;
        static final int TRANSACTION_setAccountDataSecParam = 33;
        static final int TRANSACTION_getAccountSecData = 34;
        static final int TRANSACTION_importTermRiskManagementStatus = 35;
        static final int TRANSACTION_importPreFirstGenACStatus = 36;
        static final int TRANSACTION_importDataStorage = 37;
        static final int TRANSACTION_addEMVDataListener = 38;
        static final int TRANSACTION_addDETData = 39;
        static final int TRANSACTION_dataInputOutputProcess = 40;
        static final int TRANSACTION_readKernelData = 41;
        static final int TRANSACTION_sysKeyInputEvent = 42;

        /**
         * attachInterface records this object under DESCRIPTOR, so that queryLocalInterface in
         * asInterface can hand it back directly to callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the implementation itself when the binder is a local
         * Stub, and otherwise a new Proxy that marshals every call.
         */
        public static EMVOptV2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // Finds the attached object only when the binder belongs to this process; for a
                // remote binder it gives null and a Proxy is built instead.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof EMVOptV2 ?
                        (EMVOptV2) iin : new EMVOptV2.Stub.Proxy(obj);
            }
        }

        /**
         * Each case checks the token, reads the arguments in the order the Proxy wrote them, calls
         * the implementation and, for blocking calls, writes a no-exception header, then the int
         * result, then any out buffer. The shared locals are reused across cases under unrelated
         * names, so read each case by position rather than by variable name.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            int result;
            int type;
            int index;
            AidV2 aid;
            String name;
            CapkV2 capk;
            String rid;
            String capkIndex;
            EmvTermParamV2 termParam;
            EMVTransDataV2 transData;
            EMVListenerV2 listener;
            byte[] tlvData;
            String[] tags;
            String[] values;
            Bundle bundle;
            ArrayList<String> list;
            DrlV2 drl;
            RevocListV2 revocList;
            byte[] srcData;
            byte[] dstData;
            // Codes this switch does not handle fall through to Binder.onTransact, which also
            // covers the system's ping and dump transactions.
            switch (code) {
                case TRANSACTION_addAid:
                    // Throws if the caller wrote a different interface token, before any argument
                    // is read.
                    data.enforceInterface(descriptor);
                    aid = null;
                    // The presence int from the Proxy: 0 leaves aid null and reads nothing more,
                    // and any other value means an AidV2 follows. For example, addAid(null) on the
                    // client side writes 0 and reaches this implementation as addAid(null).
                    if (data.readInt() != 0) {
                        aid = AidV2.CREATOR.createFromParcel(data);
                    }

                    result = this.addAid(aid);
                    // Writes the header that the Proxy's readException consumes; it must come
                    // before the result int, or the Proxy would misread the reply.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_deleteAid:
                    data.enforceInterface(descriptor);
                    // Here type holds the int returned by deleteAid, not a type code.
                    type = this.deleteAid(data.readString());
                    reply.writeNoException();
                    reply.writeInt(type);
                    return true;
                case TRANSACTION_addCapk:
                    data.enforceInterface(descriptor);
                    capk = null;
                    if (data.readInt() != 0) {
                        capk = CapkV2.CREATOR.createFromParcel(data);
                    }

                    index = this.addCapk(capk);
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                case TRANSACTION_deleteCapk:
                    data.enforceInterface(descriptor);
                    rid = data.readString();
                    capkIndex = data.readString();
                    result = this.deleteCapk(rid, capkIndex);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_setTerminalParam:
                    data.enforceInterface(descriptor);
                    termParam = null;
                    if (data.readInt() != 0) {
                        termParam = EmvTermParamV2.CREATOR.createFromParcel(data);
                    }

                    result = this.setTerminalParam(termParam);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_checkAidAndCapk:
                    data.enforceInterface(descriptor);
                    result = this.checkAidAndCapk();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_initEmvProcess:
                    data.enforceInterface(descriptor);
                    result = this.initEmvProcess();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                // Sent one-way by the Proxy, so no reply is written; the Proxy supplied no reply
                // parcel to read from.
                case TRANSACTION_transactProcess:
                    data.enforceInterface(descriptor);
                    transData = null;
                    if (data.readInt() != 0) {
                        transData = EMVTransDataV2.CREATOR.createFromParcel(data);
                    }

                    // A null binder gives a null listener. A binder from another process comes
                    // back wrapped in that listener interface's own proxy, so callbacks cross back
                    // to the client.
                    listener = EMVListenerV2.Stub.asInterface(data.readStrongBinder());
                    this.transactProcess(transData, listener);
                    return true;
                // In this case result holds the opCode read from the parcel and index holds the
                // value returned by getTlv.
                case TRANSACTION_getTlv:
                    data.enforceInterface(descriptor);
                    result = data.readInt();
                    name = data.readString();
                    // createByteArray builds a new array of the length the Proxy sent, for example
                    // 256 bytes for a 256-byte caller buffer; the implementation fills this copy,
                    // not the caller's array.
                    tlvData = data.createByteArray();
                    index = this.getTlv(result, name, tlvData);
                    reply.writeNoException();
                    reply.writeInt(index);
                    // The filled array goes after the result int, matching the Proxy's readInt
                    // followed by readByteArray.
                    reply.writeByteArray(tlvData);
                    return true;
                case TRANSACTION_getTlvList:
                    data.enforceInterface(descriptor);
                    result = data.readInt();
                    tags = data.createStringArray();
                    tlvData = data.createByteArray();
                    index = this.getTlvList(result, tags, tlvData);
                    reply.writeNoException();
                    reply.writeInt(index);
                    reply.writeByteArray(tlvData);
                    return true;
                // setTlv returns nothing, but a no-exception header is still written because the
                // Proxy sends this call as a blocking call and reads it.
                case TRANSACTION_setTlv:
                    data.enforceInterface(descriptor);
                    result = data.readInt();
                    name = data.readString();
                    String value = data.readString();
                    this.setTlv(result, name, value);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setTlvList:
                    data.enforceInterface(descriptor);
                    result = data.readInt();
                    tags = data.createStringArray();
                    values = data.createStringArray();
                    this.setTlvList(result, tags, values);
                    reply.writeNoException();
                    return true;
                // importAppSelect and the status imports that follow arrive one-way: the value is
                // read and passed on, and nothing is written to reply.
                case TRANSACTION_importAppSelect:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    this.importAppSelect(type);
                    return true;
                case TRANSACTION_importAppFinalSelectStatus:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    this.importAppFinalSelectStatus(type);
                    return true;
                // type carries pinType and index carries inputResult, read in the order the Proxy
                // wrote them.
                case TRANSACTION_importPinInputStatus:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    index = data.readInt();
                    this.importPinInputStatus(type, index);
                    return true;
                case TRANSACTION_importSignatureStatus:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    this.importSignatureStatus(type);
                    return true;
                case TRANSACTION_importCertStatus:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    this.importCertStatus(type);
                    return true;
                case TRANSACTION_importCardNoStatus:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    this.importCardNoStatus(type);
                    return true;
                // type holds the status and index holds the returned int; the out buffer is
                // written back after the int, as in getTlv.
                case TRANSACTION_importOnlineProcStatus:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    tags = data.createStringArray();
                    values = data.createStringArray();
                    tlvData = data.createByteArray();
                    index = this.importOnlineProcStatus(type, tags, values, tlvData);
                    reply.writeNoException();
                    reply.writeInt(index);
                    reply.writeByteArray(tlvData);
                    return true;
                // createStringArrayList rebuilds the caller's list, and the implementation's
                // changes are written back with writeStringList so the Proxy can overwrite the
                // caller's list.
                case TRANSACTION_readTransLog:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    list = data.createStringArrayList();
                    index = this.readTransLog(type, list);
                    reply.writeNoException();
                    reply.writeInt(index);
                    reply.writeStringList(list);
                    return true;
                // Blocking with no result, so only the no-exception header goes back.
                case TRANSACTION_abortTransactProcess:
                    data.enforceInterface(descriptor);
                    this.abortTransactProcess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_importDataExchangeStatus:
                    data.enforceInterface(descriptor);
                    result = data.readInt();
                    this.importDataExchangeStatus(result);
                    return true;
                // Same one-way shape as transactProcess, with a Bundle in place of the
                // EMVTransDataV2.
                case TRANSACTION_transactProcessEx:
                    data.enforceInterface(descriptor);
                    bundle = null;
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }

                    listener = EMVListenerV2.Stub.asInterface(data.readStrongBinder());
                    this.transactProcessEx(bundle, listener);
                    return true;
                // The Bundle is read with a presence flag, passed to the implementation and, if
                // present, written back after the int result so the Proxy can copy it into the
                // caller's Bundle.
                case TRANSACTION_queryECBalance:
                    data.enforceInterface(descriptor);
                    bundle = null;
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }

                    index = this.queryECBalance(bundle);
                    reply.writeNoException();
                    reply.writeInt(index);
                    // The reply repeats the presence convention: 1 followed by the Bundle, or 0
                    // alone.
                    if (bundle != null) {
                        reply.writeInt(1);
                        // Flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking this
                        // write as a return value.
                        bundle.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_addDrlLimitSet:
                    data.enforceInterface(descriptor);
                    drl = null;
                    if (data.readInt() != 0) {
                        drl = DrlV2.CREATOR.createFromParcel(data);
                    }

                    index = this.addDrlLimitSet(drl);
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                case TRANSACTION_deleteDrlLimitSet:
                    data.enforceInterface(descriptor);
                    name = data.readString();
                    index = this.deleteDrlLimitSet(name);
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                case TRANSACTION_setTermParamEx:
                    data.enforceInterface(descriptor);
                    bundle = null;
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }

                    this.setTermParamEx(bundle);
                    reply.writeNoException();
                    return true;
                // Same in-out list handling as readTransLog.
                case TRANSACTION_queryAidCapkList:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    list = data.createStringArrayList();
                    index = this.queryAidCapkList(type, list);
                    reply.writeNoException();
                    reply.writeInt(index);
                    reply.writeStringList(list);
                    return true;
                case TRANSACTION_transactPreProcess:
                    data.enforceInterface(descriptor);
                    result = this.transactPreProcess();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_addRevocList:
                    data.enforceInterface(descriptor);
                    revocList = null;
                    if (data.readInt() != 0) {
                        revocList = RevocListV2.CREATOR.createFromParcel(data);
                    }

                    index = this.addRevocList(revocList);
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                // Deletion takes a full RevocListV2 under the same presence flag as addRevocList.
                case TRANSACTION_deleteRevocList:
                    data.enforceInterface(descriptor);
                    revocList = null;
                    if (data.readInt() != 0) {
                        revocList = RevocListV2.CREATOR.createFromParcel(data);
                    }

                    index = this.deleteRevocList(revocList);
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                case TRANSACTION_clearData:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    index = this.clearData(type);
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                case TRANSACTION_setAccountDataSecParam:
                    data.enforceInterface(descriptor);
                    bundle = null;
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }

                    index = this.setAccountDataSecParam(bundle);
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                // No Bundle is read from the request: the Proxy sends only the int and the tags.
                case TRANSACTION_getAccountSecData:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    tags = data.createStringArray();
                    // A fresh empty Bundle for the implementation to fill; it is always sent back,
                    // even when left empty.
                    Bundle outBundle = new Bundle();
                    index = this.getAccountSecData(type, tags, outBundle);
                    reply.writeNoException();
                    reply.writeInt(index);
                    // The presence flag is always 1 here, so the Proxy always reads a Bundle back
                    // for this call.
                    reply.writeInt(1);
                    outBundle.writeToParcel(reply, 1);
                    return true;
                case TRANSACTION_importTermRiskManagementStatus:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    this.importTermRiskManagementStatus(type);
                    return true;
                case TRANSACTION_importPreFirstGenACStatus:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    this.importPreFirstGenACStatus(type);
                    return true;
                // One-way: both arrays are read and passed on, and no reply is written.
                case TRANSACTION_importDataStorage:
                    data.enforceInterface(descriptor);
                    tags = data.createStringArray();
                    values = data.createStringArray();
                    this.importDataStorage(tags, values);
                    return true;
                // One-way. The listener binder is wrapped the same way as the transaction listener
                // above.
                case TRANSACTION_addEMVDataListener:
                    data.enforceInterface(descriptor);
                    EMVDataListenerV2 dataListener = EMVDataListenerV2.Stub.asInterface(data.readStrongBinder());
                    this.addEMVDataListener(dataListener);
                    return true;
                // The input array is passed in and only the int result goes back; the array itself
                // is not returned.
                case TRANSACTION_addDETData:
                    data.enforceInterface(descriptor);
                    srcData = data.createByteArray();
                    index = this.addDETData(srcData);
                    reply.writeNoException();
                    reply.writeInt(index);
                    return true;
                // type and index carry type and id; result holds the returned int, and only
                // dstData goes back after it, while srcData stays input only.
                case TRANSACTION_dataInputOutputProcess:
                    data.enforceInterface(descriptor);
                    type = data.readInt();
                    index = data.readInt();
                    srcData = data.createByteArray();
                    dstData = data.createByteArray();
                    result = this.dataInputOutputProcess(type, index, srcData, dstData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(dstData);
                    return true;
                // The tags are input only; tlvData is written back after the result int, as with
                // getTlv.
                case TRANSACTION_readKernelData:
                    data.enforceInterface(descriptor);
                    tags = data.createStringArray();
                    tlvData = data.createByteArray();
                    result = this.readKernelData(tags, tlvData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(tlvData);
                    return true;
                // Blocking with no result: the Proxy waits for this no-exception header.
                case TRANSACTION_sysKeyInputEvent:
                    data.enforceInterface(descriptor);
                    int event = data.readInt();
                    this.sysKeyInputEvent(event);
                    reply.writeNoException();
                    return true;
                // Answers the system's descriptor query with DESCRIPTOR; no token is checked for
                // this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The Stub is its own binder, so the local object is what a client receives when
         * asInterface finds it in the same process.
         */
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements EMVOptV2 {
            /**
             * The remote binder that every call is sent through; set once in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so passing the Proxy on to another
                // process passes the original service.
                return mRemote;
            }

            /**
             * Gives the same token the Stub checks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public int addAid(AidV2 aid) throws RemoteException {
                // Parcels come from a pool and are returned in the finally block, so they are
                // recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token must be the first thing written, because enforceInterface in the
                    // Stub reads it before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Presence flag: 1 followed by the object, or 0 alone, which the Stub turns
                    // back into null.
                    if (aid != null) {
                        data.writeInt(1);
                        aid.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flag 0 makes a blocking call: transact returns only after the Stub has
                    // written the whole reply.
                    this.mRemote.transact(Stub.TRANSACTION_addAid, data, reply, 0);
                    // Rethrows an exception the Stub wrote in place of the no-exception header;
                    // otherwise it consumes the header so the int that follows can be read.
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    // The reply is recycled before the data parcel; both happen whether the call
                    // succeeded or threw.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int deleteAid(String aidName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(aidName);
                    this.mRemote.transact(Stub.TRANSACTION_deleteAid, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                // Returned after the finally block has recycled both parcels, which is equivalent
                // to returning inside the try.
                return _result;
            }

            @Override
            public int addCapk(CapkV2 capk) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (capk != null) {
                        data.writeInt(1);
                        capk.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_addCapk, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int deleteCapk(String rid, String capkIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(rid);
                    data.writeString(capkIndex);
                    this.mRemote.transact(Stub.TRANSACTION_deleteCapk, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int setTerminalParam(EmvTermParamV2 param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_setTerminalParam, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int checkAidAndCapk() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_checkAidAndCapk, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int initEmvProcess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_initEmvProcess, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public void transactProcess(EMVTransDataV2 transData, EMVListenerV2 listener) throws RemoteException {
                // Only a data parcel is taken, because a one-way call gets no reply.
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder _result;
                    if (transData != null) {
                        data.writeInt(1);
                        transData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // A null listener goes over as a null binder, which the Stub turns back into a
                    // null listener.
                    if (listener != null) {
                        _result = listener.asBinder();
                    } else {
                        _result = null;
                    }

                    data.writeStrongBinder(_result);
                    // Flag 1 is IBinder.FLAG_ONEWAY: transact returns once the request is queued,
                    // and the reply parcel is null because nothing comes back.
                    this.mRemote.transact(Stub.TRANSACTION_transactProcess, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public int getTlv(int keyID, String tlvListTag, byte[] valueData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyID);
                    data.writeString(tlvListTag);
                    // The caller's buffer is sent whole, so its length sets the size of the array
                    // the implementation receives.
                    data.writeByteArray(valueData);
                    this.mRemote.transact(TRANSACTION_getTlv, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    // Copies the returned bytes into the caller's array in place;
                    // Parcel.readByteArray throws if the returned length differs from the caller's
                    // array length.
                    reply.readByteArray(valueData);
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getTlvList(int keyID, String[] tlvListTag, byte[] valueData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyID);
                    data.writeStringArray(tlvListTag);
                    data.writeByteArray(valueData);
                    this.mRemote.transact(TRANSACTION_getTlvList, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    reply.readByteArray(valueData);
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTlv(int i, String tag, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                // A reply parcel is taken even though nothing is returned, so that readException
                // can surface a remote exception.
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    data.writeString(tag);
                    data.writeString(value);
                    this.mRemote.transact(TRANSACTION_setTlv, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTlvList(int i, String[] strArr, String[] arrayStr1) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    data.writeStringArray(strArr);
                    data.writeStringArray(arrayStr1);
                    this.mRemote.transact(TRANSACTION_setTlvList, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void importAppSelect(int result) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    // One-way with a null reply, like transactProcess; the Stub writes nothing
                    // back for this code.
                    this.mRemote.transact(TRANSACTION_importAppSelect, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void importAppFinalSelectStatus(int result) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    this.mRemote.transact(TRANSACTION_importAppFinalSelectStatus, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void importPinInputStatus(int result, int arg) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    // Written after result, matching the Stub, which reads pinType first and
                    // inputResult second.
                    data.writeInt(arg);
                    this.mRemote.transact(TRANSACTION_importPinInputStatus, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void importSignatureStatus(int result) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    this.mRemote.transact(TRANSACTION_importSignatureStatus, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void importCertStatus(int result) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    this.mRemote.transact(TRANSACTION_importCertStatus, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void importCardNoStatus(int cardNoStatus) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cardNoStatus);
                    this.mRemote.transact(TRANSACTION_importCardNoStatus, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public int importOnlineProcStatus(int result, String[] strArr, String[] arrayStr1, byte[] data1) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    data.writeStringArray(strArr);
                    data.writeStringArray(arrayStr1);
                    data.writeByteArray(data1);
                    this.mRemote.transact(Stub.TRANSACTION_importOnlineProcStatus, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    // Copies the returned bytes into data1, under the same equal-length rule as
                    // getTlv.
                    reply.readByteArray(data1);
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int readTransLog(int tag, List<String> logdata) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(tag);
                    // The list's current contents are sent, and the Stub rebuilds them before
                    // calling the implementation.
                    data.writeStringList(logdata);
                    this.mRemote.transact(TRANSACTION_readTransLog, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    // Overwrites logdata in place with the returned entries, growing or trimming
                    // it to the returned count; for example, a list holding three entries becomes
                    // a list of five when five come back.
                    reply.readStringList(logdata);
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void abortTransactProcess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Blocking call with flag 0, unlike the one-way import calls, so the abort has
                    // been handled remotely before this returns.
                    this.mRemote.transact(TRANSACTION_abortTransactProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void importDataExchangeStatus(int cardNoStatus) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cardNoStatus);
                    // One-way, like the other status imports.
                    this.mRemote.transact(TRANSACTION_importDataExchangeStatus, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void transactProcessEx(Bundle bundle, EMVListenerV2 listener) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder _result;
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (listener != null) {
                        _result = listener.asBinder();
                    } else {
                        _result = null;
                    }

                    data.writeStrongBinder(_result);
                    // One-way, like transactProcess.
                    this.mRemote.transact(TRANSACTION_transactProcessEx, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public int queryECBalance(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Blocking call; the reply carries the int result, then a presence flag, then
                    // the Bundle if one is present.
                    this.mRemote.transact(TRANSACTION_queryECBalance, data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // The Stub writes 1 and the Bundle when the one it handed to the
                    // implementation is non-null; Bundle.readFromParcel then replaces the caller's
                    // Bundle contents with the returned ones.
                    if (_reply.readInt() != 0) {
                        bundle.readFromParcel(_reply);
                    }

                    return _result;

                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int addDrlLimitSet(DrlV2 limitsV2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (limitsV2 != null) {
                        data.writeInt(1);
                        limitsV2.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_addDrlLimitSet, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int deleteDrlLimitSet(String aidName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(aidName);
                    this.mRemote.transact(TRANSACTION_deleteDrlLimitSet, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public void setTermParamEx(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Blocking with no result, so the reply holds only the exception header.
                    this.mRemote.transact(TRANSACTION_setTermParamEx, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public int queryAidCapkList(int type, List<String> aidCapkList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeStringList(aidCapkList);
                    this.mRemote.transact(Stub.TRANSACTION_queryAidCapkList, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    // Overwrites aidCapkList in place, as readTransLog does with its list.
                    reply.readStringList(aidCapkList);
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public int transactPreProcess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_transactPreProcess, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int addRevocList(RevocListV2 revocList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (revocList != null) {
                        data.writeInt(1);
                        revocList.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Blocking; the reply is the exception header followed by one int.
                    this.mRemote.transact(TRANSACTION_addRevocList, data, reply, 0);
                    reply.readException();

                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int deleteRevocList(RevocListV2 revocList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (revocList != null) {
                        data.writeInt(1);
                        revocList.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_deleteRevocList, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int clearData(int dataType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(dataType);
                    this.mRemote.transact(TRANSACTION_clearData, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int setAccountDataSecParam(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_setAccountDataSecParam, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int getAccountSecData(int tlvList, String[] tag, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(tlvList);
                    data.writeStringArray(tag);
                    this.mRemote.transact(Stub.TRANSACTION_getAccountSecData, data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // The Stub always writes 1 for this call, so the returned Bundle contents are
                    // read into the caller's Bundle on every successful return.
                    if (_reply.readInt() != 0) {
                        bundle.readFromParcel(_reply);
                    }

                    return _result;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void importTermRiskManagementStatus(int result) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    // One-way, with no reply parcel.
                    this.mRemote.transact(TRANSACTION_importTermRiskManagementStatus, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void importPreFirstGenACStatus(int result) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    this.mRemote.transact(TRANSACTION_importPreFirstGenACStatus, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void importDataStorage(String[] arrayStr1, String[] strValue) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Both arrays go in one one-way request, tags first and values second.
                    data.writeStringArray(arrayStr1);
                    data.writeStringArray(strValue);
                    this.mRemote.transact(TRANSACTION_importDataStorage, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void addEMVDataListener(EMVDataListenerV2 dataListener) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder _result;
                    if (dataListener != null) {
                        _result = dataListener.asBinder();
                    } else {
                        _result = null;
                    }
                    // A null listener goes over as a null binder.
                    data.writeStrongBinder(_result);
                    this.mRemote.transact(TRANSACTION_addEMVDataListener, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public int addDETData(byte[] detData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the bytes go out; the reply holds just the exception header and the
                    // int.
                    data.writeByteArray(detData);
                    this.mRemote.transact(TRANSACTION_addDETData, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int dataInputOutputProcess(int type, int id, byte[] src, byte[] dst) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(id);
                    data.writeByteArray(src);
                    // dst is sent as well, so its length sets the size of the buffer the
                    // implementation fills.
                    data.writeByteArray(dst);
                    this.mRemote.transact(Stub.TRANSACTION_dataInputOutputProcess, data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Copies the returned dst bytes in place under the same equal-length rule as
                    // getTlv; src is not read back.
                    _reply.readByteArray(dst);
                    return _result;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int readKernelData(String[] strTag, byte[] src) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(strTag);
                    data.writeByteArray(src);
                    this.mRemote.transact(TRANSACTION_readKernelData, data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Copies the returned bytes into the caller's src array in place; this array
                    // is the output buffer, and its length must match the returned one.
                    _reply.readByteArray(src);
                    return _result;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sysKeyInputEvent(int event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(event);
                    // Blocking call: a key event is handed over and waited on, and the reply holds
                    // only the exception header.
                    this.mRemote.transact(Stub.TRANSACTION_sysKeyInputEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

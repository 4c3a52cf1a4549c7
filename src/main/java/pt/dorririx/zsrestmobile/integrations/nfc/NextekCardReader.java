/*
 * Reads contactless cards and magnetic stripe swipes on a payment terminal and reports each read
 * through an OnRead callback. The constructor asks the pay kernel to connect. Once it connects,
 * the reader objects are captured and a background thread starts. That thread loops: it opens both
 * readers and polls for contactless cards until the stripe check reports a swipe. It then reads
 * and decodes the tracks. canScan, callback and the reader objects are shared between the SDK
 * callbacks, stop() and that thread. stop() shuts everything down in order: thread first, then
 * callback, then SDK.
 */
package pt.dorririx.zsrestmobile.integrations.nfc;

import android.content.Context;

import com.cydelix.hardware.aidl.sysCard.SysCardOpt;
import com.cydelix.hardware.aidl.system.SysBaseOpt;

import java.util.Arrays;

import pos.paylib.posPayKernel;

import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.TrackCleaner;

public class NextekCardReader {

    /**
     * Filled on connect and cleared on disconnect; the read loop dereferences both without checks.
     */
    public SysBaseOpt basicOpt;
    public SysCardOpt syscardOpt;

    private posPayKernel mPosPayKernel;
    /**
     * Loop flag for the read thread; set before the thread starts and cleared first in stop().
     */
    private boolean canScan;
    private OnRead callback;

    private Thread dualThread;

    private boolean isConnected = false;

    public NextekCardReader(Context context, OnRead callback) {
        this.callback = callback;
        mPosPayKernel = posPayKernel.getInstance();

        posPayKernel.ConnectCallback connectCallback = new posPayKernel.ConnectCallback() {
            @Override
            public void onConnectPaySDK() {
                try{
                    basicOpt = mPosPayKernel.mBasicOpt;
                    syscardOpt = mPosPayKernel.mSysCardOpt;

                    isConnected = true;

                    // Reading starts only here, because the loop needs syscardOpt, which exists
                    // only after the connection.
                    startCardReading();

                    Logger.w("onConnectPaySDK");
                }catch (Exception | Error e){
                    Logger.w(e);
                }
            }

            @Override
            public void onDisconnectPaySDK() {
                Logger.w("onDisconnectPaySDK");
                basicOpt = null;
                syscardOpt = null;

                isConnected = false;
            }
        };

        mPosPayKernel.initPaySDK(context, connectCallback);
    }

    private void startCardReading(){
        canScan = true;
        try{
            dualThread = new DualThread();
            dualThread.start();
        }catch (Exception | Error e){
            Logger.w("Could not start NextekCardReader. Exception | UnsatisfiedLinkError " + e.getLocalizedMessage());
        }

    }

    /**
     * The flag is cleared first so both loops exit. interrupt wakes the 250 ms sleep, and join
     * waits for the thread to end. The callback is dropped only after that, so no read arrives
     * once stop() returns.
     */
    public void stop() {
        canScan = false;

        try{
            if(dualThread != null) {
                dualThread.interrupt();

                dualThread.join();
                dualThread = null;
            }
        }catch (Exception | Error e){
            Logger.w("Could not stop NextekCardReader. Exception | UnsatisfiedLinkError " + e.getLocalizedMessage());
        }

        callback = null;

        try{
            mPosPayKernel.destroyPaySDK();
        }catch (Exception | Error e){
            Logger.w(e);
        }
    }

    /**
     * Converts the first len bytes to two uppercase hex digits each, high nibble first; for
     * example, {0x0A, 0xF3} with len 2 gives "0AF3".
     */
    private static String bytearrayToHexString(byte[] data, int len) {
        String HEX_STRING = "0123456789ABCDEF";
        StringBuilder sb = new StringBuilder();
        byte hexValue;
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF before shifting stops sign extension. For the byte 0xF3 (-13), the
            // masked value 243 >> 4 is 15, giving 'F'. Unmasked, -13 >> 4 is -1, and charAt would
            // throw.
            hexValue = (byte) ((data[i] & 0xFF) >> 4);
            sb.append(HEX_STRING.charAt(hexValue));
            hexValue = (byte) (data[i] & 0x0F);
            sb.append(HEX_STRING.charAt(hexValue));
        }
        return sb.toString();
    }

    class DualThread extends Thread {
        @Override
        public void run() {
            synchronized (this) {
                read();
            }
        }

        /**
         * Buffers are allocated once and reused on every pass; the polling call fills the length
         * arrays, whose first byte gives the valid UID and ATS lengths.
         */
        private void read() {
            byte[] track1 = new byte[250];
            byte[] track2 = new byte[250];
            byte[] track3 = new byte[250];
            byte[] type = new byte[4];
            byte[] uid = new byte[10];
            byte[] length = new byte[1];
            byte[] ats = new byte[40];
            byte[] atsLength = new byte[1];
            byte[] sakArr = new byte[1];
            String uidStr;
            int ret = -1;

            try{
                while (canScan) {// Open the card reader and the contactless reader, then start checking for cards
                    syscardOpt.sysMcrOpen();
                    syscardOpt.sysPiccOpen();

                    ret = -1;
                    // Spins until sysMcrCheck returns 0, meaning a stripe swipe is waiting. Each
                    // pass also polls contactless, so NFC cards are reported from inside this
                    // loop, while the stripe read happens only after it ends.
                    while (canScan && ret != 0) {
                        try {
                            ret = syscardOpt.sysMcrCheck();
                            Logger.w("MSR_SCAN_NEXTEK", "Lib_McrCheck = " + ret);
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            Logger.w(e);
                        }

                        Logger.w("NFC_SCAN_NEXTEK", "Collect");
                        // A return of 0 means a contactless card answered; the UID hex string
                        // becomes the card number sent to the callback.
                        if (syscardOpt.sysPiccPolling(type, uid, length, ats, atsLength, sakArr) == 0) {
                            //read the ATS value
                            String ATR = bytearrayToHexString(ats, atsLength[0]);

                            //read the UID ,which regarded as card number
                            uidStr = bytearrayToHexString(uid, length[0]);
                            String message = "NFC: CardType: "+new String(type)+"\nUID: " + uidStr + "\nATS: " + ATR + "\nSAK: " + bytearrayToHexString(sakArr, 1);
                            Logger.w("NFC_SCAN_NEXTEK", message);
                            uidStr = uidStr.replaceAll("\\s","");

                            basicOpt.SpBeep();

                            if(callback!= null) callback.onRead(true, uidStr, message);
                        }
                    }
                    // Zeroing clears data from an earlier swipe; the trim() calls below then strip
                    // the trailing zero bytes, since trim removes every char up to the space
                    // character.
                    Arrays.fill(track1, (byte) 0x00);
                    Arrays.fill(track2, (byte) 0x00);
                    Arrays.fill(track3, (byte) 0x00);

                    // A positive result is treated as a bitmask of decoded tracks: bit 0 for track
                    // 1, bit 1 for track 2 and bit 2 for track 3. For example, 3 decodes tracks 1
                    // and 2 and skips track 3.
                    ret = syscardOpt.sysMcrRead((byte) 0, (byte) 0, track1, track2, track3);
                    Logger.log("MSR_SCAN_NEXTEK", "Lib_McrRead ret = " + ret);
                    if (ret > 0) {
                        String message = "";
                        String cardno = "";
                        String cardno1 = "";
                        String cardno2 = "";

                        boolean read = true;
                        String track1Text = "";
                        String track2Text = "";
                        String track3Text = "";
                        // Anything above 7 is not a valid mask, so nothing is decoded; the
                        // callback then gets false with an empty number and message, though the
                        // beep still sounds.
                        if (ret > 7) {
                            read = false;
                        } else if((ret & 0x01) == 1) {
                            track1Text = new String(track1).trim();
                            message += "Track1: " + track1Text;
                            cardno1 = TrackCleaner.Companion.removeSentinels(track1Text, 1);
                        }

                        if(read) {
                            if ((ret & 0x02) == 2) {
                                track2Text = new String(track2).trim();
                                message += "\nTrack2: " + track2Text;
                                cardno2 = TrackCleaner.Companion.removeSentinels(track2Text, 2);
                            }
                            if ((ret & 0x04) == 4) {
                                track3Text = new String(track3).trim();
                                message += "\nTrack3: " + track3Text;
                            }
                        }

                        Logger.w("MSR_SCAN_NEXTEK", "Lib_MsrRead succeed! " + message);
                        // Card number priority: track 1 without sentinels, then track 2 without
                        // sentinels, then the raw track 3 text.
                        if(!cardno1.isEmpty()) cardno = cardno1;
                        else if(!cardno2.isEmpty()) cardno = cardno2;
                        else if(!track3Text.isEmpty()) cardno = track3Text;

                        basicOpt.SpBeep();

                        if(callback!= null) callback.onRead(read, cardno, message);
                    }else{
                        Logger.w("MSR_SCAN_NEXTEK", "Lib_MsrRead failed!");
                        // Skipped once stop() has cleared the flag, so a read cut short by
                        // stopping is not reported as a failure.
                        if(canScan)
                            if(callback!= null) callback.onRead(false, "", "");
                    }
                }

            }catch (Exception | Error e){
                // Any throwable, such as a null syscardOpt after a disconnect, ends this thread;
                // scanning resumes only when startCardReading runs again.
                Logger.w(e);
            }

        }

    }
}

// Stand-in for com.rt.printerlibrary.factory.connect.SerailPortFactory (the library's spelling), part of the Rongta printer library (not served by any registry), written
// from PosPrinter's calls (TYPE_AP02: serial-port thermal printer).
// Its connection keeps what it is sent, so that a run shows the ticket the app composed.
package com.rt.printerlibrary.factory.connect;

import android.util.Log;

import com.rt.printerlibrary.bean.SerialPortConfigBean;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Makes serial-port printer connections. */
public class SerailPortFactory {

    public PrinterInterface create() {
        return new SerialPortInterface();
    }

    /** A serial-port connection that keeps each message written to it. */
    public static class SerialPortInterface implements PrinterInterface<SerialPortConfigBean> {

        private static final String TAG = "SerialPortInterface";

        /** What the printer was sent, one entry per call, in order (the device's one port). */
        public static final List<String> sent = new ArrayList<>();

        private SerialPortConfigBean config;
        private ConnectStateEnum state = ConnectStateEnum.NoConnect;

        @Override
        public void setConfigObject(SerialPortConfigBean configObject) {
            config = configObject;
        }

        @Override
        public void connect(SerialPortConfigBean configObject) {
            config = configObject;
            state = ConnectStateEnum.Connected;
            keep("open " + config);
        }

        @Override
        public void disConnect() {
            state = ConnectStateEnum.NoConnect;
            keep("close");
        }

        @Override
        public ConnectStateEnum getConnectState() {
            return state;
        }

        @Override
        public void writeMsg(byte[] data) {
            keep("bytes: " + new String(data, StandardCharsets.ISO_8859_1));
        }

        private void keep(String entry) {
            sent.add(entry);
            Log.i(TAG, entry);
        }
    }
}

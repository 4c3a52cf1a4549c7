/*
 * Talks to a network PED over a plain TCP socket. The host and port come from the two-argument
 * constructor or from addDevice, getDevices asks WifiSearch for candidates on the local network,
 * and setListener starts a TcpConnectThread that opens the socket and reports through the
 * ConnectionCallback. write and read use that socket only while it is open and connected, and
 * close2 closes it.
 */
package sibs.pedsdkandroidlib.sdk.services.communication;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.helpers.modifiers.Transform;
import sibs.pedsdkandroidlib.framework.services.communication.DeviceCommunicator;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;
import sibs.pedsdkandroidlib.framework.utils.Logging;
import sibs.pedsdkandroidlib.sdk.services.communication.host.WifiSearch;

/**
 * The Tcp communication layer abstracts the
 * android tcp service classes
 **/
public class TcpConnection implements DeviceCommunicator {

    /**
     * Assigned by the connect thread and read by write, read and close2; null until that thread
     * has run.
     */
    private Socket socket;
    private String host;
    private int port;

    /**
     * Leaves host null and port 0 until addDevice sets them.
     */
    TcpConnection() {
    }

    TcpConnection(String address, int port) {
        this.host = address;
        this.port = port;
    }

    @Override
    public int write(byte[] data) {
        try {
            // Returns the full length, e.g. 12 for a 12-byte command, or 0 when there is no open
            // connected socket or the write throws, including for null data.
            if (socket != null && !socket.isClosed() && socket.isConnected()) {
                Logging.logw("(MPOS) write", Transform.toVaxFormat(data));
                // A new buffered wrapper is made on each call and flushed before returning, so
                // nothing stays buffered between writes.
                OutputStream out = new BufferedOutputStream(socket.getOutputStream());
                out.write(data, 0, data.length);
                out.flush();
                return data.length;
            } else {
                Logging.logw("(MPOS) write", "Socket Closed");
            }
        } catch (Exception e) {
            Logging.logw("(MPOS) write", e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public List<Device> getDevices() {
        List<Device> devices = new ArrayList<>();
        try {
            WifiSearch instance = WifiSearch.getInstance(ApplicationLib.getContext());
            // Any failure in the search is logged, and an empty list is returned instead of an
            // exception.
            devices = instance.getListOfDevicesOnNetwork();
        } catch (Exception e) {
            Logging.logw("Ex TcpProvider", "getDevices\n " + e.getMessage());
        }
        return devices;
    }

    @Override
    public void addDevice(Device device) {
        // Only replaces the target; the next setListener connects a new socket to it.
        this.host = device.getAddress();
        this.port = device.getPort();
    }

    @Override
    public void setListener(ConnectionCallback connectionCallback) {
        Logging.logw("MPOS", "connect " + host + ":" + port);
        // Connecting runs on its own thread, so this returns at once and the result arrives
        // through the callback.
        new TcpConnectThread(connectionCallback).start();
    }

    @Override
    public byte[] read(int length) {
        try {
            // length is only logged: one read of up to 2048 bytes returns what the stream has,
            // e.g. 30 available bytes give a 30-byte array.
            if (socket != null && !socket.isClosed() && socket.isConnected()) {
                Logging.logw("(MPOS) read", String.valueOf(length));
                InputStream inputStream = socket.getInputStream();
                byte[] buffer = new byte[2048];
                // At end of stream this returns -1, which yields an empty array.
                int readCount = inputStream.read(buffer);
                byte[] readData = Arrays.copyOf(buffer, Math.max(readCount, 0));
                Logging.logw("MPOS", "(MPOS PED READ)" + Transform.toVaxFormat(readData));
                return readData;
            } else {
                Logging.logw("(MPOS) read", "Socket Closed");
            }
        } catch (IOException | NullPointerException e) {
            // Failures and a closed socket produce the same empty array as end of stream.
            Logging.logw("(MPOS) read", e.getMessage());
            e.printStackTrace();
        }
        return new byte[0];
    }

    @Override
    public void close2() {
        try {
            Logging.logw("MPOS", "disconnect tcp socket");
            // The closed socket stays in the field, so later write and read see isClosed and
            // return 0 or an empty array.
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the bare host first, then the host with the network domain appended, each connect
     * limited to 2.5 seconds.
     */
    class TcpConnectThread extends Thread {
        ConnectionCallback callback;

        TcpConnectThread(ConnectionCallback callback) {
            this.callback = callback;

        }

        @Override
        public void run() {
            try {
                Logging.logw("CONNECTION ATTEMPT 1 TO:", host);
                InetAddress inetAddress = InetAddress.getByName(host);
                socket = new Socket();
                // A resolve failure, a refused connection or a timeout throws IOException and
                // moves on to the second attempt.
                socket.connect(new InetSocketAddress(inetAddress, port), 2500);
                Logging.logw("MPOS", "socket connected");
                try {
                    // Waits 1.5 seconds before reporting; if interrupted it calls onConnectFailed
                    // and then still reaches onConnected.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    callback.onConnectFailed();
                }
                callback.onConnected();
            } catch (IOException e) {
                Logging.logw("ConnectThread", "Ex " + e.getMessage());
                // try to connect with full domain name
                try {
                    // The WifiSearch domain name is appended with no separator added here; a null
                    // host becomes the text "null".
                    String hostName = "" + host + WifiSearch.getDomainName();
                    Logging.logw("CONNECTION ATTEMPT 2 TO:", hostName);
                    InetAddress inetAddress = InetAddress.getByName(hostName);
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(inetAddress, port), 2500);
                    Logging.logw("MPOS", "socket connected");
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                        callback.onConnectFailed();
                    }
                    callback.onConnected();
                } catch (IOException e1) {
                    try {
                        // Closes the socket only if it reached the connected state, then reports
                        // failure.
                        if (socket != null && socket.isConnected()) {
                            socket.close();
                            Logging.logw("MPOS", "socket was closed");
                        }
                    } catch (Exception ex) {
                        Logging.logw("MPOS", ex.getMessage());
                    }
                    callback.onConnectFailed();
                }
            }
        }
    }

}

/*
 * Receives UDP broadcast datagrams on the port held by Global, parses each one from JSON into a
 * UDPMessage and hands it to every registered handler whose type pattern matches the message type.
 * initialize creates the handler list and starts a background receiver thread through
 * setMessageListener. That thread calls processResponse, which calls the listener built in
 * initialize, which loops over messageHandlers. All state is static and shared by the whole app:
 * the handler list and the current listener, thread and socket. initialize replaces the list, so
 * handlers registered before it are discarded and should be registered after it.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

public class UdpEvents {

    /**
     * The listener built in initialize returns true when at least one handler produced an object
     * for the message.
     */
    interface OnMessageReceivedListener {
        boolean OnMessageReceived(UDPMessage msg);
    }

    /**
     * Binds a regular expression on MessageType to a target class and a callback; String.matches
     * requires inType to match the whole type string.
     */
    public static class UDPMessageHandler {
        String inType;
        Class<?> outClass;
        OnUDPMessageHandleListener listener;
        public interface OnUDPMessageHandleListener {
            void OnHandleUDPMessage(Object item, UDPMessage message);
        };
        public UDPMessageHandler(String inType, Class<?> outClass, OnUDPMessageHandleListener listener) {
            this.inType = inType;
            this.outClass = outClass;
            this.listener = listener;
        }
        /**
         * Deserializes MessageBody into outClass only when MessageType matches inType; returns
         * null for a null message, a non-matching type or a parse failure, which is logged rather
         * than thrown.
         */
        Object handle(UDPMessage message) {
            try {
                if (message != null) {
                    if (message.MessageType != null && message.MessageType.matches(inType)) {
                        Gson g = new Gson();
                        return g.fromJson(message.MessageBody, outClass);
                    }
                }
            } catch (Exception e) {
                Logger.w(e);
            }
            return null;
        }
    }

    /**
     * Gson maps the JSON keys onto these field names; processResponse overwrites ServerAddress
     * with the sender's IP.
     */
    public static class UDPMessage {
        public int ProtocolVersion;
        public String MessageType;
        public String MessageTopic;
        public String ServerTime;

        public String  ServerAddress;

        public String MessageBody;
    }

    /**
     * Null until initialize or registerHandler creates it; the receiver thread reads it while
     * register and unregister calls change it.
     */
    private static ArrayList<UDPMessageHandler> messageHandlers;

    public static synchronized void initialize(final Context context) {
        // Replacing the list drops any handler registered earlier.
        messageHandlers = new ArrayList<>();
        setMessageListener(context, msg -> {
            boolean proc = false;
            if (messageHandlers != null) {
                try {
                    // Every matching handler runs, not just the first; an exception from one
                    // listener stops the rest for this message and is only logged.
                    for (UDPMessageHandler m : messageHandlers) {
                        Object r = m.handle(msg);
                        if (r != null) {
                            if (m.listener != null)
                                m.listener.OnHandleUDPMessage(r, msg);
                            proc = true;
                        }
                    }
                } catch (Exception e) {
                    Logger.w(e);
                }
            }
            return proc;
        });
    }

    private static void processResponse(String response, String serverAddress)
    {
        try
        {
            if (response != null && !response.isEmpty()) {
                Gson gson = new Gson();
                UDPMessage mgs = gson.fromJson(response, UDPMessage.class );
                mgs.ServerAddress = serverAddress;
                // An empty body becomes "{}" so Gson yields an empty object instead of null, and
                // matching handlers still fire for messages without a body.
                if (mgs.MessageBody == null || mgs.MessageBody.isEmpty())
                    mgs.MessageBody = "{}";
                if (receiveListener != null)
                    receiveListener.OnMessageReceived(mgs);
            }
        }
        catch (Exception e)
        {
          Logger.e("UdpEvents Error processing response : " + response, e);
        }
    }

    private static Thread receiveThread = null;
    private static OnMessageReceivedListener receiveListener = null;
    private static volatile DatagramSocket receiveSocket = null;

    private static void setMessageListener(final Context context, OnMessageReceivedListener listener)
    {
        // The old loop sees this interrupt once its blocked receive returns, either from its
        // timeout or from the socket close below.
        if (receiveThread != null)
            receiveThread.interrupt();
        // The previous thread's socket is closed now, so the new thread can bind the same port.
        if (receiveSocket != null)
            receiveSocket.close();
        receiveListener = listener;
        receiveThread = new Thread(() -> {
            DatagramSocket socket = null;
            try {
                if (receiveListener != null) {
                    WifiManager.MulticastLock broadcastLock = null;
                    // Holding a Wi-Fi multicast lock asks the platform not to filter incoming
                    // multicast and broadcast packets while the loop listens.
                    final WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifi != null) {
                        broadcastLock = wifi.createMulticastLock("broadcastlock");
                    }
                    // Binds every local interface on Global's brokerPort; receiveSocket is
                    // published so a later setMessageListener can close it from another thread,
                    // hence volatile.
                    socket = new DatagramSocket(Global.getInstance().brokerPort, InetAddress.getByName("0.0.0.0"));
                    receiveSocket = socket;
                    socket.setBroadcast(true);
                    // The 10-second timeout makes receive return even when no packets arrive, so
                    // the loop can check for interruption; the inner catch swallows the timeout.
                    socket.setSoTimeout( 10000);
                    socket.setReuseAddress(true);

                    while(!Thread.interrupted()) {
                        try {
                            if (broadcastLock != null && !broadcastLock.isHeld())
                                broadcastLock.acquire();
                            // Datagrams longer than 15000 bytes are cut to the buffer; the whole
                            // buffer is decoded, so trim strips the zero bytes left after a
                            // shorter payload.
                            byte[] recvBuf = new byte[15000];
                            DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);
                            socket.receive(packet);
                            processResponse( new String(packet.getData()).trim(), packet.getAddress().getHostAddress() );
                        } catch (Exception e) {
                        }
                    }
                    if (broadcastLock != null && broadcastLock.isHeld())
                        broadcastLock.release();
                }
            } catch (Exception e) {
                Logger.w(e);
            } finally {
                // Closes the socket even when setup fails after binding.
                if (socket != null)
                    socket.close();
            }
        });
        receiveThread.start();
    }

    /**
     * msgHandler must not be null; its inType is the pattern for unregisterHandler, so registering
     * "ORDER" twice keeps only the latest handler.
     */
    public static void registerHandler(UDPMessageHandler msgHandler)
    {
        unregisterHandler(msgHandler.inType);
        if (messageHandlers == null)
            messageHandlers = new ArrayList<>();
        messageHandlers.add(msgHandler);
    }

    public static void unregisterHandler(String inType) {
        if (messageHandlers != null && messageHandlers.size() > 0) {
            // Iterating over a copy lets matches be removed from the live list without a
            // ConcurrentModificationException.
            ArrayList<UDPMessageHandler> caux = new ArrayList<>( messageHandlers );
            for(UDPMessageHandler m: caux) {
                // The argument is the pattern and each stored inType is the subject, so "ORD.*"
                // removes both "ORDER" and "ORDERS".
                if (m.inType.matches(inType))
                    messageHandlers.remove(m);
            }
        }
    }

    public static void unregisterHandler(UDPMessageHandler msgHandler)
    {
        // Removes by identity, since UDPMessageHandler does not override equals.
        if (messageHandlers != null)
            messageHandlers.remove(msgHandler);
    }
}

// Stand-in for the SAPO Broker client, not served by any registry (written from the calls in
// integrations/meowallet/MeoWallet.java; the wire format is described below).
package pt.com.broker.client.nio;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import pt.com.broker.client.nio.events.NotificationListenerAdapter;
import pt.com.broker.client.nio.server.HostInfo;
import pt.com.broker.types.NetAction;
import pt.com.broker.types.NetBrokerMessage;
import pt.com.broker.types.NetNotification;
import pt.com.broker.types.NetProtocolType;

/**
 * Client of a message broker over one TCP connection.
 *
 * <p>Wire format (NetProtocolType.JSON): each message is one JSON object on one line, UTF-8,
 * ended by '\n'. The client sends
 * <pre>
 *   {"action":"subscribe","destination":"/q/name","destination_type":"QUEUE"}
 *   {"action":"unsubscribe","destination":"/q/name","destination_type":"QUEUE"}
 *   {"action":"ack","destination":"/q/name","message_id":"7"}
 * </pre>
 * and the broker sends
 * <pre>
 *   {"action":"accepted","destination":"/q/name"}       (answer to subscribe)
 *   {"action":"notification","destination":"/q/name","message_id":"7","payload":"text"}
 * </pre>
 * destination_type is QUEUE or TOPIC (NetAction.DestinationType); payload is the message text,
 * handed to the listener as its UTF-8 bytes. A notification is acknowledged when the listener
 * returns true. Lines with another action are ignored.
 *
 * <p>Network work (connect, writes) runs on one background thread in call order, so the calls
 * may be made from any thread; notifications are read and delivered on a second thread.
 */
public class BrokerClient {

    private final HostInfo host;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "broker-client");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private Socket socket;
    private Writer out;
    private volatile boolean closed;

    private static final class Subscription {
        final NetAction.DestinationType type;
        final NotificationListenerAdapter listener;
        final CompletableFuture<HostInfo> accepted = new CompletableFuture<>();

        Subscription(NetAction.DestinationType type, NotificationListenerAdapter listener) {
            this.type = type;
            this.listener = listener;
        }
    }

    /** A client with no broker address: it can be closed, but connect fails. */
    public BrokerClient(NetProtocolType protocolType) {
        this.host = null;
    }

    /** A client of the broker at host:port, speaking NetProtocolType.JSON. */
    public BrokerClient(String host, int port) {
        this.host = new HostInfo(host, port);
    }

    /** Opens the connection in the background; the future ends when it is open (or failed). */
    public Future<HostInfo> connect() {
        return CompletableFuture.supplyAsync(() -> {
            if (host == null) throw new IllegalStateException("no broker address");
            try {
                Socket s = new Socket(host.getHostname(), host.getPort());
                synchronized (this) {
                    if (closed) {
                        s.close();
                        throw new IOException("client closed");
                    }
                    socket = s;
                    out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                }
                Thread reader = new Thread(() -> read(s), "broker-client-reader");
                reader.setDaemon(true);
                reader.start();
                return host;
            } catch (IOException e) {
                throw new IllegalStateException("cannot connect to broker " + host, e);
            }
        }, writer);
    }

    /**
     * Subscribes the listener to the destination. The future ends with the broker's address when
     * the broker accepts the subscription, or fails if the connection fails or is closed first.
     */
    public Future<HostInfo> subscribe(String destination, NetAction.DestinationType type,
                                      NotificationListenerAdapter listener) {
        Subscription subscription = new Subscription(type, listener);
        subscriptions.put(destination, subscription);
        if (!send(message("subscribe", destination, type))) {
            subscription.accepted.completeExceptionally(new IOException("client closed"));
        }
        return subscription.accepted;
    }

    /** Stops the notifications of the destination. */
    public void unsubscribe(NetAction.DestinationType type, String destination) {
        Subscription subscription = subscriptions.remove(destination);
        if (subscription != null) {
            subscription.accepted.completeExceptionally(new IOException("unsubscribed"));
        }
        send(message("unsubscribe", destination, type));
    }

    /** Closes the connection after the writes already asked for; the client cannot be reused. */
    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }
        try {
            writer.execute(this::closeSocket);
        } catch (RejectedExecutionException ignored) {
        }
        writer.shutdown();
        failPending(new IOException("client closed"));
    }

    private static JsonObject message(String action, String destination, NetAction.DestinationType type) {
        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        json.addProperty("destination", destination);
        json.addProperty("destination_type", type.name());
        return json;
    }

    /** Queues one line for the writing thread; false if the client is closed. */
    private boolean send(JsonObject json) {
        if (closed) return false;
        try {
            writer.execute(() -> {
                try {
                    synchronized (this) {
                        if (out == null) throw new IOException("not connected");
                        out.write(json.toString());
                        out.write('\n');
                        out.flush();
                    }
                } catch (IOException e) {
                    failPending(e);
                }
            });
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    private void read(Socket s) {
        IOException end = new IOException("connection closed");
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject json;
                try {
                    json = JsonParser.parseString(line).getAsJsonObject();
                } catch (RuntimeException e) {
                    continue;
                }
                String action = text(json, "action");
                String destination = text(json, "destination");
                Subscription subscription = destination == null ? null : subscriptions.get(destination);
                if (subscription == null) continue;
                if ("accepted".equals(action)) {
                    subscription.accepted.complete(host);
                } else if ("notification".equals(action)) {
                    String payload = text(json, "payload");
                    NetBrokerMessage body = new NetBrokerMessage(
                            (payload == null ? "" : payload).getBytes(StandardCharsets.UTF_8));
                    String id = text(json, "message_id");
                    if (subscription.listener.onMessage(new NetNotification(body), host) && id != null) {
                        JsonObject ack = new JsonObject();
                        ack.addProperty("action", "ack");
                        ack.addProperty("destination", destination);
                        ack.addProperty("message_id", id);
                        send(ack);
                    }
                }
            }
        } catch (IOException e) {
            end = e;
        }
        failPending(end);
        closeSocket();
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private void failPending(IOException e) {
        for (Subscription subscription : subscriptions.values()) {
            subscription.accepted.completeExceptionally(e);
        }
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        out = null;
    }
}

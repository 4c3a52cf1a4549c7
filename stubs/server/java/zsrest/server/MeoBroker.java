// Stand-in for the message broker that MEO Wallet uses to push payment notifications to the app
// (integrations/meowallet/MeoWallet.java, through the BrokerClient stand-in in
// stubs/android/pt/com/broker). It is not part of the app: tests start it in-process, or run main.
//
// How a MEO Wallet payment reaches the app:
// - MeoWallet posts the checkout to the MEO Wallet HTTP API, then registers the device at
//   .../api/v2/operations/notifyme; the answer's "callback" is a URI whose host is the broker host
//   and whose path is the queue, e.g. "broker://127.0.0.1/meowallet/pos/DEVICE". The app connects
//   to that host on the fixed port 3323 (DEFAULT_PORT) and subscribes to the path as a QUEUE.
// - A payment result is a notification on that queue whose payload is the JSON of
//   paymentCallback(...): {"event":"COMPLETED","ext_invoiceid":...,"operation_id":...,
//   "operation_status":...,"amount":...,"currency":"EUR","method":...}. The app acts only on event
//   COMPLETED with the ext_invoiceid of the sale on screen (it acknowledges that one); it then
//   posts the payload to .../api/v2/callback/verify and reports the payment paid on HTTP 200.
//   Any other event or invoice is left unacknowledged and changes nothing (a refused payment
//   is not reported: the QR dialog stays until the user cancels it or checks by hand).
//
// Wire format (see BrokerClient): one JSON object per line. The client sends subscribe /
// unsubscribe / ack, the broker answers a subscribe with {"action":"accepted","destination":d}
// and delivers {"action":"notification","destination":d,"message_id":id,"payload":text}.
package zsrest.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Accepts subscriptions to destinations and delivers what a test publishes. A QUEUE message goes
 * to one queue subscriber (the earliest), a TOPIC subscriber gets every message of its
 * destination; a message nobody is subscribed to waits for the first subscription to its
 * destination. All state is in memory and starts empty.
 */
public final class MeoBroker {

    /** The port MeoWallet connects to (fixed there). */
    public static final int DEFAULT_PORT = 3323;

    private static MeoBroker instance;

    /** One connected client and its subscriptions (destination to QUEUE or TOPIC). */
    private final class Connection {
        final Socket socket;
        final Writer out;
        final Map<String, String> subscriptions = new LinkedHashMap<>();

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void send(JsonObject json) {
            synchronized (out) {
                try {
                    out.write(json.toString());
                    out.write('\n');
                    out.flush();
                } catch (IOException e) {
                    drop(this);
                }
            }
        }
    }

    private ServerSocket server;
    private ExecutorService workers;
    private final List<Connection> connections = new ArrayList<>();
    private final Map<String, List<JsonObject>> waiting = new LinkedHashMap<>();
    private final Set<String> acknowledged = new HashSet<>();
    private int nextId = 1;

    private MeoBroker() {
    }

    // ---------------------------------------------------------------- in-process use (tests)

    /** Starts the broker on 127.0.0.1:port (0 picks a free port; the app uses DEFAULT_PORT). */
    public static synchronized MeoBroker start(int port) throws IOException {
        if (instance != null) instance.shutdown();
        MeoBroker broker = new MeoBroker();
        broker.listen(port);
        instance = broker;
        return broker;
    }

    /** Stops the broker started by start, if any. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    /** The running broker, or null. */
    public static synchronized MeoBroker get() {
        return instance;
    }

    public int port() {
        return server.getLocalPort();
    }

    /**
     * Publishes a notification with this payload (text) to the destination and returns its
     * message id.
     */
    public synchronized String publish(String destination, String payload) {
        JsonObject message = new JsonObject();
        message.addProperty("action", "notification");
        message.addProperty("destination", destination);
        message.addProperty("message_id", String.valueOf(nextId++));
        message.addProperty("payload", payload);
        boolean delivered = false;
        Connection queueConsumer = null;
        for (Connection connection : connections) {
            String type = connection.subscriptions.get(destination);
            if ("TOPIC".equals(type)) {
                connection.send(message);
                delivered = true;
            } else if (type != null && queueConsumer == null) {
                queueConsumer = connection;
            }
        }
        if (queueConsumer != null) {
            queueConsumer.send(message);
            delivered = true;
        }
        if (!delivered) waiting.computeIfAbsent(destination, d -> new ArrayList<>()).add(message);
        return message.get("message_id").getAsString();
    }

    /** True once a client acknowledged the message (its listener handled it). */
    public synchronized boolean isAcknowledged(String messageId) {
        return acknowledged.contains(messageId);
    }

    /** True while some client is subscribed to the destination. */
    public synchronized boolean isSubscribed(String destination) {
        for (Connection connection : connections) {
            if (connection.subscriptions.containsKey(destination)) return true;
        }
        return false;
    }

    /**
     * The payload MEO Wallet pushes for an operation, in the shape MeoWallet reads: event is
     * "COMPLETED" for a paid checkout (any other value, e.g. "FAIL", is ignored by the app).
     */
    public static String paymentCallback(String invoiceId, String event, double amount) {
        JsonObject json = new JsonObject();
        json.addProperty("event", event);
        json.addProperty("operation_id", UUID.randomUUID().toString());
        json.addProperty("operation_status", event);
        json.addProperty("ext_invoiceid", invoiceId);
        json.addProperty("amount", amount);
        json.addProperty("currency", "EUR");
        json.addProperty("method", "WALLET");
        return json.toString();
    }

    // ---------------------------------------------------------------- standalone use

    /**
     * Arguments: [port]. Each line read from standard input, "destination payload", is
     * published.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        MeoBroker broker = start(port);
        System.out.println("MEO Wallet broker stand-in on 127.0.0.1:" + broker.port());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            int space = line.indexOf(' ');
            if (space <= 0) continue;
            System.out.println("published " + broker.publish(line.substring(0, space), line.substring(space + 1)));
        }
    }

    // ---------------------------------------------------------------- connections

    private void listen(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "meo-broker");
            t.setDaemon(true);
            return t;
        });
        workers.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Connection connection = new Connection(socket);
                    synchronized (this) {
                        connections.add(connection);
                    }
                    workers.execute(() -> serve(connection));
                } catch (IOException e) {
                    // closed by shutdown, or a failed accept: keep listening while open
                }
            }
        });
    }

    private void serve(Connection connection) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject json;
                try {
                    json = JsonParser.parseString(line).getAsJsonObject();
                } catch (RuntimeException e) {
                    continue;
                }
                handle(connection, json);
            }
        } catch (IOException ignored) {
        }
        drop(connection);
    }

    private synchronized void handle(Connection connection, JsonObject json) {
        String action = text(json, "action");
        String destination = text(json, "destination");
        if (action == null || destination == null) return;
        switch (action) {
            case "subscribe": {
                String type = "TOPIC".equals(text(json, "destination_type")) ? "TOPIC" : "QUEUE";
                connection.subscriptions.put(destination, type);
                JsonObject accepted = new JsonObject();
                accepted.addProperty("action", "accepted");
                accepted.addProperty("destination", destination);
                connection.send(accepted);
                List<JsonObject> pending = waiting.remove(destination);
                if (pending != null) {
                    for (JsonObject message : pending) connection.send(message);
                }
                break;
            }
            case "unsubscribe":
                connection.subscriptions.remove(destination);
                break;
            case "ack": {
                String id = text(json, "message_id");
                if (id != null) acknowledged.add(id);
                break;
            }
            default:
                break;
        }
    }

    private synchronized void drop(Connection connection) {
        connections.remove(connection);
        try {
            connection.socket.close();
        } catch (IOException ignored) {
        }
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private synchronized void shutdown() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Connection connection : new ArrayList<>(connections)) drop(connection);
        workers.shutdownNow();
    }
}

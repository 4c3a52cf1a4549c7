// Stand-in for the restaurant server that the app talks to (JSON over HTTP at prefApiURL, UDP
// announces and events). It is not part of the app: tests start it in-process, the README shows
// how to run it on its own.
package zsrest.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Serves POST /interface/method. The request body is {ClassName: object} or the object itself;
 * the reply is {"content": "<json text>"} (content null when there is nothing to return), and an
 * error is a non-2xx reply {"error": text, "errorcode": n} (plus "print": [] for the bill calls, as
 * the app only shows a bill error that comes with a document list). Announces itself over UDP
 * (ServerAnnounce) to 127.0.0.1 on the app's broker port at start and every few seconds, and
 * sends CaixaStatusChanged, AvailabilityHasChanged and ConsumoChanges when its state changes.
 */
public final class RestaurantServer {

    public static final int DEFAULT_PORT = 8090;
    public static final int DEFAULT_UDP_PORT = 1883;
    private static final long ANNOUNCE_SECONDS = 2;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static RestaurantServer instance;

    private final Path dataFile;
    private final int udpPort;
    private final Store store;
    private final Map<String, Store.Handler> routes = new TreeMap<>();
    private HttpServer http;
    private ExecutorService workers;
    private ScheduledExecutorService announcer;
    private DatagramSocket udp;

    /** Error reply: HTTP status, the app's error code and text, and extra fields of the body. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int errorcode;
        final transient JsonObject extra = new JsonObject();

        ApiError(int status, int errorcode, String message) {
            super(message);
            this.status = status;
            this.errorcode = errorcode;
        }

        ApiError withPrint() {
            extra.add("print", new com.google.gson.JsonArray());
            return this;
        }
    }

    private RestaurantServer(Path dataFile, int udpPort) throws IOException {
        this.dataFile = dataFile;
        this.udpPort = udpPort;
        this.store = new Store(readData(dataFile), udpPort, this::sendEvent);
        store.register(routes);
    }

    // ---------------------------------------------------------------- in-process use (tests)

    /** Starts the server on 127.0.0.1:port (0 picks a free port) with stubs/server/data.json. */
    public static synchronized RestaurantServer start(int port) throws IOException {
        return start(port, defaultDataFile(), DEFAULT_UDP_PORT);
    }

    public static synchronized RestaurantServer start(int port, Path dataFile, int udpPort) throws IOException {
        if (instance != null) instance.shutdown();
        RestaurantServer server = new RestaurantServer(dataFile, udpPort);
        server.listen(port);
        instance = server;
        return server;
    }

    /** Stops the server started by start, if any. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    /** Puts the running server back to the state of its data file. */
    public static synchronized void reset() throws IOException {
        if (instance != null) instance.store.load(readData(instance.dataFile));
    }

    /** The running server, or null. */
    public static synchronized RestaurantServer get() {
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "127.0.0.1:port", the value the app keeps in prefApiURL. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** The server's state, for tests that check what a flow left behind. */
    public Store store() {
        return store;
    }

    /** Sends a ServerAnnounce now instead of waiting for the next period. */
    public void announce() {
        JsonObject body = new JsonObject();
        body.addProperty("HttpPort", port());
        body.addProperty("Caixa", store.caixaNumber());
        body.addProperty("Posto", store.posto());
        sendEvent("ServerAnnounce", body);
    }

    // ---------------------------------------------------------------- standalone use

    /** Arguments: [port] [--udp-port n] [--data file]. */
    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        int udpPort = DEFAULT_UDP_PORT;
        Path data = defaultDataFile();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--udp-port") && i + 1 < args.length) udpPort = Integer.parseInt(args[++i]);
            else if (args[i].equals("--data") && i + 1 < args.length) data = Paths.get(args[++i]);
            else port = Integer.parseInt(args[i]);
        }
        RestaurantServer server = start(port, data, udpPort);
        System.out.println("Restaurant server stand-in on http://" + server.address()
                + " (data " + data.toAbsolutePath().normalize() + ", announces to UDP 127.0.0.1:" + udpPort + ")");
    }

    // ---------------------------------------------------------------- internals

    private static Path defaultDataFile() {
        String property = System.getProperty("zsrest.server.data");
        if (property != null && !property.isEmpty()) return Paths.get(property);
        for (String candidate : new String[]{"stubs/server/data.json", "data.json", "../data.json", "../../data.json"}) {
            Path path = Paths.get(candidate);
            if (Files.isRegularFile(path)) return path;
        }
        return Paths.get("stubs/server/data.json");
    }

    private static JsonObject readData(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        workers = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "zsrest-server-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::handle);
        http.start();
        udp = new DatagramSocket();
        announcer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "zsrest-server-udp");
            t.setDaemon(true);
            return t;
        });
        announcer.scheduleAtFixedRate(this::announce, 0, ANNOUNCE_SECONDS, TimeUnit.SECONDS);
    }

    private void shutdown() {
        if (announcer != null) announcer.shutdownNow();
        if (http != null) http.stop(0);
        if (workers != null) workers.shutdownNow();
        if (udp != null) udp.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            Store.Handler handler = routes.get(method);
            if (handler == null) throw new ApiError(404, 404, "Método desconhecido: " + method);
            JsonObject request = unwrap(readBody(exchange.getRequestBody()));
            JsonElement content;
            synchronized (store) {
                content = handler.handle(request);
            }
            reply.add("content", content == null || content.isJsonNull()
                    ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(GSON.toJson(content)));
        } catch (ApiError e) {
            status = e.status;
            reply.addProperty("error", e.getMessage());
            reply.addProperty("errorcode", e.errorcode);
            for (Map.Entry<String, JsonElement> entry : e.extra.entrySet()) reply.add(entry.getKey(), entry.getValue());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            // Not JSON, or a field of the wrong kind (an object where a number goes, ...).
            status = 400;
            reply.addProperty("error", "Pedido inválido: " + e.getMessage());
            reply.addProperty("errorcode", 400);
        } catch (RuntimeException e) {
            status = 500;
            reply.addProperty("error", "Erro interno do servidor: " + e);
            reply.addProperty("errorcode", 500);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** {ClassName: {...}} gives the inner object; any other object is the request itself. */
    private static JsonObject unwrap(String body) {
        if (body == null || body.trim().isEmpty()) return new JsonObject();
        JsonElement root = JsonParser.parseString(body);
        if (!root.isJsonObject()) throw new ApiError(400, 400, "O corpo do pedido não é um objeto JSON");
        JsonObject object = root.getAsJsonObject();
        if (object.size() == 1) {
            JsonElement inner = object.entrySet().iterator().next().getValue();
            if (inner.isJsonObject()) return inner.getAsJsonObject();
        }
        return object;
    }

    /** One UDP frame in the shape UdpEvents reads; the body travels as JSON text. */
    private void sendEvent(String type, JsonObject body) {
        DatagramSocket socket = udp;
        if (socket == null || socket.isClosed()) return;
        JsonObject frame = new JsonObject();
        frame.addProperty("ProtocolVersion", 1);
        frame.addProperty("MessageType", type);
        frame.addProperty("MessageTopic", type);
        frame.addProperty("ServerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        frame.addProperty("MessageBody", GSON.toJson(body));
        byte[] data = GSON.toJson(frame).getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), udpPort));
        } catch (IOException ignored) {
            // Nobody listening is not an error: the app may not be running.
        }
    }
}

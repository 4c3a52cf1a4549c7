// Stand-in for the cloud POS API (Zapi) as the app's MB WAY payment uses it: JSON over HTTP at the
// address of the setting "pref_ZS_API_URL" (ZapiModule's base URL, https://pos-api.example when
// unset). Tests start it in-process on a free loopback port and store address() in that setting.
//
// Rules it keeps:
// - POST v2.8/auth/authenticate {"user": {loja, nif, nome, password, type}} logs in the account
//   NIF / LOGIN / PASSWORD and answers a new auth_hash; other credentials get HTTP 401.
// - POST v2.0|v2.3/mbway/{chargeTransaction, getInstance, cancelTransaction} take
//   {"auth_hash": ..., "mbwaytransaction": {...}}; an unknown auth_hash gets HTTP 401 (the app
//   logs in again).
// - chargeTransaction sends the payment request to the customer's phone: identificador must be
//   "<country code>#<9 digits>" and valor_compra above 0, or statusCode "101" (refused request).
//   The request is answered with statusCode "000" and a new id_transacao.
// - The customer answers on the phone at once: an amount whose cents are 99 is refused (getInstance
//   answers statusCode "020", "Recusado pelo cliente"), any other is paid (statusCode "000" with
//   the payment's token and timestamp). A cancelled transaction answers statusCode "030".
// - An SPG (v2.3, spg2 true) transaction reports its state in statusMessage as the gateway does:
//   "Pending" after the charge, then "Success" or "Declined".
// Replies are {"Response": {"Content": {"mbwaytransaction": {...}}, "StatusCode": 200,
// "StatusMessage": "OK"}} in the shape of ZapiRW / MBWayTransactionResponse.
package zsrest.server;

import static zsrest.server.LoopbackHttp.body;
import static zsrest.server.LoopbackHttp.cents;
import static zsrest.server.LoopbackHttp.json;
import static zsrest.server.LoopbackHttp.parseObject;
import static zsrest.server.LoopbackHttp.string;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Serves the login and the three MB WAY calls of the POS API; all state is in memory. */
public final class MbwayServer {

    public static final String NIF = "509999990";
    public static final String LOGIN = "mbway";
    public static final String PASSWORD = "segredo";

    /** One payment request sent to a customer's phone. */
    public static final class Payment {
        public final String id;
        public final String phone;
        public final long cents;
        public final int tpa;
        public final boolean spg;
        /** "paid", "refused" or "cancelled". */
        public String state;
        public final String token;
        public final String timestamp;

        Payment(String id, String phone, long cents, int tpa, boolean spg) {
            this.id = id;
            this.phone = phone;
            this.cents = cents;
            this.tpa = tpa;
            this.spg = spg;
            // The customer answers at once: cents 99 are refused.
            this.state = cents % 100 == 99 ? "refused" : "paid";
            this.token = "paid".equals(state) ? UUID.randomUUID().toString() : null;
            this.timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
        }
    }

    private LoopbackHttp http;
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private int nextId = 1;

    private MbwayServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static MbwayServer start(int port) throws IOException {
        MbwayServer server = new MbwayServer();
        server.http = LoopbackHttp.start(server, port, server::handle);
        return server;
    }

    public static void stop() {
        LoopbackHttp.stop(MbwayServer.class);
    }

    /** "http://127.0.0.1:port", the value of pref_ZS_API_URL (the app adds the slash). */
    public String address() {
        return http.url("");
    }

    /** The payment with this id or token, or null. */
    public synchronized Payment payment(String idOrToken) {
        for (Payment p : payments.values()) {
            if (p.id.equals(idOrToken) || idOrToken.equals(p.token)) return p;
        }
        return null;
    }

    public synchronized int paymentCount() {
        return payments.size();
    }

    public static void main(String[] args) throws IOException {
        MbwayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("MB WAY (POS API) stand-in on " + server.address());
    }

    // ---------------------------------------------------------------- calls

    private int login(JsonObject body, JsonObject[] reply) {
        JsonObject user = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : new JsonObject();
        if (!NIF.equals(string(user, "nif")) || !LOGIN.equals(string(user, "nome")) || !PASSWORD.equals(string(user, "password"))) {
            reply[0] = envelope(null, 401, "Invalid credentials");
            return 401;
        }
        String hash = UUID.randomUUID().toString();
        sessions.add(hash);
        JsonObject content = new JsonObject();
        content.addProperty("auth_hash", hash);
        reply[0] = envelope(content, 200, "OK");
        return 200;
    }

    private int mbway(String call, boolean spgVersion, JsonObject body, JsonObject[] reply) {
        if (!sessions.contains(string(body, "auth_hash"))) {
            reply[0] = envelope(null, 401, "Unauthorized");
            return 401;
        }
        JsonObject request = body.has("mbwaytransaction") && body.get("mbwaytransaction").isJsonObject()
                ? body.getAsJsonObject("mbwaytransaction") : new JsonObject();
        JsonObject tx = new JsonObject();
        switch (call) {
            case "chargeTransaction": {
                String phone = string(request, "identificador");
                Long cents = cents(request.get("valor_compra"));
                if (phone == null || !phone.matches("\\d{1,4}#\\d{9}") || cents == null || cents <= 0) {
                    tx.addProperty("statusCode", "101");
                    tx.addProperty("statusMessage", "Pedido recusado: telemóvel ou valor inválido");
                    break;
                }
                JsonElement tpa = request.get("id_tpa");
                Payment p = new Payment(String.format(Locale.ROOT, "MBW%08d", nextId++), phone, cents,
                        tpa == null ? 0 : tpa.getAsInt(), spgVersion && bool(request, "spg2"));
                payments.put(p.id, p);
                tx.addProperty("id_transacao", p.id);
                tx.addProperty("statusCode", "000");
                tx.addProperty("statusMessage", p.spg ? "Pending" : "Pedido enviado ao telemóvel");
                break;
            }
            case "getInstance": {
                Payment p = payments.get(string(request, "id_transacao"));
                if (p == null) {
                    tx.addProperty("statusCode", "404");
                    tx.addProperty("statusMessage", "Transação desconhecida");
                    break;
                }
                tx.addProperty("id_transacao", p.id);
                // The state was settled when the charge was made, so no call ever sees a payment
                // still waiting; a real MB WAY request stays open until the customer answers on
                // the phone.
                if ("paid".equals(p.state)) {
                    tx.addProperty("statusCode", "000");
                    tx.addProperty("statusMessage", p.spg ? "Success" : "Pagamento efetuado");
                    tx.addProperty("token", p.token);
                    tx.addProperty("timestamp", p.timestamp);
                } else if ("refused".equals(p.state)) {
                    tx.addProperty("statusCode", "020");
                    tx.addProperty("statusMessage", p.spg ? "Declined" : "Recusado pelo cliente");
                } else {
                    tx.addProperty("statusCode", "030");
                    tx.addProperty("statusMessage", p.spg ? "Declined" : "Transação cancelada");
                }
                break;
            }
            default: { // cancelTransaction
                Payment p = payments.get(string(request, "id_transacao"));
                if (p == null || "paid".equals(p.state)) {
                    tx.addProperty("statusCode", "040");
                    tx.addProperty("statusMessage", p == null ? "Transação desconhecida" : "Transação já paga");
                    break;
                }
                p.state = "cancelled";
                tx.addProperty("id_transacao", p.id);
                tx.addProperty("statusCode", "000");
                tx.addProperty("statusMessage", "Transação cancelada");
            }
        }
        JsonObject content = new JsonObject();
        content.add("mbwaytransaction", tx);
        reply[0] = envelope(content, 200, "OK");
        return 200;
    }

    // ---------------------------------------------------------------- internals

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        JsonObject[] reply = new JsonObject[1];
        int status;
        try {
            JsonObject body = parseObject(body(exchange));
            synchronized (this) {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    reply[0] = envelope(null, 405, "Method not allowed");
                    status = 405;
                } else if (path.equals("v2.8/auth/authenticate")) {
                    status = login(body, reply);
                } else if (path.matches("v2\\.[03]/mbway/(chargeTransaction|getInstance|cancelTransaction)")) {
                    status = mbway(path.substring(path.lastIndexOf('/') + 1), path.startsWith("v2.3"), body, reply);
                } else {
                    reply[0] = envelope(null, 404, "Unknown path: " + path);
                    status = 404;
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            reply[0] = envelope(null, 400, "Bad request: " + e.getMessage());
            status = 400;
        }
        json(exchange, status, reply[0]);
    }

    private static JsonObject envelope(JsonObject content, int code, String message) {
        JsonObject response = new JsonObject();
        response.add("Content", content);
        response.addProperty("StatusCode", code);
        response.addProperty("StatusMessage", message);
        JsonObject outer = new JsonObject();
        outer.add("Response", response);
        return outer;
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v != null && v.isJsonPrimitive() && v.getAsBoolean();
    }
}

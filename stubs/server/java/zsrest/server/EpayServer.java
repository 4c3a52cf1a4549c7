// Stand-in for the Euronet epay card-payment web service ("eposly": JSON over HTTP, HTTP Basic
// with the epay user and password) that the app's EpayEuronetActivity calls through
// EpayEuronetAPI. It is not part of the app: tests start it in-process on a free port and point the
// app at it with the setting "epay_base_url" (read by EpayModule.provideEuronetApi; baseUrl()
// gives the value), or run main.
//
// Rules it keeps:
// - Every call needs Authorization: Basic USER:PASSWORD, else HTTP 401 with an errorDescription
//   and no rc.
// - TERMINAL-ID must be TERMINAL_ID (rc 58), AMOUNT a positive number of cents (rc 13) and
//   TRANSID not empty (rc 30).
// - POST eposly/pay charges AMOUNT under TRANSID: a TRANSID already used gives rc 94; an amount
//   whose cents are 99 (1099, 99, ...) is refused with rc 05 ("Do not honor"); any other is
//   approved (rc 00) with a new retrieval reference number (rrn) and authorisation id (aid).
// - POST eposly/refund gives back AMOUNT of the approved payment named by TRANSID (its rrn, as the
//   app passes it, or its own TRANSID): unknown gives rc 12, more than is left to refund rc 13.
// - POST eposly/status answers again the last reply given for TRANSID (rc 12 when none).
// Business results come with HTTP 200; a body that is not JSON gives HTTP 400, an unknown path 404.
package zsrest.server;

import static zsrest.server.LoopbackHttp.basicAuth;
import static zsrest.server.LoopbackHttp.body;
import static zsrest.server.LoopbackHttp.json;
import static zsrest.server.LoopbackHttp.parseObject;
import static zsrest.server.LoopbackHttp.string;
import static zsrest.server.LoopbackHttp.wholeNumber;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves pay, refund and status, answering in the shape of EpayResponse. All state is in memory
 * and starts empty.
 */
public final class EpayServer {

    public static final String USER = "zsrest";
    public static final String PASSWORD = "epay-test";
    public static final String TERMINAL_ID = "EP000001";
    static final String MERCHANT_ID = "400000000000001";

    /** An approved payment and what has been refunded of it. */
    static final class Payment {
        final String transId;
        final String rrn;
        final long cents;
        long refundedCents;

        Payment(String transId, String rrn, long cents) {
            this.transId = transId;
            this.rrn = rrn;
            this.cents = cents;
        }
    }

    private LoopbackHttp http;

    private long nextNumber = 1;
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Map<String, JsonObject> lastReplies = new LinkedHashMap<>();

    private EpayServer() {
    }

    // ---------------------------------------------------------------- in-process use (tests)

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static EpayServer start(int port) throws IOException {
        EpayServer server = new EpayServer();
        server.http = LoopbackHttp.start(server, port, server::handle);
        return server;
    }

    /** Stops the server started by start, if any. */
    public static void stop() {
        LoopbackHttp.stop(EpayServer.class);
    }

    /** "http://127.0.0.1:port/eposly/", the value of the app's setting epay_base_url. */
    public String baseUrl() {
        return http.url("/eposly/");
    }

    /** The last reply given for this TRANSID, or null; for tests that check a flow. */
    public synchronized JsonObject reply(String transId) {
        JsonObject reply = lastReplies.get(transId);
        return reply == null ? null : reply.deepCopy();
    }

    /** The TRANSID of the approved payment with this retrieval reference number, or null. */
    public synchronized String paymentTransId(String rrn) {
        for (Payment payment : payments.values()) {
            if (payment.rrn.equals(rrn)) return payment.transId;
        }
        return null;
    }

    /** How many TRANSIDs the server has answered. */
    public synchronized int operationCount() {
        return lastReplies.size();
    }

    // ---------------------------------------------------------------- standalone use

    /** Arguments: [port]. */
    public static void main(String[] args) throws IOException {
        EpayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("epay stand-in on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- calls

    private JsonObject operation(String name, JsonObject request) {
        String transId = string(request, "TRANSID");
        Long cents = wholeNumber(request, "AMOUNT");
        if ("status".equals(name)) {
            JsonObject last = transId == null ? null : lastReplies.get(transId);
            return last != null ? last.deepCopy() : reply(request, "12", "Transaction not found");
        }
        JsonObject reply;
        if (!TERMINAL_ID.equals(string(request, "TERMINAL-ID"))) {
            reply = reply(request, "58", "Transaction not permitted to terminal");
        } else if (cents == null || cents <= 0) {
            reply = reply(request, "13", "Invalid amount");
        } else if (transId == null || transId.isEmpty()) {
            reply = reply(request, "30", "Format error: TRANSID is required");
        } else if ("pay".equals(name)) {
            reply = pay(request, transId, cents);
        } else {
            reply = refund(request, transId, cents);
        }
        // A repeated TRANSID keeps the reply of its first operation for status.
        if (transId != null && !transId.isEmpty() && !"94".equals(reply.get("rc").getAsString())) {
            lastReplies.put(transId, reply);
        }
        return reply;
    }

    private JsonObject pay(JsonObject request, String transId, long cents) {
        if (lastReplies.containsKey(transId)) return reply(request, "94", "Duplicate transmission");
        if (cents % 100 == 99) return reply(request, "05", "Do not honor");
        JsonObject reply = approved(request);
        payments.put(transId, new Payment(transId, reply.get("rrn").getAsString(), cents));
        return reply;
    }

    private JsonObject refund(JsonObject request, String transId, long cents) {
        Payment payment = payments.get(transId);
        if (payment == null) {
            for (Payment p : payments.values()) {
                if (p.rrn.equals(transId)) payment = p;
            }
        }
        if (payment == null) return reply(request, "12", "Invalid transaction");
        if (cents > payment.cents - payment.refundedCents) return reply(request, "13", "Invalid amount");
        payment.refundedCents += cents;
        return approved(request);
    }

    // ---------------------------------------------------------------- internals

    private JsonObject approved(JsonObject request) {
        long number = nextNumber++;
        JsonObject reply = reply(request, "00", null);
        reply.addProperty("aid", String.format(Locale.ROOT, "%06d", number));
        reply.addProperty("rrn", String.format(Locale.ROOT, "%012d", number));
        return reply;
    }

    private static JsonObject reply(JsonObject request, String rc, String errorDescription) {
        JsonObject reply = new JsonObject();
        reply.addProperty("terminal-id", string(request, "TERMINAL-ID"));
        Long cents = wholeNumber(request, "AMOUNT");
        reply.addProperty("amount", cents == null ? 0 : cents);
        reply.addProperty("mid", MERCHANT_ID);
        reply.addProperty("rc", rc);
        if (errorDescription != null) reply.addProperty("errorDescription", errorDescription);
        reply.addProperty("transid", string(request, "TRANSID"));
        reply.addProperty("ts", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        int status = 200;
        JsonObject reply;
        try {
            String body = body(exchange);
            String name = path.startsWith("eposly/") ? path.substring("eposly/".length()) : "";
            if (!name.equals("pay") && !name.equals("refund") && !name.equals("status")) {
                status = 404;
                reply = error("Unknown path: " + path);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                reply = error("Method not allowed");
            } else if (!basicAuth(exchange, USER, PASSWORD)) {
                status = 401;
                reply = error("Unauthorized");
            } else {
                synchronized (this) {
                    reply = operation(name, parseObject(body));
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            status = 400;
            reply = error("Message parsing error: " + e.getMessage());
        }
        json(exchange, status, reply);
    }

    private static JsonObject error(String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorDescription", description);
        return reply;
    }
}

// Stand-in for the Comercia (ITOS CM35) terminal service that the app's card payment screen talks
// to (JSON over HTTP at ComerciaApiModule's base URL, http://127.0.0.1:2000, a fixed loopback
// address). It is not part of the app: tests start it in-process on DEFAULT_PORT, or run main.
//
// Rules it keeps:
// - POST v1/transactions/init opens a session with user "user" / password "pass" (what
//   ComerciaRepository sends); the next payment or refund uses the session up, so every operation
//   needs its own init, as the repository does. Without one the answer is INVALID_SESSION.
// - An amount whose cents are 99 (10.99, 0.99, ...) is declined (DECLINED, ticket Status "105");
//   any other positive amount is approved (resultCode 0, ticket Status "0"). This holds for
//   payments and refunds.
// - A payment whose orderId was already used is refused (DUPLICATE_ORDER_ID).
// - A refund names an approved payment by its ticket id (transactionId); an unknown id gives
//   RECEIPT_NOT_FOUND, more than the payment's amount not yet refunded gives
//   REFUND_OPERATION_NOT_ALLOWED.
// - GET v1/reporting/closure reports the tickets of the current session (totals of the approved
//   ones by type) and starts the next session.
// Business results come with HTTP 200 and the code in resultCode; a body that is not JSON gives
// HTTP 400, an unknown path 404, a wrong method 405.
package zsrest.server;

import static zsrest.server.LoopbackHttp.body;
import static zsrest.server.LoopbackHttp.cents;
import static zsrest.server.LoopbackHttp.json;
import static zsrest.server.LoopbackHttp.parseObject;
import static zsrest.server.LoopbackHttp.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Serves the four calls of ComerciaAPIService: init (login), payment, refund and closure. Replies
 * are {"resultCode": n, "resultMessage": text, "ticket": {...}} in the shape of
 * ItosPaymentResponse / ItosLoginResponse, and the closure report in the shape of
 * ItosClosureResponse. All state is in memory and starts empty.
 */
public final class ComerciaServer {

    /** The port of the app's base URL (ComerciaApiModule.terminalIPPort). */
    public static final int DEFAULT_PORT = 2000;

    public static final String USER = "user";
    public static final String PASSWORD = "pass";

    // Result codes, as ItosResultCodes lists them.
    static final int SUCCESS = 0;
    static final int INIT_SUCCESS = 1000;
    static final int MSG_PARSING_ERROR = 0x03;
    static final int MSG_PARAMS_ERROR = 0x04;
    static final int DECLINED = 0x69;
    static final int RECEIPT_NOT_FOUND = 0x25B;
    static final int DUPLICATE_ORDER_ID = 0x391;
    static final int INVALID_SESSION = 0x3B0;
    static final int REFUND_OPERATION_NOT_ALLOWED = 0x3B6;

    /** Ticket Status of a declined operation (the app approves only Status "0"). */
    static final String STATUS_DECLINED = "105";

    static final String MERCHANT_ID = "999008881";
    static final String MERCHANT_NAME = "ZSREST TEST";
    static final String TERMINAL_ID = "00000001";
    static final String CURRENCY = "EUR";

    /** One operation the terminal answered, approved or declined. */
    static final class Ticket {
        final String id;
        final String type;
        final String status;
        final long cents;
        final String orderId;
        final String date;
        final String time;
        final String authorization;
        final Ticket original;
        long refundedCents;

        Ticket(String id, String type, String status, long cents, String orderId, Date when,
               String authorization, Ticket original) {
            this.id = id;
            this.type = type;
            this.status = status;
            this.cents = cents;
            this.orderId = orderId;
            this.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(when);
            this.time = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(when);
            this.authorization = authorization;
            this.original = original;
        }

        boolean approved() {
            return String.valueOf(SUCCESS).equals(status);
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("Id", id);
            json.addProperty("Type", type);
            json.addProperty("Status", status);
            json.addProperty("Amount", amount(cents));
            json.addProperty("Currency", CURRENCY);
            json.addProperty("Date", date);
            json.addProperty("Time", time);
            if (authorization != null) json.addProperty("Authorization", authorization);
            if (original != null) {
                json.addProperty("OriginalTransactionId", original.id);
                json.addProperty("OriginalTransactionDate", original.date);
            }
            json.addProperty("MerchantId", MERCHANT_ID);
            json.addProperty("MerchantName", MERCHANT_NAME);
            json.addProperty("TerminalId", TERMINAL_ID);
            return json;
        }
    }

    private LoopbackHttp http;

    private boolean sessionOpen;
    private int sessionNumber = 1;
    private String sessionDate = today();
    private int nextTicket = 1;
    private final List<Ticket> sessionTickets = new ArrayList<>();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final Set<String> orderIds = new HashSet<>();

    private ComerciaServer() {
    }

    // ---------------------------------------------------------------- in-process use (tests)

    /** Starts the server on 127.0.0.1:port (0 picks a free port; the app uses DEFAULT_PORT). */
    public static ComerciaServer start(int port) throws IOException {
        ComerciaServer server = new ComerciaServer();
        server.http = LoopbackHttp.start(server, port, server::handle);
        return server;
    }

    /** Stops the server started by start, if any. */
    public static void stop() {
        LoopbackHttp.stop(ComerciaServer.class);
    }

    /** The running server, or null. */
    public static ComerciaServer get() {
        return LoopbackHttp.running(ComerciaServer.class);
    }

    public int port() {
        return http.port();
    }

    /** "http://127.0.0.1:port/", the base URL of the service. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The ticket with this id (any session), as JSON, or null; for tests that check a flow. */
    public synchronized JsonObject ticket(String id) {
        Ticket ticket = tickets.get(id);
        return ticket == null ? null : ticket.toJson();
    }

    /** Number of tickets in the current (not yet closed) session. */
    public synchronized int sessionTicketCount() {
        return sessionTickets.size();
    }

    // ---------------------------------------------------------------- standalone use

    /** Arguments: [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ComerciaServer server = start(port);
        System.out.println("Comercia terminal stand-in on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- calls

    private JsonObject init(JsonObject request) {
        String user = string(request, "user");
        String password = string(request, "password");
        if (!USER.equals(user) || !PASSWORD.equals(password)) {
            sessionOpen = false;
            return result(MSG_PARAMS_ERROR, "Invalid user or password", null);
        }
        sessionOpen = true;
        return result(INIT_SUCCESS, "Initialization successful", null);
    }

    private JsonObject payment(JsonObject request) {
        if (!takeSession()) return result(INVALID_SESSION, "Invalid Session", null);
        Long cents = cents(request.get("amount"));
        String orderId = string(request, "orderId");
        if (cents == null || cents <= 0 || orderId == null || orderId.isEmpty()) {
            return result(MSG_PARAMS_ERROR, "Message parameters error", null);
        }
        if (!orderIds.add(orderId)) return result(DUPLICATE_ORDER_ID, "Duplicated OrderID", null);
        return reply(record("Payment", cents, orderId, null));
    }

    private JsonObject refund(JsonObject request) {
        if (!takeSession()) return result(INVALID_SESSION, "Invalid Session", null);
        Long cents = cents(request.get("amount"));
        String transactionId = string(request, "transactionId");
        if (cents == null || cents <= 0 || transactionId == null) {
            return result(MSG_PARAMS_ERROR, "Message parameters error", null);
        }
        Ticket original = tickets.get(transactionId);
        if (original == null || !original.approved() || !"Payment".equals(original.type)) {
            return result(RECEIPT_NOT_FOUND, "Receipt not found", null);
        }
        if (cents > original.cents - original.refundedCents) {
            return result(REFUND_OPERATION_NOT_ALLOWED, "Refund operation not allowed", null);
        }
        Ticket refund = record("Refund", cents, string(request, "orderId"), original);
        if (refund.approved()) original.refundedCents += cents;
        return reply(refund);
    }

    private JsonObject closure() {
        JsonArray transactions = new JsonArray();
        long total = 0;
        int quantity = 0;
        Map<String, long[]> byType = new LinkedHashMap<>();
        Map<String, JsonArray> indexes = new LinkedHashMap<>();
        for (int i = 0; i < sessionTickets.size(); i++) {
            Ticket ticket = sessionTickets.get(i);
            transactions.add(ticket.toJson());
            if (!ticket.approved()) continue;
            long signed = "Refund".equals(ticket.type) ? -ticket.cents : ticket.cents;
            total += signed;
            quantity++;
            long[] sum = byType.computeIfAbsent(ticket.type, t -> new long[2]);
            sum[0] += ticket.cents;
            sum[1]++;
            indexes.computeIfAbsent(ticket.type, t -> new JsonArray()).add(i);
        }
        JsonArray types = new JsonArray();
        for (Map.Entry<String, long[]> entry : byType.entrySet()) {
            JsonObject bucket = new JsonObject();
            bucket.addProperty("Amount", amount(entry.getValue()[0]));
            bucket.add("Indexes", indexes.get(entry.getKey()));
            bucket.addProperty("Quantity", entry.getValue()[1]);
            JsonObject type = new JsonObject();
            type.add(entry.getKey(), bucket);
            types.add(type);
        }
        JsonObject typeStatus = new JsonObject();
        typeStatus.addProperty("Amount", amount(total));
        typeStatus.addProperty("Quantity", quantity);
        typeStatus.add("Types", types);

        Date now = new Date();
        JsonObject session = new JsonObject();
        session.addProperty("Date", sessionDate);
        session.addProperty("Number", sessionNumber);

        JsonObject report = new JsonObject();
        JsonObject businessUnit = new JsonObject();
        businessUnit.addProperty("Num", 1);
        report.add("BusinessUnit", businessUnit);
        report.addProperty("Currency", CURRENCY);
        report.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now));
        report.addProperty("Time", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now));
        if (!sessionTickets.isEmpty()) {
            Ticket first = sessionTickets.get(0);
            Ticket last = sessionTickets.get(sessionTickets.size() - 1);
            report.addProperty("FirstDate", first.date);
            report.addProperty("FirstTransaction", first.id);
            report.addProperty("LastDate", last.date);
            report.addProperty("LastTransaction", last.id);
        }
        report.add("Session", session);
        report.add("Transactions", transactions);
        report.add("TypeStatusReport", typeStatus);

        JsonObject merchant = new JsonObject();
        merchant.addProperty("Id", MERCHANT_ID);
        merchant.addProperty("Location", "");
        merchant.addProperty("Name", MERCHANT_NAME);

        JsonObject payload = new JsonObject();
        payload.add("Merchant", merchant);
        payload.add("Report", report);
        payload.add("Session", session.deepCopy());

        JsonObject operation = new JsonObject();
        operation.add("Payload", payload);
        operation.addProperty("ResponseCode", String.valueOf(SUCCESS));

        JsonObject versionInfo = new JsonObject();
        versionInfo.addProperty("Release", "stand-in");
        versionInfo.addProperty("Version", "1");

        JsonObject outer = new JsonObject();
        outer.add("Operation", operation);
        outer.add("VersionInfo", versionInfo);

        JsonObject reply = new JsonObject();
        reply.addProperty("operation", "closure");
        reply.add("report", outer);

        // The closed session's tickets stay known for refunds; the next session starts empty.
        sessionTickets.clear();
        sessionNumber++;
        sessionDate = today();
        return reply;
    }

    // ---------------------------------------------------------------- internals

    /** A payment or refund uses up the session opened by init. */
    private boolean takeSession() {
        boolean open = sessionOpen;
        sessionOpen = false;
        return open;
    }

    /** Approves or declines (cents ending in 99) and keeps the ticket. */
    private Ticket record(String type, long cents, String orderId, Ticket original) {
        int number = nextTicket++;
        boolean declined = cents % 100 == 99;
        Ticket ticket = new Ticket(
                String.format(Locale.ROOT, "%012d", number),
                type,
                declined ? STATUS_DECLINED : String.valueOf(SUCCESS),
                cents,
                orderId,
                new Date(),
                declined ? null : String.format(Locale.ROOT, "%06d", number),
                original);
        tickets.put(ticket.id, ticket);
        sessionTickets.add(ticket);
        return ticket;
    }

    private static JsonObject reply(Ticket ticket) {
        return ticket.approved()
                ? result(SUCCESS, "Approved", ticket)
                : result(DECLINED, "Declined", ticket);
    }

    private static JsonObject result(int code, String message, Ticket ticket) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMessage", message);
        if (ticket != null) reply.add("ticket", ticket.toJson());
        return reply;
    }

    static String amount(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String method = exchange.getRequestMethod();
        int status = 200;
        JsonObject reply;
        try {
            String body = body(exchange);
            synchronized (this) {
                switch (path) {
                    case "v1/transactions/init":
                    case "v1/transactions/payment":
                    case "v1/transactions/refund": {
                        if (!"POST".equals(method)) {
                            status = 405;
                            reply = result(MSG_PARAMS_ERROR, "Method not allowed: " + method, null);
                            break;
                        }
                        JsonObject request = parseObject(body);
                        if (path.endsWith("init")) reply = init(request);
                        else if (path.endsWith("payment")) reply = payment(request);
                        else reply = refund(request);
                        break;
                    }
                    case "v1/reporting/closure":
                        if (!"GET".equals(method)) {
                            status = 405;
                            reply = result(MSG_PARAMS_ERROR, "Method not allowed: " + method, null);
                        } else {
                            reply = closure();
                        }
                        break;
                    default:
                        status = 404;
                        reply = result(MSG_PARAMS_ERROR, "Unknown path: " + path, null);
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            // Not JSON, or a field of the wrong kind.
            status = 400;
            reply = result(MSG_PARSING_ERROR, "Message parsing error: " + e.getMessage(), null);
        }
        json(exchange, status, reply);
    }
}

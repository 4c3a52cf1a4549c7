// Stand-in for Dojo's payment-terminal cloud API (the "pac" REST calls of the app's DojoAPI: JSON
// over HTTP, HTTP Basic with the Dojo account name and API key). It is not part of the app: tests
// start it in-process on a free port and point the app at it with the setting "dojo_base_url"
// (read by DojoModule.provideRetrofit), or run main.
//
// Rules it keeps:
// - Every call needs Authorization: Basic ACCOUNT:API_KEY, else HTTP 401.
// - There is one terminal, TERMINAL_ID (currency EUR); another tid gives HTTP 404.
// - POST pac/terminals/{tid}/transactions starts a SALE or REFUND of "amount" minor units (a
//   positive whole number, in the terminal's currency, else HTTP 400) and answers its requestId.
//   The card is presented at once, so the transaction is finished when it is created: an amount
//   whose cents are 99 (1099, 99, ...) is DECLINED, any other is SUCCESSFUL; both carry the
//   notification TRANSACTION_FINISHED. transactionType DUPLICATE answers the requestId of the
//   terminal's last transaction (HTTP 404 when there is none).
// - GET pac/terminals/{tid}/transactions/{requestId} gives the transaction's details; an unknown
//   requestId gives HTTP 404.
// - DELETE of a transaction (the app's cancel) gives HTTP 409: every transaction is already
//   finished and stays as it is. Each delete is counted (deleteRequests).
// - GET pac/terminals and pac/terminals/{tid} list the terminal.
// Errors carry {"userMessage": text}, the shape of DojoAPIError.
package zsrest.server;

import static zsrest.server.LoopbackHttp.basicAuth;
import static zsrest.server.LoopbackHttp.body;
import static zsrest.server.LoopbackHttp.json;
import static zsrest.server.LoopbackHttp.parseObject;
import static zsrest.server.LoopbackHttp.string;
import static zsrest.server.LoopbackHttp.wholeNumber;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the terminal and transaction calls of DojoAPI in the shapes of TransactionsResponse,
 * GetTransactionDetailsResponse, TerminalResponse and GetTerminalsResponse. All state is in memory
 * and starts empty.
 */
public final class DojoServer {

    public static final String ACCOUNT = "zsrest-test";
    public static final String API_KEY = "sk_sandbox_zsrest";
    public static final String TERMINAL_ID = "tm-0001";
    static final String CURRENCY = "EUR";
    static final String LOCATION = "ZSRest test restaurant";

    /** One sale or refund the terminal ran. */
    static final class Transaction {
        final String requestId = UUID.randomUUID().toString();
        final String type;
        final long amount;
        final String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT).format(new Date());
        final long number;
        final String result;

        Transaction(String type, long amount, long number) {
            this.type = type;
            this.amount = amount;
            this.number = number;
            this.result = amount % 100 == 99 ? "DECLINED" : "SUCCESSFUL";
        }

        String location() {
            return "/pac/terminals/" + TERMINAL_ID + "/transactions/" + requestId;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("requestId", requestId);
            json.addProperty("location", location());
            json.addProperty("transactionType", type);
            json.addProperty("amountBase", String.valueOf(amount));
            json.addProperty("amountCashback", "0");
            json.addProperty("amountGratuity", "0");
            json.addProperty("amountTotal", String.valueOf(amount));
            json.addProperty("currency", CURRENCY);
            json.addProperty("transactionResult", result);
            json.addProperty("userMessage", result);
            JsonArray notifications = new JsonArray();
            notifications.add("TRANSACTION_FINISHED");
            json.add("notifications", notifications);
            json.addProperty("transactionTime", time);
            json.addProperty("transactionNumber", String.valueOf(number));
            if ("SUCCESSFUL".equals(result)) {
                json.addProperty("transactionId", String.format(Locale.ROOT, "T%08d", number));
                json.addProperty("authCode", String.format(Locale.ROOT, "%06d", number));
                json.addProperty("paymentMethod", "CARD");
            }
            return json;
        }
    }

    private LoopbackHttp http;

    private long nextNumber = 1;
    private Transaction last;
    private int deleteRequests;
    private final Map<String, Transaction> transactions = new LinkedHashMap<>();

    private DojoServer() {
    }

    // ---------------------------------------------------------------- in-process use (tests)

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static DojoServer start(int port) throws IOException {
        DojoServer server = new DojoServer();
        server.http = LoopbackHttp.start(server, port, server::handle);
        return server;
    }

    /** Stops the server started by start, if any. */
    public static void stop() {
        LoopbackHttp.stop(DojoServer.class);
    }

    /** "http://127.0.0.1:port/", the value of the app's setting dojo_base_url. */
    public String baseUrl() {
        return http.url("/");
    }

    /** The transaction with this requestId, as its details, or null. */
    public synchronized JsonObject transaction(String requestId) {
        Transaction transaction = transactions.get(requestId);
        return transaction == null ? null : transaction.toJson();
    }

    /** The requestId of the last transaction started, or null. */
    public synchronized String lastRequestId() {
        return last == null ? null : last.requestId;
    }

    /** How many DELETE calls (cancellations asked) the server has answered. */
    public synchronized int deleteRequests() {
        return deleteRequests;
    }

    // ---------------------------------------------------------------- standalone use

    /** Arguments: [port]. */
    public static void main(String[] args) throws IOException {
        DojoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Dojo stand-in on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- calls

    private Reply startTransaction(JsonObject request) {
        String type = string(request, "transactionType");
        if ("DUPLICATE".equals(type)) {
            if (last == null) return error(404, "No transaction to recover");
            JsonObject reply = new JsonObject();
            reply.addProperty("requestId", last.requestId);
            reply.addProperty("location", last.location());
            return new Reply(200, reply);
        }
        if (!"SALE".equals(type) && !"REFUND".equals(type)) return error(400, "Unsupported transactionType: " + type);
        Long amount = wholeNumber(request, "amount");
        if (amount == null || amount <= 0) return error(400, "amount must be a positive number of minor units");
        if (!CURRENCY.equals(string(request, "currency"))) return error(400, "The terminal takes " + CURRENCY);

        Transaction transaction = new Transaction(type, amount, nextNumber++);
        transactions.put(transaction.requestId, transaction);
        last = transaction;
        JsonObject reply = new JsonObject();
        reply.addProperty("requestId", transaction.requestId);
        reply.addProperty("location", transaction.location());
        return new Reply(201, reply);
    }

    private Reply delete(Transaction transaction) {
        deleteRequests++;
        return error(409, "Transaction already finished: " + transaction.requestId);
    }

    private static JsonObject terminal() {
        JsonObject json = new JsonObject();
        json.addProperty("tid", TERMINAL_ID);
        json.addProperty("currency", CURRENCY);
        json.addProperty("location", LOCATION);
        json.addProperty("status", "Available");
        return json;
    }

    // ---------------------------------------------------------------- internals

    private static final class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("userMessage", message);
        return new Reply(status, body);
    }

    private Reply route(String method, String[] parts, String body) {
        // parts: pac, terminals[, tid[, transactions[, requestId]]]
        if (parts.length < 2 || !"pac".equals(parts[0]) || !"terminals".equals(parts[1])) return error(404, "Unknown path");
        if (parts.length == 2) {
            if (!"GET".equals(method)) return error(405, "Method not allowed");
            JsonArray list = new JsonArray();
            list.add(terminal());
            JsonObject reply = new JsonObject();
            reply.add("terminals", list);
            return new Reply(200, reply);
        }
        if (!TERMINAL_ID.equals(parts[2])) return error(404, "Terminal not found: " + parts[2]);
        if (parts.length == 3) {
            return "GET".equals(method) ? new Reply(200, terminal()) : error(405, "Method not allowed");
        }
        if (!"transactions".equals(parts[3]) || parts.length > 5) return error(404, "Unknown path");
        if (parts.length == 4) {
            return "POST".equals(method) ? startTransaction(parseObject(body)) : error(405, "Method not allowed");
        }
        Transaction transaction = transactions.get(parts[4]);
        if (transaction == null) return error(404, "Transaction not found: " + parts[4]);
        if ("GET".equals(method)) return new Reply(200, transaction.toJson());
        if ("DELETE".equals(method)) return delete(transaction);
        return error(405, "Method not allowed");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Reply reply;
        try {
            String body = body(exchange);
            if (!basicAuth(exchange, ACCOUNT, API_KEY)) {
                reply = error(401, "Unauthorized");
            } else {
                synchronized (this) {
                    reply = route(exchange.getRequestMethod(), path.split("/"), body);
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            reply = error(400, "Message parsing error: " + e.getMessage());
        }
        json(exchange, reply.status, reply.body);
    }
}

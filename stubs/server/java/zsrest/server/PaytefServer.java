// Stand-in for the Paytef terminal service that the app's Paytef payment screen talks to (JSON over
// HTTP on port 8887 of the host in the app's setting pref_key_paytef_ip, PaytefApiModule). It is
// not part of the app: tests start it in-process on DEFAULT_PORT (and set pref_key_paytef_ip to
// 127.0.0.1), or run main.
//
// Rules it keeps:
// - POST transaction/start begins a sale of requestedAmount cents (a positive whole number) under
//   transactionReference (not empty, never used before: a repeated one is refused with error
//   "duplicatedReference"). executeOptions.userData must be given: it is what the Paytef app hands
//   back in its Android broadcast (extra "event_user_data") when the operation ends.
// - One operation at a time: a start while the last one is not yet collected by a poll is refused
//   with error "busy".
// - The card is presented at once: the operation is finished as soon as it has started.
//   An amount whose cents are 99 (1099, 99, ...) is refused (resultCode "190", approved false,
//   resultText "DENEGADA"); any other amount is approved (resultCode "000", approved true, a new
//   paytefOperationNumber and authorisationCode).
// - POST transaction/poll answers the state of the last operation: info.transactionStatus
//   "finished" with its result, or "none" with no result when nothing was started. Polling
//   collects the operation (a new start is then allowed); it can be polled again.
// - The broadcast itself is Android's, not HTTP: the test, standing in for the Paytef app on the
//   device, sends it with the receiverPackage/receiverClass and userData the app gave in
//   executeOptions (see transaction(reference)).
// Business errors come with HTTP 200 and {"error": {"code", "description"}}; a body that is not
// JSON gives HTTP 400, an unknown path 404, a wrong method 405.
package zsrest.server;

import static zsrest.server.LoopbackHttp.body;
import static zsrest.server.LoopbackHttp.json;
import static zsrest.server.LoopbackHttp.parseObject;
import static zsrest.server.LoopbackHttp.string;
import static zsrest.server.LoopbackHttp.wholeNumber;

import com.google.gson.JsonElement;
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
 * Serves the two calls of PaytefAPIService: transaction/start (answered in the shape of
 * PaytefResponse) and transaction/poll (in the shape of PaytefPollResponse). All state is in
 * memory and starts empty.
 */
public final class PaytefServer {

    /** The port of the app's base URL (PaytefApiModule.PAYTEF_DEFAULT_PORT). */
    public static final int DEFAULT_PORT = 8887;

    /** The action of the Paytef app's broadcast (Paytef.PaytefBroadcastReceiver.PAYTEF_INTENT_ACTION). */
    public static final String BROADCAST_ACTION = "es.paytef.paytefmobile.action.BROADCAST";

    static final String RESULT_APPROVED = "000";
    static final String RESULT_REFUSED = "190";
    static final String VERSION = "stand-in 1";
    static final String PINPAD_SERIAL = "PTF0000001";
    static final String TCOD = "000000001";

    /** One sale the terminal ran. */
    static final class Operation {
        final String reference;
        final long cents;
        final String opType;
        final JsonObject executeOptions;
        final boolean approved;
        final long operationNumber;
        final String sessionDate;
        boolean collected;

        Operation(String reference, long cents, String opType, JsonObject executeOptions,
                  boolean approved, long operationNumber) {
            this.reference = reference;
            this.cents = cents;
            this.opType = opType;
            this.executeOptions = executeOptions;
            this.approved = approved;
            this.operationNumber = operationNumber;
            this.sessionDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        }

        JsonObject result() {
            JsonObject json = new JsonObject();
            json.addProperty("acquirerID", "0000");
            json.addProperty("amountWithSign", String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100));
            json.addProperty("approved", approved);
            if (approved) {
                json.addProperty("authorisationCode", String.format(Locale.ROOT, "%06d", operationNumber));
            }
            json.addProperty("authorisationMode", "online");
            json.addProperty("failed", !approved);
            json.addProperty("isDCC", false);
            json.addProperty("needsSignature", false);
            json.addProperty("opType", opType);
            json.addProperty("operationTypeName", "VENTA");
            json.addProperty("paytefOperationNumber", operationNumber);
            json.addProperty("pinpadSerialNumber", PINPAD_SERIAL);
            json.addProperty("requestedAmount", cents);
            json.addProperty("resultCode", approved ? RESULT_APPROVED : RESULT_REFUSED);
            json.addProperty("resultText", approved ? "APROBADA" : "DENEGADA");
            json.addProperty("sessionDate", sessionDate);
            json.addProperty("tcod", TCOD);
            json.addProperty("transactionReference", reference);
            json.addProperty("verificationMode", "pin");
            return json;
        }
    }

    private LoopbackHttp http;

    private long nextOperationNumber = 1;
    private Operation last;
    private final Map<String, Operation> operations = new LinkedHashMap<>();

    private PaytefServer() {
    }

    // ---------------------------------------------------------------- in-process use (tests)

    /** Starts the server on 127.0.0.1:port (0 picks a free port; the app uses DEFAULT_PORT). */
    public static PaytefServer start(int port) throws IOException {
        PaytefServer server = new PaytefServer();
        server.http = LoopbackHttp.start(server, port, server::handle);
        return server;
    }

    /** Stops the server started by start, if any. */
    public static void stop() {
        LoopbackHttp.stop(PaytefServer.class);
    }

    /** The running server, or null. */
    public static PaytefServer get() {
        return LoopbackHttp.running(PaytefServer.class);
    }

    public int port() {
        return http.port();
    }

    /**
     * The operation started under this reference, as {"reference", "requestedAmount",
     * "executeOptions", "result"}, or null; for tests that check a flow or send the broadcast.
     */
    public synchronized JsonObject transaction(String reference) {
        Operation operation = operations.get(reference);
        if (operation == null) return null;
        JsonObject json = new JsonObject();
        json.addProperty("reference", operation.reference);
        json.addProperty("requestedAmount", operation.cents);
        json.add("executeOptions", operation.executeOptions.deepCopy());
        json.add("result", operation.result());
        return json;
    }

    /** The reference of the last operation started, or null. */
    public synchronized String lastReference() {
        return last == null ? null : last.reference;
    }

    // ---------------------------------------------------------------- standalone use

    /** Arguments: [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        PaytefServer server = start(port);
        System.out.println("Paytef terminal stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    // ---------------------------------------------------------------- calls

    private JsonObject startTransaction(JsonObject request) {
        String opType = string(request, "opType");
        if (opType == null) opType = "sale";
        if (!"sale".equals(opType)) {
            return error("unsupportedOperation", "Operation not supported: " + opType);
        }
        Long cents = wholeNumber(request, "requestedAmount");
        String reference = string(request, "transactionReference");
        JsonElement options = request.get("executeOptions");
        JsonObject executeOptions = options != null && options.isJsonObject() ? options.getAsJsonObject() : null;
        if (cents == null || cents <= 0) return error("invalidAmount", "requestedAmount must be a positive number of cents");
        if (reference == null || reference.isEmpty()) return error("invalidReference", "transactionReference is required");
        if (executeOptions == null || string(executeOptions, "userData") == null) {
            return error("invalidExecuteOptions", "executeOptions.userData is required");
        }
        if (last != null && !last.collected) return error("busy", "Another operation is in progress");
        if (operations.containsKey(reference)) return error("duplicatedReference", "Duplicated transactionReference");

        boolean approved = cents % 100 != 99;
        Operation operation = new Operation(reference, cents, opType, executeOptions.deepCopy(), approved,
                nextOperationNumber++);
        operations.put(reference, operation);
        last = operation;

        JsonObject info = new JsonObject();
        info.addProperty("message", "Operation started");
        info.addProperty("opType", opType);
        info.addProperty("started", true);
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        reply.addProperty("version", VERSION);
        return reply;
    }

    private JsonObject poll() {
        JsonObject info = new JsonObject();
        info.addProperty("cardStatus", last == null ? "none" : "removed");
        JsonObject reply = new JsonObject();
        if (last == null) {
            info.addProperty("transactionStatus", "none");
        } else {
            info.addProperty("opType", last.opType);
            info.addProperty("requestedAmount", last.cents);
            info.addProperty("tcod", TCOD);
            info.addProperty("transactionStatus", "finished");
            info.addProperty("transactionReference", last.reference);
            reply.add("result", last.result());
            last.collected = true;
        }
        reply.add("info", info);
        reply.addProperty("version", VERSION);
        return reply;
    }

    // ---------------------------------------------------------------- internals

    private static JsonObject error(String code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("description", description);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        reply.addProperty("version", VERSION);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String method = exchange.getRequestMethod();
        int status = 200;
        JsonObject reply;
        try {
            String body = body(exchange);
            synchronized (this) {
                if (!"transaction/start".equals(path) && !"transaction/poll".equals(path)) {
                    status = 404;
                    reply = error("notFound", "Unknown path: " + path);
                } else if (!"POST".equals(method)) {
                    status = 405;
                    reply = error("methodNotAllowed", "Method not allowed: " + method);
                } else {
                    JsonObject request = parseObject(body);
                    reply = path.endsWith("start") ? startTransaction(request) : poll();
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            // Not JSON, or a field of the wrong kind.
            status = 400;
            reply = error("parseError", "Message parsing error: " + e.getMessage());
        }
        json(exchange, status, reply);
    }
}

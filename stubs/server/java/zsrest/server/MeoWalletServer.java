// Stand-in for the MEO Wallet HTTP API that the app's MEO Wallet payment (integrations/meowallet/
// MeoWallet.java) calls: JSON over HTTP. The app uses it with the settings "meosandbox" = 1 and
// "meosandboxurl" = address() (the sandbox host, https://services.sandbox.meowallet.pt when
// unset). Payment notifications go through the broker stand-in MeoBroker (fixed port 3323), which
// must be running on loopback. Tests start both in-process.
//
// Rules it keeps:
// - Every call needs "Authorization: WalletPT <POS_KEY>"; another key gets HTTP 401 with
//   {"message": "Unauthorized", "reason": "Invalid API key"} (a MeoError).
// - POST api/v2/checkout {"payment": {amount, currency, items, ext_invoiceid, ...}} opens a
//   checkout (PENDING) for an amount above 0 and a new ext_invoiceid (else HTTP 400); the answer
//   is {id, url_redirect, payment: {status}}, and url_redirect + "/qrcode" serves the QR image
//   (a PNG drawn from the checkout id).
// - POST api/v2/operations/notifyme {type, name, scheme} registers the device and answers the
//   broker queue in "callback": broker://127.0.0.1/meowallet/pos/<name>.
// - customerPays(invoice) is the customer scanning the QR: the checkout becomes COMPLETED, or FAIL
//   when its cents are 99, and the operation's notification is published to every registered
//   device queue on the broker.
// - POST api/v2/callback/verify with a notification's payload answers 200 when it is exactly one
//   the service sent, else 400.
// - GET api/v2/operations/byinvoice/<ext_invoiceid> lists the checkout's operation {elements:
//   [{id, ext_invoiceid, status, method, amount, currency, date}]}; unknown invoices give none.
package zsrest.server;

import static zsrest.server.LoopbackHttp.body;
import static zsrest.server.LoopbackHttp.cents;
import static zsrest.server.LoopbackHttp.json;
import static zsrest.server.LoopbackHttp.parseObject;
import static zsrest.server.LoopbackHttp.reply;
import static zsrest.server.LoopbackHttp.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/** Serves checkout, QR image, notifyme, callback verification and lookup by invoice. */
public final class MeoWalletServer {

    public static final String POS_KEY = "pos-key-stand-in";

    /** One checkout and, once the customer has answered, its operation. */
    public static final class Checkout {
        public final String id;
        public final String invoiceId;
        public final long cents;
        public final JsonArray items;
        /** PENDING, COMPLETED or FAIL. */
        public String status = "PENDING";
        String notification;
        String date;

        Checkout(String id, String invoiceId, long cents, JsonArray items) {
            this.id = id;
            this.invoiceId = invoiceId;
            this.cents = cents;
            this.items = items;
        }
    }

    private LoopbackHttp http;
    private final Map<String, Checkout> checkouts = new LinkedHashMap<>();
    private final Set<String> deviceQueues = new LinkedHashSet<>();

    private MeoWalletServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static MeoWalletServer start(int port) throws IOException {
        MeoWalletServer server = new MeoWalletServer();
        server.http = LoopbackHttp.start(server, port, server::handle);
        return server;
    }

    public static void stop() {
        LoopbackHttp.stop(MeoWalletServer.class);
    }

    /** "http://127.0.0.1:port", the value of the setting meosandboxurl. */
    public String address() {
        return http.url("");
    }

    /** The last checkout opened, or null. */
    public synchronized Checkout lastCheckout() {
        Checkout last = null;
        for (Checkout c : checkouts.values()) last = c;
        return last;
    }

    public synchronized int checkoutCount() {
        return checkouts.size();
    }

    /**
     * The customer scans the checkout's QR code and pays (refused when the cents are 99); the
     * operation's notification goes to the registered devices through MeoBroker.
     */
    public synchronized void customerPays(String invoiceId) {
        Checkout c = byInvoice(invoiceId);
        if (c == null || !"PENDING".equals(c.status)) throw new IllegalStateException("no pending checkout " + invoiceId);
        c.status = c.cents % 100 == 99 ? "FAIL" : "COMPLETED";
        c.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).format(new Date());
        JsonObject n = new JsonObject();
        n.addProperty("event", c.status);
        n.addProperty("operation_id", c.id);
        n.addProperty("operation_status", c.status);
        n.addProperty("ext_invoiceid", c.invoiceId);
        n.addProperty("amount", BigDecimal.valueOf(c.cents, 2));
        n.addProperty("currency", "EUR");
        n.addProperty("method", "WALLET");
        c.notification = n.toString();
        MeoBroker broker = MeoBroker.get();
        if (broker == null) throw new IllegalStateException("the MEO broker is not running");
        for (String queue : deviceQueues) broker.publish(queue, c.notification);
    }

    public static void main(String[] args) throws IOException {
        MeoWalletServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("MEO Wallet stand-in on " + server.address());
    }

    // ---------------------------------------------------------------- calls

    private Checkout byInvoice(String invoiceId) {
        for (Checkout c : checkouts.values()) if (c.invoiceId.equals(invoiceId)) return c;
        return null;
    }

    private Object[] checkout(JsonObject body) {
        JsonObject payment = body.has("payment") && body.get("payment").isJsonObject() ? body.getAsJsonObject("payment") : new JsonObject();
        Long cents = cents(payment.get("amount"));
        String invoiceId = string(payment, "ext_invoiceid");
        if (cents == null || cents <= 0) return error(400, "Invalid request", "amount must be above 0");
        if (invoiceId == null || invoiceId.isEmpty() || byInvoice(invoiceId) != null) {
            return error(400, "Invalid request", "ext_invoiceid missing or already used");
        }
        JsonArray items = payment.has("items") && payment.get("items").isJsonArray() ? payment.getAsJsonArray("items") : new JsonArray();
        Checkout c = new Checkout(UUID.randomUUID().toString(), invoiceId, cents, items);
        checkouts.put(c.id, c);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", c.id);
        reply.addProperty("url_redirect", address() + "/checkout/" + c.id);
        JsonObject status = new JsonObject();
        status.addProperty("status", c.status);
        reply.add("payment", status);
        return new Object[]{200, reply};
    }

    private Object[] notifyme(JsonObject body) {
        String name = string(body, "name");
        if (name == null || name.isEmpty() || !"broker".equals(string(body, "scheme"))) {
            return error(400, "Invalid request", "name and scheme broker are required");
        }
        String queue = "/meowallet/pos/" + name;
        deviceQueues.add(queue);
        JsonObject reply = new JsonObject();
        reply.addProperty("callback", "broker://127.0.0.1" + queue);
        reply.addProperty("publicId", UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString());
        return new Object[]{200, reply};
    }

    private Object[] verify(String body) {
        for (Checkout c : checkouts.values()) {
            if (body.equals(c.notification)) return new Object[]{200, new JsonObject()};
        }
        return error(400, "Invalid callback", "not sent by MEO Wallet");
    }

    private Object[] byInvoiceReply(String invoiceId) {
        JsonArray elements = new JsonArray();
        Checkout c = byInvoice(invoiceId);
        if (c != null && c.date != null) {
            JsonObject e = new JsonObject();
            e.addProperty("id", c.id);
            e.addProperty("ext_invoiceid", c.invoiceId);
            e.addProperty("status", c.status);
            e.addProperty("method", "WALLET");
            e.addProperty("amount", BigDecimal.valueOf(c.cents, 2));
            e.addProperty("currency", "EUR");
            e.addProperty("date", c.date);
            elements.add(e);
        }
        JsonObject reply = new JsonObject();
        reply.add("elements", elements);
        return new Object[]{200, reply};
    }

    /** The QR image of a checkout: a 29x29 module pattern drawn from the id's bytes. */
    static byte[] qrcode(String id) throws IOException {
        byte[] bits = (id + id + id).getBytes(StandardCharsets.UTF_8);
        int modules = 29, scale = 8;
        BufferedImage image = new BufferedImage(modules * scale, modules * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                int i = y * modules + x;
                boolean dark = ((bits[(i / 8) % bits.length] >> (i % 8)) & 1) == 1;
                for (int dy = 0; dy < scale; dy++) {
                    for (int dx = 0; dx < scale; dx++) {
                        image.setRGB(x * scale + dx, y * scale + dy, dark ? 0x000000 : 0xFFFFFF);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- internals

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String method = exchange.getRequestMethod();
        Object[] reply;
        try {
            String text = body(exchange);
            synchronized (this) {
                if (path.matches("checkout/[^/]+/qrcode") && "GET".equals(method)) {
                    Checkout c = checkouts.get(path.split("/")[1]);
                    if (c == null) {
                        reply = error(404, "Not found", "unknown checkout");
                    } else {
                        reply(exchange, 200, "image/png", qrcode(c.id));
                        return;
                    }
                } else if (!("WalletPT " + POS_KEY).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    reply = error(401, "Unauthorized", "Invalid API key");
                } else if (path.equals("api/v2/checkout") && "POST".equals(method)) {
                    reply = checkout(parseObject(text));
                } else if (path.equals("api/v2/operations/notifyme") && "POST".equals(method)) {
                    reply = notifyme(parseObject(text));
                } else if (path.equals("api/v2/callback/verify") && "POST".equals(method)) {
                    reply = verify(text);
                } else if (path.startsWith("api/v2/operations/byinvoice/") && "GET".equals(method)) {
                    reply = byInvoiceReply(path.substring("api/v2/operations/byinvoice/".length()));
                } else {
                    reply = error(404, "Not found", method + " " + path);
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            reply = error(400, "Invalid request", String.valueOf(e.getMessage()));
        }
        json(exchange, (Integer) reply[0], (JsonElement) reply[1]);
    }

    private static Object[] error(int status, String message, String reason) {
        JsonObject e = new JsonObject();
        e.addProperty("code", status);
        e.addProperty("message", message);
        e.addProperty("reason", reason);
        return new Object[]{status, e};
    }
}

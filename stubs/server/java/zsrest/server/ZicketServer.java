// Stand-in for the Zicket card service (the four calls of the app's ZicketService: balance, balance
// change, discount change and balance transfer; JSON over HTTP, each request body signed in the
// X-Auth-Hash header). It is not part of the app: tests start it in-process on a free port with a
// signing key and point the app at it with the settings "zicket_base_url" (baseUrl()) and
// "zicket_hash_key" (the same key), read by ZicketApiModule; or run main.
//
// Rules it keeps:
// - X-Auth-Hash must be the HMAC-SHA256 of the request body under the key the server was started
//   with, in hex (as the app's HashBodyHeaderInterceptor and SignatureGenerator sign), else
//   HTTP 401.
// - It knows the cards of CARDS (by the number the app reads from the card, its chip id in hex),
//   each with its holder, a balance and a discount balance, kept in memory from start. Any other
//   card gives HTTP 404. "codigopos" (the terminal) must not be empty (HTTP 400).
// - POST balance {cliente, codigopos}: the card's holder, balance and discount.
// - POST balance/change {cliente, codigopos, cash, fatura} adds cash to the card's balance (a
//   negative amount takes it off); POST discount/change does the same with desconto on the
//   discount balance. A missing amount or invoice (fatura) gives HTTP 400, an invoice already used
//   HTTP 409, a result below zero HTTP 422.
// - POST balance/transfer {card_uuid_to_receive, cards_uuid_to_debit, codigopos} moves the whole
//   balance of each card debited onto the receiving card. A card debited that is the receiving
//   card, or that has nothing to move (a transfer beyond its balance), gives HTTP 422, and nothing
//   moves.
// Refusals come with their HTTP status and {"status": false, "data": {"message": text}}, which the
// app reads from the error body.
package zsrest.server;

import static zsrest.server.LoopbackHttp.cents;
import static zsrest.server.LoopbackHttp.json;
import static zsrest.server.LoopbackHttp.parseObject;
import static zsrest.server.LoopbackHttp.string;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves balance, balance/change, discount/change and balance/transfer in the shapes of
 * ZicketBalanceResponse, ZicketBalanceChangeResponse and ZicketBalanceTransferResponse.
 */
public final class ZicketServer {

    /** The cards it starts with: number, first name, last name, balance, discount balance. */
    public static final String[][] CARDS = {
            {"04112233", "Maria", "Silva", "25.00", "5.00"},
            {"04445566", "João", "Costa", "10.00", "0.00"},
            {"04778899", "Rui", "Sousa", "0.00", "0.00"},
    };

    /** A card's holder and what it holds, in cents. */
    static final class Card {
        final int id;
        final String number;
        final String firstName;
        final String lastName;
        long balance;
        long discount;

        Card(int id, String[] row) {
            this.id = id;
            number = row[0];
            firstName = row[1];
            lastName = row[2];
            balance = cents(row[3]);
            discount = cents(row[4]);
        }
    }

    /** A refusal: the HTTP status and its message. */
    static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final String key;
    private LoopbackHttp http;

    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Set<String> invoices = new HashSet<>();
    private int nextTransaction = 1;

    private ZicketServer(String key) {
        this.key = key;
        for (int i = 0; i < CARDS.length; i++) {
            cards.put(CARDS[i][0], new Card(i + 1, CARDS[i]));
        }
    }

    // ---------------------------------------------------------------- in-process use (tests)

    /** Starts the server on 127.0.0.1:port (0 picks a free port), checking signatures with key. */
    public static ZicketServer start(int port, String key) throws IOException {
        ZicketServer server = new ZicketServer(key);
        server.http = LoopbackHttp.start(server, port, server::handle);
        return server;
    }

    /** Stops the server started by start, if any. */
    public static void stop() {
        LoopbackHttp.stop(ZicketServer.class);
    }

    /** "http://127.0.0.1:port/", the value of the app's setting zicket_base_url. */
    public String baseUrl() {
        return http.url("/");
    }

    /** The card's balance ("25.00"), or null for a card it does not know. */
    public synchronized String balance(String card) {
        Card c = cards.get(card);
        return c == null ? null : amount(c.balance);
    }

    // ---------------------------------------------------------------- standalone use

    /** Arguments: key [port]. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args[0].isEmpty()) {
            System.err.println("usage: ZicketServer <signing key> [port]");
            System.exit(2);
        }
        ZicketServer server = start(args.length > 1 ? Integer.parseInt(args[1]) : 0, args[0]);
        System.out.println("Zicket stand-in on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- calls

    private JsonObject balance(JsonObject request) throws Refused {
        Card card = card(string(request, "cliente"));
        terminal(request, "codigopos");
        JsonObject customer = new JsonObject();
        customer.addProperty("id", card.id);
        customer.addProperty("first_name", card.firstName);
        customer.addProperty("last_name", card.lastName);
        JsonObject data = new JsonObject();
        data.addProperty("balance", amount(card.balance));
        data.addProperty("discount", amount(card.discount));
        data.add("customer", customer);
        data.addProperty("status", true);
        return reply(true, data);
    }

    private JsonObject change(JsonObject request, boolean discount) throws Refused {
        Card card = card(string(request, "cliente"));
        terminal(request, "codigopos");
        Long amount = cents(request.get(discount ? "desconto" : "cash"));
        String invoice = string(request, "fatura");
        if (amount == null) throw new Refused(400, "Valor em falta");
        if (invoice == null || invoice.isEmpty()) throw new Refused(400, "Fatura em falta");
        if (invoices.contains(invoice)) throw new Refused(409, "Fatura já registada: " + invoice);
        long result = (discount ? card.discount : card.balance) + amount;
        if (result < 0) throw new Refused(422, discount ? "Desconto insuficiente" : "Saldo insuficiente");
        invoices.add(invoice);
        if (discount) {
            card.discount = result;
        } else {
            card.balance = result;
        }
        JsonObject data = new JsonObject();
        data.addProperty("customer_id", card.id);
        data.addProperty("discount_balance", card.discount / 100.0);
        data.addProperty("transaction_id", nextTransaction++);
        data.addProperty("event_id", 0);
        data.addProperty("action", discount ? "discount" : "cash");
        return reply(true, data);
    }

    private JsonObject transfer(JsonObject request) throws Refused {
        terminal(request, "codigopos");
        Card destination = card(string(request, "card_uuid_to_receive"));
        JsonElement debit = request.get("cards_uuid_to_debit");
        if (debit == null || !debit.isJsonArray() || debit.getAsJsonArray().isEmpty()) {
            throw new Refused(400, "Sem cartões a debitar");
        }
        List<Card> origins = new ArrayList<>();
        for (JsonElement number : debit.getAsJsonArray()) {
            Card origin = card(number.isJsonNull() ? null : number.getAsString());
            if (origin == destination || origins.contains(origin)) {
                throw new Refused(422, "Cartão repetido: " + origin.number);
            }
            if (origin.balance <= 0) throw new Refused(422, "Saldo insuficiente no cartão " + origin.number);
            origins.add(origin);
        }
        long total = 0;
        for (Card origin : origins) {
            total += origin.balance;
            origin.balance = 0;
        }
        destination.balance += total;
        JsonObject data = new JsonObject();
        data.addProperty("message", "Transferência efetuada");
        data.addProperty("total_transferred", amount(total));
        data.addProperty("cards_debited", origins.size());
        data.addProperty("destination_card", destination.number);
        data.addProperty("destination_balance", amount(destination.balance));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.add("data", data);
        return reply;
    }

    // ---------------------------------------------------------------- internals

    private Card card(String number) throws Refused {
        Card card = number == null ? null : cards.get(number);
        if (card == null) throw new Refused(404, "Cartão desconhecido: " + number);
        return card;
    }

    private static void terminal(JsonObject request, String name) throws Refused {
        String terminal = string(request, name);
        if (terminal == null || terminal.isEmpty()) throw new Refused(400, "Terminal em falta");
    }

    private static String amount(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    private static JsonObject reply(boolean status, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.add("data", data);
        return reply;
    }

    /** The hex HMAC-SHA256 of the body under the key, upper case as the app writes it. */
    private String signature(byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body)) {
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status = 200;
        JsonObject reply;
        try {
            byte[] body = LoopbackHttp.bytes(exchange);
            String hash = exchange.getRequestHeaders().getFirst("X-Auth-Hash");
            if (!path.equals("balance") && !path.equals("balance/change") && !path.equals("discount/change")
                    && !path.equals("balance/transfer")) {
                throw new Refused(404, "Unknown path: " + path);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Refused(405, "Method not allowed");
            } else if (hash == null || !hash.equalsIgnoreCase(signature(body))) {
                throw new Refused(401, "Assinatura inválida");
            }
            JsonObject request = parseObject(new String(body, StandardCharsets.UTF_8));
            synchronized (this) {
                switch (path) {
                    case "balance": reply = balance(request); break;
                    case "balance/change": reply = change(request, false); break;
                    case "discount/change": reply = change(request, true); break;
                    default: reply = transfer(request); break;
                }
            }
        } catch (Refused e) {
            status = e.status;
            JsonObject data = new JsonObject();
            data.addProperty("message", e.getMessage());
            reply = reply(false, data);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            status = 400;
            JsonObject data = new JsonObject();
            data.addProperty("message", "Pedido inválido: " + e.getMessage());
            reply = reply(false, data);
        }
        json(exchange, status, reply);
    }
}

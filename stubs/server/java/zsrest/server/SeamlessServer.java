// Stand-in for the Seamless (SEQR) external client service that the app's Seamless payment
// (integrations/seamless/Seamless.java) calls with ksoap2 (SOAP 1.1 over HTTP), and for the chart
// service that draws the invoice's QR code. The app uses it with the settings "seamlessdemo" = 1,
// "seamlessdemourl" = serviceUrl() and "seamlessqrurl" = chartUrl() (the demo service and
// https://chart.apis.google.com/chart when unset). Tests start it in-process.
//
// Rules it keeps:
// - Every SOAP call carries a context whose initiatorPrincipalId id / password must be TERMINAL /
//   PASSWORD, else resultCode 1 "Invalid terminal credentials".
// - sendInvoice(context, invoice) issues an invoice (status ISSUED) for totalAmount/value above 0
//   (else resultCode 2) and answers resultCode 0, invoiceReference and invoiceQRCode.
// - customerPays(reference) is the customer paying with the SEQR app: the invoice becomes PAID, or
//   FAILED ("Payment refused") when its cents are 99.
// - getPaymentStatus(context, invoiceReference, invoiceVersion) answers the invoice's status
//   (ISSUED, PAID, FAILED, CANCELED); an unknown reference gives resultCode 3.
// - cancelInvoice(context, invoiceReference) cancels an invoice that is not PAID.
// - GET /chart?chs=WxH&cht=qr&chl=text serves a PNG drawn from the text.
package zsrest.server;

import static zsrest.server.LoopbackHttp.bytes;
import static zsrest.server.LoopbackHttp.cents;
import static zsrest.server.LoopbackHttp.reply;
import static zsrest.server.LoopbackHttp.xml;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Serves sendInvoice, getPaymentStatus and cancelInvoice, and the QR chart; state in memory. */
public final class SeamlessServer {

    public static final String TERMINAL = "SEQR-TERM-01";
    public static final String PASSWORD = "terminal-pass";
    static final String NAMESPACE = "http://external.interfaces.ers.seamless.com/";

    /** One invoice issued to a terminal. */
    public static final class Invoice {
        public final String reference;
        public final long cents;
        public final int rows;
        /** ISSUED, PAID, FAILED or CANCELED. */
        public volatile String status = "ISSUED";

        Invoice(String reference, long cents, int rows) {
            this.reference = reference;
            this.cents = cents;
            this.rows = rows;
        }
    }

    private LoopbackHttp http;
    private final Map<String, Invoice> invoices = new LinkedHashMap<>();
    private int nextReference = 1;

    private SeamlessServer() {
    }

    public static SeamlessServer start(int port) throws IOException {
        SeamlessServer server = new SeamlessServer();
        server.http = LoopbackHttp.start(server, port, server::handle);
        return server;
    }

    public static void stop() {
        LoopbackHttp.stop(SeamlessServer.class);
    }

    /** The SOAP endpoint, the value of seamlessdemourl. */
    public String serviceUrl() {
        return http.url("/extclientproxy/service/v2");
    }

    /** The chart service, the value of seamlessqrurl. */
    public String chartUrl() {
        return http.url("/chart");
    }

    public synchronized Invoice lastInvoice() {
        Invoice last = null;
        for (Invoice i : invoices.values()) last = i;
        return last;
    }

    /** The customer pays the invoice with the SEQR app (refused when its cents are 99). */
    public synchronized void customerPays(String reference) {
        Invoice invoice = invoices.get(reference);
        if (invoice == null || !"ISSUED".equals(invoice.status)) throw new IllegalStateException("no issued invoice " + reference);
        invoice.status = invoice.cents % 100 == 99 ? "FAILED" : "PAID";
    }

    public static void main(String[] args) throws IOException {
        SeamlessServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Seamless stand-in: " + server.serviceUrl() + " , chart " + server.chartUrl());
    }

    // ---------------------------------------------------------------- calls

    private String call(Document request) {
        Element body = first(request.getDocumentElement(), "Body");
        Element operation = null;
        for (org.w3c.dom.Node n = body == null ? null : body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                operation = (Element) n;
                break;
            }
        }
        if (operation == null) return fault("No operation in the Body");
        String name = operation.getLocalName();
        Element context = first(operation, "context");
        Element principal = context == null ? null : first(context, "initiatorPrincipalId");
        if (principal == null || !TERMINAL.equals(text(principal, "id")) || !PASSWORD.equals(text(context, "password"))) {
            return result(name, 1, "Invalid terminal credentials", "");
        }
        switch (name) {
            case "sendInvoice": {
                Element invoice = first(operation, "invoice");
                Element total = invoice == null ? null : first(invoice, "totalAmount");
                Long cents = total == null ? null : cents(text(total, "value"));
                if (cents == null || cents <= 0) return result(name, 2, "Invalid invoice amount", "");
                String reference = String.format("%08d", nextReference++);
                Element rows = first(invoice, "invoiceRows");
                int count = rows == null ? 0 : rows.getElementsByTagNameNS("*", "itemTotalAmount").getLength();
                invoices.put(reference, new Invoice(reference, cents, count));
                return result(name, 0, "SUCCESS", "<invoiceQRCode>HTTP://SEQR.SE/R" + reference + "</invoiceQRCode>"
                        + "<invoiceReference>" + reference + "</invoiceReference>");
            }
            case "getPaymentStatus": {
                Invoice invoice = invoices.get(text(operation, "invoiceReference"));
                if (invoice == null) return result(name, 3, "Unknown invoice", "");
                String description = "FAILED".equals(invoice.status) ? "Payment refused" : "SUCCESS";
                return result(name, 0, description, "<status>" + invoice.status + "</status><version>0</version>");
            }
            case "cancelInvoice": {
                Invoice invoice = invoices.get(text(operation, "invoiceReference"));
                if (invoice == null) return result(name, 3, "Unknown invoice", "");
                if ("PAID".equals(invoice.status)) return result(name, 4, "Invoice already paid", "");
                invoice.status = "CANCELED";
                return result(name, 0, "SUCCESS", "");
            }
            default:
                return fault("Unknown operation " + name);
        }
    }

    private static String result(String operation, int code, String description, String more) {
        return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns2:" + operation + "Response xmlns:ns2=\"" + NAMESPACE + "\"><return>"
                + "<resultCode>" + code + "</resultCode><resultDescription>" + description + "</resultDescription>"
                + more + "</return></ns2:" + operation + "Response></soap:Body></soap:Envelope>";
    }

    private static String fault(String message) {
        return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + message + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
    }

    // ---------------------------------------------------------------- internals

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        String type = "text/xml; charset=utf-8";
        byte[] in = bytes(exchange);
        if (path.equals("/chart") && "GET".equals(exchange.getRequestMethod())) {
            String text = null;
            String query = exchange.getRequestURI().getRawQuery();
            // Only chl is read here. chs and cht are ignored, so the PNG's size does not follow
            // chs, unlike the Google chart service, which draws the QR code at the WxH it is
            // given.
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("chl=")) text = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
            if (text == null || text.isEmpty()) {
                status = 400;
                out = "chl is required".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                out = MeoWalletServer.qrcode(text);
                type = "image/png";
            }
        } else if (path.equals("/extclientproxy/service/v2") && "POST".equals(exchange.getRequestMethod())) {
            String reply;
            try {
                Document request = xml(in);
                synchronized (this) {
                    reply = call(request);
                }
            } catch (Exception e) {
                reply = fault("Malformed request: " + e.getMessage());
            }
            if (reply.contains("<soap:Fault>")) status = 500;
            out = reply.getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            out = ("Unknown path " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        reply(exchange, status, type, out);
    }

    private static Element first(Element parent, String localName) {
        NodeList list = parent.getElementsByTagNameNS("*", localName);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static String text(Element parent, String localName) {
        Element e = first(parent, localName);
        return e == null ? null : e.getTextContent().trim();
    }
}

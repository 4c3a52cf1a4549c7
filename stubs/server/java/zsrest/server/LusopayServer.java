// Stand-in for Lusopay, the MB WAY provider the app uses when the setting "MBWayUseLusopay" is on
// (integrations/mbway/lusopay): the SOAP payment service (sendMBWayRequest, XML over HTTP) and the
// REST status service (GET paymentstatus/{token}, JSON). The app reaches them through the
// settings "pref_LUSOPAY_SOAP_URL" = soapUrl() and "pref_LUSOPAY_REST_URL" = restUrl()
// (MbwayLusopayModule's public hosts when unset). Tests start it in-process.
//
// Rules it keeps:
// - sendMBWayRequest needs clientGuid GUID and vatNumber NIF (else statusCode "401", no token), a
//   9-digit cellPhoneNumber and an amount above 0 (else statusCode "400", no token); it answers
//   statusCode "000", paymentStatus "Pending" and a new token.
// - The customer answers on the phone at once: cents 99 are refused ("Declined"), any other amount
//   is paid ("Success").
// - GET paymentstatus/{token} with "Authorization: Bearer GUID" answers {"codigoEstado",
//   "paymentStatus"}; another bearer gets HTTP 401, an unknown token HTTP 404.
package zsrest.server;

import static zsrest.server.LoopbackHttp.bytes;
import static zsrest.server.LoopbackHttp.cents;
import static zsrest.server.LoopbackHttp.reply;
import static zsrest.server.LoopbackHttp.xml;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/** Serves the MB WAY request (SOAP) and the payment status (REST); state in memory. */
public final class LusopayServer {

    public static final String GUID = "8f1c2d3e-0000-4000-8000-00000000a11e";
    public static final String NIF = "509999990";

    /** One MB WAY request sent to a customer's phone. */
    public static final class Payment {
        public final String token;
        public final String phone;
        public final long cents;
        public final String externalReference;
        /** Success or Declined. */
        public final String status;

        Payment(String token, String phone, long cents, String externalReference) {
            this.token = token;
            this.phone = phone;
            this.cents = cents;
            this.externalReference = externalReference;
            // The status is settled here from the cents alone (12.99 is Declined, 12.00 is
            // Success), so paymentstatus never answers Pending; a real MB WAY payment stays
            // pending until the customer accepts or refuses on the phone.
            this.status = cents % 100 == 99 ? "Declined" : "Success";
        }
    }

    private LoopbackHttp http;
    private final Map<String, Payment> payments = new LinkedHashMap<>();

    private LusopayServer() {
    }

    public static LusopayServer start(int port) throws IOException {
        LusopayServer server = new LusopayServer();
        server.http = LoopbackHttp.start(server, port, server::handle);
        return server;
    }

    public static void stop() {
        LoopbackHttp.stop(LusopayServer.class);
    }

    public String soapUrl() {
        return http.url("/PaymentServices/");
    }

    public String restUrl() {
        return http.url("/rest-api/api/");
    }

    public synchronized Payment payment(String token) {
        return payments.get(token);
    }

    public synchronized Payment lastPayment() {
        Payment last = null;
        for (Payment p : payments.values()) last = p;
        return last;
    }

    public static void main(String[] args) throws IOException {
        LusopayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Lusopay stand-in: SOAP " + server.soapUrl() + " , REST " + server.restUrl());
    }

    // ---------------------------------------------------------------- calls

    private String sendMBWayRequest(Document request) {
        String phone = text(request, "cellPhoneNumber");
        Long cents = cents(text(request, "amount"));
        if (!GUID.equals(text(request, "clientGuid")) || !NIF.equals(text(request, "vatNumber"))) {
            return result("401", "Cliente não autorizado", null, null);
        }
        if (phone == null || !phone.matches("\\d{9}") || cents == null || cents <= 0) {
            return result("400", "Telemóvel ou valor inválido", null, null);
        }
        Payment p = new Payment(UUID.randomUUID().toString(), phone, cents, text(request, "externalReference"));
        payments.put(p.token, p);
        return result("000", "Pedido enviado", p.token, BigDecimal.valueOf(cents, 2).toPlainString());
    }

    private static String result(String code, String message, String token, String amount) {
        String a = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay";
        StringBuilder r = new StringBuilder();
        r.append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>")
                .append("<sendMBWayRequestResponse xmlns=\"http://tempuri.org/\">")
                .append("<sendMBWayRequestResult xmlns:a=\"").append(a).append("\">");
        if (amount != null) r.append("<a:amount>").append(amount).append("</a:amount><a:currencyCode>9782</a:currencyCode>");
        r.append("<a:message>").append(message).append("</a:message>");
        if (token != null) r.append("<a:paymentStatus>Pending</a:paymentStatus>");
        r.append("<a:statusCode>").append(code).append("</a:statusCode>")
                .append("<a:statusMessage>").append(message).append("</a:statusMessage>");
        if (token != null) r.append("<a:token>").append(token).append("</a:token>");
        r.append("</sendMBWayRequestResult></sendMBWayRequestResponse></s:Body></s:Envelope>");
        return r.toString();
    }

    // ---------------------------------------------------------------- internals

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] in = bytes(exchange);
        int status = 200;
        String type;
        String reply;
        synchronized (this) {
            if (path.equals("/PaymentServices/PaymentServices.svc") && "POST".equals(method)) {
                type = "text/xml; charset=utf-8";
                try {
                    reply = sendMBWayRequest(xml(in));
                } catch (Exception e) {
                    status = 400;
                    reply = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                            + "<faultcode>s:Client</faultcode><faultstring>Malformed request</faultstring></s:Fault></s:Body></s:Envelope>";
                }
            } else if (path.startsWith("/rest-api/api/paymentstatus/") && "GET".equals(method)) {
                type = "application/json; charset=utf-8";
                Payment p = payments.get(path.substring("/rest-api/api/paymentstatus/".length()));
                if (!("Bearer " + GUID).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    status = 401;
                    reply = "{\"message\":\"Unauthorized\"}";
                } else if (p == null) {
                    status = 404;
                    reply = "{\"message\":\"Unknown token\"}";
                } else {
                    reply = "{\"codigoEstado\":\"" + ("Success".equals(p.status) ? "000" : "020")
                            + "\",\"paymentStatus\":\"" + p.status + "\"}";
                }
            } else {
                status = 404;
                type = "text/plain";
                reply = "Unknown path " + path;
            }
        }
        reply(exchange, status, type, reply);
    }

    private static String text(Document doc, String localName) {
        NodeList list = doc.getElementsByTagNameNS("*", localName);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }
}

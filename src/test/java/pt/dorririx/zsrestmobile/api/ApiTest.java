/*
 * Runs the real communicator singletons against an HttpServer on 127.0.0.1. Each request's method,
 * path, Content-Type and body are saved in fields for the assertions. Each test sets replyStatus
 * and replyBody before making the call. The tests cover the shapes that replies are read from: a
 * "content" field that holds a JSON string, a "content" object, a top-level error with an HTTP
 * error status, and a "Response.Content" string. Request bodies are compared as parsed JSON, so
 * key order and spacing don't matter.
 */
package pt.dorririx.zsrestmobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.MBWayTransaction;

/**
 * Api against a local HTTP server, through the communicators as the app calls them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiTest {

    private HttpServer server;
    private Context context;

    /**
     * Counts every request, so a test can tell a single send from a resend.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * The handler runs on the server's own thread, and volatile makes its writes visible to the
     * test thread that asserts on them.
     */
    private volatile String seenMethod;
    private volatile String seenPath;
    private volatile String seenContentType;
    private volatile String seenBody;

    /**
     * Read by the handler for each reply, so a test can change it between two calls.
     */
    private volatile int replyStatus = 200;
    private volatile String replyBody = "{}";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            seenMethod = exchange.getRequestMethod();
            seenPath = exchange.getRequestURI().getPath();
            seenContentType = exchange.getRequestHeaders().getFirst("Content-Type");
            seenBody = read(exchange.getRequestBody());
            // The reply is sent as UTF-8 bytes, and its byte count is given as the content length.
            byte[] out = replyBody.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(replyStatus, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Api.serverURL = "127.0.0.1:" + server.getAddress().getPort();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void sendsClassNameWrappedBodyAndReadsStringContent() {
        // "content" holds a JSON string, not an object, so the communicator must parse the text a
        // second time to get subtotal 20.5, taxavalor 2.05 and taxapercent 10.
        replyBody = "{\"content\":\"{\\\"subtotal\\\":20.5,\\\"taxavalor\\\":2.05,\\\"taxapercent\\\":10}\"}";

        TablesComunicator.ResponseTaxaServico taxa = TablesComunicator.getInstance().getTaxaServico(context, 12, 2);

        assertEquals("POST", seenMethod);
        assertEquals("/tables/getTaxaServico", seenPath);
        assertTrue(seenContentType.startsWith("application/json"));
        // The arguments 12 and 2 must arrive as mesa and lugar, wrapped in an object keyed
        // "table".
        assertEquals(JsonParser.parseString("{\"table\":{\"mesa\":12,\"lugar\":2}}"), JsonParser.parseString(seenBody));
        assertNotNull(taxa);
        assertEquals(20.5, taxa.subtotal, 0.0001);
        assertEquals(2.05, taxa.taxavalor, 0.0001);
        assertEquals(10, taxa.taxapercent, 0.0001);
    }

    @Test
    public void readsObjectContentIntoResponseMessage() {
        // Here "content" is a JSON object, and with errorcode 201 changePassword returns true.
        replyBody = "{\"content\":{\"error\":\"\",\"errorcode\":201}}";

        boolean changed = OperatorsComunicator.getInstance().changePassword(context, 7, "4321");

        assertEquals("/employees/changePassword", seenPath);
        // The employee id and the new password are wrapped under "employee" as empid and
        // newPassword.
        assertEquals(JsonParser.parseString("{\"employee\":{\"empid\":7,\"newPassword\":\"4321\"}}"), JsonParser.parseString(seenBody));
        assertTrue(changed);
    }

    @Test
    public void errorReplyBecomesResponseMessageAndIsSentOnce() {
        // The 500 status carries a top-level "error" with no "content", and the resulting
        // ResponseMessage takes that text and the status as its errorcode.
        replyStatus = 500;
        replyBody = "{\"error\":\"Mesa em uso noutro terminal\"}";

        ResponseMessage resp = ConsumoComunicator.getInstance().revertSwissRounding(context, 5, 1);

        // Exactly one hit shows that an error status is not resent.
        assertEquals(1, hits.get());
        assertEquals("/consumo/revertSwissRounding", seenPath);
        assertEquals(JsonParser.parseString("{\"consumo\":{\"mesa\":5,\"lugar\":1}}"), JsonParser.parseString(seenBody));
        assertNotNull(resp);
        assertEquals("Mesa em uso noutro terminal", resp.getError());
        assertEquals(500, resp.getErrorcode());
    }

    @Test
    public void partialBillSendsEachLineWithItsComplements() {
        replyBody = "{\"content\":{\"error\":\"\",\"errorcode\":0}}";
        Complementar extra = new Complementar();
        extra.setId(41);
        extra.setQtd(2);
        Consumo line = new Consumo();
        line.setId(40);
        line.setQtd(1);
        line.setComplementares(new ArrayList<>(List.of(extra)));

        // Only the list of lines matters in this call: one line, id 40 and quantity 1, with one
        // complement, id 41 and quantity 2.
        ConsumoComunicator.getInstance().processarContaParcial(context, "", "", "", 0, 1, 5, 0,
                new ArrayList<>(List.of(line)), 1, "PT", 0, null, 0, "", 0, 1, "", "", 0);

        assertEquals("/consumo/processarContaParcial", seenPath);
        // Each line goes out under conta.produtos, with the line's id as produto.codigo and its
        // complements in a "complementares" array.
        JsonObject sent = JsonParser.parseString(seenBody).getAsJsonObject().getAsJsonObject("conta")
                .getAsJsonArray("produtos").get(0).getAsJsonObject();
        assertEquals(40, sent.getAsJsonObject("produto").get("codigo").getAsInt());
        assertEquals(1, sent.getAsJsonArray("complementares").size());
        JsonObject complemento = sent.getAsJsonArray("complementares").get(0).getAsJsonObject();
        assertEquals(41, complemento.get("codigo").getAsInt());
        assertEquals(2, complemento.get("qtd").getAsDouble(), 0.0001);
    }

    @Test
    public void mbwayChargeGoesThroughAgainAfterTheServerAnswered503Once() {
        // The MBWay communicator takes its base URL from this preference and not from
        // Api.serverURL, and commit() stores it before the call is made.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_ZS_API_URL", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        // The reply nests a JSON string under Response.Content, as MBWay answers are read.
        replyBody = "{\"Response\":{\"Content\":\"{\\\"auth_hash\\\":\\\"h1\\\",\\\"mbwaytransaction\\\":{}}\"}}";
        MBWayTransaction charge = new MBWayTransaction();

        assertNotNull(MBWayComunicator.INSTANCE.chargeTransaction(context, charge, null));
        replyStatus = 503;
        // A 503 gives null, and the next call with status 200 succeeds again, so a failed call
        // does not block later charges.
        assertNull(MBWayComunicator.INSTANCE.chargeTransaction(context, charge, null));
        replyStatus = 200;
        assertNotNull(MBWayComunicator.INSTANCE.chargeTransaction(context, charge, null));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4096-byte chunks until read returns -1, then decodes the whole body at once as
        // UTF-8, so multi-byte characters split across chunks stay whole.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

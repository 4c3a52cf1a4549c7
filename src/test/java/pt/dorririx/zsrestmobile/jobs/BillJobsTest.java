package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.dialogWith;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.returnResult;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.send;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapMenu;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.textIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.viewWithText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.MostrarConta;
import pt.dorririx.zsrestmobile.activities.QuestionarioActivity;
import pt.dorririx.zsrestmobile.activities.SelectCliente;
import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragment;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import zsrest.server.RestaurantServer;

/**
 * Printing a check, viewing the bill (the customer survey) and paying it from the app's
 * start against the replacement restaurant server: Ana logs in, orders on a table, then uses the
 * main screen's menu or its total button. The documents the server returns print on a network printer (ESC/POS over
 * TCP) that is a loopback socket opened here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillJobsTest extends JobTestBase {

    private NetworkPrinter printer;

    @Before
    public void plugInPrinter() throws Exception {
        printer = new NetworkPrinter(RuntimeEnvironment.getApplication());
    }

    @After
    public void unplugPrinter() throws Exception {
        printer.close();
    }

    /** Ana's table 1 with a coffee and a beer sent to the server. */
    private MainActivity tableWithOrder() {
        MainActivity main = tableWithCoffeeAndBeer();
        // The screen takes taps again once the send is over.
        waitFor("the queue emptied", () -> DbAdapter.getInstance(main).getPedidosRequest().isEmpty());
        waitFor("the screen unlocked", () -> !main.layoutIsLocked);
        return main;
    }

    /** What the printer received, once it holds the given text. */
    private String printedWith(String text) {
        waitFor(text + " printed", () -> printer.text().contains(text));
        return printer.text();
    }

    /**
     * "Print check" asks the server for the table's check (a CM document, numbered in its
     * series) and prints it on the local printer with the table's lines; the app goes back to the
     * table screen and the lines stay on the table.
     */
    @Test
    public void printsTheCheckTheServerIssues() {
        MainActivity main = tableWithOrder();
        tapMenu(main, R.id.menuPrintConsulta);

        waitFor("the check on the server", () -> server.store().documents().size() == 1);
        JsonObject check = server.store().documents().get(0);
        assertEquals("CM", check.get("doc").getAsString());
        String text = printedWith(check.get("serie").getAsString() + "/" + check.get("numero").getAsInt());
        assertTrue(text, text.contains("Caf") && text.contains("Cerveja"));
        nextFrom(main, SelectMesa.class);
        assertEquals(2, server.store().consumo(1, 0).size());
    }

    /** Taps the text in the dialog on top: an entry of its list, a button, or the row that holds it. */
    private static void tapInDialog(String text) {
        waitFor("a dialog with " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (viewWithText(d.getWindow().getDecorView(), text) != null || entry(d, text) >= 0);
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        int position = entry(dialog, text);
        if (position >= 0) {
            ListView list = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
            list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
            idle();
        } else {
            AppRun.tap(dialog.getWindow().getDecorView(), text);
        }
    }

    /** The position of the text in the dialog's list, or -1. */
    private static int entry(Dialog dialog, String text) {
        if (!(dialog instanceof androidx.appcompat.app.AlertDialog)) return -1;
        ListView list = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        if (list == null || list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** Like JobSteps.next, telling what the screen shows when the activity does not come. */
    private static ShadowActivity.IntentForResult nextFrom(Activity from, Class<? extends Activity> expected) {
        try {
            return next(from, expected);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; on screen: " + AppRun.visibleText(from), e);
        }
    }

    /**
     * "Show the bill" hands the screen to the customer: the survey first (its answers go
     * to the server), then the table's lines and total; the customer picks a 10% tip and cash
     * and, without a tax number, asks for the bill, which the server holds for the waiter.
     */
    @Test
    public void theCustomerSeesTheBill_answersTheSurvey_andAsksForTheBill() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefEnableQuestion", true).commit();
        MainActivity main = tableWithOrder();
        tapMenu(main, R.id.MostrarConta);
        ShadowActivity.IntentForResult toBill = nextFrom(main, MostrarConta.class);
        MostrarConta bill = Robolectric.buildActivity(MostrarConta.class, toBill.intent).setup().get();

        dialogWith(bill.getString(R.string.fill_survey));
        tapInDialog(bill.getString(R.string.yes));
        ShadowActivity.IntentForResult toSurvey = nextFrom(bill, QuestionarioActivity.class);
        QuestionarioActivity survey = Robolectric.buildActivity(QuestionarioActivity.class, toSurvey.intent).setup().get();
        View form = survey.getWindow().getDecorView();
        waitFor("the survey's question", () -> viewWithText(form, "1) Como avalia o serviço?") != null);
        viewWithText(form, "1 Bom").performClick();
        ((EditText) firstEditText(survey.findViewById(R.id.dados))).setText("cliente@example.pt");
        survey.findViewById(R.id.button).performClick();
        returnResult(bill, toSurvey, survey);
        waitFor("the answers on the server", () -> server.store().surveys().size() == 1);
        String answers = server.store().surveys().get(0).toString();
        assertTrue(answers, answers.contains("\"pergunta\":1,\"resposta\":1") && answers.contains("cliente@example.pt"));

        View screen = bill.getWindow().getDecorView();
        waitFor("the bill's lines", () -> textIn(screen).contains("Café") && textIn(screen).contains("Cerveja"));
        String total = Global.getValorStr(2.80);
        assertTrue(textIn(screen), textIn(bill.findViewById(R.id.BillTotal)).contains(total));

        bill.findViewById(R.id.aceitarcontaSemGratificacao).performClick();
        bill.findViewById(R.id.smileSatisfeitoContainer).performClick();
        assertTrue(textIn(bill.findViewById(R.id.BillTotal)).contains(Global.getValorStr(3.08)));
        bill.findViewById(R.id.aceitarconta).performClick();
        tapInDialog(main.getString(R.string.PagDinheiro));
        dialogWith(bill.getString(R.string.IdentificarClienteMsg));
        tapInDialog(bill.getString(R.string.no));

        waitFor("the bill request on the server", () -> server.store().pedidoConta(1, 0) != null);
        JsonObject request = server.store().pedidoConta(1, 0);
        assertEquals(request.toString(), 0.28, request.get("gratificacao").getAsDouble(), 0.001);
        assertEquals(1, request.get("tipopag").getAsInt());
        assertEquals(2.80, request.get("valor").getAsDouble(), 0.001);
        assertEquals(2, server.store().consumo(1, 0).size());
    }

    /**
     * In a Swiss shop (countryCode CH): a cash bill is rounded to 5 cents on the server once
     * the customer confirms the rounded total, and the bill request carries it.
     */
    @Test
    public void swissCashRoundsTheBillTo5Cents() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        data.getAsJsonObject("configs").addProperty("countryCode", "CH");
        data.getAsJsonObject("configs").addProperty("portugal", 0);
        for (JsonElement p : data.getAsJsonArray("produtos")) {
            if (p.getAsJsonObject().get("codigo").getAsInt() == 1) p.getAsJsonObject().addProperty("precovenda", 0.83);
        }
        Path file = Files.createTempFile("swiss", ".json");
        Files.writeString(file, data.toString());
        server = RestaurantServer.start(0, file, RestaurantServer.DEFAULT_UDP_PORT);
        JobSteps.freshApp(server);

        MainActivity main = tableWithOrder();
        tapMenu(main, R.id.MostrarConta);
        ShadowActivity.IntentForResult toBill = nextFrom(main, MostrarConta.class);
        MostrarConta bill = Robolectric.buildActivity(MostrarConta.class, toBill.intent).setup().get();
        waitFor("the bill's total", () -> textIn(bill.findViewById(R.id.BillTotal)).contains(Global.getValorStr(2.83)));
        bill.findViewById(R.id.aceitarcontaSemGratificacao).performClick();
        bill.findViewById(R.id.aceitarcontaSemGratificacao).performClick();
        tapInDialog(main.getString(R.string.PagDinheiro));
        tapInDialog(main.getString(R.string.no));
        dialogWith(main.getString(R.string.SwissRoundingConfirmation, Global.getValorStr(2.85)));
        tapInDialog(main.getString(R.string.continuar));

        waitFor("the bill request on the server", () -> server.store().pedidoConta(1, 0) != null);
        assertEquals(2.85, server.store().pedidoConta(1, 0).get("valor").getAsDouble(), 0.001);
        assertEquals(2.85, server.store().total(1, 0), 0.001);
    }

    private static View firstEditText(View root) {
        if (root instanceof EditText) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = firstEditText(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The waiter's payment up to the server's answer: the total button, the whole bill, a 15% tip, cash
     * from the payment-type list, the customer's tax number on the customer screen, the exact
     * amount handed over.
     */
    private void payInCashWithNif(MainActivity main, String nif) {
        // The total button of the order page starts the payment.
        JobSteps.page(main, ConsumoFragment.class, 2);
        assertTrue(Global.getInstance().btTotal.isShown());
        Global.getInstance().btTotal.performClick();
        tapInDialog(main.getString(R.string.PagamentoTotal));
        waitFor("the tip", () -> main.getSupportFragmentManager().findFragmentByTag("GorjetaDialogFragment") != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GorjetaDialogFragment")).getDialog() != null);
        View tip = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GorjetaDialogFragment"))
                .getDialog().getWindow().getDecorView();
        tip.findViewById(R.id.smileMuitoSatisfeitoContainer).performClick();
        tip.findViewById(R.id.btnAceitar).performClick();
        idle();
        dialogWith(main.getString(R.string.ModoPagamento));
        tapInDialog(main.getString(R.string.PagDinheiro));
        dialogWith(main.getString(R.string.IdentificarClienteMsg));
        tapInDialog(main.getString(R.string.yes));

        ShadowActivity.IntentForResult toClient = nextFrom(main, SelectCliente.class);
        SelectCliente client = Robolectric.buildActivity(SelectCliente.class, toClient.intent).setup().get();
        ((EditText) client.findViewById(R.id.textNIF)).setText(nif);
        ((EditText) client.findViewById(R.id.txtNome)).setText("Maria Silva");
        client.findViewById(R.id.Confirmar).performClick();
        returnResult(main, toClient, client);

        Dialog change = dialogWith(Global.getValorStr(3.22));
        change.findViewById(R.id.btnContaCerta).performClick();
        idle();
    }

    /**
     * The bill paid in cash with a tip and the customer's tax number: the server issues the
     * invoice (FT) for that NIF with the cash payment, the table is left empty and free, the
     * invoice prints on the local printer and the app goes back to the table screen.
     */
    @Test
    public void paysInCash_withTipAndNif_printsTheInvoice_andFreesTheTable() {
        MainActivity main = tableWithOrder();
        payInCashWithNif(main, "123456789");

        waitFor("the invoice on the server", () -> server.store().documents().size() == 1);
        JsonObject invoice = server.store().documents().get(0);
        assertEquals(invoice.toString(), "FT", invoice.get("doc").getAsString());
        assertEquals("123456789", invoice.get("contribuinte").getAsString());
        assertEquals(2.80, invoice.get("total").getAsDouble(), 0.001);
        JsonObject cash = invoice.getAsJsonArray("documentos_pagamento").get(0).getAsJsonObject();
        assertEquals(1, cash.get("tipo").getAsInt());
        assertEquals(3.22, cash.get("valor").getAsDouble(), 0.001);
        assertTrue(server.store().consumo(1, 0).isEmpty());

        String text = printedWith("123456789");
        assertTrue(text, text.contains("Cerveja"));
        // The paid invoice opens the cash drawer (ESC p, drawer 0).
        assertTrue(text, text.contains("\u001bp\u0000\u0019\u00fa"));
        // Back on the table screen, the table is given back.
        nextFrom(main, SelectMesa.class);
        waitFor("table 1 unlocked", () -> server.store().lockHolder(1, 0) == null);
    }

    /**
     * The device turned while the tip is asked: the recreated screen does not bring the tip dialog
     * back, as the payment that asked for it went with the old screen.
     */
    @Test
    public void aTurnedScreenComesBackWithoutTheTipDialog() {
        ActivityController<MainActivity> screen = JobSteps.launchLoggedIn();
        MainActivity main = screen.get();
        JobSteps.pickTable(main, "1");
        waitFor("table 1 open", () -> Global.getInstance().mesa == 1);
        JobSteps.addProduct(main, "Bebidas", "Café");
        send(main);
        waitFor("the queue emptied", () -> DbAdapter.getInstance(main).getPedidosRequest().isEmpty());
        waitFor("the screen unlocked", () -> !main.layoutIsLocked);
        JobSteps.page(main, ConsumoFragment.class, 2);
        Global.getInstance().btTotal.performClick();
        tapInDialog(main.getString(R.string.PagamentoTotal));
        waitFor("the tip", () -> main.getSupportFragmentManager().findFragmentByTag("GorjetaDialogFragment") != null);

        MainActivity turned = screen.recreate().get();
        idle();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("GorjetaDialogFragment"));
    }

    /**
     * The payment's error path: the server refuses an invalid tax number; the app shows the refusal
     * and the table keeps its lines, with no document issued.
     */
    @Test
    public void aRefusedNifShowsTheServersError_andKeepsTheBillOpen() {
        MainActivity main = tableWithOrder();
        payInCashWithNif(main, "123456780");

        dialogWith(main.getString(R.string.ProcessaContaMsgError) + "\nO NIF 123456780 não é válido.");
        assertTrue(server.store().documents().isEmpty());
        assertEquals(2, server.store().consumo(1, 0).size());
    }
}

package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.addProduct;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.dialogView;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.enterNumber;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.page;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.pickTable;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.returnResult;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.send;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tableOpen;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapMenu;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.viewWithText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.AppRun;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.SelectProdutos;
import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragment;
import pt.dorririx.zsrestmobile.adapters.ConsumoItem;
import pt.dorririx.zsrestmobile.adapters.ConsumoListAdapter;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Editing order lines, the course call, suspended items, transfer, clearing the table, cards,
 * table groups and service fee from the app's start against the replacement restaurant
 * server, with the user's taps on the main screen's order page, menus, dialogs and number pads.
 * The server runs with its data file's courses system on (configs.sistemaMenus 1), which is what
 * shows the course buttons of the order lines and the kitchen-exit menu; a job that needs more
 * (an operator's zones or permissions, the country, a group card) changes only that in its copy.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableJobsTest extends JobTestBase {

    /** Each test starts the server itself, with its own data. */
    @Override
    @Before
    public void setUp() {
    }

    /** The server with the data file, courses system on; a fresh app pointed at it. */
    private void startServer() throws Exception {
        startServer(data -> { });
    }

    /** The same, with a change to the data for one job (operator zones, country, cards). */
    @Override
    protected Application startServer(Consumer<JsonObject> change) throws Exception {
        return super.startServer(data -> {
            data.getAsJsonObject("configs").addProperty("sistemaMenus", 1);
            change.accept(data);
        });
    }

    /**
     * On the order page a new line gets one more unit (+1), goes out with the send button;
     * the sent line's course is changed from its course button (consumo/alterarPedido), then it is
     * cancelled with a breakage reason picked from the list (consumo/anulacao2): the server holds
     * the new quantity and course, then prints the cancellation with the reason and drops the line.
     */
    @Test
    public void editsLines_quantityCourseAndCancelWithReason() throws Exception {
        startServer();
        MainActivity main = tableOpen("1");

        addProduct(main, "Bebidas", "Café");
        tapInRow(main, "Café", R.id.addQtd1);
        send(main);
        waitFor("two coffees on the server", () -> server.store().consumo(1, 0).size() == 1
                && server.store().consumo(1, 0).get(0).get("qtd").getAsDouble() == 2);
        assertEquals(1.6, server.store().consumo(1, 0).get(0).get("valor").getAsDouble(), 0.001);

        // Course of the sent line: "Pratos" (2).
        waitFor("the sent line", () -> lineOnPage(main, "Café") != null && lineOnPage(main, "Café").isNovo() == 0 && !sending());
        tapInRow(main, "Café", R.id.selectOrdemPedido);
        pickInDialog(main, "Pratos");
        waitFor("the course on the server", () -> server.store().consumo(1, 0).get(0).get("ordempedido").getAsInt() == 2);
        waitFor("the changed line back as sent", () -> lineOnPage(main, "Café") != null
                && lineOnPage(main, "Café").isNovo() == 0 && lineOnPage(main, "Café").getOrdempedido() == 2 && !sending());

        // Cancel with the reason "Cliente desistiu".
        tapInRow(main, "Café", R.id.rmProd);
        pickInDialog(main, "Cliente desistiu");
        waitFor("the line cancelled on the server", () -> server.store().consumo(1, 0).isEmpty());
        assertTrue(server.store().serverPrints().stream().anyMatch(p -> p.get("tipo").getAsString().equals("anulacao")
                && p.get("linhas").toString().contains("ANULAÇÃO: Cliente desistiu")
                && p.get("linhas").toString().contains("2 x Café")));

        // Sending again with nothing new is refused before any request.
        // The sync marks the cancelled line sent only once the server's answer is back.
        waitFor("the cancel's send over", () -> !sending() && !main.layoutIsLocked
                && !DbAdapter.getInstance(main).hasNewConsumo(1, 0));
        int prints = server.store().serverPrints().size();
        send(main);
        waitFor("the nothing-to-send message", () -> AppRun.visibleText(main).contains(main.getString(R.string.no_consumo)));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(prints, server.store().serverPrints().size());
    }

    /**
     * Without the permissions (38 change quantities, 3 cancel sent lines): the +1 on a new
     * line and the cancel of a sent line are refused with the no-permission message; the server
     * keeps the line as it was sent.
     */
    @Test
    public void withoutPermissionLinesStayAsSent() throws Exception {
        startServer(data -> {
            JsonObject ana = data.getAsJsonArray("operadores").get(0).getAsJsonObject();
            com.google.gson.JsonArray kept = new com.google.gson.JsonArray();
            ana.getAsJsonArray("permissoes").forEach(p -> {
                if (p.getAsInt() != 38 && p.getAsInt() != 3) {
                    kept.add(p);
                }
            });
            ana.add("permissoes", kept);
        });
        MainActivity main = tableOpen("1");
        addProduct(main, "Bebidas", "Café");
        tapInRow(main, "Café", R.id.addQtd1);
        waitFor("the no-permission message", () -> AppRun.visibleText(main).contains(main.getString(R.string.no_permission)));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        send(main);
        waitFor("one coffee on the server", () -> server.store().consumo(1, 0).size() == 1);
        assertEquals(1, server.store().consumo(1, 0).get(0).get("qtd").getAsDouble(), 0.001);

        waitFor("the sent line", () -> lineOnPage(main, "Café") != null && lineOnPage(main, "Café").isNovo() == 0 && !sending());
        tapInRow(main, "Café", R.id.rmProd);
        waitFor("the no-permission message", () -> AppRun.visibleText(main).contains(main.getString(R.string.no_permission)));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals(1, server.store().consumo(1, 0).size());
        assertTrue(server.store().serverPrints().stream().noneMatch(p -> p.get("tipo").getAsString().equals("anulacao")));
    }


    /**
     * Held courses: two lines put on the held course "Sobremesas" from their course button
     * go to the kitchen held; the menu's "release suspended" lists them (SelectProdutos) and the
     * one picked is released (consumo/pedirsuspensos); the kitchen-exit menu calls the course
     * (consumo/pedirservico), which releases the other one. Each step is checked in the server's
     * lines (impstatus 2 held, 1 sent to the kitchen) and its kitchen tickets.
     */
    @Test
    public void releasesHeldItems_andCallsTheNextCourse() throws Exception {
        startServer();
        MainActivity main = tableOpen("1");
        for (String product : new String[]{"Café", "Cerveja"}) {
            addProduct(main, "Bebidas", product);
            tapInRow(main, product, R.id.selectOrdemPedido);
            pickInDialog(main, "Sobremesas");
        }
        send(main);
        waitFor("two held lines on the server", () -> server.store().consumo(1, 0).size() == 2
                && server.store().consumo(1, 0).stream().allMatch(l -> l.get("impstatus").getAsInt() == 2));

        // Release suspended: the list of held lines, Café picked.
        waitFor("the order sent", () -> !sending());
        menu(main, R.id.menuPedirSuspensos);
        pickLine(main, "Café");
        waitFor("Café released", () -> impstatus(1, "Café") == 1);
        assertEquals(2, impstatus(1, "Cerveja"));
        assertTrue(printed("suspensos", "1 x Café"));

        // The kitchen exit of the course "Sobremesas".
        menu(main, R.id.menuSaidaCozinha);
        pickInDialog(main, "Sobremesas");
        waitFor("Cerveja released", () -> impstatus(1, "Cerveja") == 1);
        assertTrue(printed("servico", "PEDIR: SOBREMESAS"));
    }

    /**
     * Transfer and clear: the transfer menu lists the table's lines (SelectProdutos); the one
     * picked goes to the table picked on the table screen (consumo/transferir): the server has it
     * on table 2, the rest stays on table 1. With an unsent line the transfer is refused (send
     * first); the clear menu then drops the unsent line and cancels the sent one (anulacao2): the
     * server's table 1 is empty and the unsent line never reached it.
     */
    @Test
    public void transfersALineToAnotherTable_andClearsTheTable() throws Exception {
        startServer();
        MainActivity main = tableWithCoffeeAndBeer();
        waitFor("the order sent", () -> !sending() && DbAdapter.getInstance(main).getPedidosRequest().isEmpty());

        menu(main, R.id.menuTransferirConsumo);
        pickLine(main, "Café");
        // Ana sees neither the counter (zone 0) nor the cards (zone 100): the table screen opens.
        pickTable(main, "2");
        waitFor("Café on table 2", () -> server.store().consumo(2, 0).size() == 1);
        assertEquals(1, server.store().consumo(2, 0).get(0).get("codigo").getAsInt());
        assertEquals(1, server.store().consumo(1, 0).size());
        assertEquals(3, server.store().consumo(1, 0).get(0).get("codigo").getAsInt());
        assertEquals(1, Global.getInstance().mesa);

        waitFor("table 1 reloaded", () -> DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).size() == 1);
        addProduct(main, "Bebidas", "Água");
        menu(main, R.id.menuTransferirConsumo);
        waitFor("the send-first message", () -> AppRun.visibleText(main).contains(main.getString(R.string.NeedToSend)));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        menu(main, R.id.menuLimparConsumo);
        waitFor("table 1 cleared on the server", () -> server.store().consumo(1, 0).isEmpty());
        waitFor("table 1 cleared here", () -> DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).isEmpty());
        assertTrue(printed("anulacao", "1 x Cerveja"));
        assertTrue(server.store().serverPrints().stream().noneMatch(p -> p.toString().contains("Água")));
        assertEquals(1, server.store().consumo(2, 0).size());
    }

    /**
     * Cards and table groups: a group card (prepago 2) typed on the card button's number pad
     * has no table yet (tables/getTableNumberFromGrupo 0), so the table typed next (3) is opened and
     * put in the card's group (tables/setTableGroup); the next time the card is typed it opens
     * that table straight away. An unknown card number is refused.
     */
    @Test
    public void groupCardOpensItsTable() throws Exception {
        startServer(data -> {
            data.getAsJsonObject("configs").addProperty("cartoesassociados", 0);
            JsonObject ana = data.getAsJsonArray("operadores").get(0).getAsJsonObject();
            JsonObject cards = new JsonObject();
            cards.addProperty("zona", 100);
            ana.getAsJsonArray("zonas").add(cards);
            JsonObject card = data.getAsJsonArray("cartoes").get(0).getAsJsonObject().deepCopy();
            card.addProperty("numero", 7);
            card.addProperty("prepago", 2);
            card.addProperty("gravacao", "04070707");
            data.getAsJsonArray("cartoes").add(card);
        });
        MainActivity main = tableOpen("2");

        assertTrue(main.findViewById(R.id.selectCard).performClick());
        enterNumber(main, "99");
        waitFor("the unknown-card message", () -> AppRun.visibleText(main).contains(main.getString(R.string.CardNotExist)));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(main.findViewById(R.id.selectCard).performClick());
        enterNumber(main, "7");
        enterNumber(main, "3");
        waitFor("table 3 open", () -> Global.getInstance().mesa == 3);
        waitFor("table 3 in the card's group", () -> groupOf(3) == 7);

        // With a line on it, table 3 stays in the group; from table 2 the card leads back to it.
        addProduct(main, "Bebidas", "Café");
        send(main);
        waitFor("the order on table 3", () -> server.store().consumo(3, 0).size() == 1);
        waitFor("the order sent", () -> !sending() && DbAdapter.getInstance(main).getPedidosRequest().isEmpty());
        assertTrue(main.findViewById(R.id.selectTable).performClick());
        pickTable(main, "2");
        waitFor("table 2 open", () -> Global.getInstance().mesa == 2);
        assertTrue(main.findViewById(R.id.selectCard).performClick());
        enterNumber(main, "7");
        waitFor("table 3 open from the card", () -> Global.getInstance().mesa == 3);
    }

    /**
     * Service fee (Brazil): the total button opens the fee form with the server's fee
     * (tables/getTaxaServico, 10 %); the percentage typed there is kept by the server
     * (tables/setTaxaServico, 15 %), and the partial payment adds the fee line to the table
     * (tables/addTaxaToConsumo) before the lines to pay are listed.
     */
    @Test
    public void serviceFeeIsSetAndAddedToTheTable() throws Exception {
        startServer(data -> data.getAsJsonObject("configs").addProperty("countryCode", "BR"));
        MainActivity main = tableWithCoffeeAndBeer();
        waitFor("the order sent", () -> !sending() && DbAdapter.getInstance(main).getPedidosRequest().isEmpty());

        page(main, ConsumoFragment.class, 2);
        assertTrue(Global.getInstance().btTotal.performClick());
        waitFor("the fee form", () -> dialogView(R.id.taxapercent_val) != null
                && text(dialogView(R.id.taxavalor_val)).startsWith("0.28"));
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(form.findViewById(R.id.taxapercent_val).performClick());
        enterNumber(main, "15");
        waitFor("the new fee", () -> text(form.findViewById(R.id.taxavalor_val)).startsWith("0.42"));
        assertTrue(form.findViewById(R.id.btnOK).performClick());

        waitFor("the payment options", () -> ShadowDialog.getLatestDialog() != null
                && viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.PagamentoParcial)) != null);
        View option = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.PagamentoParcial));
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        assertTrue(option.performClick());
        waitFor("the fee line on the server", () -> server.store().consumo(1, 0).stream()
                .anyMatch(l -> l.get("codigo").getAsInt() == -999 && l.get("valor").getAsDouble() == 0.42));
        next(main, SelectProdutos.class);
    }

    // ------------------------------------------------------------------ private steps

    private int impstatus(int mesa, String descricao) {
        return server.store().consumo(mesa, 0).stream().filter(l -> l.get("descricao").getAsString().equals(descricao))
                .findFirst().get().get("impstatus").getAsInt();
    }

    private boolean printed(String tipo, String line) {
        return server.store().serverPrints().stream().anyMatch(p -> p.get("tipo").getAsString().equals(tipo)
                && p.get("linhas").toString().contains(line));
    }

    /** Taps the item of the main screen's options menu (the toolbar's menu), which must be shown. */
    private static void menu(MainActivity main, int id) {
        page(main, ConsumoFragment.class, 2);
        tapMenu(main, id);
    }

    /** On the line-picking screen the menu entry opened, picks the line and confirms. */
    private static void pickLine(MainActivity main, String line) {
        ShadowActivity.IntentForResult toPick = next(main, SelectProdutos.class);
        SelectProdutos pick = Robolectric.buildActivity(SelectProdutos.class, toPick.intent).setup().get();
        pickInList(pick.findViewById(R.id.listView1), line);
        assertTrue(pick.findViewById(R.id.Confirmar).performClick());
        returnResult(main, toPick, pick);
    }

    /** Taps the row of the list that shows the text. */
    private static void pickInList(ListView list, String text) {
        waitFor(text + " in the list", () -> viewWithText(list, text) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                idle();
                return;
            }
        }
    }

    /** The group the server keeps for the table (tables/getMesaGrupoFromTableNumber). */
    private int groupOf(int mesa) {
        try {
            return groupOfTable(mesa);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private int groupOfTable(int mesa) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + server.address()
                + "/tables/getMesaGrupoFromTableNumber").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"mesa\":" + mesa + "}").getBytes(StandardCharsets.UTF_8));
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject content = JsonParser.parseString(JsonParser.parseString(reply).getAsJsonObject().get("content").getAsString()).getAsJsonObject();
        return content.get("mesagrupo").getAsInt();
    }

    private static String text(View v) {
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }


    private static void tapDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick());
        idle();
    }

    /** A progress dialog (sending, fetching) is on screen. */
    private static boolean sending() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && !(d instanceof androidx.appcompat.app.AlertDialog);
    }

    /**
     * The order page's row of the line with that description, scrolled into view (the list scrolls
     * to the newest line); null until it is laid out.
     */
    private static View rowOf(MainActivity main, String descricao) {
        RecyclerView list = page(main, ConsumoFragment.class, 2).findViewById(R.id.recycler_consumo);
        List<ConsumoItem> items = ((ConsumoListAdapter) list.getAdapter()).getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            Consumo c = items.get(i).consumo;
            if (c != null && descricao.equals(c.getDescricao())) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    list.scrollToPosition(i);
                    return null;
                }
                return holder.itemView;
            }
        }
        return null;
    }

    /** The line with that description in the order page's list. */
    private static Consumo lineOnPage(MainActivity main, String descricao) {
        RecyclerView list = page(main, ConsumoFragment.class, 2).findViewById(R.id.recycler_consumo);
        return ((ConsumoListAdapter) list.getAdapter()).getCurrentList().stream()
                .map(item -> item.consumo).filter(c -> c != null && descricao.equals(c.getDescricao()))
                .findFirst().orElse(null);
    }

    /** Selects the row (a tap opens its buttons), then taps the row's button. */
    private static void tapInRow(MainActivity main, String text, int button) {
        waitFor("the line " + text, () -> rowOf(main, text) != null);
        View row = rowOf(main, text);
        if (row.findViewById(button).getVisibility() != View.VISIBLE) {
            assertTrue(row.performClick());
            waitFor("the line's buttons", () -> rowOf(main, text) != null
                    && rowOf(main, text).findViewById(button).getVisibility() == View.VISIBLE);
        }
        assertTrue(rowOf(main, text).findViewById(button).performClick());
        idle();
    }

    /** Taps the item with the text in the list of the dialog on top. */
    private static void pickInDialog(MainActivity main, String item) {
        waitFor("a dialog with " + item, () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item) != null);
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertNotNull(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), item) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }
}

package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.addProduct;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.await;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.clickInRow;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.composeClick;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.composeType;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.dialogText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.dialogView;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.page;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.returnResult;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tableOpen;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapInDialog;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.viewWithText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.DivisaoContasActivity;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.SelectProdutos;
import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragment;
import pt.dorririx.zsrestmobile.activities.payment.MultiPaymentActivity;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Partial payment, split bill, payment split across types, fast-pay sheet, prepaid card and Biip
 * pay-at-table QR from the app's start against the replacement restaurant
 * server: the bill is asked for with the order page's total button (or the fast-pay sheet, or the
 * menu's Biip entry), the choices are tapped in the app's dialogs and screens (the multi-payment
 * screen is Compose: its nodes are tapped through their semantics actions), and the server's
 * documents, sub-bills, card balances and table lines are checked afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplitPaymentJobsTest extends JobTestBase {

    /**
     * Partial payment: of a coffee and a beer sent to table 1, the coffee is picked on the
     * partial-payment screen and paid in cash; the server issues a document for the coffee only
     * and the beer stays on the table; the app offers to go on with the rest.
     */
    @Test
    public void partialPayment_paysThePickedLinesOnly() throws Exception {
        MainActivity main = tableWithCoffeeAndBeer();

        checkout(main);
        tapInDialog(main.getString(R.string.PagamentoParcial));
        ShadowActivity.IntentForResult toPick = next(main, SelectProdutos.class);
        SelectProdutos pick = Robolectric.buildActivity(SelectProdutos.class, toPick.intent).setup().get();
        ListView orig = pick.findViewById(R.id.listView1);
        waitFor("the table's lines to pick", () -> orig.getAdapter() != null && orig.getAdapter().getCount() == 2);
        tapItem(orig, "Café");
        pick.findViewById(R.id.Confirmar).performClick();
        returnResult(main, toPick, pick);

        tapIdInDialog(R.id.btnSemGratificacao);
        tapInDialog(main.getString(R.string.PagDinheiro));
        tapInDialog(main.getString(R.string.no));
        tapIdInDialog(R.id.btnOK);
        await("the partial document", () -> server.store().documents().size() == 1);
        JsonObject doc = server.store().documents().get(0);
        assertEquals(1, doc.getAsJsonArray("vendas").size());
        assertEquals(1, doc.getAsJsonArray("vendas").get(0).getAsJsonObject().get("codigo").getAsInt());
        assertEquals(0.8, doc.get("total").getAsDouble(), 0.001);
        assertEquals(1, server.store().consumo(1, 0).size());
        assertEquals(3, server.store().consumo(1, 0).get(0).get("codigo").getAsInt());
        await("the offer to go on", () -> dialogText().contains(main.getString(R.string.continueParcialMsg)));
    }

    /**
     * Partial payment: the coffee picked on the partial-payment screen stays picked, and the
     * beer left to pick, when the screen is recreated (the device turned).
     */
    @Test
    public void partialPayment_keepsThePickWhenTheScreenTurns() throws Exception {
        MainActivity main = tableWithCoffeeAndBeer();

        checkout(main);
        tapInDialog(main.getString(R.string.PagamentoParcial));
        ShadowActivity.IntentForResult toPick = next(main, SelectProdutos.class);
        // The controller is kept so the same screen can be recreated as when the device turns.
        ActivityController<SelectProdutos> screen = Robolectric.buildActivity(SelectProdutos.class, toPick.intent).setup();
        ListView orig = screen.get().findViewById(R.id.listView1);
        waitFor("the table's lines to pick", () -> orig.getAdapter() != null && orig.getAdapter().getCount() == 2);
        tapItem(orig, "Café");

        // After the recreate the lists must be rebuilt with the pick kept: one line left, one
        // picked, and that one is the coffee.
        SelectProdutos turned = screen.recreate().get();
        ListView left = turned.findViewById(R.id.listView1);
        ListView picked = turned.findViewById(R.id.listView2);
        assertEquals(1, left.getAdapter().getCount());
        assertEquals(1, picked.getAdapter().getCount());
        assertTrue(viewWithText(picked.getAdapter().getView(0, null, picked), "Café") != null);
    }

    /**
     * Split bill: the table is split in two sub-bills on the server; sub-bill 1 is refused
     * while another is open; sub-bill 2 and then 1 are paid in cash, each with its document, and
     * the table is left with nothing to pay when both are.
     */
    @Test
    public void splitBill_paysEachSubBill_andClosesTheTable() throws Exception {
        MainActivity main = tableWithCoffeeAndBeer();
        // The table's total is read before paying, so the two sub-bill documents can be checked to
        // add up to it.
        double total = server.store().total(1, 0);

        checkout(main);
        tapInDialog(main.getString(R.string.dividir_conta));
        ShadowActivity.IntentForResult toSplit = next(main, DivisaoContasActivity.class);
        DivisaoContasActivity split = Robolectric.buildActivity(DivisaoContasActivity.class, toSplit.intent).setup().get();
        await("the number of people", () -> dialogText().contains(main.getString(R.string.divisao_num_pessoas)));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Clearing first makes the count exactly 2, whatever the picker shows when it opens.
        picker.findViewById(R.id.btn_clear).performClick();
        picker.findViewById(R.id.btn_2).performClick();
        picker.findViewById(R.id.ok).performClick();
        await("two sub-bills on the server", () -> server.store().subContas(1, 0).size() == 2);
        GridView grid = split.findViewById(R.id.gridDivisaoContas);
        await("the sub-bills on screen", () -> grid.getChildCount() == 2);

        // Sub-bill 1 waits for the others.
        tapSubBill(grid, 1);
        assertEquals(main.getString(R.string.divisao_conta_principal_bloqueada), ShadowToast.getTextOfLatestToast());

        tapSubBill(grid, 2);
        tapInDialog(main.getString(R.string.PagDinheiro));
        tapIdInDialog(R.id.btnOK);
        tapInDialog(main.getString(R.string.no));
        // Once sub-bill 2 is paid, only sub-bill 1 is left on the server.
        await("sub-bill 2 paid", () -> server.store().subContas(1, 0).equals(List.of(1)));
        assertEquals(1, server.store().documents().size());
        await("one sub-bill left on screen", () -> grid.getChildCount() == 1);

        tapSubBill(grid, 1);
        tapInDialog(main.getString(R.string.PagDinheiro));
        tapIdInDialog(R.id.btnOK);
        tapInDialog(main.getString(R.string.no));
        await("the table paid", () -> server.store().consumo(1, 0).isEmpty());
        assertEquals(2, server.store().documents().size());
        double paid = server.store().documents().stream().mapToDouble(d -> d.get("total").getAsDouble()).sum();
        assertEquals(total, paid, 0.001);
        assertTrue(server.store().subContas(1, 0).isEmpty());
        returnResult(main, toSplit, split);
    }

    /**
     * Fast-pay sheet: with the fast-pay mode on, the cash square of the main screen's bottom
     * sheet pays the whole table in one go (no payment-type question); the server issues one cash
     * document for both lines and the table is left with nothing to pay.
     */
    @Test
    public void fastPaySheet_paysTheTableInCash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so fast-pay mode is on before the main screen starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_fast_pay_mode), true).commit();
        MainActivity main = tableWithCoffeeAndBeer();
        double total = server.store().total(1, 0);

        View sheet = main.findViewById(R.id.frame_bottom_sheet);
        await("the cash square", () -> viewWithText(sheet, main.getString(R.string.PagDinheiro)) != null);
        // The label is not the clickable view; the tap goes to the ll_square of its row.
        clickInRow(viewWithText(sheet, main.getString(R.string.PagDinheiro)), R.id.ll_square);
        tapIdInDialog(R.id.btnSemGratificacao);
        await("the document", () -> server.store().documents().size() == 1);
        JsonObject doc = server.store().documents().get(0);
        // Payment type 1 is the cash type, the same value the cash part of the split document
        // carries.
        assertEquals(1, doc.get("pagamento").getAsInt());
        assertEquals(total, doc.get("total").getAsDouble(), 0.001);
        assertEquals(2, doc.getAsJsonArray("vendas").size());
        assertTrue(server.store().consumo(1, 0).isEmpty());
    }

    /**
     * Payment split across types: the whole bill is paid with 1.00 in cash and the rest by
     * debit card on the multi-payment screen; the server issues one document of the split type
     * (9) carrying both payments, and the table is left with nothing to pay.
     */
    @Test
    public void multiPayment_splitsTheBillAcrossTypes() throws Exception {
        MainActivity main = tableWithCoffeeAndBeer();
        double total = server.store().total(1, 0);

        checkout(main);
        tapInDialog(main.getString(R.string.PagamentoTotal));
        tapIdInDialog(R.id.btnSemGratificacao);
        tapInDialog(main.getString(R.string.pagamento_multiplo));
        ShadowActivity.IntentForResult toMulti = next(main, MultiPaymentActivity.class);
        MultiPaymentActivity multi = Robolectric.buildActivity(MultiPaymentActivity.class, toMulti.intent).setup().get();

        payLine(multi, main.getString(R.string.PagDinheiro), "1.00");
        // Locale.ROOT keeps a decimal point whatever the default locale is: a total of 2.30 gives
        // "1.30" for the card.
        payLine(multi, main.getString(R.string.PagMB), String.format(java.util.Locale.ROOT, "%.2f", total - 1.0));
        composeClick(multi, main.getString(R.string.confirm));
        returnResult(main, toMulti, multi);
        tapInDialog(main.getString(R.string.no));
        tapIdInDialog(R.id.btnOK);

        await("the document", () -> server.store().documents().size() == 1);
        JsonObject doc = server.store().documents().get(0);
        // One document of type 9, with its payments in the order they were added: cash (1) for
        // 1.00, then debit card (3) for the rest.
        assertEquals(9, doc.get("pagamento").getAsInt());
        assertEquals(2, doc.getAsJsonArray("documentos_pagamento").size());
        JsonObject cash = doc.getAsJsonArray("documentos_pagamento").get(0).getAsJsonObject();
        JsonObject card = doc.getAsJsonArray("documentos_pagamento").get(1).getAsJsonObject();
        assertEquals(1, cash.get("tipo").getAsInt());
        assertEquals(1.0, cash.get("valor").getAsDouble(), 0.001);
        assertEquals(3, card.get("tipo").getAsInt());
        assertEquals(total - 1.0, card.get("valor").getAsDouble(), 0.001);
        assertTrue(server.store().consumo(1, 0).isEmpty());
    }

    /**
     * Prepaid card: the whole bill is paid with prepaid card 1, picked by its number; the
     * server issues a prepaid-card document and takes the amount off the card's balance. Card 2,
     * with no balance, is refused by the app before anything reaches the server.
     */
    @Test
    public void prepaidCard_paysFromItsBalance_andAnEmptyCardIsRefused() throws Exception {
        MainActivity main = tableWithCoffeeAndBeer();
        double total = server.store().total(1, 0);

        payTotalWithPrepaid(main, "2");
        // The refusal shows card 2's balance, formatted from 0.0.
        String refused = main.getString(R.string.insufficient_balance, 0.0);
        await("the balance refusal", () -> dialogText().contains(refused));
        tapInDialog(main.getString(R.string.ok));
        // Nothing reaches the server, so no document exists after the refusal.
        assertTrue(server.store().documents().isEmpty());

        payTotalWithPrepaid(main, "1");
        tapInDialog(main.getString(R.string.no));
        tapIdInDialog(R.id.btnOK);
        await("the document", () -> server.store().documents().size() == 1);
        JsonObject doc = server.store().documents().get(0);
        assertEquals(10, doc.get("pagamento").getAsInt());
        assertEquals(total, doc.get("total").getAsDouble(), 0.001);
        // Card 1 starts at 50.0, and the paid total comes off that balance.
        assertEquals(50.0 - total, server.store().cardBalance(1), 0.001);
        assertTrue(server.store().consumo(1, 0).isEmpty());
    }

    /**
     * Prepaid card read by its code (cards recorded by code): the code typed and the keyboard's
     * Done close the prompt and pay the bill from the card once.
     */
    @Test
    public void prepaidCard_typedCodeAndDone_paysOnce() throws Exception {
        // With tipogravacao 1 the cards are recorded by code, so a text prompt replaces the number
        // picker.
        startServer(data -> data.getAsJsonObject("configs").addProperty("tipogravacao", 1));
        MainActivity main = tableWithCoffeeAndBeer();
        double total = server.store().total(1, 0);

        checkout(main);
        tapInDialog(main.getString(R.string.PagamentoTotal));
        tapIdInDialog(R.id.btnSemGratificacao);
        tapInDialog("Cartão pré-pago");
        await("the card prompt", () -> dialogView(R.id.editTextCard) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        EditText code = (EditText) dialogView(R.id.editTextCard);
        code.setText("04A1B2C3");
        // Done on the keyboard must close the prompt; the balance below shows the card was charged
        // only once.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertFalse("the prompt closed", prompt.isShowing());

        tapInDialog(main.getString(R.string.no));
        tapIdInDialog(R.id.btnOK);
        await("the document", () -> server.store().documents().size() == 1);
        assertEquals(50.0 - total, server.store().cardBalance(1), 0.001);
    }

    private void payTotalWithPrepaid(MainActivity main, String card) {
        checkout(main);
        tapInDialog(main.getString(R.string.PagamentoTotal));
        tapIdInDialog(R.id.btnSemGratificacao);
        tapInDialog("Cartão pré-pago");
        await("the card number", () -> dialogText().contains(main.getString(R.string.SelectCard)));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        picker.findViewById(R.id.btn_clear).performClick();
        // Only cards "1" and "2" can be picked; any other value presses 2.
        picker.findViewById(card.equals("1") ? R.id.btn_1 : R.id.btn_2).performClick();
        picker.findViewById(R.id.ok).performClick();
        idle();
    }

    /**
     * Biip pay at the table: the menu's Biip entry first sends what is still unsent to the
     * server, then shows the QR code of the table's payment link (store serial, store, table);
     * a table with nothing to pay gets no code.
     */
    @Test
    public void biipPay_sendsTheOrderAndShowsTheTablesPaymentLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("biipPay", true).commit();
        MainActivity main = tableOpen("1");

        shadowOf(main).clickMenuItem(R.id.menu_action_qrcode_biip_pay);
        // A table with nothing to pay gets the no-consumption message and no code.
        await("nothing to pay", () -> dialogText().contains(main.getString(R.string.SemConsumo)));
        tapInDialog(main.getString(R.string.ok));

        // The coffee is added but not sent; the Biip entry sends it, which is why the server holds
        // one line afterwards.
        addProduct(main, "Bebidas", "Café");
        shadowOf(main).clickMenuItem(R.id.menu_action_qrcode_biip_pay);
        await("the QR code", () -> dialogView(R.id.imageView) != null);
        assertEquals(1, server.store().consumo(1, 0).size());
        ImageView qr = (ImageView) dialogView(R.id.imageView);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The QR bitmap is read back with ZXing, so the test checks the link the code holds and
        // not just that an image was shown.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("https://pay.biip.pt/ZS-EXEMPLO-0001/1/1", link);
    }

    // ------------------------------------------------------------------ Compose screens

    /** On the multi-payment screen: Add, the payment type, the value, Add. */
    private static void payLine(Activity screen, String type, String value) {
        composeClick(screen, screen.getString(R.string.add));
        composeClick(screen, type);
        composeType(screen, value);
        composeClick(screen, screen.getString(R.string.add));
    }

    // ------------------------------------------------------------------ steps

    /** The order page's total button. */
    private void checkout(MainActivity main) {
        page(main, ConsumoFragment.class, 2);
        // The total button is reached through Global, so the order page is shown first.
        Global.getInstance().btTotal.performClick();
        idle();
    }

    private static void tapSubBill(GridView grid, int bill) {
        await("sub-bill " + bill, () -> viewWithText(grid, String.valueOf(bill)) != null);
        // Walks up from the number's text to the first ancestor with a click listener, stopping at
        // the grid; if there is none, the test fails.
        for (View v = viewWithText(grid, String.valueOf(bill)); v != grid; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("sub-bill " + bill + " cannot be tapped");
    }

    /** Waits for a dialog with the view of the given id and taps that view. */
    private static void tapIdInDialog(int id) {
        await("view " + id + " in a dialog", () -> dialogView(id) != null);
        assertTrue(dialogView(id).performClick());
        idle();
    }

    /** Taps the list's row that shows the text (the row as its adapter makes it). */
    private static void tapItem(ListView list, String text) {
        // Rows are built from the adapter rather than taken from the list's children, so a row
        // that is not on screen is still found.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (viewWithText(row, text) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row '" + text + "' in the list");
    }
}

package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.await;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.dialogView;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.post;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.textIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.viewWithText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuBill;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuFeedback;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuHome;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSelectSection;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * The digital menu's bill and feedback, from the app's start against the replacement
 * restaurant server: the waiter has sent a coffee and a beer to table 1 and hands the tablet to
 * the customer, who asks for the bill on the menu (tip, tax number, payment type) and then rates
 * the visit; the server holds the bill request and the feedback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalMenuBillJobsTest extends JobTestBase {

    @Before
    public void newDigitalMenu() {
        // Written before any activity starts, so the menu screens opened in each test read this
        // layout.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefLayoutEmenta", "1").commit();
    }

    /**
     * Bill and feedback: from the menu's sections the customer opens the bill (the table's
     * lines, 2.80), picks the 10% tip, gives name and tax number, pays in cash and sends the
     * request: the server holds the bill request for the waiter with the tip, the customer and
     * the payment type. The thank-you message leads to the feedback, whose five stars, tag and
     * comment reach the server.
     */
    @Test
    public void digitalMenu_asksForTheBill_withTipAndNif_thenLeavesFeedback() {
        DigitalMenuSelectSection sections = menuSections(tableWithCoffeeAndBeer());
        View billButton = sections.findViewById(R.id.btnFecharConta);
        assertEquals(View.VISIBLE, billButton.getVisibility());
        assertTrue(billButton.performClick());
        DigitalMenuBill bill = DigitalMenuJobsTest.started(sections, DigitalMenuBill.class);

        await("the bill's lines", () -> textIn(bill.findViewById(R.id.rvOrderItems)).contains("Café")
                && textIn(bill.findViewById(R.id.rvOrderItems)).contains("Cerveja"));
        String total = textIn(bill.findViewById(R.id.billTotalSelected));
        // Accepts either decimal separator and any text after the amount; (?s) lets the dot also
        // match line breaks.
        assertTrue(total, total.matches("(?s)2[.,]80.*"));
        // The first Next leaves the lines for the tip step.
        bill.findViewById(R.id.buttonNext).performClick();
        assertEquals(View.VISIBLE, bill.findViewById(R.id.tipContainer).getVisibility());
        bill.findViewById(R.id.smileSatisfeitoContainer).performClick();
        // 10% of 2.80 is 0.28.
        assertTrue(textIn(bill.findViewById(R.id.smileSatisfeitoValor)).contains(Global.getValorStr(0.28)));
        bill.findViewById(R.id.buttonNext).performClick();
        await("the tax data screen", () -> bill.findViewById(R.id.nifContainer).getVisibility() == View.VISIBLE);
        ((EditText) bill.findViewById(R.id.nameEditText)).setText("Maria Silva");
        ((EditText) bill.findViewById(R.id.nifEditText)).setText("123456789");
        bill.findViewById(R.id.buttonNext).performClick();
        assertEquals(View.VISIBLE, bill.findViewById(R.id.paymentsContainer).getVisibility());
        // The amount to pay includes the tip: 2.80 + 0.28 = 3.08.
        assertTrue(textIn(bill.findViewById(R.id.totalPagar)).contains(Global.getValorStr(3.08)));
        bill.findViewById(R.id.money_payment_selection).performClick();
        bill.findViewById(R.id.buttonNext).performClick();

        waitFor("the bill request on the server", () -> server.store().pedidoConta(1, 0) != null);
        JsonObject request = server.store().pedidoConta(1, 0);
        // The request keeps the tip apart: valor is the bill's 2.80, not the 3.08 paid, and
        // tipopag 1 is the cash picked above.
        assertEquals(request.toString(), 0.28, request.get("gratificacao").getAsDouble(), 0.001);
        assertEquals("123456789", request.get("contribuinte").getAsString());
        assertEquals("Maria Silva", request.get("nome").getAsString());
        assertEquals(1, request.get("tipopag").getAsInt());
        assertEquals(2.80, request.get("valor").getAsDouble(), 0.001);
        // Asking for the bill does not settle the table, so both lines stay on the server.
        assertEquals(2, server.store().consumo(1, 0).size());

        // The thank-you message's button leads to the feedback.
        await("the thank-you message", () -> dialogView(R.id.buttonOK) != null);
        dialogView(R.id.buttonOK).performClick();
        DigitalMenuFeedback feedback = DigitalMenuJobsTest.started(bill, DigitalMenuFeedback.class);
        RatingBar stars = feedback.findViewById(R.id.ratingBar);
        await("the stars", () -> stars.getVisibility() == View.VISIBLE);
        // The tags come only after the rating is set, and they depend on its value.
        stars.setRating(5);
        RecyclerView tags = feedback.findViewById(R.id.rvFeedbackTags);
        await("the tags of five stars", () -> viewWithText(tags, "Simpatia") != null);
        // The tag's text may not take taps itself, so the tap goes to the nearest ancestor that
        // does.
        tapAround(viewWithText(tags, "Simpatia"));
        // The comment box shows only once a tag is picked.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.commentContainer).getVisibility());
        ((EditText) feedback.findViewById(R.id.feedbackCommentEditText)).setText("Muito simpáticos");
        feedback.findViewById(R.id.buttonFinish).performClick();

        waitFor("the feedback on the server", () -> server.store().feedbacks().size() == 1);
        JsonObject answer = server.store().feedbacks().get(0);
        assertEquals(answer.toString(), 5, answer.get("star").getAsInt());
        assertEquals("Simpatia", answer.get("tag").getAsString());
        assertEquals("Muito simpáticos", answer.get("comment").getAsString());
        assertEquals(1, answer.get("mesa").getAsInt());
        // The menu goes back to its home screen for the next customer.
        DigitalMenuJobsTest.started(feedback, DigitalMenuHome.class);
    }

    /**
     * Bill, refused: while the customer is on the menu's payment step, the waiter settles the
     * table on another terminal; the customer's request then finds no lines on the server, which
     * refuses it, and the menu asks the customer to call a member of staff instead of going on to
     * the feedback. No bill request is held.
     */
    @Test
    public void digitalMenu_billRequestForATableSettledMeanwhile_isRefused() throws Exception {
        DigitalMenuSelectSection sections = menuSections(tableWithCoffeeAndBeer());
        sections.findViewById(R.id.btnFecharConta).performClick();
        DigitalMenuBill bill = DigitalMenuJobsTest.started(sections, DigitalMenuBill.class);
        await("the bill's lines", () -> textIn(bill.findViewById(R.id.rvOrderItems)).contains("Cerveja"));
        // Two Next taps with no tip chosen pass the lines and the tip; the third passes the tax
        // data left empty.
        bill.findViewById(R.id.buttonNext).performClick();
        bill.findViewById(R.id.buttonNext).performClick();
        await("the tax data screen", () -> bill.findViewById(R.id.nifContainer).getVisibility() == View.VISIBLE);
        bill.findViewById(R.id.buttonNext).performClick();
        bill.findViewById(R.id.money_payment_selection).performClick();

        // Settles the whole table on the server, with 2.8 handed over for the 2.80 total, while
        // the menu is still on its payment step.
        post(server, "consumo/processarConta", "{\"conta\":{\"target\":{\"mesa\":1,\"lugar\":0},"
                + "\"cliente\":{\"nome\":\"\",\"contribuinte\":\"\"},\"empregado\":1,\"pagamento\":1,\"valorEntregue\":2.8}}");
        // The lines must be gone before the customer's Next, or the request would not be refused.
        assertTrue(server.store().consumo(1, 0).isEmpty());
        bill.findViewById(R.id.buttonNext).performClick();

        await("the error message", () -> dialogView(R.id.dialog_confirm_description) != null
                && textIn(dialogView(R.id.dialog_confirm_description)).contains("Por favor chame um funcionário."));
        // A refused request leaves nothing held for the waiter.
        assertNull(server.store().pedidoConta(1, 0));
        // No feedback for a refused bill.
        for (Intent i = shadowOf(bill).getNextStartedActivity(); i != null; i = shadowOf(bill).getNextStartedActivity()) {
            assertNotEquals(DigitalMenuFeedback.class.getName(), i.getComponent().getClassName());
        }
    }

    // ------------------------------------------------------------------ steps

    /** Table 1 with the order sent and the screen free again. */
    @Override
    protected MainActivity tableWithCoffeeAndBeer() {
        // Both waits are needed before anything taps the screen or posts to the server on its own.
        MainActivity main = super.tableWithCoffeeAndBeer();
        waitFor("the queue emptied", () -> DbAdapter.getInstance(main).getPedidosRequest().isEmpty());
        waitFor("the screen unlocked", () -> !main.layoutIsLocked);
        return main;
    }

    /**
     * The digital menu from the main screen's menu entry; the customer enters with the centred
     * flag and, the table having lines, lands on the sections.
     */
    private static DigitalMenuSelectSection menuSections(MainActivity main) {
        DigitalMenuHome home = DigitalMenuJobsTest.openMenu(main, DigitalMenuHome.class);
        // Entering by the centred flag with lines on the table leads straight to the sections.
        DigitalMenuJobsTest.tapCentredFlag(home);
        DigitalMenuSelectSection sections = DigitalMenuJobsTest.started(home, DigitalMenuSelectSection.class);
        await("the sections", () -> textIn(sections.findViewById(R.id.rvCategorias)).contains("Bebidas"));
        return sections;
    }

    /** Taps the nearest view around the given one that takes taps. */
    private static void tapAround(View v) {
        // Climbs the parents until one is not a View, which happens at the top of the window.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners()) {
                p.performClick();
                // Lets the work posted by the click run before the caller checks the screen.
                idle();
                return;
            }
        }
        // Fails when no ancestor takes taps, rather than carrying on without a tap.
        throw new AssertionError("nothing to tap around " + v);
    }
}

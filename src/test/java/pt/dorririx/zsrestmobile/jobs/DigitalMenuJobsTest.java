package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.await;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.dialogView;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.returnResult;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tableOpen;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapInDialog;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.textIn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.AprovarEmenta;
import pt.dorririx.zsrestmobile.activities.LoginDialog;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuHome;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuOrderSummary;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSectionDetail;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSelectPeople;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSelectProductNormal;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSelectSection;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaDigitalOld;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaDigitalProduto;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaDigitalProdutos;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaDigitalResumo;
import pt.dorririx.zsrestmobile.activities.oldementa.EmentaDigitalSeccao;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * The digital menu, from the app's start (launcher, login, full sync, a table) through the
 * main screen's menu entry, against the replacement restaurant server: what the customer does on
 * the menu's screens reaches the server's store (orders, the call for the waiter, feedback).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalMenuJobsTest extends JobTestBase {

    /**
     * Call the waiter (old menu): from the menu's summary the customer asks for the waiter;
     * the message with the table and the operator reaches the server, and the button is gone so
     * the call is not repeated at once.
     */
    @Test
    public void oldMenu_callsTheWaiter() throws Exception {
        MainActivity main = tableOpen("1");
        // The customer picks a language, then the summary from the menu's action bar.
        EmentaDigitalSeccao sections = oldMenuSections(main);
        Global.getInstance().ementa_checkout.performClick();
        EmentaDigitalResumo summary = started(sections, EmentaDigitalResumo.class);

        View call = summary.findViewById(R.id.requestEmp);
        await("the call button", () -> call.getVisibility() == View.VISIBLE && call.hasOnClickListeners());
        assertTrue(call.performClick());
        idle();
        tapInDialog(main.getString(R.string.ok));
        await("the message on the server", () -> server.store().messages().size() == 1);
        JsonObject message = server.store().messages().get(0);
        assertTrue(message.get("msg").getAsString(), message.get("msg").getAsString().contains("Mesa: 1"));
        assertTrue(message.get("msg").getAsString().contains("Empregado: Ana"));
        assertEquals(1, message.get("empid").getAsInt());
        assertEquals(View.GONE, call.getVisibility());
    }

    /**
     * Order on the old menu, approved by the waiter: the customer picks a coffee from the
     * drinks section and confirms the summary; the waiter's password (LoginDialog) lets the order
     * through to the approval screen (AprovarEmenta), whose approval sends it to the table on the
     * server.
     */
    @Test
    public void oldMenu_orderIsApprovedAndSent() throws Exception {
        MainActivity main = tableOpen("2");
        EmentaDigitalSeccao sections = oldMenuSections(main);

        ViewGroup sectionList = sections.findViewById(R.id.seccaoList);
        await("the drinks section", () -> textIn(sectionList).contains("Bebidas"));
        tapOn(sectionList, "Bebidas");
        EmentaDigitalProdutos products = started(sections, EmentaDigitalProdutos.class);
        AbsListView list = products.findViewById(Global.getInstance().ImagensProdutosEmenta ? R.id.listaProdutos : R.id.listaProdutosListview);
        await("the coffee", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int row = rowWith(list, "Café");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        EmentaDigitalProduto product = started(products, EmentaDigitalProduto.class);
        product.findViewById(R.id.selectProd).performClick();
        await("the coffee in the order", () -> Global.getInstance().pedidosEmenta != null && Global.getInstance().pedidosEmenta.size() == 1);

        Global.getInstance().ementa_checkout.performClick();
        EmentaDigitalResumo summary = started(product, EmentaDigitalResumo.class);
        View confirm = summary.findViewById(R.id.ConfirmOrder);
        await("the confirm button", confirm::hasOnClickListeners);
        assertTrue(confirm.performClick());
        ShadowActivity.IntentForResult toPassword = next(summary, LoginDialog.class);
        LoginDialog password = Robolectric.buildActivity(LoginDialog.class, toPassword.intent).setup().get();
        ((EditText) password.findViewById(R.id.password)).setText("1234");
        password.findViewById(R.id.sign_in_button).performClick();
        returnResult(summary, toPassword, password);

        AprovarEmenta approval = started(summary, AprovarEmenta.class);
        assertTrue(server.store().consumo(2, 0).isEmpty());
        approval.findViewById(R.id.AcceptEmenta).performClick();
        await("the order on the server", () -> server.store().consumo(2, 0).size() == 1);
        assertEquals(1, server.store().consumo(2, 0).get(0).get("codigo").getAsInt());
    }

    /**
     * Digital menu: from the home screen (the centred flag enters) the customer says how many
     * people sit at the table, opens the drinks section, adds a coffee and sends the order from
     * the order summary; after the waiter's password the summary asks for approval, and the
     * approved coffee reaches the table on the server.
     */
    @Test
    public void digitalMenu_orderReachesTheTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefLayoutEmenta", "1").commit();
        MainActivity main = tableOpen("2");
        DigitalMenuHome home = openMenu(main, DigitalMenuHome.class);

        tapCentredFlag(home);
        DigitalMenuSelectPeople people = started(home, DigitalMenuSelectPeople.class);
        people.findViewById(R.id.selectPeople2).performClick();
        DigitalMenuSelectSection sections = started(people, DigitalMenuSelectSection.class);
        RecyclerView categories = sections.findViewById(R.id.rvCategorias);
        await("the drinks section", () -> textIn(categories).contains("Bebidas"));
        tapOn(categories, "Bebidas");
        DigitalMenuSectionDetail section = started(sections, DigitalMenuSectionDetail.class);
        await("the coffee", () -> textIn(section.getWindow().getDecorView()).contains("Café"));
        tapOn(section.getWindow().getDecorView(), "Café");
        ShadowActivity.IntentForResult toProduct = next(section, DigitalMenuSelectProductNormal.class);
        DigitalMenuSelectProductNormal product = Robolectric.buildActivity(DigitalMenuSelectProductNormal.class, toProduct.intent).setup().get();
        product.findViewById(R.id.buttonAddProd).performClick();
        idle();
        await("the confirmation", () -> dialogView(R.id.buttonNext) != null);
        dialogView(R.id.buttonNext).performClick();
        returnResult(section, toProduct, product);
        assertEquals(1, Global.getInstance().pedidosEmenta.size());

        section.findViewById(R.id.btnShowPedidos).performClick();
        DigitalMenuOrderSummary summary = started(section, DigitalMenuOrderSummary.class);
        summary.findViewById(R.id.buttonNext).performClick();
        // The waiter's password turns the summary into the approval screen; approving sends it.
        ShadowActivity.IntentForResult toPassword = next(summary, LoginDialog.class);
        LoginDialog password = Robolectric.buildActivity(LoginDialog.class, toPassword.intent).setup().get();
        ((EditText) password.findViewById(R.id.password)).setText("1234");
        password.findViewById(R.id.sign_in_button).performClick();
        returnResult(summary, toPassword, password);
        assertTrue(server.store().consumo(2, 0).isEmpty());
        summary.findViewById(R.id.buttonNext).performClick();
        idle();
        await("the order on the server", () -> server.store().consumo(2, 0).size() == 1);
        assertEquals(1, server.store().consumo(2, 0).get(0).get("codigo").getAsInt());
        // The summary clears the sent order once the table's lines are fetched again.
        await("the sent order cleared", () -> Global.getInstance().pedidosEmenta.isEmpty());
    }

    /**
     * Digital menu: the staff's double back asks for the waiter's password; left without
     * signing in, the menu stays locked and back asks again.
     */
    @Test
    public void digitalMenu_staysLockedAfterThePasswordIsLeft() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefLayoutEmenta", "1").commit();
        MainActivity main = tableOpen("2");
        DigitalMenuHome home = openMenu(main, DigitalMenuHome.class);

        home.getOnBackPressedDispatcher().onBackPressed();
        home.getOnBackPressedDispatcher().onBackPressed();
        ShadowActivity.IntentForResult toPassword = next(home, LoginDialog.class);
        shadowOf(home).receiveResult(toPassword.intent, Activity.RESULT_CANCELED, null);
        idle();
        home.getOnBackPressedDispatcher().onBackPressed();
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(home.isFinishing());
        next(home, LoginDialog.class);
    }

    // ------------------------------------------------------------------ steps

    /** The main screen's menu entry for the digital menu; returns the menu screen it opens. */
    static <T extends Activity> T openMenu(MainActivity main, Class<T> screen) {
        // The main screen ignores its menu while its layout is locked (a table opening, an order
        // being sent): tap until the menu opens.
        await("the digital menu", () -> {
            if (shadowOf(main).peekNextStartedActivityForResult() == null) shadowOf(main).clickMenuItem(R.id.menuEmenta);
            return shadowOf(main).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult toMenu = next(main, screen);
        return Robolectric.buildActivity(screen, toMenu.intent).setup().get();
    }

    /** The customer enters the new digital menu with the language flag in the middle of the picker. */
    static void tapCentredFlag(DigitalMenuHome home) {
        RecyclerView flags = home.findViewById(R.id.countryPicker);
        await("the flags", () -> flags.getChildCount() > 0);
        View centred = null;
        for (int i = 0; i < flags.getChildCount(); i++) {
            if (flags.getChildAdapterPosition(flags.getChildAt(i)) == ((DiscreteScrollView) flags).getCurrentItem()) centred = flags.getChildAt(i);
        }
        assertNotNull(centred);
        centred.performClick();
    }

    /** The old digital menu opened from the main screen, its first language picked: its sections. */
    private static EmentaDigitalSeccao oldMenuSections(MainActivity main) {
        EmentaDigitalOld start = openMenu(main, EmentaDigitalOld.class);
        ViewGroup flags = start.findViewById(R.id.btnIdiomas);
        await("the languages", () -> flags.getChildCount() > 0);
        flags.getChildAt(0).performClick();
        return started(start, EmentaDigitalSeccao.class);
    }

    /** The screen the activity started (not for a result), built and shown. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent[] found = new Intent[1];
        await(screen.getSimpleName(), () -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Robolectric keeps every start on the for-result list too: the ones before this are spent.
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            // drained
        }
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    static void tapOn(View root, String text) {
        View v = null;
        for (View c : allViews(root)) {
            if (c instanceof TextView && ((TextView) c).getText().toString().trim().equals(text)) v = c;
        }
        assertNotNull("no '" + text + "' in " + textIn(root), v);
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners()) {
                p.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap around '" + text + "'");
    }

    private static List<View> allViews(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(allViews(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    private static int rowWith(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (textIn(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        throw new AssertionError("no row '" + text + "' in the list");
    }
}

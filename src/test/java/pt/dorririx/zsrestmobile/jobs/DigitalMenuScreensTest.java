package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.await;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.dialogView;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.dialogWith;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tableOpen;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.textIn;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuHome;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuProductDetail;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSectionDetail;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSelectPeople;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSelectProductMenu;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSelectProductNormal;
import pt.dorririx.zsrestmobile.activities.digitalmenu.DigitalMenuSelectSection;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

/**
 * The digital menu's product screens that DigitalMenuJobsTest and DigitalMenuBillJobsTest do
 * not pass through, from the app's start (launcher, login, full sync, a table, the main screen's
 * menu entry) against the replacement restaurant server: a product's detail and its half dose, and
 * a set menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalMenuScreensTest extends JobTestBase {

    @Before
    public void digitalMenu() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefLayoutEmenta", "1").commit();
    }

    /**
     * The soup's card opens its detail (the menu's description of it); adding it asks for
     * the dose, and the half dose goes into the customer's order as such.
     */
    @Test
    public void theSoupsDetail_andItsHalfDose() {
        MainActivity main = tableOpen("2");
        DigitalMenuSelectProductNormal soup = product(main, "Sopa do dia", DigitalMenuSelectProductNormal.class);

        await("the soup loaded", () -> soup.findViewById(R.id.productCard).hasOnClickListeners());
        soup.findViewById(R.id.productCard).performClick();
        DigitalMenuProductDetail detail = DigitalMenuJobsTest.started(soup, DigitalMenuProductDetail.class);
        View screen = detail.getWindow().getDecorView();
        await("the soup's detail", () -> textIn(screen).contains("Sopa de legumes da época"));
        assertEquals("Sopa do dia", ((TextView) detail.findViewById(R.id.description)).getText().toString());

        soup.findViewById(R.id.buttonAddProd).performClick();
        await("the dose choice", () -> dialogView(R.id.meiaDoseDesc) != null);
        dialogView(R.id.meiaDoseDesc).performClick();
        await("the confirmation", () -> dialogView(R.id.buttonNext) != null);
        dialogView(R.id.buttonNext).performClick();
        idle();
        assertEquals(1, Global.getInstance().pedidosEmenta.size());
        EmentaPedido half = Global.getInstance().pedidosEmenta.get(0);
        assertTrue(half.isMeiaDose());
        assertEquals("(1/2) Sopa do dia", half.getDescricao());
    }

    /** The soup's detail left before its product is loaded: the late load leaves the closed screen be. */
    @Test
    public void theSoupsDetailLeftBeforeItLoads() {
        DigitalMenuSelectProductNormal soup = product(tableOpen("2"), "Sopa do dia", DigitalMenuSelectProductNormal.class);
        await("the soup loaded", () -> soup.findViewById(R.id.productCard).hasOnClickListeners());
        soup.findViewById(R.id.productCard).performClick();
        DigitalMenuProductDetail opened = DigitalMenuJobsTest.started(soup, DigitalMenuProductDetail.class);

        // The loads wait behind a slow task until the screen is left.
        CountDownLatch slow = new CountDownLatch(1);
        TaskExecutor.EXECUTOR.execute(() -> {
            try {
                slow.await();
            } catch (InterruptedException ignored) {
            }
        });
        ActivityController<DigitalMenuProductDetail> detail =
                Robolectric.buildActivity(DigitalMenuProductDetail.class, opened.getIntent()).setup();
        detail.pause().stop().destroy();
        slow.countDown();
        await("the late load done", () -> detail.get().isFinishing());
    }

    /** A set menu on the digital menu opens its own screen, with its name and its courses. */
    @Test
    public void aSetMenuShowsItsCourses() throws Exception {
        DigitalMenuSelectProductMenu menu = menuOfTheDay();

        View screen = menu.getWindow().getDecorView();
        await("the menu's courses", () -> textIn(screen).contains("Entrada"));
        assertEquals("Menu do dia", ((TextView) menu.findViewById(R.id.headerLayout).findViewById(R.id.description)).getText().toString());
    }

    /**
     * Past the set menu's first course, each later course's default dish is taken: the
     * steak asks for its cooking point, and the choice shows in the menu's summary.
     */
    @Test
    public void aSetMenuTakesItsCoursesDefaults() throws Exception {
        DigitalMenuSelectProductMenu menu = menuOfTheDay();

        DigitalMenuJobsTest.tapOn(dialogWith("Médio").getWindow().getDecorView(), "Médio");
        dialogView(R.id.buttonNext).performClick();
        TextView summary = menu.findViewById(R.id.selectedSummary);
        await("the steak in the menu", () -> summary.getText().toString().contains("Bitoque [Médio]"));
    }

    // ------------------------------------------------------------------ steps

    /** The menu of the day on the digital menu's kitchen family, opened from table 2's menu. */
    private DigitalMenuSelectProductMenu menuOfTheDay() throws Exception {
        startServer(data -> data.getAsJsonObject("ementa").getAsJsonArray("seccoes").get(1).getAsJsonObject()
                .getAsJsonArray("familias").get(0).getAsJsonObject().getAsJsonArray("produtos")
                .add(JsonParser.parseString("{\"cod_produto\": 6, \"familia\": 2, \"posicao\": 3}")));
        digitalMenu();
        return product(tableOpen("2"), "Menu do dia", DigitalMenuSelectProductMenu.class);
    }

    /** The main screen's menu entry, then the centred flag on the menu's home screen. */
    private static DigitalMenuHome enter(MainActivity main) {
        DigitalMenuHome home = DigitalMenuJobsTest.openMenu(main, DigitalMenuHome.class);
        DigitalMenuJobsTest.tapCentredFlag(home);
        return home;
    }

    /** From an empty table's menu (two people), the dishes section's product screen of the dish. */
    private static <T extends Activity> T product(MainActivity main, String dish, Class<T> screen) {
        DigitalMenuSelectPeople people = DigitalMenuJobsTest.started(enter(main), DigitalMenuSelectPeople.class);
        people.findViewById(R.id.selectPeople2).performClick();
        DigitalMenuSelectSection sections = DigitalMenuJobsTest.started(people, DigitalMenuSelectSection.class);
        RecyclerView categories = sections.findViewById(R.id.rvCategorias);
        await("the dishes section", () -> textIn(categories).contains("Pratos"));
        DigitalMenuJobsTest.tapOn(categories, "Pratos");
        DigitalMenuSectionDetail section = DigitalMenuJobsTest.started(sections, DigitalMenuSectionDetail.class);
        await(dish, () -> textIn(section.getWindow().getDecorView()).contains(dish));
        DigitalMenuJobsTest.tapOn(section.getWindow().getDecorView(), dish);
        ShadowActivity.IntentForResult toProduct = next(section, screen);
        return Robolectric.buildActivity(screen, toProduct.intent).setup().get();
    }
}

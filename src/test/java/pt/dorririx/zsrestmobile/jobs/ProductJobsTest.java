package pt.dorririx.zsrestmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.await;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.clickInRow;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.dialogText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.page;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.send;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tableOpen;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapProduct;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.viewWithText;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.MenuActivity;
import pt.dorririx.zsrestmobile.activities.MenuComOrdemActivity;
import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment;
import pt.dorririx.zsrestmobile.activities.SelectProdutoOpcoes;
import pt.dorririx.zsrestmobile.activities.fragments.HomeFragment;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

/**
 * Adding products from the app's start, against the replacement restaurant server: the set
 * menus and the product search of the main screen. Product 6 "Menu do dia" (12.00) has three
 * courses: Entrada (the soup, fixed), Prato (Bitoque, default, with the meat-point options) and
 * Bebida (water by default, or beer for a 0.50 supplement). The server's config sistemaMenus
 * picks the screen: 0 opens MenuActivity, 1 asks for the number of people and opens
 * MenuComOrdemActivity (choices grouped by course order). A barcode adding its product goes
 * through processReadBardcode, which PeripheralsTest already drives from a scanner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductJobsTest extends JobTestBase {

    /**
     * Set menu (MenuActivity): the menu opens with its defaults, the steak asks for its meat
     * point, the beer replaces the water with its supplement, and the menu goes to the table as
     * one line with its choices; sent, the server holds the line at 12.50 with the soup, the steak
     * (medium) and the beer at 0.50. A cancelled menu adds nothing.
     */
    @Test
    public void aSetMenu_choicesPerCourse_goToTheTableWithTheSupplement() {
        MainActivity main = tableOpen("1");

        // A menu cancelled adds nothing.
        tapProduct(main, "Cozinha", "Menu");
        MenuActivity cancelled = started(main, MenuActivity.class);
        answerOptions(cancelled, "Médio");
        assertTrue(cancelled.findViewById(R.id.CancelBtn).performClick());
        await("the cancelled menu closed", cancelled::isFinishing);
        assertTrue(DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).isEmpty());

        tapProduct(main, "Cozinha", "Menu");
        MenuActivity menu = started(main, MenuActivity.class);
        // The default steak asks for its meat point first.
        answerOptions(menu, "Médio");

        // The drink course: the beer instead of the default water.
        tapItem((AdapterView<?>) menu.findViewById(R.id.listViewNiveis), "Bebida");
        GridView products = menu.findViewById(R.id.gridViewProdutos);
        await("the drinks", () -> viewWithText(products, "Cerveja") != null);
        tapItem(products, "Cerveja");
        // With the last course chosen the menu is accepted and goes to the table's order.
        await("the menu screen closed", menu::isFinishing);
        Consumo ordered = DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).stream()
                .filter(c -> c.getCodigo() == 6).findFirst().orElseThrow();
        assertEquals(12.5, ordered.getValor(), 0.001);

        send(main);
        await("the menu on the server", () -> server.store().consumo(1, 0).size() == 1);
        JsonObject line = server.store().consumo(1, 0).get(0);
        assertEquals(6, line.get("codigo").getAsInt());
        assertEquals(12.5, line.get("valor").getAsDouble(), 0.001);
        JsonArray courses = line.getAsJsonArray("complementares");
        assertEquals(List.of(5, 4, 3), codes(courses));
        // The beer's supplement goes with it as its menu price; the other courses have none.
        assertEquals(0.5, course(courses, 3).get("precomenu").getAsDouble(), 0.001);
        assertEquals(0, course(courses, 4).get("precomenu").getAsDouble(), 0.001);
        assertEquals("Médio", course(courses, 4).getAsJsonArray("comentarios").get(0).getAsJsonObject().get("Obs").getAsString());
    }

    /**
     * Set menu whose default steak and default water both ask for comments: both prompts open,
     * the water's on top; answered in turn, each course keeps its own answer.
     */
    @Test
    public void aSetMenu_twoDefaultsAskingComments_eachKeepsItsAnswer() throws Exception {
        startServer(data -> {
            for (JsonElement p : data.getAsJsonArray("produtos")) {
                if (p.getAsJsonObject().get("codigo").getAsInt() == 2) {
                    p.getAsJsonObject().addProperty("grupo", 1);
                }
            }
        });
        MainActivity main = tableOpen("1");
        tapProduct(main, "Cozinha", "Menu");
        MenuActivity menu = started(main, MenuActivity.class);
        List<Intent> prompts = new ArrayList<>();
        await("both prompts", () -> {
            for (Intent i = shadowOf(menu).getNextStartedActivity(); i != null; i = shadowOf(menu).getNextStartedActivity()) {
                if (SelectProdutoOpcoes.class.getName().equals(i.getComponent().getClassName())) {
                    prompts.add(i);
                }
            }
            return prompts.size() == 2;
        });
        // Robolectric lists the latest start first: the water's prompt, the one on top.
        assertEquals("Água 50cl", prompts.get(0).getStringExtra("descricao"));
        answerOptions(Robolectric.buildActivity(SelectProdutoOpcoes.class, prompts.get(0)).setup().get(), "Bem passado");
        answerOptions(Robolectric.buildActivity(SelectProdutoOpcoes.class, prompts.get(1)).setup().get(), "Médio");
        assertTrue(menu.findViewById(R.id.AcceptBtn).performClick());
        await("the menu screen closed", menu::isFinishing);

        send(main);
        await("the menu on the server", () -> server.store().consumo(1, 0).size() == 1);
        JsonArray courses = server.store().consumo(1, 0).get(0).getAsJsonArray("complementares");
        assertEquals("Médio", course(courses, 4).getAsJsonArray("comentarios").get(0).getAsJsonObject().get("Obs").getAsString());
        assertEquals("Bem passado", course(courses, 2).getAsJsonArray("comentarios").get(0).getAsJsonObject().get("Obs").getAsString());
    }

    /**
     * Set menu with course order (sistemaMenus 1, MenuComOrdemActivity): the app asks for the
     * number of people, the defaults fill the main course and the drink, the soup fills the
     * starter; sent, the server holds the menu at 12.00 with each choice under its course order
     * (starters 1, mains 2, course 3 for the drink).
     */
    @Test
    public void aSetMenuWithCourseOrder_asksThePeople_andSendsEachChoiceWithItsCourse() throws Exception {
        startServer(data -> data.getAsJsonObject("configs").addProperty("sistemaMenus", 1));
        MainActivity main = tableOpen("1");

        tapProduct(main, "Cozinha", "Menu");
        NumberPickerDialogFragment people = shownPicker(main);
        // One person, the number the pad starts with.
        assertTrue(people.requireDialog().getWindow().getDecorView().findViewById(R.id.ok).performClick());
        MenuComOrdemActivity menu = started(main, MenuComOrdemActivity.class);
        answerOptions(menu, "Médio");
        // The defaults are listed under their own courses.
        ExpandableListView lines = menu.findViewById(R.id.expandableListConsumo);
        assertEquals("Pratos", courseOf(lines, "Bitoque"));
        assertEquals("Sobremesas", courseOf(lines, "Água 50cl"));
        // The steak's meat point shows under the steak's line only.
        View steak = lineOf(lines, "Bitoque", null);
        assertEquals("Médio", extrasShown(steak).trim());
        // The steak's row, recycled for the water, no longer shows the steak's comment.
        assertEquals("", extrasShown(lineOf(lines, "Água 50cl", steak)));

        GridView products = menu.findViewById(R.id.gridViewProdutos);
        await("the starters", () -> viewWithText(products, "Sopa") != null);
        tapItem(products, "Sopa");
        // Every course has its choice: the menu is accepted.
        await("the menu screen closed", menu::isFinishing);

        send(main);
        await("the menu on the server", () -> server.store().consumo(1, 0).size() == 1);
        JsonObject line = server.store().consumo(1, 0).get(0);
        assertEquals(6, line.get("codigo").getAsInt());
        assertEquals(12.0, line.get("valor").getAsDouble(), 0.001);
        JsonArray courses = line.getAsJsonArray("complementares");
        assertEquals(3, courses.size());
        assertEquals(1, course(courses, 5).get("ordempedido").getAsInt());
        assertEquals(2, course(courses, 4).get("ordempedido").getAsInt());
        assertEquals(3, course(courses, 2).get("ordempedido").getAsInt());
    }

    /**
     * Set menu with course order whose only starter is sold out on the server: the menu opens
     * with its defaults listed and warns of the sold-out soup.
     */
    @Test
    public void aSetMenuWithCourseOrder_withTheStarterSoldOut_warnsOfIt() throws Exception {
        startServer(data -> {
            data.getAsJsonObject("configs").addProperty("sistemaMenus", 1);
            for (JsonElement p : data.getAsJsonArray("produtos")) {
                if (p.getAsJsonObject().get("codigo").getAsInt() == 5) {
                    p.getAsJsonObject().addProperty("stocks", "1");
                    p.getAsJsonObject().addProperty("vendersemstock", "0");
                }
            }
        });
        MainActivity main = tableOpen("1");
        await("the soup sold out", () -> DbAdapter.getInstance(main).isProdutoEsgotado(5));

        tapProduct(main, "Cozinha", "Menu");
        assertTrue(shownPicker(main).requireDialog().getWindow().getDecorView().findViewById(R.id.ok).performClick());
        MenuComOrdemActivity menu = started(main, MenuComOrdemActivity.class);
        answerOptions(menu, "Médio");
        assertEquals("Pratos", courseOf(menu.findViewById(R.id.expandableListConsumo), "Bitoque"));
        await("the sold-out warning", () -> dialogText().contains("Sopa do dia"));
    }

    /**
     * Product search: part of a name typed in the products page's search finds the product in
     * SQLite, and tapping the result adds it to the table; a name that matches nothing leaves the
     * grid empty, with its empty view shown.
     */
    @Test
    public void theProductSearch_findsByPartOfTheName_andAddsTheTappedResult() {
        MainActivity main = tableOpen("1");
        View products = page(main, HomeFragment.class, 1);
        GridView grid = products.findViewById(R.id.gridViewProdutos);

        search(products, "xyz");
        await("no result", () -> grid.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, products.findViewById(R.id.produtos_empty).getVisibility());

        search(products, "erve");
        await("the beer found", () -> grid.getAdapter().getCount() == 1 && viewWithText(grid, "Cerveja") != null);
        clickInRow(viewWithText(grid, "Cerveja"), R.id.button_layout);
        await("the beer in the order", () -> DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).size() == 1);
        Consumo beer = DbAdapter.getInstance(main).getCurrentConsumoToDisplay(false, false).get(0);
        assertEquals(3, beer.getCodigo());
        assertEquals(2.0, beer.getValor(), 0.001);
    }

    // ------------------------------------------------------------------ steps

    /** Opens the search of the products page, types the text and presses the keyboard's search. */
    private static void search(View products, String text) {
        SearchView search = products.findViewById(R.id.searchView);
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        EditText field = search.findViewById(androidx.appcompat.R.id.search_src_text);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** The activity of the type the screen started (not for a result), set up. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        await(type.getSimpleName(), () -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** On the options screen the menu screen opened: the option added, then the screen's accept. */
    private static void answerOptions(Activity from, String option) {
        answerOptions(started(from, SelectProdutoOpcoes.class), option);
    }

    /** On the options screen: the option added, then the screen's accept. */
    private static void answerOptions(SelectProdutoOpcoes options, String option) {
        View screen = options.getWindow().getDecorView();
        await("the option " + option, () -> viewWithText(screen, option) != null);
        clickInRow(viewWithText(screen, option), R.id.opcaoAceitar);
        assertTrue(options.findViewById(R.id.AcceptOpcoes).performClick());
        idle();
    }

    /** Taps the item of the list or grid that shows the text. */
    private static void tapItem(AdapterView<?> list, String text) {
        await("'" + text + "' in the list", () -> viewWithText(list, text) != null);
        View item = viewWithText(list, text);
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        int position = list.getPositionForView(item);
        assertTrue(list.performItemClick(item, position, list.getItemIdAtPosition(position)));
        idle();
    }

    private static NumberPickerDialogFragment shownPicker(MainActivity main) {
        NumberPickerDialogFragment[] picker = new NumberPickerDialogFragment[1];
        await("the number of people", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof NumberPickerDialogFragment && f.isResumed()) {
                    picker[0] = (NumberPickerDialogFragment) f;
                }
            }
            return picker[0] != null;
        });
        return picker[0];
    }

    /** The course (group) and place in it at which the grouped list of the menu's lines shows the product. */
    private static int[] placeOf(ExpandableListView lines, String product) {
        ExpandableListAdapter adapter = lines.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (product.equals(((ProdutoComplementar) adapter.getChild(g, c)).getDescricao())) {
                    return new int[]{g, c};
                }
            }
        }
        throw new AssertionError(product + " not in the menu's lines");
    }

    /** The course (group) under which the grouped list of the menu's lines shows the product. */
    private static String courseOf(ExpandableListView lines, String product) {
        return (String) lines.getExpandableListAdapter().getGroup(placeOf(lines, product)[0]);
    }

    /**
     * The line of the menu's list for the product, drawn by the list's adapter into the row view
     * given (a row the list recycles), or a new one.
     */
    private static View lineOf(ExpandableListView lines, String product, View recycled) {
        int[] place = placeOf(lines, product);
        return lines.getExpandableListAdapter().getChildView(place[0], place[1], false, recycled, lines);
    }

    /** The comment a line shows under it ("" when none is shown). */
    private static String extrasShown(View line) {
        TextView extras = line.findViewById(R.id.lblListExtras);
        return extras.getVisibility() == View.VISIBLE ? extras.getText().toString() : "";
    }

    private static List<Integer> codes(JsonArray lines) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : lines) {
            out.add(e.getAsJsonObject().get("codigo").getAsInt());
        }
        return out;
    }

    private static JsonObject course(JsonArray lines, int codigo) {
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("codigo").getAsInt() == codigo) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + codigo + " in " + lines);
    }
}

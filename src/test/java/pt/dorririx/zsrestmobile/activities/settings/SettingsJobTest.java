/*
 * Drives the settings screens the way a user would, starting from a logged-in main screen built by
 * the JobSteps helpers on JobTestBase. One test walks every section in the list. For each, it
 * checks that the fragment shown is the one the section names, flips the first usable switch or
 * picks the last entry of the first enabled list, and reads the result back from the default
 * shared preferences. The other tests set table choice to the number pad and type a Paytef
 * address. Each screen change is followed by shown or idle, so pending fragment work has run
 * before anything is read.
 */
package pt.dorririx.zsrestmobile.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.enterNumber;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.openSettings;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.pickTable;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.returnResult;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.startLoggedIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapInDialog;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.tapMenu;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.waitFor;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.jobs.JobTestBase;

/**
 * From the app's start (launcher, login as Ana, full sync): the main menu's Settings opens the
 * list of sections; every section opens its screen (its preferences inflate with every resource
 * they name), and on the sections with a switch or a list the user's choice is saved. An operator
 * without permission 85 is refused (SessionJobsTest.changesTheOperator).
 */
@RunWith(RobolectricTestRunner.class)
// Legacy graphics: with native graphics on Java 17, BitmapFactory.decodeFile (the image rows of
// Payment done and Customer display) needs --add-opens java.base/java.io=ALL-UNNAMED.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SettingsJobTest extends JobTestBase {

    @Test
    public void everySectionOpensAndSavesAChoice() {
        MainActivity main = startLoggedIn();
        // The main screen starts the table screen after login, and next checks that it was that
        // screen before Settings is opened from the menu.
        next(main, SelectMesa.class);
        MainSettingsActivity settings = openSettings(main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

        PreferenceFragmentCompat sections = shown(settings);
        // The count is read once, but each pass below fetches the sections fragment again, because
        // the fragment on screen changes between passes.
        int count = sections.getPreferenceScreen().getPreferenceCount();
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Preference section = shown(settings).getPreferenceScreen().getPreference(i);
            section.performClick();
            PreferenceFragmentCompat screen = shown(settings);
            // A section's fragment attribute holds a class name, so the screen it opens must be
            // exactly that class.
            assertEquals(section.getFragment(), screen.getClass().getName());
            List<Preference> items = flatten(screen.getPreferenceScreen());
            // The section key is the assertion message, so a failure names the section; flatten
            // keeps only visible leaf preferences.
            assertTrue(section.getKey(), !items.isEmpty());

            // The SIBS switch cannot be turned on when its terminal app is missing, so this
            // section first checks that refusal.
            if (section.getKey().equals("settings_integrations")) {
                // A card terminal app that is not installed is refused, with the app's message.
                TwoStatePreference sibs = screen.findPreference(settings.getString(R.string.pref_key_sibs_smart_pos_enabled));
                sibs.performClick();
                idle();
                assertFalse(sibs.isChecked());
                assertFalse(prefs.getBoolean(sibs.getKey(), false));
                String notInstalled = settings.getString(R.string.payment_app_not_installed);
                assertTrue(AppRun.visibleText(settings).contains(notInstalled));
                // Closing the message keeps it from covering the taps that follow.
                ShadowDialog.getLatestDialog().dismiss();
                // a payment service reached over HTTP needs no app
                items.add(0, screen.findPreference(settings.getString(R.string.pref_key_comercia_payments_enabled)));
            }
            // A switch is preferred over a list; a section with neither saves nothing and adds no
            // key.
            TwoStatePreference toggle = (TwoStatePreference) items.stream()
                    .filter(p -> p instanceof TwoStatePreference && p.isEnabled())
                    // the direct database switch asks to confirm and restart first (the Server
                    // section's terminal is saved in SessionJobsTest.logsTheTerminalOut)
                    .filter(p -> !p.getKey().equals("prefDirectDB")).findFirst().orElse(null);
            ListPreference list = (ListPreference) items.stream()
                    .filter(p -> p instanceof ListPreference && p.isEnabled()).findFirst().orElse(null);
            if (toggle != null) {
                // The switch's current state is the default, so a key never written still reads as
                // what the switch shows; after the click the stored value must be its opposite.
                boolean before = prefs.getBoolean(toggle.getKey(), toggle.isChecked());
                toggle.performClick();
                idle();
                assertEquals(toggle.getKey(), !before, prefs.getBoolean(toggle.getKey(), before));
                saved.add(toggle.getKey());
            } else if (list != null) {
                list.performClick();
                idle();
                // The preference library shows the list's choices in a DialogFragment under this
                // tag, which is how the dialog is reached.
                AlertDialog dialog = (AlertDialog) ((DialogFragment) settings.getSupportFragmentManager()
                        .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).requireDialog();
                ListView choices = dialog.getListView();
                // The last index is valid for any non-empty list: with three entries, pick is 2.
                int pick = choices.getCount() - 1;
                choices.performItemClick(choices.getChildAt(pick), pick, pick);
                idle();
                // The stored value is the entry value at the picked index, not the label shown.
                assertEquals(list.getKey(), list.getEntryValues()[pick].toString(), prefs.getString(list.getKey(), null));
                saved.add(list.getKey());
            }
            // Going back must return to the sections list, or index i on the next pass would point
            // into the wrong screen.
            settings.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertTrue(shown(settings) instanceof MainSettingsActivity.SectionsFragment);
        }
        // Keys appear in section order, one for each section with a switch or list, so adding,
        // removing or reordering a section changes this list.
        assertEquals(Arrays.asList("pref_key_fast_pay_mode", "prefEnableBalcaoButton", "prefPrintEnable",
                "ticketFScopias", "prefPrintDriver", "prefPrintBaudSerial", "pref_key_read_qr_code_on_card",
                "prefScreenModel", "prefKeyFunction1", "prefMPOSEnable",
                "pref_key_comercia_payments_enabled", "pref_key_viva_wallet"), saved);
    }

    /**
     * Options, "Escolha da mesa" set to the number pad: back on the main screen the tables button
     * asks for the table's number instead of opening the table screen, and the number typed opens
     * that table.
     */
    @Test
    public void theTableChosenByNumberPadOnceTheOptionIsSet() {
        MainActivity main = startLoggedIn();
        pickTable(main, "1");
        waitFor("table 1 open", () -> Global.getInstance().mesa == 1);
        tapMenu(main, R.id.action_settings);
        // next hands back the intent the main screen started for a result, and the settings
        // activity is built from that same intent.
        ShadowActivity.IntentForResult toSettings = next(main, MainSettingsActivity.class);
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class, toSettings.intent).setup().get();
        shown(settings).findPreference("settings_options").performClick();
        shown(settings).findPreference("prefSeleccaoMesa").performClick();
        // Tapping "Teclado numérico" stores the value "1", as the next line checks.
        tapInDialog("Teclado numérico");
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(settings).getString("prefSeleccaoMesa", null));
        // The first back leaves the options section, the second leaves settings, and returnResult
        // then gives settings' result to the main screen.
        settings.getOnBackPressedDispatcher().onBackPressed();
        idle();
        settings.getOnBackPressedDispatcher().onBackPressed();
        returnResult(main, toSettings, settings);

        assertTrue(main.findViewById(R.id.selectTable).performClick());
        // A null here means no activity was started, so the tables button went to the number pad
        // instead of the table screen.
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        enterNumber(main, "2");
        waitFor("table 2 open", () -> Global.getInstance().mesa == 2);
    }

    /**
     * Integrations, Paytef's address: a digit that would take an octet past 255 is undone, and
     * the address shown is the one saved.
     */
    @Test
    public void thePaytefAddressIsTyped() {
        MainActivity main = startLoggedIn();
        next(main, SelectMesa.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Paytef is switched on before Settings opens, and commit writes synchronously before the
        // section reads it.
        prefs.edit().putBoolean(main.getString(R.string.pref_key_paytef_enabled), true).commit();
        MainSettingsActivity settings = openSettings(main);
        shown(settings).findPreference("settings_integrations").performClick();
        shown(settings).findPreference(settings.getString(R.string.pref_key_paytef_ip)).performClick();
        idle();
        Dialog address = ShadowDialog.getLatestDialog();
        EditText first = address.findViewById(R.id.ip_first);
        first.setText("25");
        // Appending 6 to 25 would make 256, past 255, so the digit is undone and "25" stays.
        first.append("6");
        assertEquals("25", first.getText().toString());
        address.findViewById(R.id.okButton).performClick();
        idle();
        // Only the first octet was edited, so the others keep 0.0.1 and the address is saved as
        // dotted text.
        assertEquals("25.0.0.1", prefs.getString(settings.getString(R.string.pref_key_paytef_ip), null));
    }

    /** The settings fragment on screen (the sections, or the section opened). */
    public static PreferenceFragmentCompat shown(MainSettingsActivity settings) {
        // Idling first lets pending fragment transactions commit, so the container holds the
        // current screen.
        idle();
        Fragment f = settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(f);
        return (PreferenceFragmentCompat) f;
    }

    /**
     * Walks depth first in screen order; groups themselves are never added and their visibility is
     * not checked, only each leaf's own visible flag.
     */
    private static List<Preference> flatten(PreferenceGroup group) {
        List<Preference> out = new ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p instanceof PreferenceGroup) {
                out.addAll(flatten((PreferenceGroup) p));
            } else if (p.isVisible()) {
                out.add(p);
            }
        }
        return out;
    }
}

/*
 * Tests MainSettingsActivity under a plain Application. The fragment in fragment_container starts
 * as the SectionsFragment, and its fourteen section preferences each name a fragment class in the
 * settings package. Clicking the keyboard section swaps in KeyboardSettingsFragment and sets the
 * activity title to the section's title. Back restores both the list and the original title.
 */
package pt.dorririx.zsrestmobile.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.settings.peripherals.KeyboardSettingsFragment;

/** The settings open on their list of sections; a section opens its own settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainSettingsActivityTest {

    /**
     * fragment_container always holds the screen currently shown, either the sections list or an
     * opened section.
     */
    private static Fragment shownFragment(MainSettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void listsItsSections() {
        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            Fragment shown = shownFragment(controller.get());
            assertTrue(shown instanceof MainSettingsActivity.SectionsFragment);

            PreferenceFragmentCompat sections = (PreferenceFragmentCompat) shown;
            PreferenceScreen screen = sections.getPreferenceScreen();
            // The screen must have exactly 14 sections, and the list adapter below must show the
            // same 14 rows.
            assertEquals(14, screen.getPreferenceCount());
            for (int i = 0; i < screen.getPreferenceCount(); i++) {
                Preference section = screen.getPreference(i);
                assertNotNull(section.getTitle());
                // getFragment holds the class name that a click on the section opens, so each
                // section must lead into the settings package.
                assertTrue(section.getFragment().startsWith("pt.dorririx.zsrestmobile.activities.settings."));
            }
            assertEquals(KeyboardSettingsFragment.class.getName(),
                    sections.findPreference("settings_keyboard").getFragment());

            // every section is a row of the list on screen
            assertEquals(14, sections.getListView().getAdapter().getItemCount());
        }
    }

    @Test
    public void openingASectionShowsItsPreferencesAndBackReturnsToTheList() {
        try (ActivityController<MainSettingsActivity> controller =
                     Robolectric.buildActivity(MainSettingsActivity.class).setup()) {
            MainSettingsActivity activity = controller.get();
            // The title is saved before opening a section, so the test can check that back
            // restores it.
            CharSequence sectionsTitle = activity.getTitle();
            PreferenceFragmentCompat sections = (PreferenceFragmentCompat) shownFragment(activity);

            Preference keyboard = sections.findPreference("settings_keyboard");
            keyboard.performClick();
            // Clicking a section schedules the fragment swap on the main looper, and idle() runs
            // it before the container is read.
            shadowOf(Looper.getMainLooper()).idle();

            Fragment shown = shownFragment(activity);
            assertTrue(shown instanceof KeyboardSettingsFragment);
            assertNotNull(((PreferenceFragmentCompat) shown).findPreference("prefKeyboard"));
            // While a section is open, the activity title is that section's title.
            assertEquals(keyboard.getTitle().toString(), activity.getTitle().toString());

            // Back goes through the OnBackPressedDispatcher, which returns the container to the
            // sections list once the looper is idled.
            activity.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(shownFragment(activity) instanceof MainSettingsActivity.SectionsFragment);
            assertEquals(sectionsTitle.toString(), activity.getTitle().toString());
        }
    }
}

package pt.dorririx.zsrestmobile.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.idle;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.next;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.openSettings;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.startLoggedIn;
import static pt.dorririx.zsrestmobile.jobs.JobSteps.textIn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.selectmesa.SelectMesa;
import pt.dorririx.zsrestmobile.activities.settings.options.ColorPickerPreference;
import pt.dorririx.zsrestmobile.activities.settings.options.MultipleEditTextPrefActivity;
import pt.dorririx.zsrestmobile.activities.settings.options.PreviewPaymentDoneActivity;
import pt.dorririx.zsrestmobile.jobs.JobTestBase;

/**
 * The "payment done" screen's text lines, from the app's start (launcher, login as Ana, full
 * sync) through the main menu's Settings: a line's editor (MultipleEditTextPrefActivity) opens
 * with the line's default text, saves the operator's text, and the screen's preview shows it.
 */
@RunWith(RobolectricTestRunner.class)
// Legacy graphics: the Payment done section's image rows decode files (see SettingsJobTest).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PaymentDoneTextTest extends JobTestBase {

    @Test
    public void aPaymentDoneLineIsEditedAndPreviewed() {
        MainSettingsActivity settings = paymentDoneSection();
        PreferenceFragmentCompat section = shown(settings);

        section.findPreference(settings.getString(R.string.pref_key_payment_done_line_2)).performClick();
        MultipleEditTextPrefActivity editor = started(settings, MultipleEditTextPrefActivity.class);
        EditText pt = editor.findViewById(R.id.textPT);
        assertEquals("Esperamos vê-lo em breve.", pt.getText().toString());
        pt.setText("Volte sempre!");
        editor.findViewById(R.id.buttonSave).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("Volte sempre!", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(settings.getString(R.string.pref_key_text_line_base, "pt", 2), null));

        section.findPreference(settings.getString(R.string.pref_key_preview_payment_done)).performClick();
        PreviewPaymentDoneActivity preview = started(settings, PreviewPaymentDoneActivity.class);
        // textIn gathers the text of the whole view tree, so the line can be found wherever the
        // preview places it.
        assertTrue(textIn(preview.getWindow().getDecorView()).contains("Volte sempre!"));
    }

    /**
     * The colours of the "payment done" screen: a colour picker closed with back opens again,
     * the section's and a line editor's.
     */
    @Test
    public void aColourPickerClosedWithBackOpensAgain() {
        MainSettingsActivity settings = paymentDoneSection();
        PreferenceFragmentCompat section = shown(settings);

        ColorPickerPreference colour = section.findPreference("pref_key_payment_done_bg_color");
        colour.performClick();
        // The first tap opens the picker; the helper closes it with back and taps again.
        reopensAfterBack(colour::performClick);

        section.findPreference(settings.getString(R.string.pref_key_payment_done_line_2)).performClick();
        MultipleEditTextPrefActivity editor = started(settings, MultipleEditTextPrefActivity.class);
        View lineColour = editor.findViewById(R.id.colorView);
        lineColour.performClick();
        reopensAfterBack(lineColour::performClick);
    }

    /** From the app's start through the main menu, the settings with the "payment done" section on screen. */
    private MainSettingsActivity paymentDoneSection() {
        MainActivity main = startLoggedIn();
        // Settings are opened from the main screen after it has moved on to the table picker.
        next(main, SelectMesa.class);
        MainSettingsActivity settings = openSettings(main);
        shown(settings).findPreference("settings_payment_done").performClick();
        return settings;
    }

    /** The picker on screen is closed with back; the tap opens a new one. */
    private static void reopensAfterBack(Runnable tap) {
        idle();
        // The latest dialog is the picker the tap just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Cancelling stands for the back key.
        picker.cancel();
        idle();
        tap.run();
        idle();
        // A different dialog object shows that the tap built a new picker rather than reshowing
        // the cancelled one.
        assertNotSame(picker, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The second picker is closed so the next step starts with no dialog on screen.
        ShadowDialog.getLatestDialog().cancel();
        idle();
    }

    private static PreferenceFragmentCompat shown(MainSettingsActivity settings) {
        idle();
        Fragment f = settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return (PreferenceFragmentCompat) f;
    }

    /**
     * Robolectric records started activities without launching them. This helper checks the
     * recorded intent names the expected screen, then builds that screen from it.
     */
    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }
}

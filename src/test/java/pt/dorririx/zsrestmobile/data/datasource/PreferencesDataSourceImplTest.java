/*
 * Checks PreferencesDataSourceImpl against the default shared preferences of a plain Application.
 * Values set by resource id are stored under that resource's string as the key and read back by
 * the same id. A batch holding a type the source does not handle throws, and leaves no earlier
 * entry of the batch written.
 */
package pt.dorririx.zsrestmobile.data.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.dorririx.zsrestmobile.R;

/** Settings are stored under the keys the preference screens use, read back by resource id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesDataSourceImplTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * JUnit makes a new instance for each test, so each test gets its own source over the same
     * preferences object.
     */
    private final PreferencesDataSourceImpl source = new PreferencesDataSourceImpl(prefs, app.getResources());

    @Test
    public void valueSetByResourceIdIsReadUnderItsKey() {
        Map<Integer, Object> values = new LinkedHashMap<>();
        values.put(R.string.dojo_terminal_id, "T-7");
        source.set(values);

        assertEquals("T-7", prefs.getString(app.getString(R.string.dojo_terminal_id), null));
        assertEquals("T-7", source.getPref(R.string.dojo_terminal_id, ""));
        // A key with no stored value gives back the default passed in, here 3.
        assertEquals(Integer.valueOf(3), source.getPref("missing", 3));
    }

    @Test
    public void unhandledTypeWritesNothing() {
        // LinkedHashMap keeps insertion order, so the string is offered before the double; the
        // string being absent afterwards shows that the failing value stops the whole batch.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("first", "written?");
        values.put("second", 2.5d);

        // Any exception type is accepted, only that the call fails.
        assertThrows(Exception.class, () -> source.setAll(values));
        assertFalse(prefs.contains("first"));
    }
}

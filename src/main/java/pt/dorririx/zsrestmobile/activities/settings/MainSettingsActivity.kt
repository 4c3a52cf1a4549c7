package pt.dorririx.zsrestmobile.activities.settings

import android.os.Bundle
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.databinding.MainSettingsActivityBinding

/**
 * The settings: a list of sections (R.xml.settings_main), each opening its settings screen in
 * place of the list. Back returns to the list; the title follows the section shown.
 */
class MainSettingsActivity : LanguagePackActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private lateinit var binding: MainSettingsActivityBinding

    /** The activity's own title, shown again when back on the list of sections. */
    private var sectionsTitle: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainSettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Read before the saved title is restored below, so it holds the activity's own title and
        // never a section's.
        sectionsTitle = title
        // On recreation the fragment manager brings back the shown section and its back stack by
        // itself. Adding the list again would put a second one on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SectionsFragment())
                .commit()
        } else {
            title = savedInstanceState.getCharSequence(KEY_TITLE)
        }

        // Fires when back or up pops the last section, which puts the list's title back.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                title = sectionsTitle
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(KEY_TITLE, title)
    }

    override fun onSupportNavigateUp(): Boolean {
        // popBackStackImmediate returns false when the list is showing and there is nothing to
        // pop, so up then closes the screen.
        if (!supportFragmentManager.popBackStackImmediate()) {
            finish()
        }
        return true
    }

    /**
     * A section was tapped: its fragment (app:fragment in settings_main) replaces the list and is
     * put on the back stack.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        val fragmentClass = pref.fragment ?: return false
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass)
        fragment.arguments = pref.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
        // Set at once, although the commit runs later. It survives recreation through KEY_TITLE.
        title = pref.title
        return true
    }

    /** The list of sections. */
    class SectionsFragment : EdgeToEdgePreferenceFragment() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.settings_main, rootKey)
        }
    }

    companion object {
        private const val KEY_TITLE = "title"
    }
}

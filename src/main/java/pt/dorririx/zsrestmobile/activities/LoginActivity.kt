/*
 * Runs the operator login screen. On creation it reuses the operators already held in Global when
 * a user is in session, or else fetches them on an IO coroutine behind a progress dialog that can
 * be cancelled. It then shows the card front fragment. The back press flips the card back or
 * closes the screen, and mShowingBack follows the fragment back stack. processLogin needs
 * currentOperator set first: it checks the login for the configured terminal, stores the session,
 * and then either returns RESULT_OK or starts SyncData, whose OK result also finishes this
 * activity.
 */
package pt.dorririx.zsrestmobile.activities

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.fragments.CardBackFragment
import pt.dorririx.zsrestmobile.activities.fragments.CardFrontFragment
import pt.dorririx.zsrestmobile.api.OperatorsComunicator
import pt.dorririx.zsrestmobile.entidades.Operator
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.toIntOrDefault

class LoginActivity  :  LanguagePackActivity(), FragmentManager.OnBackStackChangedListener {
    private var mShowingBack = false
    lateinit var currentOperator: Operator
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window's content in the recent-apps
        // preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(R.layout.activity_login)

        // The network fetch is skipped only when the session user's codigo is not 0 and an
        // operator list is already loaded.
        if (DbAdapter.getInstance(this).userInSession.codigo != 0 && Global.getInstance().ops != null) {
            if (Global.getInstance().ops == null)
                finishAfterTransition()
            else
                init()
        } else
            getOperators()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While the back face is shown, the back press flips to the front instead of
                // leaving.
                if (mShowingBack)
                    flipCard()
                else
                    finishAfterTransition()
            }
        })
    }

    /**
     * The job is launched before the dialog is built, so it may resume while pd is still null.
     */
    @SuppressLint("SetTextI18n")
    private fun getOperators() {
        var pd: ProgressDialog? = null
        val fetchJob = lifecycleScope.launch(Dispatchers.IO) {
            Global.getInstance().ops = OperatorsComunicator.getInstance().getAllOperators(this@LoginActivity)
            withContext(Dispatchers.Main) {
                // The dismiss is wrapped in try, so a dialog that was never created or is already
                // gone does not stop the result handling below.
                try {
                    pd!!.dismiss()
                } catch (ignore: Exception) {
                }
                // A null list means the fetch gave nothing, and the screen closes without setting
                // a result.
                if (Global.getInstance().ops == null)
                    finish()
                else
                    init()
            }
        }
        try {
            pd = ProgressDialog(this, R.style.AppCompatDialogTheme_NoTitle)
            pd.setMessage(getString(R.string.fetching_operators) + "...")
            pd.isIndeterminate = true
            pd.setCancelable(true)
            pd.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel)) { _: DialogInterface?, _: Int ->
                fetchJob.cancel()
                // Cancelling, by button or by dismissing the dialog, stops the fetch and returns
                // RESULT_CONFIG_CONNECTION to the caller.
                setResult(MainActivity.RESULT_CONFIG_CONNECTION)
                finish()
            }
            pd.setOnCancelListener { fetchJob.cancel();setResult(MainActivity.RESULT_CONFIG_CONNECTION);finish() }
            pd.show()
            // An AlertDialog creates its buttons only in show(), so the text colour is set after
            // show.
            pd.getButton(ProgressDialog.BUTTON_NEGATIVE)?.setTextColor(Color.BLACK)
        } catch (ignore: Exception) {
        }
    }

    /**
     * commitAllowingStateLoss lets this run from the coroutine callback even after the activity
     * state was saved. The back stack listener keeps mShowingBack correct.
     */
    fun init() {
        supportFragmentManager
                .beginTransaction()
                .add(R.id.container, CardFrontFragment())
                .commitAllowingStateLoss()
        supportFragmentManager
                .addOnBackStackChangedListener(this)
    }

    /**
     * Flipping back only pops the stack. onBackStackChanged then sets mShowingBack to false, and
     * the pop plays the left-flip animations in reverse.
     */
    private fun flipCard() {
        if (mShowingBack) {
            supportFragmentManager.popBackStack()
            return
        }
        mShowingBack = true
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                .replace(R.id.container, CardBackFragment())
                .addToBackStack(null)
                .commit()
    }

    fun processLogin() {
        val context: Context = this@LoginActivity
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing preference reads as "1", and a null result also falls back to terminal 1.
        val terminal = prefs.getString("prefTerminal", "1")?.toIntOrDefault(1) ?: 1
        // p0 is the success flag and p1 the message shown on failure.
        Global.checkLogin(terminal, context) { p0, p1, _ ->
            if (p0) {
                Global.getInstance().setEmp(currentOperator)
                val database = DbAdapter.getInstance(context)
                database.setUserInSession(currentOperator, database.licenseInSession)
                // Callers passing ignoreSyncData get RESULT_OK at once, without starting SyncData.
                if (intent.getBooleanExtra("ignoreSyncData", false)) {
                    setResult(RESULT_OK)
                    finish()
                } else
                    startActivityForResult(Intent(context, SyncData::class.java), SYNC_DATA_RESULT)
            } else AlertDialog.Builder(this@LoginActivity, R.style.AppCompatDialogTheme)
                    .setMessage(p1)
                    .setTitle(R.string.error)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int ->
                        val editor = prefs.edit()
                        // A failed login clears the stored terminal, so the next attempt reads the
                        // default "1".
                        editor.remove("prefTerminal")
                        editor.apply()
                        try {
                            dialog.dismiss()
                        } catch (ignore: Exception) {
                        }
                        finish()
                    }
                    .also {
                        // launchWhenResumed holds the error dialog until the activity is resumed,
                        // so it is not shown while the activity is in the background.
                        lifecycleScope.launchWhenResumed {
                            try {
                                it.show()
                            } catch (ignore: Exception) {
                            }
                        }
                    }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, and the screen stays open.
        if (resultCode == RESULT_OK)
            when (requestCode) {
                SYNC_DATA_RESULT -> {
                    setResult(RESULT_OK)
                    finish()
                }

                // An OK result for request code 5000 runs the login check again.
                5000 -> processLogin()
            }
    }

    override fun onBackStackChanged() {
        // Any entry on the back stack means the back face is on screen.
        mShowingBack=supportFragmentManager.backStackEntryCount > 0
    }
    companion object {
        /**
         * This is the request code for SyncData, and it is matched in onActivityResult.
         */
        private const val SYNC_DATA_RESULT = 4000
    }
}

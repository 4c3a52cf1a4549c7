/*
 * Shows a password prompt for one operator and reports the result to the caller through the
 * activity result. onCreate picks the operator from the "operator" intent extra when present,
 * otherwise from the session user or the global employee, and fills in the name and photo. login
 * compares the typed text with the operator's stored password, then hands off to
 * checkOperatorPassword. That method either confirms at once or, for an empty stored password,
 * opens a dialog that changes the password on a background coroutine before confirming. Only a
 * confirmed result sets RESULT_OK and closes the screen.
 */
package pt.dorririx.zsrestmobile.activities

import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.OperatorsComunicator
import pt.dorririx.zsrestmobile.entidades.Operator
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.hideKeyboard

class LoginDialog : LanguagePackActivity() {
    /**
     * Operator being authenticated; stays null when neither the extra nor the session supplies
     * one, and then no typed password can match in login.
     */
    private var operator: Operator? = null
    /**
     * True when the operator came through the intent extra; it decides how the back press closes
     * the screen.
     */
    private var transition = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_container)
        val rootLayout = findViewById<View>(R.id.root_layout)
        rootLayout.setBackgroundColor(Color.TRANSPARENT)
        val sdkversion = Build.VERSION.SDK_INT
        // On API 33 and above the typed getSerializableExtra overload is used, and on older
        // versions the untyped one.
        if ((if (sdkversion >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                "operator",
                Operator::class.java
            ) else {
                intent.getSerializableExtra("operator")
            }) != null
        ) {
            transition = true

            operator =
                if (sdkversion >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                    "operator",
                    Operator::class.java
                ) else {
                    intent.getSerializableExtra("operator") as Operator?
                }
            if (operator != null) operator!!.foto = operator!!.foto
        } else {
            operator = DbAdapter.getInstance(this).userInSession
            // A session user with codigo 0 is replaced by the global employee, which is then
            // checked by the same codigo test below.
            if (operator != null && operator!!.codigo == 0) operator = Global.getInstance().emp
            transition = false
        }
        // A null operator does not match here, so the screen stays open with the fallback name and
        // icon; codigo 0 closes it with result code 0, the value of RESULT_CANCELED.
        if (operator?.codigo == 0) {
            setResult(0)
            finish()
            return
        }
        val empName = findViewById<TextView>(R.id.empName)
        val empFoto = findViewById<ImageView>(R.id.empFoto)
        val pw = findViewById<EditText>(R.id.password)
        // Any editor action from the keyboard runs login and is consumed by returning true.
        pw.setOnEditorActionListener { _: TextView?, _: Int, _: KeyEvent? ->
            login(pw)
            true
        }
        val mSignInButton = findViewById<Button>(R.id.sign_in_button)
        mSignInButton.setOnClickListener { login(pw) }
        empName.text = operator?.nome_empregado ?: getString(
            R.string.capEmpregado
        )
        if (operator?.imagem != null) empFoto.setImageBitmap(operator?.imagem) else empFoto.setImageResource(
            R.drawable.ic_person_outline
        )
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // In transition mode the title, button and password field are hidden before
                // finishAfterTransition, so only the name and photo remain during the exit.
                if (transition) {
                    findViewById<View>(R.id.logintitle).visibility = View.GONE
                    mSignInButton.visibility = View.GONE
                    findViewById<View>(R.id.passwordParent).visibility = View.GONE
                }
                setResult(RESULT_CANCELED)
                ActivityCompat.finishAfterTransition(this@LoginDialog)
                // Without the transition, the screen leaves with the down_top/up_top animation
                // pair instead.
                if (!transition) overridePendingTransition(
                    R.anim.down_top,
                    R.anim.up_top
                )
            }
        })
    }

    private fun checkOperatorPassword(
        emp: Operator?,
        listener: OnChangePasswordListener
    ) {
        // An empty stored password makes the operator choose a new one before login completes; any
        // other case falls through to an immediate true.
        if (emp != null && emp.password == "") {
            val dialog = Dialog(this)
            if (dialog.window != null) dialog.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            dialog.setContentView(R.layout.empregado_resetpwd)
            dialog.setTitle(R.string.empresetpwdtitle)
            // Not cancelable, so the dialog closes only through its two buttons, and each of them
            // reports to the listener.
            dialog.setCancelable(false)
            val btnLogin = dialog.findViewById<Button>(R.id.btnLogin)
            val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
            val txtNewPwd1 = dialog.findViewById<EditText>(R.id.txtNewPwd1)
            val txtNewPwd2 = dialog.findViewById<EditText>(R.id.txtNewPwd2)
            btnLogin.setOnClickListener { v: View? ->
                txtNewPwd1.error = null
                txtNewPwd2.error = null
                // Both fields must be non-empty and equal; each failure marks one field and keeps
                // the dialog open.
                if (txtNewPwd1.text.toString().isEmpty()) {
                    txtNewPwd1.error = getString(R.string.emploginivalid)
                    return@setOnClickListener
                }
                if (txtNewPwd2.text.toString().isEmpty()) {
                    txtNewPwd2.error = getString(R.string.emploginivalid)
                    return@setOnClickListener
                }
                if (txtNewPwd1.text.toString() != txtNewPwd2.text.toString()) {
                    txtNewPwd2.error = getString(R.string.emploginivalid)
                    return@setOnClickListener
                }

                val pd = ProgressDialog(
                    this,
                    R.style.AppCompatDialogTheme_NoTitle
                )
                pd.setMessage(getString(R.string.ProcessingMsg)+"...")
                pd.setCancelable(false)
                pd.isIndeterminate = true
                pd.show()

                // The password change runs on the IO dispatcher, and the UI work switches back to
                // Main afterwards.
                lifecycleScope.launch(Dispatchers.IO) {
                    val changed = OperatorsComunicator.getInstance().changePassword(
                        this@LoginDialog,
                        emp.codigo,
                        txtNewPwd1.text.toString()
                    )
                    withContext(Dispatchers.Main) {
                        if (changed) {
                            // Exceptions from dismiss are swallowed so the listener is still
                            // called.
                            try {
                                pd.dismiss()
                            } catch (_: Exception) {
                            }
                            // The in-memory operator keeps the new password, trimmed of leading
                            // and trailing characters at or below space.
                            emp.password = txtNewPwd1.text.toString().trim { it <= ' ' }
                            listener.onChange(true)
                            try {
                                dialog.dismiss()
                            } catch (_: Exception) {
                            }
                        } else {
                            // On failure the progress dialog stays up until the message dialog is
                            // acknowledged; then the listener receives false.
                            Global.getInstance().messageDialog(
                                this@LoginDialog,
                                R.string.error_change_password,
                                R.string.error
                            ) { _: Boolean ->
                                try {
                                    pd.dismiss()
                                } catch (_: Exception) {
                                }
                                listener.onChange(false)
                                try {
                                    dialog.dismiss()
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }
                }
            }
            btnCancel.setOnClickListener { v: View? ->
                listener.onChange(false)
                try {
                    dialog.dismiss()
                } catch (_: Exception) {
                }
            }
            dialog.show()
            return
        }
        listener.onChange(true)
    }

    /**
     * For example, with a stored password "1234", typing "1234" goes on to checkOperatorPassword,
     * and anything else puts error_invalid_login on the field.
     */
    private fun login(editTextPwd: EditText) {
        hideKeyboard()
        editTextPwd.error = null
        val pwd = editTextPwd.text.toString()
        if (pwd == operator?.password) {
            checkOperatorPassword(
                operator
            ) { confirmed ->
                if (confirmed) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        } else {
            editTextPwd.error = getString(R.string.error_invalid_login)
        }
    }

    /**
     * Declared as a fun interface so login can pass a lambda.
     */
    fun interface OnChangePasswordListener {
        fun onChange(success: Boolean)
    }
}

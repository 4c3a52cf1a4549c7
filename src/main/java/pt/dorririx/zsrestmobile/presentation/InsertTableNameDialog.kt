/*
 * Shows a dialog fragment that asks for a table name and hands the typed text to a callback
 * supplied by the caller. Callers may set a starting name with setTableName and then call show,
 * which stores the callback before the fragment manager shows the dialog. The layout is inflated
 * over a transparent window background, the buttons are wired in onViewCreated, and onResume
 * copies the starting name into the field.
 */
package pt.dorririx.zsrestmobile.presentation

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import pt.dorririx.zsrestmobile.R

class InsertTableNameDialog : AppCompatDialogFragment()
{
    interface TableNameInterface
    {
        fun onNewTableName(nomeMesa: String)
    }

    /**
     * This is set only by show and kept in a plain field, not in saved state. Until show has set
     * it, the null-safe call on OK skips the notification.
     */
    private var callback: TableNameInterface? = null

    private var editTextTable: EditText? = null
    private var tableName: String? = null
    fun show(activity: AppCompatActivity, callback: TableNameInterface)
    {
        isCancelable = true
        this.callback = callback
        show(activity.supportFragmentManager, "InsertTableNameDialog")
    }



    fun setTableName(name: String?)
    {
        tableName = name
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The Back key still cancels because isCancelable is true, but a tap outside the dialog
        // does not.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_insert_table_name, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        editTextTable = view.findViewById(R.id.tableEditText)
        val buttonOK = view.findViewById<Button>(R.id.buttonOK)
        buttonOK.setOnClickListener {
            // An empty field is still reported, as an empty string, so receivers must handle "".
            callback?.onNewTableName(editTextTable?.text?.toString() ?: "")
            dismiss()
        }
        val buttonCancel = view.findViewById<Button>(R.id.buttonCancel)
        buttonCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onResume()
    {
        super.onResume()
        // This runs on every resume, so coming back to the dialog writes tableName over whatever
        // the user had typed.
        tableName?.let {
            editTextTable?.setText(it)
        }
    }

}

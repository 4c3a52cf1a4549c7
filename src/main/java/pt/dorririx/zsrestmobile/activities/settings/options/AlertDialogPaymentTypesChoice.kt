/*
 * Builds and shows a multi-choice dialog where the user picks which payment types (up to four) are
 * offered in fast mode. The list starts with a fixed "multiple" entry, adds the sale payment types
 * from DbAdapter, then drops wallet-style types whose preference switches are off. Entries already
 * saved for fast mode start checked; if none are, cash and debit card are checked instead. Clicks
 * edit a working copy, and only a valid OK press saves it back through DbAdapter.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.entidades.PaymentType
import pt.dorririx.zsrestmobile.entidades.TipoPagamento
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.toast

object AlertDialogPaymentTypesChoice {

    fun show(context: Context) {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The permission check is passed to getTiposPagamento, so what that query returns depends
        // on it.
        val isAdmin = Global.getInstance().empHasPermission(80)

        var lst = listOf(
            TipoPagamento(
                codigo = PaymentType.DESDOBRADO.code,
                descricao = context.getString(R.string.multiplo)
            )
        )
        lst += DbAdapter.getInstance(context).getTiposPagamento(TipoPagamento.TiposPagamentoTarget.SALE, isAdmin)

        // A missing preference reads as 0, so these types stay hidden until their setting is
        // stored as non-zero; Zicket is shown only when its boolean is true.
        val hideMeow = prefs.getInt("meowallet", 0) == 0
        val hideMbWay = prefs.getInt("MBWay", 0) == 0
        val hideSeamless = prefs.getInt("seamless", 0) == 0
        val useZicket = prefs.getBoolean("use_zicket", false)

        lst = lst.filter { tp ->
            when (tp.codigo) {
                PaymentType.MEOWALLET.code -> !hideMeow
                PaymentType.MBWAY.code -> !hideMbWay
                PaymentType.SEAMLESS.code -> !hideSeamless
                PaymentType.ZICKET.code -> useZicket
                else -> true
            }
        }

        val preSelect = DbAdapter.getInstance(context).getTiposPagamentoFastMode()
        // An entry is checked when any saved fast-mode type has the same codigo; with saved codes
        // {DINHEIRO}, only the cash row starts checked.
        val initialMarked = lst.map { tp -> tp.copy(isChecked = preSelect.any { it.codigo == tp.codigo }) }

        // Used only when nothing matched the saved set, so the dialog never opens with every box
        // unchecked while cash or debit card is listed.
        fun fallbackCashCard(list: List<TipoPagamento>): List<TipoPagamento> {
            return list.map { tp ->
                when (tp.codigo) {
                    PaymentType.DINHEIRO.code, PaymentType.CARTAO_DEBITO.code -> tp.copy(isChecked = true)
                    else -> tp
                }
            }
        }

        val initialWithFallback = if (initialMarked.none { it.isChecked }) fallbackCashCard(initialMarked) else initialMarked
        val workingList = initialWithFallback.toMutableList()

        // Both arrays and workingList share one order, so the index `which` from the dialog
        // addresses the same entry in workingList.
        val items = workingList.map { it.descricao ?: "" }.toTypedArray()
        val checked = workingList.map { it.isChecked }.toBooleanArray()

        val builder = AlertDialog.Builder(context, R.style.AppCompatDialogTheme)
        builder.setTitle(R.string.ModoPagamento)
        builder.setCancelable(true)

        builder.setMultiChoiceItems(items, checked) { _, which, isChecked ->
            workingList.getOrNull(which)?.let { workingList[which] = it.copy(isChecked = isChecked) }
            // Going over four only shows a toast; the box stays checked, and the OK handler is
            // what actually rejects the selection.
            val selectedCount = workingList.count { it.isChecked }
            if (selectedCount > 4) {
                context.toast( context.getString(R.string.select_upto_items, 4))
            }
        }

        // A null listener here is replaced in the show listener below, so the button no longer
        // dismisses by itself and can keep the dialog open on invalid input.
        builder.setPositiveButton(R.string.ok, null)
        builder.setNegativeButton(R.string.cancel, null)

        val dialog = builder.create()

        dialog.setOnShowListener {
            val btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            btn.setOnClickListener {
                val selected = workingList.filter { it.isChecked }
                if (selected.isEmpty()) {
                    context.toast( R.string.select_at_least_one_item)
                    return@setOnClickListener
                }
                if (selected.size > 4) {
                    context.toast( context.getString(R.string.select_upto_items, 4))
                    return@setOnClickListener
                }
                DbAdapter.getInstance(context).savePagamentosFastMode(selected)

                // Each confirmed save inverts this stored flag rather than setting a fixed value,
                // so two saves in a row bring it back to what it was.
                val forceFastMode = prefs.getBoolean( context.getString(R.string.pref_key_pay_modes_on_fast_mode), false)
                val edit = prefs.edit()
                edit.putBoolean(context.getString(R.string.pref_key_pay_modes_on_fast_mode), !forceFastMode)
                edit.apply()

                try {
                    dialog.dismiss()
                } catch (_: Exception) { }
            }
        }

        dialog.show()
    }
}

/*
 * Handles the row actions of the consumo list on MainActivity: each ConsumoAdapterListener
 * callback reads or changes one Consumo, writes it through the DbAdapter singleton and then
 * refreshes activity.consumoListAdapter. The current mesa and lugar come from the Global
 * singleton, and the row selection is kept both in the database and in the
 * ConsumoFragmentViewModel. Lines with isNovo == 1 are edited locally; for most other lines the
 * edit is refused with a PedidoEmProcessamento dialog or sent to the server. onClickToSendOrder
 * and postOrderAnulacao both wrap activity.postOrder and then call Global.fetchConsumo, reloading
 * the adapter when it finishes.
 */
package pt.dorririx.zsrestmobile.adapters

import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.MainActivity
import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment
import pt.dorririx.zsrestmobile.activities.OnNumberSetCallback
import pt.dorririx.zsrestmobile.activities.SelectProdutos
import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragmentViewModel
import pt.dorririx.zsrestmobile.api.ServerVersion
import pt.dorririx.zsrestmobile.api.Sync
import pt.dorririx.zsrestmobile.entidades.Comentario
import pt.dorririx.zsrestmobile.entidades.Consumo
import pt.dorririx.zsrestmobile.entidades.EmentaComment
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu
import pt.dorririx.zsrestmobile.entidades.produto.Produto
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar
import pt.dorririx.zsrestmobile.helpers.Alerts
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.RequestsHandler
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.helpers.toast

/**
 * Handles all consumo-specific operations that act on a Consumo item.
 */
class ConsumoOptionsController(
    val activity: MainActivity,
    val gotoMesas: Boolean,
    private val viewModel: ConsumoFragmentViewModel
) : ConsumoAdapterListener {

    // ── Adapter callbacks ────────────────────────────────────────────────────

    override fun onItemClick(consumo: Consumo, position: Int) {
        // Toggles the clicked row. When its selected flag is 0 it becomes the only selected and
        // expanded row. When it is already 1, every row ends up unselected and collapsed. For
        // example, a click on the row with id 7 while selected is 0 gives that row selected = 1
        // and isExpanded = true, and all other rows 0 and false. A second click on it clears them
        // all.
        val lastList = activity.consumoListAdapter?.getCurrentList()
        // copy() gives the adapter new item instances, while selected is set directly on the
        // Consumo objects the items share.
        val newList: List<ConsumoItem>? = lastList?.map { oldItem ->
            val isSelected = oldItem.consumo?.let { it.id == consumo.id && consumo.selected == 0 } ?: false
            oldItem.consumo?.selected = if (isSelected) 1 else 0
            oldItem.copy(isExpanded = isSelected)
        }
        // A null adapter list is submitted as an empty list.
        activity.consumoListAdapter?.submit(newList ?: emptyList())
        val dbHelper = DbAdapter.getInstance(activity)
        // Reads consumo.selected after the map has run, so the database gets the clicked object's
        // flag as it stands at this point.
        dbHelper.markConsumoSelected(consumo.id, consumo.selected == 1)

        // This is null when the click collapsed the row. selectedPosition is stored in both cases.
        viewModel.selectedConsumo = newList?.firstOrNull { it.isExpanded }?.consumo
        viewModel.selectedPosition = position
    }

    /**
     * Sets deleted to 0 on the object, records the line id through Global.markDeletedLine and
     * redraws only this row.
     */
    override fun onAnularClick(consumo: Consumo, position: Int) {
        consumo.deleted = 0
        Global.getInstance().markDeletedLine(activity, consumo.id)
        activity.consumoListAdapter?.notifyPositionChanged(consumo)
    }

    override fun onSelectOrdemPedido(consumo: Consumo) {
        val dbAdapter = DbAdapter.getInstance(activity)
        val ordens = dbAdapter.getOrdensPedidos()
        // With no ordens configured, no dialog is shown.
        if (ordens.isEmpty()) return

        val items = ordens.map { it.descricao }.toTypedArray()
        // The ordem matching the line is preselected. -1 means nothing is preselected. If several
        // ordens match, the last one wins because forEachIndexed keeps overwriting checkedItem.
        var checkedItem = -1
        ordens.forEachIndexed { i, ordemPedido ->
            if (ordemPedido.ordem == consumo.ordempedido) checkedItem = i
        }
        val builder = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
            .setTitle(R.string.select_ordem_title)
            .setCancelable(false)
            .setSingleChoiceItems(items, checkedItem) { dialog, which ->
                val ordemPedido = ordens[which]
                val dba = DbAdapter.getInstance(activity)
                // The last argument is true only for lines with isNovo == 0. For those lines the
                // change is also sent to the server for the line's mesa and lugar.
                dba.SetConsumoOrdemPedido(consumo.id, ordemPedido.ordem, consumo.isNovo == 0)
                if (consumo.isNovo == 0) {
                    RequestsHandler.sendAlteraPedido(consumo.mesa, consumo.lugar, activity)
                }
                // All rows are unselected before the reload, so the edited row comes back
                // collapsed.
                dba.unselectAllConsumo()
                activity.consumoListAdapter?.reload()
                try { dialog.dismiss() } catch (_: Exception) {}
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                try { dialog.dismiss() } catch (_: Exception) {}
            }
        // launchWhenResumed holds the show() call until the activity is resumed. Exceptions from
        // show() are swallowed.
        activity.lifecycleScope.launchWhenResumed {
            try { builder.show() } catch (_: Exception) {}
        }
    }

    override fun onReleaseSuspended(consumo: Consumo) {
        // The line is marked selected in memory and in the database before the suspended products
        // are gathered.
        consumo.selected = 1
        DbAdapter.getInstance(activity).markConsumoSelected(consumo.id)
        val produtosSuspensos = ArrayList<Consumo>()
        // The line itself is released when its impstatus is 2 or when any of its complementares is
        // suspended. addComplementaresSuspensos may add further entries to the same list.
        if (consumo.impstatus == 2 || Global.checkComplementaresSuspended(consumo.complementares)) {
            produtosSuspensos.add(consumo)
        }
        Global.addComplementaresSuspensos(consumo, consumo.complementares, produtosSuspensos, 1)
        if (produtosSuspensos.isNotEmpty()) {
            // selectOrig and selectDest on Global pass the candidates to SelectProdutos, which is
            // started with loadFromOrig set to true.
            Global.getInstance().selectOrig = produtosSuspensos
            Global.getInstance().selectDest = ArrayList()
            // With more than one candidate, the user picks on SelectProdutos (request code 5006).
            // The reload and the total update run right after the activity is started, not when
            // its result comes back.
            if (produtosSuspensos.size > 1) {
                val i = Intent(activity, SelectProdutos::class.java)
                i.putExtra("loadFromOrig", true)
                i.putExtra("showPrecos", false)
                i.putExtra("allowQtdChange", false)
                i.putExtra("mesa", Global.getInstance().mesa)
                i.putExtra("lugar", Global.getInstance().lugar)
                activity.startActivityForResult(i, 5006)
                activity.consumoListAdapter?.reload()
                Global.getInstance().updateCheckoutTotal(activity)
            } else if (produtosSuspensos.isNotEmpty()) {
                // A single candidate is released at once. The callbacks chain the steps in order:
                // pedirSuspensos, then fetchConsumo for the current mesa and lugar, then the
                // adapter reload.
                Global.pedirSuspensos(activity, produtosSuspensos, Global.getInstance().mesa, Global.getInstance().lugar) {
                    Global.fetchConsumo(Global.getInstance().mesa, Global.getInstance().lugar, activity, true) {
                        activity.consumoListAdapter?.reload()
                    }
                }
            }
        }
    }

    override fun onEditMenu(consumo: Consumo, position: Int) {
        // Lines not marked isNovo == 1 cannot be edited against servers older than the given
        // version. Only an info dialog is shown.
        if (consumo.isNovo != 1 && ServerVersion.isOlderThan("2024.0.0.2")) {
            val builder = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                .setMessage(R.string.PedidoEmProcessamento)
                .setTitle(R.string.info)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    try { dialog.dismiss() } catch (_: Exception) {}
                }
            activity.lifecycleScope.launchWhenResumed {
                try { builder.show() } catch (_: Exception) {}
            }
            return
        }
        val produto = DbAdapter.getInstance(activity).getUIProduct(consumo.codigo)
        // A missing product and a product that is not a menu both lead to the errorProductNotMenu
        // dialog.
        if (produto != null && produto.isMenu) {
            consumo.editMenuItems(activity,
                produto.isMenu && produto.isPoliticaPrecoMaior,
                object : Produto.OnComplementaresSelectListener {
                    override fun onComplementaresSelected(
                        valorbase: Double,
                        complementares: ArrayList<ProdutoComplementar>?,
                        niv: ArrayList<NiveisMenu>?,
                        numpersonas: Int,
                        valor: Double,
                        tipo: Boolean
                    ) {
                        // niv must not be null here. The first level that is not read-only and has
                        // products decides the outcome: the line is rebuilt if complementares were
                        // chosen, and the method returns in either case. Only when no such level
                        // exists is MenuAllLevelsProcessed shown.
                        for (nivel in niv!!) {
                            if (!nivel.isReadOnly && nivel.products.isNotEmpty()) {
                                if (!complementares.isNullOrEmpty()) {
                                    // The stored line is deleted and reinserted with the new
                                    // levels, quantity and price.
                                    DbAdapter.getInstance(activity).deleteConsumo(consumo)
                                    consumo.qtd = numpersonas.toDouble()
                                    // For new lines the id is reset to 0 and the anulado flag
                                    // cleared before reinsertion.
                                    if (consumo.isNovo == 1) { consumo.id = 0; consumo.setAnulado(0) }
                                    consumo.niveismenu = niv
                                    consumo.valor = valor
                                    // When sistemaMenus is 1: valor 10 with numpersonas 3 gives
                                    // 30. A valorbase of 0 keeps 30, and a valorbase of 25
                                    // replaces it with 25. Adding complementares worth 4 then
                                    // gives 34 (or 29), and preco is valor divided by qtd: 34 / 3
                                    // ≈ 11.33.
                                    if (Global.getInstance().sistemaMenus == 1) {
                                        if (numpersonas > 1) consumo.valor *= numpersonas
                                        if (valorbase > 0) consumo.valor = valorbase
                                        consumo.valor += Produto.calcProdutosComplementaresTotal(complementares)
                                        consumo.preco = consumo.valor / consumo.qtd
                                    }
                                    consumo.complementares = Produto.complementaresToConsumo(
                                        consumo, complementares, consumo.mesa, consumo.lugar, true)
                                    DbAdapter.getInstance(activity).unselectAllConsumo()
                                    // In non-vertical layouts the rebuilt line stays selected
                                    // after the reload.
                                    if (!Global.isVertical(activity)) consumo.selected = 1
                                    DbAdapter.getInstance(activity).insertConsumo(consumo, true, Alerts.OFF, false)
                                    // Lines with isNovo == 0 are flagged as altered and the whole
                                    // order is resent. New lines are only redrawn and the totals
                                    // recalculated.
                                    if (consumo.isNovo == 0) {
                                        DbAdapter.getInstance(activity).setConsumoAlterado(consumo.id)
                                        this@ConsumoOptionsController.onClickToSendOrder()
                                    } else {
                                        activity.consumoListAdapter?.notifyPositionChanged(consumo)
                                        activity.consumoListAdapter?.updateTotais()
                                    }
                                }
                                return
                            }
                        }
                        val builder = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                            .setMessage(R.string.MenuAllLevelsProcessed)
                            .setTitle(R.string.info)
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                try { dialog.dismiss() } catch (_: Exception) {}
                            }
                        activity.lifecycleScope.launchWhenResumed {
                            try { builder.show() } catch (_: Exception) {}
                        }
                    }

                    override fun onCancel() {}
                })
        } else {
            val builder = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                .setMessage(R.string.errorProductNotMenu)
                .setTitle(R.string.info)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    try { dialog.dismiss() } catch (_: Exception) {}
                }
            activity.lifecycleScope.launchWhenResumed {
                try { builder.show() } catch (_: Exception) {}
            }
        }
    }

    override fun onAddQtd(consumo: Consumo, position: Int, qtdToAdd: Double) {
        // Refused when the mesa has conta pedida and the employee lacks permission 99, or whenever
        // the employee lacks permission 38.
        if ((DbAdapter.getInstance(activity).mesaHasContaPedida(Global.getInstance().mesa) && !Global.getInstance().empHasPermission(99)) ||
            !Global.getInstance().empHasPermission(38)) {
            Global.getInstance().messageDialog(activity, R.string.no_permission, R.string.error)
            return
        }
        val produto = DbAdapter.getInstance(activity).getProduct(consumo.codigo)
        if (produto == null) {
            activity.toast(R.string.invalid_product)
            return
        }
        if (consumo.isNovo == 1) {
            // Only new lines with nonzero qtd, composto other than 2 and no dynamic complementares
            // have their quantity changed in place. Every other case goes through
            // produtoToConsumo, which builds and inserts a separate line.
            if (produto.composto != 2 && consumo.qtd != 0.0 && !consumo.hasDynamicComplementares()) {
                val preco: Double
                val lastqtd = consumo.qtd
                val lastvalor = consumo.valor
                // Negative quantities keep their sign and grow in size by exactly 1, whatever
                // qtdToAdd is. For example, qtd -2 with valor 6 gives preco 3, then qtd -3 and
                // valor 9.
                if (consumo.qtd < 0) {
                    preco = consumo.valor / (consumo.qtd * -1)
                    consumo.qtd -= 1.0
                    consumo.valor = consumo.qtd * -1 * preco
                } else {
                    // qtd cannot be 0 on this path because of the check above. qtd 2, valor 6 and
                    // qtdToAdd 1 give preco 3, qtd 3 and valor 9.
                    preco = consumo.valor / (if (consumo.qtd == 0.0) 1.0 else consumo.qtd)
                    consumo.qtd += qtdToAdd
                    consumo.valor = consumo.qtd * preco
                }
                // The credit check gets the unit price, not the new total; when it fails, qtd and
                // valor are restored before the row is redrawn.
                if (Global.validCardCredit(activity, preco, Global.getInstance().mesa)) {
                    val dbHelper = DbAdapter.getInstance(activity)
                    dbHelper.insertConsumo(consumo, Alerts.ON)
                } else {
                    consumo.qtd = lastqtd
                    consumo.valor = lastvalor
                    Global.getInstance().messageDialog(activity, R.string.CardCreditLimitReached, R.string.WarningTitle)
                }
                // The row is redrawn whether the change was saved or rolled back.
                activity.consumoListAdapter?.notifyPositionChanged(consumo)
                activity.consumoListAdapter?.updateTotais()
            } else {
                produtoToConsumo(produto, consumo)
            }
        } else {
            produtoToConsumo(produto, consumo)
        }
    }

    /**
     * Builds a new Consumo from the product for Global's current mesa and lugar. The credit check
     * covers the full value of the new line.
     */
    private fun produtoToConsumo(produto: Produto, lastConsumo: Consumo) {
        produto.toConsumo(activity, Global.getInstance().mesa, Global.getInstance().lugar, 0.0, false, false, null, null,
            object : Produto.OnConsumoBuiltListener {
                override fun onConsumoBuilt(c: Consumo) {
                    if (Global.validCardCredit(activity, c.valor, Global.getInstance().mesa)) {
                        DbAdapter.getInstance(activity).insertConsumo(c, Alerts.ON)

                        // The line the user tapped is shown selected for about three seconds as
                        // feedback.
                        DbAdapter.getInstance(activity).markConsumoSelected(lastConsumo.id)

                        activity.consumoListAdapter?.reload()
                        // After 3 s the list scrolls towards its end and the tapped line is
                        // unselected again. The coroutine runs in lifecycleScope, so it does not
                        // run if the activity is destroyed first.
                        activity.lifecycleScope.launch {
                            delay(3000)
                            activity.recyclerConsumo?.smoothScrollToPosition(activity.consumoListAdapter?.itemCount ?: 0)
                            DbAdapter.getInstance(activity).markConsumoSelected(lastConsumo.id, false)
                            activity.consumoListAdapter?.reload()
                            viewModel.clearSelection()
                        }
                    } else {
                        Global.getInstance().messageDialog(activity, R.string.CardCreditLimitReached, R.string.WarningTitle)
                    }
                }

                override fun onCancel() {}
            })
    }

    override fun onLessOne(consumo: Consumo, position: Int) {
        // Permission 38 is checked first. A quantity of exactly 1 is handed to onRemoveProduct
        // whatever isNovo is, so that method's permission rules then apply.
        if (Global.getInstance().empHasPermission(38)) {
            if (consumo.qtd == 1.0) {
                onRemoveProduct(consumo, position)
            } else if (consumo.isNovo == 1) {
                // New lines with qtd above 1 drop by one at the same unit price: qtd 3 with valor
                // 9 gives qtd 2 and valor 6. A new line whose qtd is between 0 and 1, or negative,
                // is left unchanged.
                if (consumo.qtd > 1.0) {
                    val preco = consumo.valor / consumo.qtd
                    consumo.qtd -= 1.0
                    consumo.valor = consumo.qtd * preco
                    val dbHelper = DbAdapter.getInstance(activity)
                    dbHelper.insertConsumo(consumo, Alerts.ON)
                    activity.consumoListAdapter?.notifyPositionChanged(consumo)
                    Global.getInstance().updateCheckoutTotal(activity)
                }
            } else {
                // Lines that are not new get the PedidoEmProcessamento error.
                val builder = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                    .setMessage(R.string.PedidoEmProcessamento)
                    .setTitle(R.string.error)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        try { dialog.dismiss() } catch (_: Exception) {}
                    }
                activity.lifecycleScope.launchWhenResumed {
                    try { builder.show() } catch (_: Exception) {}
                }
            }
        } else {
            Global.getInstance().messageDialog(activity, R.string.no_permission, R.string.error)
        }
    }

    override fun onChangeQtd(consumo: Consumo, position: Int) {
        // Only new lines whose product is not a menu and has no dynamic complementares can take a
        // typed quantity. Other new lines get a not_allowed toast.
        if (consumo.isNovo == 1) {
            val produto = DbAdapter.getInstance(activity).getUIProduct(consumo.codigo)
            if (produto != null && !produto.isMenu && !consumo.hasDynamicComplementares()) {
                val message = activity.getString(R.string.ModificarQtd)
                NumberPickerDialogFragment.show(activity, message, 0.0, 0, "", false, true,
                    object : OnNumberSetCallback {
                        override fun onNumberSet(num: Double) {
                            // Zero or negative input is rejected with a toast, and nothing
                            // changes.
                            if (num > 0) {
                                val lastvalor = consumo.valor
                                val lastqtd = consumo.qtd
                                // The sign of the current quantity is kept. qtd -2 with valor 6
                                // and input 5 gives preco 3, qtd -5 and valor 15.
                                if (consumo.qtd < 0) {
                                    val preco = consumo.valor / (consumo.qtd * -1)
                                    consumo.qtd = num * -1
                                    consumo.valor = preco * (consumo.qtd * -1)
                                } else {
                                    val preco = consumo.valor / (if (consumo.qtd == 0.0) 1.0 else consumo.qtd)
                                    consumo.qtd = num
                                    consumo.valor = consumo.qtd * preco
                                }
                                // The credit check uses only the change in value. Going from 2 to
                                // 5 at 3 each checks 9, and lowering the quantity passes a
                                // negative amount. When the check fails, qtd and valor are put
                                // back.
                                if (Global.validCardCredit(activity, consumo.valor - lastvalor, Global.getInstance().mesa)) {
                                    val dbHelper = DbAdapter.getInstance(activity)
                                    dbHelper.insertConsumo(consumo, Alerts.OFF)
                                    DbAdapter.getInstance(activity).unselectAllConsumo()
                                    viewModel.clearSelection()
                                } else {
                                    consumo.qtd = lastqtd
                                    consumo.valor = lastvalor
                                    Global.getInstance().messageDialog(activity, R.string.CardCreditLimitReached, R.string.WarningTitle)
                                }
                                activity.consumoListAdapter?.notifyPositionChanged(consumo)
                            } else {
                                activity.toast(R.string.InvalidValueMsg)
                            }
                        }

                        override fun onCancel() {}
                    })
            } else {
                Toast.makeText(activity, R.string.not_allowed, Toast.LENGTH_SHORT).show()
            }
        } else {
            val builder = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                .setMessage(R.string.PedidoEmProcessamento)
                .setTitle(R.string.error)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    try { dialog.dismiss() } catch (_: Exception) {}
                }
            activity.lifecycleScope.launchWhenResumed {
                try { builder.show() } catch (_: Exception) {}
            }
        }
    }

    override fun onAddComment(consumo: Consumo, position: Int) {
        val produto = DbAdapter.getInstance(activity).getProduct(consumo.codigo)
        if (produto == null) {
            activity.toast(R.string.invalid_product)
            return
        }
        // Products with cozinha == 0 show naoGeraPedidosMsg. That dialog is shown at once rather
        // than waiting for the resumed state.
        if (produto.cozinha == 0) {
            AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                .setMessage(R.string.naoGeraPedidosMsg)
                .setTitle(R.string.error)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    try { dialog.dismiss() } catch (_: Exception) {}
                }
                .show()
        } else if (consumo.isNovo == 1) {
            produto.AddComment(activity, false, produto.grupo, produto.descricao,
                object : Global.OnAddCommentListener {
                    override fun OnAddComment(comments: ArrayList<EmentaComment>) {
                        // Reads the line again from the database by id, so the comments are added
                        // to the stored version. It falls back to the passed object when the id is
                        // not found.
                        val consumoDatabase = DbAdapter.getInstance(activity)
                            .getConsumoToDisplaySemServicos(consumo.mesa, consumo.lugar, false, false)
                        val lastConsumo = consumoDatabase.find { it.id == consumo.id } ?: consumo

                        if (lastConsumo.comentarios == null) {
                            lastConsumo.comentarios = ArrayList()
                        }
                        // Each chosen EmentaComment becomes a Comentario with the line's mesa,
                        // lugar and isNovo. Existing comments are kept.
                        for (ec in comments) {
                            val comentario = Comentario()
                            comentario.obs = ec.descricao
                            comentario.mesa = lastConsumo.mesa
                            comentario.lugar = lastConsumo.lugar
                            comentario.novo = lastConsumo.isNovo
                            lastConsumo.comentarios.add(comentario)
                        }
                        val dbAdapter = DbAdapter.getInstance(activity)
                        dbAdapter.insertConsumo(lastConsumo, Alerts.OFF)
                        DbAdapter.getInstance(activity).unselectAllConsumo()
                        viewModel.clearSelection()
                        activity.consumoListAdapter?.notifyPositionChanged(lastConsumo)
                    }

                    override fun onCancel() {}
                })
        } else {
            val builder = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                .setMessage(R.string.PedidoEmProcessamento)
                .setTitle(R.string.error)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    try { dialog.dismiss() } catch (_: Exception) {}
                }
            activity.lifecycleScope.launchWhenResumed {
                try { builder.show() } catch (_: Exception) {}
            }
        }
    }

    // ── Remove / Anulação ────────────────────────────────────────────────────

    override fun onRemoveProduct(consumo: Consumo, position: Int): Boolean {
        // Returns true only for a line with isNovo == 0 that is cancelled without a motivo list.
        // It returns false when the motivo dialog opens or the conta pedida check blocks. A line
        // with isNovo == 2 skips every check and is never cancelled. It only gets the refresh at
        // the end.
        var hideRemoveItem = false
        var itemMotivoQuebra = false
        var noPermission = false
        val banido = consumo.isNovo == 2
        if (!banido) {
            // Once the mesa has conta pedida, removing lines needs permission 19.
            if (DbAdapter.getInstance(activity).mesaHasContaPedida(consumo.mesa) &&
                !Global.getInstance().empHasPermission(19)
            ) {
                Global.getInstance().messageDialog(activity, R.string.no_permission_19, R.string.WarningTitle)
                return false
            }
            // Removal is allowed for new lines when permiteanulacoes is 1, or for any line when
            // the employee has permission 3. Otherwise the no_permission warning is shown below.
            if ((Global.getInstance().permiteanulacoes == 1 && consumo.isNovo == 1) ||
                Global.getInstance().empHasPermission(3)
            ) {
                // Lines with isNovo == 0 need a motivo when motivos exist. The method returns
                // false before the user chooses. The chosen motivo cancels the line and posts the
                // anulação with its codigo, and the refresh comes from postOrderAnulacao.
                itemMotivoQuebra = consumo.isNovo == 0
                if (itemMotivoQuebra) {
                    val db = DbAdapter.getInstance(activity)
                    val motivosQuebra = db.motivosQuebra
                    if (motivosQuebra.isNotEmpty()) {
                        val items = ArrayList<CharSequence>()
                        // "↩" marks motivos with reposição
                        val enter = String(Character.toChars(0x21A9))
                        for (mq in motivosQuebra) {
                            var desc = mq.descricao
                            if (mq.reposicao > 0) {
                                desc = "$enter $desc"
                            }
                            items.add(desc)
                        }
                        val items_arr = items.toTypedArray<CharSequence>()
                        val builder = AlertDialog.Builder(activity, R.style.AppCompatDialogTheme)
                            .setTitle(R.string.motivo_quebra)
                            .setItems(items_arr) { dialogInterface, which ->
                                val motivo = motivosQuebra[which]
                                val db = DbAdapter.getInstance(activity)
                                hideRemoveItem = db.anularConsumo(consumo)
                                postOrderAnulacao(motivo.codigo)
                                try {
                                    val dialog = dialogInterface
                                    dialog.dismiss()
                                } catch (ignored: java.lang.Exception) {
                                }
                            }
                            .setNegativeButton(R.string.cancel) { dialog, _ ->
                                try { dialog.dismiss() } catch (_: Exception) {}
                            }
                        activity.lifecycleScope.launchWhenResumed {
                            try { builder.show() } catch (_: Exception) {}
                        }
                        return false
                    }
                }
                // Reached for new lines, or for sent lines when no motivos are configured. The
                // returned Boolean decides below between a full reload and a redraw of one row.
                hideRemoveItem = DbAdapter.getInstance(activity).anularConsumo(consumo)
            } else {
                noPermission = true
            }
        }
        if (noPermission) {
            Global.getInstance().messageDialog(activity, R.string.no_permission, R.string.WarningTitle)
        } else if (!itemMotivoQuebra) {
            activity.consumoListAdapter?.reload()
            if (hideRemoveItem) {
                activity.consumoListAdapter?.reload()
            } else {
                activity.consumoListAdapter?.notifyPositionChanged(consumo)
            }
            Global.getInstance().updateCheckoutTotal(activity)
        } else {
            // A sent line with no motivos configured is posted with code 0, which is also the
            // parameter's default.
            postOrderAnulacao(0)
        }
        return itemMotivoQuebra
    }

    // ── Send order ───────────────────────────────────────────────────────────

    override fun onClickToSendOrder() {
        // The layout stays locked until fetchConsumo finishes after success, or until an error
        // comes back.
        activity.lockLayout()
        var dialog: ProgressDialog? = null
        try {
            dialog = ProgressDialog(activity, R.style.AppCompatDialogTheme_NoTitle)
            dialog.setCancelable(false)
            dialog.isIndeterminate = true
            dialog.setMessage(activity.getString(R.string.sending_order))
            dialog.show()
        } catch (ex: java.lang.Exception) {
            Logger.e("ConsumoOptionsController onClickToSendOrder create ProgressDialog", ex)
            // If the progress dialog cannot be created, the send goes on without one. Every later
            // use of pd tolerates null.
            dialog = null
        }

        // Counts down once per second from 60 inside the progress message. Once timer goes below 0
        // (after 61 s) the number is left blank. The countdown never cancels the request.
        var timer = 60
        val pd = dialog

        // The job is cancelled on success, again in the fetchConsumo callback, and on error. It is
        // also stopped when the activity's lifecycle ends.
        val timerJob = activity.lifecycleScope.launch {
            while (isActive) {
                delay(1000)
                timer -= 1
                try {
                    val vtimer = if (timer < 0) "" else timer.toString()
                    pd?.setMessage(activity.getString(R.string.sending_order) + "\n" + vtimer)
                } catch (ex: java.lang.Exception) {}
            }
        }


        activity.postOrder(false, false, 0, 0, object : RequestsHandler.OnPostOrderListener {
            override fun onPostStart() {
                // Adapter Update
                activity.consumoListAdapter?.reload()
            }

            override fun onPostSuccess() {
                timerJob.cancel()
                activity.runOnUiThread {
                    if (pd != null) {
                        try {
                            // pd cannot be null inside this check.
                            pd!!.setMessage(activity.getString(R.string.getting_consumo))
                        } catch (ex: java.lang.Exception) {
                            Logger.w("ConsumoOptionsController onPostSuccess update ProgressDialog", ex)
                        }
                    }
                }
                val mesa = Global.getInstance().mesa
                val lugar = Global.getInstance().lugar
                // After the server accepts the order, the lines are fetched again. Only then is
                // the dialog dismissed, the list reloaded, table selection optionally opened
                // (gotoMesas) and the layout unlocked.
                Global.fetchConsumo(mesa, lugar, activity, true) {
                    timerJob.cancel()
                    activity.runOnUiThread {
                        try { pd!!.dismiss() } catch (ignored: java.lang.Exception) {}
                    }
                    // Adapter Update
                    activity.consumoListAdapter?.reload()
                    if (gotoMesas) {
                        activity.doSelectMesa(false, false)
                    }
                    activity.unlockLayout()
                }
            }

            override fun onPostError(id: Int, msg: String) {
                Logger.w("ConsumoOptionsController", "onPostError")
                timerJob.cancel()
                activity.unlockLayout()
                // When pd is null, the exception from pd!! is caught and ignored.
                try { pd!!.dismiss() } catch (ignored: java.lang.Exception) {}

                activity.consumoListAdapter?.reload()

                // Error ids 1 to 3 only unlock and reload. Any other id stops Sync and offers a
                // retry.
                if (1 <= id && id < 4) {
                    // these error codes get no retry dialog
                } else {
                    Sync.getInstance().stopSync()
                    // A non-empty server message is added after a blank line.
                    val message = if (msg.isNotEmpty()) "\n\n$msg" else ""
                    UIToolkit.showDialog(activity, DialogType.ERROR, activity.getString(R.string.error),
                        activity.getString(R.string.error_sending_request, message) + "\n" + activity.getString(R.string.try_again) + "?",
                        activity.getString(R.string.yes), activity.getString(R.string.no),
                        listener = object : UIToolkit.ConfirmationDialogListener {
                            override fun onNegativeResponse() {
                                activity.consumoListAdapter?.reload()
                            }

                            override fun onPositiveResponse() {
                                // A retry runs the whole send again: it locks the layout, creates
                                // a new progress dialog and starts a new countdown.
                                this@ConsumoOptionsController.onClickToSendOrder()
                            }
                        })
                }
            }
        })
    }

    /**
     * Posts the anulação with the given motivo code, passing 2 where onClickToSendOrder passes 0.
     * It shows no progress dialog and does not lock the layout. On error the list is only
     * reloaded, with no retry offered.
     */
    fun postOrderAnulacao(codigoMotivoQuebra: Int = 0) {
        activity.postOrder(false, false, 2, codigoMotivoQuebra, object : RequestsHandler.OnPostOrderListener {
            override fun onPostStart() {
                // Adapter Update
                activity.consumoListAdapter?.reload()
            }

            override fun onPostSuccess() {
                // The reload runs on the UI thread. The lines are then fetched again and reloaded
                // once more when the fetch completes.
                activity.runOnUiThread {
                    // Adapter Update
                    activity.consumoListAdapter?.reload()
                }
                val mesa = Global.getInstance().mesa
                val lugar = Global.getInstance().lugar
                Global.fetchConsumo(mesa, lugar, activity, true) {
                    // Adapter Update
                    activity.consumoListAdapter?.reload()
                }
            }

            override fun onPostError(id: Int, msg: String) {
                // Adapter Update
                activity.consumoListAdapter?.reload()
            }
        })
    }
}

/*
 * Shows the consumption lines of the current table and seat in a RecyclerView, grouped under order
 * headers when order groups exist. reload reads the lines from DbAdapter inside the activity's
 * lifecycle scope, sorts and groups them, and restores the selection in ConsumoFragmentViewModel.
 * It then submits a new ConsumoItem list and pushes the totals to the bottom sheet updater and
 * product adapter held by Global. ListAdapter diffs each submitted list with DIFF_CALLBACK, which
 * uses the two deepEquals helpers for nested comments and complements. ConsumoViewHolder draws
 * each row and forwards its button taps to the ConsumoAdapterListener.
 */
package pt.dorririx.zsrestmobile.adapters

import pt.dorririx.zsrestmobile.entidades.Comentario
import pt.dorririx.zsrestmobile.entidades.Complementar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.MainActivity
import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragmentViewModel
import pt.dorririx.zsrestmobile.databinding.ItemRecyclerConsumoBinding
import pt.dorririx.zsrestmobile.entidades.Consumo
import pt.dorririx.zsrestmobile.entidades.UIProduto
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger

/**
 * Compares two comment lists element by element, in order, using each element's equals. Two nulls
 * are equal and one null is not. Two empty lists are equal, and lists of different sizes return
 * false before any element is compared.
 */
fun List<Comentario>?.deepEqualsComment(other: List<Comentario>?): Boolean {
    this?.let { b1 ->
        other?.let { b2 ->
            return if (b1.size != b2.size) {
                false
            } else {
                b1.asSequence()
                    .mapIndexed { index, element ->
                        element == b2[index]
                    }.all {
                        it
                    }
            }
        }
    }
    // Reached only when at least one side is null.
    return  (this == null && other == null)
}

/**
 * Compares two complement trees in order. Each pair must match in every listed field, in its
 * nested complementares (checked recursively to any depth) and in its comments, and finally by
 * equals. Nulls are handled the same way as in deepEqualsComment.
 */
fun List<Complementar>?.deepEqualsComplementar(other: List<Complementar>?): Boolean {
    this?.let { b1 ->
        other?.let { b2 ->
            return if (b1.size != b2.size) {
                false
            } else {
                b1.asSequence()
                    .mapIndexed { index, complementar ->
                        complementar.complementares.deepEqualsComplementar(b2[index].complementares) &&
                                complementar.comentarios.deepEqualsComment(b2[index].comentarios) &&
                                complementar.codigo == b2[index].codigo &&
                                complementar.descricao == b2[index].descricao &&
                                complementar.fixo == b2[index].fixo &&
                                complementar.id == b2[index].id &&
                                complementar.id2 == b2[index].id2 &&
                                complementar.impstatus == b2[index].impstatus &&
                                complementar.incidencia == b2[index].incidencia &&
                                complementar.lugar == b2[index].lugar &&
                                complementar.mesa == b2[index].mesa &&
                                complementar.nivel == b2[index].nivel &&
                                complementar.novo == b2[index].novo &&
                                complementar.qtd == b2[index].qtd &&
                                complementar.valor == b2[index].valor &&
                                complementar == b2[index]
                    }.all {
                        it
                    }
            }
        }
    }
    return  (this == null && other == null)
}

/**
 * The config only seeds mesa and lugar. Every reload replaces both with Global's current table and
 * seat.
 */
class ConsumoListAdapter(
    private val context: MainActivity?,
    private val listener: ConsumoAdapterListener,
    config: ConsumoListConfig,
    private val consumoViewModel: ConsumoFragmentViewModel
) : ListAdapter<ConsumoItem, ConsumoListAdapter.ConsumoViewHolder>(DIFF_CALLBACK) {
    /**
     * Holds the very list that reload last read from the database, with no header rows. It is
     * empty until the first reload completes.
     */
    private var consumoOriginal: ArrayList<Consumo> = ArrayList()
    /**
     * The last coroutine launched by reload, kept so that a reload arriving within one second can
     * cancel it.
     */
    private var reloadJob: Job? = null

    /**
     * Maps an ordempedido value to its header text, with key 0 holding the sem_ordem string.
     * reload fills it only when order groups exist.
     */
    private val ordemNames: HashMap<Int, String> = HashMap()

    private var mesa: Int

    private var lugar: Int
    /**
     * Passed to every bind to decide whether comments and complements are listed under a line. It
     * is set to true in init.
     */
    private var showComments: Boolean

    /**
     * Starts at construction time, so a reload within one second of creating the adapter already
     * counts as too fast.
     */
    private var lastReloadTime: Long = System.currentTimeMillis()

    init {
        mesa = config.mesa
        lugar = config.lugar
        showComments = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsumoViewHolder {
        return ConsumoViewHolder.from(parent, listener)
    }

    override fun onBindViewHolder(holder: ConsumoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, showComments)
    }

    /**
     * Returns the live list, not a copy. Changes made by the caller affect it, and the next reload
     * replaces it.
     */
    fun getConsumoOriginal(): ArrayList<Consumo> {
        return consumoOriginal
    }

    fun submit(list: List<ConsumoItem>) {
        submitList(list)
    }

    /**
     * Redraws the row whose consumo has the same id as item, without submitting a new list. This
     * is needed when a Consumo already in currentList is changed in place, because the diff would
     * then compare the object with itself and find nothing to update. Only the first match counts,
     * and header rows are skipped because their consumo is null.
     */
    fun notifyPositionChanged(item: Consumo) {
        var position = -1
        val consumoItems = currentList
        for (i in consumoItems.indices) {
            val consumoItem = consumoItems[i]
            if (consumoItem.consumo != null && consumoItem.consumo.id == item.id) {
                position = i
                break
            }
        }
        notifyItemChanged(position)
    }

    /**
     * Rebuilds the list from the database for Global's current table and seat. Calls less than
     * 1000 ms apart cancel the previous job and log a warning, but the new job is still launched.
     * When context is null, no job is launched and reloadJob stays null.
     */
    fun reload() {
        if (System.currentTimeMillis() - lastReloadTime < 1000) {
            reloadJob?.let {
                // Coroutine cancellation is cooperative, so this stops the earlier job only at or
                // before a suspension point. Work that job has already done, such as an earlier
                // submitList, is not undone.
                it.cancel()
                reloadJob=null
            }
            Logger.w("ConsumoAdapter", "loadConsumo: too fast!")
        }
        lastReloadTime = System.currentTimeMillis()
        reloadJob = context?.lifecycleScope?.launch{
            mesa = Global.getInstance().mesa
            lugar = Global.getInstance().lugar
            // Table numbers above Global.minTableNumberCard refer to a card, and the card looked
            // up is mesa minus that limit. For example, a limit of 100 and mesa 105 reads card 5.
            // The result is passed to Global.updateCartaoConsumoMinimo before the lines are read.
            if (mesa > Global.minTableNumberCard) {
                val cartaoExtra_ = DbAdapter.getInstance(context).getCartao(mesa - Global.minTableNumberCard)
                Global.updateCartaoConsumoMinimo(context, cartaoExtra_, mesa, lugar)
            }
            val x = DbAdapter.getInstance(context).getConsumoToDisplaySemServicos(mesa, lugar, false, false)
            // Assigned before sorting, so the sortBy below also reorders consumoOriginal, since
            // both names refer to the same object.
            consumoOriginal = x
            var totalMesa = 0.0
            var consumooutnaoservido = false
            // When order groups exist, lines are sorted by ordempedido so each group is
            // contiguous. The loop can then emit one header before the first line of each group.
            var hasOrdensPedidos:Boolean = DbAdapter.getInstance(context).hasOrdensPedidos()
            if (hasOrdensPedidos){
                // sortBy is stable, so lines keep their database order within a group. The size
                // check only skips sorting zero or one line.
                if (x.size>1){
                    x.sortBy { it.ordempedido }
                }
                val ordensPedidos = DbAdapter.getInstance(context).ordensPedidos
                // Key 0 is the group for lines without an order and gets the sem_ordem label. An
                // entry in ordensPedidos with ordem 0 would replace that label, because it is
                // written afterwards.
                ordemNames[0]=context.getString(R.string.sem_ordem)
                for (op in ordensPedidos){
                    ordemNames[op.ordem]=op.descricao
                }
            }
            val selectedConsumoId = consumoViewModel.getSelectedConsumo()?.id
            val newList: ArrayList<ConsumoItem> = ArrayList()
            var found = false
            // totalMesa sums the absolute quantities, and consumooutnaoservido is set when any
            // line has qtd exactly 0.0. For example, quantities 2, -1 and 0 give 3.0 and true.
            x.forEachIndexed { index, item ->
                totalMesa += abs(item.qtd)
                if (item.qtd == 0.0) {
                    consumooutnaoservido = true
                }
                // A line whose ordempedido has no name gets no header and appears under whichever
                // header precedes it. headerExists matches by name, so two orders with the same
                // descricao share one header.
                if (hasOrdensPedidos && ordemNames.containsKey(item.ordempedido)){
                    val ordemName = ordemNames[item.ordempedido] ?: ""
                    if (!headerExists(newList,ordemName)){
                        newList.add(ConsumoItem(null,ordemName, true, false))
                    }
                }
                // A line stored as selected is shown expanded. The position saved in the view
                // model is its index in x, which counts no header rows. If several lines are
                // selected, the last one wins.
                val isSelected = (item.selected == 1)
                newList.add(ConsumoItem(item, isSelected))
                if (item.selected == 1){
                    consumoViewModel.setSelectedConsumo(item)
                    consumoViewModel.setSelectedPosition(index)
                    found = true
                }
            }
            // Sem item marcado como selecionado: tenta manter a seleção anterior pelo id
            if (!found && selectedConsumoId != null) {
                // If the previous id is no longer in the data, the selection is cleared. The
                // stored position is again an index in x, not counting headers.
                val selectedIndex = x.indexOfFirst { it.id == selectedConsumoId }
                if (selectedIndex >= 0) {
                    consumoViewModel.setSelectedConsumo(x[selectedIndex])
                    consumoViewModel.setSelectedPosition(selectedIndex)
                } else {
                    consumoViewModel.clearSelection()
                }
            }
            // ListAdapter diffs on a background thread, so currentList may still hold the previous
            // list at this point. The totals sent below come from x, not from currentList.
            submitList(newList)
            // Sends three values to the bottom sheet: the absolute quantity sum, the checkout
            // total from Global, and whether any line has zero quantity. The updater and
            // produtoAdapter are optional and are skipped when null.
            val t = Global.getInstance().updateCheckoutTotal(context)
            Global.getInstance().bottomSheetUpdater?.invoke(
                totalMesa,
                t,
                consumooutnaoservido
            )
            Global.getInstance().produtoAdapter?.updateDisponibilidade()
        }
    }

    /**
     * Recomputes the same totals as reload from currentList without touching the database. Header
     * rows are skipped because their consumo is null. It sees the last list whose diff has been
     * applied.
     */
    fun updateTotais() {
        var totalMesa = 0.0
        var consumooutnaoservido = false
        for (item in currentList) {
            if (item.consumo != null) {
                totalMesa += abs(item.consumo?.qtd ?: 0.0)

                if (item.consumo?.qtd == 0.0) {
                    consumooutnaoservido = true
                }
            }
        }
        val t = Global.getInstance().updateCheckoutTotal(context)
        Global.getInstance().bottomSheetUpdater?.invoke(totalMesa, t, consumooutnaoservido)
            Global.getInstance().produtoAdapter?.updateDisponibilidade()
    }

    /**
     * Scans the items built so far and returns true as soon as a header with exactly that name is
     * found.
     */
    private fun headerExists(consumoItems: ArrayList<ConsumoItem>, header: String):Boolean{
        for (item in consumoItems){
            if (item.isHeader && item.headerName==header){
                return true
            }
        }
        return false
    }

    /**
     * Click listeners are set once in init and read consumoItem at tap time, so a recycled holder
     * always acts on the item it currently shows. On header rows consumo is null, so every button
     * does nothing.
     */
    class ConsumoViewHolder(
        private val binding: ItemRecyclerConsumoBinding, listener: ConsumoAdapterListener
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind; null until the first bind.
         */
        private var consumoItem: ConsumoItem? = null

        init {
            // bindingAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION while
            // the row is being removed.
            binding.root.setOnClickListener {
                consumoItem?.consumo?.let {
                    listener.onItemClick(it, bindingAdapterPosition)
                }
            }
            binding.selectOrdemPedido.setOnClickListener {
                consumoItem?.consumo?.let {
                    listener.onSelectOrdemPedido(it)
                }
            }
            binding.buttonAnular.setOnClickListener {
                consumoItem?.consumo?.let {
                    listener.onAnularClick(it, bindingAdapterPosition)
                }
            }
            binding.releaseSuspended.setOnClickListener {
                consumoItem?.consumo?.let {
                    listener.onReleaseSuspended(it)
                }
            }
            binding.editMenu.setOnClickListener {
                consumoItem?.consumo?.let {
                    listener.onEditMenu(it, bindingAdapterPosition)
                }
            }
            binding.addQtd1.setOnClickListener {
                consumoItem?.consumo?.let {
                    listener.onAddQtd(it, bindingAdapterPosition, 1.0)
                }
            }
            binding.rmQtd1.setOnClickListener {
                consumoItem?.consumo?.let {
                    listener.onLessOne(it, bindingAdapterPosition)
                }
            }
            binding.alterarQtd.setOnClickListener {
                consumoItem?.consumo?.let {
                    listener.onChangeQtd(it, bindingAdapterPosition)
                }
            }
            binding.addComment.setOnClickListener {
                consumoItem?.consumo?.let {
                    listener.onAddComment(it, bindingAdapterPosition)
                }
            }
            // The result of onRemoveProduct decides the feedback. True hides this button with
            // INVISIBLE, which keeps its space, and shows the progress bar until the next bind
            // resets both. False leaves the button visible.
            binding.rmProd.setOnClickListener { v ->
                consumoItem?.consumo?.let { consumo ->
                    val isAnulado: Boolean = listener.onRemoveProduct(consumo, bindingAdapterPosition)
                    v.visibility = if (isAnulado) View.INVISIBLE else View.VISIBLE
                    binding.progressBar.visibility = if (isAnulado) View.VISIBLE else View.GONE
                }
            }
        }

        /**
         * Vincula o item de consumo ao ViewHolder.
         * @param item O item (cabeçalho ou consumo) a mostrar.
         * @param showComments Se devem ser mostrados comentários e complementares.
         */
        fun bind(item: ConsumoItem?, showComments: Boolean) {
            if (item != null) {
                consumoItem = item
                val context = binding.root.context
                // Every bind first restores the remove button and hides the progress bar, undoing
                // any feedback left by an rmProd tap on a recycled row.
                binding.progressBar.visibility = View.GONE
                binding.rmProd.visibility = View.VISIBLE
                // White unless a branch below picks another colour. The chosen colour is applied
                // to the root at the end of bind.
                var backgroundColorResId = R.color.white
                // Header rows show only the order name. The detail views, marker, annul button and
                // options are hidden, and the background is transparent.
                if (item.isHeader){
                    binding.consumoOrdemName.text = item.headerName
                    binding.consumoOrdemName.visibility=View.VISIBLE
                    binding.consumoDetailQtd.visibility=View.GONE
                    binding.consumoDetailDesc.visibility=View.GONE
                    binding.consumoDetailPreco.visibility=View.GONE
                    binding.consumoObs.visibility=View.GONE
                    binding.novo.visibility = View.GONE
                    binding.buttonAnular.visibility = View.GONE
                    binding.optionsGroup.visibility = View.GONE
                    backgroundColorResId=R.color.transparent
                }
                else {
                    binding.consumoOrdemName.visibility=View.GONE
                    binding.consumoOrdemName.text=""
                    // A non-header item without a consumo returns here, before the background
                    // colour is set.
                    val consumo = item.consumo ?: return
                    // Configurar o estado anulado (inativo)
                    if (consumo.deleted == 1) {
                        binding.root.setBackgroundResource(R.drawable.deleted_line)
                        backgroundColorResId = R.color.transparent
                        binding.consumoDetailQtd.visibility = View.GONE
                        binding.consumoDetailDesc.visibility = View.GONE
                        binding.consumoDetailPreco.visibility = View.GONE
                        binding.consumoObs.visibility = View.GONE
                        binding.novo.visibility = View.GONE
                        binding.buttonAnular.visibility =
                            View.VISIBLE    // O x à direita do item anulado é mesmo para desanular
                        binding.anulado.visibility = View.VISIBLE

                        // Ocultar ação de opções
                        binding.optionsGroup.visibility = View.GONE
                    } else {
                        // Configurar o estado ativo
                        binding.buttonAnular.visibility = View.GONE
                        binding.anulado.visibility = View.GONE

                        // Configurar Quantidade
                        binding.consumoDetailQtd.visibility = View.VISIBLE
                        binding.consumoDetailDesc.visibility = View.VISIBLE
                        binding.consumoDetailPreco.visibility = View.VISIBLE

                        // A zero quantity shows an empty cell. Any other quantity shows its
                        // absolute value, rounded with Global.round to 3 decimals and formatted by
                        // fmt, so the sign is dropped.
                        if (consumo.qtd.let { it == 0.0 }) {
                            binding.consumoDetailQtd.text = ""
                        } else {
                            binding.consumoDetailQtd.text =
                                fmt(Global.round(abs(consumo.qtd.let { it }), 3))
                        }

                        // An impstatus of 2 puts a fixed symbol character and a space before the
                        // description. buildComentariosComplementares uses the same marker for
                        // complements.
                        val imp = if (consumo.impstatus == 2) {
                            "${String(Character.toChars(9995))} "
                        } else {
                            ""
                        }
                        // Configurar Descrição
                        binding.consumoDetailDesc.text = imp + consumo.descricao

                        // Configurar Preço (apenas se for visível)
                        if (Global.getInstance().showPrecoProdutos) {
                            // The price is rounded to 2 decimals, printed by df with at least two
                            // fraction digits in the device locale, and followed by Global's
                            // MOEDA. For example, 3.5 becomes 3.50 with the locale's decimal
                            // separator.
                            val preco = Global.round(consumo.valor, 2)
                            val precoStr = df.format(preco)
                            binding.consumoDetailPreco.text =
                                precoStr + Global.getInstance().MOEDA
                        } else {
                            binding.consumoDetailPreco.text = ""
                        }

                        // The vertical layout shows the action buttons inline on expanded or
                        // selected lines, and those lines keep the white background. The other
                        // layout never shows the buttons and marks such lines with colorAccent2
                        // instead.
                        if (Global.isVertical(context)) {
                            if (!item.isExpanded && consumo.selected != 1) {
                                binding.optionsGroup.visibility = View.GONE
                                backgroundColorResId = R.color.transparent
                            }
                            else {
                                // alterarQtd needs composto other than 2 and editMenu needs
                                // composto 2, so the two never show together for a known product.
                                // rmQtd1 appears only above one unit. Both alterarQtd and rmQtd1
                                // are hidden when the line has dynamic complements.
                                binding.optionsGroup.visibility = View.VISIBLE

                                // Looked up on every bind of an expanded or selected line. A null
                                // result still allows the comment and quantity buttons but hides
                                // editMenu.
                                val uip:UIProduto? = DbAdapter.getInstance(binding.root.context).getUIProduct(consumo.codigo)

                                // SelectOrdemPedido
                                binding.selectOrdemPedido.visibility = if (Global.getInstance().sistemaMenus==1 && consumo.isNovo != 2) View.VISIBLE else View.GONE

                                // Comentar
                                binding.addComment.visibility = if ((uip == null || uip.cozinha != 0) && consumo.isNovo == 1) View.VISIBLE else View.GONE

                                // Release Suspended
                                binding.releaseSuspended.visibility = if ((consumo.impstatus == 2 || Global.checkComplementaresSuspended(consumo.complementares)) && Global.getInstance().empHasPermission(28)) View.VISIBLE else View.GONE

                                // Alterar Qtd
                                binding.alterarQtd.visibility = if (consumo.isNovo == 1 && !consumo.hasDynamicComplementares() && (uip == null || uip.composto != 2)) View.VISIBLE else View.GONE

                                // Remover 1 Unidade
                                binding.rmQtd1.visibility = if (consumo.isNovo == 1 && consumo.qtd > 1 && !consumo.hasDynamicComplementares()) View.VISIBLE else View.GONE

                                // Edit Menu
                                binding.editMenu.visibility =  if (uip != null && uip.composto == 2) View.VISIBLE else View.GONE
                            }
                        } else {
                            binding.optionsGroup.visibility = View.GONE
                            backgroundColorResId =
                                if (!item.isExpanded && consumo.selected != 1) {
                                    R.color.transparent
                                } else {
                                    R.color.colorAccent2
                                }
                        }

                        // Configurar Observações/Complementos
                        binding.consumoObs.visibility = View.GONE
                        // Comments come first, one per line, followed by the complement tree built
                        // by buildComentariosComplementares at level 1. If both lists are empty,
                        // the text is empty and the view stays hidden.
                        if (showComments && (consumo.comentarios != null || consumo.complementares != null)) {
                            var obs = ""
                            // Adicionar comentários
                            if (consumo.comentarios != null) consumo.comentarios.forEach { obs = obs + (if (obs.length > 0) "\n" else "") + it.obs }
                            if (consumo.complementares != null && consumo.complementares.isNotEmpty()) obs = obs + (if (obs.length > 0) "\n" else "") + buildComentariosComplementares(consumo.complementares, 1)
                            binding.consumoObs.visibility = if (obs.length > 0) View.VISIBLE else View.GONE
                            binding.consumoObs.text = obs
                        }

                        // Indicador de item novo
                        binding.novo.visibility = View.GONE
                        // isNovo 1 picks the plain circle and isNovo 2 the yellow one. A tiposaft
                        // of SC or EC then forces the red circle, overriding either because it is
                        // checked last.
                        if (consumo.isNovo == 1){
                            binding.novo.visibility=View.VISIBLE
                            binding.novo.setImageResource(R.drawable.circle_16)
                        }
                        else if (consumo.isNovo == 2) {
                            binding.novo.visibility=View.VISIBLE
                            binding.novo.setImageResource(R.drawable.circle_16_yellow)
                        }
                        if (consumo.tiposaft=="SC" || consumo.tiposaft=="EC"){
                            binding.novo.visibility=View.VISIBLE
                            binding.novo.setImageResource(R.drawable.circle_16_red)
                        }
                    }
                }
                // Applies the colour chosen above. Headers, deleted lines and lines that are
                // neither expanded nor selected get transparent.
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        backgroundColorResId
                    )
                )
            }
        }

        /**
         * Renders a complement tree as indented text, one complement per line, indented two spaces
         * per level. Each line holds "+ ", the marker when impstatus is 2, the quantity when it is
         * not zero, and the description. The complement's comments follow on their own lines, two
         * spaces deeper, then its own complements at the next level. For example, at level 1 a
         * complement with qtd 2, description Extra and comment Hot gives "  + 2 Extra" and "
         * Hot".
         */
        private fun buildComentariosComplementares(complementares: ArrayList<Complementar>?, nivel: Int): String {
            if (complementares==null) return "";
            var x=""
            for (c in complementares){
                x+=(if (x.length > 0) "\n" else "");
                for (i in 0 until nivel) x+="  ";
                val imp = if (c.impstatus == 2) {
                    "${String(Character.toChars(9995))} "
                }
                else {
                    ""
                }
                x += "+ " + imp;
                // fmt drops the trailing .0 from whole quantities, so 1.0 prints as 1 while 0.5
                // stays 0.5.
                if (c.qtd != 0.0) x = x + fmt(Global.round(c.qtd, 3)) + " ";
                x += c.descricao;
                if (c.comentarios != null) {
                    for (cm in c.comentarios) {
                        x += (if (x.length > 0) "\n" else "");
                        for (i in 0 until nivel) x += "  ";
                        x = x + "  " + cm.obs;
                    }
                }
                if (c.complementares != null && c.complementares.isNotEmpty()) {
                    // The recursive result starts without a newline, so the separator is added
                    // here.
                    x += (if (x.length > 0) "\n" else "");
                    x += buildComentariosComplementares(c.complementares, nivel + 1);
                }
            }
            return x;
        }

        companion object {
            fun from(parent: ViewGroup, listener: ConsumoAdapterListener): ConsumoViewHolder {
                // attachToParent is false because the RecyclerView attaches the row itself.
                val binding = ItemRecyclerConsumoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ConsumoViewHolder(binding, listener)
            }
        }
    }

    companion object {
        /**
         * Items are matched by consumo id. Every header has a null consumo, so all headers match
         * each other.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ConsumoItem> =
            object : DiffUtil.ItemCallback<ConsumoItem>() {
                override fun areItemsTheSame(oldItem: ConsumoItem, newItem: ConsumoItem): Boolean {
                    return oldItem.consumo?.id == newItem.consumo?.id
                }

                override fun areContentsTheSame(old: ConsumoItem, item: ConsumoItem): Boolean {
                    // A header never counts as unchanged, so header rows are rebound on every
                    // submit. For lines, every field that bind reads must be compared here, or a
                    // change to that field alone will not redraw the row. Settings read from
                    // Global, such as showPrecoProdutos, are not compared.
                    if (old.consumo == null) return false
                    if (item.consumo == null) return false
                    return (old.isExpanded==item.isExpanded)
                            && (old.consumo.id == item.consumo.id)
                            && (old.isHeader==item.isHeader)
                            && (old.consumo.isNovo == item.consumo.isNovo)
                            && (old.consumo.selected == item.consumo.selected)
                            && (old.consumo.qtd == item.consumo.qtd)
                            && (old.consumo.valor == item.consumo.valor)
                            && (old.headerName==item.headerName)
                            && (old.consumo.codigo == item.consumo.codigo)
                            && (old.consumo.mesa == item.consumo.mesa)
                            && (old.consumo.lugar == item.consumo.lugar)
                            && (old.consumo.descricao == item.consumo.descricao)
                            && (old.consumo.obs == item.consumo.obs)
                            && (old.consumo.impstatus == item.consumo.impstatus)
                            && (old.consumo.deleted == item.consumo.deleted)
                            && (old.consumo.isAnulado == item.consumo.isAnulado)
                            && (old.consumo.hasDynamicComplementares() == item.consumo.hasDynamicComplementares())
                            && (old.consumo.complementares.deepEqualsComplementar(item.consumo.complementares))
                            && (old.consumo.comentarios.deepEqualsComment(item.consumo.comentarios))
                            && (old.consumo.tiposaft == item.consumo.tiposaft)
                }
            }


        /**
         * Built once, on first use, with the default locale at that moment. A later locale change
         * does not affect it.
         */
        private val df:NumberFormat by lazy {
                DecimalFormat.getInstance(Locale.getDefault()).apply {
                    minimumFractionDigits = 2
                }
        }

        /**
         * Prints whole values without decimals and all others with Kotlin's default text. For
         * example, 2.0 gives 2 and 2.5 gives 2.5.
         */
        private fun fmt(d: Double): String {
            val n = d.toInt()
            return if (d == n.toDouble()) String.format("%d", n) else String.format("%s", d)
        }
    }


}

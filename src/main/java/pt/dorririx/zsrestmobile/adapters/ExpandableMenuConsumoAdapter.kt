/*
 * Shows a map of group names to lists of ProdutoComplementar in an expandable list, with one
 * header per key and one row per product. The keys are copied into a list once, at construction,
 * so that positions can be turned into keys, while the product lists are read live from the map on
 * every call. A row whose product has isSelected set turns blue and shows three action buttons.
 * Each button passes the row's positions and product to listener, and getSelectedPosition finds
 * that row again as a key and index.
 */
package pt.dorririx.zsrestmobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar
import pt.dorririx.zsrestmobile.entidades.produto.getComentariosComplementares
import pt.dorririx.zsrestmobile.entidades.produto.getPrecoTotalComplementares
import pt.dorririx.zsrestmobile.helpers.Global

class ExpandableMenuConsumoAdapter(
    private val consumo: HashMap<String, ArrayList<ProdutoComplementar>>
) : BaseExpandableListAdapter() {

    /**
     * Uses the device locale, and init forces at least two decimals, so 4.5 prints as 4.50 in an
     * English locale.
     */
    private val df: NumberFormat = DecimalFormat.getInstance(Locale.getDefault())
    // Mantém a lista de chaves separada para acesso por índice
    private val groups = consumo.keys.toList()

    /**
     * While this is null, taps on the action buttons do nothing.
     */
    var listener: ConsumoActionListener? = null

    init {
        df.minimumFractionDigits = 2
    }

    /**
     * Walks the groups in key order and each list from its start, and returns the first product
     * with isSelected true. If several are selected, only the first one found is reported.
     */
    fun getSelectedPosition(): Pair<String, Int>? {
        for (group in groups) {
            consumo[group]?.forEachIndexed { index, product ->
                if (product.isSelected) {
                    return Pair(group, index) // Retorna o nome do grupo e o índice
                }
            }
        }
        return null // Nada selecionado
    }

    override fun getGroupCount(): Int = groups.size

    /**
     * A key with no list in the map counts as an empty group instead of failing.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val key = groups[groupPosition]
        return consumo[key]?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    /**
     * Any failure in the lookup, such as a childPosition past the end of the list, yields null
     * instead of throwing.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return try {
            consumo[groups[groupPosition]]?.get(childPosition)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Ids come from hashCode, so equal hashes share an id, and hasStableIds returning false means
     * the list does not rely on them.
     */
    override fun getGroupId(groupPosition: Int): Long = groups[groupPosition].hashCode().toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        getChild(groupPosition, childPosition)?.hashCode()?.toLong() ?: 0L

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_list_group, null)
        val headerTitle = getGroup(groupPosition) as String
        view.findViewById<TextView>(R.id.listGroupTitle)?.text = headerTitle
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // 1. Inflamos ou reutilizamos a View
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_list_item, null)

        // 2. Obtemos o produto diretamente do HashMap
        val groupKey = groups[groupPosition]
        // If the key has no list, the view is returned without being rebound.
        val productList = consumo[groupKey] ?: return view
        val produto = productList[childPosition]

        // 3. Referências aos componentes da UI
        val tvName = view.findViewById<TextView>(R.id.lblListItem)
        val tvPrice = view.findViewById<TextView>(R.id.lblListItemPrice)
        val tvExtras = view.findViewById<TextView>(R.id.lblListExtras)
        val llActions = view.findViewById<View>(R.id.llActions)
        val btnComp = view.findViewById<View>(R.id.btnComplementares)
        val btnMudarObs = view.findViewById<View>(R.id.btnMudarObs)
        val btnDelete = view.findViewById<View>(R.id.btnDelete)

        // 4. Reset visual de segurança
        tvExtras.visibility = View.GONE

        // 5. Definições de Cor de Fundo (Seleção Azul)
        view.setBackgroundColor(
            if (produto.isSelected) ContextCompat.getColor(parent.context, R.color.selected_blue)
            else ContextCompat.getColor(parent.context, android.R.color.transparent)
        )

        // 6. Lógica de Ações (Aparecer apenas se selecionado)
        if (produto.isSelected) {
            // Handlers are set again on each bind so that they capture this row's positions and
            // product.
            llActions.visibility = View.VISIBLE

            btnComp.setOnClickListener {
                listener?.onEditComplements(groupPosition, childPosition, produto)
            }
            btnMudarObs.setOnClickListener {
                listener?.onEditComments(groupPosition, childPosition, produto)
            }
            btnDelete.setOnClickListener {
                listener?.onDelete(groupPosition, childPosition, produto)
            }
        } else {
            llActions.visibility = View.GONE
            // Limpar listeners para evitar cliques fantasmas em Views recicladas
            btnComp.setOnClickListener(null)
            btnMudarObs.setOnClickListener(null)
            btnDelete.setOnClickListener(null)
        }

        // 7. Preenchimento de Dados (Nome e Preço)
        val nomeTexto = if (produto.qtdSelected > 1.0) "${produto.qtdSelected.toInt()}x ${produto.descricao}"
        else produto.descricao
        // A quantity above one becomes a truncated whole-count prefix, so 2.5 reads "2x" plus the
        // description, and 1.0 shows only the description.
        tvName.text = nomeTexto

        // The complements' total is added to the base price before rounding to two places, so a
        // preco of 3.50 plus 0.75 shows 4.25, a space and MOEDA.
        val totalC = produto.complementares.getPrecoTotalComplementares(produto.valcomplementos == 1)
        tvPrice.text = "${df.format(Global.round(produto.preco + totalC, 2))} ${Global.getInstance().MOEDA}"

        // 8. Detalhes/Comentários (Extras)
        val infoBuilder = StringBuilder()
        // Each comment goes on its own line, indented by two spaces, and a null comment list adds
        // nothing.
        produto.comentarios?.forEach { coment ->
            if (infoBuilder.isNotEmpty()) infoBuilder.append("\n")
            infoBuilder.append("  ").append(coment.obs)
        }

        if (!produto.complementares.isNullOrEmpty()) {
            // The complement text goes after the comments on a new line, or begins the block when
            // there are no comments.
            if (infoBuilder.isNotEmpty()) infoBuilder.append("\n")
            val listaComentarios = produto.complementares.getComentariosComplementares(1, produto.valcomplementos == 1)
            infoBuilder.append(listaComentarios)
        }

        tvExtras.text = infoBuilder.toString()
        tvExtras.visibility = if (infoBuilder.isNotEmpty()) View.VISIBLE else View.GONE

        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}

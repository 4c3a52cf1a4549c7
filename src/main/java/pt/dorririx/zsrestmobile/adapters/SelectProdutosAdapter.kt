/*
 * Lists Consumo entries as list rows, each drawn by a ConsumoView that inflates
 * select_product_detail once and is rebound when reused. Deleted entries show only the anulado
 * label on a deleted-line background. Other entries show quantity, description and, when
 * showPrecos is set, price. Child entries are indented by chainedLevel in a smaller italic font,
 * while top-level entries are bold, and selected entries get a light grey background.
 */
package pt.dorririx.zsrestmobile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.entidades.Consumo
import pt.dorririx.zsrestmobile.helpers.Global

class SelectProdutosAdapter(
    var context: Context, val mesa: Int = 0, val lugar: Int = 0, val consumo: java.util.ArrayList<Consumo> = java.util.ArrayList(), val showPrecos: Boolean = true
) : BaseAdapter() {

    /**
     * This is an inner class so that binding can read the adapter's showPrecos, and every
     * constructor builds the child views through initViews.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    inner class ConsumoView : FrameLayout {

        var view: ConstraintLayout? = null
        var descricao: TextView? = null
        var preco: TextView? = null
        var qtd: TextView? = null
        var anulado: TextView? = null

        constructor(context: Context) : super(context) {
            initViews(context)
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
            initViews(context)
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            initViews(context)
        }

        private fun initViews(context: Context) {
            // The inflated root becomes this frame's child, and the four text fields are looked up
            // inside it.
            view = inflate(context, R.layout.select_product_detail, null) as? ConstraintLayout
            addView(view)
            descricao = view?.findViewById(R.id.consumoDetailDesc)
            preco = view?.findViewById(R.id.consumoDetailPreco)
            qtd = view?.findViewById(R.id.consumoDetailQtd)
            anulado = view?.findViewById(R.id.anulado)
        }

        /**
         * Whole numbers print without decimals and all others in Double's default text, so 2.0
         * gives "2" and 1.25 gives "1.25".
         */
        private fun fmt(d: Double): String {
            return if (d == d.toInt().toDouble()) String.format("%d", d.toInt())
            else String.format("%s", d)
        }

        /**
         * Multiplies by screen density and rounds, so 8 dp at density 2.0 gives 16 px.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        private fun dpToPx(dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)


        /**
         * A null entry leaves the view as it was. Each branch sets visibility, font and background
         * again, because a recycled view keeps whatever the previous row set.
         */
        fun bindConsumo(consumo: Consumo?) {
            consumo?.let {
                if (consumo.deleted == 1) {
                    // Layout de Item Anulado
                    setBackgroundResource(R.drawable.deleted_line)
                    qtd?.visibility = View.GONE
                    descricao?.visibility = View.GONE
                    preco?.visibility = View.GONE
                    anulado?.visibility = View.VISIBLE

                } else {

                    setBackgroundColor(Color.WHITE)
                    anulado?.visibility = View.GONE
                    qtd?.visibility = View.VISIBLE
                    descricao?.visibility = View.VISIBLE
                    preco?.visibility = if (showPrecos) View.VISIBLE else View.GONE
                    var desc = consumo.descricao
                    // The quantity is rounded to three places before formatting, so 0.33333 shows
                    // as 0.333.
                    var qt = fmt((Global.round(consumo.qtd, 3)))

                    if (consumo.parent == null) {

                        descricao?.setTypeface(descricao?.typeface, Typeface.BOLD)
                        qtd?.setTypeface(qtd?.typeface, Typeface.BOLD)
                        descricao?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        qtd?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    } else {

                        descricao?.setTypeface(descricao?.typeface, Typeface.ITALIC)
                        qtd?.setTypeface(qtd?.typeface, Typeface.ITALIC)
                        descricao?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        qtd?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

                        var nivel = ""
                        // Three spaces per chain level go before both the description and the
                        // quantity, so level 2 adds six spaces.
                        for (x in 0..<consumo.chainedLevel) {
                            nivel += "   "
                        }
                        desc = nivel + desc
                        qt = nivel + qt
                    }

                    descricao?.text = desc
                    qtd?.text = qt

                    val df: NumberFormat = DecimalFormat.getInstance(Locale.getDefault())
                    df.setMinimumFractionDigits(2) // Define o mínimo de casas decimais
                    // The price is rounded to two places and shown with at least two decimals,
                    // with MOEDA appended directly, so 3.5 shows as 3.50 followed by MOEDA in an
                    // English locale.
                    preco?.text = (df.format(Global.round(consumo.valor, 2)) + Global.getInstance().MOEDA)

                    // APLICAÇÃO DA COR DE FUNDO
                    if (consumo.selected == 1) {
                        // This replaces the white set at the top of the branch, so unselected rows
                        // end up transparent.
                        setBackgroundColor(Color.LTGRAY)
                    } else {
                        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

                    }
                }
            }
        }

    }

    override fun getCount(): Int {
        return consumo.size
    }

    override fun getItem(position: Int): Consumo {
        return this.consumo[position]
    }


    /**
     * Ids are plain positions, so they change when entries move.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled view is reused only when it is a ConsumoView. A position outside the list binds
     * null, which leaves the view unchanged.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view: ConsumoView? = null
        if (convertView == null) {
            view = ConsumoView(context)
        } else if (convertView is ConsumoView) {
            view = convertView
        }
        val f: Consumo? =  consumo.getOrNull(position)

        view?.bindConsumo(f)

        return view
    }


}

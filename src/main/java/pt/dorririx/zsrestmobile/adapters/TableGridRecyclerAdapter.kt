/*
 * Shows the tables (Mesa) in a RecyclerView grid, each cell holding a label, a state-coloured dot,
 * an optional total, a guest count and a suspended-orders icon. setMesas sorts the list by
 * numeroobjecto and hands it to ListAdapter, which diffs it through DIFF_CALLBACK and rebinds only
 * the changed cells. Each view holder remembers the Mesa it last bound. A tap plays the
 * button_click animation and then reports that table's number through onSelectMesa. Display
 * options come from the shared Global singleton (showPrecoProdutos, pessoasMesa, MOEDA).
 */
package pt.dorririx.zsrestmobile.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.databinding.MesaBinding
import pt.dorririx.zsrestmobile.entidades.Mesa
import pt.dorririx.zsrestmobile.helpers.Global

class TableGridRecyclerAdapter(private val onSelectMesa: (numeroobjecto: Int) -> Unit)  :
    ListAdapter<Mesa, TableGridRecyclerAdapter.MesaViewHolder>(DIFF_CALLBACK){



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MesaViewHolder {
        return MesaViewHolder.from(parent,onSelectMesa)
    }

    override fun onBindViewHolder(holder: MesaViewHolder, position: Int) {
        val mesa = getItem(position)
        holder.bind(mesa)
    }
     /**
      * sortedBy returns a new list in ascending numeroobjecto order, so the caller's ArrayList is
      * not the one submitted and later changes to it do not reach the adapter.
      */
     fun setMesas(mesas : ArrayList<Mesa>)
    {
        submitList(mesas.sortedBy { it.numeroobjecto } )
    }



    class MesaViewHolder(private val binding: MesaBinding,onSelectMesa: (numeroobjecto: Int) -> Unit) : RecyclerView.ViewHolder(binding.root){
        /**
         * Stays null until the first bind, so a tap on a never-bound holder does nothing.
         */
        private var currentMesa: Mesa? = null


        init {

            binding.root.setOnClickListener {v ->
                currentMesa?.let { mesa ->
                    val nmesa = mesa.numeroobjecto
                    val animation = AnimationUtils.loadAnimation(binding.root.context, R.anim.button_click)
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationRepeat(animation: Animation?) {}
                        // The callback fires only when the animation ends, so selection is delayed
                        // by the animation's length. nmesa is captured at click time, so a rebind
                        // during the animation does not change the reported table.
                        override fun onAnimationEnd(animation: Animation?) {
                            onSelectMesa(nmesa)
                        }
                    })
                    v.startAnimation(animation)
                }
            }

        }
        @SuppressLint("SetTextI18n")
        fun bind(item: Mesa?) {

            // A null item changes nothing, leaving the previous table's views and currentMesa in
            // place.
            item?.also {
                currentMesa = item

                // The label falls back in order: nomeMesa, then nome, then the number. With
                // nomeMesa "" and nome "Terraço" the label is "Terraço"; with both empty and
                // numeroobjecto 12 it is "12".
                binding.numMesa.text = if (it.nomeMesa != null && it.nomeMesa.isNotEmpty())  it.nomeMesa else if (it.nome != null && it.nome.isNotEmpty()) it.nome else it.numeroobjecto.toString()

                // Holders are recycled, so any state not listed here (for example 3) keeps the dot
                // from whatever table was bound before.
                when (it.estado) {
                    0, 1 -> binding.imgEstado.setImageResource(R.drawable.ic_circle_green)   // Mesa Livre
                    2 -> binding.imgEstado.setImageResource(R.drawable.ic_circle_red)         // Mesa Ocupada
                    5 -> binding.imgEstado.setImageResource(R.drawable.ic_circle_blue)         // Mesa Pedido Web
                    6 -> binding.imgEstado.setImageResource(R.drawable.ic_circle_redgreen)    // Mesa Pre-Conta
                    10, 11->  binding.imgEstado.setImageResource(R.drawable.ic_circle_yellow)  // Mesa MBWay/TPA
                }

                //Total da mesa
                binding.txtTotalMesa.visibility = if (it.total > 0.00 && Global.getInstance().showPrecoProdutos) VISIBLE else GONE
                // Text is set only when the total is shown; a hidden view keeps its old text.
                if ((binding.txtTotalMesa.visibility == VISIBLE))
                    // The format follows the device locale, so a total of 12.5 with MOEDA "EUR"
                    // becomes "12.50 EUR", or "12,50 EUR" under a Portuguese locale.
                    binding.txtTotalMesa.text =  String.format(Locale.getDefault(),"%.2f " + Global.getInstance().MOEDA,it.total)

                //Lugares na mesa
                if (Global.getInstance().pessoasMesa == 0 && it.pessoas > 0 && it.subcontas <= 1) {
                    // The guest count shows only when the global pessoasMesa setting is 0, the
                    // table has guests and there is at most one sub-account. Otherwise INVISIBLE
                    // keeps the cell layout stable, and the text is reset to "0".
                    binding.imgPessoas.visibility = VISIBLE
                    binding.txtCntPessoas.visibility = VISIBLE
                    binding.txtCntPessoas.text = it.pessoas.toString()
                } else {
                    binding.imgPessoas.visibility = INVISIBLE
                    binding.txtCntPessoas.visibility = INVISIBLE
                    binding.txtCntPessoas.text = "0"
                }

                // This runs after the total and guest blocks and overrides them for states 10 and
                // 11. Guests are hidden and "..." is shown even when the total is 0 or prices are
                // switched off.
                if (it.estado == 10 || it.estado == 11) {
                    binding.imgPessoas.visibility = INVISIBLE
                    binding.txtCntPessoas.visibility = INVISIBLE
                    binding.txtTotalMesa.visibility = VISIBLE
                    binding.txtTotalMesa.text = "..."
                }

                //Mesas com pedidos suspensos
               binding.imgSuspensos.visibility = if (it.suspensos == 1) VISIBLE else GONE


            }
        }

        companion object {
            fun from(parent: ViewGroup, onSelection: (numeroobjecto: Int) -> Unit): MesaViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // The binding is built with the parent's context and has no parent view attached.
                val binding = MesaBinding.inflate(inflater)
                return MesaViewHolder(binding,onSelection)
            }
        }
    }

    companion object {
        //This callback will orchestrate animations on the RecyclerView
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Mesa>() {
            override fun areItemsTheSame(oldItem: Mesa, newItem: Mesa): Boolean {
                // Identity is the table number, so a renamed table with the same number is updated
                // in place instead of removed and re-added.
                return oldItem.numeroobjecto == newItem.numeroobjecto
            }

            override fun areContentsTheSame(oldItem: Mesa, newItem: Mesa): Boolean {
                // Decides whether a matched table needs rebinding; the fields it compares are
                // defined in Mesa.
                return oldItem.areLayoutContentsTheSame(newItem)
            }
        }
    }



}

/*
 * Shows country rows (flag, name, dialing code) in a RecyclerView and keeps track of one selected
 * country. submitList swaps the whole list and redraws every row. selectItem marks a country and
 * redraws the old and new rows so that bind can update their selected state. Tapping a row first
 * reports the country to the callback and then selects it.
 */
package com.fenvevo.designlib.circuitui.components.sumupphoneinput

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.phoneinput.SumUpPhoneInputCountry

internal class MccListAdapter(
    private val onItemClicked: (SumUpPhoneInputCountry) -> Unit,
) : RecyclerView.Adapter<MccListAdapter.MccViewHolder>() {

    /**
     * bind checks this with == and selectItem finds it with indexOf, so rows match it by equality.
     * It survives submitList, so a filtered list still highlights it when it is present.
     */
    private var selectedCountry: SumUpPhoneInputCountry? = null
    private var countriesList: List<SumUpPhoneInputCountry> = listOf()

    inner class MccViewHolder(
        val view: View,
    ) : RecyclerView.ViewHolder(view) {
        private val flagImageView: ImageView = view.findViewById(R.id.flag_icon)
        private val countryName: TextView = view.findViewById(R.id.country_name)
        private val countryCode: TextView = view.findViewById(R.id.country_code)

        fun bind(item: SumUpPhoneInputCountry) {
            flagImageView.setImageResource(item.flag)
            countryName.text = item.name
            countryCode.text = item.mcc

            // The callback runs before the selection changes, so the listener gets the tapped
            // country before its row is redrawn as selected.
            view.setOnClickListener {
                onItemClicked(item)
                selectItem(item)
            }

            // This is set on every bind because holders are recycled; without it a reused view
            // could keep another row's highlight.
            view.isSelected = item == selectedCountry
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MccViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.sumup_phone_number_mcc_picker_item,
            parent,
            false,
        )
        return MccViewHolder(view)
    }

    override fun onBindViewHolder(holder: MccViewHolder, position: Int) = holder.bind(countriesList[position])

    override fun getItemCount(): Int = countriesList.size

    /**
     * The flag resource id doubles as the row id, so two countries that share a flag get the same
     * id.
     */
    override fun getItemId(position: Int): Long = countriesList[position].flag.toLong()

    fun submitList(newList: List<SumUpPhoneInputCountry>) {
        countriesList = newList
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * A country that is not in the current list is ignored and the old selection stays. For
     * example, with the old selection at index 3 and the new one at 7, only rows 3 and 7 are
     * rebound.
     */
    fun selectItem(item: SumUpPhoneInputCountry) {
        val previousSelectionIndex = countriesList.indexOf(selectedCountry)
        val currentSelectionIndex = countriesList.indexOf(item)

        if (currentSelectionIndex != -1) {
            selectedCountry = item
            notifyItemChanged(previousSelectionIndex)
            notifyItemChanged(currentSelectionIndex)
        }
    }
}

/*
 * Shows a bottom-sheet dialog listing countries so the user can pick a dialing code, with a search
 * bar that filters by name or code. getFragment packs the optional list, preselected country, hint
 * and empty-list message into the arguments. onViewCreated reads them back, fills the adapter and
 * applies the selection. Tapping a row posts the country as a fragment result under REQUEST_KEY
 * and closes the dialog. Focusing the search bar expands the sheet to full height.
 */
package com.fenvevo.designlib.circuitui.components.sumupphoneinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpSearchBar
import com.fenvevo.designlib.circuitui.models.phoneinput.CountryCodesList
import com.fenvevo.designlib.circuitui.models.phoneinput.SumUpPhoneInputCountry
import com.fenvevo.designlib.circuitui.utils.visible

/**
 * Bottom sheet fragment for picking the MCC from country list.
 */
internal class SumUpPhoneInputMccPicker : BottomSheetDialogFragment() {

    /**
     * Each view is looked up on first access and then cached; onViewCreated is the first place
     * they are read, once the view exists.
     */
    private val searchView by lazy { view?.findViewById<SumUpSearchBar>(R.id.search_bar) }
    private val listRecyclerView by lazy { view?.findViewById<RecyclerView>(R.id.mcc_list_RV) }
    private val emptyListMessageView by lazy { view?.findViewById<TextView>(R.id.empty_list_message) }

    /**
     * Sends the tapped country back as a Parcelable keyed by REQUEST_KEY to the parent fragment
     * manager, then closes the sheet.
     */
    private val adapter = MccListAdapter { item ->
        setFragmentResult(REQUEST_KEY, bundleOf(REQUEST_KEY to item))
        dialog?.dismiss()
    }

    /**
     * A list passed by the caller is used as given. Otherwise the built-in list is used, with
     * nameless entries dropped and the rest sorted by name. The result is cached, so every search
     * filters this full list.
     */
    private val countries: List<SumUpPhoneInputCountry> by lazy {
        arguments?.getParcelableArrayList<SumUpPhoneInputCountry>(COUNTRIES_KEY)
            ?: CountryCodesList.list.filter { it.name.isNotEmpty() }.sortedBy { it.name }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.SumUpPhoneInputPickerStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.sumup_phone_input_mcc_picker_layout,
            container,
            false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listRecyclerView?.layoutManager = LinearLayoutManager(context)
        listRecyclerView?.adapter = adapter
        adapter.submitList(countries)

        // A null message leaves the text empty; only the search callback changes this view's
        // visibility.
        emptyListMessageView?.text = arguments?.getString(EMPTY_LIST_MESSAGE_KEY)
        // This runs after submitList so selectItem can find the country's index; on an empty list
        // the call would be ignored.
        arguments?.getParcelable<SumUpPhoneInputCountry>(SELECTED_COUNTRY_KEY)?.let {
            adapter.selectItem(it)
        }

        handleSearchView()
    }

    private fun handleSearchView() {
        // If the layout has no search bar, no filtering, hint, focus or back handling is set up.
        val searchBar = searchView ?: return

        arguments?.getString(SEARCH_HINT_KEY)?.let {
            searchBar.setHint(it)
        }

        searchBar.doAfterTextChanged {
            // Matches a substring of the name or code, ignoring case. For example, the query "44"
            // keeps any country whose code contains 44. An empty query keeps every country.
            val predicate = { item: SumUpPhoneInputCountry ->
                item.name.contains(it.toString(), true) || item.mcc.contains(it.toString(), true)
            }
            // The filter always starts from the full list, so deleting characters widens the
            // results again.
            val filteredList = countries.filter(predicate)

            adapter.submitList(filteredList)
            emptyListMessageView?.let {
                it.visible(filteredList.isEmpty())
            }
        }

        // Any focus change, whether gained or lost, expands the sheet.
        searchBar.setOnFocusChangeListener { view, hasFocus ->
            expandBottomSheet()
        }

        searchBar.setOnBackClickedListener {
            dialog?.dismiss()
        }
    }

    private fun expandBottomSheet() {
        // Assumes the dialog is the BottomSheetDialog built by BottomSheetDialogFragment and that
        // its standard sheet container is present.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet,
        )!!
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {

        /**
         * This is the same string as SELECTED_COUNTRY_KEY, but the two are used in different
         * bundles: the fragment result and the arguments.
         */
        const val REQUEST_KEY = "selectedCountry"
        private const val COUNTRIES_KEY = "countries"
        private const val SELECTED_COUNTRY_KEY = "selectedCountry"
        private const val SEARCH_HINT_KEY = "searchHint"
        private const val EMPTY_LIST_MESSAGE_KEY = "emptyListMessage"

        /**
         * Null values are still stored under their keys. The list is added only when one is given;
         * without it, countries falls back to the built-in list. putParcelableArrayList needs an
         * ArrayList, hence the copy.
         */
        fun getFragment(
            list: List<SumUpPhoneInputCountry>? = null,
            selectedCountry: SumUpPhoneInputCountry? = null,
            searchHint: String? = null,
            emptyListMessage: String? = null,
        ) = SumUpPhoneInputMccPicker().apply {
            val bundle = bundleOf(
                SELECTED_COUNTRY_KEY to selectedCountry,
                SEARCH_HINT_KEY to searchHint,
                EMPTY_LIST_MESSAGE_KEY to emptyListMessage,
            )
            list?.let {
                bundle.putParcelableArrayList(COUNTRIES_KEY, ArrayList(list))
            }
            arguments = bundle
        }
    }
}

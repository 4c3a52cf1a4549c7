package pt.dorririx.zsrestmobile.activities.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.databinding.HomeFragmentBinding;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Product grid page of MainActivity's pager (portrait layout): the products of the chosen family
 * (Global's ProdutosAdapter, paged as the grid scrolls), the product search, which MainActivity
 * answers as the search view's listener, and the course selector.
 */
public class HomeFragment extends Fragment {

    private HomeFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = (MainActivity) requireActivity();
        // The grid settings are read each time the view is created, so a changed column count
        // applies on the next creation.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // A column count of 0 or less, the default, falls back to the count in the resources.
        int numColumns = Integer.parseInt(prefs.getString(getString(R.string.pref_key_num_columns), "0"));
        if (numColumns <= 0) {
            numColumns = getResources().getInteger(R.integer.default_grid_num_columns);
        }
        binding.gridViewProdutos.setNumColumns(numColumns);
        binding.gridViewProdutos.setEmptyView(binding.produtosEmpty);
        // The adapter lives in Global, so the loaded family and pages survive this view being
        // rebuilt.
        binding.gridViewProdutos.setAdapter(Global.getInstance().produtoAdapter);
        binding.gridViewProdutos.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the last item becomes visible
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    Global.getInstance().produtoAdapter.LoadMoreProducts();
                }
            }
        });

        // MainActivity runs the search (and the barcode typed into it on Enter) on its searchView.
        activity.searchView = binding.searchView;
        // MainActivity implements both the query and the close listener.
        binding.searchView.setOnQueryTextListener(activity);
        binding.searchView.setOnCloseListener(activity);

        // The course selector lives in this page's root view.
        Global.setupOrdemPedidoSpinner(activity, binding.getRoot());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

package pt.dorririx.zsrestmobile.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.activities.views.ViewPagerPosition;
import pt.dorririx.zsrestmobile.databinding.FamiliasFragmentBinding;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Families page of MainActivity's pager (portrait layout). Tapping a family loads its products
 * into the product grid and moves the pager there; a family with subfamilies then offers them in a
 * list, and picking one narrows the grid to it. The page title of the grid follows the choice.
 */
public class FamiliasFragment extends Fragment {

    private FamiliasFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FamiliasFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.listViewFamilias.setEmptyView(binding.familiasEmpty);
        // The adapter belongs to Global, not this view, so its items and selected family outlive
        // the view.
        binding.listViewFamilias.setAdapter(Global.getInstance().familiasAdapter);
        binding.listViewFamilias.setOnItemClickListener((parent, itemView, position, id) -> {
            // The list has no header rows, so the click position indexes the adapter directly.
            Familia familia = Global.getInstance().familiasAdapter.getItem(position);
            // The selection is marked by family code, not by list position.
            Global.getInstance().familiasAdapter.setSelected(familia.getCodigo());

            // Subfamily code 0 loads every product in the family.
            Global.getInstance().produtoAdapter.LoadProdutos(familia.getCodigo(), 0);
            Global.getInstance().HomeTitle = familia.getDescricao();
            // The grid is shown before the subfamily dialog. If the dialog is cancelled, the whole
            // family stays loaded.
            showGrid();

            if (!familia.getSubfamilias().isEmpty()) {
                selectSubFamilia(familia);
            }
        });
    }

    private void selectSubFamilia(Familia familia) {
        // The shared adapter is refilled with this family's subfamilies before the dialog reads
        // it.
        Global.getInstance().subfamiliasAdapter.loadSubFamilias(familia);
        // A subfamily pick reloads the grid with the family and subfamily codes. Cancel changes
        // nothing.
        new AlertDialog.Builder(requireActivity(), R.style.AppCompatDialogTheme)
                .setTitle(familia.getDescricao())
                .setAdapter(Global.getInstance().subfamiliasAdapter, (dialog, which) -> {
                    Familia.SubFamilia subFamilia = Global.getInstance().subfamiliasAdapter.getItem(which);
                    Global.getInstance().produtoAdapter.LoadProdutos(familia.getCodigo(), subFamilia.getCodigo());
                    // The title becomes "Family > Subfamily", as in the tablet layout.
                    Global.getInstance().HomeTitle = familia.getDescricao() + " > " + subFamilia.getDescricao();
                    showGrid();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Shows HomeTitle with the back arrow, as the tablet layout does, and moves the pager to the
     * product grid.
     */
    private void showGrid() {
        // This page is only hosted by MainActivity, so the cast holds.
        MainActivity activity = (MainActivity) requireActivity();
        // Without an action bar, only the back icon and the pager move happen.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(Global.getInstance().HomeTitle);
        }
        activity.showBackNavigationIcon();
        // When Global has no pager, the title and back icon are still updated.
        if (Global.getInstance().mViewPager != null) {
            Global.getInstance().mViewPager.setCurrentItem(ViewPagerPosition.GridProdutos.position, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view, since the pager may keep the fragment.
        binding = null;
    }
}

package pt.dorririx.zsrestmobile.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.databinding.ConsumoFragmentBinding;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Order page of MainActivity's pager (portrait layout): the lines of the current table and seat in
 * the activity's ConsumoListAdapter, pull-to-refresh from the server, and the send-order button.
 * The tablet layout wires the same views directly in MainActivity.
 */
public class ConsumoFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private ConsumoFragmentBinding binding;
    private ConsumoFragmentViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ConsumoFragmentBinding.inflate(inflater, container, false);
        // Activity scoped, so MainActivity sees the same selection and send event.
        viewModel = new ViewModelProvider(requireActivity()).get(ConsumoFragmentViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = (MainActivity) requireActivity();

        binding.recyclerConsumo.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The adapter is owned by the activity and shared with the PLU page, so both lists show
        // the same lines.
        binding.recyclerConsumo.setAdapter(activity.consumoListAdapter);
        // Products added from the grid scroll this list to the new line.
        activity.recyclerConsumo = binding.recyclerConsumo;

        SwipeRefreshLayout refreshConsumoLayout = binding.swipeContainer;
        // Global holds this page's refresh layout. The reference is set here and is not cleared
        // when the view is destroyed.
        Global.getInstance().refreshConsumoLayout = refreshConsumoLayout;
        refreshConsumoLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // The page starts with no spinner. Only a pull starts one.
        refreshConsumoLayout.setRefreshing(false);
        // The spinner is stopped from the fetch's completion callback, not here, so it stays
        // visible until the server answers.
        refreshConsumoLayout.setOnRefreshListener(() -> Global.fetchCurrentConsumo(activity, true, () -> refreshConsumoLayout.setRefreshing(false)));

        // The page only raises the event. The order is sent wherever the shared view model is
        // observed.
        binding.pagamento.setOnClickListener(v -> viewModel.onClickEnviarPedido());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view in the pager, so the binding is released with the
        // view.
        binding = null;
    }
}

/*
 * Lists the options of one GrupoOpcoes: they are read from DbAdapter in onViewCreated and bound to
 * a private RecyclerView adapter. Each row has four buttons; three build an EmentaComment from the
 * option, and the fourth copies its text into the free-text field. Every comment goes to the host
 * SelectProdutoOpcoes through addOptionUntilMax. The group and host are meant to be given by
 * setGrupo and setMainActivity before the page shows; when the host was not set, it is taken from
 * the activity. The arrows and their visibility both read the host's pager.
 */
package pt.dorririx.zsrestmobile.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.activities.SelectProdutoOpcoes;
import pt.dorririx.zsrestmobile.databinding.SelectProdutoOpcaoDetailBinding;
import pt.dorririx.zsrestmobile.databinding.SelectProdutoOpcaoFragmentBinding;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

/**
 * One page of SelectProdutoOpcoes: the options of one option group. Each option can be added as
 * it is, as "Com ..." or "Sem ...", or copied into the free-text field to be written another way;
 * the free text is added on its own accept button. Every choice goes to the activity, which keeps
 * the list and its limit. The arrows move the activity's pager to the previous and next group.
 */
public class SelectProdutoOpcaoFragment extends Fragment {

    /**
     * Put before the option's description, so an option "X" is added as "Com X" or "Sem X".
     */
    private static final String PREFIXO_COM = "Com ";
    private static final String PREFIXO_SEM = "Sem ";

    /**
     * Null when setGrupo was not called; the page then shows an empty list, and free text goes out
     * with group 0.
     */
    private GrupoOpcoes grupo;
    private SelectProdutoOpcoes mainActivity;
    private SelectProdutoOpcaoFragmentBinding binding;

    public void setGrupo(GrupoOpcoes grupo) {
        this.grupo = grupo;
    }

    public void setMainActivity(SelectProdutoOpcoes mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SelectProdutoOpcaoFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fallback for a page created without setMainActivity, such as one the fragment manager
        // recreated.
        if (mainActivity == null) {
            mainActivity = (SelectProdutoOpcoes) requireActivity();
        }

        ArrayList<GrupoOpcoes.Opcao> opcoes = new ArrayList<>();
        if (grupo != null) {
            binding.NomeOpcao.setText(grupo.getDescricao());
            // The pager's groups come without their options, so they are read here.
            opcoes = DbAdapter.getInstance(requireContext()).getOpcoesGrupo(grupo);
        }
        binding.ListaOpcoes.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.ListaOpcoes.setAdapter(new OpcoesAdapter(opcoes));

        binding.OpcaoAnterior.setOnClickListener(v -> mainActivity.pager.setCurrentItem(mainActivity.pager.getCurrentItem() - 1));
        binding.OpcaoSeguinte.setOnClickListener(v -> mainActivity.pager.setCurrentItem(mainActivity.pager.getCurrentItem() + 1));

        binding.btnAcceptOpcoes.setOnClickListener(v -> {
            // Text that is null, empty or only spaces adds nothing; other text is added trimmed.
            String texto = binding.TextoLivre.getText() != null ? binding.TextoLivre.getText().toString().trim() : "";
            if (texto.isEmpty()) {
                return;
            }
            EmentaComment comment = new EmentaComment();
            // Free text carries only the group and the description; no option code is set.
            comment.setGrupo(grupo != null ? grupo.getCodigo() : 0);
            comment.setDescricao(texto);
            mainActivity.addOptionUntilMax(comment);
            // The field is emptied after each accepted text so the next one starts blank.
            binding.TextoLivre.setText("");
        });
    }

    /**
     * The page on screen is the resumed one, so the arrows are shown only where there is a group to
     * move to.
     */
    @Override
    public void onResume() {
        super.onResume();
        // For example, with three groups, page 0 shows only the next arrow, page 2 only the
        // previous one, and page 1 both.
        int atual = mainActivity.pager.getCurrentItem();
        // With no adapter the total is 0, so neither arrow is shown.
        int total = mainActivity.pager.getAdapter() != null ? mainActivity.pager.getAdapter().getItemCount() : 0;
        // INVISIBLE rather than GONE keeps the arrows' space in the layout.
        binding.OpcaoAnterior.setVisibility(atual > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.OpcaoSeguinte.setVisibility(atual < total - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void addOpcao(GrupoOpcoes.Opcao opcao, String prefixo) {
        EmentaComment comment = new EmentaComment();
        // The comment keeps the option's own code and group, with the prefix added to the
        // description only.
        comment.setCodigo(opcao.getCodigo());
        comment.setGrupo(opcao.getGrupo());
        comment.setDescricao(prefixo + opcao.getDescricao());
        mainActivity.addOptionUntilMax(comment);
    }

    private class OpcoesAdapter extends RecyclerView.Adapter<OpcaoViewHolder> {
        private final ArrayList<GrupoOpcoes.Opcao> opcoes;

        OpcoesAdapter(ArrayList<GrupoOpcoes.Opcao> opcoes) {
            this.opcoes = opcoes;
        }

        @NonNull
        @Override
        public OpcaoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OpcaoViewHolder(SelectProdutoOpcaoDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OpcaoViewHolder holder, int position) {
            GrupoOpcoes.Opcao opcao = opcoes.get(position);
            holder.binding.descricao.setText(opcao.getDescricao());
            // Each bind captures this row's option, so a recycled row's buttons act on the option
            // now shown in it.
            holder.binding.opcaoAceitar.setOnClickListener(v -> addOpcao(opcao, ""));
            holder.binding.opcaoCom.setOnClickListener(v -> addOpcao(opcao, PREFIXO_COM));
            holder.binding.opcaoSem.setOnClickListener(v -> addOpcao(opcao, PREFIXO_SEM));
            holder.binding.opcaoOutra.setOnClickListener(v -> {
                // Other only fills the page's free-text field with the cursor at its end; nothing
                // is added until the accept button is pressed.
                binding.TextoLivre.setText(opcao.getDescricao());
                binding.TextoLivre.requestFocus();
                binding.TextoLivre.setSelection(binding.TextoLivre.length());
            });
        }

        @Override
        public int getItemCount() {
            return opcoes.size();
        }
    }

    /**
     * Keeps the row's binding so onBindViewHolder can reach its views without lookups.
     */
    private static class OpcaoViewHolder extends RecyclerView.ViewHolder {
        final SelectProdutoOpcaoDetailBinding binding;

        OpcaoViewHolder(SelectProdutoOpcaoDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding; the group, host and typed text are not kept with it.
        binding = null;
    }
}

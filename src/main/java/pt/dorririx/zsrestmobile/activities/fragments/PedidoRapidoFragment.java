/*
 * Keeps the PLU keypad's two entries in two string builders, with a flag choosing which one the
 * digit, back and clear keys edit, and redraws both fields through showEntry after every change.
 * On OK, addProduto looks the PLU up in DbAdapter, runs the sale checks and has the product build
 * its Consumo; the listener then merges it into a like line through MainActivity or inserts it.
 * Finally it reloads MainActivity's consumoListAdapter, which this page shares with the activity
 * and attaches again on each resume. The entry is cleared on resume and after every added line.
 */
package pt.dorririx.zsrestmobile.activities.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MainActivity;
import pt.dorririx.zsrestmobile.databinding.FragmentPedidoRapidoBinding;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.Alerts;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

/**
 * PLU keyboard page of MainActivity's pager: the keypad types a product's PLU code (codigopp) and,
 * after tapping the quantity field, its quantity; OK adds the product to the current table with
 * that quantity (1 when none is typed) and the order lines are shown below. Tapping the PLU field
 * goes back to it, the clear key empties the field being typed and cancel empties both.
 */
public class PedidoRapidoFragment extends Fragment {

    /**
     * Null between onDestroyView and the next onCreateView; showEntry, onResume and the Consumo
     * listener check it because they can run while no view exists.
     */
    private FragmentPedidoRapidoBinding binding;
    /**
     * Only the digit keys append here, so a non-empty PLU is all digits.
     */
    private final StringBuilder plu = new StringBuilder();
    /**
     * Digits and at most one dot; a trailing dot still parses, so "5." becomes 5.0 in addProduto.
     */
    private final StringBuilder qtd = new StringBuilder();
    /**
     * Chooses the builder the keys edit through current(): false for the PLU, true for the
     * quantity.
     */
    private boolean editingQtd = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPedidoRapidoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView[] digits = {binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
                binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9};
        for (int i = 0; i < digits.length; i++) {
            // '0' + i gives each key's character, so digits[3] appends '3'; the array must list
            // the keys in this order.
            final char digit = (char) ('0' + i);
            digits[i].setOnClickListener(v -> {
                current().append(digit);
                showEntry();
            });
        }
        // Only the quantity takes decimals, and one dot at most.
        binding.btnDot.setOnClickListener(v -> {
            if (editingQtd && qtd.indexOf(".") < 0) {
                // A dot typed first becomes "0." rather than ".", which Double.parseDouble would
                // reject in addProduto.
                if (qtd.length() == 0) {
                    qtd.append('0');
                }
                qtd.append('.');
                showEntry();
            }
        });
        binding.btnback.setOnClickListener(v -> {
            StringBuilder field = current();
            // Back on an empty field only redraws.
            if (field.length() > 0) {
                field.deleteCharAt(field.length() - 1);
            }
            showEntry();
        });
        binding.btnClear.setOnClickListener(v -> {
            current().setLength(0);
            showEntry();
        });
        // Cancel empties both fields and puts the keys back on the PLU.
        binding.cancel.setOnClickListener(v -> clearEntry());

        // Field and caption share one listener, so a tap on either switches the field being
        // edited.
        View.OnClickListener editPlu = v -> {
            editingQtd = false;
            showEntry();
        };
        View.OnClickListener editQtd = v -> {
            editingQtd = true;
            showEntry();
        };
        binding.txtPLU.setOnClickListener(editPlu);
        binding.capPLU.setOnClickListener(editPlu);
        binding.txtQTD.setOnClickListener(editQtd);
        binding.capQTD.setOnClickListener(editQtd);

        binding.btnok.setOnClickListener(v -> addProduto());

        // Only the layout manager is set here; the adapter belongs to MainActivity and is attached
        // in onResume.
        binding.recyclerConsumoPlu.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        showEntry();
    }

    /**
     * Also called by MainActivity after the card picker closes: the entry starts over and the list
     * shows the lines of the table now current.
     */
    @Override
    public void onResume() {
        super.onResume();
        // MainActivity can call this directly, so the view may already be gone.
        if (binding == null) {
            return;
        }
        clearEntry();
        MainActivity activity = (MainActivity) requireActivity();
        // The activity's adapter is compared with the attached one and set only when they differ.
        if (binding.recyclerConsumoPlu.getAdapter() != activity.consumoListAdapter) {
            binding.recyclerConsumoPlu.setAdapter(activity.consumoListAdapter);
        }
        // The activity's adapter can still be null, and then nothing is reloaded.
        if (activity.consumoListAdapter != null) {
            activity.consumoListAdapter.reload();
        }
    }

    private StringBuilder current() {
        // For example, with editingQtd true the 7 key appends to qtd, and the PLU stays as it was.
        return editingQtd ? qtd : plu;
    }

    private void clearEntry() {
        plu.setLength(0);
        qtd.setLength(0);
        editingQtd = false;
        showEntry();
    }

    private void showEntry() {
        if (binding == null) {
            return;
        }
        // The activated state marks the field and caption the keys now edit; exactly one pair is
        // activated.
        binding.txtPLU.setText(plu);
        binding.txtQTD.setText(qtd);
        binding.txtPLU.setActivated(!editingQtd);
        binding.capPLU.setActivated(!editingQtd);
        binding.txtQTD.setActivated(editingQtd);
        binding.capQTD.setActivated(editingQtd);
    }

    /**
     * Runs the checks the product grid runs (under-age card, availability, bill already asked for)
     * and adds the line, or adds the quantity to a like line when grouping is on.
     */
    private void addProduto() {
        // OK with no PLU is ignored, even when a quantity is typed.
        if (plu.length() == 0) {
            return;
        }
        MainActivity activity = (MainActivity) requireActivity();
        DbAdapter db = DbAdapter.getInstance(activity);

        Produto produto = null;
        try {
            // A PLU too large for an int, such as 9999999999, throws, and it gets the same
            // not-found message as an unknown code.
            produto = db.getProductByPLU(Integer.parseInt(plu.toString()));
        } catch (NumberFormatException ignored) {
        }
        if (produto == null) {
            Global.getInstance().messageDialog(activity, R.string.msgProdutoNotFound, R.string.error);
            return;
        }
        final Produto prod = produto;
        // No typed quantity means 1; a typed "0" or "0." parses to 0 and is refused just below.
        double quantidade = 1;
        if (qtd.length() > 0) {
            quantidade = Double.parseDouble(qtd.toString());
        }
        if (quantidade <= 0) {
            UIToolkit.toast(activity, R.string.InvalidValueMsg);
            return;
        }

        // A table number above Global.minTableNumberCard is treated as a card: the offset is
        // subtracted before getCartao, so with an offset of 1000, table 1007 looks up 7.
        if (prod.getRestricted() == 1 && Global.getInstance().mesa > Global.minTableNumberCard) {
            Cartao cartao = db.getCartao(Global.getInstance().mesa - Global.minTableNumberCard);
            if (cartao != null && cartao.isRestricted() == 1) {
                Global.getInstance().messageDialog(activity, R.string.this_product_cant_be_sell_to_minors, R.string.WarningTitle);
                return;
            }
        }
        // Availability is checked for the whole quantity, not just one unit.
        if (!Global.isProductAvailable(activity, prod, quantidade)) {
            Global.getInstance().messageDialog(activity, R.string.ProdutoEsgotado, R.string.WarningTitle);
            return;
        }
        // A table whose bill was already asked for takes new lines only from an employee who has
        // permission 99.
        if (db.mesaHasContaPedida(Global.getInstance().mesa) && !Global.getInstance().empHasPermission(99)) {
            Global.getInstance().messageDialog(activity, R.string.no_permission, R.string.error);
            return;
        }

        // The remaining checks need the built Consumo's value, so they run in the listener;
        // onCancel does nothing and leaves the entry as typed.
        prod.toConsumo(activity, Global.getInstance().mesa, Global.getInstance().lugar, quantidade, false, false, null, null, new Produto.OnConsumoBuiltListener() {
            @Override
            public void onConsumoBuilt(Consumo consumo) {
                // A zero price is refused while PrecosZero is 0, unless the product's description
                // starts with "@".
                if (consumo.getValor() == 0.0 && Global.getInstance().PrecosZero == 0 && !prod.getDescricao().startsWith("@")) {
                    Global.getInstance().messageDialog(activity, R.string.precoZero, R.string.WarningTitle);
                    return;
                }
                if (!Global.validCardCredit(activity, consumo.getValor(), Global.getInstance().mesa)) {
                    Global.getInstance().messageDialog(activity, R.string.CardCreditLimitReached, R.string.WarningTitle);
                    return;
                }
                // Every line is unselected first, and the new line is selected only when
                // Global.isVertical is false.
                db.unselectAllConsumo();
                if (!Global.isVertical(activity)) {
                    consumo.setSelected(1);
                }

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
                // Grouping is on by default, and menus are never merged into an existing line.
                if (sharedPref.getBoolean("prefGroupConsumo", true) && db.hasSimilarConsumption(consumo) && !prod.isMenu()) {
                    // Used as an index into the lines getConsumoToDisplaySemServicos returns for
                    // the new line's table and seat; MainActivity then adds the new quantity to
                    // that line.
                    int lastIndex = db.getConsumptionPosition(consumo);
                    if (lastIndex >= 0) {
                        Consumo oldConsumo = db.getConsumoToDisplaySemServicos(consumo.getMesa(), consumo.getLugar(), false, false).get(lastIndex);
                        activity.onClickExistentConsumption(oldConsumo, lastIndex, consumo.getQtd());
                    }
                } else {
                    // Without grouping, or when no like line is found, the line is inserted with
                    // Alerts.ON.
                    db.insertConsumo(consumo, Alerts.ON);
                }
                activity.consumoListAdapter.reload();
                if (binding != null) {
                    // Scrolls to the last line; Math.max keeps the target at 0 when the list is
                    // empty.
                    binding.recyclerConsumoPlu.smoothScrollToPosition(Math.max(0, activity.consumoListAdapter.getItemCount() - 1));
                }
                UIToolkit.toast(activity, getString(R.string.Adicionado) + " " + consumo.getDescricao());
                // The entry starts over for the next product only after a line was added.
                clearEntry();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view so the listeners above see null rather than a destroyed layout.
        binding = null;
    }
}

package pt.dorririx.zsrestmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.adapters.ClientesSearchAdapter;
import pt.dorririx.zsrestmobile.api.ClientsComunicator;
import pt.dorririx.zsrestmobile.databinding.ActivitySelectClienteBinding;
import pt.dorririx.zsrestmobile.entidades.Cliente;
import pt.dorririx.zsrestmobile.entidades.Country;
import pt.dorririx.zsrestmobile.helpers.AsyncTaskRunner;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

/**
 * Asks for the customer of a payment: tax number (NIF), name, address and, for a foreign customer,
 * the country. Customers already on the server can be looked up by NIF or by name.
 *
 * Every extra the caller passed (parcial, numdocs, valorGratificacao, cartaoPrePago,
 * freebeeResponse, fastModeType, pago, PAYMENT_TRANSACTION_ID_KEY...) comes back in the result
 * intent, on OK and on cancel alike, because the callers read them in both cases. On OK the
 * result also carries "nome", "nif", "morada" and "pais" (the country code, empty for a national
 * customer).
 *
 * With "isModoCliente" the screen is being filled in by the customer, so the searches through the
 * server's customers are hidden. "nif" and "nome" extras prefill the form.
 */
public class SelectCliente extends AppCompatActivity {

    private ActivitySelectClienteBinding binding;
    /** The chosen country's code; empty while the customer is national (Portuguese). */
    private String pais = "";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectClienteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // Each field is prefilled only when its extra is present.
        if (intent.getStringExtra("nif") != null) binding.textNIF.setText(intent.getStringExtra("nif"));
        if (intent.getStringExtra("nome") != null) binding.txtNome.setText(intent.getStringExtra("nome"));

        if (intent.getBooleanExtra("isModoCliente", false)) {
            binding.SearchNif.setVisibility(View.GONE);
            binding.SearchName.setVisibility(View.GONE);
        }

        // A blank trimmed NIF marks the field instead of querying the server. The name search
        // follows the same rule.
        binding.SearchNif.setOnClickListener(v -> {
            String nif = text(binding.textNIF);
            if (nif.isEmpty()) {
                binding.textNIF.setError(getString(R.string.NIFIsEmpty));
                return;
            }
            searchClients(true, nif);
        });
        binding.SearchName.setOnClickListener(v -> {
            String nome = text(binding.txtNome);
            if (nome.isEmpty()) {
                binding.txtNome.setError(getString(R.string.RequiredFields));
                return;
            }
            searchClients(false, nome);
        });
        binding.SetNational.setOnClickListener(v -> selectCountry());
        binding.Confirmar.setOnClickListener(v -> confirm());
        binding.Cancelar.setOnClickListener(v -> cancel());

        // Back goes through cancel, so the caller's extras come back with RESULT_CANCELED, just as
        // with the Cancel button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cancel();
            }
        });
    }

    private static String text(EditText editText) {
        // The text is trimmed, and null text becomes empty, so callers only need to test isEmpty.
        return editText.getText() != null ? editText.getText().toString().trim() : "";
    }

    /**
     * The NIF is required. A foreign customer also needs a name and an address, which the
     * document must show when the NIF cannot identify them.
     */
    private void confirm() {
        // Errors from the previous attempt are cleared first, so only the field failing now shows
        // one.
        binding.textNIF.setError(null);
        binding.txtNome.setError(null);
        binding.txtMorada.setError(null);

        String nif = text(binding.textNIF);
        String nome = text(binding.txtNome);
        String morada = text(binding.txtMorada);
        // The fields are checked in order: NIF, then name, then address. Only the first one that
        // fails is marked.
        if (nif.isEmpty()) {
            binding.textNIF.setError(getString(R.string.NIFIsEmpty));
            return;
        }
        if (!pais.isEmpty()) {
            if (nome.isEmpty()) {
                binding.txtNome.setError(getString(R.string.RequiredFields));
                return;
            }
            if (morada.isEmpty()) {
                binding.txtMorada.setError(getString(R.string.RequiredFields));
                return;
            }
        }

        // These are put after the caller's extras, so they replace any "nif" or "nome" the caller
        // sent for prefill.
        Intent result = resultIntent();
        result.putExtra("nif", nif);
        result.putExtra("nome", nome);
        result.putExtra("morada", morada);
        result.putExtra("pais", pais);
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED, resultIntent());
        finish();
    }

    /**
     * A copy of the caller's extras, which the callers read back from the result.
     */
    private Intent resultIntent() {
        Intent result = new Intent();
        // Without caller extras, the result carries only what confirm adds.
        if (getIntent().getExtras() != null) result.putExtras(getIntent().getExtras());
        return result;
    }

    /**
     * Looks the customers up on the server off the main thread, then lists them; the one picked
     * fills the form.
     */
    private void searchClients(boolean byNif, String value) {
        // A new progress dialog opens for each search. The callback hides it first, whatever the
        // outcome.
        showProgress();
        new AsyncTaskRunner().executeAsync(
                () -> byNif
                        ? ClientsComunicator.getInstance().getClientsWithNif(this, value)
                        : ClientsComunicator.getInstance().getClientsWithName(this, value),
                clientes -> {
                    hideProgress();
                    // Once the screen is finishing, the result is dropped. The progress dialog has
                    // still been dismissed.
                    if (isFinishing()) return;
                    // null is a failed request; an empty list found nobody.
                    if (clientes == null) {
                        UIToolkit.toast(this, R.string.error);
                        return;
                    }
                    if (clientes.isEmpty()) {
                        UIToolkit.toast(this, R.string.empty);
                        return;
                    }
                    showClients(clientes);
                });
    }

    private void showClients(ArrayList<Cliente> clientes) {
        ClientesSearchAdapter adapter = new ClientesSearchAdapter(this, R.layout.search_client_item, clientes);
        new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                .setTitle(R.string.SelectClientResult)
                .setAdapter(adapter, (dialog, which) -> {
                    // Picking a customer fills NIF, name and address, and leaves pais as it was.
                    Cliente cliente = adapter.getItem(which);
                    binding.textNIF.setText(cliente.contribuinte);
                    binding.txtNome.setText(cliente.nome);
                    binding.txtMorada.setText(cliente.morada);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Lists the countries of the local table, narrowed to the names holding the typed text; the
     * one picked becomes the customer's country and is shown in the NIF caption.
     */
    private void selectCountry() {
        DbAdapter db = DbAdapter.getInstance(this);
        // Copied into a mutable list because the filter refills it in place. countries and names
        // must stay index-aligned, since a click reads countries by position.
        ArrayList<Country> countries = new ArrayList<>(db.getCountries(""));
        ArrayList<String> names = new ArrayList<>();
        for (Country c : countries) names.add(c.getName());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);

        EditText search = new EditText(this);
        search.setHint(R.string.MsgSelectCountry);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                .setTitle(R.string.TitleSelectCountry)
                .setView(content)
                .setNegativeButton(R.string.cancel, null)
                .create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lists are rebuilt together, so an adapter position still points at the same
                // country.
                countries.clear();
                countries.addAll(db.getCountries(s.toString().trim()));
                names.clear();
                for (Country c : countries) names.add(c.getName());
                adapter.notifyDataSetChanged();
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Country country = countries.get(position);
            // Portugal is the national country, returned empty like a customer with no country.
            pais = "PT".equalsIgnoreCase(country.getCode()) ? "" : country.getCode();
            // The caption shows the picked country's name, Portugal included, even though pais is
            // then empty.
            binding.captionNIF.setHint(getString(R.string.txtNIF) + " (" + country.getName() + ")");
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showProgress() {
        try {
            // If the dialog cannot be shown, the error is ignored and the search still goes ahead.
            progressDialog = new ProgressDialog(this, R.style.AppCompatDialogTheme_NoTitle);
            progressDialog.setMessage(getString(R.string.DownloadingClients) + "...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    private void hideProgress() {
        try {
            if (progressDialog != null) progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        // Cleared so a later hide does not dismiss the same dialog again.
        progressDialog = null;
    }
}

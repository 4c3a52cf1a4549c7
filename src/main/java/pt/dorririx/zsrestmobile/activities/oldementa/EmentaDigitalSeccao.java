/*
 * Lists the menu's sections for the active menu rule and lets the customer open a section or order
 * by voice. onCreate fits the layout to the window insets, builds one tappable row per section
 * from DbAdapter, and wires the floating button to the platform speech recognizer. A recognized
 * phrase comes back in onActivityResult, where getTokens splits it into quantities and
 * descriptions. Each description is then matched to products by database search or by edit
 * distance, and the matches are added to the global order through addProduto. The button is shown
 * only while connected and not in read-only mode.
 */
package pt.dorririx.zsrestmobile.activities.oldementa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.Insets;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;

import org.apache.commons.lang3.math.NumberUtils;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaPedido;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.EmentaRegra;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class EmentaDigitalSeccao extends EmentaBaseActivity {
    private ArrayList<EmentaSeccao> seccoes;
    /**
     * Replaced in loadSeccoes by the rule returned from Global.getEmentaRegra. Its price level is
     * then used for every product lookup and passed to the screens opened from here.
     */
    private EmentaRegra regra = new EmentaRegra();
    private FloatingActionButton fab;
    /**
     * Request code that ties the recognizer's result back to its branch in onActivityResult.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_ementa_digital_seccao);

        final View root = findViewById(R.id.root);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            // Top padding is kept as laid out, while left, right and bottom padding take the bar
            // and cutout sizes so the rows stay clear of them.
            root.setPadding(insets.left,
                    root.getPaddingTop(),
                    insets.right,
                    insets.bottom);

            View fabView = findViewById(R.id.fab);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fabView.getLayoutParams();
            // The button's margins are raised by the right and bottom insets so it sits clear of
            // the navigation bar.
            layoutParams.rightMargin += insets.right;
            layoutParams.bottomMargin += insets.bottom;
            fabView.setLayoutParams(layoutParams);

            return WindowInsetsCompat.CONSUMED;
        });

        // Fills the section rows and sets regra, whose price level later taps and voice orders
        // rely on.
        loadSeccoes();

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(v -> {
            // Asks for free-form recognition in the device's default locale; the prompt text is
            // shown by the recognizer while it listens.
            final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Diga o seu pedido...");
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                // When no app on the device handles the recognize-speech intent,
                // startActivityForResult throws and the user only gets a toast.
                UIToolkit.toast(this, "Speech not supported!");
            }
        });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                EmentaDigitalOld.hideEmentaActionBar(EmentaDigitalSeccao.this);
                finishAfterTransition();
            }
        });
    }

    /**
     * Parallel lists filled by getTokens: the quantity at index i belongs to the description at
     * index i, and as getTokens fills them qtd is never shorter than descricao.
     */
    public static class Tokens {
        private ArrayList<Integer> qtd;
        private ArrayList<String> descricao;

        public ArrayList<Integer> getQtd() {
            return qtd;
        }

        public void setQtd(ArrayList<Integer> qtd) {
            this.qtd = qtd;
        }

        public ArrayList<String> getDescricao() {
            return descricao;
        }

        public void setDescricao(ArrayList<String> descricao) {
            this.descricao = descricao;
        }
    }

    /**
     * Case-insensitive Levenshtein edit distance, the smallest count of single-character
     * insertions, deletions and substitutions that turns a into b. It keeps one row of
     * b.length()+1 costs instead of a full table. For "ab" and "b" the row starts [0,1] and
     * becomes [1,1] after 'a'. After 'b', the diagonal match gives costs[1] = 1, so the result is
     * 1.
     */
    public static int distance(String a, String b) {
        a = a.toLowerCase();
        b = b.toLowerCase();
        int[] costs = new int[b.length() + 1];
        for (int j = 0; j < costs.length; j++)
            costs[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            costs[0] = i;
            // nw holds the previous row's value at j-1, the diagonal cell, saved before that slot
            // is overwritten.
            int nw = i - 1;
            for (int j = 1; j <= b.length(); j++) {
                // The new cell is the cheaper of two options: a deletion or insertion (a neighbour
                // plus one), or a match or substitution (the diagonal, plus one only when the
                // characters differ).
                int cj = Math.min(1 + Math.min(costs[j], costs[j - 1]), a.charAt(i - 1) == b.charAt(j - 1) ? nw : nw + 1);
                nw = costs[j];
                costs[j] = cj;
            }
        }
        return costs[b.length()];
    }

    /**
     * Splits a spoken order on single spaces into quantities and descriptions. The Portuguese
     * number words for one to nine become digits. A numeric token closes the pending description
     * and records a quantity, while other words are joined into the pending description. A
     * description with no number before it gets quantity 1, and a trailing "s" is dropped so
     * plurals match singular names. "dois cafés uma água" gives qtd [2, 1] and descricao ["café",
     * "água"]. "café 2" gives qtd [1, 2] with only "café", so the 2 has no description.
     */
    private Tokens getTokens(String tokensStr) {
        final String[] nums = {"um", "uma", "dois", "duas", "tres", "três", "quatro", "cinco", "seis", "sete", "oito", "nove"};
        final String[] nums2 = {"1", "1", "2", "2", "3", "3", "4", "5", "6", "7", "8", "9"};
        final Tokens tokens = new Tokens();
        final ArrayList<Integer> qtd = new ArrayList<>();
        final ArrayList<String> desc = new ArrayList<>();
        final StringBuilder s = new StringBuilder();
        final String[] split = tokensStr.trim().split(" ");
        for (String v : split) {
            int count = 0;
            // count runs in step with i, so a matched word maps to the digit at the same index of
            // nums2. Once replaced, v is a digit and no later word in the table matches it.
            for (int i = 0; i < 12; i++) {
                if (v.equals(nums[i])) {
                    v = nums2[count];
                }
                count++;
            }
            if (NumberUtils.isNumber(v)) {
                if (!s.toString().isEmpty()) {
                    // Equal sizes mean no quantity was recorded for the description being closed,
                    // so 1 is filled in first. This keeps qtd ahead of desc before each
                    // description is added.
                    if (qtd.size() == desc.size()) {
                        qtd.add(1);
                    }
                    if (s.toString().endsWith("s")) {
                        s.delete(s.length() - 1, s.length());
                    }
                    desc.add(s.toString());
                }

                // Only a numeric token reaches here; a decimal one is truncated to a whole quantity.
                final int i = NumberUtils.createNumber(v).intValue();
                qtd.add(i);
                s.setLength(0);
            } else {
                if (s.toString().isEmpty()) {
                    s.append(v);
                } else {
                    s.append(" ");
                    s.append(v);
                }
            }
        }
        // The words left after the last number form the final description, with the same default
        // quantity and plural trimming as inside the loop.
        final String last = s.toString();
        if (!last.isEmpty()) {
            if (qtd.size() == desc.size()) {
                qtd.add(1);
            }
            if (last.endsWith("s")) {
                desc.add(last.substring(0, last.length() - 1));
            } else {
                desc.add(last);
            }
        }

        tokens.setDescricao(desc);
        tokens.setQtd(qtd);
        return tokens;
    }

    /**
     * Builds an order line from the product: its family, the section that family belongs to
     * (looked up from the database), its code, and its name in the current language. The line goes
     * to the global order with quantity q, and a toast confirms it with the general translation
     * for "adicionado", the quantity and the name.
     */
    private void addProduto(EmentaProduto p, int q) {
        final EmentaPedido pedido = new EmentaPedido();
        pedido.setFamilia(p.getFamilia());
        pedido.setSeccao(DbAdapter.getInstance(this).getSeccaoEmentaFromFamilia(p.getFamilia()));
        pedido.setCodigo(p.getCod_produto());
        pedido.setDescricao(p.getNomeTraducao(id_country));
        Global.getInstance().addPedidoEmenta(this, id_country, pedido, q);
        UIToolkit.toast(this, DbAdapter.getInstance(this).getTraducaoGeral(id_country, "adicionado", getString(R.string.Adicionado)) + ": " + q + " " + pedido.getDescricao());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition, or one with no data, returns here without any message.
        if (resultCode == RESULT_OK && data != null) {
            boolean resultado = false;
            switch (requestCode) {
                case REQ_CODE_SPEECH_INPUT: {
                    final ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Recognizer results are ordered by confidence, so only the top hypothesis is
                    // parsed.
                    final Tokens tokens = getTokens(result.get(0));
                    int descIndex = 0;
                    // All products are read once, for the fuzzy fallback, rather than once per
                    // description.
                    final ArrayList<EmentaProduto> produtos = DbAdapter.getInstance(this).getAllEmentaProdutos();
                    // descIndex runs alongside the descriptions so each one is paired with its quantity
                    // by index.
                    for (String desc : tokens.getDescricao()) {
                        final ArrayList<EmentaProduto> l = new ArrayList<>();
                        final ArrayList<EmentaProduto> search = DbAdapter.getInstance(this).getEmentaProdutosBySearch(desc);

                        if (!search.isEmpty()) {
                            for (EmentaProduto emp : search) {
                                // Each search hit is reloaded by code and family with the rule's
                                // price level, so the product carries the active rule's price
                                // level.
                                final EmentaProduto produto = DbAdapter.getInstance(this).getEmentaProduto(emp.getCod_produto(), emp.getFamilia(), false, regra.getPvp());
                                l.add(produto);
                            }
                        } else {
                            // no direct match: fall back to fuzzy matching on the product name
                            for (EmentaProduto emp : produtos) {
                                // A name matches when its edit distance to the description is at
                                // most its length divided by 1.6. For an 8-letter name the limit
                                // is 5.0, so up to 5 edits pass. The comparison uses the
                                // untranslated product name, and every product within the limit is
                                // kept.
                                if (distance(desc, emp.getProduto()) <= (emp.getProduto().length() / 1.6)) {
                                    final EmentaProduto produto = DbAdapter.getInstance(this).getEmentaProduto(emp.getCod_produto(), emp.getFamilia(), false, regra.getPvp());
                                    l.add(produto);
                                }
                            }
                        }

                        // One match is ordered at once and several open a choice dialog. With no
                        // match nothing is added and resultado keeps its value.
                        if (!l.isEmpty()) {
                            if (l.size() == 1) {
                                addProduto(l.get(0), tokens.getQtd().get(descIndex));
                            } else {
                                // Copied to a final local so the dialog callback keeps this
                                // description's quantity after descIndex moves on.
                                final int qtdEscolhida = tokens.getQtd().get(descIndex);
                                final ArrayList<String> choices = new ArrayList<>();
                                for (EmentaProduto p : l) {
                                    choices.add(String.valueOf(tokens.getQtd().get(descIndex)) + " " + p.getProduto());
                                }
                                final CharSequence[] charSequence = choices.toArray(new CharSequence[choices.size()]);
                                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatDialogTheme);
                                builder.setTitle(R.string.chooseProduct);
                                // Not cancelable, so the dialog closes through a pick. The pick
                                // dismisses it and orders the chosen product with the captured
                                // quantity; which indexes l, whose order matches the choices.
                                builder.setCancelable(false);
                                builder.setSingleChoiceItems(charSequence, -1, (dialog, which) -> {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        Logger.w(e);
                                    }
                                    addProduto(l.get(which), qtdEscolhida);
                                });
                                // The show call goes through ExtensionsKt.launchOnResumed, and any
                                // exception from show is ignored, so a dialog that fails to show
                                // orders nothing. Each description with several matches gets its
                                // own dialog.
                                ExtensionsKt.launchOnResumed(this, () -> {
                                    try {
                                        builder.show();
                                    } catch (Exception e) {

                                    }
                                    return Unit.INSTANCE;
                                });
                            }
                            // Set as soon as a description has at least one match, even before a
                            // dialog choice is made. The not-found toast therefore appears only
                            // when no description matched anything.
                            resultado = true;
                        }
                        descIndex++;
                    }

                    if (!resultado) {
                        UIToolkit.toast(EmentaDigitalSeccao.this, "Produto não encontrado!");
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EmentaDigitalOld.setEmentaActionBar(this, id_country, null);
    }

    @Override
    protected void idleTime() {
        final Intent intent = new Intent(getApplicationContext(), EmentaDigitalOld.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reverse slide pair is used when leaving, mirroring the pair set in onCreate.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Picks the menu rule through Global.getEmentaRegra from all stored rules. It then loads that
     * rule's menu sections at its price level and inflates one row per section into seccaoList.
     */
    private void loadSeccoes() {
        if (seccoes != null) {
            seccoes.clear();
        }

        regra = Global.getEmentaRegra(this, DbAdapter.getInstance(this).getEmentasRegras());
        seccoes = DbAdapter.getInstance(this).getSeccoes(regra.getEmenta(), regra.getPvp());
        final LinearLayoutCompat seccaoList = findViewById(R.id.seccaoList);
        for (final EmentaSeccao seccao : seccoes) {
            final RelativeLayout seccaoLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.seccao_layout, null);
            // Blocking descendant focus keeps focus on the row itself rather than on its image and
            // text.
            seccaoLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            final ImageView imgBack = seccaoLayout.findViewById(R.id.imgback);
            if (seccao.getImgSeccao() != null) {
                imgBack.setImageBitmap(seccao.getImgSeccao());
            } else {
                imgBack.setImageBitmap(null);
            }

            final TextView txtSeccao = seccaoLayout.findViewById(R.id.txtSeccao);
            // Without a country the untranslated description is shown; in both branches a space is
            // appended.
            if (id_country == null) {
                txtSeccao.setText(seccao.getDescricao() + " ");
            } else {
                txtSeccao.setText(seccao.getDescricaoTraducao(id_country) + " ");

            }

            seccaoLayout.setOnClickListener(v -> {
                // A section with exactly one family skips the family screen and opens its products
                // directly, passing that family's id. Null or several families go to the family
                // list. Both targets receive the section code and the rule's price level and share
                // the image and title as scene transition elements, but the image's transition
                // name differs between them.
                if (seccao.getFamilias() != null && seccao.getFamilias().size() == 1) {
                    EmentaDigitalOld.hideEmentaActionBar(EmentaDigitalSeccao.this);
                    final EmentaFamilia fam = seccao.getFamilias().get(0);
                    final Intent intent = new Intent(EmentaDigitalSeccao.this, EmentaDigitalProdutos.class);
                    intent.putExtra("id_country", id_country);
                    intent.putExtra("id_seccao", seccao.getCodigo());
                    intent.putExtra("id_fam", fam.getCodigo());
                    intent.putExtra("pvp", regra.getPvp());
                    ActivityCompat.startActivity(EmentaDigitalSeccao.this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(EmentaDigitalSeccao.this, Pair.create((View) imgBack, "transImagem"), new Pair<View, String>(txtSeccao, "transSeccao")).toBundle());
                } else {
                    EmentaDigitalOld.hideEmentaActionBar(EmentaDigitalSeccao.this);
                    final Intent intent = new Intent(EmentaDigitalSeccao.this, EmentaDigitalFamilia.class);
                    intent.putExtra("id_country", id_country);
                    intent.putExtra("id_seccao", seccao.getCodigo());
                    intent.putExtra("pvp", regra.getPvp());
                    ActivityCompat.startActivity(EmentaDigitalSeccao.this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(EmentaDigitalSeccao.this, Pair.create((View) imgBack, "transSeccaoImg"), new Pair<View, String>(txtSeccao, "transSeccao")).toBundle());
                }
            });

            seccaoList.addView(seccaoLayout);
        }
    }

    @Override
    public void onConnectionStatusChanged(boolean isConnected) {
        super.onConnectionStatusChanged(isConnected);
        if (isConnected) {
            fab.setVisibility(!readOnlyMode ? View.VISIBLE : View.GONE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }
}

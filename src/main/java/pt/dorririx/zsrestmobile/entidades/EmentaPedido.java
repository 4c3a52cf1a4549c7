/*
 * Holds one order item's data (code, description, half-dose flag, section, family, comments,
 * complementares, niveismenu) and runs two selection dialogs for it. SelectGroupOptions loads an
 * option group through DbAdapter by its code, lists the option texts in the given language in a
 * multi-choice dialog, and passes the checked options to the listener as EmentaComment objects.
 * SelectComplementares loads the Produto whose code matches this item's codigo and splits its
 * complementares into optional and mandatory ones. It lists the optional ones with prices, keeps
 * the OK button within the product's min/max count, and passes mandatory plus checked items to the
 * listener. Both dialogs are shown through ExtensionsKt.launchOnResumed.
 */
package pt.dorririx.zsrestmobile.entidades;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;

public class EmentaPedido {
    /**
     * Formats complementar prices with the device's default locale; transient keeps it out of the
     * object's serialized state.
     */
    final transient NumberFormat df = DecimalFormat.getInstance(Locale.getDefault());
    int codigo;
    String descricao;
    private boolean isMeiaDose;
    private int seccao;
    private int familia;
    private ArrayList<EmentaComment> comments;
    private ArrayList<ProdutoComplementar> complementares;

    private ArrayList<NiveisMenu> niveismenu;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public boolean isMeiaDose() {
        return isMeiaDose;
    }

    public void setMeiaDose(boolean meiaDose) {
        isMeiaDose = meiaDose;
    }

    public int getSeccao() {
        return seccao;
    }

    public void setSeccao(int seccao) {
        this.seccao = seccao;
    }

    public int getFamilia() {
        return familia;
    }

    public void setFamilia(int familia) {
        this.familia = familia;
    }

    public ArrayList<EmentaComment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<EmentaComment> comments) {
        this.comments = comments;
    }

    public ArrayList<ProdutoComplementar> getComplementares() {
        return complementares;
    }

    public void setComplementares(ArrayList<ProdutoComplementar> complementares) {
        this.complementares = complementares;
    }

    public ArrayList<NiveisMenu> getNiveismenu() {
        return niveismenu;
    }

    public void setNiveismenu(ArrayList<NiveisMenu> niveismenu) {
        this.niveismenu = niveismenu;
    }

    /**
     * The listener gets an empty list at once when the group is missing or has no options, the
     * checked options on OK, and an empty list on Cancel. The dialog is cancelable and no cancel
     * listener is set, so closing it with back or an outside touch reports nothing.
     */
    public void SelectGroupOptions(FragmentActivity baseActivity, String idioma, int codigogrupo, final Global.OnAddCommentListener addCommentListener) {
        GrupoOpcoes grupoOpcoes = DbAdapter.getInstance(baseActivity).getGrupo(codigogrupo);

        if (grupoOpcoes == null || grupoOpcoes.getOpcoes().isEmpty()) {
            addCommentListener.OnAddComment(new ArrayList<EmentaComment>());
            return;
        }

        ArrayList<EmentaComment> opcaoescomentarios = new ArrayList<>();
        ArrayList<CharSequence> opcoesCharSequence = new ArrayList<>();
        // The label list and the comment list are filled in the same order, so dialog index i maps
        // to opcaoescomentarios.get(i). Each comment keeps the untranslated descricao and also the
        // text in the requested language.
        for (GrupoOpcoes.Opcao opcao : grupoOpcoes.getOpcoes()) {
            opcoesCharSequence.add(opcao.getDescricaoTraducao(idioma));

            EmentaComment comm = new EmentaComment();
            comm.setCodigo(opcao.getCodigo());
            comm.setGrupo(opcao.getGrupo());
            comm.setDescricao(opcao.getDescricao());
            comm.setDescricaoTraducao(opcao.getDescricaoTraducao(idioma));
            opcaoescomentarios.add(comm);
        }
        // Mirrors the dialog's checked state. Passing null as the initial checked array in
        // setMultiChoiceItems means every box starts unchecked, which matches the all-false
        // default of this array.
        final boolean[] checkboxes = new boolean[opcoesCharSequence.size()];
        CharSequence[] comentarios = opcoesCharSequence.toArray(new CharSequence[opcoesCharSequence.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity, R.style.AppCompatDialogTheme);
        builder.setTitle(grupoOpcoes.getDescricaoTraducao(idioma));
        builder.setCancelable(true);
        builder.setMultiChoiceItems(comentarios, null, (dialog, which, isChecked) -> checkboxes[which] = isChecked);
        // The button label comes from getTraducaoGeral under the key "ok", with the R.string.ok
        // text passed alongside.
        builder.setPositiveButton(DbAdapter.getInstance(baseActivity).getTraducaoGeral(idioma, "ok", baseActivity.getString(R.string.ok)), (dialog, which) -> {
            ArrayList<EmentaComment> cmp = new ArrayList<>();
            // Collects the checked options in display order. For example, with three options and
            // boxes 0 and 2 checked, the listener receives [option 0, option 2].
            for (int i = 0; i < checkboxes.length; i++) {
                if (checkboxes[i]) {
                    cmp.add(opcaoescomentarios.get(i));
                }
            }
            if (addCommentListener != null) {
                addCommentListener.OnAddComment(cmp);
            }
            try {
                dialog.dismiss();
            } catch (Exception eee) {
            }
        });
        // Cancel reports an empty list, so the caller receives the same result as an OK with
        // nothing checked.
        builder.setNegativeButton(DbAdapter.getInstance(baseActivity).getTraducaoGeral(idioma, "cancel", baseActivity.getString(R.string.cancel)), (dialog, which) -> {
            addCommentListener.OnAddComment(new ArrayList<>());
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        });
        // Any exception from show() is swallowed, in which case the listener is never called. The
        // lambda returns Unit.INSTANCE because it implements a Kotlin function type.
        ExtensionsKt.launchOnResumed(baseActivity, () -> {
            try {
                builder.show();
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        });

    }

    /**
     * Every path calls the listener with the same fixed extra arguments (0, null, 1, 0, false),
     * except Cancel, which only dismisses. A missing product or one without complementares reports
     * an empty list without showing a dialog.
     */
    public void SelectComplementares(FragmentActivity baseActivity, String idioma, Produto.OnComplementaresSelectListener complementaresSelectListener) {
        final Produto prod = DbAdapter.getInstance(baseActivity).getProduct(getCodigo());
        if (prod != null && !prod.getComplementares().isEmpty()) {
            ArrayList<ProdutoComplementar> lista = prod.getComplementares();
            ArrayList<CharSequence> opcoesCharSequence = new ArrayList<>();
            ArrayList<Integer> opcoesComplementar = new ArrayList<>();
            ArrayList<ProdutoComplementar> obrigatorios = new ArrayList<>();
            if (!lista.isEmpty()) {
                for (ProdutoComplementar item : lista) {
                    // Resets each item's selected quantity to 0.0 before the dialog. Only items
                    // checked on OK get a quantity set again.
                    item.setQtdSelected(0.0);
                    // Obrigatorio 0 marks an item as optional and offers it in the dialog. Any
                    // other value makes it mandatory, so it is always added to the result without
                    // asking.
                    if (item.getObrigatorio() == 0) {
                        double preco;
                        // The displayed price is the unit price when qtd is below 2. Otherwise it
                        // is the unit price times fixed_qtd, rounded to 2 decimals. For example,
                        // preco 1.25 with fixed_qtd 3 shows 3.75. The price suffix appears only
                        // when the price is above 0.
                        if (item.getQtd() < 2) {
                            preco = item.getPreco();
                        } else {
                            preco = Global.round(item.getPreco() * item.getFixed_qtd(), 2);
                        }
                        opcoesCharSequence.add(item.getDescricaoTraducao(idioma) + (preco > 0 ? " (" + df.format(preco) + " " + Global.getInstance().MOEDA + ")" : ""));
                        // Keeps each label's product code at the same index, so the OK handler can
                        // find the ProdutoComplementar for a checked box.
                        opcoesComplementar.add(item.getCodigo());
                    } else {
                        obrigatorios.add(item);
                    }
                }
            }
            // Shows the dialog only when there is at least one optional item. With only mandatory
            // items, those are reported straight away; with none, an empty list is reported.
            if (!opcoesCharSequence.isEmpty()) {
                final boolean[] checkboxes = new boolean[opcoesCharSequence.size()];
                CharSequence[] comentarios = opcoesCharSequence.toArray(new CharSequence[opcoesCharSequence.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity, R.style.AppCompatDialogTheme);
                builder.setTitle(DbAdapter.getInstance(baseActivity).getTraducaoGeral(idioma, "complementares", baseActivity.getString(R.string.escolhaComplementares)));
                // Not cancelable, so the dialog closes only through its OK or Cancel buttons.
                builder.setCancelable(false);
                // On every toggle the checked boxes are counted again, and OK is enabled only
                // while the count lies within [min, max], where a bound of 0 means no limit. For
                // example, with min 1 and max 2, zero or three checks disable OK, and one or two
                // enable it.
                builder.setMultiChoiceItems(comentarios, null, (dialog, which, isChecked) -> {
                    checkboxes[which] = isChecked;

                    int selectedCount = 0;
                    for (boolean checked : checkboxes) {
                        if (checked) {
                            selectedCount++;
                        }
                    }

                    // Check if min_complementos or max_complementos conditions are not met
                    boolean shouldDisablePositiveButton = (prod.getMin_complementos() > 0 && selectedCount < prod.getMin_complementos()) ||
                            (prod.getMax_complementos() > 0 && selectedCount > prod.getMax_complementos());
                    // Get the AlertDialog instance
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    // Set the enabled state of the positive (OK) button
                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setEnabled(!shouldDisablePositiveButton);


                });
                // Builds the result with the mandatory items first, then the checked optional ones
                // in display order. A checked item gets QtdSelected 1 when its qtd is below 2,
                // otherwise its fixed_qtd.
                builder.setPositiveButton(DbAdapter.getInstance(baseActivity).getTraducaoGeral(idioma, "ok", baseActivity.getString(R.string.ok)), (dialog, which) -> {
                    ArrayList<ProdutoComplementar> cmp = new ArrayList<>();
                    cmp.addAll(obrigatorios);
                    for (int i = 0; i < checkboxes.length; i++) {
                        if (checkboxes[i]) {
                            int codigo = opcoesComplementar.get(i);
                            // Matches by codigo and stops at the first hit, so if two
                            // complementares share a code, the earlier one in the list is used
                            // each time.
                            for (ProdutoComplementar compl : lista) {
                                if (compl.getCodigo() == codigo) {
                                    if (compl.getQtd() < 2) {
                                        compl.setQtdSelected(1);
                                    } else {
                                        compl.setQtdSelected( compl.getFixed_qtd());
                                    }
                                    cmp.add(compl);
                                    break;
                                }
                            }
                        }
                    }
                    complementaresSelectListener.onComplementaresSelected(0, cmp,null, 1, 0, false);
                });
                builder.setNegativeButton(DbAdapter.getInstance(baseActivity).getTraducaoGeral(idioma, "cancel", baseActivity.getString(R.string.cancel)), (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                });
                // The button is disabled only after show(), because AlertDialog creates its
                // buttons when it is shown. With min above 0 and nothing checked yet, OK starts
                // disabled; the toggle handler updates it from then on.
                ExtensionsKt.launchOnResumed(baseActivity, () -> {
                    try {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // Disable the positive (OK) button if min_complementos > 0
                        if (prod.getMin_complementos() > 0) {
                            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            positiveButton.setEnabled(false);
                        }
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                });

            } else if (!obrigatorios.isEmpty()) {
                // Passes a copy, so the listener's list is separate from the obrigatorios list.
                complementaresSelectListener.onComplementaresSelected(0, new ArrayList<>(obrigatorios), null, 1, 0, false);
            } else {
                complementaresSelectListener.onComplementaresSelected(0, new ArrayList<>(), null, 1, 0, false);
            }
        } else {
            complementaresSelectListener.onComplementaresSelected(0, new ArrayList<>(), null, 1, 0, false);
        }

    }

}

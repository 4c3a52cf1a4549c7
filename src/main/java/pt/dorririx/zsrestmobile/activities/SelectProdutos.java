/*
 * Splits a table's consumption items between two lists, orig (not selected) and dest (selected),
 * by tapping rows, and returns the selection through Global.selectDest with RESULT_OK. Intent
 * extras set the table (mesa, which must be non-zero), the seat (lugar), whether prices and totals
 * are shown, and whether quantities may be split. loadFromOrig makes the screen work on a copy of
 * Global.selectOrig instead of the database. AddConsumo and RemoveConsumo move items: with
 * allowQtdChange they split or merge quantities by id, otherwise they move whole items with their
 * child items. Every move ends by notifying both adapters and calling updateTotalViews, which
 * sorts the lists again and recomputes both totals.
 */
package pt.dorririx.zsrestmobile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.adapters.SelectProdutosAdapter;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter;

public class SelectProdutos extends LanguagePackActivity {
    ListView lvDest;
    ListView lvOrig;
    SelectProdutosAdapter adDest;
    SelectProdutosAdapter adOrig;
    ArrayList<Consumo> dest;
    ArrayList<Consumo> orig;
    private View btnAccept;
    /**
     * Table number from the intent; 0 closes the activity before anything is loaded.
     */
    int mesa = 0;
    int lugar = 0;
    boolean showPrecos = true;
    /**
     * When false, items move whole, together with every item linked below them through parent, and
     * updateItems rearranges the lists on each refresh.
     */
    boolean allowQtdChange = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_produtos);
        View mainView = findViewById(R.id.root);
        // The original padding is captured once, so each insets pass adds to it instead of piling
        // up.
        final int paddingLeft = mainView.getPaddingLeft();
        final int paddingTop = mainView.getPaddingTop();
        final int paddingRight = mainView.getPaddingRight();
        final int paddingBottom = mainView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() |
                            WindowInsetsCompat.Type.displayCutout());
            mainView.setPadding(
                    paddingLeft + insets.left,
                    paddingTop + insets.top,
                    paddingRight + insets.right,
                    paddingBottom + insets.bottom);
            // Returning CONSUMED keeps the insets from reaching child views, since this view has
            // already padded for them.
            return WindowInsetsCompat.CONSUMED;
        });

        boolean loadFromOrig = this.getIntent().getBooleanExtra("loadFromOrig", false);
        showPrecos = this.getIntent().getBooleanExtra("showPrecos", true);
        allowQtdChange = this.getIntent().getBooleanExtra("allowQtdChange", true);
        mesa = this.getIntent().getIntExtra("mesa", 0);
        lugar = this.getIntent().getIntExtra("lugar", 0);
        if (mesa == 0) {
            finish();
            return;
        }
        // A fresh start loads from the database and publishes both lists on Global; a restore
        // reuses both published lists; in loadFromOrig mode orig is copied from Global and dest
        // starts empty.
        if (savedInstanceState == null && !loadFromOrig) {
            orig = DbAdapter.getInstance(this).getConsumoToDisplay(mesa, lugar, false, false);
            dest = new ArrayList<>();
            // In this branch Global.selectDest is the same list object as dest, so every move is
            // visible there even if the user cancels.
            Global.getInstance().selectOrig = orig;
            Global.getInstance().selectDest = dest;
        } else if (!loadFromOrig) {
            orig = Global.getInstance().selectOrig;
            dest = Global.getInstance().selectDest;
        } else {
            orig = new ArrayList<>();
            dest = new ArrayList<>();
            // Only the contents are copied, so moves here leave the list in Global.selectOrig
            // unchanged, though the Consumo objects themselves are shared.
            orig.addAll(Global.getInstance().selectOrig);
        }
        adOrig = new SelectProdutosAdapter(this, mesa, lugar, orig, showPrecos);
        adDest = new SelectProdutosAdapter(this, mesa, lugar, dest, showPrecos);
        lvOrig = (ListView) findViewById(R.id.listView1);
        lvDest = (ListView) findViewById(R.id.listView2);
        lvOrig.setAdapter(adOrig);
        lvDest.setAdapter(adDest);
        lvOrig.setOnItemClickListener((parent, view, position, id) -> {
            Consumo consumo = orig.get(position);
            // Quantities of 1 or less, and the whole-item mode, move the full quantity at once;
            // anything larger asks for an amount.
            if (consumo.getQtd() <= 1 || !allowQtdChange) {
                AddConsumo(consumo, consumo.getQtd());
                adOrig.notifyDataSetChanged();
                adDest.notifyDataSetChanged();
                updateTotalViews();
            } else
                NumberPickerDialogFragment.Companion.show(this, getString(R.string.ModificarQtd), 0.0, 0, "", false, true, value -> {
                    // Accepted amounts lie in (0, qtd]. With qtd 3, entering 2 moves two units and
                    // leaves one, while 0 or 4 only shows a toast.
                    if (value > 0 && value <= consumo.getQtd()) {
                        AddConsumo(consumo, value);
                        adOrig.notifyDataSetChanged();
                        adDest.notifyDataSetChanged();
                        updateTotalViews();
                    } else {
                        UIToolkit.toast(this, R.string.InvalidValueMsg);
                    }
                });
        });
        // Tapping a selected row sends its full quantity back to orig.
        lvDest.setOnItemClickListener((adapterView, view, i, l) -> {
            Consumo consumo = dest.get(i);
            RemoveConsumo(consumo);
            adOrig.notifyDataSetChanged();
            adDest.notifyDataSetChanged();
            updateTotalViews();
        });
        if (showPrecos) {
            findViewById(R.id.ItemTotal).setVisibility(View.VISIBLE);
            findViewById(R.id.ItemTotal1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ItemTotal).setVisibility(View.GONE);
            findViewById(R.id.ItemTotal1).setVisibility(View.GONE);
        }
        btnAccept = findViewById(R.id.Confirmar);
        ImageButton btnCancel = (ImageButton) findViewById(R.id.Cancelar);
        ImageButton btnAdd = (ImageButton) findViewById(R.id.AddAll);
        ImageButton btnRm = (ImageButton) findViewById(R.id.RmAll);
        btnAdd.setOnClickListener(view -> {
            // In loadFromOrig mode, Add all replaces dest with a fresh copy of Global.selectOrig
            // and empties orig instead of moving items one by one.
            if (loadFromOrig) {
                dest.clear();
                dest.addAll(Global.getInstance().selectOrig);
                Global.getInstance().selectDest = dest;
                orig.clear();
            } else {
                // Iterates over a copy because AddConsumo removes from orig.
                ArrayList<Consumo> tmp = new ArrayList<>(orig);
                for (Consumo o : tmp) {
                    AddConsumo(o, o.getQtd());
                }
            }
            adOrig.notifyDataSetChanged();
            adDest.notifyDataSetChanged();
            updateTotalViews();
            btnAccept.setEnabled(true);
        });
        btnRm.setOnClickListener(view -> {
            // Remove all restores orig from Global.selectOrig and empties dest, the reverse of Add
            // all.
            if (loadFromOrig) {
                orig.clear();
                orig.addAll(Global.getInstance().selectOrig);
                dest.clear();
                Global.getInstance().selectDest = dest;
            } else {
                ArrayList<Consumo> tmp = new ArrayList<>(dest);
                for (Consumo o : tmp) {
                    RemoveConsumo(o);
                }
            }
            adOrig.notifyDataSetChanged();
            adDest.notifyDataSetChanged();
            updateTotalViews();
        });
        btnAccept.setOnClickListener(view -> {
            // An empty selection is refused with a toast, and the screen stays open.
            if (dest == null || dest.isEmpty()) {
                UIToolkit.toast(this, R.string.title_activity_select_produtos);
                return;
            }
            Global.getInstance().selectDest = dest;
            this.setResult(RESULT_OK);
            finish();
        });
        btnCancel.setOnClickListener(view -> {
            this.setResult(RESULT_CANCELED);
            finish();
        });
        updateTotalViews();
    }

    /**
     * Linear search that returns the first item with this id, or null when none matches; used to
     * merge split quantities into an existing row.
     */
    public Consumo getConsumo(int id, ArrayList<Consumo> array) {
        for (Consumo c : array) {
            if (c.getId() == id)
                return c;
        }
        return null;
    }

    public void sortById(ArrayList<Consumo> array) {
        // Ascending by id; Collections.sort is stable, so items with the same id keep their
        // relative order.
        Collections.sort(array, Comparator.comparingInt(Consumo::getId));
    }

    // True when no item of the list has this one as parent
    public boolean isChildless(Consumo consumo, ArrayList<Consumo> array) {
        boolean childless = true;
        for (Consumo c : array) {
            // Parent links are compared by reference, not with equals.
            if (c.parent == consumo) {
                childless = false;
                break;
            }
        }
        return childless;
    }

    /**
     * Runs before every total refresh. It always sorts both lists by id; only in the whole-item
     * mode does it first rearrange them.
     */
    public void updateItems() {
        // Force the childless items across
        if (!allowQtdChange) {
            // The first pass moves from orig to dest each item whose impstatus is not 2 and that
            // has no child in the snapshot of orig.
            ArrayList<Consumo> tmp = new ArrayList<>(orig);
            for (Consumo origConsumo : tmp) {
                if (origConsumo.getImpstatus() != 2 && isChildless(origConsumo, tmp)) {
                    orig.remove(origConsumo);
                    dest.add(origConsumo);
                }
            }
            tmp.clear();
            // The second pass snapshots dest, now including the items just moved, and sends back
            // to orig each item whose impstatus is not 2 and that has no child in that snapshot.
            tmp.addAll(dest);
            for (Consumo destConsumo : tmp) {
                if (destConsumo.getImpstatus() != 2 && isChildless(destConsumo, tmp)) {
                    dest.remove(destConsumo);
                    orig.add(destConsumo);
                }
            }
        }
        sortById(orig);
        sortById(dest);
    }

    /**
     * Moves every descendant of parent from source to mFiles, depth first: each direct child is
     * moved, then its own children, following parent references. It iterates over a copy because
     * source shrinks during the loop.
     */
    public void addChilds(Consumo parent, ArrayList<Consumo> source, ArrayList<Consumo> mFiles) {
        ArrayList<Consumo> tmp = new ArrayList<>(source);
        for (Consumo consumo : tmp) {
            if (consumo.parent == parent) {
                source.remove(consumo);
                mFiles.add(consumo);
                addChilds(consumo, source, mFiles);
            }
        }
    }
    /**
     * With quantities allowed, an item of qtd 1 or less moves whole when selectedQtd differs from
     * its qtd. Otherwise a clone carrying selectedQtd goes to dest, priced at valor/qtd per unit.
     * For example, qtd 3 and valor 6.00 with selectedQtd 2 give a unit price of 2.00 and a dest
     * row of qtd 2, valor 4.00, while orig keeps qtd 1, valor 2.00.
     */
    public void AddConsumo(Consumo c, double selectedQtd) {
        if (allowQtdChange) {
            if (c.getQtd() <= 1 && c.getQtd() != selectedQtd) {
                orig.remove(c);
                dest.add(c);
            } else {
                Consumo group = c.clone();
                double divisionFactor = c.getValor() / c.getQtd();
                group.setQtd(selectedQtd);
                group.setValor(divisionFactor * selectedQtd);
                Consumo destContains = getConsumo(group.getId(), dest);
                if (destContains != null) {
                    destContains.setQtd(destContains.getQtd() + group.getQtd());
                    // The merged row's value is recomputed from its new total quantity and this
                    // item's unit price, so 1 + 2 units at 2.00 give 6.00.
                    destContains.setValor(destContains.getQtd() * divisionFactor);
                } else
                    dest.add(group);
                double myqtd = c.getQtd() - selectedQtd;
                // Taking the full quantity removes the source row, and only the clone stays in
                // dest.
                if (myqtd <= 0) {
                    orig.remove(c);
                } else {
                    c.setQtd(myqtd);
                    c.setValor(divisionFactor * c.getQtd());
                }
            }
        } else {
            // The whole-item mode moves the same object, then all its descendants.
            orig.remove(c);
            dest.add(c);
            addChilds(c, orig, dest);
        }
    }

    /**
     * With quantities allowed, the full quantity returns to orig as a clone, merged by id into an
     * existing orig row if there is one, and the dest row is dropped. For example, dest qtd 2,
     * valor 4.00 returning onto orig qtd 1 gives orig qtd 3, valor 6.00.
     */
    public void RemoveConsumo(Consumo c) {
        if (allowQtdChange) {
            // cria grupo de comidas
            Consumo group = c.clone();
            double divisionFactor = c.getValor() / c.getQtd();
            group.setQtd(c.getQtd());
            group.setValor(c.getQtd() * divisionFactor);
            Consumo origContains = getConsumo(group.getId(), orig);
            if (origContains != null) {
                origContains.setQtd(origContains.getQtd() + group.getQtd());
                origContains.setValor(origContains.getQtd() * divisionFactor);
            } else
                orig.add(group);
            dest.remove(c);
        } else {
            // The whole-item mode moves the object and its descendants back.
            dest.remove(c);
            orig.add(c);
            addChilds(c, dest, orig);
        }
    }

    /**
     * Rearranges and sorts through updateItems, then sums valor over dest for the selected total
     * and over orig for the rest. Each sum is rounded with Global.round to 2 places and formatted
     * in the default locale, so 3.5 shows as 3.50 or 3,50.
     */
    public void updateTotalViews() {
        updateItems();
        TextView v1 = (TextView) findViewById(R.id.totalSelected);
        TextView v2 = (TextView) findViewById(R.id.totalUnselected);
        TextView t1 = (TextView) findViewById(R.id.totalSelectedCaption);
        TextView t2 = (TextView) findViewById(R.id.totalUnselectedCaption);
        double t = 0, total = 0;
        for (Consumo o : dest) {
            t += o.getValor();
        }
        for (Consumo o : orig) {
            total += o.getValor();
        }
        String s = String.format(Locale.getDefault(), "%.2f", Global.round(t, 2));
        // Only the selected total goes to the LCD, and it is sent even when prices are hidden.
        LCDWriter.writeLCDTotal(this, s);
        String s1 = String.format(Locale.getDefault(), "%.2f", Global.round(total, 2));
        v1.setText(s);
        v2.setText(s1);
        // Totals are computed either way; showPrecos only controls whether the totals and their
        // captions are visible.
        if (!showPrecos) {
            v1.setVisibility(View.INVISIBLE);
            v2.setVisibility(View.INVISIBLE);
            t1.setVisibility(View.INVISIBLE);
            t2.setVisibility(View.INVISIBLE);
        } else {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            t1.setVisibility(View.VISIBLE);
            t2.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows the levels of a menu, building a new NivelView for every row with a flag that marks the
 * current level. Setting the current level redraws all rows.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.activities.views.NivelView;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;

public class MenuNivelAdapter extends BaseAdapter {

    private final ArrayList<NiveisMenu> niveis;
    private NiveisMenu currentNivel;
    /**
     * Passed unchanged to each NivelView.
     */
    private final boolean menuIsV2;

    public MenuNivelAdapter(ArrayList<NiveisMenu> niveis,boolean menuIsV2){
        this.niveis = niveis;
        this.menuIsV2 = menuIsV2;
    }

    public void setCurrentNivel(NiveisMenu currentNivel) {
        this.currentNivel = currentNivel;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return niveis.size();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Matches by level number, not by reference. When nothing matches it returns 0, the same
     * result as a match on the first row.
     */
    public int getItemPosition(NiveisMenu nivel){
        for (NiveisMenu n:niveis) {
            if(n.getNivel()==nivel.getNivel()){
                return niveis.indexOf(n);
            }
        }
        return 0;
    }

    @Override
    public NiveisMenu getItem(int i) {
        return niveis.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup container) {

        NiveisMenu nivel = niveis.get(i);

        NivelView v;

        // Compared by reference, so only the exact object given to setCurrentNivel is marked, not
        // an equal copy.
        if(currentNivel==nivel) {
            // Views are never recycled; each call builds a new NivelView.
            v = new NivelView(container.getContext(), true);
        }else {
            v = new NivelView(container.getContext(), false);
        }

        v.setNivel(nivel,menuIsV2);

        return v;
    }
}

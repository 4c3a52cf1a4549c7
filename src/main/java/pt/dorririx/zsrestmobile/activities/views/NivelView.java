/*
 * Frame layout that shows one NiveisMenu as a button, inflated once in the selected or normal
 * style chosen at construction. setNivel stores the level and sets the button text to its
 * description, optionally followed by a selection count.
 */
package pt.dorririx.zsrestmobile.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;

public class NivelView extends FrameLayout {
  private NiveisMenu nivel;
  private Button btn;

  public NivelView(Context context, boolean selected) {
    super(context);
    InitView(context, selected);
  }

  public NivelView(Context context, AttributeSet attrs, boolean selected) {
    super(context, attrs);
    InitView(context, selected);
  }

  public void setNivel(NiveisMenu menu, boolean showQtd) {
    nivel = menu;
    if (btn != null) {
      String text = menu.getDescricao();
      // The count line appears only when requested and when the level has a positive maximum.
      if (showQtd && menu.getMaxOpcoes() > 0) {
        int nSelected = 0;
        if (menu.selectedExts != null) for (NiveisMenuExt ext : menu.selectedExts) {
          // Each selected extra counts its selectedQtd, but at least 1. For example, quantities 0,
          // 2 and 3 give 6, shown as "6/8" for a maximum of 8.
          nSelected += Math.max(1, ext.selectedQtd);
        }
        text += "\n" + nSelected + '/' + menu.getMaxOpcoes();
        // A minimum is appended only when it is above 1, for example "6/8, min: 2".
        if (menu.getMinOpcoes() > 1) text += ", min: " + menu.getMinOpcoes();
      }
      btn.setText(text);
    }
  }

  public NiveisMenu getNivel() {
    return nivel;
  }

  public void InitView(Context context, boolean selected) {
    View view = null;
    if (selected) {
      view = View.inflate(context, R.layout.nivel_button_selected, null);
    } else {
      view = View.inflate(context, R.layout.nivel_button, null);
    }
    if (view != null) {
      btn = view.findViewById(R.id.btnNivel);
      addView(view);
    }
  }
}

/*
 * Frame layout that shows one Familia in one of two ways. In vertical orientation it is a list row
 * with text and an icon; otherwise it is a button. setFamilia stores the family and fills the
 * widgets, choosing an icon by whether the family has subfamilies. In button mode the layout is
 * re-inflated on every call, so its selected or normal style follows the selected flag.
 */
package pt.dorririx.zsrestmobile.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.helpers.Global;

public class FamiliaView extends FrameLayout {
  private TextView nome_display;
  private ImageView imagem;
  private Familia fam;
  private Button btn;

  public FamiliaView(Context context) {
    super(context);
    initView(false, context);
  }

  public FamiliaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(false, context);
  }

  public void setFamilia(Familia familia, boolean selected, Context context) {
    fam = familia;
    if (Global.isVertical(context)) {
      if (nome_display != null) {
        nome_display.setText(familia.getDescricao());
      }
      if (imagem != null) {
        // An empty subfamily list gets the list icon; a non-empty one gets the copy icon.
        if (familia.getSubfamilias().isEmpty()) {
          imagem.setImageResource(R.drawable.ic_list_black_24dp);
        } else {
          imagem.setImageResource(R.drawable.ic_content_copy_black_24dp);
        }
      }
    } else {
      // Rebuilds the button from the matching layout before filling it; in vertical mode the
      // selected flag is ignored.
      initView(selected, context);
      if (btn != null) {
        if (familia.getSubfamilias().isEmpty()) {
          btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_list_black_18dp, 0, 0, 0);
        } else {
          btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_content_copy_black_18dp, 0, 0, 0);
        }
        btn.setText(familia.getDescricao());
      }
    }
  }

  public Familia getFamilia() {
    return fam;
  }

  public void initView(boolean selected, Context context) {
    if (Global.isVertical(context)) {
      // Unlike the button branch, this branch adds the row without clearing existing children.
      View view = View.inflate(context, R.layout.familia_item, null);
      if (view != null) {
        nome_display = view.findViewById(R.id.textoFamilia);
        imagem = view.findViewById(R.id.imageFamilia);
        addView(view);
      }
    } else {
      View view = View.inflate(context, selected ? R.layout.familia_button_selected : R.layout.familia_button, null);
      btn = view.findViewById(R.id.btnFamilia);
      // Clears the previous button so only the latest layout is shown.
      removeAllViews();
      addView(view);
    }
  }
}

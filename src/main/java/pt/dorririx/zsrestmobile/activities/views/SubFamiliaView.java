/*
 * Frame layout holding a single subfamily button. Its text and its selected or normal style are
 * set by re-inflating the matching layout. The constructors start with an unselected button with
 * empty text.
 */
package pt.dorririx.zsrestmobile.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import pt.dorririx.zsrestmobile.R;

public class SubFamiliaView extends FrameLayout {

  public SubFamiliaView(Context context) {
    super(context);
    initView(context, false, "");
  }

  public void setSubFamilia(Context context, String text, boolean selected) {
    initView(context, selected, text);
  }

  public SubFamiliaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, false, "");
  }

  public void initView(Context context, boolean selected, String text) {
    View view = View.inflate(context, selected ? R.layout.subfamilia_button_selected : R.layout.subfamilia_button, null);
    // Removes the previous button so each call leaves exactly one child.
    removeAllViews();
    ((Button) view.findViewById(R.id.btnSubFamilia)).setText(text);
    addView(view);
  }

}

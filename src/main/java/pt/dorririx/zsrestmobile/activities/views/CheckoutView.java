/*
 * Relative layout that inflates the checkout layout into itself and publishes its checkout button
 * on the shared Global instance. The button id for phone or tablet is chosen by orientation. Every
 * constructor runs the same setup.
 */
package pt.dorririx.zsrestmobile.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.helpers.Global;

public class CheckoutView extends RelativeLayout {
  public CheckoutView(Context context) {
    super(context);
    create(context);
  }

  public CheckoutView(Context context, AttributeSet attrs) {
    super(context, attrs);
    create(context);
  }

  public CheckoutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    create(context);
  }

  private void create (Context context) {
    // Skips inflation and the Global lookup in the layout editor preview.
    if (isInEditMode()) return;
    View checkoutView = Inflate(context);
    this.addView(checkoutView);
    // The lookup runs after addView because findViewById searches only attached children. The most
    // recently built CheckoutView holds Global.btTotal.
    if (Global.isVertical(context)) {
      Global.getInstance().btTotal = findViewById(R.id.button_checkout);
    } else {
      Global.getInstance().btTotal = findViewById(R.id.button_checkout_tablet);
    }
  }

  private View Inflate(Context context) {
      // With a null root the layout's own root params are not applied, so addView gives the view
      // default params.
      return LayoutInflater.from(context).inflate(R.layout.checkout, null);
  }
}

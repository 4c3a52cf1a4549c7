// Stand-in for com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer (a
// carousel widget library that no registry serves), written from its callers in this app:
// DigitalMenuHome passes a ScaleTransformer to DiscreteScrollView.setItemTransformer.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Changes an item's look by its distance from the centre of a DiscreteScrollView. */
public interface DiscreteScrollItemTransformer {
    /**
     * @param position the item's offset from the centre in item widths: 0 centred, -1 one item
     *                 to the left, 1 one item to the right
     */
    void transformItem(View item, float position);
}

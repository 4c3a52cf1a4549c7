// Stand-in for com.yarolegovich.discretescrollview.transform.ScaleTransformer (a carousel widget
// library that no registry serves), written from its callers in this app: DigitalMenuHome builds
// one with setMaxScale, setMinScale, setPivotX and setPivotY.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Scales each item from maxScale when centred down to minScale at one item width (or more) away,
 * around the chosen pivot.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float maxScale = 1f;
    private float minScale = 0.8f;
    private Pivot.X pivotX = Pivot.X.CENTER;
    private Pivot.Y pivotY = Pivot.Y.CENTER;

    private ScaleTransformer() {
    }

    @Override
    public void transformItem(View item, float position) {
        item.setPivotX(pivotX.of(item));
        item.setPivotY(pivotY.of(item));
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivotX) {
            transformer.pivotX = pivotX;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivotY) {
            transformer.pivotY = pivotY;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}

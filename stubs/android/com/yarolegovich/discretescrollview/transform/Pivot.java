// Stand-in for com.yarolegovich.discretescrollview.transform.Pivot (a carousel widget library that
// no registry serves), written from its callers in this app: DigitalMenuHome scales its flags
// around Pivot.X.CENTER / Pivot.Y.CENTER.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Points of an item that transformations are applied around. */
public final class Pivot {

    private Pivot() {
    }

    public enum X {
        LEFT,
        CENTER,
        RIGHT;

        /** The pivot's x coordinate within {@code view}. */
        public float of(View view) {
            switch (this) {
                case LEFT:
                    return 0f;
                case RIGHT:
                    return view.getWidth();
                default:
                    return view.getWidth() / 2f;
            }
        }
    }

    public enum Y {
        TOP,
        CENTER,
        BOTTOM;

        /** The pivot's y coordinate within {@code view}. */
        public float of(View view) {
            switch (this) {
                case TOP:
                    return 0f;
                case BOTTOM:
                    return view.getHeight();
                default:
                    return view.getHeight() / 2f;
            }
        }
    }
}

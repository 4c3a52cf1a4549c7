// Stand-in for com.printer.sdk.zxing.common.detector.MathUtils, part of the SPRT/T9 printer SDK's
// copy of ZXing the tree carries (com.printer.sdk; not served by any registry), written from
// ResultPoint.distance's call.
package com.printer.sdk.zxing.common.detector;

/** Geometry helpers. */
public final class MathUtils {

    private MathUtils() {
    }

    /** The Euclidean distance between (aX, aY) and (bX, bY). */
    public static float distance(float aX, float aY, float bX, float bY) {
        double xDiff = aX - bX;
        double yDiff = aY - bY;
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }
}

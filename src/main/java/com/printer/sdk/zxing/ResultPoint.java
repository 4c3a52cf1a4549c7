/*
 * Stores an immutable image coordinate and provides distance and ordering helpers for barcode
 * finder patterns. orderBestPatterns uses the three pairwise distances and a cross product to
 * rewrite the array into a fixed A, B, C order, with B as the corner point.
 */
package com.printer.sdk.zxing;

import com.printer.sdk.zxing.common.detector.MathUtils;

/**
 * Encapsulates a point of interest in an image containing a barcode. Typically, this would be the
 * location of a finder pattern or the corner of the barcode, for example.
 * 返回点(x,y)坐标
 */
public class ResultPoint {

    private final float x;
    private final float y;

    public ResultPoint(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other instanceof ResultPoint) {
            ResultPoint that = (ResultPoint) other;
            return this.x == that.x && this.y == that.y;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public final String toString() {
        return "(" + x + "," + y + ")";
    }

    /**
     * 根据点的位置关系，对三个点进行排序
     *
     * 根据这三个点的位置关系进行向量叉乘计算，使三个点的顺序统一
     */
    public static void orderBestPatterns(ResultPoint[] patterns) {

        // 先用两点之间的距离，标识出几个点组成边的大小
        float zeroOneDistance = distance(patterns[0], patterns[1]);
        float oneTwoDistance = distance(patterns[1], patterns[2]);
        float zeroTwoDistance = distance(patterns[0], patterns[2]);

        ResultPoint pointA, pointB, pointC;

        //根据边的大小，标识出三点的位置关系，最长边所对的点为pointB
        if (oneTwoDistance >= zeroOneDistance && oneTwoDistance >= zeroTwoDistance) {
            pointB = patterns[0];
            pointA = patterns[1];
            pointC = patterns[2];
        } else if (zeroTwoDistance >= oneTwoDistance && zeroTwoDistance >= zeroOneDistance) {
            pointB = patterns[1];
            pointA = patterns[0];
            pointC = patterns[2];
        } else {
            pointB = patterns[2];
            pointA = patterns[0];
            pointC = patterns[1];
        }

        // 叉乘结果小于0时交换pointA与pointC
        if (crossProductZ(pointA, pointB, pointC) < 0.0f) {
            ResultPoint temp = pointA;
            pointA = pointC;
            pointC = temp;
        }

        patterns[0] = pointA;
        patterns[1] = pointB;
        patterns[2] = pointC;

    }

    /**
     * 计算两点之间的距离
     */
    public static float distance(ResultPoint pattern1, ResultPoint pattern2) {
        return MathUtils.distance(pattern1.x, pattern1.y, pattern2.x, pattern2.y);
    }

    /**
     * 计算向量的叉乘
     */
    private static float crossProductZ(ResultPoint pointA, ResultPoint pointB,
                                       ResultPoint pointC) {
        float bX = pointB.x;
        float bY = pointB.y;
        // Z component of the cross product of (C-B) and (A-B); its sign gives the turn direction
        // from BC to BA.
        return ((pointC.x - bX) * (pointA.y - bY)) - ((pointC.y - bY) * (pointA.x - bX));
    }


}

/*
 * Fills the first length bytes of data with a sine wave that repeats every r samples, then returns
 * the same array.
 */
package com.evretec.smartposapi.device;

/**
 * 正弦波
 */
public class SinWave {

    public static final int HEIGHT = 127;

    public static final double TWOPI = 6.283;

    public static byte[] sin(byte[] data, int r, int length) {
        for (int i = 0; i < length; i++) {
            // The phase fraction (i % r) / r restarts at zero each period; with r = 4, samples
            // fall at quarter turns.
            data[i] = (byte) (HEIGHT * (1 - Math.sin((1.0 * ((i % r) / (1.0 * r))) * TWOPI)));
        }
        return data;
    }

}

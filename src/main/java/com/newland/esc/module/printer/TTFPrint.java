/*
 * Exposes two native entry points from the nlprintexesc library, which is loaded when the class
 * initialises, through one lazily created shared instance.
 */
package com.newland.esc.module.printer;

public class TTFPrint {
    public static TTFPrint instance;

    public native int GetStrPrnSize(byte[] script, int length, int[] width, int[] height);

    public native int PrintScipt(byte[] script, int length, int mode);

    static {
        System.loadLibrary("nlprintexesc");
    }

    /**
     * Creates the instance on the first call, locking on the class only while the field is still
     * null.
     */
    public static TTFPrint getInstance() {
        if(TTFPrint.instance == null) {
            synchronized(TTFPrint.class) {
                if(TTFPrint.instance == null) {
                    TTFPrint.instance = new TTFPrint();
                }
            }
        }

        return TTFPrint.instance;
    }
}

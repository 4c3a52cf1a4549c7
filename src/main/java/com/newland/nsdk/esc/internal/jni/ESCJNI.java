/*
 * Exposes native printer routines from the escprinter library through one shared ESCJNI object.
 * Every method is implemented in native code, and their int results come from that code.
 */
package com.newland.nsdk.esc.internal.jni;

public class ESCJNI {
    public static ESCJNI instance = null;

    static {
        // Runs once, when the class is initialized, so the library is loaded before any native
        // method can be called. If loading fails, UnsatisfiedLinkError is thrown.
        System.loadLibrary("escprinter");
    }

    /**
     * Checks for null, then checks again under the class lock, so two threads that both pass the
     * first check create only one instance.
     */
    public static ESCJNI getInstance() {
        if (instance == null) {
            synchronized (ESCJNI.class) {
                if (instance == null) {
                    instance = new ESCJNI();
                }
            }
        }
        return instance;
    }

    public native int NDK_PrnModuleInit();
    public native int NDK_PrnInit(int dotlines);
    public native int NDK_PrnSetMode(int sity, int mode);
    public native int NDK_PrnCutterInit();
    public native int NDK_PrnCutterPerformance(int times);
    public native int NDK_PrnFeedByPixel(int pixel);
    public native int NDK_PrnGetStaus(int []pnStatus);

    public native void vtoh8(int imageWidth, int imageHeight, byte[] imageBuffer, byte[] bitmap);
    public native void vtoh24(int imageWidth, int imageHeight, byte[] imageBuffer, byte[] bitmap);
    public native int NDK_PrnImage(int imageWidth, int imageHeight, int mode, byte[] imageBuffer);

    public native void setBitmapMode(int src_w, int src_h, int src_bits, byte[] src_addr, int trs_h);
    public native void addPrint();
    public native void addText(byte[] str);
    public native void addQrcode(int real_w, int real_h, byte[] data);
    public native void enlargeBitmapDoubleY(int src_bits, byte[] src_addr, byte[] dest_addr, int src_w, int src_h);
}

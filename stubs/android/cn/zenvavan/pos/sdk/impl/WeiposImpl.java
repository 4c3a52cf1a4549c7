// Stand-in for cn.zenvavan.pos.sdk.impl.WeiposImpl, the WeiPOS device SDK's implementation of
// Weipos (a vendor library, not served by any registry), written from the app's calls: PosPrinter
// (TYPE_WEIPOS) calls as().init(...), as().openLatticePrinter() and as().destroy(). Its printer
// keeps what it is sent, so that a run shows the ticket the app composed.
package cn.zenvavan.pos.sdk.impl;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.Weipos;

/** The one Weipos of the process. */
public class WeiposImpl implements Weipos {

    private static final String TAG = "WeiposImpl";
    private static final WeiposImpl INSTANCE = new WeiposImpl();

    private Context context;
    private OnInitListener listener;
    private KeptLatticePrinter printer;

    private WeiposImpl() {
    }

    public static Weipos as() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void init(Context context, OnInitListener listener) {
        this.context = context;
        this.listener = listener;
        listener.onInitOk();
    }

    @Override
    public LatticePrinter openLatticePrinter() {
        if (printer == null) {
            printer = new KeptLatticePrinter();
        }
        return printer;
    }

    @Override
    public void destroy() {
        printer = null;
        if (listener != null) {
            OnInitListener l = listener;
            listener = null;
            l.onDestroy();
        }
    }

    /** The printer: keeps each job, one entry per call, and logs it when submitted. */
    public static class KeptLatticePrinter implements LatticePrinter {

        /** What the printer was sent, one entry per call, in order (the device's one printer). */
        public static final List<String> sent = new ArrayList<>();

        @Override
        public void printText(String text, FontFamily family, FontSize size, FontStyle style) {
            keep("text[" + size + "," + style + "]: " + text);
        }

        @Override
        public void printQrCode(String content, int size, Gravity gravity) {
            keep("qr[" + gravity + ",size " + size + "]: " + content);
        }

        @Override
        public void printImage(byte[] image, Gravity gravity) {
            keep("image[" + gravity + "]: " + image.length + " bytes");
        }

        @Override
        public void submitPrint() {
            keep("submit");
        }

        private void keep(String entry) {
            sent.add(entry);
            Log.i(TAG, entry);
        }
    }
}

// Stand-in for cn.zenvavan.pos.sdk.Weipos, the entry point of the WeiPOS device SDK (a vendor
// library, not served by any registry), written from the app's calls: PosPrinter (TYPE_WEIPOS)
// initialises it with an OnInitListener, opens the LatticePrinter and destroys it when done.
package cn.zenvavan.pos.sdk;

import android.content.Context;

/** The WeiPOS device services. */
public interface Weipos {

    /** Told when the service is up, failed or went away. */
    interface OnInitListener {
        void onInitOk();

        void onError(String message);

        void onDestroy();
    }

    void init(Context context, OnInitListener listener);

    LatticePrinter openLatticePrinter();

    void destroy();
}

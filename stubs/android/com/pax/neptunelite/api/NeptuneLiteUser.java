// Stand-in for com.pax.neptunelite.api.NeptuneLiteUser, the entry point of PAX's NeptuneLite API
// (a device SDK for PAX terminals, not served by any registry), written from the app's calls:
// ZSRestApp.getDalPAX and PosPrinter (TYPE_PAX_VIVAWALLET) call getInstance().getDal(context), and
// both catch what it throws. It hands out PaxTerminal, the terminal's devices.
package com.pax.neptunelite.api;

import android.content.Context;

import com.pax.dal.IDAL;

/** Hands out the terminal's device access layer. */
public class NeptuneLiteUser {

    private static NeptuneLiteUser instance;

    private NeptuneLiteUser() {
    }

    public static synchronized NeptuneLiteUser getInstance() {
        if (instance == null) {
            instance = new NeptuneLiteUser();
        }
        return instance;
    }

    private final IDAL dal = new PaxTerminal();

    /** The device access layer of the PAX terminal the app runs on (one for the process). */
    public IDAL getDal(Context context) throws Exception {
        return dal;
    }
}

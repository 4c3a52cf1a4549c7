// Stand-in for com.dorvovan.oaf.apiv3.AppManager, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of DeviceEngine/DeviceEngineImpl
// (installApp/uninstallApp run it on a pool thread).
package com.dorvovan.oaf.apiv3;

import android.content.Context;

import java.io.IOException;

/** Installs and removes apps through the package manager shell ("pm"), as a system app may. */
class AppManager {

    private AppManager() {
    }

    /** Installs (or replaces) the APK at filePath; true when pm reports success. */
    static boolean installApp(Context context, String filePath) {
        return run("pm", "install", "-r", filePath);
    }

    static boolean uninstallApp(Context context, String packageName) {
        return run("pm", "uninstall", packageName);
    }

    private static boolean run(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            return p.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}

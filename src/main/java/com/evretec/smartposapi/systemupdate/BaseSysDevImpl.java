/*
 * Implements device operations for the update flow: installing an APK by calling the platform
 * package manager binder directly, rebooting through a shell helper, and reading the terminal
 * serial number with caching and one retry. installApk blocks its caller until the install
 * observer reports back, and the two communicate only through the installPending and installFlag
 * fields.
 */
package com.evretec.smartposapi.systemupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver2;
import android.content.pm.IPackageManager;
import android.content.pm.VerificationParams;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.evretec.smartposapi.DeviceMaster;
import com.evretec.smartposapi.terminal.TerminalManager;
import com.evretec.utils.StringUtil;
import com.evretec.utils.shell.ShellCmdHelper;

import java.io.File;
import java.lang.reflect.Method;

public class BaseSysDevImpl implements IBaseSysDev {

    /**
     * Written by the observer on a binder thread and polled by installApk; installFlag keeps the
     * last reported outcome.
     */
    private boolean installPending = true;
    private boolean installFlag = false;
    private String snNum = "";
    private ShellCmdHelper shellCmdHelper = ShellCmdHelper.getInstance();
    private TerminalManager terminalManager=TerminalManager.getInstance();

    public static final String defaultSn = "00000000000000";
    public static final String errorSn = "000000";

    private class InstallObserver extends IPackageInstallObserver2.Stub {

        @Override
        public void onUserActionRequired(Intent arg0) throws RemoteException {
        }

        @Override
        public void onPackageInstalled(String pkgName, int retCode, String arg2,
                                       Bundle arg3) throws RemoteException {
            Log.i("mmmm", pkgName + " instanll " + retCode);
            installPending = false;
            // Only a return code of 1 counts as success; any other code makes installApk return
            // false.
            if (retCode == 1) {
                installFlag = true;
            } else {
                installFlag = false;
            }
        }
    }

    @Override
    public boolean installApk(Context context, String apkPath) {
        final File apkFile = new File(apkPath);
        installPending = true;
        try {
            if (!apkFile.exists()) {
                return false;
            }

            // ServiceManager is reached by reflection to fetch the "package" binder, which is then
            // wrapped as IPackageManager.
            Class<?> serviceManager = Class
                    .forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService",
                    String.class);
            final IPackageManager pm = IPackageManager.Stub.asInterface((IBinder) getService
                    .invoke(null, "package"));

            int installFlags = 2;

            InstallObserver observer = new InstallObserver();
            VerificationParams verificationParams = new VerificationParams(
                    null, null, null, -1, null);
            pm.installPackage(apkPath, observer, installFlags, null,
                    verificationParams, null);
            // wait until the observer reports the result
            while (installPending) {
                // Polls every 10 ms with no time limit; an interrupt throws InterruptedException,
                // which the catch turns into false.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return installFlag;
    }

    public BaseSysDevImpl() {
    }

    @Override
    public boolean reboot() {
        return shellCmdHelper.reboot();
    }

    @Override
    public String getTmSerialNum(Context ctx) {
        try {
            // A cached value is reused only when it is non-empty and differs from both defaultSn
            // and errorSn, so a placeholder result is queried again on the next call.
            if (!StringUtil.isEmpty(snNum) && !defaultSn.equals(snNum) && !errorSn.equals(snNum)) {
                Log.e("XXX", snNum);
                return snNum;
            }
            DeviceMaster.getInstance().init(ctx);

            snNum = terminalManager.getProductCmd((byte) 1);
            Log.e("XXX", "snNum----:" + snNum);
            if (!StringUtil.isEmpty(snNum) && !defaultSn.equals(snNum) && !errorSn.equals(snNum)) {
                return snNum;
            }
            // Second and last attempt: its result is returned as is, so errorSn can come back from
            // here; only an empty result is replaced by defaultSn below.
            DeviceMaster.getInstance().init(ctx);
            snNum = terminalManager.getProductCmd((byte) 1);
            Log.e("XXX", "snNum:" + snNum);
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (StringUtil.isEmpty(snNum)) {
            snNum = defaultSn;
        }
        return snNum;
    }

    @Override
    public String getBandNum() {
        return "12345678";
    }
}

/*
 * Scans barcodes in two separate ways. One way binds to a remote camera decode service, sends it a
 * configuration Bundle and relays its asynchronous decode results. The other decodes raw frames
 * in-process through a Decoder2 cached in DecodeState. For the remote way, initScanner must come
 * before startScan. It either starts an asynchronous bind, whose outcome is reported from
 * onServiceConnected, or it reconfigures an existing binding at once. stopScan releases and
 * unbinds the service. closeDecoder frees the local decoder, and mapErrorCode translates the
 * service's codes for both the immediate return and the callback.
 */
package com.dorvovan.oaf.apiv3.device.camera;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorvovan.cameradecode.aidl.CameraDecode;
import com.dorvovan.cameradecode.aidl.OnDecodeListener;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv3.device.scanner.OnScannerListener;
import com.dorvovan.oaf.apiv3.device.scanner.Scanner;
import com.dorvovan.oaf.apiv3.device.scanner.ScannerCfgEntity;
import com.dorvovan.oaf.apiv3.device.scanner.SymbolEnum;

import java.util.HashSet;
import java.util.Set;

class ScannerImpl implements Scanner {

    /**
     * Set once in the constructor to the application context; used only to bind and unbind the
     * decode service.
     */
    private Context context;

    /**
     * Remote proxy; non-null only while bound. It is nulled on binder death, on disconnect and in
     * stopScan, and every remote call checks it first.
     */
    private CameraDecode cameraDecode;

    /**
     * Receives onInitResult 0 after a successful setConfig and -1 on disconnect; dropped after a
     * disconnect.
     */
    private OnScannerListener listener;

    /**
     * Read by onServiceConnected, so initScanner stores it before calling bindService.
     */
    private ScannerCfgEntity config;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.error("onServiceConnected");
            try {
                // Registered before the proxy is stored, so a dead service leaves cameraDecode
                // null and startScan reports -1 instead of calling the dead binder.
                service.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        LogUtils.error("set mCameraDecode = null");
                        cameraDecode = null;
                    }
                }, 0);
                cameraDecode = CameraDecode.Stub.asInterface(service);
                Bundle bundle;
                // A custom bundle is reused and the standard keys are written into it, overriding
                // same-named custom entries. isNoDsp is the inverse of isNeedPreview, so a
                // requested preview sends false.
                if (config.getCustomBundle() == null) {
                    bundle = new Bundle();
                    LogUtils.error("Scanner not custom");
                } else {
                    bundle = config.getCustomBundle();
                    LogUtils.error("Scanner custom");
                }
                bundle.putBoolean("is_use_front_ccd", config.isUsedFrontCcd());
                bundle.putBoolean("is_bluk_mode", config.isBulkMode());
                bundle.putInt("interval", config.getInterval());
                bundle.putBoolean("is_auto_focus", config.isAutoFocus());
                bundle.putBoolean("isNoDsp", !config.isNeedPreview());
                cameraDecode.setConfig(bundle);
                if (listener != null) {
                    // Reached only if setConfig did not throw; on a RemoteException no init result
                    // is sent from here.
                    listener.onInitResult(0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.error("onServiceDisconnected");
            cameraDecode = null;
            if (listener != null) {
                listener.onInitResult(-1);
            }
            // Cleared so a later reconnect reports nothing until initScanner supplies a new
            // listener.
            listener = null;
        }
    };

    ScannerImpl(final Context context) {
        LogUtils.error("ScannerImpl");
        this.context = context.getApplicationContext();
        // Created eagerly and final, so the decode methods never see a null state.
        state = new DecodeState();
    }

    @Override
    public void initScanner(ScannerCfgEntity config, OnScannerListener listener) {
        // Null arguments return silently with no callback.
        if (config == null || listener == null) {
            return;
        }
        try {
            LogUtils.error("initScanner");
            this.config = config;
            this.listener = listener;
            // Unbound: the result arrives later through onServiceConnected. Already bound:
            // reconfigure now and report 0 synchronously.
            if (cameraDecode == null) {
                LogUtils.debug("mCameraDecode == null");
                if (context == null) {
                    LogUtils.debug("mContext == null");
                    // The field is cleared, but the callback still goes through the local
                    // parameter.
                    this.listener = null;
                    listener.onInitResult(-1);
                } else {
                    LogUtils.debug("bindService");
                    Intent intent = new Intent();
                    intent.setAction("com.dorvovan.cameradecode.service");
                    intent.setPackage("com.dorvovan.cameradecode.service");
                    // BIND_AUTO_CREATE starts the service if it is not running.
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                }
            } else {
                Bundle bundle;
                if (config.getCustomBundle() == null) {
                    bundle = new Bundle();
                } else {
                    bundle = config.getCustomBundle();
                }
                bundle.putBoolean("is_use_front_ccd", config.isUsedFrontCcd());
                bundle.putBoolean("is_bluk_mode", config.isBulkMode());
                bundle.putInt("interval", config.getInterval());
                bundle.putBoolean("is_auto_focus", config.isAutoFocus());
                bundle.putBoolean("isNoDsp", !config.isNeedPreview());
                cameraDecode.setConfig(bundle);
                listener.onInitResult(0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int startScan(int timeout, final OnScannerListener scanListener) {
        try {
            LogUtils.debug("startScan");
            // A timeout of 0 is accepted. Bad arguments return -2 without touching the listener,
            // while an unbound service both notifies the listener and returns -1.
            if (timeout < 0 || scanListener == null) {
                return -2;
            }
            if (cameraDecode == null) {
                scanListener.onScannerResult(-1, null);
                return -1;
            } else {
                int ret = cameraDecode.decode(timeout, new OnDecodeListener.Stub() {
                    @Override
                    public void onDecoded(int retCode, String data) {
                        // Runs when the service calls back, which can be on a binder thread rather
                        // than the caller's.
                        scanListener.onScannerResult(mapErrorCode(retCode), data);
                    }
                });
                // Example: the service returning -5 gives -2001 to the caller.
                ret = mapErrorCode(ret);
                return ret;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only after a RemoteException.
        return -1;
    }

    @Override
    public void stopScan() {
        LogUtils.error("stopScan");
        try {
            // Does nothing when the proxy is already null, including after binder death.
            if (cameraDecode != null) {
                LogUtils.error("mCameraDecode");
                cameraDecode.release();
                cameraDecode = null;
                if (context != null) {
                    LogUtils.error("unbindService");
                    try {
                        context.unbindService(connection);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // Cached local decoder, rebuilt when the image size changes
    class DecodeState {
        /**
         * Symbols last applied to the decoder; null until a rebuild sees non-null symbols.
         */
        Set<SymbolEnum> symbols;
        Decoder2        decoder;
        /**
         * Zero initially and after closeDecoder; a null decoder still forces a rebuild even for
         * 0x0 frames.
         */
        int             width;
        int             height;
    }

    private final DecodeState state;

    @Override
    public String decode(byte[] imageData, int width, int height) {
        // A default set of 14 symbologies; INT25 is not among them. The 64 is only an initial
        // capacity.
        Set<SymbolEnum> symbols = new HashSet<SymbolEnum>(64);
        symbols.add(SymbolEnum.CODABAR);
        symbols.add(SymbolEnum.CODE39);
        symbols.add(SymbolEnum.CODE93);
        symbols.add(SymbolEnum.CODE128);
        symbols.add(SymbolEnum.PDF417);
        symbols.add(SymbolEnum.QR);
        symbols.add(SymbolEnum.DATAMATRIX);
        symbols.add(SymbolEnum.RSS);
        symbols.add(SymbolEnum.EAN8);
        symbols.add(SymbolEnum.UPCE0);
        symbols.add(SymbolEnum.UPCE1);
        symbols.add(SymbolEnum.UPCA);
        symbols.add(SymbolEnum.EAN13);
        symbols.add(SymbolEnum.COMPOSITE);
        return decode(symbols, imageData, width, height);
    }

    @Override
    public String decode(Set<SymbolEnum> symbols, byte[] imageData, int width, int height) {
        // Zero dimensions pass this check.
        if (imageData == null || width < 0 || height < 0) {
            return null;
        }
        // Symbols are applied only on a rebuild. Example: decode(A, 640, 480) then decode(B, 640,
        // 480) keeps A's settings, while decode(B, 320, 240) rebuilds with B.
        if (width != state.width || height != state.height || state.decoder == null) {
            state.width = width;
            state.height = height;
            state.decoder = DecoderFactory.create(width, height);
            // Null symbols keep the previous set; with none yet, configure receives null.
            if (null != symbols) {
                if (null == state.symbols) {
                    state.symbols = new HashSet<SymbolEnum>(symbols);
                }
                // Equal sets keep the stored copy, and different ones are copied so later caller
                // edits don't leak in.
                if (state.symbols.containsAll(symbols) && symbols.containsAll(state.symbols)) {
                    // Do nothing, just reuse previous configuration.
                } else {
                    state.symbols = new HashSet<SymbolEnum>(symbols);
                }
            }
            state.decoder.configure(state.symbols);
        }
        // Null when nothing was found.
        String format = state.decoder.decodeImage(imageData, width, height);
        LogUtils.debug("解码结果 {}", format);
        return format;
    }

    @Override
    public void closeDecoder() {
        LogUtils.debug("关闭解码器");
        if (null != state.symbols) {
            state.symbols.clear();
            state.symbols = null;
        }
        if (null != state.decoder) {
            state.decoder.release();
            state.decoder = null;
        }
        // Returns to the initial state, so the next decode rebuilds.
        state.height = state.width = 0;
    }

    private int mapErrorCode(int code) {
        // -5 becomes -2001; -3, -2 and 0 pass through; -4 and any other value, including positive
        // ones, become -1.
        switch (code) {

            case -5:
                return -2001;

            case -4:
                return -1;

            case -3:
                return -3;

            case -2:
                return -2;

            case 0:
                return 0;

            default:
                return -1;

        }
    }


}

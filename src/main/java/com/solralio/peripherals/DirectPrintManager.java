/*
 * Connects to a separate printing service by binding to an explicitly named component, then
 * forwards print and printer-query calls to its IDirectPrintService binder. getInstance builds the
 * manager, and the constructor starts the bind. The connection callback stores the service,
 * registers for binder death, releases mLock and notifies the listener. Synchronous callers wait
 * on that latch off the main thread, while asynchronous callers must supply a listener to learn
 * when the service is ready. mPrinterService is cleared on disconnect or binder death, and each
 * forwarding method throws a RuntimeException while it is null.
 */
package com.solralio.peripherals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class DirectPrintManager implements IBinder.DeathRecipient {
    private static final String TAG = DirectPrintManager.class.getSimpleName();
    public static final String PERIPHERALS_SERVICE_PACKAGE = "com.solralio.peripherals.service";
    public static final String PERIPHERALS_SERVICE_CLASS_NAME =
            "com.solralio.peripherals.service.DirectPrintService";
    private static final String NO_CONNECTION = "No connection to printer service";

    /**
     * Holds the service while it is connected and is set back to null by onServiceDisconnected and
     * binderDied.
     */
    IDirectPrintService mPrinterService = null;
    /**
     * Released once on first connect or on a failed bind; a latch cannot be reset, so reconnects
     * never block again.
     */
    CountDownLatch mLock = new CountDownLatch(1);

    public interface DirectPrintServiceListener {
        void onPrintServiceReady();
        void onPrintServiceDisconnected();
        void onPrintServiceDied();
    }

    /**
     * Callers subclass this to receive job status calls from the service over binder, each keyed
     * by a job id string.
     */
    public static abstract class DirectPrintListener extends IDirectPrintListener.Stub {

        @Override
        public abstract void cancel(String id);

        @Override
        public abstract void failed(String id, String reason, int errorCode);

        @Override
        public abstract void block(String id, String reason);

        @Override
        public abstract void started(String id);

        @Override
        public abstract void complete(String id);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "Printer Service connected");
            // asInterface gives the local object when the service is in the same process, and a
            // proxy otherwise.
            mPrinterService = IDirectPrintService.Stub.asInterface(service);

            try {
                // Registering this object makes binderDied run if the service process dies; a
                // failure here is only logged, and the connection is still used.
                service.linkToDeath(DirectPrintManager.this, 0);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to register DeathRecipient for DirectPrintService", e);
            }

            // The latch is counted down after mPrinterService is set, and CountDownLatch makes
            // that write visible to the thread returning from await.
            mLock.countDown();
            if (null != mListener) {
                mListener.onPrintServiceReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.d(TAG, "Printer Service Disconnected");
            mPrinterService = null;
            if (null != mListener) {
                mListener.onPrintServiceDisconnected();
            }
        }
    };

    /**
     * May be null for synchronous callers, so every use checks it.
     */
    DirectPrintServiceListener mListener;
    /**
     * Held weakly so the manager does not keep the context alive; getContext can then return null.
     */
    private WeakReference<Context> mContext;

    protected Context getContext() {
        return mContext.get();
    }

    /**
     * Blocks until the latch is released. An interrupt ends the wait early, so the caller can get
     * back a manager whose service is still null.
     */
    static void waitForServiceConnection(CountDownLatch lock) {
        try {
            lock.await();
        } catch (InterruptedException e) {
            Log.d(TAG, "Printer Service has been connected");
        }
    }

    private DirectPrintManager(Context context, Intent i, DirectPrintServiceListener listener) {
        mContext = new WeakReference<>(context);
        mListener = listener;

        // establish a connection with the service
        Log.d(TAG, "Binding " + mServiceConnection);

        // If binding fails the latch is released at once, so a synchronous getInstance returns a
        // manager with no service and print calls will throw.
        if (context.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE)) {
            Log.d(TAG, "result of bindService: " + "true" );
        } else {
            Log.d(TAG, "result of bindService: " + "false" );
            mLock.countDown();
        }
    }

    public static DirectPrintManager getInstance(Context context, boolean waitForConnection,
                                                 DirectPrintServiceListener listener) {
        if (!waitForConnection) {
            if (null == listener) {
                Log.e(TAG, "Asynchronous request, but no callback provided");
                return null; //caller has no way of obtaining the instance, so no point
            }
        } else {
            //if we're waiting for a connection we can't be on the main thread since this may lead to a deadlock
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Log.w(TAG, "Synchronous request from main loop");
                return null;
            }
        }

        Intent i = new Intent();
        // An explicit component targets exactly the named service class in the other package.
        i.setComponent(new ComponentName(
               PERIPHERALS_SERVICE_PACKAGE,
               PERIPHERALS_SERVICE_CLASS_NAME));

        DirectPrintManager mgr = new DirectPrintManager(context, i, listener);

        if (waitForConnection) {
            // Returns once connected or, if the bind failed, immediately with no service.
            waitForServiceConnection(mgr.mLock);
            Log.d(TAG, "Returning from waitForServiceConnection");
        } else {
            Log.d(TAG, "Didn't wait for a connection, returning now...");
        }

        return mgr;
    }

    @Override
    public void binderDied() {
        Log.d(TAG, "Binder died");
        // The listener is told the service died, separately from a normal disconnect.
        mPrinterService = null;
        if (null != mListener) {
            mListener.onPrintServiceDied();
        }
    }

    public void disconnect() {
        Log.d(TAG, "Unbinding " + mServiceConnection);
        Context context = getContext();
        // Unbinding happens only while the service reference is held; after a disconnect or binder
        // death it is null and this call does nothing.
        if (null != context && null != mPrinterService) {
            context.unbindService(mServiceConnection);
        }
    }

    public void printString(DirectPrintListener listener, String text,
                            String who, int copies) throws RemoteException {
        // Each forwarding method fails fast with the same message instead of calling into a
        // missing binder.
        if (null == mPrinterService) {
            throw new RuntimeException(NO_CONNECTION);
        }
        mPrinterService.printString(listener, text, who, copies);
    }

    public void printBitmap(DirectPrintListener listener, Bitmap bitmap,
                            String who, int copies) throws RemoteException {
        if (null == mPrinterService) {
            throw new RuntimeException(NO_CONNECTION);
        }
        mPrinterService.printBitmap(listener, bitmap, who, copies);
    }

    public void  printFileDescriptor(DirectPrintListener listener, ParcelFileDescriptor fileDescriptor,
                                     String who, int copies) throws RemoteException {
        if (null == mPrinterService) {
            throw new RuntimeException(NO_CONNECTION);
        }
        mPrinterService.printFileDescriptor(listener, fileDescriptor, who, copies);
    }

    public void printString(DirectPrintListener listener, String text,
                            int copies) throws RemoteException {
        if (null == mPrinterService) {
            throw new RuntimeException(NO_CONNECTION);
        }
        // These overloads pass null for the who argument.
        mPrinterService.printString(listener, text,null, copies);
    }


    public void printBitmap(DirectPrintListener listener, Bitmap bitmap,
                            int copies) throws RemoteException {
        if (null == mPrinterService) {
            throw new RuntimeException(NO_CONNECTION);
        }
        mPrinterService.printBitmap(listener, bitmap,  null, copies);
    }

    public void  printFileDescriptor(DirectPrintListener listener, ParcelFileDescriptor fileDescriptor,
                                     int copies) throws RemoteException {
        if (null == mPrinterService) {
            throw new RuntimeException(NO_CONNECTION);
        }
        mPrinterService.printFileDescriptor(listener, fileDescriptor, null, copies);
    }
    public Printer[] getAvailablePrinters() throws RemoteException {
        if (null == mPrinterService) {
            throw new RuntimeException(NO_CONNECTION);
        }
        // The returned printers are unmarshalled from the remote service reply.
        return mPrinterService.getAvailablePrinters();
    }

    public Printer getDefaultPrinter() throws RemoteException {
        if (null == mPrinterService) {
            throw new RuntimeException(NO_CONNECTION);
        }
        return mPrinterService.getDefaultPrinter();
    }
}

/*
 * Polls the server's reachability on a background thread every five seconds. Whenever the result
 * flips, registered listeners are notified on the main thread. initialize must run first, because
 * it creates the listener list and the main-thread Handler. Before that, addConnectionListener
 * only reports the cached status and registers nothing. stop clears the listeners and interrupts
 * the polling thread, so a later initialize starts a new one. The last observed status is static
 * state shared by the polling loop, the listeners and isConnected.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import pt.dorririx.zsrestmobile.api.Api;

public class ServerConnectionChecker {
    public interface ConnectionListener {
        void onConnectionStatusChanged(boolean isConnected);
    }

    private static List<ConnectionListener> connectionListeners;
    /**
     * Starts as true, so anything asking before the first poll is told the server is reachable; a
     * first failing poll then counts as a change and notifies listeners.
     */
    private static boolean lastConnectionStatus = true;
    private static Thread pingThread;

    private static Handler handler;

    public static void addConnectionListener(ConnectionListener listener) {
        if (connectionListeners != null) {
            connectionListeners.add(listener);
        }
        // The caller gets the cached status at once, on its own thread, even when the list does
        // not exist yet and the listener was not stored.
        listener.onConnectionStatusChanged(lastConnectionStatus);
    }

    public static void removeConnectionListener(ConnectionListener listener) {
        if (connectionListeners != null) {
            connectionListeners.remove(listener);
        }
    }

    public static void initialize(Context context) {
        connectionListeners = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        // Only one polling thread runs at a time, but each initialize call still replaces the
        // listener list and handler, dropping earlier registrations.
        if (pingThread == null) {
            try {
                pingThread = new Thread(() -> {
                    while (!Thread.currentThread().isInterrupted()) {
                        boolean isConnected = Api.getInstance(context).checkConnection(context);
                        // Listeners hear only transitions, such as true to false, never a repeat
                        // of the same result.
                        if (lastConnectionStatus != isConnected) {
                            lastConnectionStatus = isConnected;
                            if (connectionListeners != null) {
                                for (ConnectionListener listener : connectionListeners) {
                                    // Posted to the main looper so callbacks run on the UI thread;
                                    // the lambda reads lastConnectionStatus when it runs, not when
                                    // it was posted.
                                    handler.post(() -> listener.onConnectionStatusChanged(lastConnectionStatus));
                                }
                            }
                        }
                        try {
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            // keep the interrupt flag so stop() ends the loop
                            Thread.currentThread().interrupt();
                        }
                    }
                });

                pingThread.start();
            } catch (Exception ignored) {
            }
        }
    }

    public static void stop() {
        if (pingThread != null) {
            try {
                connectionListeners.clear();
                pingThread.interrupt();
                // Nulled so the next initialize passes its null check and starts a fresh thread.
                pingThread = null;
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isConnected() {
        return lastConnectionStatus;
    }
}

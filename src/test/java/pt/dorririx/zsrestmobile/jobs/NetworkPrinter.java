package pt.dorririx.zsrestmobile.jobs;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A network (ESC/POS over TCP) printer on loopback, set as the app's printer: each connection is
 * one document.
 */
public final class NetworkPrinter implements AutoCloseable {

    /**
     * Bound to loopback with a free port and a backlog of 5; that port goes into the app's TCP
     * printer setting.
     */
    private final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    /** What the printer received, one document a connection, in turn. */
    public final List<String> documents = new CopyOnWriteArrayList<>();

    public NetworkPrinter(Context app) throws IOException {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("prefPrintEnable", true)
                .putString("prefPrintDeviceType", "2")
                .putString("prefTCPPrintDevice", "127.0.0.1:" + socket.getLocalPort())
                .commit();
        Thread reader = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket s = socket.accept(); InputStream in = s.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Reads until the app closes the connection, which is what makes one
                    // connection one document.
                    in.transferTo(out);
                    // ISO-8859-1 maps every byte to one char, so ESC/POS control bytes come
                    // through unchanged.
                    documents.add(out.toString(StandardCharsets.ISO_8859_1));
                } catch (Exception e) {
                    // the printer is switched off at the end of the test
                }
            }
        });
        // A daemon thread, so a reader still blocked in accept never keeps the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /** Everything the printer received, in turn. */
    public String text() {
        return String.join("", documents);
    }

    @Override
    public void close() throws IOException {
        // Closing the socket makes the blocked accept throw, and the reader loop then ends.
        socket.close();
    }
}

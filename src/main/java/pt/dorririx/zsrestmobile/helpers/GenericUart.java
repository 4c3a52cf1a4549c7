/*
 * Drives serial ports through shell commands and device-file streams. listPorts() lists the ttyS
 * nodes. config() runs busybox stty on a port and opens it for writing, and write() sends bytes to
 * it. showInputOnView() starts a background thread that reads lines and posts them to a TextView
 * through a main-looper Handler. log() uses the same Handler. config() must run before write()
 * does anything, and before the single-argument showInputOnView(), because both use the stream and
 * node it records.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GenericUart {

    /**
     * Shared output stream, set by config() and cleared on config failure or close(); write()
     * silently does nothing while it is null.
     */
    private BufferedOutputStream out = null;
    /**
     * Device node recorded by the last successful config(), and reused by
     * showInputOnView(TextView) for reading.
     */
    private File uart_device_node = null;
    private final static String UART_DEVICE_PREFIX = "/dev/ttyS";

    public ArrayList<String> listPorts() {
        ArrayList<String> devicesFound = new ArrayList<>();

        String strCmd = "";
        // The third slot is replaced by the actual command, so the shell expands the glob.
        String strCmdArray[] = {"/system/bin/sh", "-c", "?"};
        try {
            strCmd = "ls /dev/ttyS*";
            log(strCmd);
            strCmdArray[2] = strCmd;

            Process process = Runtime.getRuntime().exec(strCmdArray);
            // The listing is read only after the shell exits, so an empty list results if the
            // command fails or is interrupted.
            process.waitFor();

            BufferedReader br_in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            BufferedReader br_err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            while ((line = br_in.readLine()) != null) {
                devicesFound.add(line);
            }

        } catch (InterruptedException e) {
            log("InterruptedException:" + e.getMessage());
        } catch (IOException e) {
            log("IOException:" + e.getMessage());
        }

        // Plain string order, so "/dev/ttyS10" sorts before "/dev/ttyS2".
        Collections.sort(devicesFound, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        return devicesFound;
    }

    public boolean config(int port_number, int baud_rate, int data_bits, int stop_bits) {
        boolean result = false;
        log("set baud=" + baud_rate + ", data bits=" + data_bits + ", stop bits=" + stop_bits);
        String strCmd = "";
        String strCmdArray[] = {"/system/bin/sh", "-c", "?"};
        try {
            // For example, port 1, baud 9600, data bits 8 and stop bits 1 give "busybox stty -F
            // /dev/ttyS1 9600 cs8 -cstopb"; stop bits of 0 or less add no stop-bit flag.
            strCmd = "busybox stty -F " + UART_DEVICE_PREFIX + port_number + " " + baud_rate + " cs" + data_bits;
            if (stop_bits >= 2)
                strCmd += " cstopb";
            else if (stop_bits == 1)
                strCmd += " -cstopb";
            log(strCmd);
            strCmdArray[2] = strCmd;

            Process process = Runtime.getRuntime().exec(strCmdArray);
            // Only exceptions make config fail; the exit status of stty is not checked.
            process.waitFor();

            uart_device_node = new File(UART_DEVICE_PREFIX + port_number);
            out = new BufferedOutputStream(new FileOutputStream(uart_device_node));

            result = true;

        } catch (InterruptedException e) {
            log("InterruptedException:" + e.getMessage());
            // The node field keeps its new value even when opening the stream fails here.
            out = null;
        } catch (IOException e) {
            log("IOException:" + e.getMessage());
            out = null;
        }
        return result;
    }

    public boolean config(String port_name, int baud_rate, int data_bits, int stop_bits) {
        boolean result = false;
        log("set baud=" + baud_rate + ", data bits=" + data_bits + ", stop bits=" + stop_bits);
        String strCmd = "";
        String strCmdArray[] = {"/system/bin/sh", "-c", "?"};
        try {
            // Single-quote the device path so the shell treats it as one literal argument
            strCmd = "busybox stty -F '" + port_name.replace("'", "'\\''") + "' " + baud_rate + " cs" + data_bits;
            if (stop_bits >= 2)
                strCmd += " cstopb";
            else if (stop_bits == 1)
                strCmd += " -cstopb";
            log(strCmd);
            strCmdArray[2] = strCmd;

            Process process = Runtime.getRuntime().exec(strCmdArray);
            process.waitFor();

            // The raw unquoted path is used for the file itself, since no shell is involved.
            uart_device_node = new File(port_name);
            out = new BufferedOutputStream(new FileOutputStream(uart_device_node));

            result = true;

        } catch (InterruptedException e) {
            log("InterruptedException:" + e.getMessage());
            out = null;
        } catch (IOException e) {
            log("IOException:" + e.getMessage());
            out = null;
        }
        return result;
    }

    /**
     * Returns true when no stream is open, because the write is skipped rather than treated as an
     * error.
     */
    public boolean write(String value) {
        boolean result = false;
        try {
            if (out != null) {
                // Encodes with the platform default charset.
                byte[] byteValue = value.getBytes();
                out.write( byteValue,  0,  byteValue.length);
                out.flush();
            }
            result = true;
        } catch (IOException e) {
            log("IOException: " + e.getMessage());
        }
        return result;
    }

    public boolean write(byte[] bytes) {
        boolean result = false;
        try {
            if (out != null) {
                out.write( bytes,  0,  bytes.length);
                out.flush();
            }
            result = true;
        } catch (IOException e) {
            log("IOException: " + e.getMessage());
        }
        return result;
    }

    public boolean close() {
        boolean result = false;
        // The reader is stopped before the output stream is closed.
        stopReader();
        try {
            out.close();
            out = null;
            result = true;
        } catch (Exception e) {
            // If close() runs before config(), the null stream throws, which is caught here, and
            // close() returns false.
            log("IOException: " + e.getMessage());
        }
        return result;
    }

    private void stopReader() {
        if (uart_reader != null) {
            try {
                // Closing the stream ends the reader thread's blocking readLine(); the thread is
                // not joined.
                uart_reader.is.close();
            } catch (IOException e) {
                log("IOException: " + e.getMessage());
            }
            uart_reader = null;
        }
    }

    private UartReader uart_reader;
    private TextView mDisplayView;

    // Posts log and input lines to the display view on the main thread
    private Handler displayHandler ;

    /**
     * Replaces any earlier view and handler, then restarts the reader on the node recorded by
     * config().
     */
    public void showInputOnView(TextView textView) {
        log("GenericUart::showInputOnView, view=" + textView);
        mDisplayView = textView;
        displayHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                if (mDisplayView != null) {
                    String s = (String) inputMessage.obj;
                    // Each message is appended on a new line, so the view keeps the whole history.
                    mDisplayView.setText(mDisplayView.getText() + "\n" + s);
                }
            }
        };
        // Stopping first keeps at most one reader thread running.
        stopReader();
        try {
            InputStream in = new FileInputStream(uart_device_node);
            uart_reader = new UartReader(in);
            uart_reader.start();
        } catch (IOException e) {
            log("IOException: " + e.getMessage());
        }
    }

    public void showInputOnView(String port_name, TextView textView) {
        log("GenericUart::showInputOnView, view=" + textView);
        mDisplayView = textView;
        displayHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                if (mDisplayView != null) {
                    String s = (String) inputMessage.obj;
                    mDisplayView.setText(mDisplayView.getText() + "\n" + s);
                }
            }
        };
        // Reads from the given path instead of the node that config() recorded.
        File device_node = new File(port_name);
        stopReader();
        try {
            InputStream in = new FileInputStream(device_node);
            uart_reader = new UartReader(in);
            uart_reader.start();
        } catch (IOException e) {
            log("IOException: " + e.getMessage());
        }
    }

    /**
     * Before a handler exists, text goes only to Logger; afterwards, it also appears in the view.
     * It is safe to call from the reader thread because the Handler delivers on the main thread.
     */
    public void log(String text) {
        Logger.w("log", text);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = text;
        if (displayHandler != null)
            displayHandler.sendMessage(msg);
    }

    /*** Reader task ***/
    private class UartReader extends Thread {

        /**
         * Kept as a field so that stopReader() can close it from outside the thread.
         */
        InputStream is = null;

        UartReader(InputStream istream) {
            is = istream;
        }

        public void run() {
            try {
                // Wrap the device stream in a buffered reader
                InputStreamReader in = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(in);
                // Read lines from the input stream until it ends
                String line = null;
                // The loop ends at end of stream, or when closing the stream makes readLine()
                // throw.
                while ((line = br.readLine()) != null) {
                    log("UART input> " + line);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = "Receive:>" + line;
                    // The handler is set before the thread starts, so it is non-null here.
                    displayHandler.sendMessage(msg);
                }
            } catch (IOException e) {
                log("IOException:" + e.getMessage());
            }
        }
    }

}

// Stand-in for android.serialport.SerialPort (a device serial-port library with native code that
// no registry serves), written from its callers in this app: the card-reader code under
// com.evretec (SerialPortUtil, SerialPortManager, and SerialTransfer / SerialTransferPort, which
// extend it).
package android.serialport;

import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial port used through its device file (e.g. /dev/ttyHSL1): opening it opens the file's
 * input and output streams. The original library sets the baud rate and raw mode through native
 * code; this stand-in has none, so the port keeps the line settings the system gave it and the
 * baud rate passed to open is not applied.
 *
 * <p>The timed reads return a status: 0 when all bytes arrived, 2 when the time ran out first, 4
 * when the port is not open (the codes the callers check).
 */
public class SerialPort {

    private static final int READ_OK = 0;
    private static final int READ_TIMEOUT = 2;
    private static final int READ_IO_ERROR = 4;

    /** How long a timed read sleeps between checks for new bytes. */
    private static final long POLL_INTERVAL_MS = 5;

    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;

    public SerialPort() {
    }

    /**
     * Opens {@code device} for reading and writing; true when both streams are open.
     *
     * @throws SecurityException when the device file cannot be read and written
     */
    public boolean openSerialPort(File device, int baudrate) throws SecurityException,
            IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("No read/write access to " + device);
        }
        closeSerialPort();
        mFileInputStream = new FileInputStream(device);
        try {
            mFileOutputStream = new FileOutputStream(device);
        } catch (IOException e) {
            mFileInputStream.close();
            mFileInputStream = null;
            throw e;
        }
        return true;
    }

    /** Closes both streams; closing a closed port does nothing. */
    public void closeSerialPort() {
        try {
            if (mFileInputStream != null) {
                mFileInputStream.close();
            }
        } catch (IOException ignored) {
            // The descriptor is released either way.
        }
        try {
            if (mFileOutputStream != null) {
                mFileOutputStream.close();
            }
        } catch (IOException ignored) {
            // The descriptor is released either way.
        }
        mFileInputStream = null;
        mFileOutputStream = null;
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void setmFileInputStream(FileInputStream inputStream) {
        mFileInputStream = inputStream;
    }

    public void setmFileOutputStream(FileOutputStream outputStream) {
        mFileOutputStream = outputStream;
    }

    /** Writes all of {@code data} and flushes it. */
    public void write(byte[] data) throws IOException {
        OutputStream out = mFileOutputStream;
        if (out == null) {
            throw new IOException("Serial port not open");
        }
        out.write(data);
        out.flush();
    }

    /** Fills all of {@code buffer} within {@code timeoutMs}; returns a read status. */
    public int read(byte[] buffer, long timeoutMs) throws IOException {
        return read(buffer, buffer.length, timeoutMs);
    }

    /**
     * Reads exactly {@code len} bytes into {@code buffer} within {@code timeoutMs} ms; returns a
     * read status (READ_OK, READ_TIMEOUT, READ_IO_ERROR).
     */
    public int read(byte[] buffer, int len, long timeoutMs) throws IOException {
        if (mFileInputStream == null) {
            return READ_IO_ERROR;
        }
        return readFully(buffer, len, timeoutMs) == len ? READ_OK : READ_TIMEOUT;
    }

    /**
     * Reads up to {@code len} bytes into {@code buffer}, waiting at most {@code timeoutMs} ms for
     * all of them; returns how many were read (fewer when the time ran out).
     */
    public int read2(byte[] buffer, int len, long timeoutMs) throws IOException {
        if (mFileInputStream == null) {
            throw new IOException("Serial port not open");
        }
        return readFully(buffer, len, timeoutMs);
    }

    /** Reads into buffer[0..len) until it is full or the time is up; returns the count read. */
    private int readFully(byte[] buffer, int len, long timeoutMs) throws IOException {
        InputStream in = mFileInputStream;
        long start = SystemClock.elapsedRealtime();
        int count = 0;
        while (count < len) {
            int available = in.available();
            if (available > 0) {
                int n = in.read(buffer, count, Math.min(available, len - count));
                if (n < 0) {
                    break;
                }
                count += n;
                continue;
            }
            // Long.MAX_VALUE and other huge timeouts mean waiting without limit.
            if (SystemClock.elapsedRealtime() - start >= timeoutMs) {
                break;
            }
            SystemClock.sleep(POLL_INTERVAL_MS);
        }
        return count;
    }
}

/*
 * Runs one shell command through "sosu -c" and reports success. Stdout is drained on a helper
 * thread while stderr is read on the calling thread. Both threads finish before waitFor. The
 * streams and the process are closed and destroyed in finally, on every path.
 */
package com.evretec.smartposapi.system;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShellMonitor {
    private static final String TAG = ShellMonitor.class.getSimpleName();

    public static boolean executeCmd(String command) {
        Log.i(TAG, "cmd#" + command);
        Process process = null;
        InputStream inputStream = null;
        InputStream errorStream = null;
        boolean executeSuccess = false;
        try {
            // The command string is passed as a single argument after "-c", so the shell, not
            // Runtime.exec, splits and interprets it.
            process = Runtime.getRuntime().exec(new String[]{"sosu", "-c", command});
            if (process != null) {
                // Standard output is read on its own thread while stderr is read here, so neither
                // pipe fills up and blocks the process; then waits for the process to exit.
                inputStream = process.getInputStream();//获取输入流
                final InputStream outStream = inputStream;
                final String[] inputInfo = new String[1];
                Thread outReader = new Thread(() -> inputInfo[0] = getInfo(outStream));
                outReader.start();
                errorStream = process.getErrorStream();//获取错误流
                String errotInfo = getInfo(errorStream);
                outReader.join();
                process.waitFor();
                // Success is judged only by stderr being empty; the exit value from waitFor is not
                // checked. A command that prints warnings to stderr therefore returns false even
                // if it worked.
                if (TextUtils.isEmpty(errotInfo)) {
                    // Standard output is logged only on success.
                    Log.i(TAG, inputInfo[0] + "");
                    executeSuccess = true;
                } else {
                    Log.e(TAG, errotInfo + "");
                }
            }
        } catch (IOException ioException) {
            Log.e(TAG, "Execute error", ioException);
        } catch (InterruptedException e) {
            Log.e(TAG, "Execute error", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "close input stream", e);
                }
            }
            if (errorStream != null) {
                try {
                    errorStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "close error stream", e);
                }
            }
            // Closing the process's stdin and destroying it happen even after an exception, so no
            // child process is left running.
            if (process != null) {
                if (process.getOutputStream() != null) {
                    try {
                        process.getOutputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                process.destroy();
            }
        }
        return executeSuccess;
    }

    /**
     * Returns null for a null stream. Otherwise it returns every line with a "\n" appended, or ""
     * when nothing was written. On a read error it returns the text gathered so far. The reader,
     * and with it the stream, is always closed before returning.
     */
    private static String getInfo(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

}

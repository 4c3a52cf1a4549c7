package sibs.pedsdkandroidlib.framework.managers;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import sibs.pedsdkandroidlib.ApplicationLib;

/**
 * This file manages the FILe Storage read & write actions
 */
public class FileStore {

    /**
     * Built when the class is initialized, so the context is taken from ApplicationLib at that
     * moment and kept.
     */
    public static FileStore instance = new FileStore();
    Context context;

    //singleton's constructor
    FileStore() {
        this.context = ApplicationLib.getContext();
    }


    /**
     * Reads The FILE's the Content
     *
     * @param filename The file name to be accessed
     * @return The File Content
     */
    private String readFileContent(String filename) {
        // Any failure, a missing file included, gives "", the same result as an empty file.
        try {
            FileInputStream fIn = context.openFileInput(filename);
            StringBuilder sb = new StringBuilder();

            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader inBuff = new BufferedReader(isr);


            String line;
            while ((line = inBuff.readLine()) != null) {
                // A newline follows every line, so content written without a trailing newline
                // reads back with one added, and \r\n endings come back as \n.
                sb.append(line).append("\n");
            }
            inBuff.close();
            isr.close();
            fIn.close();

            return sb.toString();
        } catch (Exception e) {

            return "";
        }


    }

    /**
     * Write The content to the specified FILE
     *
     * @param filename The file name to be accessed
     * @param data     The File Content
     * @return if it was written or not
     */
    private boolean writeFileContent(String filename, String data) {

        // I will delete the file if null or empty is the input
        if (data == null || data.isEmpty()) {
            // Null or empty data deletes the file and reports true whether or not anything was
            // deleted.
            deleteFile(filename);
            return true;
        }

        try {
            // MODE_PRIVATE replaces any existing content instead of appending.
            FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            if (data != null) {
                fos.write(data.getBytes());
            }
            fos.close();
            return true;

        } catch (IOException e) {

            return false;
        }

    }

    /**
     * Deletes the FILE
     *
     * @param filename The file name to be deleted
     * @return if it was deleted or not
     */
    private boolean deleteFile(String filename) {

        try {
            return context.deleteFile(filename);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the content of the specified file
     *
     * @param filename The filename to be read
     * @return The File content
     */
    public String readFile(String filename) {

        return readFileContent(filename);
    }

    /**
     * Writes the String content to the specified file
     *
     * @param filename         The file name to be access
     * @param filenameContents The file contents to be written
     * @return if it was possible or not
     */
    public boolean writeFile(String filename, String filenameContents) {

        return writeFileContent(filename, filenameContents);
    }
}

/*
 * Turns a stream of ESC/POS command bytes, fed in pieces through exec, into calls on an
 * NSDKExecutor and into print elements whose script text is sent to the TTF print engine. exec
 * first puts any bytes left in pendingCommands by the previous call in front of the new ones. It
 * then walks the buffer, dispatching on FS, GS, ESC, TAB, LF and DLE bytes and collecting other
 * bytes as line text, and saves commands whose parameters run past the end to pendingCommands.
 * Elements pile up until printAll turns them into script and resets the per-line state, and
 * printScript at the end of exec sends that script. DLE EOT requests write reply bytes into
 * statusBuffer, which getData drains, and the shared instance comes from getInstance.
 */
package com.newland.nsdk.esc.internal;

import valvirel.FontManager;
import valvirel.BarcodeItem;
import valvirel.BitmapItem;
import valvirel.PrintElement;
import valvirel.TextLine;
import valvirel.QrCodeLine;

import android.os.Build;
import android.util.Log;

import com.newland.esc.module.printer.TTFPrint;
import com.newland.nsdk.esc.api.ESCPrinter;
import com.newland.nsdk.esc.common.ESCPrinterException;
import com.newland.nsdk.esc.common.utils.ISOUtils;
import com.newland.nsdk.esc.internal.jni.ESCJNI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all parse state in public mutable fields that persist across exec calls, so one instance
 * carries partial commands, tab columns and same-line offsets from one call to the next; none of
 * its methods are synchronized, so threads calling exec on it share that state.
 */
public class ESCPrinterImpl implements ESCPrinter {
    private static final String TAG = "ESCPrinterImpl";
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile ESCPrinterImpl instance;
    /**
     * Holds the tail of a GS ( k store command whose data has not fully arrived; ESC @ and
     * printAll set it back to null.
     */
    public byte[] cachedData;
    /**
     * Text bytes of the current line, allocated by exec to the size of the combined input at the
     * start of each call; printAll, ESC @ and same-line flushes clear it.
     */
    public ByteBuffer dataBuffer;
    /**
     * True while horizontal tab columns are being filled; each TAB sets it from whether tab stops
     * remain, and while it is true plain text goes to horData instead of dataBuffer.
     */
    public boolean inHorTab;
    /**
     * Set when the last ESC D carried exactly one tab stop; the next TAB that has column text uses
     * it and clears it.
     */
    public boolean singleHorTab;
    /**
     * Count of text bytes put into dataBuffer since it was last cleared; the flushes copy exactly
     * this many bytes from the buffer's backing array.
     */
    public int dataLength;

    /**
     * Receives each decoded setting and the text, barcode, QR and image data that exec extracts.
     */
    public NSDKExecutor executor;

    public ByteArrayOutputStream pendingCommands;   //Save part of the un-printable data and continue to cache it into the next exec method.
    public ByteArrayOutputStream statusBuffer;       //cache status data to buffer
    /**
     * Print elements queued since the last printAll; printAll appends each one's non-empty script
     * to script and then empties the list.
     */
    public List<PrintElement> elements;
    public List<byte[]> chunks;

    public int tabStopsLeft;        // tab stops still to fill on the current line, -1 when none are set
    public int tabStopCount;     // number of tab stops set by the last ESC D
    public ByteArrayOutputStream horData;   // text of the current horizontal tab column
    public ByteArrayOutputStream baosOrigin;
    public int horTabColumn;     // current horizontal tab column, starting at 1
    public int horDataLength;   // length of the text in horData
    public int firstTabStop;        // first tab stop of the first ESC D
    public int escDCount;        // number of ESC D commands since the last reset
    public Map<Integer, Integer> m8dc;
    public int[] sameLineOffsets;           //DES：A sequence of offsets that the position of the same line / horizontal tab is relative to the first column.

    public int sameLineIndex;          //DES：Index of the next same-line offset to use.
    public int offsetCount;            //DES：Number of offsets stored in sameLineOffsets.
    public int dLlen;                  //DES：Remember last cache data length.
    public ByteArrayOutputStream secondLine;

    /**
     * Script text built by printAll and by the cut handling; printScript sends it and replaces it
     * with a new builder.
     */
    public StringBuilder script;

    //Note, this method may be accessed from multiple threads and
    // it must be ensured that the following processing will not be interrupted by other threads.
    public static ESCPrinterImpl getInstance() {
        if (instance == null) {
            synchronized (ESCPrinterImpl.class) {
                if (instance == null) {
                    instance = new ESCPrinterImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Construction method for initializing print data.
     */
    public ESCPrinterImpl() {
        dataLength = 0;
        executor = new NSDKExecutor();
        pendingCommands = new ByteArrayOutputStream();
        statusBuffer = new ByteArrayOutputStream();
        elements = new ArrayList<PrintElement>();
        chunks = new ArrayList<byte[]>();
        // -1 means no ESC D has set tab stops yet, so TAB sets inHorTab to false and text stays in
        // the normal line buffer.
        tabStopsLeft = -1;
        tabStopCount = 0;
        horData = new ByteArrayOutputStream();
        baosOrigin = new ByteArrayOutputStream();
        horTabColumn = 1;
        horDataLength = 0;
        firstTabStop = 0;
        escDCount = 0;
        m8dc = new HashMap<Integer, Integer>();
        // Room for 32 ESC $ offsets to start with; exec doubles the array when it fills.
        sameLineOffsets = new int[32];
        sameLineIndex = 0;
        offsetCount = 0;
        dLlen = 0;
        // options must exist before setCommandFlag below writes to it, and exec reads its
        // isCommand entry at the start of every call, so the constructor seeds it with false.
        options = new HashMap<String, String>();
        secondLine = new ByteArrayOutputStream();
        script = new StringBuilder();
        // Native module setup runs before the printer init call with argument 0; both run each
        // time an instance is built.
        ESCJNI.getInstance().NDK_PrnModuleInit();
        ESCJNI.getInstance().NDK_PrnInit(0);
        setCommandFlag(false);
    }

    /**
     * Moves queued elements into the script and resets the per-line state, but sends nothing to
     * the printer; the script goes out only through printScript, at the end of exec or right after
     * an ESC * image. It expects exec to have allocated dataBuffer. Because it empties
     * pendingCommands, partial commands saved earlier in the same pass do not survive a later
     * command that calls it.
     */
    public final void printAll() throws ESCPrinterException {

        for (PrintElement element : elements) {
            String getScript = element.getScript();
            Log.d(TAG, "[PrnAll] getScript:" + getScript);

            // Elements with an empty script add nothing to the combined script.
            if (getScript.equals("")) continue;
            this.script.append(getScript);
        }
        Log.d(TAG, "[prnAll]script:" + this.script.toString().isEmpty() + " null?:" + this.script.toString().isEmpty());

        // The list is cleared only after all scripts are read, so each element adds its script
        // once.
        elements.clear();
        dataBuffer.clear();
        dataLength = 0;
        cachedData = null;
        pendingCommands.reset();
        secondLine.reset();

        executor.initializePrinter();
        // Same-line tracking restarts here, so the next ESC $ offsets are numbered from index 0
        // again.
        offsetCount = 0;
        sameLineIndex = 0;
        sameLineOffsets = new int[32];
        dLlen = 0;

    }

    @Override
    public void exec(byte[] cmd) throws ESCPrinterException {
        if (cmd == null) {
            throw new ESCPrinterException(-1, "ESC/POS command data is null.");
        }

        dataLength = 0;
        // Leftover bytes come first so a command split across two calls is seen whole; for example
        // a pending 1B 61 followed by a new 01 becomes 1B 61 01.
        cmd = concatBytes(pendingCommands.toByteArray(), cmd);// concatenate leftover data and new data
        pendingCommands.reset();
        int length = cmd.length;

        // Sized to the whole combined input, which is the most text this pass can collect.
        dataBuffer = ByteBuffer.allocate(cmd.length);
        Log.d(TAG, "data for extraction: " + ISOUtils.hexString(cmd));

        // Starting value comes from options, where the constructor stores false; the loop then
        // tracks it itself, setting it after every command and clearing it when text follows,
        // which decides whether a text segment after a command is flushed as same-line text.
        boolean isCommand = options.get("isCommand").equals("true");
        for (int i = 0; i < cmd.length; i++) {
            byte data = cmd[i];
            // FS, the Chinese character commands. A lone FS at the very end of the input is saved,
            // and the i++ plus continue end the loop.
            if (data == 28) {//FS
                if (cmd.length - (i + 1) <= 0) {
                    writeQuietly(pendingCommands, new byte[]{cmd[i]});
                    i++;
                    continue;
                }
                data = cmd[i + 1];
                // FS !: the parameter is masked with 0xFF so bytes above 127 reach the executor as
                // 128..255 rather than as negative values.
                if (data == 33) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setChineseCharacterMode(cmd[i + 2] & 0xFF);
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                    }
                    i = i + 2;
                } else if (data == 38) {

                    // FS & forwards nothing; i still advances by 2, so the byte after the command
                    // is consumed as well.
                    if (!hasEnoughBytes(length, i + 2, 1)) {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                    }
                    i = i + 2;
                } else if (data == 45) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setChineseCharacterUnderline(cmd[i + 2]);
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                    }
                    i = i + 2;
                } else if (data == 46) {

                    // FS . has no parameter, so only the two command bytes are consumed.
                    executor.setChineseCharacterUnSelected();
                    i = i + 1;
                } else if (data == 83) {

                    // FS S needs two parameter bytes; when they are missing, everything from FS to
                    // the end of the input is saved so the command is read again whole next call.
                    if (hasEnoughBytes(length, i + 2, 2)) {
                        executor.setChineseCharacterMargin(cmd[i + 2] & 0xFF, cmd[i + 3] & 0xFF);
                        i = i + 3;
                    } else {
                        byte[] remain = new byte[length - (i + 2) + 2];
                        System.arraycopy(cmd, i, remain, 0, remain.length);
                        writeQuietly(pendingCommands, remain);
                        i = i + 2;
                    }

                } else if (data == 87) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setChineseCharacterDoubleWidthOrHeight(cmd[i + 2]);
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                    }
                    i = i + 2;
                } else {
                    // an unknown FS command byte is treated as text
                    dataBuffer.put(data);
                    // Only the byte after FS is kept as text; the FS itself is dropped, and this
                    // i++ plus the loop's i++ step past both.
                    i++;
                    dataLength++;
                    continue;
                }
            } else if (data == 29) {//GS

                // GS follows the same end-of-input rule as FS.
                if (cmd.length - (i + 1) <= 0) {
                    writeQuietly(pendingCommands, new byte[]{cmd[i]});
                    i++;
                    continue;
                }
                data = cmd[i + 1];
                if (data == 33) {

                    Log.d(TAG, "1D 21, i:" + (i + 2));
                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setCharacterSize(cmd[i + 2]);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 66) {//GS B

                    if (hasEnoughBytes(length, i + 2, 1)) {//GS B
                        executor.setReversedMode(cmd[i + 2]);//GS B
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 87) {//GS W

                    if (hasEnoughBytes(length, i + 2, 2)) {//GS W
                        int width;
                        // Little-endian width nL + nH*256; for example nL=0x80, nH=0x01 gives 128
                        // + 256 = 384.
                        width = (cmd[i + 2] & 0xFF) + ((cmd[i + 3] & 0xFF) << 8);
                        executor.setPrintingAreaWidth(width);
                        i = i + 3;
                    } else {
                        int len = length - (i + 2) + 1;
                        byte[] remain = new byte[len];
                        System.arraycopy(cmd, i + 1, remain, 0, remain.length);
                        writeQuietly(pendingCommands, remain);
                        i = i + 2;
                    }
                } else if (data == 76) {//GS L

                    if (hasEnoughBytes(length, i + 2, 2)) {//GS L
                        executor.setMarginLeft(cmd[i + 2] & 0xFF, cmd[i + 3] & 0xFF);
                        i = i + 3;
                    } else {
                        byte[] remain = new byte[length - (i + 2) + 1];
                        System.arraycopy(cmd, i + 1, remain, 0, remain.length);
                        writeQuietly(pendingCommands, remain);
                        i = i + 2;
                    }
                } else if (data == 72) {//GS H

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setHRICharacterPosition(cmd[i + 2]);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 40 && cmd[i + 2] == 107) {
                    if (hasEnoughBytes(length, i + 1, 7)) {
                        Log.d(TAG, "qrcode");
                        if (cmd[i + 6] == 80) {
                            // pL + pH*256 counts the two selector bytes and one more byte besides
                            // the data, hence the minus 3; for example pL=0x0B, pH=0 gives 11 - 3
                            // = 8 data bytes.
                            int dataLen = ((cmd[i + 3] & 0xFF) + ((cmd[i + 4] & 0xFF) << 8)) - 3;
                            if (hasEnoughBytes(length, i + 8, dataLen)) {
                                byte[] qrcodeData = new byte[dataLen];
                                System.arraycopy(cmd, i + 8, qrcodeData, 0, dataLen);
                                Log.d(TAG, ISOUtils.hexString(qrcodeData));
                                // Moves i onto the last data byte: the 8-byte header spans i..i+7
                                // and the data end at i+7+dataLen, so 8 data bytes advance i by
                                // 15.
                                i = i + 1 + (3 + dataLen + 3);
                                executor.addQrcodeData(qrcodeData);
                            } else {
                                // Data not all present: everything after the GS byte is kept in
                                // cachedData and saved for the next call.
                                cachedData = new byte[length - (i + 1)];
                                System.arraycopy(cmd, i + 1, cachedData, 0, cachedData.length);
                                writeQuietly(pendingCommands, cachedData);
                                i = i + 1;
                            }
                        } else if (cmd[i + 6] == 67) {
                            // Module size: 1..16 is scaled by 24 (4 becomes 96), and any other
                            // value, including a byte read as negative, falls back to 3.
                            int qrcodeWidth = cmd[i + 7];
                            if (qrcodeWidth >= 1 && qrcodeWidth <= 16) {
                                qrcodeWidth = qrcodeWidth * 24;
                            } else {
                                qrcodeWidth = 3;
                            }
                            // Consumes the 8-byte command, leaving i on its last parameter byte.
                            i = i + 3 + 4;
                            executor.addQrWidth(qrcodeWidth);
                        } else if (cmd[i + 6] == 69) {
                            byte qrcodeLevel = cmd[i + 7];
                            byte level;
                            // The parameter arrives as an ASCII digit, so subtracting 48 turns '1'
                            // (49) into 1.
                            level = (byte) (qrcodeLevel - 48);
                            i = i + 3 + 4;
                            executor.addQrLevel(level);
                        } else if (cmd[i + 6] == 81) {
                            // The print function queues a QrCodeLine and calls printAll, which
                            // adds its script to the pending script.
                            Log.d(TAG, "Print qrcode");
                            i = i + 3 + 4;
                            Log.d(TAG, ISOUtils.hexString(FontManager.getInstance().getQrcodeData()));
                            QrCodeLine item = new QrCodeLine();
                            elements.add(item);
                            printAll();
                        } else {
                            i = i + 1;
                        }
                    } else {
                        byte[] remain = new byte[length - (i + 1) + 7];
                        System.arraycopy(cmd, i - 6, remain, 0, remain.length);
                        writeQuietly(pendingCommands, remain);
                        i = i + 1;
                    }
                } else if (data == 80) {//GS P

                    if (hasEnoughBytes(length, i + 2, 2)) {
                        executor.setVerAndHorMotionUint(cmd[i + 2] & 0xFF, cmd[i + 3] & 0xFF);
                        i = i + 3;
                    } else {
                        byte[] remain = new byte[length - (i + 2) + 1];
                        System.arraycopy(cmd, i + 1, remain, 0, remain.length);
                        writeQuietly(pendingCommands, remain);
                        i = i + 2;
                    }
                } else if (data == 102) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setHriCharacterFont(cmd[i + 2]);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 104) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        // Barcode height is masked to 0..255 before it reaches the executor.
                        int height = cmd[i + 2] & 0xff;
                        executor.setBarcodeHeight(height);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 118 && cmd[i + 2] == 48) {

                    // GS v 0 raster image: m, then the width (xL, xH) and height (yL, yH), each
                    // little-endian; the data hold width*height bytes, for example 48 x 100 =
                    // 4800.
                    byte m = cmd[i + 3];
                    byte xL = cmd[i + 4];
                    byte xH = cmd[i + 5];
                    byte yL = cmd[i + 6];
                    byte yH = cmd[i + 7];
                    int bitmapLen = ((xL & 0xFF) + ((xH & 0xFF) << 8)) * ((yL & 0xFF) + ((yH & 0xFF) << 8));
                    // bytes after the 8-byte command header
                    int rest = cmd.length - (i + 7) - 1;
                    // Image not complete: the command from GS onward is saved with any pending
                    // bytes appended after it, and exec returns at once, so no script is sent on
                    // this call and these bytes are scanned first next time.
                    if (bitmapLen > rest) {
                        int lenA = cmd.length - i;
                        byte[] remain = new byte[pendingCommands.size() + lenA];
                        System.arraycopy(cmd, i, remain, 0, lenA);

                        System.arraycopy(pendingCommands.toByteArray(), 0, remain, lenA, pendingCommands.size());

                        pendingCommands.reset();
                        try {
                            pendingCommands.write(remain);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (bitmapLen == pendingCommands.size() + rest) {
                        int lenB = rest + pendingCommands.size();
                        byte[] remain = new byte[lenB];
                        int lenA = cmd.length - i;
                        System.arraycopy(cmd, i, remain, 0, lenA);

                        System.arraycopy(pendingCommands.toByteArray(), 0, remain, lenA, pendingCommands.size());

                        cmd = Arrays.copyOfRange(remain, 0, lenB);
                        pendingCommands.reset();
                        isCommand = true;
                        i = -1;
                        continue;
                    } else {
                        // Complete image: the data are copied from i+8, passed to the executor,
                        // queued as a BitmapItem and flushed with printAll.
                        byte[] bitmap = new byte[bitmapLen];
                        System.arraycopy(cmd, i + 8, bitmap, 0, bitmapLen);
                        int width = (xL & 0xFF) + ((xH & 0xFF) << 8);
                        int height = (yL & 0xFF) + ((yH & 0xFF) << 8);

                        // The raster width comes in bytes of 8 dots each, so shifting by 3 gives
                        // dots; 48 bytes become 384.
                        width = width << 3;
                        executor.setBitmapParameters(m, width, height, bitmap);
                        BitmapItem imgItem = new BitmapItem();
                        elements.add(imgItem);
                        printAll();
                        // Leaves i on the last image byte: header at i..i+7, data at
                        // i+8..i+7+bitmapLen.
                        i = i + 7 + bitmapLen;
                    }
                } else if (data == 107) {

                    // GS k barcode. Types 0..6 end their data with a NUL, and types 65..73 give
                    // the data length in the byte after m.
                    if (hasEnoughBytes(length, i + 2, 1)) {
                        byte m = cmd[i + 2];
                        Log.d(TAG, String.valueOf(m));
                        int start = i + 2;
                        int dataLen;
                        byte[] barcodeData = null;
                        // NUL-terminated form: i moves to the first data byte and scans up to the
                        // NUL, so dataLen ends as the data length plus 1; '123' followed by NUL
                        // gives 4.
                        if (m >= 0 && m <= 6) {
                            i = i + 3;
                            dataLen = 1;
                            while (i < cmd.length) {
                                if (cmd[i] == 0) {
                                    Log.d(TAG, String.valueOf(i));
                                    break;
                                }
                                i++;
                                dataLen++;
                            }
                        } else if (m >= 65 && m <= 73) {
                            // Length-prefixed form: start points at the length byte, and the data
                            // follow it.
                            start = i + 3;
                            dataLen = cmd[start];
                        } else {
                            dataLen = 0;
                        }
                        // start is incremented before the copy, so data are taken from i+3 for
                        // types 0..6 and from i+4, the byte after the length, for 65..73.
                        if (hasEnoughBytes(length, start, dataLen)) {
                            if (m >= 0 && m <= 6) {
                                // Drops the extra 1 counted by the scan.
                                barcodeData = new byte[dataLen - 1];
                            } else if (m >= 65 && m <= 73) {
                                barcodeData = new byte[dataLen];
                            }
                            start++;
                            System.arraycopy(cmd, start, barcodeData, 0, barcodeData.length);
                            executor.setBarcodeDataAndPrint(m, barcodeData);
                            BarcodeItem item = new BarcodeItem();
                            elements.add(item);
                            printAll();
                        } else {
                            int len = length - start;
                            byte[] barcodeD = new byte[len];
                            System.arraycopy(cmd, start + 1, barcodeD, 0, len - 1);
                            if (m >= 65 && m <= 73) {
                                barcodeData = new byte[len + 3];
                                System.arraycopy(new byte[]{cmd[start - 3], cmd[start - 2], cmd[start - 1], cmd[start]}, 0,
                                        barcodeData, 0, 4);
                                System.arraycopy(barcodeD, 0, barcodeData, 4, len - 1);
                            }
                            writeQuietly(pendingCommands, barcodeData);
                        }
                        // For a complete barcode this leaves i on the NUL for types 0..6 (3 data
                        // bytes from i+3 put it at i+6) and on the last data byte for 65..73, so
                        // the loop's i++ resumes after the barcode.
                        dataLen--;
                        start = start + dataLen;
                        Log.d(TAG, "iii:" + start);
                        i = start;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                        i = i + 2;
                    }
                } else if (data == 119) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        // Barcode width is masked to 0..255 before it reaches the executor.
                        executor.setBarcodeWidth(cmd[i + 2] & 0xFF);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                        i = i + 2;
                    }
                } else if (data == 86) {//GS V

                    // GS V cut. When a byte follows the mode byte and it is not TAB, ESC, FS, GS
                    // or DLE, it is taken as a third parameter byte and consumed; otherwise only
                    // GS V and the mode byte are consumed.
                    if (!hasEnoughBytes(length, i + 1, 1)) {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                        i = i + 1;
                    } else {
                        if (i + 1 != cmd.length - 2) {
                            byte next = cmd[i + 3];
                            if (next != 9 && next != 27 && next != 28 && next != 29 && next != 16) {
                                i = i + 3;
                            } else {
                                i = i + 2;
                            }
                        } else {
                            i = i + 2;
                        }
                        // Cutting depends on the device model string: one model appends feed and
                        // cut lines to script, so the cut runs when the script is sent at the end
                        // of exec; the others flush with printAll and then call NDK_PrnFeedByPixel
                        // with 4 or 3.
                        String model = Build.MODEL;
                        if ("CPOS X5".equals(model)) {
                            byte cutMode = cmd[i];
                            String cutScript = String.format("*feedline p:200\n*cut\n");
                            script.append(cutScript);
                        } else if ("X800".equals(model)) {
                            printAll();
                            ESCJNI.getInstance().NDK_PrnFeedByPixel(4);
                        } else {
                            printAll();
                            ESCJNI.getInstance().NDK_PrnFeedByPixel(3);
                        }
                    }
                } else {
                    // Unknown GS command: only its second byte is kept as text, as with FS.
                    dataBuffer.put(data);
                    i++;
                    dataLength++;
                    continue;
                }
            } else if (data == 27) { //ESC

                // A lone ESC at the end of the input is saved for the next call.
                if (cmd.length - (i + 1) <= 0) {
                    writeQuietly(pendingCommands, new byte[]{cmd[i]});
                    i++;
                    continue;
                }

                data = cmd[i + 1];

                // ESC d: text collected so far is queued as a TextLine first, so printAll moves it
                // into the script before printAndFeedLines is called with n.
                if (data == 100) {
                    Log.d(TAG, "enter 1B 64:" + (i + 1));
                    if (hasEnoughBytes(length, i + 2, 1)) {
                        if (dataLength != 0) {
                            if (dataBuffer.hasArray()) {

                                byte[] textData = new byte[dataLength];
                                System.arraycopy(dataBuffer.array(), 0, textData, 0, dataLength);
                                executor.addText(textData);
                                TextLine textItem = new TextLine();
                                elements.add(textItem);
                            }
                        }
                        printAll();
                        executor.printAndFeedLines(cmd[i + 2]);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                        i = i + 2;
                    }
                } else if (data == 74) {

                    // ESC J makes the same text flush before setPrnAndFeedPaper receives its
                    // parameter.
                    if (hasEnoughBytes(length, i + 2, 1)) {

                        if (dataLength != 0) {
                            if (dataBuffer.hasArray()) {
                                byte[] textData = new byte[dataLength];
                                System.arraycopy(dataBuffer.array(), 0, textData, 0, dataLength);
                                executor.addText(textData);

                                TextLine textItem = new TextLine();
                                elements.add(textItem);
                            }
                        }


                        printAll();
                        executor.setPrnAndFeedPaper(cmd[i + 2]);
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                    }
                    i = i + 2;
                } else if (data == 64) {

                    // ESC @ discards queued elements, collected text, pending bytes and the tab
                    // column position; the tab stop counters tabStopsLeft and tabStopCount keep
                    // their values.
                    horTabColumn = 1;
                    escDCount = 0;
                    executor.initializePrinter();
                    dataBuffer.clear();
                    dataLength = 0;
                    elements.clear();
                    cachedData = null;
                    i = i + 1;
                    pendingCommands.reset();
                    m8dc.clear();
                } else if (data == 68) {

                    // ESC D: tab stops run up to a NUL. For example 1B 44 08 10 18 00 gives len 3
                    // and tabStopsLeft 2 and leaves i on the NUL. The first stop of the first ESC
                    // D since the last reset is kept for the single-stop case in TAB handling.
                    if (hasEnoughBytes(length, i + 2, 1)) {
                        int len = 0;
                        for (int k = i + 2; k < cmd.length && cmd[k] != 0; k++) {
                            len++;
                        }
                        if (len != 0) {
                            byte[] horTabsData = new byte[len];
                            System.arraycopy(cmd, i + 2, horTabsData, 0, len);

                            tabStopCount = len;
                            tabStopsLeft = len - 1;
                            executor.addHorTabs(horTabsData);
                            if (escDCount == 0) {
                                firstTabStop = horTabsData[0];
                            }
                            escDCount++;
                            if (len == 1) {
                                singleHorTab = true;
                            }
                        }
                        i = i + len + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 51) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setLineSpacing(cmd[i + 2]);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 50) {
                    executor.setDefaultLineSpacing();
                    i = i + 1;
                } else if (data == 82) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setInternationalCharset(cmd[i + 2]);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 33) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        Log.d(TAG, (cmd[i + 2] & 0xFF) + " ");
                        // ESC ! print mode is masked to 0..255 before the executor sees it.
                        executor.setPrnMode(cmd[i + 2] & 0xFF);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 69) {
                    Log.d(TAG, "1B 45, i:" + (i + 2));
                    if (hasEnoughBytes(length, i + 2, 1)) {
                        // ESC E accepts only 0 or 1; any other value aborts the whole call with
                        // error -6, after the commands decoded before it have already reached the
                        // executor.
                        if (cmd[i + 2] == 0) {
                            executor.setDoubleStrike(false);
                            i = i + 2;
                        } else if (cmd[i + 2] == 1) {
                            executor.setDoubleStrike(true);
                            i = i + 2;
                        } else {

                            throw new ESCPrinterException(-6, "ESC POS command parameters error.");
                        }
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 71) {

                    // ESC G drives the same double-strike setting as ESC E, under the same 0-or-1
                    // rule.
                    if (hasEnoughBytes(length, i + 2, 1)) {
                        if (cmd[i + 2] == 0) {
                            executor.setDoubleStrike(false);
                            i = i + 2;
                        } else if (cmd[i + 2] == 1) {
                            executor.setDoubleStrike(true);
                            i = i + 2;
                        } else {
                            throw new ESCPrinterException(-6, "ESC POS command parameters error.");
                        }
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 77) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setFont(cmd[i + 2]);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                        i = i + 2;
                    }
                } else if (data == 45) {//set UnderLine
                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setUnderlineMode(cmd[i + 2]);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});

                        i = i + 2;
                    }
                } else if (data == 97) {//set Align
                    Log.d(TAG, "1B 61, i:" + (i + 2));
                    if (hasEnoughBytes(length, i + 2, 1)) {
                        // ESC a alignment goes to setMarginMode, masked to 0..255.
                        executor.setMarginMode(cmd[i + 2] & 0xFF);
                        i = i + 2;
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                        i = i + 2;
                    }
                } else if (data == 116) {//select character code table
                    Log.d(TAG, "1B 74, i:" + (i + 2));
                    if (hasEnoughBytes(length, i + 2, 1)) {
                        // ESC t: only table 17 is forwarded, as an international charset; other
                        // tables are consumed and ignored.
                        if (cmd[i + 2] == 17) {
                            Log.d(TAG, "data:" + cmd[i + 2]);
                            executor.setInternationalCharset(cmd[i + 2]);
                        }
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                    }
                    i = i + 2;
                } else if (data == 123) {//set inversed ascii

                    // ESC {: i is moved onto the parameter first; when the parameter is missing
                    // nothing is saved and i ends past the input.
                    i = i + 2;
                    if (hasEnoughBytes(length, i, 1)) {
                        executor.setReversedMode(cmd[i]);
                    }
                } else if (data == 92) {

                    // ESC \: the two parameter bytes are passed to the executor as raw signed
                    // bytes, without masking.
                    i = i + 2;
                    if (hasEnoughBytes(length, i, 2)) {
                        executor.setAbsolutePrnPosition(cmd[i], cmd[i + 1]);
                        i++;
                    } else {
                        byte[] remain = new byte[length - i + 1];
                        System.arraycopy(cmd, i - 1, remain, 0, remain.length);
                        writeQuietly(pendingCommands, remain);
                    }
                } else if (data == 32) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setCharacterRightSpacing(cmd[i + 2]);
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                    }
                    i = i + 2;
                } else if (data == 36) {

                    // ESC $ absolute position nL + nH*256, so 0x40 0x01 gives 320. Each offset is
                    // also recorded in sameLineOffsets so that text segments which follow on the
                    // same line are placed at these positions in order.
                    if (hasEnoughBytes(length, i + 2, 2)) {
                        int nL = cmd[i + 2] & 0xFF;
                        int nH = cmd[i + 3] & 0xFF;
                        int offset = (nH << 8) + nL;
                        Log.d(TAG, "absoluteOffset:" + offset);
                        // Grows the array by doubling before writing past its end; the 33rd offset
                        // turns 32 slots into 64.
                        if (offsetCount >= sameLineOffsets.length) {
                            sameLineOffsets = Arrays.copyOf(sameLineOffsets, Math.max(offsetCount + 1, sameLineOffsets.length * 2));
                        }
                        sameLineOffsets[offsetCount] = offset;
                        offsetCount++;
                        executor.setAbsolutePosition(nL, nH);
                        i = i + 3;
                        Log.d(TAG, "1B 24, i:" + i);
                    } else {
                        // Missing parameters: everything from ESC to the end is saved so ESC $ is
                        // read again whole next call.
                        byte[] remain = new byte[length - (i + 2) + 2];
                        System.arraycopy(cmd, i, remain, 0, remain.length);
                        writeQuietly(pendingCommands, remain);
                        i = i + 2;
                    }
                } else if (data == 42) {

                    // ESC * bit image. m sets the dot height: 32 or 33 give 24, 0 or 1 give 8, and
                    // anything else gives 0, which makes the image length 0. The width is nL +
                    // nH*256 columns and the data hold height*width/8 bytes, so m=33 with width
                    // 384 needs 1152 bytes.
                    if (hasEnoughBytes(length, i + 2, 3)) {
                        byte m = cmd[i + 2];
                        byte nL = cmd[i + 3];
                        byte nH = cmd[i + 4];
                        int next = i + 5;
                        int height;
                        if (m == 33 || m == 32) {
                            height = 24;
                        } else if (m == 0 || m == 1) {
                            height = 8;
                        } else {
                            height = 0;
                        }
                        int width = (nL & 0xFF) + ((nH & 0xFF) << 8);
                        int bitmapLen = height * width / 8;
                        if (hasEnoughBytes(length, next, bitmapLen)) {
                            byte[] bitmap = new byte[bitmapLen];
                            System.arraycopy(cmd, next, bitmap, 0, bitmapLen);
                            next = next + bitmapLen;
                            // skip a CR LF that follows the image data
                            if (hasEnoughBytes(length, next, 1) && cmd[next] == 13) {
                                // With CR LF present, next moves onto the LF so the loop's i++
                                // steps past both.
                                if (next + 1 < length && cmd[next + 1] == 10) {
                                    next = next + 1;
                                }
                            }
                            Log.d(TAG, String.format("m[%d], w[%d],h[%d], data[%s], dataLen[%d]",
                                    m, width, height, ISOUtils.hexString(bitmap), bitmapLen));
                            executor.setBitmapMode(m, width, height, bitmap);
                            BitmapItem bitmapItem = new BitmapItem();
                            // Here the script is sent right after the flush instead of waiting for
                            // the end of exec.
                            printAll();
                            printScript(script.toString());
                            bitmapItem.getScript();
                        } else {
                            byte[] remain = new byte[length - next + 5];
                            System.arraycopy(cmd, i, remain, 0, remain.length);
                            writeQuietly(pendingCommands, remain);
                        }
                        i = next;
                    } else {
                        byte[] remain = new byte[length - (i + 2) + 3];
                        System.arraycopy(cmd, i - 1, remain, 0, remain.length);
                        writeQuietly(pendingCommands, remain);
                        i = i + 2;
                    }
                } else if (data == 86) {

                    if (hasEnoughBytes(length, i + 2, 1)) {
                        executor.setRotate(cmd[i + 2]);
                    } else {
                        writeQuietly(pendingCommands, new byte[]{cmd[i], cmd[i + 1]});
                    }
                    i = i + 2;
                } else {                 //Text
                    // Unknown ESC command: the byte after ESC is kept as text and the ESC is
                    // dropped.
                    dataBuffer.put(cmd[i + 1]);
                    i++;
                    dataLength++;
                    continue;
                }
            } else if (data == 9) {// TAB

                // TAB ends the current column: its text goes to the executor with the column
                // number and the count of stops still left, then the column advances. With a
                // single stop from the last ESC D the count sent is 1, and when two ESC D commands
                // have been seen, setTempTabs is first called with the first recorded stop.
                if (horDataLength != 0) {
                    byte[] columnText = new byte[horDataLength];
                    System.arraycopy(this.horData.toByteArray(), 0, columnText, 0, horDataLength);
                    if (singleHorTab) {
                        if (escDCount == 2) {
                            executor.setTempTabs(firstTabStop, true);
                        }
                        executor.setHorTab(columnText, horTabColumn, 1);
                        horTabColumn = horTabColumn + 1;
                        horDataLength = 0;
                        this.horData.reset();
                        singleHorTab = false;
                    } else {
                        executor.setHorTab(columnText, horTabColumn, tabStopsLeft);
                        horTabColumn = horTabColumn + 1;
                        tabStopsLeft = tabStopsLeft - 1;
                        horDataLength = 0;
                        this.horData.reset();
                    }

                }
                // Column mode stays on while tabStopsLeft is 0 or more; before any ESC D it is -1,
                // so TAB then leaves text in the normal line buffer.
                inHorTab = tabStopsLeft >= 0;
            } else if (data == 10) {//Print\n
                // LF on the last column (tabStopsLeft 0) sends that column with 0 stops left,
                // queues the row as a TextLine and restores tabStopsLeft from tabStopCount so the
                // next line reuses the same stops; three stops give 2 again.
                if (tabStopsLeft == 0) {
                    int lenX = horDataLength;
                    if (lenX != 0) {
                        byte[] lastColumnText = new byte[lenX];
                        System.arraycopy(horData.toByteArray(), 0, lastColumnText, 0, horDataLength);
                        executor.setHorTab(lastColumnText, horTabColumn, 0);
                        inHorTab = false;
                        TextLine textItem = new TextLine();
                        elements.add(textItem);
                        horData.reset();
                        horDataLength = 0;
                        tabStopsLeft = tabStopCount - 1;
                        horTabColumn = 1;
                        escDCount = 0;

                    }
                }


                // Plain text collected since the last flush is queued as one TextLine, with
                // same-line mode switched on only around addText, and the ESC $ offset list is
                // emptied for the next line.
                if (dataLength != 0) {
                    byte[] textData = new byte[dataLength];
                    System.arraycopy(dataBuffer.array(), 0, textData, 0, dataLength);
                    executor.setSameLine(true);

                    Log.d(TAG, "textData:" + ISOUtils.hexString(textData));
                    executor.addText(textData);
                    TextLine textItem = new TextLine();
                    elements.add(textItem);
                    executor.setSameLine(false);

                    offsetCount = 0;
                    sameLineIndex = 0;
                    sameLineOffsets = new int[32];
                    dLlen = 0;
                }

                // Every LF flushes, even with no text, which also clears pendingCommands and the
                // text buffer.
                printAll();
            } else if (data == 16) {//DLE

                if (!hasEnoughBytes(length, i + 1, 2)) {
                    byte[] remain = new byte[length - (i + 1) + 2];
                    System.arraycopy(cmd, i - 1, remain, 0, remain.length);
                    writeQuietly(pendingCommands, remain);
                    i = i + 1;
                } else if (cmd[i + 1] == 0x04) {
                    i = i + 2;
                    int s = executor.getPrinterStatus();
                    Log.d(TAG, "printer status:" + s);
                    if (cmd[i] == 1) {
                        writeQuietly(statusBuffer, new byte[]{0x16});
                    } else if (cmd[i] == 2) {
                        if (s == 2) {
                            writeQuietly(statusBuffer, new byte[]{0x32});
                        } else {
                            writeQuietly(statusBuffer, new byte[]{0x12});
                        }
                    } else if (cmd[i] == 3) {
                        if (s == 3 || s == 4) {
                            writeQuietly(statusBuffer, new byte[]{0x52});
                        } else {
                            writeQuietly(statusBuffer, new byte[]{0x12});
                        }
                    } else if (cmd[i] == 4) {
                        if (s == 2) {
                            writeQuietly(statusBuffer, new byte[]{0x7e});
                        } else {
                            writeQuietly(statusBuffer, new byte[]{0x12});
                        }
                    } else {
                        writeQuietly(statusBuffer, new byte[]{0x16});
                    }
                } else {
                    // Any other byte after DLE is written to pendingCommands and skipped.
                    writeQuietly(pendingCommands, new byte[]{cmd[i + 1]});
                    i = i + 1;
                }
            } else {
                int remaining = length - i;
                if (remaining == 0) {
                    return;
                }
                // Outside tab columns, text builds the current line in dataBuffer, while
                // secondLine holds only the segment since the last command.
                if (!inHorTab) {
                    Log.d(TAG, "put data to dataForPrint:" + (int) cmd[i] + "  dataLength:" + dataLength);
                    Log.d(TAG, "isCommand:" + isCommand + " lastDataLen:" + dLlen);
                    // On the first text byte after a command, a waiting segment (dLlen > 0) is
                    // sent as same-line text at the next recorded ESC $ offset, or at 0 once the
                    // index passes the array, and the line buffers restart. With offsets 0 and 200
                    // recorded, the first segment flushed this way goes to 0 and the second to
                    // 200.
                    if (isCommand) {
                        // text after a command continues the same line at the next stored offset
                        if (dLlen > 0) {
                            Log.d(TAG, "enter here!!!");
                            byte[] lastText = new byte[dLlen];
                            System.arraycopy(secondLine.toByteArray(), 0, lastText, 0, dLlen);
                            executor.setSameLine(true);
                            int sameLineOffset = sameLineIndex < sameLineOffsets.length ? sameLineOffsets[sameLineIndex] : 0;
                            Log.d(TAG, "sameLineOffset2:" + sameLineIndex + "  " + sameLineOffset
                                    + "  text:" + new String(lastText));
                            executor.setSameLineText(sameLineOffset, lastText);
                            sameLineIndex++;
                            secondLine.reset();
                            dLlen = 0;
                            dataLength = 0;
                            dataBuffer.clear();
                        }
                        isCommand = false;
                    }
                    dataBuffer.put(cmd[i]);
                    writeQuietly(secondLine, new byte[]{cmd[i]});
                    // dLlen mirrors dataLength, the size of the segment a later command would
                    // flush.
                    dLlen = ++dataLength;
                    // On the last byte of the input, the buffer's backing array is stored in
                    // pendingCommands so the next call starts with this text, and the same bytes
                    // are appended to secondLine.
                    if (remaining == 1) {
                        writeQuietly(pendingCommands, dataBuffer.array());
                        writeQuietly(secondLine, dataBuffer.array());
                        dLlen = dataLength;
                        dataBuffer.clear();
                    }
                    continue;
                }
                // Inside tab columns, text is appended to the current column until the next TAB or
                // LF sends it.
                if (tabStopsLeft >= 0) {
                    Log.d(TAG, "put data into horData");
                    horData.write(cmd[i]);
                    horDataLength++;
                    Log.d(TAG, ISOUtils.hexString(horData.toByteArray()));
                }
                continue;
            }

            // Reached only after a command branch, since the text branches skip it with continue.
            isCommand = true;
        }
        // Sends the script built by this call's flushes and starts an empty one.
        printScript(this.script.toString());
    }

    /**
     * Also clears the pending command cache.
     */
    public final boolean hasEnoughBytes(int totalLenth, int index, int limit) {
        pendingCommands.reset();
        return (totalLenth - index) >= limit;
    }

    /**
     * Writing to a ByteArrayOutputStream does no real I/O, so the IOException that write(byte[])
     * declares is only printed.
     */
    public final void writeQuietly(ByteArrayOutputStream out, byte[] b) {
        try {
            out.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * concat cache data with command data
     */
    public final byte[] concatBytes(byte[] oldData, byte[] newData) {
        byte[] resultData;
        if (oldData == null || oldData.length == 0) {
            Log.d(TAG, "enter concat 2");
            Log.d(TAG, "data length:" + newData.length);
            resultData = new byte[newData.length];
            System.arraycopy(newData, 0, resultData, 0, newData.length);

            return resultData;
        } else {
            Log.d(TAG, "enter concat 1");
            Log.d(TAG, "cache length to concat:" + oldData.length);
            final byte[] copyOrigiginal = new byte[oldData.length];
            System.arraycopy(oldData, 0, copyOrigiginal, 0, oldData.length);
            Log.d(TAG, "copyOrigiginal:" + ISOUtils.hexString(copyOrigiginal));
            byte[] result = new byte[copyOrigiginal.length + newData.length];
            System.arraycopy(copyOrigiginal, 0, result, 0, copyOrigiginal.length);
            System.arraycopy(newData, 0, result, copyOrigiginal.length, newData.length);
            Log.d(TAG, "concat 1 data: " + ISOUtils.hexString(result));

            return result;
        }
    }


    /**
     * Gets general status when polling.
     *
     * @return the status code data buffer
     */
    @Override
    public byte[] getData(int size) throws ESCPrinterException {
        if (statusBuffer.size() == 0) {
            throw new ESCPrinterException(-1, "No status code in cache, please call command(10 04) before this method.");
        }

        int bufferSize = statusBuffer.toByteArray().length;
        if (size > bufferSize) {
            size = bufferSize;
        }
        byte[] result = new byte[size];
        System.arraycopy(statusBuffer.toByteArray(), 0, result, 0, size);

        byte[] remainData = new byte[statusBuffer.toByteArray().length - size];
        System.arraycopy(statusBuffer.toByteArray(), size, remainData, 0, remainData.length);

        // The buffer is rebuilt from the remainder because ByteArrayOutputStream cannot drop bytes
        // from its front.
        statusBuffer.reset();
        try {
            statusBuffer.write(remainData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Set the custom font file path.
     *
     * @param filePath the path of font file
     */
    @Override
    public void setCustomFont(String filePath) throws ESCPrinterException {
        // Stores the path in the shared FontManager instance.
        FontManager.getInstance().setFontPath(filePath);
    }

    /**
     * Sends the script as UTF-8 bytes together with their byte count, which can exceed sp.length()
     * for non-ASCII text; an empty script is not sent, but the builder is replaced either way.
     */
    public final void printScript(String sp) {
        if (!sp.isEmpty()) {
            TTFPrint.getInstance().PrintScipt(sp.getBytes(StandardCharsets.UTF_8), sp.getBytes(StandardCharsets.UTF_8).length, 1);
        }
        script = new StringBuilder();
    }

    /**
     * Holds the isCommand flag as the strings true and false; the constructor fills it before exec
     * can read it.
     */
    public Map<String, String> options;

    /**
     * Stores the flag exec reads as its starting isCommand value; only the string true counts as
     * set.
     */
    public final void setCommandFlag(boolean value) {
        if (value) {
            options.put("isCommand", "true");
        } else {
            options.put("isCommand", "false");
        }
    }
}

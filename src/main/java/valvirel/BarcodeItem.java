/*
 * Builds the printer-script text for one barcode from settings read out of a clone of the default
 * FontManager configuration. buildScript turns the mode into a script barcode type, cleans the
 * data, and emits a `!BARCODE`/`*BARCODE` pair. When both offsets are zero, it positions the
 * barcode with an alignment letter; otherwise it uses a computed x coordinate. For HRI positions 1
 * or 3 it also sends a text line of the data straight to the printer through TTFPrint while
 * building the script. An unrecognised HRI value yields an empty script.
 */
package valvirel;

import android.os.Build;
import android.util.Log;

import com.newland.esc.module.printer.TTFPrint;
import com.newland.nsdk.esc.common.ESCPrinterException;
import com.newland.nsdk.esc.common.utils.ISOUtils;

import java.nio.charset.StandardCharsets;

public class BarcodeItem extends PrintElement {
    public FontManager config;
    public int posX;
    public int posY;
    public int hriPosition;
    public int fontType;
    public int barcodeMode;
    public byte[] barcodeData;
    public int alignment;
    public int leftOffset;
    public int rightOffset;

    /**
     * Each int field is copied once here, so later changes to the default configuration do not
     * reach this item's int settings.
     */
    public BarcodeItem() {
        config = FontManager.getDefault().clone();
        posX = config.getPosX();
        posY = config.getPosY();
        hriPosition = config.getHriPosition();
        fontType = config.getFontType();
        barcodeMode = config.getFontFlag();
        barcodeData = config.getBarcodeData();
        alignment = config.getAlignment();
        leftOffset = config.getLeftOffset();
        rightOffset = config.getRightOffset();
    }

    @Override
    public String buildScript() throws ESCPrinterException {
        int barcodeType = barcodeTypeCode();
        // An unmapped mode is rejected with error code -6 before any data is touched.
        if (barcodeType == -1) {
            throw new ESCPrinterException(-6, "BarcodeMode error.");
        }
        // Only mode 73 changes the data here; every other mode passes the same array through.
        byte[] default_barcodeData = stripControlCodes(barcodeData);
        Log.d("barcode", ISOUtils.hexString(default_barcodeData));
        // Type 1 (modes 4 and 69) replaces the stripped data with the raw data minus its first and
        // last byte, e.g. 5 bytes "A123B" become "123"; data shorter than 2 bytes keeps the
        // earlier result.
        if (barcodeType == 1 && barcodeData.length >= 2) {
            default_barcodeData = new byte[barcodeData.length - 2];
            System.arraycopy(barcodeData, 1, default_barcodeData, 0, default_barcodeData.length);
        }
        // HRI position is accepted both as 0..3 and as ASCII '0'..'3'
        if (rightOffset == 0 && leftOffset == 0) {
            if (hriPosition == 0 || hriPosition == 48) {
                String barcode = String.format(
                        "!BARCODE %d %d %d %d %d\n*BARCODE %s %s\n",
                        posX, posY, 0, barcodeType, 0x1E,
                        alignmentCode(alignment),
                        new String(default_barcodeData));
                Log.d("printbarcode", barcode);
                return barcode;
            } else if (hriPosition == 2 || hriPosition == 50) {
                String barcode = String.format(
                        "!BARCODE %d %d %d %d %d\n*BARCODE %s %s\n",
                        posX, posY, 1, barcodeType, 0x1E,
                        alignmentCode(alignment),
                        new String(default_barcodeData));
                Log.d("printbarcode", barcode);
                return barcode;
            } else if (hriPosition == 1
                    || hriPosition == 49
                    || hriPosition == 3
                    || hriPosition == 51) {
                // The text line is sent to the printer during this call, while the barcode script
                // is only returned to the caller.
                printTextLine(default_barcodeData);
                String barcode = String.format(
                        "!BARCODE %d %d %d %d %d\n*BARCODE %s %s\n",
                        posX, posY, 1, barcodeType, 0x1E,
                        alignmentCode(alignment),
                        new String(default_barcodeData));
                Log.d("printbarcode", barcode);
                return barcode;
            }
        } else {
            if (hriPosition == 0 || hriPosition == 48) {
                String barcode = String.format(
                        "!BARCODE %d %d %d %d %d\n*BARCODE x:%d %s\n",
                        posX, posY, 0, barcodeType, 0x1E,
                        alignedPosition(),
                        new String(default_barcodeData));
                Log.d("printbarcode", barcode);
                return barcode;
            } else if (hriPosition == 2 || hriPosition == 50) {
                String barcode = String.format(
                        "!BARCODE %d %d %d %d %d\n*BARCODE x:%d %s\n",
                        posX, posY, 1, barcodeType, 0x1E,
                        alignedPosition(),
                        new String(default_barcodeData));
                Log.d("printbarcode", barcode);
                return barcode;
            } else if (hriPosition == 1
                    || hriPosition == 49
                    || hriPosition == 3
                    || hriPosition == 51) {
                printTextLine(default_barcodeData);
                String barcode = String.format(
                        "!BARCODE %d %d %d %d %d\n*BARCODE x:%d %s\n",
                        posX, posY, 1, barcodeType, 0x1E,
                        alignedPosition(),
                        new String(default_barcodeData));
                Log.d("printbarcode", barcode);
                return barcode;
            }
        }
        // Reached for any HRI value other than 0–3 or '0'–'3'.
        return "";
    }


    // Maps the barcode mode to the barcode type used by the print script
    public final int barcodeTypeCode() {
        // Modes are accepted both as 0..6 and as the letters 'A'..'I' (65..73); 72 and 73 exist
        // only in letter form, and 2, 3, 'C' and 'D' share type 4.
        if (barcodeMode == 0
                || barcodeMode == 65) {
            return 6;
        } else if (barcodeMode == 1
                || barcodeMode == 66) {
            return 7;
        } else if (barcodeMode == 2
                || barcodeMode == 67
                || barcodeMode == 3
                || barcodeMode == 68) {
            return 4;
        } else if (barcodeMode == 4
                || barcodeMode == 69) {
            return 1;
        } else if (barcodeMode == 5
                || barcodeMode == 70) {
            return 5;
        } else if (barcodeMode == 6
                || barcodeMode == 71) {
            return 0;
        } else if (barcodeMode == 72) {
            return 2;
        } else if (barcodeMode == 73) {
            return 3;
        }
        // buildScript turns this -1 into an ESCPrinterException.
        return -1;
    }

    // For mode 73 removes the two-byte "{x" control codes from the data
    public final byte[] stripControlCodes(byte[] data) {
        int j = 0;
        if(barcodeMode != 73) {
            return data;
        }
        // Each match consumes two bytes, so at most length/2 matches fit; the extra slot is room
        // for the end marker added later.
        int[] ixes = new int[data.length / 2 + 1];
        for (int i = 0; i + 1 < data.length; i++) {
            if (data[i] == '{') {
                byte[] twoBytes = new byte[2];
                twoBytes[0] = data[i];
                twoBytes[1] = data[i + 1];
                if (isValidControlCode(twoBytes)) {
                    ixes[j] = i;
                    j++;
                    // Skips the second byte of the pair, so "{{" counts as one code and its second
                    // brace never starts another match.
                    i=i+1;
                }
            }
        }
        Log.d("barcode", "j:" + j);
        // The match positions are followed by data.length as a final boundary, so the copy loop
        // also takes the tail after the last code.
        int[] ix = new int[j+1];
        System.arraycopy(ixes, 0, ix, 0, ix.length - 1);
        ix[j] = data.length;
        byte[] ret = new byte[data.length - 2*j];
        for(int i = 0;i<j+1;i++) {
            Log.d("barcode data process", String.valueOf(ix[i]));
        }
        int src = 0;
        int dst = 0;
        // Copies each run between codes, then jumps past the 2-byte code, e.g. "{A12{{3" gives
        // boundaries 0, 4, 7 and copies "", "12", "3" into "123".
        for (int i = 0; i < j + 1; i++) {
            int len = ix[i] - src;
            System.arraycopy(data, src, ret, dst, len);
            dst += len;
            src = ix[i] + 2;
        }
        return ret;
    }

    /**
     * The same letter drives both the `!hz` and `!asc` lines of printTextLine.
     */
    public final String fontFlag() {
        if (fontType == FontManager.FONT_S) {
            return "s";
        }else {
            return "n";
        }
    }

    public final boolean isCposModel() {
        return Build.MODEL.contains("CPOS");
    }

    /**
     * The script text is passed as UTF-8 bytes with its own byte length, while the barcode bytes
     * become text through the platform default charset.
     */
    public final void printTextLine(byte[] default_barcodeData) {
        String script = String.format(
                "!hz %s\n" +
                "!asc %s\n" +
                "*text %s %s\n",
                fontFlag(),
                fontFlag(),
                alignmentCode(alignment),
                new String(default_barcodeData));

        TTFPrint.getInstance()
                .PrintScipt(script.getBytes(StandardCharsets.UTF_8),
                        script.getBytes(StandardCharsets.UTF_8).length, 1);
    }

    public final int alignedPosition() {
        // The width is 576 on models whose name contains "CPOS", otherwise 384.
        int X_WIDTH = isCposModel() ? 576 : 384;
        if (alignment == FontManager.ALIGN_LEFT) {
            return leftOffset;
        } else if (alignment == FontManager.ALIGN_CENTER) {
            // Example: width 384, rightOffset 20, leftOffset 10, posX 4 gives (384-20-10-4)/2 =
            // 175.
            return (X_WIDTH - rightOffset - leftOffset - posX) / 2;
        } else if (alignment == FontManager.ALIGN_RIGHT) {
            return X_WIDTH  - rightOffset - leftOffset - posX * 48;
        }
        // Any alignment other than the three known values gives x = 0.
        return 0;
    }

    public final String alignmentCode(int alignment) {
        if (alignment == FontManager.ALIGN_LEFT) {
            return "l";
        } else if (alignment == FontManager.ALIGN_CENTER) {
            return "c";
        } else if (alignment == FontManager.ALIGN_RIGHT) {
            return "r";
        }
        // Unknown alignment values fall back to left.
        return "l";
    }

    /**
     * True only for '{' followed by one of S, A, B, C, 1–4 or a second '{'.
     */
    public final boolean isValidControlCode(byte[] two) {
        if(two[0]=='{') {
            return two[1]=='S'||two[1]=='A'||two[1]=='B'||two[1]=='C'
                    ||two[1]=='1'||two[1]=='2'||two[1]=='3'||two[1]=='4'||two[1]=='{';
        }
        return false;
    }
}

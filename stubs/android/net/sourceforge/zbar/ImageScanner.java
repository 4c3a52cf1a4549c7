// Stand-in for net.sourceforge.zbar.ImageScanner (the ZBar barcode library's Java binding, native
// code that no registry serves), written from its callers in this app: the scanner's ZbarDecoder
// (setConfig with ZBar symbology numbers, scanImage, getResults, destroy). Decoding is done with
// ZXing (com.google.zxing:core, a dependency of the app).
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds barcodes in greyscale images. Symbologies are switched on with
 * setConfig(symbology, 0, 1) using ZBar's symbol numbers (0 = all); none is on at first. The
 * scan-density settings (configs 256 and 257) have no ZXing counterpart and are ignored.
 */
public class ImageScanner {

    /** ZBar config number that enables (1) or disables (0) a symbology. */
    private static final int CFG_ENABLE = 0;
    /** ZBar "all symbologies". */
    private static final int SYMBOLOGY_ALL = 0;

    /**
     * Nothing is enabled until setConfig in this stub, unlike ZBar, where most symbologies start
     * enabled.
     */
    private final Set<BarcodeFormat> enabled = EnumSet.noneOf(BarcodeFormat.class);
    private final MultiFormatReader reader = new MultiFormatReader();
    private List<Symbol> results = Collections.emptyList();

    public ImageScanner() {
    }

    /** Sets {@code config} of {@code symbology}; only enabling/disabling has an effect. */
    public void setConfig(int symbology, int config, int value) {
        if (config != CFG_ENABLE) {
            return;
        }
        Set<BarcodeFormat> formats = symbology == SYMBOLOGY_ALL
                ? allFormats() : formatsOf(symbology);
        if (value != 0) {
            enabled.addAll(formats);
        } else {
            enabled.removeAll(formats);
        }
    }

    /** Scans {@code image}; returns how many barcodes were found (0 or 1 here). */
    public int scanImage(Image image) {
        results = Collections.emptyList();
        byte[] data = image.getData();
        int width = image.getWidth();
        int height = image.getHeight();
        if (enabled.isEmpty() || data == null || width <= 0 || height <= 0
                || data.length < width * height) {
            return 0;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(enabled));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            Result result = reader.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(source)));
            List<Symbol> found = new ArrayList<>(1);
            found.add(new Symbol(result.getText()));
            results = found;
            // Only one barcode per frame is found in this stub; ZBar's scanImage returns the count
            // of all symbols found.
            return 1;
        } catch (ReaderException e) {
            return 0;
        } finally {
            reader.reset();
        }
    }

    /** The barcodes found by the last scanImage. */
    public SymbolSet getResults() {
        return new SymbolSet(results);
    }

    /** Drops the last results. */
    public void destroy() {
        results = Collections.emptyList();
    }

    private static Set<BarcodeFormat> allFormats() {
        Set<BarcodeFormat> all = EnumSet.noneOf(BarcodeFormat.class);
        int[] symbologies = {8, 9, 12, 13, 25, 34, 35, 38, 39, 57, 64, 93, 128};
        for (int symbology : symbologies) {
            all.addAll(formatsOf(symbology));
        }
        return all;
    }

    /** The ZXing formats for a ZBar symbol number (ISBN-10/13 are EAN-13 barcodes). */
    private static Set<BarcodeFormat> formatsOf(int symbology) {
        switch (symbology) {
            case 8:
                return EnumSet.of(BarcodeFormat.EAN_8);
            case 9:
                return EnumSet.of(BarcodeFormat.UPC_E);
            case 10:
            case 13:
            case 14:
                return EnumSet.of(BarcodeFormat.EAN_13);
            case 12:
                return EnumSet.of(BarcodeFormat.UPC_A);
            case 25:
                return EnumSet.of(BarcodeFormat.ITF);
            case 34:
                return EnumSet.of(BarcodeFormat.RSS_14);
            case 35:
                return EnumSet.of(BarcodeFormat.RSS_EXPANDED);
            case 38:
                return EnumSet.of(BarcodeFormat.CODABAR);
            case 39:
                return EnumSet.of(BarcodeFormat.CODE_39);
            case 57:
                return EnumSet.of(BarcodeFormat.PDF_417);
            case 64:
                return EnumSet.of(BarcodeFormat.QR_CODE);
            case 93:
                return EnumSet.of(BarcodeFormat.CODE_93);
            case 128:
                return EnumSet.of(BarcodeFormat.CODE_128);
            default:
                return EnumSet.noneOf(BarcodeFormat.class);
        }
    }
}

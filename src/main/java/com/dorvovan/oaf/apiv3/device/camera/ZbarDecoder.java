/*
 * Decodes grayscale frames with the ZBar ImageScanner as a Decoder2. configure builds a new
 * scanner and enables symbologies either from the hints or, when there are none, from system
 * properties. decodeImage wraps the bytes in a Y800 Image and returns the first non-empty symbol
 * text. release destroys the scanner. configure must run before the other two methods, because
 * only configure creates the scanner.
 */
package com.dorvovan.oaf.apiv3.device.camera;

import android.text.TextUtils;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv3.SystemProperties2;
import com.dorvovan.oaf.apiv3.device.scanner.SymbolEnum;

import java.util.Iterator;
import java.util.Set;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

class ZbarDecoder implements Decoder2 {

  /**
   * Null until configure creates it.
   */
  private ImageScanner scanner;

  @Override public void configure(Set<SymbolEnum> hints) {
    scanner = new ImageScanner();
    // A value of 0 leaves the library's density settings untouched.
    int density = SystemProperties2.getInt("debug.Zbar_SannerDensity");
    if (density != 0) {
      // scan density for all symbologies
      scanner.setConfig(0, 256, density);
      scanner.setConfig(0, 257, density);
    }

    // With hints, only the symbologies named in them are switched on; DATAMATRIX and COMPOSITE
    // enable nothing here. Null hints keep the library's defaults.
    if (null != hints) {
      // Everything is reset before the loop, so an empty hints set leaves nothing enabled and
      // decodeImage finds nothing.
      scanner.setConfig(0, 0, 0);
      for (SymbolEnum hint : hints) {
        switch (hint) {
          case EAN8:
            scanner.setConfig(8, 0, 1);
            break;
          case UPCE0:
          // Either UPC-E hint applies the same single setting.
          case UPCE1:
            scanner.setConfig(9, 0, 1);
            break;
          case UPCA:
            scanner.setConfig(12, 0, 1);
            break;
          case EAN13:
            scanner.setConfig(10, 0, 1);
            scanner.setConfig(14, 0, 1);
            scanner.setConfig(13, 0, 1);
            break;
          // Reachable only through caller-supplied hints, since ScannerImpl's default set omits
          // INT25.
          case INT25:
            scanner.setConfig(25, 0, 1);
            break;
          case RSS:
            scanner.setConfig(34, 0, 1);
            scanner.setConfig(35, 0, 1);
            break;
          case CODABAR:
            scanner.setConfig(38, 0, 1);
            break;
          case CODE39:
            scanner.setConfig(39, 0, 1);
            break;
          case PDF417:
            scanner.setConfig(57, 0, 1);
            break;
          case QR:
            scanner.setConfig(64, 0, 1);
            break;
          case CODE93:
            // CODE93 has its own symbology id.
            scanner.setConfig(93, 0, 1);
            break;
          case CODE128:
            scanner.setConfig(128, 0, 1);
            break;
          case DATAMATRIX:
            break;
          case COMPOSITE:
            break;
          default:
            break;
        }
      }
    } else {
      boolean supportAllTypes = SystemProperties2.getBoolean("debug.SupportAllTypes");
      LogUtils.info("{}支持全部码制", supportAllTypes ? "" : "不");
      // When the property is false, only the settings used by the QR and CODE128 hints are
      // enabled.
      if (supportAllTypes) {
        //如果是支持全部码制
        scanner.setConfig(0, 0, 1);
      } else {
        //默认只支持二维码和条形码
        scanner.setConfig(64, 0, 1);
        scanner.setConfig(128, 0, 1);
      }
    }
  }

  @Override public String decodeImage(byte[] data, int width, int height) {
    String format = null;
    // A new Image per frame, destroyed right after scanning; the results stay in the scanner.
    Image image = new Image(width, height, "Y800");
    image.setData(data);
    int result = scanner.scanImage(image);
    image.destroy();
    // A zero result skips the loop and returns null.
    if (result != 0) {
      Iterator iterator = scanner.getResults().iterator();
      while (iterator.hasNext()) {
        format = ((Symbol) iterator.next()).getData();
        // The first non-empty data wins; if every symbol's data is empty, the last one's is
        // returned.
        if (!TextUtils.isEmpty(format)) {
          break;
        }
      }
    }
    return format;
  }

  @Override public void release() {
    // Needs a prior configure; ScannerImpl only releases decoders it has already configured.
    scanner.destroy();
  }
}

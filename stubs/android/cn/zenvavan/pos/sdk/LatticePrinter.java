// Stand-in for cn.zenvavan.pos.sdk.LatticePrinter, the dot-matrix printer of the WeiPOS device
// SDK (a vendor library, not served by any registry), written from the app's calls: PosPrinter
// (TYPE_WEIPOS) sends text in a font family/size/style, QR codes and images, then submitPrint().
package cn.zenvavan.pos.sdk;

/** The WeiPOS thermal printer: calls fill a job that submitPrint() prints. */
public interface LatticePrinter extends IPrint {

    enum FontFamily {
        SONG
    }

    enum FontSize {
        SMALL, MEDIUM, LARGE
    }

    enum FontStyle {
        NORMAL, BOLD
    }

    void printText(String text, FontFamily family, FontSize size, FontStyle style);

    /** A QR code of {@code content}, {@code size} its module size. */
    void printQrCode(String content, int size, Gravity gravity);

    /** An image, given as the bytes of an encoded bitmap. */
    void printImage(byte[] image, Gravity gravity);

    /** Prints the job. */
    void submitPrint();
}

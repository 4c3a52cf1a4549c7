// Stand-in for net.sourceforge.zbar.Symbol (the ZBar barcode library's Java binding), written
// from its callers in this app: ZbarDecoder reads getData() of each result.
package net.sourceforge.zbar;

/** One barcode found in an image. */
public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    /** The decoded text. */
    public String getData() {
        return data;
    }
}

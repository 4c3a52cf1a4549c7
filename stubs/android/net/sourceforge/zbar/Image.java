// Stand-in for net.sourceforge.zbar.Image (the ZBar barcode library's Java binding, native code
// that no registry serves), written from its callers in this app: the scanner's ZbarDecoder
// (new Image(width, height, "Y800"), setData, destroy).
package net.sourceforge.zbar;

/**
 * A camera frame to scan. Only the luminance plane is used, so "Y800"/"GREY" frames and the Y
 * plane at the start of NV21/YUV frames both work; the format name is not needed.
 */
public class Image {

    private final int width;
    private final int height;
    private byte[] data;

    /**
     * The format is ignored here; ZBar's Image keeps it.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    /** The frame's pixels; the luminance plane is read from the first width*height bytes. */
    public void setData(byte[] data) {
        this.data = data;
    }

    /** Drops the pixel data. */
    public void destroy() {
        data = null;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    byte[] getData() {
        return data;
    }
}

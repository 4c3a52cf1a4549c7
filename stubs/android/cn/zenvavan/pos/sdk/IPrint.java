// Stand-in for cn.zenvavan.pos.sdk.IPrint, part of the WeiPOS device SDK (a vendor library, not
// served by any registry), written from the app's calls: PosPrinter (TYPE_WEIPOS) places QR codes
// and images with IPrint.Gravity.
package cn.zenvavan.pos.sdk;

/** What the WeiPOS printers have in common. */
public interface IPrint {

    /** Horizontal placement of a QR code or image on the paper. */
    enum Gravity {
        LEFT, CENTER, RIGHT
    }
}

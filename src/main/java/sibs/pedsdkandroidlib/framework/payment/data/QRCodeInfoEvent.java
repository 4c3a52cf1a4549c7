/*
 * Carries one QR code value string in a package-access field that has no serialized name.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

public class QRCodeInfoEvent {

    String QRCodeValue;

    public String getQRCodeValue() {
        return QRCodeValue;
    }

    public void setQRCodeValue(String QRCodeValue) {
        this.QRCodeValue = QRCodeValue;
    }
}

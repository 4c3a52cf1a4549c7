// Stand-in for evretec.middleware.emvl2lib.EmvDriverCallback, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Card reader driver the native EMV kernel (EmvApi) calls to power and talk to contact (ICC) and
// contactless (RF) cards; EmvL2.IccDriverCallback implements it over Icc.
package evretec.middleware.emvl2lib;

public interface EmvDriverCallback {
    int RFPowerUp();

    int RFPowerDown();

    int RFApduExchange(byte[] sendbuf, byte[] recivebuf);

    int ICCPowerDown();

    int ICCPowerOn();

    int ICCApduExchange(byte[] sendbuf, byte[] recivebuf);
}

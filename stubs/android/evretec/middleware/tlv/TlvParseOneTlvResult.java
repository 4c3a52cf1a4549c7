// Stand-in for evretec.middleware.tlv.TlvParseOneTlvResult, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Result of Tlv.parseOneTlv(): the parsed unit and the offset after it.
package evretec.middleware.tlv;

public class TlvParseOneTlvResult {
    public TlvUnit tlvUnit;
    public int nextOffset;

    public TlvParseOneTlvResult(TlvUnit tlvUnit, int nextOffset) {
        this.tlvUnit = tlvUnit;
        this.nextOffset = nextOffset;
    }
}

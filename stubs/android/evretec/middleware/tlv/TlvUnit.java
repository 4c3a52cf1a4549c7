// Stand-in for evretec.middleware.tlv.TlvUnit, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// One tag-length-value element; built by Tlv.parseOneTlv() and EMVL2, read by Tlv (find, packing).
package evretec.middleware.tlv;

public class TlvUnit {
    private final int tag;
    private final int len;
    private final byte[] value;

    public TlvUnit(int tag, int len, byte[] value) {
        this.tag = tag;
        this.len = len;
        this.value = value;
    }

    public int getTag() {
        return tag;
    }

    public int getLen() {
        return len;
    }

    public byte[] getValue() {
        return value;
    }
}

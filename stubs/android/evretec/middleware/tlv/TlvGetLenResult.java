// Stand-in for evretec.middleware.tlv.TlvGetLenResult, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Result of Tlv.getLen(): the decoded length and the offset after the length bytes.
package evretec.middleware.tlv;

public class TlvGetLenResult {
    public int len;
    public int nextOffset;

    public TlvGetLenResult(int len, int nextOffset) {
        this.len = len;
        this.nextOffset = nextOffset;
    }
}

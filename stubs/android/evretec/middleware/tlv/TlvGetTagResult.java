// Stand-in for evretec.middleware.tlv.TlvGetTagResult, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Result of Tlv.getTag(): the decoded tag and the offset after the tag bytes.
package evretec.middleware.tlv;

public class TlvGetTagResult {
    public int tag;
    public int nextOffset;

    public TlvGetTagResult(int tag, int nextOffset) {
        this.tag = tag;
        this.nextOffset = nextOffset;
    }
}

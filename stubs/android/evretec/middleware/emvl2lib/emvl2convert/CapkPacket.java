// Stand-in for evretec.middleware.emvl2lib.emvl2convert.CapkPacket, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Writes a kernel EmvCapk back as TLV with the tags CapkConvert reads (plus DF06 hash algorithm;
// absent values are left out); EmvL2, EMVL2 and EmvFlow use it to return the loaded CAPKs.
package evretec.middleware.emvl2lib.emvl2convert;

import com.evretec.utils.StringUtil;
import com.evretec.utils.TlvUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import evretec.middleware.emvl2lib.EmvCapk;

public class CapkPacket {

    private final EmvCapk mCapk;

    public CapkPacket(EmvCapk capk) {
        mCapk = capk;
    }

    public byte[] packet() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        put(map, "9F06", mCapk.getRid());
        put(map, "9F22", new byte[] {mCapk.getIndex()});
        put(map, "DF05", mCapk.getExpiredDate());
        put(map, "DF06", new byte[] {mCapk.getHashAlgorithm()});
        put(map, "DF07", new byte[] {mCapk.getPkAlgorithm()});
        if (mCapk.getPkAlgorithm() == EmvCapk.CAPK_PK_ALGORITHM_SM2) {
            put(map, "DF02", mCapk.getSm2KeyXY());
            put(map, "DF04", mCapk.getSm2EccParamFlag());
        } else if (mCapk.getPubkey() != null) {
            put(map, "DF02", mCapk.getRsaModulus());
            put(map, "DF04", mCapk.getRsaExp());
        }
        put(map, "DF03", mCapk.getHashValue());
        return TlvUtil.mapToTlv(map);
    }

    private static void put(Map<String, String> map, String tag, byte[] value) {
        if (value != null) {
            map.put(tag, StringUtil.byte2HexStr(value));
        }
    }
}

// Stand-in for evretec.middleware.emvl2lib.emvl2convert.AidParamConvert, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Reads an AID parameter set given as hex TLV (the usual PBOC parameter tags: 9F06 AID, DF01
// selection indicator, 9F09 version, DF11-DF13 TACs, 9F1B/9F7B/DF20/DF19/DF21 limits, DF14 DDOL,
// DF15-DF17 random selection, 5F2A/9F1A/9F33/9F40/9F35/9F66 terminal values, DF18 online PIN,
// 9F1D risk data) into the kernel's EmvAid. Used by EmvL2, EMVL2 and EmvFlow to add AIDs;
// AidParamPacket writes the same tags back.
package evretec.middleware.emvl2lib.emvl2convert;

import com.evretec.utils.StringUtil;
import com.evretec.utils.TlvUtil;

import java.util.Map;

import evretec.middleware.emvl2lib.EmvAid;

public class AidParamConvert {

    private final Map<String, String> mTlv;

    public AidParamConvert(String tlv) {
        mTlv = TlvUtil.tlvToMap(tlv);
    }

    public EmvAid getData() {
        EmvAid aid = new EmvAid(bytes("9F06"), first("DF01"), bytes("9F09"));
        aid.setTac(bytes("DF11"), bytes("DF12"), bytes("DF13"));
        aid.setLimit(bytes("9F1B"), bytes("9F7B"), bytes("DF20"), bytes("DF19"), bytes("DF21"));
        aid.setDDOL(bytes("DF14"));
        aid.setRandomTransactionParam(bytes("DF15"), first("DF16"), first("DF17"));
        aid.setTermAbilities(bytes("5F2A"), bytes("9F1A"), bytes("9F33"), bytes("9F40"), first("9F35"),
                bytes("9F66"));
        aid.setIsSupportOnlinePin(first("DF18"));
        aid.setRiskManaData(bytes("9F1D"));
        return aid;
    }

    /** Value of the tag, null when absent. */
    private byte[] bytes(String tag) {
        String value = mTlv.get(tag);
        return value == null ? null : StringUtil.hexStr2Bytes(value);
    }

    /** First byte of the tag's value, 0 when absent or empty. */
    private byte first(String tag) {
        byte[] value = bytes(tag);
        return value == null || value.length == 0 ? 0 : value[0];
    }
}

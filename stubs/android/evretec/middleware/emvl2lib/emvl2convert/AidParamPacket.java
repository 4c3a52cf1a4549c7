// Stand-in for evretec.middleware.emvl2lib.emvl2convert.AidParamPacket, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Writes a kernel EmvAid back as TLV with the tags AidParamConvert reads (absent values are left
// out); EmvL2, EMVL2 and EmvFlow use it to return the loaded AIDs.
package evretec.middleware.emvl2lib.emvl2convert;

import com.evretec.utils.StringUtil;
import com.evretec.utils.TlvUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import evretec.middleware.emvl2lib.EmvAid;

public class AidParamPacket {

    private final EmvAid mAid;

    public AidParamPacket(EmvAid aid) {
        mAid = aid;
    }

    public byte[] packet() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        put(map, "9F06", mAid.getAid());
        put(map, "DF01", new byte[] {mAid.getAppSelIndicator()});
        put(map, "9F09", mAid.getAppVer());
        put(map, "DF11", mAid.getTacDefault());
        put(map, "DF12", mAid.getTacOnline());
        put(map, "DF13", mAid.getTacDenial());
        put(map, "9F1B", mAid.getFloorLimit());
        put(map, "9F7B", mAid.getEcLimit());
        put(map, "DF20", mAid.getClLimit());
        put(map, "DF19", mAid.getClOfflineLimit());
        put(map, "DF21", mAid.getCvmLimit());
        put(map, "DF14", mAid.getDefaultDDOL());
        put(map, "DF15", mAid.getThresholdValue());
        put(map, "DF16", new byte[] {mAid.getMaxTargetPercent()});
        put(map, "DF17", new byte[] {mAid.getTargetPerent()});
        put(map, "5F2A", mAid.getTranscurrcode());
        put(map, "9F1A", mAid.getTermcountrycode());
        put(map, "9F33", mAid.getCap());
        put(map, "9F40", mAid.getAddcap());
        put(map, "9F35", new byte[] {mAid.getType()});
        put(map, "9F66", mAid.gettermTTQ());
        put(map, "DF18", new byte[] {mAid.getIsSupportOnlinePin()});
        put(map, "9F1D", mAid.getRiskManaData());
        return TlvUtil.mapToTlv(map);
    }

    private static void put(Map<String, String> map, String tag, byte[] value) {
        if (value != null) {
            map.put(tag, StringUtil.byte2HexStr(value));
        }
    }
}

// Stand-in for com.evretec.utils.TlvUtil, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// BER-TLV <-> map of upper-case hex tag to upper-case hex value, used by EmvL2, EMVL2 and EmvFlow
// for kernel data, CAPK/AID parameters and the TLV strings handed to the app. Only the top level
// is read (constructed tags keep their value as one hex string).
package com.evretec.utils;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class TlvUtil {

    /** Parses hex TLV text; null or "" gives an empty map. */
    public static Map<String, String> tlvToMap(String tlv) {
        if (tlv == null) {
            return new LinkedHashMap<String, String>();
        }
        return tlvToMap(StringUtil.hexStr2Bytes(tlv));
    }

    /** Parses TLV bytes; parsing stops at the first item that does not fit. */
    public static Map<String, String> tlvToMap(byte[] tlv) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (tlv == null) {
            return map;
        }
        int i = 0;
        while (i < tlv.length) {
            // 00 and FF are padding between items
            if (tlv[i] == 0x00 || tlv[i] == (byte) 0xFF) {
                i++;
                continue;
            }
            int tagStart = i;
            if ((tlv[i++] & 0x1F) == 0x1F) {
                while (i < tlv.length && (tlv[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            if (i >= tlv.length) {
                break;
            }
            byte[] tag = new byte[i - tagStart];
            System.arraycopy(tlv, tagStart, tag, 0, tag.length);
            int len = tlv[i++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                if (n > 3 || i + n > tlv.length) {
                    break;
                }
                len = 0;
                for (int k = 0; k < n; k++) {
                    len = (len << 8) | (tlv[i++] & 0xFF);
                }
            } else if (len == 0x80) {
                break;
            }
            if (i + len > tlv.length) {
                break;
            }
            byte[] value = new byte[len];
            System.arraycopy(tlv, i, value, 0, len);
            i += len;
            map.put(StringUtil.byte2HexStr(tag), StringUtil.byte2HexStr(value));
        }
        return map;
    }

    /** Builds TLV bytes from hex tags and hex values, in the map's order. */
    public static byte[] mapToTlv(Map<String, String> map) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (map == null) {
            return out.toByteArray();
        }
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            byte[] tag = StringUtil.hexStr2Bytes(e.getKey());
            byte[] value = StringUtil.hexStr2Bytes(e.getValue());
            out.write(tag, 0, tag.length);
            int len = value.length;
            if (len < 0x80) {
                out.write(len);
            } else if (len <= 0xFF) {
                out.write(0x81);
                out.write(len);
            } else {
                out.write(0x82);
                out.write(len >> 8);
                out.write(len & 0xFF);
            }
            out.write(value, 0, len);
        }
        return out.toByteArray();
    }

    /** mapToTlv as upper-case hex text. */
    public static String mapToTlvStr(Map<String, String> map) {
        return StringUtil.byte2HexStr(mapToTlv(map));
    }
}

package com.dorvovan.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TlvUtils {
    /**
     * 获取TLV数据.
     *
     * @param tag tag
     * @param val 值.
     * @return TLV数据.
     */
    public static byte[] getTLVData(String tag, String val) {
        return getTLVData(tag, ByteUtils.hexString2ByteArray(val));
    }

    /**
     * 获取TLV数据.
     *
     * @param tag    tag
     * @param valueB 值.
     * @return TLV数据.
     */
    public static byte[] getTLVData(String tag, byte[] valueB) {
        if (valueB == null) return new byte[0];
        AutoIncreaseBuffer buffer = new AutoIncreaseBuffer(32);
        getTLVData(buffer, tag, valueB);
        return buffer.toByteArray();
    }

    /**
     * 获取TLV数据
     *
     * @param tag    tag
     * @param valueB 指令值
     */
    public static void getTLVData(AutoIncreaseBuffer buffer, String tag, byte[] valueB) {
        if (valueB == null) return;

        int valueLen = valueB.length;

        // An empty value writes nothing, not even the tag, so zero-length items are dropped.
        if (valueLen > 0) {
            buffer.write(ByteUtils.hexString2ByteArray(tag));
            // The length uses BER form: up to 0x7F it is one byte, from 0x80 to 0xFF it is 81 nn,
            // and above that it is 82 hh ll. For example, 200 gives 81 C8 and 300 gives 82 01 2C.
            if (valueLen > 0xFF) {
                buffer.write((byte) 0x82);
                buffer.write((byte) ((valueLen >> 8) & 0xFF));
            } else if (valueLen > 0x7F) {
                buffer.write((byte) 0x81);
            }

            buffer.write((byte) (valueLen & 0xFF));
            buffer.write(valueB);
        }
    }

    /**
     * 原始数据转TLV类型数据
     *
     * @param orgHexData 原始数据
     * @return TLV类型数据
     */
    public static Map<String, String> decodingTLV(String orgHexData) {
        byte[] orgBinData = ByteUtils.hexString2ByteArray(orgHexData);
        Map<String, String> tlvMap = new HashMap<String, String>(64);

        int tlvItemLen = 0;
        int aryOffset = 0;
        int orgDataLen = orgBinData.length;
        // Decoding stops at the first truncated or malformed item and returns the items decoded
        // before it. Short input never throws.
        while (aryOffset < orgDataLen) {
            int tagLen = getTagLength(orgBinData, aryOffset);

            int dataLen;
            int itemEndOffset = aryOffset + tagLen;
            if (itemEndOffset >= orgDataLen) {
                break;
            }
            String tag = ByteUtils.byteArray2HexString(Arrays.copyOfRange(orgBinData, aryOffset, itemEndOffset));

            // Length
            if ((orgBinData[aryOffset + tagLen] & 0x80) == 0x80) {
                // In long form, the low seven bits count the length bytes that follow. Only counts
                // of 1 and 2 are read.
                dataLen = orgBinData[aryOffset + tagLen] & 0x7F;
                if (dataLen >= orgDataLen - (aryOffset + tagLen)) {
                    break;
                }
                switch (dataLen) {
                    case 1:
                        tlvItemLen = ((int) orgBinData[aryOffset + tagLen + 1] & 0x000000FF);
                        break;
                    case 2:
                        tlvItemLen = ((orgBinData[aryOffset + tagLen + 1] & 0xFF) << 8) | (orgBinData[aryOffset + tagLen + 2] & 0xFF);
                        break;
                    default:
                        break;
                }
                itemEndOffset += (dataLen + 1);
            } else {
                // In short form, a byte from 0x00 to 0x7F is itself the value length.
                dataLen = orgBinData[aryOffset + tagLen];
                tlvItemLen = ((int) dataLen & 0x000000FF);
                itemEndOffset += 1;
            }

            // Value
            if (tlvItemLen < 0 || tlvItemLen > orgDataLen - itemEndOffset) {
                break;
            }
            byte[] valueB = new byte[tlvItemLen];
            System.arraycopy(orgBinData, itemEndOffset, valueB, 0, tlvItemLen);
            // A repeated tag keeps only its last value.
            tlvMap.put(tag, ByteUtils.byteArray2HexString(valueB));
            aryOffset = itemEndOffset + tlvItemLen;
        }

        return tlvMap;
    }

    /**
     * 根据TLV值返回对应tag的值（可能有多个）
     *
     * @param originalBuffer 含有tlv结构的 Hex 编码字符串
     * @param wantedTag      期望获取的tag字段的值
     * @return 期望的TAG值
     */
    public static List<String> decodingTLV(String originalBuffer, String wantedTag) {
        // Unlike the map decoder, malformed input here throws RuntimeException instead of
        // returning a partial result.
        if (originalBuffer == null || originalBuffer.length() % 2 != 0) {
            throw new RuntimeException("Invalid tlv, null or odd length");
        }
        List<String> results = new ArrayList<String>();
        int offset = 0;
        while (offset < originalBuffer.length()) {
            try {
                //Get the next byte from the string.
                //Increment offset by two because each byte is represented by two hexadecimal characters
                String tag = originalBuffer.substring(offset, (offset += 2));

                //If the low five bits of the byte are all set (1F, 3F, 5F...), the tag spans a second byte
                if ((Integer.parseInt(tag, 16) & 0x1F) == 0x1F) {
                    //Append the next tag byte, and the one after it while the byte appended has its top bit set
                    do {
                        tag += originalBuffer.substring(offset, (offset += 2));
                    } while ((Integer.parseInt(tag.substring(tag.length() - 2), 16) & 0x80) == 0x80);
                }
                //Create a string of the Length of the TLV data field.
                String length = originalBuffer.substring(offset, (offset += 2));
                //Get the length of the TLV data field.
                int len = Integer.parseInt(length, 16);

                //If the length byte is bigger than 0x80, it gives the number of following length bytes.
                if (len > 0x80) {
                    //Subtract the bit mask from the length to determine the number of length bytes
                    String lengthLength = originalBuffer.substring(offset, offset += (len - 0x80) << 1);

                    //Determine the true length of the TLV data field
                    len = Integer.parseInt(lengthLength, 16);
                }
                //Create a substring of the value field
                String value = originalBuffer.substring(offset, offset += len << 1);

                // Every matching occurrence is returned, in input order, with tags compared
                // case-insensitively. Values of constructed tags are not searched inside.
                if (wantedTag.equalsIgnoreCase(tag)) {
                    results.add(value);
                }
            } catch (NumberFormatException e) {
                throw new RuntimeException("Error parsing number", e);
            } catch (IndexOutOfBoundsException e) {
                throw new RuntimeException("Error processing field", e);
            }
        }
        return results;
    }

    /**
     * 获取TLV数据中Tag长度
     *
     * @param orgBinData 原始数据
     * @param aryOffset  起始位置
     * @return TLV数据中Tag长度
     */
    private static int getTagLength(byte[] orgBinData, int aryOffset) {
        // A first tag byte whose low five bits are all set continues the tag, and so does a
        // following byte whose top bit is set, up to three bytes. For example, 9F 02 gives 2,
        // 9F 1F gives 2, 4F and 8F give 1, and DF EF 01 gives 3.
        int tagLen = 1;

        // Tag
        for (int index = 0; index < 2 && aryOffset + index < orgBinData.length; index++) {
            int more = index == 0 ? 0x1F : 0x80;
            if ((orgBinData[aryOffset + index] & more) == more) {
                tagLen++;
            } else {
                break;
            }
        }
        return tagLen;
    }

}

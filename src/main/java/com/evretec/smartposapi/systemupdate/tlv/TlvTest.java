/*
 * Round-trips four kinds of element through one map. Each element is tagged, given a value and
 * put; the map is then encoded and printed, decoded, and each tag read back through the same
 * instance that wrote it.
 */
package com.evretec.smartposapi.systemupdate.tlv;

import com.evretec.smartposapi.systemupdate.util.BytesUtil;

import java.util.HashMap;
import java.util.Map;

public class TlvTest {
	public static void main(String[] args) {
		try {
			Map tlv = new HashMap();
			Tlv strTlv = new TagStringBCDValue();//字符串类型tlv
			// An empty string under 9F1A makes the round trip cover an empty input value.
			strTlv.setTag("9F1A").setValue("").put(tlv);
			strTlv.setTag("9F1E").setValue("81332120").put(tlv);
			
			Tlv dblTlv = new TagDoubleBCDValue();//双精度浮点类tlv
			dblTlv.setTag("9F01").setValue(156.115).put(tlv);
	
			Tlv binTlv = new TagBinaryValue();//二进制类型tlv
			binTlv.setTag("9F11").setValue("11111".getBytes()).put(tlv);
			
			Tlv hexTlv = new TagHexValue();
			hexTlv.setTag("9F19").setValue(1000).put(tlv);//16进制表示的tlv
	
			// tlv编码
			byte[] fTlv = TlvUtil.encodingTLV(tlv);
			System.out.println(BytesUtil.bcd2str(fTlv));
			
			// tlv解码
			Map _tlv = TlvUtil.decodingTLV(fTlv);
			System.out.println(strTlv.setTag("9F1A").getValue(_tlv));
			System.out.println(dblTlv.setTag("9F01").getValue(_tlv));
			System.out.println(new String((byte[])binTlv.setTag("9F11").getValue(_tlv)));	
			// The cast expects TagHexValue to return a Long; any other type throws
			// ClassCastException, which the catch below prints.
			System.out.println((Long)hexTlv.setTag("9F19").getValue(_tlv));	
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}


}

/*
 * Base type for one tag-length-value element. Subclasses turn a typed value into the value bytes,
 * put writes the tag and a (length, bytes) pair into a map for TlvUtil.encodingTLV, and getValue
 * reads a tag back from a map built by TlvUtil.decodingTLV. The setters return this, so one
 * instance can be re-tagged and reused for several entries, as main does.
 */
package com.evretec.smartposapi.systemupdate.tlv;

import com.evretec.smartposapi.systemupdate.util.BytesUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class Tlv<T> {
	
	protected String tag;
	protected int length;
	protected byte[] value;
	protected IPacker packer;
	
	public Tlv<T> setTag(String tag) {
		this.tag = tag;
		return this;
	}
	
	public Tlv<T> setLength(int length) {
		this.length = length;
		return this;
	}
	
	protected void setLength() {
		this.length = this.value.length;
	}
	
	public String getTag() {
		return this.tag;
	}
	
	public int getLength() {
		return this.length;
	}
	
	public abstract Tlv<T> setValue(T value) throws ClassCastException, NullPointerException;
	
	public abstract T getValue(Map<String, Pair<Integer, byte[]>> tlv) throws ClassCastException, NullPointerException;
	
	/**
	 * When the tag is absent, value and length are reset to an empty array and 0, so the previous
	 * tag's data is not kept.
	 */
	protected void getValue_(Map<String, Pair<Integer, byte[]>> tlv) {
		if(tlv.get(tag) != null) {
			this.value = (byte[]) tlv.get(tag).getValue();
			this.length = value.length;
		} else {
			this.value = "".getBytes();
			this.length = 0;
		}
	}
	
	public void put(Map tlv) {
		// The length stored is the array's own length, not the length field, so setLength(int)
		// does not change it. Value must already be set, or this throws NullPointerException.
		tlv.put(this.tag, new Pair(new Integer(this.value.length), this.value));
	}
	
	public static void main(String[] args) {
		try {
			Map tlv = new HashMap();
			
			Tlv strTlv = new TagStringBCDValue();
			strTlv.setTag("9F1A").setValue("156").put(tlv);
			strTlv.setTag("9F1E").setValue("81332120").put(tlv);
			
			Tlv dblTlv = new TagDoubleBCDValue();
			dblTlv.setTag("9F01").setValue(156.115).put(tlv);
	
			
			Tlv binTlv = new TagBinaryValue();
			binTlv.setTag("9F11").setValue("11111".getBytes()).put(tlv);
	
			
			Tlv hexTlv = new TagHexValue();
			hexTlv.setTag("9F19").setValue(1000).put(tlv);
			
	
			
			byte[] fTlv = TlvUtil.encodingTLV(tlv);
			System.out.println(BytesUtil.bcd2str(fTlv));
			
			Map _tlv = TlvUtil.decodingTLV(fTlv);
			
			System.out.println(strTlv.setTag("9F1A").getValue(_tlv));
			System.out.println(dblTlv.setTag("9F01").getValue(_tlv));
			
			System.out.println(new String((byte[])binTlv.setTag("9F11").getValue(_tlv)));	
			System.out.println((Long)hexTlv.setTag("9F19").getValue(_tlv));	
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}


}

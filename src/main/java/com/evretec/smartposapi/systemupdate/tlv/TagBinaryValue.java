/*
 * Holds a tag's value as raw bytes. setValue casts its argument to byte[] and records its length,
 * and getValue returns the bytes stored under the tag in a decoded map, or an empty array when the
 * tag is absent.
 */
package com.evretec.smartposapi.systemupdate.tlv;

import java.util.Map;

public class TagBinaryValue<T> extends Tlv<T>{
	
	public TagBinaryValue() {
		this.packer = new AscPacker();
	}
	
	public TagBinaryValue(String tag) {
		this();
		this.tag = tag;
	}
	
	public TagBinaryValue(String tag, T value) {
		this(tag);
		this.setValue(value);
	}

	@Override
	public Tlv<T> setValue(T value) {
		this.value = (byte[]) value;
		this.setLength();
		return this;
	}

	@Override
	public T getValue(Map<String, Pair<Integer, byte[]>> tlv) {
		super.getValue_(tlv);
		return (T)this.value;
	}
}

/*
 * Parses and builds BER-like tag-length-value byte streams. parse walks the input with
 * parseOneTlv, which chains getTag and getLen to read each unit, and keeps the units in an
 * internal list that find searches. add appends units to that same list. packet serialises the
 * list: it sizes the output with getTagSize and getLenSize, then fills it with packetTag,
 * packetLen and packetValue. The list is instance state shared by parse, add, find and packet, and
 * parse clears it first, so units added before a parse are lost.
 */
package evretec.middleware.tlv;

import java.util.ArrayList;
import java.util.List;

public class Tlv {
	/**
	 * Bit 7 (0x80); on a later tag byte it means another tag byte follows.
	 */
	static final byte TLV_TAG_HAS_NEXT_BYTE_MASK = -128;
	/**
	 * Low five bits all set (0x1F) in the first tag byte mean the tag continues into the following
	 * bytes.
	 */
	static final byte TLV_TAG_HAS_SECOND_BYTE_MASK = 31;
	/**
	 * Bit 7 set in the first length byte means its low seven bits count the length bytes that
	 * follow.
	 */
	static final byte TLV_LEN_MUTI_BYTE_MASK = -128;

	/**
	 * Returns the tag packed big-endian into an int plus the offset just past it, or null if
	 * offset is out of range or the tag runs off the end. Example: for bytes 9F 26, the first
	 * byte's low bits are 0x1F, so the tag continues; 0x26 has bit 7 clear, so the loop is
	 * skipped; tag = 0x9F26 and nextOffset = offset+2.
	 */
	private static TlvGetTagResult getTag(byte[] data,int offset){
		if(offset<0 || offset>=data.length) return null;
		int tag = (data[offset]&0xFF);
		if((byte)(data[offset]&TLV_TAG_HAS_SECOND_BYTE_MASK)==TLV_TAG_HAS_SECOND_BYTE_MASK)//后续字节仍属于tag
		{
			offset++;
			while(offset<data.length && (byte)(data[offset]&TLV_TAG_HAS_NEXT_BYTE_MASK)==TLV_TAG_HAS_NEXT_BYTE_MASK) 
			{//处理有后面字节的tag
				tag<<=8;
				tag|=(data[offset]&0xFF);
				offset++;
			}
			if(offset>=data.length) return null;
			tag<<=8;
			tag|=(data[offset]&0xFF);
		}
		// The pre-increment moves past the last tag byte, so a one-byte tag yields offset+1.
		return new TlvGetTagResult(tag,++offset);
	}
	/**
	 * 获取所有的TAG
	 * @param data
	 * @return  Tag列表
	 */
	public static List<Integer> getAllTag(byte[] data)
	{
		List<Integer> list = new ArrayList<Integer>();
		TlvGetTagResult res = new TlvGetTagResult(0, 0);
		// Reads tag after tag from offset 0, each starting right after the previous tag's bytes,
		// with no length or value skipped; the loop stops at the end of the data or at the first
		// null.
		while(res.nextOffset<data.length)
		{
			TlvGetTagResult next = getTag(data, res.nextOffset);
			if(next == null) break;
			res = next;
			list.add(res.tag);
		}
		return list;
	}

	/**
	 * In short form, a byte below 0x80 is the length itself. In long form, 82 01 00 gives byteNum
	 * 2, len 0x0100 = 256 and nextOffset offset+3. Returns null when the declared length bytes run
	 * past the data.
	 */
	private TlvGetLenResult getLen(byte[] data,int offset){
		if(offset<0 || offset>=data.length) return null;
		int len =  data[offset];
		if((byte)(data[offset]&TLV_LEN_MUTI_BYTE_MASK)!=0)//len大于127
		{
			int byteNum = data[offset]&0x7F;
			if(byteNum>data.length-offset-1) return null;
			len = 0;
			int i = 0;
			// At most four length bytes are folded into the int.
			while(i<byteNum && i<4)	{
				len<<=8;
				len|=data[offset+1+i]&0xFF;
				i++;
			}
			offset+=byteNum;
		}else len&=0xFF;
		offset++;
		return new TlvGetLenResult(len,offset);
	}
	private byte[] tagToBytes(int tag){
		byte[] tagByte;
		if((tag&0xFF000000)!=0) tagByte = new byte[4];
		else if((tag&0x00FF0000)!=0) tagByte = new byte[3];
		else if((tag&0x0000FF00)!=0) tagByte = new byte[2];
		else tagByte = new byte[1];
		for(int i=0;i<tagByte.length;i++){
			tagByte[tagByte.length-i-1] = (byte)((tag>>(i<<3))&0xFF);
		}
		return tagByte;
	}
	private byte[] lenToBytes(int len){
		byte[] lenByte = null;
		if(len<0) {
			return null;
		}else if(len<128) {
			lenByte = new byte[1];
			lenByte[0] = (byte)(len&0x7F);
		}else if(len<256) {
			lenByte = new byte[2];
			lenByte[0] = (byte)0x81;
			lenByte[1] = (byte)(len&0xFF);
		}else if(len<65536) {
			lenByte = new byte[3];
			lenByte[0] = (byte)0x82;
			lenByte[1] = (byte)((len>>8)&0xFF);
			lenByte[2] = (byte)(len&0xFF);
		}else if(len<16777216) {
			lenByte = new byte[4];
			lenByte[0] = (byte)0x83;
			lenByte[1] = (byte)((len>>16)&0xFF);
			lenByte[2] = (byte)((len>>8)&0xFF);
			lenByte[3] = (byte)(len&0xFF);
		}
		return lenByte;
	}

	/**
	 * Reads one tag, length and value from offset, and returns a unit holding a copy of the value
	 * plus the offset after it, or null if any part is truncated.
	 */
	public TlvParseOneTlvResult parseOneTlv(byte[] data,int offset){
		TlvGetTagResult tag = getTag(data, offset);
		if(tag == null) return null;
		TlvGetLenResult len = getLen(data, tag.nextOffset);
		if(len == null) return null;
		offset = len.nextOffset;
		// Writing the check as len > length - offset avoids the int overflow that offset + len
		// could cause.
		if(len.len<0 || offset>data.length || len.len>data.length-offset) return null;
		byte[] tlvV = new byte[len.len];
		int i = 0;
		while(i<len.len) {
			tlvV[i] = data[offset+i];
			i++;
		}
		offset+=len.len;
		TlvUnit tlvUnit = new TlvUnit(tag.tag,len.len,tlvV);
		return new TlvParseOneTlvResult(tlvUnit, offset);
	}
	/**
	 * Units in parse or add order; duplicates are kept.
	 */
	private List<TlvUnit> list = new ArrayList<TlvUnit>();
	/**
	 * 构造
	 */
	public Tlv(){
	}
	/**
	 * 解析TLV，结果用find调用，遇到无法解析的数据时停止
	 * @param data
	 * @return 0
	 */
	public int parse(byte[] data){
		list.clear();
		int offset = 0;
		while(offset<data.length){ 
			TlvParseOneTlvResult ret = parseOneTlv(data, offset);
			// An unreadable unit ends parsing; the units before it are kept and 0 is still
			// returned.
			if(ret==null){
				break;
			}
			list.add(ret.tlvUnit);
			offset = ret.nextOffset;
		}
		return 0;
	}

	/**
	 * 根据tag查找tlv结构
	 *@param sTag tag值
	 *@return tlv unit 结构体
	 */
	public TlvUnit find(int sTag){
		// Linear scan, so with duplicate tags the earliest in the list wins; returns null when the
		// tag is absent.
		for(int i=0;i<list.size();i++){
			if(list.get(i).getTag() == sTag)
				return list.get(i);
		}
		return null;
	}

	/**
	 * 添加tlv数据
	 *@param tlvUnit tlv结构体
	 *@return int 返回错误码
	 */
	public int add(TlvUnit tlvUnit){
		list.add(tlvUnit);
		return 0;
	}

	/**
	 * Counts bytes from the highest nonzero byte down: for 0x9F26, two masks miss, i = 2 and the
	 * size is 2. A tag of 0 gives size 0.
	 */
	private int getTagSize(int tag){
		int[] tagMask = {(int)0xFF000000,0x00FF0000,0x0000FF00,0x000000FF};		
		int i = 0;
		while(i<4 && (tagMask[i]&tag)==0) i++;
		return 4-i;
	}
	/**
	 * Writes the tag big-endian and returns the next offset, or -1 if out lacks room.
	 */
	private int packetTag(int tag,byte[] out,int offset){
		int size = getTagSize(tag);
		if(out.length<offset+size) return -1;
		for(int i=0;i<size;i++)
			out[offset+i] = (byte)((tag>>((size-i-1)<<3))&0xFF);
		return offset+size;
	}
	/**
	 * Returns 1 for the short form, 2 or 3 for the 0x81 and 0x82 forms, 4 for any length from
	 * 65536 up, and -1 for a negative length.
	 */
	private int getLenSize(int len){
		if(len<0) return -1;
		if(len<128) return 1;
		if(len<256) return 2;
		if(len<65536) return 3;
		return 4;
	}
	/**
	 * Example: 300 lies between 256 and 65535, so it is written as 82 01 2C and offset advances by
	 * 3.
	 */
	private int packetLen(int len,byte[] out,int offset){
		int size = getLenSize(len);
		if(size<0) return -1;
		if(out.length<offset+size) return -1;
		if(len<128){
			out[offset] = (byte)(len&0x7F);
			offset++;
		}else if(len<256) {
			out[offset] = (byte)0x81;
			out[offset+1] = (byte)(len&0xFF);
			offset+=2;
		}else if(len<65536) {
			out[offset] = (byte)0x82;
			out[offset+1] = (byte)((len>>8)&0xFF);
			out[offset+2] = (byte)(len&0xFF);
			offset+=3;
		}else if(len<16777216) {
			out[offset] = (byte)0x83;
			out[offset+1] = (byte)((len>>16)&0xFF);
			out[offset+2] = (byte)((len>>8)&0xFF);
			out[offset+3] = (byte)(len&0xFF);
			offset+=4;
		}else{
			out[offset] = (byte)0x84;
			out[offset+1] = (byte)((len>>24)&0xFF);
			out[offset+2] = (byte)((len>>16)&0xFF);
			out[offset+3] = (byte)((len>>8)&0xFF);
			out[offset+4] = (byte)(len&0xFF);
			offset+=5;
		}
		return offset;
	}
	/**
	 * Copies the first len bytes of value, so value must hold at least len bytes.
	 */
	private int packetValue(byte[] value,int len,byte[] out,int offset){
		if(out.length<offset+len) return -1;
		for(int i=0;i<len;i++)
			out[offset+i] = value[i];
		return offset+len;
	}
	/**
	 * Tlv数据打包
	 *@return 输出TLV packet
	 */
	public byte[] packet(){
		// The first pass sums each unit's encoded size so that out can be allocated before any
		// writing.
		int totalSize = 0;
		for(int i=0;i<list.size();i++){
			int tag = list.get(i).getTag();
			int len = list.get(i).getLen();
			int size = getTagSize(tag) + getLenSize(len) + len;
			totalSize+=size;
		}
		byte[] out = new byte[totalSize];
		int offset = 0;
		for(int i=0;i<list.size();i++){
			int tag = list.get(i).getTag();
			int len = list.get(i).getLen();
			byte[] value = list.get(i).getValue();
			// Each helper returns the next offset or -1, so any failed write makes packet return
			// null instead of a partial buffer.
			if((offset = packetTag(tag, out, offset))<0) return null;
			if((offset = packetLen(len, out, offset))<0) return null;
			if((offset = packetValue(value, len, out, offset))<0) return null;
		}
		return out;
	}
}

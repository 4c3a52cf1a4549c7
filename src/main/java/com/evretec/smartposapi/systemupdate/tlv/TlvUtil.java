/*
 * Converts between byte arrays and maps from tag to a (length, value bytes) pair. decodingTLV
 * walks the bytes reading a tag, a length and a value in turn, and encodingTLV writes each map
 * entry back out in the same layout. packArray and unpackArray build on these to carry a list
 * under generated tags, and printLogStr renders a decoded array as text. Both directions go
 * through a HashMap, so output order follows the map's iteration order and a repeated tag keeps
 * only its last value.
 */
package com.evretec.smartposapi.systemupdate.tlv;

import com.evretec.smartposapi.systemupdate.util.BytesUtil;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 
 * @Name 名称： TlvUtil
 * ~~~~
 * @Dest 描述： TLV工具类
 *  	实现TLV编解码功能
 *  	实现数组与BER-TLV格式的转换
 */
public class TlvUtil {

	/** 
	 * @ClassName 类名： WithTlv
	 * ~~~~~
	 * @Dest 描述： TLV相关枚举类
	 */
	public enum WithTlv{ NO, YES; }
	
	public static WithTlv withTlv = WithTlv.YES;
	
	/**
	 * 解码特定的 byte[] 数据。
	 * @param data - TLV编码结构数据
	 * @return 以具体数据组装 Map 数据
	 */
	public static Map<String,Pair<Integer,byte[]>> decodingTLV(byte[] data){
		return decodingTLV(data, data.length);
	}

	/**
	 * Java bytes are signed, so masking turns (byte)0x82, which reads as -126, into 130.
	 */
	private static int byte2Int(byte b) {return b & 0x000000FF;}
	
	/**
	 * 解码特定的 byte[] 数据。
	 * @param data
	 * @param size
	 * @return
	 */
	public static Map<String,Pair<Integer,byte[]>> decodingTLV(byte[] data,int size){
		// size lets a caller decode only a prefix of the array; a size past the array's end is
		// rejected here.
		if(data == null || size > data.length){
			throw new RuntimeException("Invalid tlv, null or err length");
		}
		int valueLen = 0;
		ByteBuffer realData = ByteBuffer.wrap(data);
		Map<String,Pair<Integer,byte[]>> decodingDate = new HashMap<String,Pair<Integer,byte[]>>();
		while(realData.position() < size){
			try
			{
				String tag;
				byte[] tagBuf = new byte[4];
				realData.get(tagBuf,0,1);

				// 低5位全为1表示多字节tag，后续字节最高位为1表示tag继续
				if((tagBuf[0]&0x1F) == 0x1F)
				{
					int idx = 1;
					for(idx = 1;idx <4;idx++)
					{
						realData.get(tagBuf,idx,1);
						if((tagBuf[idx]&0x80) != 0x80)
						{
							break;
						}
					}
	
					// For the bytes 9F 1A, 0x9F has its low five bits set and 0x1A has its top bit
					// clear, so the loop stops at idx 1 and the tag is built from two bytes.
					tag = BytesUtil.bcd2str(Arrays.copyOf(tagBuf,idx+1));
				}
				else
				{
					tag = BytesUtil.bcd2str(Arrays.copyOf(tagBuf,1));
				}
				
				// A first length byte below 0x80 is the length itself. 0x81 means the next byte
				// holds the length and 0x82 the next two, high byte first, so 82 01 2C gives 300;
				// any other value from 0x80 up is rejected.
				valueLen = byte2Int(realData.get());
				if(valueLen == 0x82){	
					valueLen = byte2Int(realData.get()) << 8;
					valueLen += byte2Int(realData.get());
				}else if(valueLen == 0x81){		
					valueLen = byte2Int(realData.get());
				}
				else if(valueLen >= 0x80)
				{
					throw new RuntimeException("Invalid tlv length");
				}

				// The value must end within size, not merely within the array, so a prefix decode
				// cannot read past its limit.
				if(realData.position() + valueLen > size)
				{
					throw new RuntimeException("Invalid tlv length");
				}
				byte[] contentBuf = new byte[valueLen];
				realData.get(contentBuf,0,valueLen);
				decodingDate.put(tag,new Pair<Integer,byte[]>(valueLen,contentBuf));
			
				
			} 
			catch (NumberFormatException e)
		    {
		        throw new RuntimeException("Error parsing number", e);
		    } 
			catch (IndexOutOfBoundsException e) 
			{
		        throw new RuntimeException("Error processing field", e);
		    }
			catch (BufferUnderflowException e)
			{
				// Running out of bytes partway through a tag or a length field ends up here.
				throw new RuntimeException("Invalid tlv length");
			}
		}
		// Empty input (size 0) skips the loop and returns an empty map.
		return decodingDate;
	}
	
	
	
	/**
	 * 编码特定的TLV数据。
	 * @param tlvlist
	 * @return
	 */
	public static byte[] encodingTLV(Map<String,Pair<Integer,byte[]>> tlvlist){
		byte[] lengthbyte;
		// Encoded output cannot exceed this capacity; writing past it makes ByteBuffer.put throw
		// BufferOverflowException.
		ByteBuffer tlvbuf = ByteBuffer.allocate(100000);
        for(Entry<String, Pair<Integer, byte[]>> tlvlistentry : tlvlist.entrySet())
		{
			Pair<Integer,byte[]> pair = tlvlistentry.getValue();
			int length = (Integer)pair.getKey();
			byte[] value = (byte[]) pair.getValue();
			// Only lengths up to the array's size are accepted.
			if(length > value.length)
			{
				throw new RuntimeException("Invalid tlv length");
			}
			// Lengths use the forms the decoder reads: 200 becomes 81 C8, 300 becomes 82 01 2C,
			// and 0x10000 or more is refused.
			if(length < 0x80)
			{
				lengthbyte = new byte[]{(byte)length,}; 
			}
			else if(length < 0x100)
			{
				lengthbyte = new byte[] {(byte) 0x81,(byte)length,};
			}
			else if(length < 0x10000)
			{
				lengthbyte = new byte[] {(byte) 0x82,(byte)(length >> 8),(byte)(length&0x000000FF)};
			}
			else
			{
				throw new RuntimeException("Invalid tlv length");
			}
			
			tlvbuf.put(BytesUtil.str2Bcd(tlvlistentry.getKey()));			
			tlvbuf.put(lengthbyte);
			tlvbuf.put(value);
			
			
		}
		((Buffer) tlvbuf).flip();
		int len = tlvbuf.limit();
		byte[] datatlv = new byte[len];
		try
		{
			tlvbuf.get(datatlv, 0, len);
		}catch (NullPointerException e){
			throw new RuntimeException("Invalid tlv length");
		}
		return datatlv;
		
	}
	
	/**
	 * 打包列表
	 * @param list
	 * @return
	 */
	public static byte[] packArray(List list){
		Map<String,Pair<Integer,byte[]>> elements = new HashMap<String, Pair<Integer,byte[]>>();
		
		// Items get one-byte tags counting up from 0x81, for example the third item gets tag "83".
		// Values whose low 5 bits are all 1 are skipped; past 0xFF, two- or three-byte tags starting 9F are used.
		int tag = 0x80;
		
		for(ListIterator listt=list.listIterator(); listt.hasNext();){
			tag++;
			if((tag & 0x1F) == 0x1F){
				tag++;
			}
			String id = tag <= 0xFF ? Integer.toHexString(tag) : multiByteTag(tag - 0xFF);
			
			Object value = listt.next();
			
			// A byte[] item is stored as it is and a String as its default-charset bytes; any
			// other type, null included, throws.
			if(value instanceof byte[]){
				byte[] ob = (byte[]) value;
				elements.put(id, new Pair<Integer, byte[]>(ob.length, (byte[])value));
			}else if(value instanceof String){
				String str = (String) value;
				byte[] strBytes = str.getBytes();
				elements.put(id, new Pair<Integer, byte[]>(strBytes.length, strBytes));
			}else{
				throw new RuntimeException("invalid value's type");
			}
		}
		
		return encodingTLV(elements);
	}
	
	/**
	 * Writes n in seven-bit groups, high group first, setting 0x80 on every group but the last,
	 * after a 9f prefix. The tag after 0xFE skips 0xFF and lands on 0x100, so n is 1 and the tag
	 * is "9f01". An n of 200 gives "9f8148", which decodingTLV reads back as a three-byte tag.
	 */
	private static String multiByteTag(int n){
		StringBuilder sb = new StringBuilder(String.format("%02x", n & 0x7F));
		for(n >>= 7; n > 0; n >>= 7){
			sb.insert(0, String.format("%02x", (n & 0x7F) | 0x80));
		}
		return "9f" + sb;
	}
	
	/**
	 * 解包列表
	 * @param data
	 * @return
	 */
	public static List<Pair<String, byte[]>> unpackArray(byte[] data){
		List<Pair<String, byte[]>> list = new ArrayList<Pair<String, byte[]>>();

		// The length is dropped, and list order follows the decoded map's iteration rather than
		// the packed order.
		Set<Entry<String, Pair<Integer,byte[]>>> elements = TlvUtil.decodingTLV(data).entrySet();
		for(Entry<String, Pair<Integer,byte[]>> element : elements){
			list.add(new Pair<String, byte[]>(element.getKey(), element.getValue().getValue()));
		}
		
		return list;
	}
	
	/**
	 * 把TLV转换为日志格式
	 * @param data
	 * @return
	 */
	public static String printLogStr(byte[] data){
		// Output starts with a line break and has one "tag:,length:,value:" line for each decoded
		// element, with the value rendered by BytesUtil.bcdToString.
		StringBuilder log = new StringBuilder("\r\n");
		
		Set<Entry<String, Pair<Integer,byte[]>>> elements = TlvUtil.decodingTLV(data).entrySet();
		for(Entry<String, Pair<Integer,byte[]>> element : elements){
			log.append("tag:");
			log.append(element.getKey());
			log.append(",length:");
			log.append(element.getValue().getKey());
			log.append(",value:");
			byte[] value = element.getValue().getValue();
			log.append(BytesUtil.bcdToString(value));
			log.append("\r\n");
		}
		
		return log.toString();
	}
	
	public static void main(String arg[])
	{
		System.out.println("81");
		List list = new ArrayList();

		list.add("1".getBytes());
		list.add("2".getBytes());
		
		
			List<Pair<String, byte[]>> test = unpackArray(packArray(list));
			System.out.println(test.get(0).getKey());
		
		Map map = decodingTLV(BytesUtil.str2Bcd("9F8681010844A1A44F9059FD439F2701809F101307020103A02000010A01000000000013996E5B9F37041AFDE0859F3602000C9505080004E8009A031601159C01009F02060000000192005F2A0201569F1A02015682027C009F03060000000000009F3303E0F9C89F34030203009F3501229F1E0838313333323132309F4104000074169F09020020"));
		System.out.println(BytesUtil.bcd2str(encodingTLV(map)));
	}
	
}

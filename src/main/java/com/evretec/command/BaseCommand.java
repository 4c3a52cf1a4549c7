/*
 * Gives command classes helpers that pack fields into a byte buffer and unpack them again. Fixed
 * fields are copied as they are. LLVAR fields carry a two-byte length prefix that LengthUtil
 * encodes and decodes. Each append helper returns the next write index and each read helper
 * returns a ParsedBuffer with the next read offset, so calls chain through one buffer.
 */
package com.evretec.command;

import com.evretec.utils.LengthUtil;

public abstract class BaseCommand {
	
	protected final String TAG = "Command";

	protected BaseCommand() {

	}
	

	/**
	 * Returns the index just past the copied bytes; null content appends nothing. The buffer must
	 * have room, or arraycopy throws IndexOutOfBoundsException.
	 */
	protected int appandFIXEDBuffer(byte[] buffer, int index, byte[] content) {
		if (content != null) {
			System.arraycopy(content, 0, buffer, index, content.length);
			index += content.length;
		}

		return index;
	}

	/**
	 * With index 4 and 3 content bytes, the prefix goes to 4–5, the data to 6–8, and 9 is
	 * returned. Null content writes prefix 00 00, so a reader gets length 0.
	 */
	protected int appendLLVARBuffer(byte[] buffer, int index, byte[] content) {
		if (content != null) {
			byte[] length = LengthUtil.len2LLVAR(content.length);
			buffer[index] = length[0];
			index++;
			buffer[index] = length[1];
			index++;
			System.arraycopy(content, 0, buffer, index, content.length);
			index += content.length;
		} else {
			byte[] length = new byte[2];
			length[0] = 0;
			length[1] = 0;
			System.arraycopy(length, 0, buffer, index, length.length);
			index += length.length;
		}
		return index;

	}

	/**
	 * Expects the length prefix at bytes 0–1 and the data from byte 2; null input returns null.
	 */
	protected byte[] cutOffLLVARLength(byte[] recvBuff) {
		byte[] data = null;
		if (recvBuff != null) {
			int len = LengthUtil.llvar2Len(recvBuff[0], recvBuff[1]);
			data = new byte[len];
			System.arraycopy(recvBuff, 2, data, 0, len);
		}

		return data;
	}

	/**
	 * If the prefix at index 5 decodes to 3, bytes 7–9 are copied and offset is 10, ready for the
	 * next field.
	 */
	protected ParsedBuffer getLLVARBuffer(byte[] data, int index) {
		byte MSB = data[index];
		index++;
		byte LSB = data[index];
		index++;

		int len = LengthUtil.llvar2Len(MSB, LSB);
		byte[] temp = new byte[len];
		System.arraycopy(data, index, temp, 0, len);
		index += len;

		ParsedBuffer ret = new ParsedBuffer();
		ret.offset = index;
		ret.data = temp;
		return ret;
	}

	protected ParsedBuffer getFIXBuffer(byte[] data, int len, int index) {

		byte[] temp = new byte[len];
		System.arraycopy(data, index, temp, 0, len);
		index += len;

		ParsedBuffer ret = new ParsedBuffer();
		ret.offset = index;
		ret.data = temp;
		return ret;
	}

	/**
	 * Inner, non-static class, so it can only be built through a BaseCommand instance.
	 */
	public class ParsedBuffer {
		public int offset = 0; // 解析后的坐标
		public byte[] data = new byte[0];

		protected ParsedBuffer() {
			super();
		}

	}
}

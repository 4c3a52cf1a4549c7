/*
 * Sends the MIFARE Plus command set to the terminal through the shared Transfer singleton. Each
 * method sends a two-byte command that starts with 0x5F, plus a payload built with the inherited
 * append helpers. Every reply is checked in two stages. A transport response code other than
 * TERMINAL_CMD_RSP_CODE_OK[0] throws SDKException carrying that code; otherwise the first
 * parameter byte is the card status. Byte-returning methods hand back that status, or -1 when no
 * parameters come back. Methods returning MifarePlusCommInfo fill its fields only when the status
 * is 0 and then record the status.
 */
package com.evretec.command.mifare;

import com.evretec.command.BaseCommand;
import com.evretec.command.CommandResponse;
import com.evretec.command.Transfer;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.card.rf.MifarePlusCommInfo;

public class MifarePlusCmd extends BaseCommand {
	/**
	 * Created on the first getInstance call; the private constructor makes that method the only
	 * way to obtain an object.
	 */
	private static MifarePlusCmd instance = null;
	private final String DRIVERNAME = "CmdMifarePlusDriver";

	private MifarePlusCmd() {
	}

	/**
	 * Checks instance both before and after taking the class lock, so a caller that waited on the
	 * lock does not create a second object.
	 */
	public static MifarePlusCmd getInstance() {
		if (instance == null) {
			synchronized (MifarePlusCmd.class) {
				if (instance == null) {
					instance = new MifarePlusCmd();
				}
			}
		}
		return instance;
	}

	public byte getStatus() throws SDKException {
		byte[] cmd = { (byte) 0x5F, (byte) 0X01 };
		CommandResponse rsp = Transfer.getInstance().translate(cmd, null, 2000,
				0);
		if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())) {
			byte[] param = rsp.getParams();
			// An OK transport code with an empty or null parameter block is reported as -1 instead
			// of a status.
			if (!this.isValidResponse(param)) {
				return -1;
			} else {
				return param[0];
			}
		} else {
			throw new SDKException(rsp.getRespCode());
		}
	}

	public MifarePlusCommInfo getCardInfo() throws SDKException {
		byte cmd[] = { (byte) 0x5F, (byte) 0X02 };
		MifarePlusCommInfo info = new MifarePlusCommInfo();
		CommandResponse rsp = Transfer.getInstance().translate(cmd, null, 2000,
				0);
		if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())) {
			throw new SDKException(rsp.getRespCode());
		} else {
			byte[] param = rsp.getParams();
			// After the status byte the reply holds three length-prefixed fields. Each
			// getLLVARBuffer call starts at the offset where the previous one ended, so SNR, ATQA
			// and SAK must be read in this order.
			if (this.isValidResponse(param)
					&& param[0] == (byte) 0x00) {
				ParsedBuffer pb = this.getLLVARBuffer(param, 1);
				info.setSnr( pb.data);
				pb = this.getLLVARBuffer(param, pb.offset);
				info.setAtqa( pb.data);
				pb = this.getLLVARBuffer(param, pb.offset);
				info.setSak( pb.data);
			}
			info.setRespCode(param[0]);
		}
		return info;
	}

	public MifarePlusCommInfo getAts() throws SDKException {
		byte[] cmd = { (byte) 0x5F, (byte) 0X03 };
		MifarePlusCommInfo info = new MifarePlusCommInfo();
		CommandResponse rsp = Transfer.getInstance().translate(cmd, null, 2000,
				0);
		if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())) {
			throw new SDKException(rsp.getRespCode());
		} else {
			byte[] param = rsp.getParams();
			if (this.isValidResponse(param)
					&& param[0] == (byte) 0x00) {
				// ATS is the single length-prefixed field that follows the status byte.
				ParsedBuffer pb = this.getLLVARBuffer(param, 1);
				info.setAts( pb.data);
			}

			info.setRespCode(param[0]);
		}
		return info;
	}

	public MifarePlusCommInfo queryPcdCaps(byte capTag1, byte capTag2,
			byte lengthKey, byte[] UID, byte[] pcdCap1, byte[] pcdCap2,
			byte[] kmf) throws SDKException {
		byte[] cmd = { (byte) 0x5F, (byte) 0X04 };
		int len1 = pcdCap1 == null ? 0 : pcdCap1.length;
		int len2 = pcdCap2 == null ? 0 : pcdCap2.length;
		int len3 = kmf == null ? 0 : kmf.length;
		// Size is 3 bytes for the two tags and the key length, plus 8 bytes for a 2-byte UID and
		// three 2-byte length prefixes, plus the three payloads. A null array counts as zero. For
		// example, a 16-byte pcdCap1 with null pcdCap2 and kmf gives 3 + 8 + 16 = 27 bytes.
		byte[] outData = new byte[3 + 8 + len1 + len2 + len3];
		int offset;
		offset = 0;
		outData[offset++] = capTag1;
		outData[offset++] = capTag2;
		outData[offset++] = (byte) lengthKey;
		// Each append helper returns the next free index, and the following call must start from
		// it; reordering these calls changes the wire layout.
		offset = this.appandFIXEDBuffer(outData, offset, UID);
		offset = this.appendLLVARBuffer(outData, offset, pcdCap1);
		offset = this.appendLLVARBuffer(outData, offset, pcdCap2);
		offset = this.appendLLVARBuffer(outData, offset, kmf);
		MifarePlusCommInfo info = new MifarePlusCommInfo();
		CommandResponse rsp = Transfer.getInstance().translate(cmd, outData,
				2000, 0);
		if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())) {
			throw new SDKException(rsp.getRespCode());
		} else {
			byte[] param = rsp.getParams();
			if (this.isValidResponse(param)
					&& param[0] == 0) {
				// The reply mirrors the request: the three capability fields come back as
				// consecutive length-prefixed fields after the status byte.
				offset = 1;
				ParsedBuffer pb = this.getLLVARBuffer(param, offset);
				info.setPcdCaps1( pb.data);
				pb = this.getLLVARBuffer(param, pb.offset);
				info.setPcdCaps2( pb.data);
				pb = this.getLLVARBuffer(param, pb.offset);
				info.setKmf( pb.data);
			}
			info.setRespCode(param[0]);
		}
		return info;
	}

	public byte authenticate(byte blockNum, byte[] uid, byte[] key)
			throws SDKException {
		byte[] cmd = { (byte) 0x5F, (byte) 0X05 };
		// Layout is block number, 2-byte UID, then the key with its 2-byte length prefix. A
		// 16-byte key gives 1 + 2 + 2 + 16 = 21 bytes. The key must be non-null because its length
		// is read here.
		byte[] outData = new byte[1 + 2 + 2 + key.length];
		int offset;
		offset = 0;
		outData[offset++] = blockNum;
		offset = this.appandFIXEDBuffer(outData, offset, uid);
		offset = this.appendLLVARBuffer(outData, offset, key);
		CommandResponse rsp = Transfer.getInstance().translate(cmd, outData,
				2000, 0);
		if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())) {
			throw new SDKException(rsp.getRespCode());
		} else {
			byte[] param = rsp.getParams();
			if (!this.isValidResponse(param)) {
				return -1;
			} else {
				return param[0];
			}

		}
	}

	public byte setLevel(byte level) throws SDKException {
		byte cmd[] = { (byte) 0x5F, (byte) 0X06 };
		byte[] outData = new byte[1];
		outData[0] = level;
		CommandResponse rsp = Transfer.getInstance().translate(cmd, outData,
				2000, 0);
		if(!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())){
			throw new SDKException(rsp.getRespCode());
		}else {
			byte[] param = rsp.getParams();
			// The status byte is returned on this path; (byte)-1 means the terminal answered OK
			// but sent no parameters.
			if( this.isValidResponse(param)){
				return param[0];
			}else{
				return (byte)-1;
			}
		}
	}

	public MifarePlusCommInfo readBlock(byte plainOrCMAC, byte readBlockNum,
			byte writeBlockNum, byte blockNum, byte[] UID, byte lengthKey,
			byte[] key) throws SDKException {
		byte cmd[] = { (byte) 0x5F, (byte) 0X07 };
		MifarePlusCommInfo info = new MifarePlusCommInfo();
		// Adds up mode, read count, write count, block number, two UID bytes, key length, and the
		// key with its 2-byte prefix. With a 16-byte key that is 4 + 2 + 1 + 18 = 25.
		int len = 1;
		len += 1;
		len += 1;
		len += 1;
		int len2 = 2;
		len += len2;
		len += 1;
		len += 2 + key.length;
		byte[] outData = new byte[len];
		int offset = 0;
		outData[offset++] = plainOrCMAC;
		outData[offset++] = readBlockNum;
		outData[offset++] = writeBlockNum;
		outData[offset++] = blockNum;
		// Only the first two UID bytes are sent, so UID needs at least two elements.
		outData[offset++] = UID[0];
		outData[offset++] = UID[1];
		outData[offset++] = lengthKey;
		offset = this.appendLLVARBuffer(outData, offset, key);

		CommandResponse rsp = Transfer.getInstance().translate(cmd, outData,
				2000, 0);
		if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())) {
			throw new SDKException(rsp.getRespCode());
		} else {
			byte[] param = rsp.getParams();
			if (this.isValidResponse(param)
					&& plainOrCMAC == (byte) 0x00 && param[0] == 0) {
				byte[] out = new byte[param.length - 1];
				System.arraycopy(param, 1, out, 0, out.length);
				info.setReadData( out);
			}

			info.setRespCode(param[0]);
		}
		return info;
	}

	public byte writeBlock(byte blockNum, byte lengthKey, byte[] UID, byte[] key)
			throws SDKException {
		byte cmd[] = { (byte) 0x5F, (byte) 0X08 };
		// Payload is block number, key length, two UID bytes, then the prefixed key, so a 16-byte
		// key gives 1 + 1 + 2 + 2 + 16 = 22 bytes.
		int len = 1 + 1 + 2 + 2 + key.length;
		byte[] outData = new byte[len];
		int offset = 0;
		outData[offset++] = blockNum;
		outData[offset++] = lengthKey;
		outData[offset++] = UID[0];
		outData[offset++] = UID[1];
		offset = this.appendLLVARBuffer(outData, offset, key);
		CommandResponse rsp = Transfer.getInstance().translate(cmd, outData,
				2000, 0);
		if(!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())){
			throw new SDKException(rsp.getRespCode());
		}else {
			byte[] param = rsp.getParams();
			if( this.isValidResponse(param)){
				return param[0];
			}else{
				return (byte)-1;
			}
		}
	}

	public MifarePlusCommInfo getCardTypeLevel() throws SDKException {
		byte cmd[] = { (byte) 0x5F, (byte) 0X09 };
		MifarePlusCommInfo info = new MifarePlusCommInfo();
		CommandResponse rsp = Transfer.getInstance().translate(cmd, null, 2000,
				0);
		if(!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())){
			throw new SDKException(rsp.getRespCode());
		}else {
			byte[] param = rsp.getParams();
			if( this.isValidResponse(param) && param[0] == (byte)0x00){
				// Card type and level are single bytes right after the status byte; the second
				// read starts at the offset the first one returned.
				ParsedBuffer pb = this.getFIXBuffer(param, 1, 1);
				info.setCardType( pb.data[0]);
				pb = this.getFIXBuffer(param, 1, pb.offset);
				info.setCardLevel( pb.data[0]);
			}
			info.setRespCode(param[0]);
		}
		return info;
	}

	/**
	 * Sends no payload and returns the status byte, or -1 when the reply has no parameters.
	 */
	public byte resetCard() throws SDKException {
		byte cmd[] = { (byte) 0x5F, (byte) 0X0A };
		CommandResponse rsp = Transfer.getInstance().translate(cmd, null, 2000,
				0);
		if(!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(rsp.getRespCode())){
			throw new SDKException(rsp.getRespCode());
		}else {
			byte[] param = rsp.getParams();
			if( this.isValidResponse(param)){
				return param[0];
			}else{
				return (byte)-1;
			}
		}
	}

	/**
	 * True when at least one byte exists to read as the status; later fields are not checked here.
	 */
	private boolean isValidResponse(byte[] param) {
		return param != null && param.length > 0;
	}
}

/*
 * Sends RF field and contactless card commands to the terminal through the Transfer singleton,
 * each command being '.' followed by a sub-command number. Every method throws SDKException when
 * the transport response code is not TERMINAL_CMD_RSP_CODE_OK[0], and otherwise the first
 * parameter byte decides the outcome. The field, mode and parameter setters return true only for a
 * status of 0. searchCard parses the detected card's type and identifiers, and sendNfcCommand
 * wraps the data exchanged with the card. No state is kept apart from the lazily created single
 * instance.
 */
package com.evretec.command.mifare;

import com.evretec.command.BaseCommand;
import com.evretec.command.CommandResponse;
import com.evretec.command.Transfer;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.card.RFSearchResult;
import com.evretec.smartposapi.card.rf.NfcCommInfo;

public class RfCardCmd extends BaseCommand {
	private static RfCardCmd instance = null;

	private RfCardCmd() {

	}

	/**
	 * Re-checks instance under the class lock so that a caller which waited on the lock does not
	 * build a second object.
	 */
	public static RfCardCmd getInstance() {
		if (instance == null) {
			synchronized (RfCardCmd.class) {
				if (instance == null) {
					instance = new RfCardCmd();
				}
			}
		}
		return instance;
	}
	/****
	 * turn rf field on/off
	 *******/
	public boolean setField(byte mode) throws SDKException {
		byte[] cmd = new byte[] { '.', 1 };
		byte[] outData = new byte[1];
		outData[0] = mode;
		CommandResponse response = Transfer.getInstance().translate(cmd,
				outData, 2000, 0);
		if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response
				.getRespCode())) {
			// False covers both an empty reply and any non-zero status, so callers cannot tell the
			// two apart.
			if (response.getParams() != null && response.getParams().length > 0
					&& response.getParams()[0] == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			throw new SDKException(response.getRespCode());
		}
	}
	/****
	 * Search PICC By fw
	 *******/
	public RFSearchResult searchCard(byte searchMode) throws SDKException {
		byte[] cmd = new byte[] { '.', 4 };
		CommandResponse response = Transfer.getInstance().translate(cmd, null,
				1000, 0);
		if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response
				.getRespCode())) {
			byte[] param = response.getParams();
			// A detected card is signalled by 0x04 in the first byte rather than 0; a null
			// parameter block or any other first byte yields null.
			if (param != null && param[0] == 0x04) {
				
				RFSearchResult rfCommInfo = new RFSearchResult();
				// Card type is the raw byte after the status, and SNR is the first length-prefixed
				// field, starting at index 2.
				rfCommInfo.setCaryType(param[1]);
				ParsedBuffer parsedBuffer = this.getLLVARBuffer(param, 2);
				rfCommInfo.setSNR(parsedBuffer.data);
				// ATQA and the trailing info field are optional. Each is parsed only when the
				// previous field ended before the end of the reply, so a short reply leaves them
				// unset.
				if (parsedBuffer.offset < param.length) {
					parsedBuffer = this.getLLVARBuffer(param, parsedBuffer.offset);
					rfCommInfo.setATQA(parsedBuffer.data);
					if (parsedBuffer.offset < param.length) {
						parsedBuffer = this.getLLVARBuffer(param, parsedBuffer.offset);
						rfCommInfo.setInfo(parsedBuffer.data);
					} 
				} 
				return rfCommInfo;
			} else {
				return null;
			}

		} else {
			throw new SDKException(response.getRespCode());
		}

	}
	public NfcCommInfo sendNfcCommand(byte tpdu, byte[] data) throws SDKException {
		byte[] cmd = new byte[] { '.', 2 };
		// One byte for tpdu, a 2-byte length prefix and the data, with null data counting as zero;
		// 5 data bytes give an 8-byte payload. The offset returned by the append is not needed
		// because the buffer ends exactly there.
		int len =(data != null?data.length:0) + 3;
		byte[] outData = new byte[len];
		outData[0] = tpdu;
		this.appendLLVARBuffer(outData, 1, data);
		CommandResponse response = Transfer.getInstance().translate(cmd,
				outData, 5000, 0);
		if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response
				.getRespCode())) {
			NfcCommInfo rfCommInfo = new NfcCommInfo();
			// An empty reply returns an object with neither code nor data set. Data is parsed from
			// the length-prefixed field after the code only when the code is 0.
			if (response.getParams() != null && response.getParams().length > 0) {
				rfCommInfo.setCode(response.getParams()[0]);
				if (rfCommInfo.getCode() == 0) {
					ParsedBuffer pb = this.getLLVARBuffer(response.getParams(),1);
					rfCommInfo.setData(pb.data);
				}
			} 
			return rfCommInfo;
		} else {
			throw new SDKException(response.getRespCode());
		}

	}
	public boolean setRfMode(byte mode) throws SDKException {
		byte[] cmd = new byte[] { '.', 3 };
		byte[] outData = new byte[1];
		outData[0] = mode;
		CommandResponse response = Transfer.getInstance().translate(cmd,
				outData, 2000, 0);
		if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response
				.getRespCode())) {
			// Same shape as setField under sub-command 3: one byte out, and true only for status
			// 0.
			if (response.getParams() != null && response.getParams().length > 0
					&& response.getParams()[0] == 0) {
				return true;
			} else {
				return false;
			}

		} else {
			throw new SDKException(response.getRespCode());
		}
	}
	public boolean setRfParam(byte type) throws SDKException {
		byte[] cmd = new byte[] { '.', 5 };
		byte[] outData = new byte[1];
		outData[0] = type;
		CommandResponse response = Transfer.getInstance().translate(cmd,
				outData, 2000, 0);
		if (SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(response
				.getRespCode())) {
			// Same shape under sub-command 5; an empty reply and a non-zero status both give
			// false.
			if (response.getParams() != null && response.getParams().length > 0
					&& response.getParams()[0] == 0) {
				return true;
			} else {
				return false;
			}

		} else {
			throw new SDKException(response.getRespCode());
		}
	}	
}

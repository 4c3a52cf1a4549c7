/*
 * Holds the outcome of one command exchange: a status number, a response code string, the command
 * byte of the reply and its payload bytes. The status and code setters return the object so they
 * can be chained, while the payload and command setters return nothing.
 */
package com.evretec.command;

import java.util.Arrays;

/**
 *
 * 代表指令执行后的结果
 * 
 */
public class RespResult implements CommandResponse {
	/**
	 * Starts at -9999 so an object whose status is never set reads as a failure;
	 * SerialTransferPort accepts only 0, and maps -1 and -2 to their own error codes.
	 */
	private int execute_id = -9999;// 0 表示是成功，其他是失败标识
	private String respCode = "";// 返回码
	private byte command;

	private byte[] params = null;// 返回指令的数据体

	public int getExecuteId() {
		return execute_id;
	}

	public RespResult setExecuteId(int execute_id) {
		this.execute_id = execute_id;
		return this;
	}

	public String getRespCode() {
		return respCode;
	}

	public RespResult setRespCode(String respCode) {
		this.respCode = respCode;
		return this;
	}

	public byte[] getParams() {
		return params;
	}

	public void setParams(byte[] params) {
		this.params = params;
	}

	public byte getCommand() {
		return command;
	}

	public void setCommand(byte command) {
		this.command = command;
	}

	@Override
	public String toString() {
		return "RespResult [execute_id=" + execute_id + ", respCode="
				+ respCode + ", respCmd=" + command + ", params="
				+ Arrays.toString(params) + "]";
	}

}

/*
 * Holds the two-character response codes exchanged with the platform and a lookup table from each
 * code to a Chinese message for display. Codes are digit pairs such as 00 or 12 or letter-led
 * pairs such as D1, ES, NC or F3, and RESPONSE_CODE_LEN records that each is two characters long.
 * Callers compare against the constants and pass a code to map.get to get its text.
 */
package com.evretec.smartposapi.systemupdate.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 应答码常量及应答码描述
 */
public class ResponseCodeConst {
	/**
	 * 应答码长度(两个字节)
	 */
	public static final int RESPONSE_CODE_LEN=2;

	/**
	 * 应答码：成功
	 */
	public static final String SUCCESS = "00";
	
	/**
	 * 应答码：数据非法
	 */
	public static final String ILLEGAL_DATA = "01";
	
	/**
	 * 应答码：平台未找到对应终端
	 */
	public static final String UNKNOWN_TERM = "02";
	
	/**
	 * 应答码：终端处于未正常状态
	 */
	public static final String UNNORMAL_STATUS = "07";
	
	/**
	 * 应答码：证书错误
	 */
	public static final String WRONG_CERT = "08";

	/**
	 * 应答码：脱机包验证失败
	 */
	public static final String OFFLINE_CHECK_FAILURE = "09";
	
	/**
	 * 应答码：NOT_DOWNLOAD_TASK 没有下载任务
	 */
	public static final String NOT_DOWNLOAD_TASK = "10";
	
	/**
	 * 应答码：系统异常
	 */
	public static final String SYSTEM_EXCEPTION = "11";
	
	/**
	 * 应答码：平台处于并发控制
	 */
	public static final String CONCURRENT_CONTROL="12"; 

	/**
	 * 应答码：绑定号码不正确
	 */
	public static final String NO_BAND_NO="13";
	/**
	 * 应答码：序列号重复
	 */
	public static final String SERIAL_NUM_EXIST="14";
	/**
	 * 应答码：平台存在同配置的终端和商户
	 */
	public static final String TERM_MERCHANT_EXIST="15";
	/**
	 * 应答码：应用文件不存在
	 */
	public static final String NOT_FOUNDE_APP_FILE = "16";
	
	
	
	/**
	 * 应答码：文件不存在
	 */
	public static final String FILE_NOT_EXISTS = "D1";
	
	/**
	 * 应答码：请求报文有误
	 */
	public static final String REQUEST_ERROR = "D2";
	
	/**
	 * 应答码：请求连接数超限
	 */
	public static final String REQUEST_OUT_OF_LIMIT = "D3";
	
	/**
	 * 应答码：系统繁忙
	 */
	public static final String SYSTEM_BUSY = "D4";
	
	/**
	 * 应答码：MAC异常
	 */
	public static final String MAC_ERROR = "D5";
	
	/**
	 * 应答码：系统错误
	 */
	public static final String SYSTEM_ERROR = "DS";
	
	/**
	 * 应答码：验签失败
	 */
	public static final String CHECH_SIGN_ERROR = "ES";
	
	/**
	 * 应答码：证书更新失败
	 */
	public static final String UPDATE_CERT_ERROR = "EC";
	
	/**
	 * 应答码：网络连接失败，请检查网络连接
	 */
	public static final String CAN_NOT_CONNECT = "NC";
	
	/**
	 * 应答码：数据解析失败
	 */
	public static final String DATA_ANALYSIS_ERROR = "F1";
	
	/**
	 * 应答码：其他异常
	 */
	public static final String OTHER_ERROR = "F2";
	
	/**
	 * 应答码：MD5检验错
	 */
	public static final String MD5_FAIL = "F3";
	
	/**
	 * 应答码：没有可以更新的应用
	 */
	public static final String NO_DATA_TO_UPDATE = "F4";
	
	/**
	 * 应答码：驱动升级异常
	 */
	public static final String UPDATE_DRIVER_ERROR = "F5";

	/**
	 * 应答码与提示信息的对应关系
	 */
	public static final Map<String, String> map = new HashMap<String, String>() {
		// The map is an anonymous HashMap subclass filled by an instance initializer; the
		// serialVersionUID is declared because HashMap is Serializable.
		private static final long serialVersionUID = 2374736354389685165L;

		{
			put(SUCCESS, "成功");
			put(ILLEGAL_DATA, "终端上送数据非法");
			put(UNKNOWN_TERM, "平台未找到对应终端");
			// The literal keys here and on the next lines for 10 and 11 equal UNNORMAL_STATUS,
			// NOT_DOWNLOAD_TASK and SYSTEM_EXCEPTION, so lookups through those constants find
			// these entries.
			put("07", "终端处于未正常状态");
			put(WRONG_CERT, "证书错误");
			put(OFFLINE_CHECK_FAILURE, "脱机包验证失败");
			put("10", "没有下载任务");
			put("11", "系统异常");
			put(CONCURRENT_CONTROL, "平台处于并发控制，稍后再试");
			put(NO_BAND_NO, "绑定号码不正确");
			put(SERIAL_NUM_EXIST, "");
			put(TERM_MERCHANT_EXIST,"");
			
			// MAC_ERROR (D5) and NOT_FOUNDE_APP_FILE (16) get no entry, so map.get returns null
			// for them.
			put(FILE_NOT_EXISTS, "文件不存在");
			put(REQUEST_ERROR, "终端请求报文有误");
			put(REQUEST_OUT_OF_LIMIT, "请求连接数超限");
			put(SYSTEM_BUSY, "系统繁忙");
			put(SYSTEM_ERROR, "系统错误");
			put(CHECH_SIGN_ERROR, "签名验证失败，证书不合法");
			put(UPDATE_CERT_ERROR, "证书更新失败");
			put(CAN_NOT_CONNECT, "网络连接失败，请检查网络连接");
			put(DATA_ANALYSIS_ERROR, "数据解析失败");
			put(OTHER_ERROR, "其他异常");
			put(MD5_FAIL, "MD5检验错");
			put(NO_DATA_TO_UPDATE, "没有可以更新的应用");
			put(UPDATE_DRIVER_ERROR, "驱动升级异常");
		}
	};
}

package com.evretec.controller;

import android.content.Context;

import com.evretec.command.terminal.TerminalCommand;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.terminal.DeviceInfo;
import com.evretec.smartposapi.terminal.OnUpdateCallback;

import java.io.InputStream;

/**
 * 与智能设备交互的类 提供了与智能设备相关的接口方法
 *
 */
public class TerminalController {
	/**
	 * Uses the same first-call-wins singleton pattern as the other controllers.
	 */
	private static TerminalController terminalController;
    /**
     * The context is static and is set only by the context constructor, so it stays null if the
     * no-argument getInstance ran first.
     */
    private static Context context = null;
    
    private TerminalController(){

	}
	private TerminalController(Context context){
		TerminalController.context = context;
	}
    public static TerminalController getInstance() {
        if (terminalController == null) {
            synchronized (TerminalController.class) {
                if (terminalController == null) {
                	terminalController = new TerminalController();
                }
            }
        }
        return terminalController;
    }
    public static TerminalController getInstance(Context context){
        if(terminalController == null){
            synchronized (TerminalController.class) {
                if (terminalController == null) {
                	terminalController = new TerminalController(context.getApplicationContext());
                }
            }
        }
        return terminalController;
 }
    /**
     * 终端自复位
     * @return 成功返回true
     * @throws SDKException
     */
	public boolean reset() throws SDKException {
		return TerminalCommand.getInstance().reboot();
	}
	
	
	/**
	 * Led指示灯设置参数
	 * @param prn 需要设置的参数
	 * @param flag 设置参数的值
	 * @return 成功返回真，其他则返回为假
	 * @throws SDKException 
	 */
	public boolean indicatorLight(byte prn,byte flag) throws SDKException{
		return TerminalCommand.getInstance().setConfigFlag(prn,flag);
	}
	/**
     * 获取项目电压的值
	 * @param pin 
     * @return 返回的电压值
     * @throws SDKException
     */
    public String getVolt(int pin) throws SDKException{
        return TerminalCommand.getInstance().getVoltage(pin);
    }
    /**
     * 下载应用
     * @param inputStream 文件输入流
     * @param callback 回调函数
     */
    public void updateApp(InputStream inputStream, OnUpdateCallback callback){

        // Nothing is returned and no checked exception is declared, so the caller gets no status
        // from this method itself.
        TerminalCommand.getInstance().updateFirmwareWithStatus(inputStream, callback);
    }
    /**
     * 设置蜂鸣声的属性
     * @param frequency 频率
     * @param cycleCount 周期
     * @param gapCount 间隔次数
     * @param timeCount 时间次数
     * @return
     * @throws SDKException
     */
    public boolean setBeep(int frequency,int cycleCount, int gapCount,int timeCount) throws SDKException{
        // All four beep values go to a single call in the order frequency, cycleCount, gapCount,
        // timeCount. Changing this order changes their meaning.
        return TerminalCommand.getInstance().setParamsLLVAR(frequency,cycleCount,gapCount,timeCount);
    }
    /**
     * 下载文件
     * @param fileName 文件名
     * @param inputStream 流数据
     * @param callback 回调函数
     */
    public void updateFile(String fileName, InputStream inputStream, OnUpdateCallback callback){
        TerminalCommand.getInstance().downloadFile(fileName, inputStream, callback);
    }
    /**
     * 获取升级剩余次数
     * @return 升级的剩余的次数
     * @throws SDKException
     */
    public int updateSystem() throws SDKException{
        return TerminalCommand.getInstance().getRetryCount();
    }
    /**
     * 获取终端设备信息
     * @return DeviceInfo
     * @throws SDKException
     * @see com.evretec.smartposapi.terminal.DeviceInfo
     */
    public DeviceInfo getDeviceInfo() throws SDKException{
        return TerminalCommand.getInstance().getDeviceInfo();
    }
    /**
     * 指令数据
     */
    public static final byte PRODUCT_SN = 1;
    public static final byte PRODUCT_PN = 2;
    public static final byte PRODUCT_CSN = 4;
    public static final byte PRODUCT_RFU = 8;
    public static final byte PRODUCT_KSN = 0x10;
    /**
     * 将管控点的信息写到指定的区域
     * @param cmd 管控点的选择 ,数据类型PRODUCT的类型
     * @param value 写入的值
     * @return
     * @throws SDKException
     */
    public boolean setProductCmd(byte cmd , String value) throws SDKException{
        // cmd is passed through unchecked, so values other than the PRODUCT constants reach the
        // command layer as is.
        return TerminalCommand.getInstance().setTextField(cmd,value);
    }
    /**
     * 读取管控点的信息
     * @param cmd 管控点的选择 ,数据类型PRODUCT的类型
     * @return 读取的值
     * @throws SDKException
     */
    public String getProductCmd(byte cmd) throws SDKException{
        return TerminalCommand.getInstance().readText(cmd);
    }
    /**
     * 修改波特率
     * @param baudrate
     * @return
     * @throws SDKException
     */
    public boolean setBaudrate(int baudrate) throws SDKException{
        // The baudrate is passed unchanged to TerminalCommand.checkTamper.
        return TerminalCommand.getInstance().checkTamper(baudrate);
    }
    /**
     * 自动设置应用启动后进行自检模式
     * @param mode 0关闭模式，1启用模式
     * @return
     * @throws SDKException
     */
    public boolean setAutoRunCheckself(int mode) throws SDKException{
        // The mode is passed unchanged to TerminalCommand.setBacklight, with no range check for 0
        // or 1.
        return TerminalCommand.getInstance().setBacklight(mode);
    }
    /**
     * 自动设置启动指定的APP运行
     * @param mode 0关闭模式，1启用模式
     * @return
     * @throws SDKException
     */
    public boolean setAutoRunApp(int mode) throws SDKException{
        // The mode is passed unchanged to TerminalCommand.setVolume, with no range check for 0 or
        // 1.
        return TerminalCommand.getInstance().setVolume(mode);
    }
    /**
     * 格式化系统文件
     * @return
     * @throws SDKException
     */
    public boolean formatSystemFile() throws SDKException{
    	// Takes no arguments and returns only the result of TerminalCommand.stopBeep.
    	return TerminalCommand.getInstance().stopBeep();
    }
   /**
    * 发送自定义数据
    * @param data
    * @return
    * @throws SDKException
    */
    public byte []getDevA2(String data) throws SDKException{
		// The response is returned as raw bytes with no decoding.
		return TerminalCommand.getInstance().sendStringData(data);
    }
    /**
	 * 读取终端设备的SN号
	 * @return
	 * @throws SDKException
	 */
	public String getSnKey() throws SDKException{
		return TerminalCommand.getInstance().getDeviceCode();
	}
}

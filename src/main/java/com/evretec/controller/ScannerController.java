/*
 * Wraps the shared ScannerCommand to read QR codes, either with one blocking call or by polling a
 * non-blocking read until a deadline. Polling runs through the private QRCodeNonblock and
 * QRcodeNonblockClose helpers. The scanner is closed on both the success and the timeout path. A
 * single lazily created ScannerController serves all callers.
 */
package com.evretec.controller;

import android.content.Context;

import com.evretec.command.scanner.ScannerCommand;
import com.evretec.exception.SDKException;

/**
 * 与扫描器外设交互的类 提供了与扫描器相关的几个接口方法
 *
 */
public class ScannerController {
	/**
	 * Whichever getInstance overload runs first creates this instance; any later Context argument
	 * is ignored.
	 */
	private static ScannerController scannerController;

    private Context context = null;
   
    private ScannerController(){

	}
	private ScannerController(Context context){
		this.context = context;
	}
	 public static ScannerController getInstance(){
	        if(scannerController == null){
	            synchronized (ScannerController.class) {
	                if (scannerController == null) {
	                	scannerController = new ScannerController();
	                }
	            }
	        }
	        return scannerController;
	 }
	 
	 public static ScannerController getInstance(Context context){
	        if(scannerController == null){
	            synchronized (ScannerController.class) {
	                if (scannerController == null) {
	                	scannerController = new ScannerController(context.getApplicationContext());
	                }
	            }
	        }
	        return scannerController;
	 }
	 /**
     * 获取二维码数据
     * @param timeout 设置超时时间，单位s
     * @return 二维码的数据
     * @throws SDKException
     */
   public byte[] QRCode(byte timeout) throws SDKException {
    	
    	return ScannerCommand.getInstance().readQRCode(timeout);
    }
   /**
    * 获取二维码数据
    * @param timeout 设置超时时间，单位s
    * @return 二维码的数据
    * @throws SDKException
    */
   public byte[] QRCode2(byte timeout) throws SDKException {
   	// 无阻塞方式读取
   	   byte []content;
   	// 计算超时时间，每次扫描之前先休眠50毫秒
   	   long starttime = System.currentTimeMillis();
       // The window is timeout seconds, e.g. 3 gives 3000 ms and at most about 60 polls; a timeout
       // of 0 or less skips the loop and goes straight to the timeout exception.
       while(System.currentTimeMillis() - starttime < timeout*1000){
           try {
               Thread.sleep(50);
           } catch (InterruptedException e) {
               // An interrupt is only printed, and polling continues until the deadline.
               e.printStackTrace();
           }
           content = QRCodeNonblock();
           if(content!=null){
        	   // The scanner is closed before the first non-null result is returned, so every call
        	   // opens a fresh polling session.
        	   QRcodeNonblockClose();
        	   return content;
           }
       }
       System.out.println("超时啦");
       // The scanner is closed before the timeout exception is thrown, so a failed wait does not
       // leave it open.
       QRcodeNonblockClose();
       throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
   }
  
   private byte[] QRCodeNonblock() throws SDKException{
       return ScannerCommand.getInstance().readQRCodeNonblock();
   }
   
   private boolean QRcodeNonblockClose() throws SDKException{
       return ScannerCommand.getInstance().closeScanner();
   }
}

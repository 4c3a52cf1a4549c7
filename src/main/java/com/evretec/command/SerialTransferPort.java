/*
 * Singleton serial channel that frames requests with PacketCodec, writes them, and reads back
 * replies framed as STX, a two-byte length, the body and ETX. Before a normal exchange it runs
 * login, which opens the port at a model-dependent baud rate and pings the device. If that fails,
 * it power-cycles through K21GpioController and retries a list of baud rates for about one second.
 * A static counter numbers each request, and loginFlag is shared state: a read timeout clears it
 * and closes the port, so the next transfer logs in again.
 */
package com.evretec.command;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.serialport.SerialPort;
import android.util.Log;

import com.evretec.command.terminal.TerminalCommand;
import com.evretec.exception.SDKException;
import com.evretec.k21gpio.K21GpioController;
import com.evretec.smartposapi.DeviceMaster;
import com.evretec.utils.StringUtil;
import com.evretec.utils.log4j.Log4jUtil;

import java.io.File;
import java.io.IOException;

public class SerialTransferPort extends SerialPort {	
	/**
	 * Raised before every request and kept within 1..255 so it fits the byte cast into the packet.
	 */
	private static int sequence = 0;

	private final String p990XdModel = "P990-XD";
	private final String hi96Model = "HI96";
	private final String zwDt200Model = "ZW-DT200";
	private final String zwWt200Model = "ZW-WT200";
	private final String x990Model = "X990";
	private final String a9Model = "A9";
	private final String i80Model = "i80";
	private final String ttyS1Path = "/dev/ttyS1";
	private final String ttyHsl1Path = "/dev/ttyHSL1";

	/**
	 * When true, login only opens the port at manualBaudRate, with no ping and no power cycle.
	 */
	public boolean manualMode = false;
	public int manualBaudRate = 115200;

	/**
	 * Once true, login returns at once; enableManualMode, disableManualMode and a read timeout set
	 * it back to false.
	 */
	private boolean loginFlag = false;
	private Context context = null;
	private PacketCodec packetCodec;
	private PowerManager.WakeLock wakeLock;

	/**
	 * Chooses the device node from Build.MODEL: HI96, ZW-WT200 and ZW-DT200 use /dev/ttyS1, every
	 * other model /dev/ttyHSL1. The argument is the baud rate, and open errors come back as false.
	 */
	public boolean openPort(int i) {
		boolean openSecurityPort = false;
		File file = null;
		try {
			String model = Build.MODEL;
			if (model.equalsIgnoreCase(hi96Model) || model.equalsIgnoreCase(zwWt200Model)
					|| model.equalsIgnoreCase(zwDt200Model)) {
				file = new File(ttyS1Path);
			} else if (model.equalsIgnoreCase(x990Model) || model.equalsIgnoreCase(a9Model)
					|| model.equalsIgnoreCase(i80Model)) {
				file = new File(ttyHsl1Path);
			} else if (model.equalsIgnoreCase(p990XdModel)) {
				file = new File(ttyHsl1Path);
			} else {
				file = new File(ttyHsl1Path);
			}
			openSecurityPort = openSerialPort(file, i);
		} catch (SecurityException e) {
			e.printStackTrace();
			openSecurityPort = false;

		} catch (IOException e) {
			e.printStackTrace();
			openSecurityPort = false;
		}
		return openSecurityPort;
	}
	
	private final int defaultBaudRate = 115200;
	private final int fastBaudRate = 1500000;
	private final int highBaudRate = 3000000;
	/**
	 * Budget for the retry loop in login, counted from after the post-power-on delay.
	 */
	private final long timeoutMillis = 1000L;


	/**
	 * Only getInstance calls this, so every user shares one codec and one port.
	 */
	private SerialTransferPort() {
		packetCodec = new PacketCodec();
	}
						//接收控件的Context
	private void setContext(Context context) {
		this.context = context;
	}

	private static SerialTransferPort instance;
	
	/**
	 * The next getInstance builds a new object whose loginFlag is false, so it must log in again.
	 */
	public void releaseInstance() {
		instance = null;
	}
	
	public static SerialTransferPort getInstance() {
		if (null == instance) {
			synchronized (SerialTransferPort.class) {
				if (null == instance) {
					instance = new SerialTransferPort();
				}
			}
		}
		return instance;
	}

	private final String logTag = "Transfer";
		
	// comMode: 0 发送并接收, 1 仅发送, 2 仅接收, 3 不登录的发送并接收
	public synchronized RespResult transfer(byte[] command, byte[] params, int timeout, int comMode) throws SDKException {
		// Mode 3 skips login and relies on a port that is already open.
		if (comMode != 3) {
			login();
		}	
		// Wraps back to 1, not 0: from 255 the value becomes 256 and is reset to 1.
		sequence += 1;
		if (sequence > 0xff) {
				sequence = 1;
		}

		// Send-only mode reads no reply and returns a result with status 0 as soon as the write
		// succeeds.
		if (comMode == 1) {
			byte[] request = packetCodec.packSendOnlyRequest((byte) sequence, command, params);
			try {
				write(request);
				RespResult respResult = new RespResult();
				respResult.setExecuteId(0);
				return respResult;
			} catch (IOException e) {
				e.printStackTrace();
				throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
			}
		} else if (comMode == 2) {
			try {
				// Receive-only mode passes no command, so the reply is decoded without matching it
				// to a request.
				RespResult respResult = receiveResponse(null, timeout, 1);
				int executeId = respResult.getExecuteId();
				if (executeId == 0) {
					return respResult;
				} else if (executeId == -1) {
					throw new SDKException(SDKException.COMMUNICATE_ERROR_BACK_CMD_ERROR);
				} else if (executeId == -2) {
					throw new SDKException(SDKException.COMMUNICATE_ERROR_LRC_ERROR);
				} else {
					throw new SDKException(SDKException.COMMUNICATE_ERROR_OTHER);
				}
			} catch (IOException e2) {
				e2.printStackTrace();
				throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
			} 
		} else if (comMode == 0 || comMode == 3) {
			// Send-and-receive: the reply is matched against the command just sent, and any status
			// other than 0 becomes an SDKException.
			byte[] request = packetCodec.packRequest((byte) sequence, command, params);
			try {
				write(request);
				RespResult respResult = receiveResponse(command, timeout, 0);
				int executeId = respResult.getExecuteId();
				if (executeId == 0) {
					return respResult;
				} else if (executeId == -1) {
					throw new SDKException(SDKException.COMMUNICATE_ERROR_BACK_CMD_ERROR);
				} else if (executeId == -2) {
					throw new SDKException(SDKException.COMMUNICATE_ERROR_LRC_ERROR);
				} else {
					throw new SDKException(SDKException.COMMUNICATE_ERROR_OTHER);
				}
			} catch (IOException e3) {
				e3.printStackTrace();
				throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
			}
		} else
			return null;
	}

	// comMode: 1 仅接收时的解析, 其他按命令解析
	private RespResult receiveResponse(byte[] cmd, int timeout, int comMode) throws SDKException, IOException {
			int readStatus;
			byte[] responsepackStx = { 0x33 };
			// Timeouts under 300 ms are raised to 300: a caller's 100 gives 300, while 5000 stays
			// 5000.
			long timeoutl = (timeout < 300 ? 300L : timeout);
			// Read status 0 means data arrived, 2 a timeout, 3 a stop and 4 an I/O error. Only a
			// timeout also clears loginFlag and closes the port.
			readStatus = read(responsepackStx, 1, timeoutl);
				if (readStatus == 0) {
			} else if (readStatus == 2) {
				loginFlag = false;
				closeSerialPort();
				throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
			} else if (readStatus == 4) {
				throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
			} else if (readStatus == 3) {
				throw new SDKException(SDKException.COMMUNICATE_ERROR_STOP);
			}
		// A single leading 0x00 is skipped by reading one more byte with a fixed 1000 ms wait.
		if (responsepackStx[0] == 0x00) {
			Log.d(logTag, "stx 首字节读到0");
			readStatus = read(responsepackStx, 1, 1000L);
			if (readStatus == 0) {
			} else if (readStatus == 2) {
				loginFlag = false;
				closeSerialPort();
				throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
			} else if (readStatus == 4) {
				throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
			} else if (readStatus == 3) {
				throw new SDKException(SDKException.COMMUNICATE_ERROR_STOP);
			}
		}

		// The frame must begin with 0x02; any other first byte aborts the exchange.
		if (responsepackStx[0] != 0x02) {
			throw new SDKException(SDKException.COMMUNICATE_ERROR_STX_ERROR);
		}
		byte[] responsepackLenbb = new byte[2];
		readStatus = read(responsepackLenbb, 2, 2000L);
		if (readStatus != 0)
			throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
		// Integer.valueOf reads the text of the two length bytes as a decimal number, so the text
		// "0123" gives a 123-byte body and any non-digit text throws NumberFormatException.
		int responsepackLen = Integer.valueOf(StringUtil.byte2HexStr(responsepackLenbb));
		// Two extra bytes are read: the ETX at index responsepackLen and one byte after it, and
		// both are passed to the codec with the body.
		byte[] responsePackMsg = new byte[responsepackLen + 2];
		readStatus = read(responsePackMsg, responsePackMsg.length, 2000L);
		if (readStatus != 0) {
			throw new SDKException(SDKException.COMMUNICATE_ERROR_TIMEOUT);
		}
		if (responsePackMsg[responsepackLen] != 0x03) {
			throw new SDKException(SDKException.COMMUNICATE_ERROR_ETX_ERROR);
		}

		if (comMode == 1) {
			return packetCodec.unpackResponse(responsePackMsg);
		} else {
			return packetCodec.unpackCommandResponse(responsePackMsg, cmd);
		}
	}

		/**
		 * Runs before each mode 0, 1 or 2 transfer, but does real work only while loginFlag is
		 * false.
		 */
		private synchronized void login() throws SDKException {
		 Log.d("Transfer", "login: executed");
		 if (loginFlag) {
			return;
		}
		Log4jUtil log4jUtil = new Log4jUtil();
		log4jUtil.configure();
		
		if (manualMode) {
			if (getInstance().openPort(manualBaudRate)) {
				loginFlag = true;
			}
			if (!loginFlag)
				throw new SDKException(SDKException.COMMUNICATE_ERROR_OTHER);
			return;
		}
		// Fast path: the port opens at the model's rate and the device answers a ping, with no
		// power cycle.
		if (getInstance().openPort(getModelBaudRate()) && isDeviceReady()) {
			loginFlag = true;
			return;
		}	
		// Power-cycle: off, 50 ms pause, on, then 3000 ms for P990-XD and i80 or 1000 ms for the
		// rest before any retry.
		K21GpioController powerController = new K21GpioController();
		powerController.K21PowerOff();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		new K21GpioController().K21PowerOn();
		// 重启延迟
		if (Build.MODEL.equalsIgnoreCase(p990XdModel) || Build.MODEL.equalsIgnoreCase(i80Model)) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		long start = System.currentTimeMillis();
		
		// Baud rates to try: P990-XD tries 1,500,000 then 115,200, while HI96 and both ZW models
		// try 1,500,000 then 3,000,000. Every other model tries only 3,000,000.
		int[] baudRates = { highBaudRate };
		if(Build.MODEL.equalsIgnoreCase(p990XdModel)) {
			baudRates = new int[] {fastBaudRate, defaultBaudRate};
		} else if (Build.MODEL.equalsIgnoreCase(hi96Model) 
				|| Build.MODEL.equalsIgnoreCase(zwWt200Model) 
				|| Build.MODEL.equalsIgnoreCase(zwDt200Model)) {
			baudRates = new int[] {fastBaudRate, highBaudRate};
		}
		// 循环进行重试操作	
			while (System.currentTimeMillis() - start < timeoutMillis) {
				for (int i = 0, len = baudRates.length; i < len; i++) {
					int baudRate = baudRates[i];				
					if (getInstance().openPort(baudRate)) {					
						loginFlag = isDeviceReady();							
						if (loginFlag) {
							// This leaves only the inner loop; the check below ends the time loop
							// as well.
							break;
						}
						getInstance().closeSerialPort();
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}					
					if (loginFlag) {
						break;
					}
				}

		if (!loginFlag)
			throw new SDKException(SDKException.COMMUNICATE_ERROR_OTHER);
	}
	
	/**
	 * Returns 1,500,000 for HI96, P990-XD and both ZW models, and 3,000,000 for every other model.
	 */
	public int getModelBaudRate() {
		if (Build.MODEL.equalsIgnoreCase(hi96Model) 
				|| Build.MODEL.equalsIgnoreCase(p990XdModel)
				|| Build.MODEL.equalsIgnoreCase(zwWt200Model)
				|| Build.MODEL.equalsIgnoreCase(zwDt200Model)) {	
			return fastBaudRate;
		}		
		if (Build.MODEL.equalsIgnoreCase(x990Model) 
				|| Build.MODEL.equalsIgnoreCase(a9Model)
				|| Build.MODEL.equalsIgnoreCase(i80Model)){
			return highBaudRate;
		}
		return highBaudRate;		
	}
	
	/**
	 * Clearing loginFlag makes the next transfer run login under the new setting; the open port is
	 * not closed here.
	 */
	public void enableManualMode() {
		manualMode = true;
		loginFlag = false;
	}
	
	public void disableManualMode() {
		manualMode = false;
		loginFlag = false;
	}
	
	public boolean isDeviceReady() {
		return TerminalCommand.getInstance().pingDevice();
	}
	
	/* 只进行一次数据传输，不执行登录，直接发送并等待响应
	 * */
	public synchronized RespResult transferOnce(byte[] command, byte[] params, int timeout) throws SDKException {
		// Does the same 255-to-1 wrap as transfer, but with no login, so the port must already be
		// open.
		int tempSeq = sequence + 1;
		sequence = tempSeq;
		if (sequence > 0xff) {
			sequence = tempSeq = 1;
		}
		byte[] request = packetCodec.packRequest((byte) tempSeq, command, params);
		try {
			write(request);
			RespResult respResult = receiveResponse(command, timeout, 0);
			int executeId = respResult.getExecuteId();
			if (executeId == 0) {
				return respResult;
			} else if (executeId == -1) {
				throw new SDKException(SDKException.COMMUNICATE_ERROR_BACK_CMD_ERROR);
			} else if (executeId == -2) {
				throw new SDKException(SDKException.COMMUNICATE_ERROR_LRC_ERROR);
			} else {
				throw new SDKException(SDKException.COMMUNICATE_ERROR_OTHER);
			}
		} catch (IOException e3) {
			e3.printStackTrace();
			throw new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
		}
	}
	
	// Context 不为空时获取唤醒锁
	public void acquireWakeLock() {
		// The Context is the one the SDK was initialised with (DeviceMaster.init). With none set,
		// no lock is taken and wakeLock keeps its last value.
		setContext(DeviceMaster.getInstance().getContext());
		if (context != null) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running while the screen is off. Each call creates
			// a new lock and overwrites the stored reference.
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DPA");
			wakeLock.acquire();
		}
	}	
	
	/**
	 * Releases only a lock that is still held, then drops the reference so a later call does
	 * nothing.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

}

/*
 * Sends commands and returns responses over one of two paths. bindService must run first: it
 * fetches the SoSDKService system service and sets isSupport from its API version and the
 * installed command-driver package. While isSupport is true, each operation goes to the
 * CommandTransfer obtained from that service. Otherwise it goes to SerialTransferPort. The
 * singleton and its synchronized translate methods make all callers share one channel.
 */
package com.evretec.command;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import com.evretec.SoSDKManager;
import com.evretec.aidl.command.CommandTransfer;
import com.evretec.aidl.command.TransferResult;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.terminal.TerminalManager;

import java.io.IOException;

public class Transfer {

	private final String TAG = "Transfer";
	private static final String SERVICE_NAME = "SoSDKService";
	private SoSDKManager sdkManager = null;
	private Context mContext = null;
	/**
	 * Created lazily by getInstance with a double-checked lock on the class.
	 */
	private static Transfer self = null;

	public static final int TRANS_TYPE_SEND_READ = 0;
	public static final int TRANS_TYPE_ONLY_SEND = 1;
	public static final int TRANS_TYPE_ONLY_READ = 2;
	public static final int TRANS_TYPE_SEND_READ_NOT_LOGIN = 3;

	/**
	 * Chooses the route for every call through getCommandTransfer; it starts false, so the serial
	 * port is used until bindService enables the service.
	 */
	private boolean isSupport = false;

	private Transfer() {

	}

	public static Transfer getInstance() {
		if (null == self) {
			synchronized (Transfer.class) {
				if (null == self) {
					self = new Transfer();
				}
			}
		}
		return self;
	}

	public void bindService(Context context) {
		mContext = context;
		try {
			if (mContext != null) {
				sdkManager = (SoSDKManager) mContext.getSystemService(SERVICE_NAME);
				if (sdkManager != null) {
					String apiVersion = sdkManager.getSoSDKApiVersion();
					// Compares parts from the left: "0.10.0" gives true at 10>9, "0.9.4" gives
					// false at 4<5, and "0.9.5" is equal throughout, so isSupport stays false.
					int[] leastVersion= {0,9,5};
					String[] a = apiVersion.split("\\.");
					if(a.length==3){
						int versionCode=getVersionCode(mContext,"com.evretec.smartposcommanddriver");
						Log.d(TAG, "versionCode ="+versionCode);
						// These two package version codes force the serial path whatever the API
						// version is.
						if(versionCode==5||versionCode==6) {
							isSupport=false;
							return;
						}
						// Reset before the loop, so only a strictly greater part enables the
						// service.
						isSupport=false;
						for(int i=0;i<a.length;i++){
							// A non-numeric part throws NumberFormatException, caught below,
							// leaving isSupport false.
							int porl = Integer.valueOf(a[i]);
							if(porl>leastVersion[i]){
								isSupport = true;
								break;
							}else if(porl==leastVersion[i]){

							}else if(porl<leastVersion[i]){
								isSupport = false;
								break;
							}
						}
						Log.d(TAG, "isSupport com.evretec.smartposcommanddriver:" + isSupport);

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when the package is not installed.
	 */
	public int getVersionCode(Context ctx, String packageName) {
		// 获取packagemanager的实例
		PackageManager packageManager = ctx.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
		return packInfo.versionCode;
	}

	// ////////////////////////// 执行错误返回//////////////////////////////
	private final int EXECUTE_ID_SUCCESS = 0;
	private final int EXECUTE_ID_CMD_ERROR = -1;
	private final int EXECUTE_ID_LRC_ERROR = -2;
	private final int EXECUTE_ID_COMMUNICATE_ERROR_ETX_ERROR = -4;
	private final int EXECUTE_ID_COMMUNICATE_ERROR_STX_ERROR = -5;
	private final int EXECUTE_ID_COMMUNICATE_ERROR_TIMEOUT = -6;
	private final int EXECUTE_ID_COMMUNICATE_ERROR_IO_ERROR = -7;
	private final int EXECUTE_ID_COMMUNICATE_ERROR_OTHER_ERROR = -8;
	private final int EXECUTE_ID_COMMUNICATE_ERROR_LOST_DATA = -9;
	private final int EXECUTE_ID_COMMUNICATE_ERROR_LOGIN_FAIL = -10;

	// ////////////////////////// 执行错误返回//////////////////////////////

	public synchronized RespResult translate(byte[] sendData, byte[] recvData, int isAutoClose, int timeOut)
			throws SDKException {

		// While TerminalManager reports an update in progress, returns code "72" without
		// communicating, unless timeOut equals TRANS_TYPE_SEND_READ_NOT_LOGIN.
		if (TerminalManager.getInstance().isOnUpdateK21()&&timeOut!= Transfer.TRANS_TYPE_SEND_READ_NOT_LOGIN) {
			return new RespResult().setRespCode("72");
		}
		if (getCommandTransfer() != null) {

			try {

				TransferResult transferResult = getCommandTransfer().translate(sendData, recvData, isAutoClose, timeOut);
				// Any nonzero id throws SDKException; ids for lost data, login failure and other
				// errors fall to default and use the generic message.
				if (transferResult.getExecuteId() != EXECUTE_ID_SUCCESS) {
					String errorMsg = SDKException.COMMUNICATE_ERROR_OTHER[0];
					switch (transferResult.getExecuteId()) {
					case EXECUTE_ID_COMMUNICATE_ERROR_IO_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_IO_ERROR[0];
						break;
					case EXECUTE_ID_COMMUNICATE_ERROR_TIMEOUT:
						errorMsg = SDKException.COMMUNICATE_ERROR_TIMEOUT[0];
						break;
					case EXECUTE_ID_COMMUNICATE_ERROR_STX_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_STX_ERROR[0];
						break;
					case EXECUTE_ID_COMMUNICATE_ERROR_ETX_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_ETX_ERROR[0];
						break;
					case EXECUTE_ID_LRC_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_LRC_ERROR[0];
						break;
					case EXECUTE_ID_CMD_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_BACK_CMD_ERROR[0];
						break;
					default:
						break;
					}
					throw new SDKException(errorMsg);
				}

				RespResult result = new RespResult();
				result.setExecuteId(transferResult.getExecuteId());
				result.setParams(transferResult.getParams());
				result.setCommand(transferResult.getRespCmd());
				String respCode = transferResult.getRespCode();
				result.setRespCode(respCode);
				return result;

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else {

			// Serial path: SerialTransferPort builds the RespResult itself.
			return SerialTransferPort.getInstance().transfer(sendData, recvData, isAutoClose, timeOut);

		}
		return new RespResult().setRespCode(SDKException.COMMUNICATE_ERROR_OTHER[0]);
	}
	/**
	 * Routes the baud-rate mode switch the same way translate does, to the serial port when no
	 * service is available.
	 */
	public void setCustomBaudrateModel(){
		if (getCommandTransfer() == null) {
			SerialTransferPort.getInstance().enableManualMode();
		} else {
			try {
				getCommandTransfer().setCustomBaudrateModel();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	public void setNormalBaudrateModel(){
		if (getCommandTransfer() == null) {
			SerialTransferPort.getInstance().disableManualMode();
		} else {
			try {
				getCommandTransfer().setNormalBaudrateModel();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Serial path opens the port at the given rate; the service path returns false if the remote
	 * call fails.
	 */
	public boolean connect(int buardrate){

		if(getCommandTransfer()==null) {
			return SerialTransferPort.getInstance().openPort(buardrate);
		}else {
			try {
				return getCommandTransfer().connectK21(buardrate);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public void write(byte[] data){
		if (getCommandTransfer() == null) {
			try {
				SerialTransferPort.getInstance().write(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				getCommandTransfer().write(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Queries sdkManager on every call; returns null while isSupport is false or when the query
	 * throws, which sends callers to the serial path.
	 */
	private CommandTransfer getCommandTransfer() {
		CommandTransfer transfer = null;
		if (isSupport) {

			try {
				transfer = sdkManager.getK21CommandService();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return transfer;
	}

	/**
	 * @param sendData
	 *            send data buffer
	 * @param recvData
	 *            receive data buffer
	 * @param timeOut
	 *            receive data timeout
	 * @return The response after deal.
	 * @throws SDKException
	 */
	public synchronized RespResult translateForEcho(byte[] sendData, byte[] recvData, int timeOut) throws SDKException {

		if (getCommandTransfer() != null) {
			try {

				TransferResult transferResult = getCommandTransfer().translateForEcho(sendData, recvData, timeOut);
				if (transferResult.getExecuteId() != EXECUTE_ID_SUCCESS) {
					String errorMsg = SDKException.COMMUNICATE_ERROR_OTHER[0];
					switch (transferResult.getExecuteId()) {
					case EXECUTE_ID_COMMUNICATE_ERROR_IO_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_IO_ERROR[0];
						break;
					case EXECUTE_ID_COMMUNICATE_ERROR_TIMEOUT:
						errorMsg = SDKException.COMMUNICATE_ERROR_TIMEOUT[0];
						break;
					case EXECUTE_ID_COMMUNICATE_ERROR_STX_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_STX_ERROR[0];
						break;
					case EXECUTE_ID_COMMUNICATE_ERROR_ETX_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_ETX_ERROR[0];
						break;
					case EXECUTE_ID_LRC_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_LRC_ERROR[0];
						break;
					case EXECUTE_ID_CMD_ERROR:
						errorMsg = SDKException.COMMUNICATE_ERROR_BACK_CMD_ERROR[0];
						break;
					default:
						break;
					}
					throw new SDKException(errorMsg);
				}

				RespResult result = new RespResult();
				result.setExecuteId(transferResult.getExecuteId());
				result.setParams(transferResult.getParams());
				result.setCommand(transferResult.getRespCmd());
				String respCode = transferResult.getRespCode();
				result.setRespCode(respCode);

				return result;

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else {
			return SerialTransferPort.getInstance().transferOnce(sendData, recvData, timeOut);

		}
		// Unlike translate, a RemoteException here gives the caller null instead of an error-coded
		// result.
		return null;
	}

}

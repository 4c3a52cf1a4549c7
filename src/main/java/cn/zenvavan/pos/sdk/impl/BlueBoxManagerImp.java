/*
 * Controls a Bluetooth box device, the relay data transfer in the class comment, through a remote
 * service found by name. The constructor looks the service up when the parent's service is
 * available. Each public method first runs checkSelf, which keeps the cached interface only while
 * its binder is alive and answers ping, and otherwise looks it up again. open and sendValue return
 * the remote result, or -3 when the interface is missing or the call fails. setOnInitListener
 * hands the callback object to the remote service; the class comment's steps register it before
 * open.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.BlueBoxManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bluetoothbox.IBluetoothBox;

/**
 * 一、 继电器数据传输（iLock盒）：
 *      1.步骤：
 *          (1)实现接口"初始化回调"，setOnInitListener方法
 *          (2)调用open方法
 *          (3)调用sendValue方法并传入数据
 *          (4)在回调中根据固件返回的值自行处理
 */
public class BlueBoxManagerImp implements BlueBoxManager {

	static final String SERVICE_NAME = "service_bluebox";

	private IBluetoothBox mIBoxService;
	public static final String TAG = "BlueBoxManagerImp";

	private WeiposImpl parent;

	protected BlueBoxManagerImp() throws DeviceStatusException {
		Log.i(TAG, "create BlueBoxManagerImp");
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

	/**
	 * 服务初始化 用于获取IBoxService对象
	 *
	 * @throws DeviceStatusException
	 */
	private void init() throws DeviceStatusException {
		IWeiposService service = parent.getWeiposService();
		try {
			IBinder binder = null;
			binder = service.getService(SERVICE_NAME);
			if (binder != null) {
				mIBoxService = IBluetoothBox.Stub.asInterface(binder);
			} else {
				boolean isZh = WeiposImpl.isZh(parent.getContext());
				if (isZh) {
					parent.sendInitErr(String.format("不支持 %s能力！", "BlueBoxManager"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "BlueBoxManager"));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	/**
	 * 服务检查
	 */
	private void checkSelf() {
		if (parent.checkWeiposService()) {//建立Weipos服务链接
			boolean invalid = true;
			if (mIBoxService != null) {
				IBinder binder = mIBoxService.asBinder();
				if (!binder.isBinderAlive() || !binder.pingBinder()) {
					this.mIBoxService = null;
				} else {
					invalid = false;
				}
			}
			// Reached when no interface is cached or its binder was just found dead.
			if (invalid) {
				init();
				if (mIBoxService == null) {
					parent.logCanNotFoundSubService(this.getClass().getName());
				}
			}
		}
	}

	/**
	 * 打开设备
	 */
	@Override
	public int open() {
		checkSelf();
		if (mIBoxService != null) {
			try {
				// The remote return code is logged and passed through unchanged.
				int rtn = mIBoxService.open();
				Log.d(TAG, "open:" + rtn);
				return rtn;
			} catch (RemoteException e) {
				e.printStackTrace();
				// -3 is the failure result both for a RemoteException and for a missing service,
				// so callers cannot tell the two apart.
				return -3;
			}
		}
		return -3;
	}

	/**
	 * 发送指令，读取数据
	 */
	@Override
	public int sendValue(String command) {
		checkSelf();
		if (mIBoxService != null) {
			try {
				// The command goes through as given, and the remote service defines the result
				// code. Per the class comment, the firmware's reply is handled in the init
				// callback.
				int rtn = mIBoxService.sendValue(command);
				Log.d(TAG, "sendValue:" + rtn);
				return rtn;
			} catch (RemoteException e) {
				e.printStackTrace();
				return -3;
			}
		}
		return -3;
	}

	/**
	 * 设置初始化后的回调
	 */
	@Override
	public void setOnInitListener(InitConnectCallback initCallback) {
		checkSelf();
		if (mIBoxService != null) {
			try {
				// There is no return value, so if the service is unavailable the listener is
				// quietly not registered.
				mIBoxService.setOnInitListener(initCallback);
				Log.d(TAG, "IInitConnectCallback:");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}
}

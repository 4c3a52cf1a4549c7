/*
 * Wraps a remote sonar service for sending and receiving byte arrays. Each public operation runs
 * checkSelf, which rebinds if the binder is dead, then forwards the call and only prints any
 * RemoteException. Received bytes arrive on ISonarCallbackImpl on a Binder thread. They are posted
 * to a main-looper Handler, and handleMessage gives them to the OnReceiveListener. destory only
 * drops local references, and afterwards checkSelf would dereference a null parent, so it must be
 * the last call.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.sonar.ISonarCallback;
import cn.zenvavan.service.sonar.ISonarService;

final class SonarImp implements Sonar, Handler.Callback {
	final static String SERVICE_NAME = "service_sonar";
	private ISonarService mISonarService;
	private Handler mHandler = null;
	private OnReceiveListener mOnReceiveListener;
	/**
	 * Registered with the service only by setOnReceiveListener; until then the service has no
	 * callback from this instance.
	 */
	private ISonarCallbackImpl mISonarCallbackImpl = new ISonarCallbackImpl();
	private WeiposImpl parent;

	protected SonarImp() throws DeviceStatusException {
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService())
			init();
	}

	/**
	 * Binds the service; a null binder reports an unsupported-capability error through sendInitErr
	 * and leaves mISonarService as it was.
	 */
	private void init() {
		IWeiposService service = parent.getWeiposService();
		try {
			IBinder ser = service.getService(SERVICE_NAME);
			if (ser != null) {
				mISonarService = ISonarService.Stub.asInterface(ser);
				mHandler = null;
				mHandler = new Handler(Looper.getMainLooper(), this);
			} else {
				final String TestItem = "Photograph";
				boolean isZh = WeiposImpl.isZh(parent.getContext());
				if (isZh) {
					parent.sendInitErr(String.format("不支持 %s能力！", TestItem));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", TestItem));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}

	}

	/**
	 * Returns if the cached binder is alive and pings; otherwise it clears it, retries init, and
	 * logs if it is still unavailable.
	 */
	private void checkSelf() {
		if (parent.checkWeiposService()) {
			if (mISonarService != null) {
				IBinder bn = mISonarService.asBinder();
				if (bn.isBinderAlive() && bn.pingBinder()) {
					return;
				}
			}
			mISonarService = null;
			init();
			if (mISonarService == null)
				parent.logCanNotFoundSubService(getClass().getName());
		}
	}

	@Override
	public void setOnReceiveListener(OnReceiveListener l) {
		// The listener is stored before the service check, so it is kept even if binding fails;
		// the callback is registered again on each call.
		mOnReceiveListener = l;
		checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.setSonarCallback(mISonarCallbackImpl);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void send(byte[] p0) {
		checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.send(p0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void resume() {
		checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.resume();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void pause() {
		checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void release() {
		checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.release();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void init(int mode) {
		checkSelf();
		if (mISonarService != null) {
			try {
				mISonarService.init(mode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each received array is posted as message 0 with the bytes in obj, and is dropped if no
	 * Handler exists yet.
	 */
	class ISonarCallbackImpl extends ISonarCallback.Stub {

		@Override
		public void onReceive(byte[] p0) throws RemoteException {
			if (mHandler != null) {
				Message msg = mHandler.obtainMessage(0);
				msg.obj = p0;
				mHandler.sendMessage(msg);
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Without a listener, received bytes are silently discarded.
		if (mOnReceiveListener != null) {
			byte[] buff = (byte[]) msg.obj;
			mOnReceiveListener.onReceive(buff);
		}
		return false;
	}

	@Override
	public void destory() {
		// No remote call is made here; release() is the method that reaches the service.
		mHandler = null;
		mISonarCallbackImpl = null;
		mISonarService = null;
		mOnReceiveListener = null;
		parent = null;
	}

}

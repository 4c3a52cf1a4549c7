/*
 * Wraps a remote business-provider service that the Weipos service looks up by name. Each public
 * call first runs checkSelf, which rebinds if the cached binder is dead, and then forwards the
 * request along with this app's package name. Replies arrive on a Binder thread in
 * IEventCallbackImpl. sendMsg posts them to a main-looper Handler, and handleMessage passes them
 * to the registered EventCallback. The Handler exists only after init finds the service; until
 * then, events are logged and dropped.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.ServiceManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bizProvider.IBizProviderService;
import cn.zenvavan.service.bizProvider.IEventCallback;

import java.util.List;
import java.util.Map;

final class ServiceManagerImp implements ServiceManager, Handler.Callback {
	final static String SERVICE_NAME = "service_biz_provider";
	/**
	 * A single stub per instance, registered again on every successful init, so a reconnect reuses
	 * the same callback object.
	 */
	private IEventCallbackImpl mIEventCallbackImpl = new IEventCallbackImpl();
	private IBizProviderService mIBizProviderService;
	private EventCallback mEventCallback;
	private Handler mHandler = null;
	/**
	 * Message codes for `what`: MSG_GETLIST carries the provider list in obj and the id in arg1,
	 * and MSG_ERR carries an error string in obj with arg1 0.
	 */
	private final static int MSG_GETLIST = 0;
	private final static int MSG_ERR = 1;
	private WeiposImpl parent;

	ServiceManagerImp() throws DeviceStatusException {
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService())
			init();
	}

	private void init() {
		IWeiposService service = parent.getWeiposService();
		try {
			// A null binder means the device lacks this capability, so a localized error goes to
			// sendInitErr and mIBizProviderService keeps its previous value.
			IBinder ser = service.getService(SERVICE_NAME);
			if (ser != null) {
				mIBizProviderService = IBizProviderService.Stub.asInterface(ser);
				if (mIBizProviderService != null) {
					mIBizProviderService.setEventCallback(parent.getPkgName(), mIEventCallbackImpl);
					mHandler = null;
					// Using the main looper makes handleMessage, and so every EventCallback
					// method, run on the UI thread.
					mHandler = new Handler(Looper.getMainLooper(), this);
				}
			} else {
				final String TestItem = "ServiceManager";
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
	 * Returns at once if the cached binder is alive and answers a ping; otherwise it clears the
	 * reference, runs init again, and logs if the service is still missing. It does nothing when
	 * checkWeiposService is false.
	 */
	private void checkSelf() {
		if (parent.checkWeiposService()) {
			if (mIBizProviderService != null) {
				IBinder bn = mIBizProviderService.asBinder();
				if (bn.isBinderAlive() && bn.pingBinder()) {
					return;
				}
			}
			mIBizProviderService = null;
			init();
			if (mIBizProviderService == null)
				parent.logCanNotFoundSubService(getClass().getName());
		}
	}

	@Override
	public void invokeService(int id, String action, final Map<String, String> extras, String businessData) {
		String packname = parent.getPkgName();
		checkSelf();
		if (mIBizProviderService != null) {
			try {
				// A RemoteException is not thrown to the caller; it reaches EventCallback.onError
				// through MSG_ERR.
				mIBizProviderService.invokeService(id, action, extras, packname, businessData);
			} catch (RemoteException e) {
				e.printStackTrace();
				sendMsg(MSG_ERR, e.getMessage(), 0);
			}
		}
	}

	@Override
	public void setEventCallback(EventCallback eventCallback) {
		this.mEventCallback = eventCallback;
		if (eventCallback == null)
			throw new RuntimeException("回调对象不能为空！");
	}

	/**
	 * Runs on a Binder thread, so each event is handed to sendMsg rather than to the callback
	 * directly.
	 */
	class IEventCallbackImpl extends IEventCallback.Stub {

		@Override
		public void onGetProviders(List providers, int id) throws RemoteException {
			sendMsg(MSG_GETLIST, providers, id);
		}

		@Override
		public void onError(String arg0) throws RemoteException {
			sendMsg(MSG_ERR, arg0, 0);
		}

	}

	@Override
	public void getAllServiceProvider(int id) {
		checkSelf();
		if (mIBizProviderService != null) {
			try {
				// The provider list is not returned here; it arrives later through onGetProviders.
				mIBizProviderService.getAllServiceProvider(parent.getPkgName(), id);
			} catch (RemoteException e) {
				e.printStackTrace();
				sendMsg(MSG_ERR, e.getMessage(), 0);
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mEventCallback != null) {
			switch (msg.what) {
			case MSG_ERR:
				mEventCallback.onError((String) msg.obj);
				break;
			case MSG_GETLIST:
				mEventCallback.onGetProviders((List) msg.obj, msg.arg1);
				break;
			default:
				break;
			}
			// Clearing obj stops the Message from holding the list or string after it is recycled.
			msg.obj = null;
		} else {
			Log.e("ServiceManager", "缺少回调对象！");
		}
		return false;
	}

	/**
	 * For example, onError("x") becomes what=1, obj="x", arg1=0; with no Handler, the event is
	 * only logged.
	 */
	private void sendMsg(int type, Object o, int arg1) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(type);
			msg.what = type;
			msg.obj = o;
			msg.arg1 = arg1;
			mHandler.sendMessage(msg);
		} else {
			Log.e("ServiceManager", "缺少Handler！");
		}
	}

	@Override
	public void destory() {
		// Going through checkSelf may rebind the service just to send disconnect; failures are
		// only printed.
		checkSelf();
		if (mIBizProviderService != null) {
			try {
				mIBizProviderService.disconnect(parent.getPkgName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}

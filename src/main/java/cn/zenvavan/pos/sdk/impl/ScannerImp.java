/*
 * Wraps a remote scan service. scan, scanAll and setOnResultListener hand the service one binder
 * callback, which posts the code and text to a main-looper Handler; handleMessage then calls the
 * stored listener. Every public call requires checkWeiposService and an already non-null proxy
 * before checkSelf runs. As a result, checkSelf here only replaces a dead binder and never
 * recovers from a failed first init. destory drops all references and also empties the
 * ServiceLoader cache.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.scan.IScanCallback;
import cn.zenvavan.service.scan.IScanService;

final class ScannerImp implements Scanner, Handler.Callback {
	final static String SERVICE_NAME = "service_scan";
	private WeiposImpl parent;
	
	/**
	 * Created in init when the binder is found; the callback skips posting while this is null.
	 */
	private Handler mHandler = null;
	private IScanService mIScanService;
	private IScanCallbackImpl mIScanCallbackImpl = new IScanCallbackImpl();
	private OnResultListener mOnResultListener;
	
	protected ScannerImp() throws DeviceStatusException {
		parent = (WeiposImpl) WeiposImpl.as();
		if(parent.checkWeiposService()) {
			init();
		}
	}

	private void init() {
		IWeiposService weiposService = parent.getWeiposService();
		try {
			IBinder raw = weiposService.getService(SERVICE_NAME);
			if(raw != null) {
				// Unlike the photograph wrapper, no callback is registered here; each of scan,
				// scanAll and setOnResultListener passes it per call.
				mIScanService = IScanService.Stub.asInterface(raw);
				mHandler = null;
				mHandler = new Handler(Looper.getMainLooper(), this);
			} else {
				if(WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(String.format("不支持 %s能力！", "scanner"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "scanner"));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}
	
	/**
	 * 检查实体，如果为null重新初始化   IBinder
	 */
	private void checkSelf(){
		// Unlike the other wrappers, this checkSelf neither checks the parent service nor logs a
		// missing sub-service; its callers do the parent check.
		if(mIScanService != null) {
			IBinder raw = mIScanService.asBinder();
			if(raw.isBinderAlive() && raw.pingBinder()) {
				return;
			}
		}
		mIScanService = null;
		init();
	}

	@Override
	public void scan(int timeout, OnResultListener listener) {
		// The listener is replaced before any check, even when no scan request is sent.
		mOnResultListener = listener;
		try {
			if(parent.checkWeiposService()) {
				// Once the proxy is null, after a failed init or destory, this guard stops any
				// call here from reaching init again.
				if(mIScanService != null) {
					checkSelf();
					if(mIScanService != null) {
						mIScanService.scan(timeout, mIScanCallbackImpl);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(mOnResultListener != null) {
			// The callback always puts the service's String, possibly null, into obj.
			mOnResultListener.onResult(msg.arg1, (String) msg.obj);
		}
		return false;
	}
	
	class IScanCallbackImpl extends IScanCallback.Stub {
		@Override
		public void onResult(int errCode, String data) throws RemoteException {
			if(mHandler!= null) {
				Log.i("WeiPos","IScanCallbackImpl onResult");
				Message msg = mHandler.obtainMessage(0);
				msg.arg1 =  errCode;
				msg.obj = data;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void destory() {
		mIScanCallbackImpl = null;
		mHandler = null;
		mIScanService = null;
		mOnResultListener = null;
		parent = null;
		// With the cache cleared, the next ServiceLoader.getService builds new instances, so a
		// later Scanner request gets a fresh ScannerImp.
		ServiceLoader.as().clear();
	}

	@Override
	public boolean initScanpEngine(){
		try {
			// Returns false when the parent service or the proxy is unavailable, or when the
			// remote call throws.
			if(parent.checkWeiposService()) {
				if(mIScanService != null) {
					checkSelf();
					if(mIScanService != null) {
						return mIScanService.initScanpEngine();
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void doDecode(byte[] data, int quality, int hints) {
		try {
			if(parent.checkWeiposService()) {
				if(mIScanService != null) {
					checkSelf();
					Log.i("WeiPos","mIScanService:"+mIScanService+"   data:"+data+" width:"+quality);
					if(mIScanService != null) {
						mIScanService.doDecode(data, quality,hints);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopScan() {
		try {
			if(parent.checkWeiposService()) {
				if(mIScanService != null) {
					checkSelf();
					if(mIScanService != null) {
						mIScanService.stopScan();
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destoryEngine() {
		try {
			if(parent.checkWeiposService()) {
				if(mIScanService != null) {
					checkSelf();
					if(mIScanService != null) {
						mIScanService.destoryEngine();
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setOnResultListener(OnResultListener listener) {
		// Besides storing the listener, this registers the shared callback with the service, so
		// results arrive without calling scan.
		mOnResultListener = listener;
		try {
			if(parent.checkWeiposService()) {
				if(mIScanService != null) {
					checkSelf();
					if(mIScanService != null) {
						mIScanService.setOnResultListener(mIScanCallbackImpl);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void scanAll(OnResultListener listener) {
		// Results from the scan-all request arrive through the same callback and listener as scan.
		mOnResultListener = listener;
		try {
			if(parent.checkWeiposService()) {
				if(mIScanService != null) {
					checkSelf();
					if(mIScanService != null) {
						mIScanService.scanAll(mIScanCallbackImpl);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopScanAll() {
		try {
			if(parent.checkWeiposService()) {
				if(mIScanService != null) {
					checkSelf();
					if(mIScanService != null) {
						mIScanService.stopScanAll();
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	

}

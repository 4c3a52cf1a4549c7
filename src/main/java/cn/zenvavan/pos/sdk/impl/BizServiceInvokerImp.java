/*
 * Wraps a remote business-invoke service, found by name through the parent object, so callers can
 * send requests, check and make subscriptions, and get responses asynchronously. The constructor
 * and every public call go through checkSelf. It drops a dead binder and re-runs registCallback,
 * which looks the service up again and attaches the event callback under the package name.
 * EventCallback receives remote events on a binder thread, packs their arguments into Object
 * arrays and posts them to a main-looper Handler. handleMessage then unpacks them and calls the
 * listener from setOnResponseListener, so listener code runs on the main thread. destory detaches
 * the event callback.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.BizServiceInvoker;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bizInvoke.IBizServiceInvokeManager;
import cn.zenvavan.service.bizInvoke.IEventCallback;
import cn.zenvavan.service.bizInvoke.RequestInvoke;
import cn.zenvavan.service.bizInvoke.RequestResult;

/**
 * 提供基于异步事件的消息请求请求-处理应答服务
 * <br>
 * 使用方式：<br>
 * 服务提供方，提供A服务。<br>
 * 服务调用方，通过RequestInvoke调用A服务。<br>
 * 服务提供方，注册A服务，并建立应答功能，处理服务调用方的请求。<br>
 * 服务调用方，处理服务提供方响应的结果。<br>
 *
 */
final class BizServiceInvokerImp implements BizServiceInvoker,Handler.Callback {

	/**
	 * Lookup name for getService; the provider class uses the same string, so both wrap one remote
	 * manager.
	 */
	static final String SERVICE_NAME="service_biz_invoke";
	
	/**
	 * Parent object that supplies the service connection, package name, context and error
	 * reporting; it is fetched once from the static accessor.
	 */
	private WeiposImpl parent;
	protected BizServiceInvokerImp(){
		parent=(WeiposImpl)WeiposImpl.as();
		// Registration runs only when the parent reports its service available; otherwise the
		// first public call retries it through checkSelf.
		if(parent.checkWeiposService()){
			registCallback();
		}		
	}
	
	private void registCallback(){
		// Does nothing until the parent is initialised, which leaves the manager null so public
		// calls return their fallback results.
		if(parent.isInit()){
			IWeiposService service=parent.getWeiposService();
			try {
				IBinder binder=null;
				binder = service.getService(SERVICE_NAME);
				if(binder!=null){
					mIBizServiceInvokeManager = IBizServiceInvokeManager.Stub.asInterface(binder);
					// The handler is created before setEventCallback so that events fired right
					// after registration find a non-null handler. The main looper makes
					// handleMessage run on the main thread, whichever thread registers.
					mHandler=new Handler(Looper.getMainLooper(), this);
					mIBizServiceInvokeManager.setEventCallback(parent.getPkgName(), mEventCallback);
				}else{
					// A null binder means the remote side does not offer this service; the error
					// text is chosen by the context's language.
					boolean isZh=WeiposImpl.isZh(parent.getContext());
					if(isZh){
						parent.sendInitErr(String.format("不支持 %s能力！", "BizServiceInvoker"));
					}else{
						parent.sendInitErr(String.format("Does not support the ability to %1$s !","BizServiceInvoker" ));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including RemoteException, is passed to sendInitErr with its
				// message.
				parent.sendInitErr(e.getMessage());
			}
		}
	}
	
	/**
	 * Checks the cached manager before each use. A binder that is dead or fails pingBinder is
	 * discarded, and a missing manager triggers a fresh lookup. If that still yields nothing, the
	 * parent logs the missing sub-service.
	 */
	private void checkSelf(){
		if(parent.checkWeiposService()){
			boolean invalid=true;
			if(mIBizServiceInvokeManager!=null){
				IBinder binder=mIBizServiceInvokeManager.asBinder();
				if(!binder.isBinderAlive() || !binder.pingBinder()){
					this.mIBizServiceInvokeManager=null;
				}else{//没有死亡,正常情况
					invalid=false;
				}
			}
			if(invalid){
				registCallback();
				if(mIBizServiceInvokeManager==null){
					parent.logCanNotFoundSubService(this.getClass().getName());
				}
			}
		}
	}

	private EventCallback mEventCallback=new EventCallback();
	/**
	 * Null until a lookup succeeds, and null again after a failed liveness check; every caller
	 * tests it before use.
	 */
	private IBizServiceInvokeManager mIBizServiceInvokeManager;
	
	@Override
	public RequestResult request(RequestInvoke invoke) {
		checkSelf();
		if(mIBizServiceInvokeManager!=null){
			try {
				return mIBizServiceInvokeManager.request(invoke);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Fallback when the manager is unavailable or the call throws RemoteException: code -1
		// with the other two fields null.
		return new RequestResult(-1, null, null);
	}
	
	private OnResponseListener mOnResponseListener;
	
	@Override
	public void setOnResponseListener(OnResponseListener listener) {
		// Plain field write; events handled while no listener is set are dropped in handleMessage.
		this.mOnResponseListener=listener;
	}
	
	/**
	 * Message codes that tell handleMessage how to unpack msg.obj.
	 */
	private static final int EVENT_RESPONSE=0;
	private static final int EVENT_SUBSCRIBESERVICE=1;
	private Handler mHandler=null;
	
	@Override
	public boolean handleMessage(Message msg) {
		// Messages with a null obj are ignored; both cases expect the Object array layout built by
		// EventCallback.
		if(msg!=null && msg.obj!=null){ 
			switch(msg.what){
			case EVENT_RESPONSE:
				// Layout: [package name, service name, result bytes].
				Object[] objs=(Object[]) msg.obj;
				String pkgName=(String)objs[0];
				String serviceName=(String)objs[1];
				byte[] result=(byte[]) objs[2];
				if(mOnResponseListener!=null){
					mOnResponseListener.onResponse(pkgName, serviceName, result);
				}
				break;
			case EVENT_SUBSCRIBESERVICE:
				Object[] objs1=(Object[]) msg.obj;
				// Layout: [boxed success flag, message].
				boolean success=(Boolean)objs1[0];
				String message=(String)objs1[1];
				if(mOnResponseListener!=null){
					mOnResponseListener.onFinishSubscribeService(success, message);
				}
				break;
			}
		}
		// Returning false lets the Handler fall through to its own handleMessage, which does
		// nothing for a plain Handler.
		return false;
	}
	
	/**
	 * 异步事件通知回调函数
	 */
	private class EventCallback extends IEventCallback.Stub{

		/**
		 * Called by the remote side on a binder thread; if the handler has not been created yet,
		 * the event is dropped.
		 */
		@Override
		public void onResponse(String pkgName, String serviceName,
				byte[] result) throws RemoteException {
			if(mHandler!=null){
				Message msg=mHandler.obtainMessage(EVENT_RESPONSE);
				msg.obj=new Object[]{pkgName,serviceName,result};
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onFinishSubscribeService(boolean success,
				String errorMessage) throws RemoteException {
			if(mHandler!=null){
				Message msg=mHandler.obtainMessage(EVENT_SUBSCRIBESERVICE);
				// The primitive success flag is autoboxed into the array, which the Boolean cast
				// in handleMessage relies on.
				msg.obj=new Object[]{success,errorMessage};
				mHandler.sendMessage(msg);
			}
		}
		
	}
	

	/**
	 * 释放资源
	 */
	@Override
	public void destory() {
		// Passing null as this package's callback detaches event delivery; failures are only
		// printed.
		try {
			if(mIBizServiceInvokeManager!=null){
				mIBizServiceInvokeManager.setEventCallback(
						parent.getPkgName(), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断指定的服务是否被订阅
	 * @param event
	 * 		订阅事件
	 * @param service
	 * 		完整的服务名称（service地址#服务名）
	 * @return
	 * 		true:已经订阅  false:未订阅
	 */
	@Override
	public boolean isSubscribeService(String event, String service) {
		// Returns false both when the manager is unavailable and when the remote call fails, so
		// false cannot tell "not subscribed" from "unreachable".
		checkSelf();
		if(mIBizServiceInvokeManager!=null){
			try {
				return mIBizServiceInvokeManager.isSubscribeService(event, service);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 订阅请求的服务
	 * @param event
	 * 		订阅事件
	 * @param service
	 * 		完整的服务名称（service地址#服务名）
	 */
	@Override
	public void subscribeService(String event, String service) {
		checkSelf();
		if(mIBizServiceInvokeManager!=null){
			// The subscription is registered under this app's package name; its outcome arrives
			// later through onFinishSubscribeService, not as a return value.
			String pkgName=parent.getPkgName();
			try {
				mIBizServiceInvokeManager.subscribeService(pkgName, event, service);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	
}

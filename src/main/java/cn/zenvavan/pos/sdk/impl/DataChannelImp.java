/*
 * Sends UTF-8 text requests to a remote business manager and delivers replies and pushed data back
 * as strings on the main thread. registerPushCallback runs once per connection, guarded by the
 * registed flag. It looks up the manager, registers a push callback under the package name and
 * creates the main-looper Handler. request encodes the text and passes a per-request
 * IBizCallbackImp that carries the caller's callback. Binder-thread callbacks decode the bytes and
 * post messages, which handleMessage turns into onResponse, onError or onDataReceived calls.
 * checkSelf clears registed when the binder dies, so the next lookup registers again; destory
 * unregisters and nulls shared fields.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.DataChannel;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IBizCallback;
import cn.zenvavan.service.IBizManager;
import cn.zenvavan.service.IBizPushCallback;
import cn.zenvavan.service.IWeiposService;

import java.io.UnsupportedEncodingException;

final class DataChannelImp implements DataChannel,Handler.Callback {
	static final String SERVICE_NAME="service_biz";
	/**
	 * Used to encode requests and to decode both replies and push data.
	 */
	static final String charsetName="UTF-8";
	private WeiposImpl parent;
	protected DataChannelImp() throws DeviceStatusException {
		this.parent=(WeiposImpl)WeiposImpl.as();
		if(parent.checkWeiposService()){
			registerPushCallback();
		}
	}
	
	private OnPushDataListener mOnPushDataListener;
	@Override
	public void setOnPushDataListener(OnPushDataListener listener) {
		this.mOnPushDataListener=listener;
	}
	
	private IBizManager mIBizManager;

	@Override
	public void request(String reqContext,ResponseCallback callback) {
		// A null request is ignored, and the callback is never called.
		if(reqContext!=null){
			try {
				checkSelf();
				// Has effect only while registed is false; right after a successful checkSelf it
				// returns at once.
				registerPushCallback();
				if(mIBizManager!=null){
					String pkgName=parent.getPkgName();
					// getBytes can throw UnsupportedEncodingException. Like a RemoteException, it
					// is caught below and reported through callback.onError on the calling thread,
					// not through the handler.
					byte[] bizData=reqContext.getBytes(charsetName);
					// A new stub per request ties the reply to this request's callback object.
					mIBizManager.requestBiz(pkgName, bizData,new IBizCallbackImp(callback));
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(callback!=null){
					callback.onError(e.getMessage());
				}
			}
		}
	}
	
	private class IBizCallbackImp extends IBizCallback.Stub{

		ResponseCallback callback;
		IBizCallbackImp(ResponseCallback callback){
			this.callback=callback;
		}
		
		/**
		 * Runs on a binder thread; a null reply is turned into an error saying no data came back.
		 */
		@Override
		public void onFinished(byte[] bResonse) throws RemoteException {
			if(bResonse!=null){
				try {
					String result=new String(bResonse, charsetName);
					// The array [callback, text] is the layout handleMessage expects for
					// MSG_REQ_CALLBACK.
					sendBizCallbackMsg(MSG_REQ_CALLBACK, new Object[]{callback,result});
				} catch (Exception e) {
					e.printStackTrace();
					sendError(e.getMessage());
				}
			}else{
				sendError("没有返回数据！");
			}			
		}

		@Override
		public void onError(String errorMessage) throws RemoteException {
			sendError(errorMessage);
		}
		
		/**
		 * The error path uses the same [callback, message] layout under MSG_REQ_CALLBACK_ERR.
		 */
		private void sendError(String errorMessage){
			sendBizCallbackMsg(MSG_REQ_CALLBACK_ERR, new Object[]{callback,errorMessage});
		}		
	}

	private void checkSelf(){
		if(parent.checkWeiposService()){
			boolean invalid=true;
			if(mIBizManager!=null){
				IBinder binder=mIBizManager.asBinder();
				if(!binder.isBinderAlive() || !binder.pingBinder()){
					this.mIBizManager=null;
				}else{//没有死亡,正常情况
					invalid=false;
				}
			}
			
			if(invalid){
				// Clearing registed makes registerPushCallback redo the lookup and the push
				// registration on the new connection.
				registed=false;
				registerPushCallback();
				if(mIBizManager==null){
					parent.logCanNotFoundSubService(this.getClass().getName());
				}
			}
		}
	}

	private boolean registed=false;
	void registerPushCallback() throws DeviceStatusException {
		// The registed guard stops repeated calls from request from registering the push callback
		// twice.
		if(parent.isInit() && !registed){
			IWeiposService service=parent.getWeiposService();
			try {
				IBinder binder=null;
				binder = service.getService(SERVICE_NAME);
				if(binder!=null){
					mIBizManager = IBizManager.Stub.asInterface(binder);
					mIBizManager.registePushCallback(parent.getPkgName(), new IBizPushCallbackImpl());
					// registed is set only after registration succeeds, so a null binder or a
					// RemoteException leaves it false and the next call retries.
					registed=true;					
					mHandler=null;
					// The handler is rebuilt on the main looper at each registration, so replies
					// and push data reach listeners on the main thread.
					mHandler=new Handler(Looper.getMainLooper(), this);
				}else{
					boolean isZh=WeiposImpl.isZh(parent.getContext());
					if(isZh){
						parent.sendInitErr(String.format("不支持 %s能力！", "DataChannel"));
					}else{
						parent.sendInitErr(String.format("Does not support the ability to %1$s !","DataChannel" ));
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				parent.sendInitErr(e.getMessage());
			}
		}
	}

	/**
	 * 接收推送数据的回调接口
	 */
	class IBizPushCallbackImpl extends IBizPushCallback.Stub{

		@Override
		public void onReceiveData(byte[] bizData) throws RemoteException {
			try {
				// Decoded on the binder thread before posting; pushes that arrive while the
				// handler is null are dropped.
				String result=new String(bizData,charsetName);
				if(mHandler!=null){
					Message msg=mHandler.obtainMessage(MSG_PUSH_CALLBACK);
					msg.obj=result;
					mHandler.sendMessage(msg);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * The request codes carry a [callback, text] array; the push code carries a plain String.
	 */
	private static final int MSG_REQ_CALLBACK=0;
	private static final int MSG_REQ_CALLBACK_ERR=1;
	
	private static final int MSG_PUSH_CALLBACK=2;
	private static final int MSG_PUSH_CALLBACK_ERR=3;
	
	private Handler mHandler=null;
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case MSG_REQ_CALLBACK:
			Object[] objs=(Object[])msg.obj;
			if(objs!=null){
				final ResponseCallback callback=(ResponseCallback) objs[0];
				final String result=(String) objs[1];
				if(callback!=null){
					callback.onResponse(result);
				}
			}else{
				Log.e("Weipos", "缺少回调类和结果！");
			}
			msg.obj=null;
			break;
		case MSG_REQ_CALLBACK_ERR:
			Object[] objs1=(Object[]) msg.obj;
			if(objs1!=null){
				final ResponseCallback callback=(ResponseCallback) objs1[0];
				final String result=(String) objs1[1];
				if(callback!=null){
					callback.onError(result);
				}
			}else{
				Log.e("Weipos", "缺少回调类和结果！");
			}
			break;
		case MSG_PUSH_CALLBACK:
			// Push messages hold the decoded String directly in obj.
			String pushData=(String) msg.obj;
			if(mOnPushDataListener!=null){
				mOnPushDataListener.onDataReceived(pushData);
			}
			break;	
		}
		return false;
	}

	
	private void sendBizCallbackMsg(int what,Object data){
		// While the handler is null, before registration or after destory, replies are dropped and
		// the callback is never called.
		if(mHandler!=null){
			Message msg=mHandler.obtainMessage(what);
			msg.obj=data;
			mHandler.sendMessage(msg);
		}
	}


	/**
	 * 释放资源
	 */
	@Override
	public void destory() {
		// destory must be the last call: parent is set to null below, and the other paths
		// dereference it.
		try {
			if(mIBizManager!=null){
				String pkgName=parent.getPkgName();
				mIBizManager.unRegistePushCallback(pkgName);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		mIBizManager=null;

		this.parent=null;

		this.mHandler=null;
		this.mOnPushDataListener=null;
	}
}

/*
 * Wraps a remote photograph service, fetched by name through the parent service, and forwards
 * takePicture and pickImage calls to it. Results come back through a binder callback. The callback
 * turns a returned file path into bytes, deletes the file, and posts the outcome to a Handler
 * bound to the main looper. handleMessage then hands the outcome to the registered listener on the
 * main thread. Each forwarding call runs checkSelf first, which re-fetches the binder when it has
 * died. destory drops every reference, and after that the callback posts nothing because the
 * handler is null.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.photo.IPhotograph;
import cn.zenvavan.service.photo.IPhotographCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 摄像头，照相机接口实现
 *
 */
final class PhotographImp implements Photograph, Handler.Callback {
	final static String SERVICE_NAME = "service_photograph";
	private WeiposImpl parent;
	
	/**
	 * Created in init only when the service binder is found; while null, onResult drops results
	 * instead of posting them.
	 */
	private Handler mHandler = null;
	
	private IPhotograph mIPhotograph;
	private IPhotographCallbackImpl mIPhotographCallbackImpl = new IPhotographCallbackImpl();
	private OnResultListener mOnResultListener;
	
	/**
	 * When checkWeiposService is false, the proxy stays null and the first forwarding call retries
	 * through checkSelf.
	 */
	protected PhotographImp() throws DeviceStatusException {
		parent = (WeiposImpl) WeiposImpl.as();
		if(parent.checkWeiposService()) {
			init();
		}
	}
	
	private void init() throws DeviceStatusException {
		IWeiposService weiposService = parent.getWeiposService();
		try {
			IBinder raw = weiposService.getService(SERVICE_NAME);
			if(raw != null) {
				mIPhotograph = IPhotograph.Stub.asInterface(raw);
				mHandler = null;
				// The handler is built before the callback is registered, so a result arriving
				// straight away finds a non-null handler.
				mHandler = new Handler(Looper.getMainLooper(), this);
				mIPhotograph.setCallback(mIPhotographCallbackImpl);
			} else {
				// No binder under this name: an unsupported-ability error goes to the parent, in
				// Chinese or English depending on WeiposImpl.isZh.
				if(WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(String.format("不支持 %s能力！", "Photograph"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "Photograph"));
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
		if(parent.checkWeiposService()) {
			if(mIPhotograph != null) {
				IBinder raw = mIPhotograph.asBinder();
				// A live binder that answers a ping is kept; otherwise init runs again, which also
				// registers the callback again on the new proxy.
				if(raw.isBinderAlive() && raw.pingBinder()) {
					return;
				}
			}
			mIPhotograph = null;
			init();
			if (mIPhotograph==null)
			parent.logCanNotFoundSubService(getClass().getName());
		}
		
	}
	@Override
	public void setResultListener(OnResultListener listener) {
		this.mOnResultListener = listener;
	}

	@Override
	public void takePicture(boolean autoFocus) {
		checkSelf();
		if(mIPhotograph != null) {
			try {
				mIPhotograph.takePicture(autoFocus);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void pickImage(boolean circleCrop) {
		checkSelf();
		if(mIPhotograph != null) {
			try {
				mIPhotograph.pickImage(circleCrop);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	class IPhotographCallbackImpl extends IPhotographCallback.Stub {

		@Override
		public void onResult(int errCode, String data) throws RemoteException {
			if(mHandler != null) {
				Message msg = mHandler.obtainMessage(0);
				msg.arg1 =  errCode;
				// Code 1 means data is a file path to read; any other code passes data on
				// unchanged as text.
				if(errCode == 1) {
					//将图片转换成byte数组
					if(data!= null) {
						File file = new File(data);
						if(file.exists()) {
							// The buffer starts empty and grows with each chunk. For a 2500-byte
							// file the reads return 1024, 1024 and 452 bytes, then -1 ends the
							// loop.
							ByteArrayBuffer baf = new ByteArrayBuffer(0);
							FileInputStream fin = null;
							try {
								fin = new FileInputStream(file);
								 int current = 0;  
								 byte []byteBuf = new byte[1024];  
						         while ((current = fin.read(byteBuf)) > 0) {  
						            baf.append(byteBuf, 0, current);  
						         }
						         msg.obj = baf.toByteArray();
							} catch (Exception e) {
								// If reading fails, msg.obj stays null, so the listener gets code
								// 1 with both payloads null.
								e.printStackTrace();
							} finally {
								try {
									if(fin != null) {
										fin.close();
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
								// The file is deleted whether the read succeeded or not.
								file.delete();
							} 
						} else {
							// A missing file or a null path downgrades the code to 0 and sends a
							// text message instead of bytes.
							msg.arg1 = 0;
							msg.obj = "照片文件不存在！";
						}
					} else {
						msg.arg1 = 0;
						msg.obj = "照片保存失败！";
					}
				} else {
					msg.obj = data;
				}
				mHandler.sendMessage(msg);
			}
		}
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(mOnResultListener != null) {
			// A byte array goes in the second argument and a string in the third; any other obj,
			// including null, gives null for both.
			if(msg.obj instanceof byte[]) {
				byte data[] = (byte[]) msg.obj;
				mOnResultListener.onResult(msg.arg1, data, null);
			} else {
				String data = null;
				if(msg.obj instanceof String) {
					data = (String) msg.obj;
				}
				mOnResultListener.onResult(msg.arg1, null, data);
			}
		}
		// Returning false also lets the Handler's own handleMessage run, which the plain Handler
		// built in init leaves empty.
		return false;
	}

	@Override
	public void destory() {
		mHandler = null;
		mIPhotograph = null;
		mIPhotographCallbackImpl = null;
		mOnResultListener = null;
		parent = null;
	}

}

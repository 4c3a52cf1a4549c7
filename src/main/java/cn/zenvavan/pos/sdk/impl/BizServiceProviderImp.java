/*
 * Lets a service provider send replies back to callers through the same remote business-invoke
 * manager the invoker uses, found by the shared name. The constructor and each response call run
 * checkSelf, which discards a dead or unpingable binder and repeats the lookup in regist. Unlike
 * the invoker, it registers no event callback and keeps no handler. destory does nothing.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.BizServiceProvider;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bizInvoke.IBizServiceInvokeManager;

/**
 * 前置ServiceInvoker进行消息分发，如果没有支持则直接反馈错误消息给调用方
 *
 */
final class BizServiceProviderImp implements BizServiceProvider {


	static final String SERVICE_NAME="service_biz_invoke";
	private WeiposImpl parent;
	BizServiceProviderImp(){
		parent=(WeiposImpl)WeiposImpl.as();
		if(parent.checkWeiposService()){
			regist();
		}
	}
	
	/**
	 * Does nothing before the parent is initialised. A null binder reports an
	 * unsupported-capability message in the context's language, and a RemoteException reports its
	 * own message.
	 */
	private void regist(){
		if(parent.isInit()){
			IWeiposService service=parent.getWeiposService();
			try {
				IBinder binder=null;
				binder = service.getService(SERVICE_NAME);
				if(binder!=null){
					mIBizServiceInvokeManager = IBizServiceInvokeManager.Stub.asInterface(binder);
				}else{
					boolean isZh=WeiposImpl.isZh(parent.getContext());
					if(isZh){
						parent.sendInitErr(String.format("不支持 %s能力！", "BizServiceProvder"));
					}else{
						parent.sendInitErr(String.format("Does not support the ability to %1$s !","BizServiceProvder"));
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				parent.sendInitErr(e.getMessage());
			}
		}
	}
	
	/**
	 * Keeps the manager only while its binder is alive and answers ping; otherwise it repeats the
	 * lookup and logs if the manager is still missing.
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
				regist();
				if(mIBizServiceInvokeManager==null){
					parent.logCanNotFoundSubService(this.getClass().getName());
				}
			}
		}
	}
	
	private IBizServiceInvokeManager mIBizServiceInvokeManager;

	/**
	 * 对于A服务的结果回复
	 * @param remoteAddr
	 * 		调用A服务的远程地址
	 * @param result  服务执行结果
	 * @return 操作代码，异常时为-1
	 */
	@Override
	public int response(String remoteAddr, byte[] result) {
		 checkSelf();
		 if(mIBizServiceInvokeManager!=null){
			try {
				// Passes the remote operation code straight through; the -1 below covers both a
				// missing manager and a failed call.
				return mIBizServiceInvokeManager.response(remoteAddr, result);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}


	@Override
	public void destory() {
		
	}

}

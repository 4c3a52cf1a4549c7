/*
 * Drives the device's LEDs through a remote service found by name. The constructor looks the
 * service up when the parent's service is available. Each call first runs checkSelf, which keeps
 * the cached interface only while its binder is alive and answers ping; otherwise it repeats the
 * lookup and logs if the service is still missing. setLedlightState and flash pass their arguments
 * through unchanged. When the service is unavailable they log an error instead of throwing, and
 * flash returns false on that path or on a RemoteException. destory does nothing.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.LedLightManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.leds.ILedlightService;

/**
 * 灯光服务控制接口（led灯语）
 *
 */
final class LedLightManagerImp implements LedLightManager {

	static final String SERVICE_NAME="service_leds";

	private WeiposImpl parent;

	LedLightManagerImp(){
		parent=(WeiposImpl)WeiposImpl.as();
		if(parent.checkWeiposService()){
			init();
		}		
	}
	
	/**
	 * Calls getService without checking isInit. A null binder reports an unsupported-capability
	 * message in the context's language, and a RemoteException reports its own message.
	 */
	private void init() throws DeviceStatusException{
		IWeiposService service=parent.getWeiposService();
		try {
			IBinder binder=null;
			binder = service.getService(SERVICE_NAME);
			if(binder!=null){
				mILedlightService = ILedlightService.Stub.asInterface(binder);
			}else{
				boolean isZh=WeiposImpl.isZh(parent.getContext());
				if(isZh){
					parent.sendInitErr(String.format("不支持 %s能力！", "LedLightManager"));
				}else{
					parent.sendInitErr(String.format("Does not support the ability to %1$s !","LedLightManager" ));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
		
	}
	
	/**
	 * Discards an interface whose binder is dead or fails ping, then looks the service up again.
	 */
	private void checkSelf(){
		if(parent.checkWeiposService()){
			boolean invalid=true;
			if(mILedlightService!=null){
				IBinder binder=mILedlightService.asBinder();
				if(!binder.isBinderAlive() || !binder.pingBinder()){
					this.mILedlightService=null;
				}else{//没有死亡,正常情况
					invalid=false;
				}
			}
			if(invalid){
				init();
				if(mILedlightService==null){
					parent.logCanNotFoundSubService(this.getClass().getName());
				}
			}
		}
	}

	private ILedlightService mILedlightService;

	/**
	 * led灯语接口
	 */
	@Override
	public void setLedlightState(int whichLed, boolean state) {
		checkSelf();
		if(mILedlightService!=null){
			try {
				// whichLed and state are passed as given; the remote service decides which values
				// are valid.
				mILedlightService.setLedlightState(whichLed, state);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.e("Weipos_SDK", "LED灯服务未准备好，请稍后再试！");
		}
	}
	
	@Override
	public boolean flash(int ledID, int times, int duration){
		checkSelf();
		if(mILedlightService!=null){
			try {
				// The remote service supplies the result, but false is also returned locally on
				// failure, so false alone does not show whether the service answered.
				return mILedlightService.flash(ledID, times, duration);
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			}
		}else{
			Log.e("Weipos_SDK", "LED灯服务未准备好，请稍后再试！");
			return false;
		}
	}

	/**
	 * 释放资源
	 */
	@Override
	public void destory() {

	}

}

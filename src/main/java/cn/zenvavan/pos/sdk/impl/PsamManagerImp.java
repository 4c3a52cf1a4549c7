/*
 * Wraps a remote PSAM service. init fetches the binder and connects it under the app's package
 * name. doCommand, setBaund and setSelectSlot forward to the service after checkSelf has
 * re-fetched a dead binder. destory disconnects rather than dropping references, so the object
 * stays usable, and reset is destory followed by a fresh connect. Remote failures are printed and
 * swallowed.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.PsamManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.sam.IPsamService;
import cn.zenvavan.service.sam.SamResult;

/**
 * Psam卡管理
 *
 */
final class PsamManagerImp implements PsamManager {
	final static String SERVICE_NAME = "service_psam";
	private IPsamService mIPsamService;
	private WeiposImpl parent;

	PsamManagerImp() throws DeviceStatusException {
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
				mIPsamService = IPsamService.Stub.asInterface(raw);
				// Because connect runs right after the binder is fetched, every reinit triggered
				// by checkSelf also reconnects.
				mIPsamService.connect(parent.getPkgName());
			} else {
				if(WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(String.format("不支持 %s能力！", "PsamManager"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "PsamManager"));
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
			if(mIPsamService != null) {
				IBinder raw = mIPsamService.asBinder();
				if(raw.isBinderAlive() && raw.pingBinder()) {
					return;
				}
			}
			// An absent or dead proxy is cleared before init, so a failed init leaves it null and
			// later calls skip the remote work.
			mIPsamService = null;
			init();
			if (mIPsamService==null)
			parent.logCanNotFoundSubService(getClass().getName());
		}
	}

	@Override
	public void destory() {
		// checkSelf runs first, so a dead binder is re-fetched and connected by init, only to be
		// disconnected at once.
		checkSelf();
		if(mIPsamService != null) {
			try {
				mIPsamService.disconnect(parent.getPkgName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public SamResult doCommand(byte[] command) {
		checkSelf();
		SamResult result = null;
		// A null command or a missing service returns null without a remote call. Any exception,
		// runtime ones included, also yields null.
		if(mIPsamService != null && command != null) {
			try {
				result = mIPsamService.doCommand(command);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public void setBaund(String baund) {
		checkSelf();
		if(mIPsamService != null ) {
			try {
				mIPsamService.setBaund(baund);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}
	@Override
	public void setSelectSlot(byte slot) {
		checkSelf();
		if(mIPsamService != null ) {
			try {
				mIPsamService.setSelectSlot(slot);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void reset() {
		// The order matters: disconnect, confirm or rebuild the binder, then connect again. If
		// checkSelf has to rebuild, init has already connected once before this connect.
		destory();
		checkSelf();
		if(mIPsamService != null ) {
			try {
				mIPsamService.connect(parent.getPkgName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}

/*
 * Single-field reply for the connectivity callback: CallbacksManager sets the network-available
 * flag and serializes it under the JSON key haveConnectivity.
 */
package sibs.pedsdkandroidlib.framework.payment.wrapper.callback.model;

import com.google.gson.annotations.SerializedName;

public class CheckConnectivityResponseWrapper {
	
	@SerializedName("haveConnectivity")
	boolean haveConnectivity;

	/**
	 * @param haveConnectivity the haveConnectivity to set
	 */
	public void setHaveConnectivity(boolean haveConnectivity) {
		this.haveConnectivity = haveConnectivity;
	}
}

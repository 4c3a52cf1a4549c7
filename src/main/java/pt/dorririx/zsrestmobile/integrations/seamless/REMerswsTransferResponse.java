/*
 * Reads a transfer reply. After the base constructor takes the common result fields, the envelope
 * converts the received and requested amounts into REMamount objects and the receiver and sender
 * into REMprincipal objects. The property methods expose these four at indexes 3 to 6, after the
 * base's three, for seven in all. Any the reply did not contain is reported as NullSkip.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMerswsTransferResponse extends REMerswsResponse implements KvmSerializable {
	/**Amount received by the payee*/
	public REMamount receivedAmount;
	/**Information about the payee*/
	public REMprincipal receiverPrincipal;
	/** Amount to be transferred to the payee*/
	public REMamount requestedTransferAmount;
	/** Information about the payer.*/
	public REMprincipal senderPrincipal;


	public REMerswsTransferResponse() {
	}

	public REMerswsTransferResponse(Object soapObject, REMExtendedSoapSerializationEnvelope envelope) {
		super(soapObject, envelope);

		// The base constructor has already handled a null soapObject; this check keeps hasProperty
		// from being called on null here too.
		if (soapObject != null) {
			SoapObject soapObj = (SoapObject) soapObject;

			// Each element is optional; a missing one leaves its field null.
			if (soapObj.hasProperty("receivedAmount")) {
				receivedAmount = (REMamount) envelope.get(soapObj.getProperty("receivedAmount"), REMamount.class);
			}
			if (soapObj.hasProperty("receiverPrincipal")) {
				receiverPrincipal = (REMprincipal) envelope.get(soapObj.getProperty("receiverPrincipal"), REMprincipal.class);
			}

			if (soapObj.hasProperty("requestedTransferAmount")) {
				requestedTransferAmount = (REMamount) envelope.get(soapObj.getProperty("requestedTransferAmount"), REMamount.class);
			}
			if (soapObj.hasProperty("senderPrincipal")) {
				senderPrincipal = (REMprincipal) envelope.get(soapObj.getProperty("senderPrincipal"), REMprincipal.class);
			}							
		}
	}

	@Override
	public Object getProperty(int i) {
		int count = super.getPropertyCount();
		// count is 3, so index 3 is receivedAmount, 4 receiverPrincipal, 5 requestedTransferAmount
		// and 6 senderPrincipal; any other index goes to the base.
		if (i ==count) {
			return ((receivedAmount != null) ? receivedAmount : SoapPrimitive.NullSkip);
		}
		if (i ==(count+1)) {
			return ((receiverPrincipal != null) ? receiverPrincipal : SoapPrimitive.NullSkip);
		}
		if (i ==(count+2)) {
			return ((requestedTransferAmount != null) ? requestedTransferAmount : SoapPrimitive.NullSkip);
		}
		if (i ==(count+3)) {
			return ((senderPrincipal != null) ? senderPrincipal : SoapPrimitive.NullSkip);
		}		
		return super.getProperty(i);
	}

	@Override
	public int getPropertyCount() {
		// Three base properties plus four here gives 7; this must match the branches in
		// getProperty and getPropertyInfo.
		return super.getPropertyCount()+4;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		int count = super.getPropertyCount();
		if (i ==count) {
			info.type = REMamount.class;
			info.name = "receivedAmount";
			info.namespace ="";
		}
		if (i ==(count+1)) {
			info.type = REMprincipal.class;
			info.name = "receiverPrincipal";
			info.namespace ="";
		}
		if (i ==(count+2)) {
			info.type = REMamount.class;
			info.name = "requestedTransferAmount";
			info.namespace ="";
		}
		if (i ==(count+3)) {
			info.type = REMprincipal.class;
			info.name = "senderPrincipal";
			info.namespace ="";
		}				
		// The base fills only indexes 0 to 2, so the info set above is kept.
		super.getPropertyInfo(i, hashtable, info);
	}

	@Override
	public void setProperty(int i, Object o) {
	}

}

/*
 * Reads a top-up reply. After the base constructor parses the result fields, five nested objects
 * are each converted through the envelope into their own types: requested amount, sender, account
 * specifier, price and operator. getProperty, getPropertyInfo and getPropertyCount agree on one
 * layout, with these five at indexes 3 to 7 after the base's 0 to 2, eight properties in all. An
 * absent element keeps its field null and is reported as NullSkip.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMerswsTopupResponse extends REMerswsResponse implements KvmSerializable {
	/**Amount to be transfered to the topup mobile phone*/
	public REMamount requestedTopupAmount;
	/**Information about the debtor*/
	public REMprincipal senderPrincipal;
	/**Account specifier of the mobile phone number receiving the topup.*/
	public REMprincipalAccountSpecifier topupAccountSpecifier;
	/**Price to pay for the top-up*/
	public REMamount topupAmount;
	/**Operator receiving the topup or payment*/
	public REMprincipal topupPrincipal;

	public REMerswsTopupResponse() {
	}

	public REMerswsTopupResponse(Object soapObject, REMExtendedSoapSerializationEnvelope envelope) {
		// Runs first so the common fields are set even when soapObject carries none of the top-up
		// elements.
		super(soapObject, envelope);

		if (soapObject != null) {
			SoapObject soapObj = (SoapObject) soapObject;

			if (soapObj.hasProperty("requestedTopupAmount")) {
				// The envelope converts the nested element into a REMamount; each field is looked
				// up by name only if present, so the order of elements in the reply does not
				// matter.
				requestedTopupAmount = (REMamount) envelope.get(soapObj.getProperty("requestedTopupAmount"), REMamount.class);
			}
			if (soapObj.hasProperty("senderPrincipal")) {
				senderPrincipal = (REMprincipal) envelope.get(soapObj.getProperty("senderPrincipal"), REMprincipal.class);
			}

			if (soapObj.hasProperty("topupAccountSpecifier")) {
				topupAccountSpecifier = (REMprincipalAccountSpecifier) envelope.get(soapObj.getProperty("topupAccountSpecifier"), REMprincipalAccountSpecifier.class);
			}
			if (soapObj.hasProperty("topupAmount")) {
				topupAmount = (REMamount) envelope.get(soapObj.getProperty("topupAmount"), REMamount.class);
			}
			if (soapObj.hasProperty("topupPrincipal")) {
				topupPrincipal = (REMprincipal) envelope.get(soapObj.getProperty("topupPrincipal"), REMprincipal.class);
			}		
		}
	}

	@Override
	public Object getProperty(int i) {
		int count = super.getPropertyCount();
		// With count 3, index 3 is requestedTopupAmount, 4 senderPrincipal, 5
		// topupAccountSpecifier, 6 topupAmount and 7 topupPrincipal.
		if (i ==count) {
			return ((requestedTopupAmount != null) ? requestedTopupAmount : SoapPrimitive.NullSkip);
		}
		if (i ==(count+1)) {
			return ((senderPrincipal != null) ? senderPrincipal : SoapPrimitive.NullSkip);
		}
		if (i ==(count+2)) {
			return ((topupAccountSpecifier != null) ? topupAccountSpecifier : SoapPrimitive.NullSkip);
		}
		if (i ==(count+3)) {
			return ((topupAmount != null) ? topupAmount : SoapPrimitive.NullSkip);
		}
		if (i ==(count+4)) {
			return ((topupPrincipal != null) ? topupPrincipal : SoapPrimitive.NullSkip);
		}		
		return super.getProperty(i);
	}

	@Override
	public int getPropertyCount() {
		// Must stay in step with the five index branches in getProperty and getPropertyInfo.
		return super.getPropertyCount()+5;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		int count = super.getPropertyCount();
		if (i ==count) {
			info.type = REMamount.class;
			info.name = "requestedTopupAmount";
			info.namespace ="";
		}
		if (i ==(count+1)) {
			info.type = REMprincipal.class;
			info.name = "senderPrincipal";
			info.namespace ="";
		}
		if (i ==(count+2)) {
			info.type = REMprincipalAccountSpecifier.class;
			info.name = "topupAccountSpecifier";
			info.namespace ="";
		}
		if (i ==(count+3)) {
			info.type = REMamount.class;
			info.name = "topupAmount";
			info.namespace ="";
		}
		if (i ==(count+4)) {
			info.type = REMprincipal.class;
			info.name = "topupPrincipal";
			info.namespace ="";
		}				
		// Called after the checks above; the base only writes info for indexes 0 to 2, so nothing
		// set here is replaced.
		super.getPropertyInfo(i, hashtable, info);
	}

	@Override
	public void setProperty(int i, Object o) {
	}

}

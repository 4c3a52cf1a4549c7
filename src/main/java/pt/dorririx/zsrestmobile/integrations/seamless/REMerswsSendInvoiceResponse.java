/*
 * Reads a send-invoice reply, adding the invoice QR code content and the invoice reference to the
 * common result fields. The constructor reads both as text after the base class has parsed its
 * part. The property methods place them at indexes 3 and 4, after the base's three, for five
 * properties in all.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMerswsSendInvoiceResponse extends REMerswsResponse implements KvmSerializable {
	/**Content of the invoice QR code */
	public String  invoiceQRCode;
	/**unique identifier for document */
	public String invoiceReference;

	public REMerswsSendInvoiceResponse() {
	}

	public REMerswsSendInvoiceResponse(Object soapObject, REMExtendedSoapSerializationEnvelope envelope) {
		super(soapObject, envelope);

		if (soapObject != null) {
			SoapObject soapObj = (SoapObject) soapObject;

			if (soapObj.hasProperty("invoiceQRCode")) {
				Object obj = soapObj.getProperty("invoiceQRCode");
				// Same rule for both fields: an exact SoapPrimitive gives its text, a String is
				// used directly, and other values leave the field null.
				if ((obj != null)&&(obj.getClass().equals(SoapPrimitive.class))) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						invoiceQRCode = primitive.toString();;
					}
				} else if (obj!= null && obj instanceof String){
					invoiceQRCode = (String) obj;
				}
			}

			if (soapObj.hasProperty("invoiceReference")) {
				Object obj = soapObj.getProperty("invoiceReference");
				if ((obj != null)&&(obj.getClass().equals(SoapPrimitive.class))) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						invoiceReference = primitive.toString();;
					}
				} else if (obj!= null && obj instanceof String){
					invoiceReference = (String) obj;
				}
			}
		}
	}

	@Override
	public Object getProperty(int i) {
		int count =super.getPropertyCount(); 
		// count is 3, so index 3 is invoiceQRCode and 4 is invoiceReference; missing values become
		// NullSkip.
		if (i ==count) {
			return ((invoiceQRCode != null) ? invoiceQRCode : SoapPrimitive.NullSkip);
		}
		if (i ==count+1) {
			return ((invoiceReference != null) ? invoiceReference : SoapPrimitive.NullSkip);
		}

		return super.getProperty(i);

	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount()+2;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		int count =super.getPropertyCount(); 
		if (i ==count) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "invoiceQRCode";
			info.namespace ="";
		}
		// The pre-increment moves count to 4 for this test; count is not read afterwards, so the
		// change has no further effect.
		if (i == ++count) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "invoiceReference";
			info.namespace ="";
		}
		// The base only sets info for indexes 0 to 2, so it does not overwrite these two entries.
		super.getPropertyInfo(i, hashtable, info);

	}

	@Override
	public void setProperty(int i, Object o) {
	}

}

/*
 * Reads the terminal registration reply. The base constructor takes the common result fields, then
 * terminalId is read as text. The KvmSerializable methods expose terminalId as the one property
 * after the base ones: index 3, four properties in all.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/*
 * Response do pedido de registo terminal
 * 
 */
public class REMerswsRegisterTerminalResponse extends REMerswsResponse implements KvmSerializable {
	/*
	 *  Identificador do terminal
	 *  
	 * */
	public String terminalId;

	public REMerswsRegisterTerminalResponse() {
	}

	public REMerswsRegisterTerminalResponse(Object soapObject, REMExtendedSoapSerializationEnvelope envelope) {
		super(soapObject, envelope);

		if (soapObject != null) {
			SoapObject soapObj = (SoapObject) soapObject;

			if (soapObj.hasProperty("terminalId")) {
				Object obj = soapObj.getProperty("terminalId");
				// An exact SoapPrimitive gives its text, a String is used as is, and anything else
				// leaves terminalId null.
				if ((obj != null)&&(obj.getClass().equals(SoapPrimitive.class))) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						terminalId = primitive.toString();;
					}
				} else if (obj!= null && obj instanceof String){
					terminalId = (String) obj;
				}

			}
		}
	}

	@Override
	public Object getProperty(int i) {
		int count1 = super.getPropertyCount();
		if (i ==count1) {
			// NullSkip takes the place of a missing id so the element can be left out rather than
			// written as null.
			return ((terminalId != null) ? terminalId : SoapPrimitive.NullSkip);
		}
		return super.getProperty(i);

	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount()+1;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		int count1 = super.getPropertyCount();
		if (i ==count1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "terminalId";
			info.namespace ="";
		}
		// The base call only touches indexes 0 to 2, so the terminalId info set above survives.
		super.getPropertyInfo(i, hashtable, info);
	}

	@Override
	public void setProperty(int i, Object o) {
	}

}

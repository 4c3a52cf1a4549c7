/*
 * Holds the customer tokens of a payment-status response as a Vector that also acts as a ksoap2
 * KvmSerializable. The (Object, envelope) constructor walks the SOAP element's children and
 * converts each complex child to a REMcustomerToken through the envelope's get method. For
 * writing, the list's size is the property count, each index returns that element, and every
 * element is described the same way.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class REMerswsPaymentStatusResponse_customerTokens extends Vector<REMcustomerToken> implements KvmSerializable {

	private static final long serialVersionUID = -932523022672403441L;

	public REMerswsPaymentStatusResponse_customerTokens() {

	}
	public REMerswsPaymentStatusResponse_customerTokens(Object obj,REMExtendedSoapSerializationEnvelope ese) {

		if (obj == null)
			return;

		SoapObject soap1 = (SoapObject) obj;
		int propertyCount = soap1.getPropertyCount();

		// Only children that are AttributeContainers become tokens. Null and plain text children
		// are skipped, so three children with one text node give a list of two.
		for (int i = 0; i < propertyCount; i++) {
			Object property = soap1.getProperty(i);
			if (property != null) {
				if (property instanceof AttributeContainer) {
					// The child is fetched again by index rather than reusing property, and
					// ese.get's result is added as is.
					REMcustomerToken fp = (REMcustomerToken)ese.get( (AttributeContainer) soap1.getProperty(i) , REMcustomerToken.class);
					add(fp);
				}
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		return get(index);
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	/**
	 * The index is ignored, so every element is written as a "token" element of type
	 * REMcustomerToken.
	 */
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
		info.name = "token";
		info.type = REMcustomerToken.class;
		info.namespace="";
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}

/*
 * Holds the fields common to every reply in this package, read from a ksoap2 SoapObject in the
 * constructor: ersReference, resultCode and resultDescription. Subclasses call this constructor
 * first and then append their own properties at indexes starting at this class's
 * getPropertyCount(). The fixed layout 0, 1, 2 here is therefore the base of all their index
 * arithmetic.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMerswsResponse extends AttributeContainer  implements KvmSerializable {
	/*"Identificador de referência gerado pela ERS"*/
	public String ersReference;
	/* "Código de resposta à requisição"*/
	public Integer  resultCode=0;
	/* Descrição do resultado */
	public String resultDescription;

	public REMerswsResponse() {
	}

	/**
	 * A null soapObject leaves every field at its default; a non-null one must be a SoapObject or
	 * the cast throws ClassCastException.
	 */
	public REMerswsResponse(Object soapObject, REMExtendedSoapSerializationEnvelope envelope) {
		if (soapObject != null) {
			SoapObject soapObj = (SoapObject) soapObject;
			if (soapObj.hasProperty("ersReference")) {
				Object obj = soapObj.getProperty("ersReference");
				if (obj != null) {
					// getClass().equals matches SoapPrimitive exactly, not subclasses; a String is
					// taken directly and any other type is ignored.
					if (obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive = (SoapPrimitive) obj;
						if (primitive.toString() != null) {
							ersReference = primitive.toString();;
						}
					} else if (obj instanceof String){
						ersReference = (String) obj;
					}

				}
			}
			if (soapObj.hasProperty("resultCode")) {
				Object obj = soapObj.getProperty("resultCode");
				if (obj != null) {
					if (obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive = (SoapPrimitive) obj;
						if (primitive.toString() != null) {
							// The primitive's text must be a decimal integer, e.g. "0" gives 0;
							// non-numeric text makes Integer.parseInt throw NumberFormatException
							// out of the constructor.
							resultCode = Integer.parseInt(primitive.toString());
						}
					} else if (obj instanceof Integer){
						resultCode = (Integer) obj;
					}

				}
			}
			if (soapObj.hasProperty("resultDescription")) {
				Object obj = soapObj.getProperty("resultDescription");
				if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						resultDescription = primitive.toString();;
					}
				} else if (obj instanceof String){
					resultDescription = (String) obj;
				}

			}
		}
	}

	@Override
	public Object getProperty(int i) {
		switch (i) {
		case 0:
			return ((ersReference != null) ? ersReference : SoapPrimitive.NullSkip);
		case 1:
			// Needs no NullSkip fallback here because resultCode starts at 0 rather than null.
			return resultCode;
		case 2:
			return ((resultDescription!= null) ? resultDescription : SoapPrimitive.NullSkip);
		}
		// Any index outside 0 to 2 gives null; subclasses answer their own indexes before
		// delegating here.
		return  null;

	}

	@Override
	public int getPropertyCount() {
		// Subclasses add to this value, so changing it shifts all of their indexes.
		return 3;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		if (i == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ersReference";
			info.namespace ="";
		}
		if (i == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "resultCode";
			info.namespace ="";
		}
		if (i == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultDescription";
			info.namespace ="";
		}
	}

	@Override
	public void setProperty(int i, Object o) {
	}

}

/*
 * Maps a SOAP amount element holding two text fields, currency and value, to and from ksoap2's
 * index-based KvmSerializable protocol. Reading happens only in the (Object, envelope)
 * constructor, which copies whichever of the two properties is present. Writing goes through
 * getPropertyCount, getProperty and getPropertyInfo, which must agree on the order: index 0 is
 * currency and index 1 is value. setProperty ignores its arguments.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMamount extends AttributeContainer implements KvmSerializable {
	
	public REMamount() {		
	}
	
	
	public String currency;
	public String value;
	
	/**
	 * A null obj returns at once and leaves both fields null. A property is taken when its class
	 * is exactly SoapPrimitive, or when it is a String. Any other type leaves the field null. The
	 * envelope parameter is not used for these two plain fields.
	 */
	public REMamount(Object obj,REMExtendedSoapSerializationEnvelope ese) {
		
		if (obj == null)
			return;
		
		AttributeContainer container = (AttributeContainer) obj;
		SoapObject soap1 = (SoapObject)container;
		
		if(soap1.hasProperty("currency"))
		{
			Object property =soap1.getProperty("currency");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.currency = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.currency =(String)property;
				}
			}
		}
		if(soap1.hasProperty("value"))
		{
			Object property =soap1.getProperty("value");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.value = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.value =(String)property;
				}
			}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		
		// A null field is returned as SoapPrimitive.NullSkip, so the serializer leaves that
		// element out rather than writing an empty one. Indexes past 1 return null.
		if(index == 0) {
			if(this.currency != null) {
				return currency;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		
		if(index == 1) {
			if(this.value != null) {
				return value.toString();
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {

		// The names and types here must stay paired with getProperty's indexes. Otherwise a value
		// would be written under the other element's name.
		if(index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "currency";
			info.namespace = "";
		}
		if(index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "value";
			info.namespace = "";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}

/*
 * Maps a SOAP customer-token element (description, id, numeric status and value) to and from
 * ksoap2's KvmSerializable protocol. The (Object, envelope) constructor copies each property that
 * is present. Text fields are taken from a SoapPrimitive or a String, and status is parsed as an
 * int. For writing, getProperty and getPropertyInfo use the same four indexes, 0 to 3, matching
 * getPropertyCount. setProperty does nothing.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMcustomerToken extends AttributeContainer implements KvmSerializable {
	
	public REMcustomerToken() {		
	}
	
	
	public String description;
	public String id;
	/**
	 * Defaults to 0, so a token without a status element reports status 0 rather than null.
	 */
	public Integer status=0;
	public String value;
	
	/**
	 * A null obj leaves all fields at their defaults. obj must be a SoapObject, or the cast throws
	 * ClassCastException.
	 */
	public REMcustomerToken(Object obj,REMExtendedSoapSerializationEnvelope ese) {
		
		if (obj == null)
			return;
		
		AttributeContainer container = (AttributeContainer) obj;
		SoapObject soap1 = (SoapObject)container;
		
		if(soap1.hasProperty("description"))
		{
			Object property =soap1.getProperty("description");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.description = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.description =(String)property;
				}
			}
		}
		if(soap1.hasProperty("id"))
		{
			Object property =soap1.getProperty("id");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.id = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.id =(String)property;
				}
			}
		}
		// A SoapPrimitive's text is parsed with Integer.parseInt, so "2" gives 2. Text such as ""
		// or "2.0" throws NumberFormatException out of the constructor. An Integer value is used
		// directly. Any other type keeps the default 0.
		if(soap1.hasProperty("status"))
		{
			Object property =soap1.getProperty("status");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.status = Integer.parseInt (primitive.toString());
					}
				}
				else if(property instanceof Integer) {
					this.status =(Integer)property;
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
	
	/**
	 * Text fields that are null become NullSkip and are left out. Indexes past 3 return null.
	 */
	@Override
	public Object getProperty(int index) {
		
		if(index == 0) {
			if(this.description != null) {
				return description;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		
		if(index == 1) {
			if(this.id != null) {
				return id;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		
		// Status has no NullSkip branch, so it is always written, including its default 0.
		if(index == 2) {
			return this.status;
		}
		
		if(index == 3) {
			if(this.value != null) {
				return value;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	/**
	 * Each index's name and type must line up with getProperty. Status is declared INTEGER_CLASS
	 * so it is written as a number.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {

		if(index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			info.namespace = "";
		}
		if(index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "id";
			info.namespace = "";
		}
		if(index == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "status";
			info.namespace = "";
		}
		if(index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "value";
			info.namespace = "";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}

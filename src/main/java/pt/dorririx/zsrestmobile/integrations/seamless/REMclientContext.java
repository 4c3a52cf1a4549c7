/*
 * Maps a SOAP client-context element (channel, comment, id, reference, timeout, initiator
 * principal and password) to and from ksoap2's KvmSerializable protocol. The (Object, envelope)
 * constructor reads each property that is present. Text fields are copied directly, the timeout is
 * parsed as a number, and the nested principal is handed to the envelope's get method. For
 * writing, getProperty and getPropertyInfo share a fixed order of indexes 0 to 6, and
 * getPropertyCount reports 7 to match. setProperty ignores writes, so the constructor is the only
 * way a response fills this object.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMclientContext extends AttributeContainer implements KvmSerializable {
	
	
	public REMclientContext() {		
	}
	
	public String channel;
	public String clientComment;
	public String clientId;
	public String clientReference;
	/**
	 * Defaults to 0 and stays 0 when the element is absent or has an unexpected type. getProperty
	 * returns it without a NullSkip check, so it is written even when never set.
	 */
	public Long clientRequestTimeout =0L;
	public REMprincipalId initiatorPrincipalId;
	public String password;
	
	/**
	 * A null obj returns early, leaving every field at its default. obj must be a SoapObject, or
	 * the cast below throws ClassCastException.
	 */
	public REMclientContext(Object obj,REMExtendedSoapSerializationEnvelope ese) {
		
		if (obj == null)
			return;
		
		AttributeContainer container = (AttributeContainer) obj;
		SoapObject soap1 = (SoapObject)container;
		
		if(soap1.hasProperty("channel"))
		{
			Object property =soap1.getProperty("channel");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.channel = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.channel =(String)property;
				}
			}
		}
		if(soap1.hasProperty("clientComment"))
		{
			Object property =soap1.getProperty("clientComment");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.clientComment = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.clientComment =(String)property;
				}
			}
		}
		if(soap1.hasProperty("clientId"))
		{
			Object property =soap1.getProperty("clientId");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.clientId = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.clientId =(String)property;
				}
			}
		}
		if(soap1.hasProperty("clientReference"))
		{
			Object property =soap1.getProperty("clientReference");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.clientReference = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.clientReference =(String)property;
				}
			}
		}
		// A SoapPrimitive's text goes through the Long constructor, so "30000" becomes 30000L.
		// Non-numeric text throws NumberFormatException out of this constructor. A value that is
		// already a Long is taken as is.
		if(soap1.hasProperty("clientRequestTimeout"))
		{
			Object property =soap1.getProperty("clientRequestTimeout");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.clientRequestTimeout = new Long(primitive.toString());
					}
				}
				else if(property instanceof Long) {
					this.clientRequestTimeout =(Long)property;
				}
			}
		}
		// The nested principal is not converted here. The raw property and the target class go to
		// ese.get, and its result is cast to REMprincipalId, with no local null or type check
		// before the cast.
		if(soap1.hasProperty("initiatorPrincipalId"))
		{
			this.initiatorPrincipalId  = (REMprincipalId)ese.get( soap1.getProperty("initiatorPrincipalId") , REMprincipalId.class);
		}
		if(soap1.hasProperty("password"))
		{
			Object property =soap1.getProperty("password");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.password = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.password =(String)property;
				}
			}
		}
	}
	
	/**
	 * Index order must match getPropertyInfo. Null text fields and a null principal become
	 * NullSkip so that they are omitted. Any index above 6 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		
		if(index == 0) {
			if(this.channel != null) {
				return channel;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		if(index == 1) {
			if(this.clientComment != null) {
				return clientComment;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		if(index == 2) {
			if(this.clientId != null) {
				return clientId;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		if(index == 3) {
			if(this.clientReference != null) {
				return clientReference;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		// Returned directly, so the default 0 is serialized when no timeout was read.
		if(index == 4) {
			return this.clientRequestTimeout;
		}
		if(index == 5) {
			if (this.initiatorPrincipalId != null ) {
				return this.initiatorPrincipalId;
			}
			else {
				return SoapPrimitive.NullSkip;
			}
		}
		if(index == 6) {
			if(this.password != null) {
				return password;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {

		if(index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "channel";
			info.namespace = "";
		}
		if(index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clientComment";
			info.namespace = "";
		}
		if(index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clientId";
			info.namespace = "";
		}
		if(index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clientReference";
			info.namespace = "";
		}
		if(index == 4) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "clientRequestTimeout";
			info.namespace = "";
		}
		// A class type rather than a primitive type tells the serializer to write this entry as a
		// nested object using REMprincipalId's own properties.
		if(index == 5) {
			info.type = REMprincipalId.class;
			info.name = "initiatorPrincipalId";
			info.namespace = "";
		}
		
		if(index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "password";
			info.namespace = "";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}

/*
 * Extends REMerswsResponse with one text property, transactionPeriodId, appended after the
 * parent's properties. The constructor calls the parent's constructor and then copies the id from
 * a SoapPrimitive or String child. For writing, the id's index is the parent's property count, and
 * every other index is delegated to the parent. setProperty ignores writes.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMerswsMarkTransactionPeriodResponse extends REMerswsResponse implements KvmSerializable {
	
	public String transactionPeriodId;
	
	public REMerswsMarkTransactionPeriodResponse() {		
	}

	/**
	 * The parent constructor reads the shared response fields first. Then a null obj returns here
	 * with the id still null. Non-null obj must be a SoapObject for the cast.
	 */
	public REMerswsMarkTransactionPeriodResponse(Object obj,REMExtendedSoapSerializationEnvelope ese) {
		super(obj,ese);
		
		if (obj == null)
			return;
		
		AttributeContainer container = (AttributeContainer) obj;
		SoapObject soap1 = (SoapObject)container;

		// Only an exact SoapPrimitive or a String is accepted. Any other type leaves the id null.
		if(soap1.hasProperty("transactionPeriodId"))
		{
			Object property =soap1.getProperty("transactionPeriodId");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						this.transactionPeriodId = primitive.toString();
					}
				}
				else if(property instanceof String) {
					this.transactionPeriodId =(String)property;
				}
			}
		}
		
	}
	
	@Override
	public Object getProperty(int index) {
		
		// With N parent properties the id is index N. For example, N = 3 puts it at 3, and
		// getPropertyCount returns 4. A null id becomes NullSkip and is omitted.
		int superIdx = super.getPropertyCount();
		if(index == superIdx) {
			if(this.transactionPeriodId != null) {
				return transactionPeriodId;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}

		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount()+1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {

		int superIdx = super.getPropertyCount();
		if(index == superIdx) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "transactionPeriodId";
			info.namespace = "";
		}
		
		// This call also runs for index N. The parent is expected to leave info alone for indexes
		// beyond its range, or it would overwrite the name and type set above.
		super.getPropertyInfo(index, hashtable, info);
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}

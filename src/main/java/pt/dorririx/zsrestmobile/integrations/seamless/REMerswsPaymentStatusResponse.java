/*
 * Extends REMerswsResponse with four payment-status properties appended after the parent's:
 * status, receipt, customerTokens and version. The constructor lets the parent read first. It then
 * converts status text with REMEnums.invoiceStatus.fromString, hands receipt to the envelope's get
 * method, builds the token list through its own collection class, and parses version as an int.
 * The index methods place the four at offsets 0 to 3 past super.getPropertyCount() and delegate
 * all other indexes to the parent.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMerswsPaymentStatusResponse extends REMerswsResponse implements KvmSerializable {
	
	public REMEnums.invoiceStatus status;
	public REMreceipt receipt;
	/**
	 * Starts as an empty list, so without a customerTokens element the response still holds a
	 * non-null, empty list.
	 */
	public REMerswsPaymentStatusResponse_customerTokens customerTokens = new REMerswsPaymentStatusResponse_customerTokens();
	/**
	 * Defaults to 0 and is returned by getProperty without a NullSkip check, so it is always
	 * written.
	 */
	public Integer version =0;

	public REMerswsPaymentStatusResponse() {		
	}

	public REMerswsPaymentStatusResponse(Object obj,REMExtendedSoapSerializationEnvelope ese) {
		super(obj,ese);
		
		if (obj == null)
			return;
		
		AttributeContainer container = (AttributeContainer) obj;
		SoapObject soap1 = (SoapObject)container;

		if(soap1.hasProperty("status"))
		{
			Object property =soap1.getProperty("status");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						// The enum comes from fromString on the element's text, while an enum
						// instance is taken directly. Any other type leaves status null.
						this.status =REMEnums.invoiceStatus.fromString(  primitive.toString());
					}
				}
				else if(property instanceof REMEnums.invoiceStatus) {
					this.status =(REMEnums.invoiceStatus)property;
				}
			}
		}

		if(soap1.hasProperty("receipt"))
		{
			this.receipt  = (REMreceipt)ese.get( soap1.getProperty("receipt") , REMreceipt.class);
		}

		if(soap1.hasProperty("customerTokens"))
		{
			Object property =soap1.getProperty("customerTokens");
			// The list is rebuilt from the property even when it is null. The collection's
			// constructor returns early on null, so the result is an empty list.
			customerTokens = new REMerswsPaymentStatusResponse_customerTokens(property,ese);
		}

		if(soap1.hasProperty("version"))
		{
			Object property =soap1.getProperty("version");
			if (property!=null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) property;
					if(primitive.toString() != null) {
						// "5" parses to 5. Non-numeric text throws NumberFormatException out of
						// the constructor.
						this.version = Integer.parseInt (primitive.toString());
					}
				}
				else if(property instanceof Integer) {
					this.version =(Integer)property;
				}
			}
		}
	}

	@Override
	public Object getProperty(int index) {

		// With N parent properties: status is N, receipt N+1, customerTokens N+2 and version N+3.
		// For N = 3 that gives 3 to 6, and getPropertyCount returns 7.
		int superIdx = super.getPropertyCount();
		if(index == superIdx) {
			if(this.status != null) {
				// Status is written as its toString text, matching the STRING_CLASS declared in
				// getPropertyInfo.
				return status.toString();
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		if(index == superIdx+1) {
			if(this.receipt != null) {
				return receipt;
			}else{
				return SoapPrimitive.NullSkip;
			}
		}
		if(index == superIdx+2) {
			if (this.customerTokens != null)
				return customerTokens;
			else
				return SoapPrimitive.NullSkip;
		}
		if(index == superIdx+3) {
			return this.version;
		}

		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount()+4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {

		int superIdx = super.getPropertyCount();
		if(index == superIdx) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "status";
			info.namespace = "";
		}
		if(index == superIdx+1) {
			info.type = REMreceipt.class;
			info.name = "receipt";
			info.namespace = "";
		}
		if(index == superIdx+2) {
			// VECTOR_CLASS makes the serializer walk the list's own getProperty and
			// getPropertyInfo, which describe each element as "token".
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "customerTokens";
			info.namespace = "";
		}
		if(index == superIdx+3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "version";
			info.namespace = "";
		}

		// Called for all indexes, including the four set above. The parent must leave info
		// unchanged for indexes beyond its own count.
		super.getPropertyInfo(index, hashtable, info);
	}

	@Override
	public void setProperty(int index, Object value) {

	}
}

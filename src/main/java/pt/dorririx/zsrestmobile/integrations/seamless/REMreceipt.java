/*
 * Carries one payment record through ksoap2. The two-argument constructor reads named properties
 * of an incoming SoapObject into the public fields, and the serializer reads them back out by
 * index through getPropertyCount, getPropertyInfo and getProperty. Seven fields are text or a
 * date. The eighth, invoice, is a nested REMinvoice, and the constructor hands it to the supplied
 * envelope for conversion. getProperty and getPropertyInfo share the index order 0 to 7, so both
 * methods and the count of 8 must change together.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMreceipt extends AttributeContainer implements KvmSerializable {
	public String terminalId;
	public Date paymentDate;
	public String clientInvoiceId;
	public String invoiceReference;
	public String paymentReference;
	public String payerTerminalId;
	public String receiverName;
	public REMinvoice invoice;

	public REMreceipt() {
	}

	/**
	 * Fills the fields from a parsed SOAP response. A null argument leaves every field null, and
	 * an argument that is not a SoapObject throws ClassCastException at the cast. A property that
	 * is absent or null leaves its field unchanged, which for a new instance means null.
	 */
	public REMreceipt(Object soapObject, REMExtendedSoapSerializationEnvelope __envelope) {
		if (soapObject == null)
			return;
		SoapObject __object = (SoapObject) soapObject;
		if (__object.hasProperty("terminalId")) {
			Object obj = __object.getProperty("terminalId");
			if (obj != null) {
				// The exact-class test means a subclass of SoapPrimitive takes neither branch. Any
				// value that is neither a SoapPrimitive nor a String is ignored.
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.terminalId = primitive.toString();
					}
				}
				else if (obj instanceof String){
					this.terminalId = (String)obj;
				}
			}
		}
		if (__object.hasProperty("paymentDate")) {
			Object obj = __object.getProperty("paymentDate");
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// A primitive value arrives as text and is converted by
						// REMHelper.ConvertFromWebService. A value already materialised as a Date
						// is taken as it is.
						this.paymentDate = REMHelper.ConvertFromWebService(primitive.toString());
					}
				}
				else if (obj instanceof Date){
					this.paymentDate = (Date)obj;
				}
			}
		}
		if (__object.hasProperty("clientInvoiceId")) {
			Object obj = __object.getProperty("clientInvoiceId");
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.clientInvoiceId = primitive.toString();
					}
				}
				else if (obj instanceof String){
					this.clientInvoiceId = (String)obj;
				}
			}
		}
		if (__object.hasProperty("invoiceReference")) {
			Object obj = __object.getProperty("invoiceReference");
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.invoiceReference = primitive.toString();
					}
				}
				else if (obj instanceof String){
					this.invoiceReference = (String)obj;
				}
			}
		}
		if (__object.hasProperty("paymentReference")) {
			Object obj = __object.getProperty("paymentReference");
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.paymentReference = primitive.toString();
					}
				}
				else if (obj instanceof String){
					this.paymentReference = (String)obj;
				}
			}
		}
		if (__object.hasProperty("payerTerminalId")) {
			Object obj = __object.getProperty("payerTerminalId");
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.payerTerminalId = primitive.toString();
					}
				}
				else if (obj instanceof String){
					this.payerTerminalId = (String)obj;
				}
			}
		}
		if (__object.hasProperty("receiverName")) {
			Object obj = __object.getProperty("receiverName");
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.receiverName = primitive.toString();
					}
				}
				else if (obj instanceof String){
					this.receiverName = (String)obj;
				}
			}
		}
		if (__object.hasProperty("invoice")) {
			// Unlike the scalar fields, the nested invoice is passed to the envelope together with
			// the REMinvoice class, so its own properties are read through that type. This call
			// runs whenever the property exists.
			this.invoice = (REMinvoice) __envelope.get(__object.getProperty("invoice"), REMinvoice.class);
		}
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
            if (this.terminalId != null) {
            	return this.terminalId;
            } else {
            	return SoapPrimitive.NullSkip;
            }
		}
		if (index == 1) {
            if (this.paymentDate != null) {
            	return this.paymentDate;
            } else {
            	return SoapPrimitive.NullSkip;
            }
		}
		if (index == 2) {
            if (this.clientInvoiceId != null) {
            	return this.clientInvoiceId;
            } else {
            	return SoapPrimitive.NullSkip;
            }
		}
		if (index == 3) {
            if (this.invoiceReference != null) {
            	return this.invoiceReference;
            } else {
            	return SoapPrimitive.NullSkip;
            }
		}
		if (index == 4) {
            if (this.paymentReference != null) {
            	return this.paymentReference;
            } else {
            	return SoapPrimitive.NullSkip;
            }
		}
		if (index == 5) {
            if (this.payerTerminalId != null) {
            	return this.payerTerminalId;
            } else {
            	return SoapPrimitive.NullSkip;
            }
		}
		if (index == 6) {
            if (this.receiverName != null) {
            	return this.receiverName;
            } else {
            	return SoapPrimitive.NullSkip;
            }
		}
		if (index == 7) {
            if (this.invoice != null) {
            	return this.invoice;
            } else {
            	return SoapPrimitive.NullSkip;
            }
		}
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "terminalId";
			info.namespace = "";
		}

		if (index == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "paymentDate";
			info.namespace = "";
		}

		if (index == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clientInvoiceId";
			info.namespace = "";
		}

		if (index == 3){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "invoiceReference";
			info.namespace = "";
		}

		if (index == 4){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "paymentReference";
			info.namespace = "";
		}

		if (index == 5){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "payerTerminalId";
			info.namespace = "";
		}

		if (index == 6){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "receiverName";
			info.namespace = "";
		}

		if (index == 7){
			// Index 7 is declared as REMinvoice, so the nested object is written as its own
			// element with its own properties.
			info.type = REMinvoice.class;
			info.name = "invoice";
			info.namespace = "";
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of positions handled by getProperty and getPropertyInfo, because
		// the serializer walks indices 0 through 7 from this count.
		return 8;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setProperty(int index, Object value) {
	}
}

/*
 * Customises ksoap2 SOAP serialization for the service's external interface namespace. A static
 * table maps each "namespace^^localName" key to a REM class. The table is used in both directions.
 * When writing, it supplies the xsi:type name for an outgoing object. When reading, get uses it to
 * choose which class to build from a parsed SoapObject. GetSoapObject and GetHeader turn raw kdom
 * elements, such as headers or fault details, into ksoap2 objects by serializing them and parsing
 * them again.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class REMExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {
	private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";
	private static final String TYPE_LABEL = "type";
	protected static final int QNAME_NAMESPACE = 0;
	/**
	 * Keys join the namespace and the local element name with "^^". writeProperty splits on that
	 * marker and get builds keys the same way, so both must keep this format. Every mapped class
	 * needs a public (Object, REMExtendedSoapSerializationEnvelope) constructor for get to build
	 * it.
	 */
	static HashMap<String, Class> classNames = new HashMap<String, Class>();
	static {
		classNames.put("http://external.interfaces.ers.seamless.com/^^clientContext", REMclientContext.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^principalId", REMprincipalId.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^invoice", REMinvoice.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^paymentInvoiceRow", REMpaymentInvoiceRow.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^amount", REMamount.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsResponse", REMerswsResponse.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^parameterMap", REMparameterMap.class);		
		classNames.put("http://external.interfaces.ers.seamless.com/^^parameter", REMparameter.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsMarkTransactionPeriodResponse", REMerswsMarkTransactionPeriodResponse.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsRegisterTerminalResponse", REMerswsRegisterTerminalResponse.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsExecuteReportResponse", REMerswsExecuteReportResponse.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^report", REMreport.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsPrincipalInformationResponse", REMerswsPrincipalInformationResponse.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^principal", REMprincipal.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^principalAccount", REMprincipalAccount.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^principalAccountSpecifier", REMprincipalAccountSpecifier.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^receiptDocument", REMreceiptDocument.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsPaymentStatusResponse", REMerswsPaymentStatusResponse.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^receipt", REMreceipt.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^customerToken", REMcustomerToken.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^principalPurchaseProductSpecifier", REMprincipalPurchaseProductSpecifier.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsPurchaseResponse", REMerswsPurchaseResponse.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsSendInvoiceResponse", REMerswsSendInvoiceResponse.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsTopupResponse", REMerswsTopupResponse.class);
		classNames.put("http://external.interfaces.ers.seamless.com/^^erswsTransferResponse", REMerswsTransferResponse.class);
	}

	public REMExtendedSoapSerializationEnvelope()
	{
		this(SoapSerializationEnvelope.VER11);
	}

	public REMExtendedSoapSerializationEnvelope(int envelopeVersion)
	{
		super(envelopeVersion);

		// With implicit types on, writeProperty emits xsi:type only when the runtime class differs
		// from the declared property type.
		implicitTypes = true;
		setAddAdornments(false);
		 
		// Registers the GUID, Date and float marshals, so these types are read and written as
		// simple text values.
		new REMMarshalGuid().register(this);
		new REMMarshalDate().register(this);
		new MarshalFloat().register(this);
	}


	/**
	 * Override for multiRef handling. 
	 */
	@Override
	protected void writeProperty(XmlSerializer writer, Object obj,
			PropertyInfo type) throws IOException {
		// A null value becomes an xsi nil attribute: "nil" for SOAP 1.2 and later, "null" for
		// earlier versions.
		if (obj == null || obj == SoapPrimitive.NullNilElement) {
			writer.attribute(xsi, version >= SoapEnvelope.VER12 ? "nil" : "null", "true");
			return;
		}

		Object[] qName = getInfo(null, obj);
		// The base class handles multiRef properties, and values whose type info has its third
		// slot set, unchanged.
		if (type.multiRef || qName[2] != null) {
			super.writeProperty(writer, obj, type);
		} else {
			// Because && binds tighter than ||, a type attribute is written whenever implicit
			// types are off. Otherwise it is written only when the class differs from the declared
			// type, the value is not a Vector and the declared type is not String.
			if (!implicitTypes
					|| obj.getClass() != type.type
					&& !(obj instanceof Vector)
					&& !(type.type == PropertyInfo.STRING_CLASS)) {
				
				// Prefer the registered service type name over the Java class name
				String className = REMHelper.getKeyByValue(classNames, obj.getClass());
				// For a registered class, the key is split back into its parts. For example,
				// REMamount gives the service namespace and "amount", so the attribute becomes
				// "prefix:amount". Unregistered classes fall back to the property's namespace plus
				// the Java simple class name.
				if (className != null) {
					String[] pieces = className.split("\\^\\^");
					String prefix = writer.getPrefix(pieces[QNAME_NAMESPACE], true);
					writer.attribute(xsi, TYPE_LABEL, prefix + ":" + pieces[1]);
				} else {
					String prefix = writer.getPrefix(type.namespace, true);
					writer.attribute(xsi, TYPE_LABEL,
							prefix + ":" + obj.getClass().getSimpleName());
				}
			}
			writeElement(writer, obj, type, qName[3]);
		}
	}

	public SoapObject GetExceptionDetail(Element element) 
	{
		// Takes the first child of the fault detail element as the exception payload.
		return GetSoapObject(element.getElement(0));
	}

	/**
	 * The kdom element is written to a string and then parsed again with namespace processing.
	 * This lets ksoap2's readSerializable fill a SoapObject named after the element. nextTag
	 * positions the parser on the start tag first. Any failure prints the stack trace and returns
	 * null.
	 */
	public SoapObject GetSoapObject(Element element) {
		SoapObject result = null;
		try {
			XmlSerializer serializer = XmlPullParserFactory.newInstance()
					.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			element.write(serializer);
			serializer.flush();

			XmlPullParser parser = new KXmlParser();
			parser.setFeature(
					XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);

			parser.setInput(new StringReader(writer.toString()));
			parser.nextTag();
			result = new SoapObject(element.getNamespace(), element.getName());
			readSerializable(parser, result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}

	public Object GetHeader(Element element) {
		// A header whose first child is text becomes a SoapPrimitive; any other header is parsed
		// as a structured SoapObject.
		if (element.getText(0) != null) {
			return new SoapPrimitive(element.getNamespace(), element.getName(), element.getText(0));
		} else {
			return GetSoapObject(element);
		}
	}


	/**
	 * Builds a typed object through its (Object, envelope) constructor. A Vector is passed
	 * straight to returnType. For a SoapObject whose namespace and name are in the table, the
	 * mapped class replaces returnType, so the actual response element decides the type. A missing
	 * constructor or an error inside it prints the stack trace and yields null.
	 */
	public Object get(Object soap, Class<?> returnType) {
		if (soap == null) {
			return null;
		}
		
		try {
			if (soap instanceof Vector) {
				Constructor<?> ctor = returnType.getConstructor(Object.class, REMExtendedSoapSerializationEnvelope.class);
				return ctor.newInstance(soap, this);
			}
	
			if (soap instanceof SoapObject) {
				String classKey = String.format("%s^^%s", ((SoapObject)soap).getNamespace(), ((SoapObject)soap).getName());
				if (classNames.containsKey(classKey)) {
					returnType = classNames.get(classKey);
				}
			}
			Constructor<?> ctor = returnType.getConstructor(Object.class, REMExtendedSoapSerializationEnvelope.class);
			return ctor.newInstance(soap, this);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

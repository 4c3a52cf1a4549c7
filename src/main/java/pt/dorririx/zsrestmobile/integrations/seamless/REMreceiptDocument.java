/*
 * Holds a document of three text fields (a MIME type, data and a type) and converts it between a
 * ksoap2 SoapObject and public fields. The constructor reads the fields by name. getProperty,
 * getPropertyInfo and getPropertyCount expose them to the serializer by index 0 to 2, in the same
 * order.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMreceiptDocument extends AttributeContainer implements KvmSerializable {
    public String mimeType;
    public String receiptData;
    public String receiptType;

    public REMreceiptDocument() {
    }

    /**
     * A null argument leaves all three fields null, and a non-SoapObject argument throws
     * ClassCastException at the cast. A missing or null property leaves its field null.
     */
    public REMreceiptDocument(Object soapObject, REMExtendedSoapSerializationEnvelope __envelope) {
        if (soapObject == null)
            return;
        SoapObject __object = (SoapObject) soapObject;
        if (__object.hasProperty("mimeType")) {
            Object obj = __object.getProperty("mimeType");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.mimeType = primitive.toString();
                    }
                }
                else if (obj instanceof String){
                    this.mimeType = (String)obj;
                }
            }
        }
        if (__object.hasProperty("receiptData")) {
            Object obj = __object.getProperty("receiptData");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.receiptData = primitive.toString();
                    }
                }
                else {
                    this.receiptData = obj.toString();
                }
            }
        }
        if (__object.hasProperty("receiptType")) {
            Object obj = __object.getProperty("receiptType");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.receiptType = primitive.toString();
                    }
                }
                else if (obj instanceof String){
                    this.receiptType = (String)obj;
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        if (index == 0) {
            if (this.mimeType != null) {
                return this.mimeType;
            } else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (index == 1) {
            if (this.receiptData != null) {
                return this.receiptData;
            } else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (index == 2) {
            if (this.receiptType != null) {
                return this.receiptType;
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
            info.name = "mimeType";
            info.namespace = "";
        }

        if (index == 1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "receiptData";
            info.namespace = "";
        }

        if (index == 2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "receiptType";
            info.namespace = "";
        }
    }

    @Override
    public int getPropertyCount() {
        // Must match the three indices handled by getProperty and getPropertyInfo.
        return 3;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setProperty(int index, Object value) {
    }
}

/*
 * Holds a report made of four text fields (a title, a MIME type and two content fields) and moves
 * it between a ksoap2 SoapObject and public fields. The two-argument constructor reads each
 * property by name from a parsed response. The serializer reads the fields back through
 * getPropertyCount, getPropertyInfo and getProperty, using the shared index order 0 title, 1
 * mimeType, 2 content, 3 contentString.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMreport extends AttributeContainer implements KvmSerializable {
    public String title;
    public String mimeType;
    public String content;
    public String contentString;

    public REMreport() {
    }

    /**
     * A null argument leaves every field null, and a non-SoapObject argument throws
     * ClassCastException at the cast. An absent or null property leaves its field null.
     */
    public REMreport(Object soapObject, REMExtendedSoapSerializationEnvelope __envelope) {
        if (soapObject == null)
            return;
        SoapObject __object = (SoapObject) soapObject;
        if (__object.hasProperty("title")) {
            Object obj = __object.getProperty("title");
            if (obj != null) {
                // The exact-class comparison sends only plain SoapPrimitive values here. For
                // title, a value that is neither a SoapPrimitive nor a String is ignored.
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.title = primitive.toString();
                    }
                }
                else if (obj instanceof String){
                    this.title = (String)obj;
                }
            }
        }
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
        if (__object.hasProperty("content")) {
            Object obj = __object.getProperty("content");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.content = primitive.toString();
                    }
                }
                else {
                    this.content = obj.toString();
                }
            }
        }
        if (__object.hasProperty("contentString")) {
            Object obj = __object.getProperty("contentString");
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.contentString = primitive.toString();
                    }
                }
                else if (obj instanceof String){
                    this.contentString = (String)obj;
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        if (index == 0) {
            if (this.title != null) {
                return this.title;
            } else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (index == 1) {
            if (this.mimeType != null) {
                return this.mimeType;
            } else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (index == 2) {
            if (this.content != null) {
                return this.content;
            } else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (index == 3) {
            if (this.contentString != null) {
                return this.contentString;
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
            info.name = "title";
            info.namespace = "";
        }

        if (index == 1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "mimeType";
            info.namespace = "";
        }

        if (index == 2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "content";
            info.namespace = "";
        }

        if (index == 3){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "contentString";
            info.namespace = "";
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the four indices handled by getProperty and getPropertyInfo; a position
        // beyond this count is never serialized.
        return 4;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setProperty(int index, Object value) {
    }
}

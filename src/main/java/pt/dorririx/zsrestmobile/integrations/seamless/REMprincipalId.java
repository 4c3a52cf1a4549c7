/*
 * Carries the three text parts of a principal's identifier, id, type and userId, between a
 * SoapObject and fields. The parsing constructor copies each part it finds. getProperty,
 * getPropertyInfo and getPropertyCount present the parts for writing in the fixed order 0 id, 1
 * type, 2 userId. REMprincipal asks the envelope for this type when it reads its principalId
 * element.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMprincipalId extends AttributeContainer implements KvmSerializable {

    public String id;
    public String type;
    public String userId;

    // default constructor 
    public REMprincipalId() {}

    // constructor with parameters 
    public REMprincipalId(Object thisObject, REMExtendedSoapSerializationEnvelope env){

        // Null input leaves all three parts null; the cast rejects anything that is not a
        // SoapObject with ClassCastException.
        if (thisObject != null) {
            SoapObject soapObject = (SoapObject)thisObject;
            
            if (soapObject.hasProperty("id")) {
                Object associate = soapObject.getProperty("id");
                if (associate != null){
                    // Exact class test, so only a plain SoapPrimitive or a String sets the value;
                    // for example a primitive holding "abc" sets id to "abc", while a primitive
                    // with null text leaves id null.
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            id = j.toString();
                    } else if ( associate instanceof String  ) {
                        id = (String) associate;
                    }
                }
            }

            // type and userId repeat the same rule, each independent of the others, so any subset
            // of the three parts may be present.
            if (soapObject.hasProperty("type")) {
                Object associate = soapObject.getProperty("type");
                if (associate != null){
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            type = j.toString();
                    } else if ( associate instanceof String  ) {
                        type = (String) associate;
                    }
                }
            }

            if (soapObject.hasProperty("userId")) {
                Object associate = soapObject.getProperty("userId");
                if (associate != null){
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            userId = j.toString();
                    } else if ( associate instanceof String  ) {
                        userId = (String) associate;
                    }
                }
            }
        }
    }
    
    // getProperty method 

    public Object getProperty (int index)
    {
        // An absent part returns NullSkip so the writer omits that element; for example an
        // identifier with only userId set yields NullSkip at indexes 0 and 1.
        if (index == 0) {
            if (id == null) {
                return SoapPrimitive.NullSkip;
            } else
                return id;
        }
        if (index == 1) {
            if (type == null) {
                return SoapPrimitive.NullSkip;
            }
            else
                return type;
        }
        if (index == 2) {
            if (userId == null) {
                return SoapPrimitive.NullSkip;
            } else
                return userId;
        }
        // Any index other than 0, 1 or 2 returns null.
        return null;
    }

    // getPropertyCount method

    public int getPropertyCount() {
        // Kept equal to the three indexes above; adding a part means changing all three index
        // methods together.
        return 3;
    }

    // getPropertyInfo method to establish the properties by name 

    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // Out-of-range indexes leave info as passed in.
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "id";
            info.namespace = "";
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "type";
            info.namespace = "";
        }
        if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "userId";
            info.namespace = "";
        }
    }

    // setProperty method (no-op)

    public void setProperty (int index, Object value)
    {
    }
}

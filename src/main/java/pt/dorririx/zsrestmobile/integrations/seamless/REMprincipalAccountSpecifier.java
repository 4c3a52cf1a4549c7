/*
 * Holds the pair of text keys that pick out an account, accountId and accountTypeId, and moves
 * them between a SoapObject and fields. The parsing constructor copies each key when it is
 * present. The index methods expose the keys for writing as 0 accountId and 1 accountTypeId, an
 * order all three index methods must share.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMprincipalAccountSpecifier extends AttributeContainer implements KvmSerializable {
    
    public String accountId;
    public String accountTypeId;

    //  constructor

    public REMprincipalAccountSpecifier() {}

    //  constructor with parameters

    public REMprincipalAccountSpecifier(Object thisObject, REMExtendedSoapSerializationEnvelope envelope){
        // Null input leaves both keys null; a source that is not a SoapObject throws
        // ClassCastException.
        if (thisObject != null) {
            SoapObject soapObject = (SoapObject)thisObject;

            if (soapObject.hasProperty("accountId")) {
                Object associate = soapObject.getProperty("accountId");
                if (associate != null){
                    // The value is taken only from an exact SoapPrimitive or a String; for example
                    // a primitive holding "42" sets accountId to "42", while a primitive with null
                    // text or any other value type leaves it null.
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            accountId = j.toString();
                    } else if ( associate instanceof String  ) {
                        accountId = (String) associate;
                    }
                }
            }

            // Read independently of accountId, so a response carrying only accountId still parses,
            // with accountTypeId left null.
            if (soapObject.hasProperty("accountTypeId")) {
                Object associate = soapObject.getProperty("accountTypeId");
                if (associate != null){
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            accountTypeId = j.toString();
                    } else if ( associate instanceof String  ) {
                        accountTypeId = (String) associate;
                    }
                }
            }
        }
    }

    // getProperty method

    public Object getProperty (int index)
    {
        // A missing key yields NullSkip so its element is left out when written.
        if (index == 0) {
            if (accountId == null) {
                return SoapPrimitive.NullSkip;
            }
            else
                return accountId;
        }
        if (index == 1) {
            if (accountTypeId == null)
                return SoapPrimitive.NullSkip;
            else
                return accountTypeId;
        }
        // Indexes past 1 return null.
        return null;
    }

    // getPropertyCount method

    public int getPropertyCount() {
        return 2;
    }

    // getPropertyInfo method to establish properties by name

    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // Both keys are written as strings with an empty namespace; other indexes leave info
        // unchanged.
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "accountId";
            info.namespace = "";
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "accountTypeId";
            info.namespace = "";
        }
    }

    // setProperty method (no-op)

    public void setProperty (int index, Object value)
    {
    }
}

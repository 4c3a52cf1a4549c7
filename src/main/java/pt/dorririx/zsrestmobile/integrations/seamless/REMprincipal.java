/*
 * Maps a principal record between a ksoap2 SoapObject and plain fields, in both directions. The
 * two-argument constructor reads child elements by name. It asks the shared envelope to convert
 * the nested id and the account list into their own types. getProperty, getPropertyInfo and
 * getPropertyCount expose the same five fields by index for writing. The index order must match
 * across all three methods: 0 principalId, 1 principalName, 2 accounts, 3 status, 4 msisdn.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMprincipal extends AttributeContainer implements KvmSerializable {

    public REMprincipalId    principalId  ;
    public String            principalName;
    /**
     * Starts as an empty list, so a principal built by either constructor without an accounts
     * element still has a non-null list.
     */
    public REMprincipal_accounts accounts = new REMprincipal_accounts();
    public String 			 status;
    public String 			 msisdn;

    // Default Constructor

    public REMprincipal() {}

    // constructor with parameters binder/attribute container

    public REMprincipal(Object thisObject, REMExtendedSoapSerializationEnvelope envelope){
        // A null source leaves every field at its default; a non-null source that is not a
        // SoapObject fails the cast with ClassCastException.
        if (thisObject != null) {
            SoapObject soapObject = (SoapObject)thisObject;

            if (soapObject.hasProperty("principalId")) {
                // The nested element goes to the envelope's get with REMprincipalId as the target
                // class, and the result is cast to that type, so any other return type fails the
                // cast.
                principalId = (REMprincipalId)envelope.get(soapObject.getProperty("principalId"),REMprincipalId.class);
            }
            if (soapObject.hasProperty("principalName")) {
                Object associate = soapObject.getProperty("principalName");
                if (associate != null){
                    // Exact class match, so only a plain SoapPrimitive or a String sets the field;
                    // for example a primitive holding "abc" sets principalName to "abc", while a
                    // primitive whose text is null leaves it null.
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            principalName = j.toString();
                    } else if ( associate instanceof String  ) {
                        principalName = (String) associate;
                    }
                }
            }
            if (soapObject.hasProperty("accounts")) {
                Object associate = soapObject.getProperty("accounts");
                // Replaces the default empty list; a null property value still yields an empty
                // list, since that constructor skips null input.
                accounts = new REMprincipal_accounts(associate,envelope);
            }
            // status and msisdn follow the same primitive-or-string rule as principalName; any
            // other value type leaves the field null.
            if (soapObject.hasProperty("status")) {
                Object associate = soapObject.getProperty("status");
                if (associate != null){
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            status = j.toString();
                    } else if ( associate instanceof String  ) {
                        status = (String) associate;
                    }
                }
            }
            if (soapObject.hasProperty("msisdn")) {
                Object associate = soapObject.getProperty("msisdn");
                if (associate != null){
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            msisdn = j.toString();
                    } else if ( associate instanceof String  ) {
                        msisdn = (String) associate;
                    }
                }
            }
        }
    }
    
    // getProperty method

    public Object getProperty (int index)
    {
        // A null field returns the ksoap2 NullSkip marker so the element is left out when written;
        // for example a principal parsed without status returns NullSkip at index 3.
        if (index == 0) {
            if (principalId == null) {
                return SoapPrimitive.NullSkip;
            }
            else
                return principalId;
        }
        if (index == 1) {
            if (principalName == null)
                return SoapPrimitive.NullSkip;
            else
                return principalName;
        }
        if (index == 2) {
            if (accounts == null)
                return SoapPrimitive.NullSkip;
            else
                return accounts;
        }
        if (index == 3) {
            if (status == null)
                return SoapPrimitive.NullSkip;
            else
                return status;
        }
        if (index == 4) {
            if (msisdn == null)
                return SoapPrimitive.NullSkip;
            else
                return msisdn;
        }
       // Indexes outside 0 to 4 return null.
       return null;
    }

    // getPropertyCount method

    public int getPropertyCount() {
        // Must equal the number of indexes handled by getProperty and getPropertyInfo.
        return 5;
    }

    // getPropertyInfo method to establish properties by name

    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // An index outside 0 to 4 leaves info as passed in.
        if (index == 0) {
            info.type = REMprincipalId.class;
            info.name = "principalId";
            info.namespace = "";
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "principalName";
            info.namespace = "";
        }
        if (index == 2) {
            // accounts is declared as a vector, so its REMprincipal_accounts value is written as a
            // list whose elements are described by that class's own getPropertyInfo.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "accounts";
            info.namespace = "";
        }
        if (index == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "status";
            info.namespace = "";
        }
        if (index == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "msisdn";
            info.namespace = "";
        }
    }

    // setProperty method (no-op)

    public void setProperty (int index, Object value)
    {

    }

}

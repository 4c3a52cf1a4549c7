/*
 * Converts one account entry of a principal between a SoapObject and typed fields. The parsing
 * constructor copies the description as text and asks the envelope to convert the specifier,
 * balance and credit limit into their target classes. getProperty and getPropertyInfo then expose
 * the four fields by index: 0 description, 1 specifier, 2 balance, 3 credit limit. Both methods
 * and getPropertyCount must keep that order in step.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMprincipalAccount extends AttributeContainer implements KvmSerializable {
    
    /**
     * The field order here differs from the index order used when writing, where
     * accountDescription comes first.
     */
    public REMprincipalAccountSpecifier accountSpecifier;
    public String                       accountDescription;
    public REMamount                    balance;
    public REMamount					creditLimit;

    /* constructor */

    public REMprincipalAccount() {}

    /* constructor with parameters binder/attribute container */

    public REMprincipalAccount(Object thisObject, REMExtendedSoapSerializationEnvelope envelope){
        // A null source leaves all four fields null; a source that is not a SoapObject throws
        // ClassCastException at the cast.
        if (thisObject != null) {
            SoapObject soapObject = (SoapObject)thisObject;

            if (soapObject.hasProperty("accountDescription")) {
                Object property = soapObject.getProperty("accountDescription");
                SoapPrimitive j;   
                if (property != null) {
                	// Only an exact SoapPrimitive or a String sets the description; for example a
                	// primitive holding "main" gives accountDescription "main", and any other type
                	// leaves it null.
                	if (property.getClass().equals(SoapPrimitive.class)){
                		j = (SoapPrimitive)property;
                	    if (j.toString() != null)
                            accountDescription = j.toString();
                	} else if ( property instanceof String  ) {
                		accountDescription = (String) property;
                	}
                }    
            }

            if (soapObject.hasProperty("accountSpecifier")) {
                // Each nested element is passed to the envelope's get with its target class and
                // the result is cast, so the envelope must return that type or the cast fails.
                accountSpecifier = (REMprincipalAccountSpecifier)envelope.get(soapObject.getProperty("accountSpecifier"),REMprincipalAccountSpecifier.class);
            }

            if (soapObject.hasProperty("balance")) {
                balance = (REMamount)envelope.get(soapObject.getProperty("balance"),REMamount.class);
            }
            
            // balance and creditLimit share the REMamount type but are read from separately named
            // elements, so a missing creditLimit leaves only that field null.
            if (soapObject.hasProperty("creditLimit")) {
                creditLimit = (REMamount)envelope.get(soapObject.getProperty("creditLimit"),REMamount.class);
            }
        }
    }

    /* getProperty method */

    public Object getProperty (int index)
    {
        // A null field yields NullSkip so the element is omitted on write; for example an account
        // without balance returns NullSkip at index 2.
        if (index == 0) {
            if (accountDescription == null) {
                return SoapPrimitive.NullSkip;
            }
            else
                return accountDescription;
        }
        if (index == 1) {
            if (accountSpecifier == null)
                return SoapPrimitive.NullSkip;
            else
                return accountSpecifier;
        }
        if (index == 2) {
            if (balance == null)
                return SoapPrimitive.NullSkip;
            else
                return balance;
        }
        if (index == 3) {
            if (creditLimit == null)
                return SoapPrimitive.NullSkip;
            else
                return creditLimit;
        }
        
        // Indexes past 3 return null.
        return null;
    }

    /* getPropertyCount method */

    public int getPropertyCount() {
        // Must stay equal to the four indexes handled by getProperty and getPropertyInfo.
        return 4;
    }

    // getPropertyInfo method to establish properties by name

    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // Indexes outside 0 to 3 leave info unchanged.
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "accountDescription";
            info.namespace = "";
        }
        if (index == 1) {
            info.type = REMprincipalAccountSpecifier.class;
            info.name = "accountSpecifier";
            info.namespace = "";
        }
        if (index == 2) {
            info.type = REMamount.class;
            info.name = "balance";
            info.namespace = "";
        }
        if (index == 3) {
            info.type = REMamount.class;
            info.name = "creditLimit";
            info.namespace = "";
        }
    }

    // setProperty method (no-op)

    public void setProperty (int index, Object value)
    {
    }
}

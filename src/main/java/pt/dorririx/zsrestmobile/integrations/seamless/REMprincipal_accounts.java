/*
 * Holds a principal's accounts as a list that ksoap2 can read and write as repeated child
 * elements. The parsing constructor walks every child of the source by position and has the
 * envelope convert each one to an account. Writing uses the list's own size and positions, with
 * every element named "account".
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class REMprincipal_accounts extends Vector<REMprincipalAccount> implements KvmSerializable {

    /**
     * Needed because Vector is Serializable.
     */
    private static final long serialVersionUID = -208066096189951371L;

    // default constructor 
    public REMprincipal_accounts() {}

    // constructor 
    public REMprincipal_accounts(Object thisObject, REMExtendedSoapSerializationEnvelope env) {

        if (thisObject != null) {

            SoapObject soapObject=(SoapObject)thisObject;

            int cnt=soapObject.getPropertyCount();

            for (int i=0;i<cnt;i++) {

                Object associate = soapObject.getProperty(i);

                // Null children and children that are not AttributeContainer instances are
                // skipped, so the list can be shorter than the child count; for example three
                // children with one null give two accounts.
                if (associate != null && associate instanceof AttributeContainer ) {
                    add( (REMprincipalAccount)env.get((  (AttributeContainer)soapObject.getProperty(i)  ),REMprincipalAccount.class)   );
                }
            }
        }

    }

    // getProperty method
    
    public Object getProperty (int index)
    {
        // The index must be within 0 to size minus 1, or Vector.get throws
        // ArrayIndexOutOfBoundsException.
        return get(index);
    }

    // getPropertyCount method
    
    public int getPropertyCount() {
        return this.size();   
    }

    // getPropertyInfo method to establish properties by name
    
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info){
        // Every position gets the same name and type, so each element is written as an "account"
        // element.
        info.name="account" ;
        info.type= REMprincipalAccount.class;
        info.namespace = "";
    }

    // setProperty method (no-op)

    public void setProperty (int index, Object value)
    {
    }

}

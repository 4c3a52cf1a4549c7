/*
 * Holds the two text keys naming a product for a purchase, productId and productIdType, and
 * converts them between a SoapObject and fields. The parsing constructor copies each key if it is
 * present. The index methods write them in the order 0 productId, 1 productIdType, which
 * getProperty, getPropertyInfo and getPropertyCount must share.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMprincipalPurchaseProductSpecifier extends AttributeContainer implements KvmSerializable {
    
    public String productId;
    public String productIdType;

    //  constructor

    public REMprincipalPurchaseProductSpecifier() {}

    //  constructor with parameters

    public REMprincipalPurchaseProductSpecifier(Object thisObject, REMExtendedSoapSerializationEnvelope envelope){
        // Null input leaves both keys null; a source that is not a SoapObject throws
        // ClassCastException at the cast.
        if (thisObject != null) {
            SoapObject soapObject = (SoapObject)thisObject;

            if (soapObject.hasProperty("productId")) {
                Object associate = soapObject.getProperty("productId");
                if (associate != null){
                    // Only an exact SoapPrimitive or a String is accepted; for example a primitive
                    // holding "p1" sets productId to "p1", while a primitive with null text or
                    // another value type leaves it null.
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            productId = j.toString();
                    } else if ( associate instanceof String  ) {
                        productId = (String) associate;
                    }
                }
            }

            // Read independently of productId, so either key may be missing without affecting the
            // other.
            if (soapObject.hasProperty("productIdType")) {
                Object associate = soapObject.getProperty("productIdType");
                if (associate != null){
                    if (associate.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) associate;
                        if (j.toString() != null)
                            productIdType = j.toString();
                    } else if ( associate instanceof String  ) {
                        productIdType = (String) associate;
                    }
                }
            }
        }
    }

    // getProperty method

    public Object getProperty (int index)
    {
        // A null key returns NullSkip so its element is left out on write.
        if (index == 0) {
            if (productId == null) {
                return SoapPrimitive.NullSkip;
            }
            else
                return productId;
        }
        if (index == 1) {
            if (productIdType == null)
                return SoapPrimitive.NullSkip;
            else
                return productIdType;
        }
        // Indexes past 1 return null.
        return null;
    }

    // getPropertyCount method

    public int getPropertyCount() {
        return 2;
    }

    // getPropertyInfo method to establish properties by name

    @SuppressWarnings({ "unchecked", "rawtypes" })
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // Both keys are described as strings with an empty namespace; other indexes leave info
        // unchanged.
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "productId";
            info.namespace = "";
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "productIdType";
            info.namespace = "";
        }
    }

    // setProperty method (no-op)

    public void setProperty (int index, Object value)
    {
    }
}

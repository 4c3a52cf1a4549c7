package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A single key/value pair. Both fields are optional: a null field is omitted from the request.
 */
public class REMparameter extends AttributeContainer implements KvmSerializable {
    public java.lang.String key;

    public java.lang.String value;


    public REMparameter()
    {
    }

    /**
     * This constructor helps deserializing a SOAP response to an object of this class.
     * It gets every property from the soapResponse and parses it to the corresponding value
     * in this class.
     * @param soapResponse The response to be deserialized
     * @param envelope Envelope containing all data needed to deserialize
     */
    public REMparameter(Object soapResponse, REMExtendedSoapSerializationEnvelope envelope)
    {
        // A null element leaves key and value null.
        if (soapResponse == null)
        return;
        SoapObject response = (SoapObject) soapResponse;
        if (response.hasProperty("key"))
        {
            Object obj = response.getProperty("key");

            if (obj!= null)
            {
                // Only exact SoapPrimitive or String values are read. Other types leave the field
                // null.
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.key = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.key = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("value"))
        {
            Object obj = response.getProperty("value");

            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.value = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.value = (java.lang.String)obj;
                }
            }
    }

    /**
     * This method is assigning the properties of the object of this class to a PropertyInfo object needed for serialization
     * @param index Describes which property out of <index> number to be set
     * @param arg1 Hashtable which is not used by us. Must be there for matching interface
     * @param info PropertyInfo object in which we save the info about a property. Needed to place it in a SOAP-Request later
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info)
    {
        // Indexes other than 0 and 1 leave info unchanged.
        if (index == 0)
        {

            info.type = PropertyInfo.STRING_CLASS;
            info.name ="key";
            info.namespace= "";
        }
        if (index == 1)
        {

            info.type = PropertyInfo.STRING_CLASS;
            info.name ="value";
            info.namespace= "";
        }
    }

    /**
     * Returns the number of properties in this class.
     * @return Number of properties in this class.
     */
    @Override
    public int getPropertyCount()
    {
        // Must match the two indexes handled in getPropertyInfo and getProperty.
        return 2;
    }

    /**
     * Returns the value of a property of this object for serialization.
     *
     * @param index index describes which property is returned
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
             if (key != null)
                return key;
            // NullSkip omits the element, so no empty key tag is sent.
            return SoapPrimitive.NullSkip;
        }
        if (index == 1)
        {
             if (value != null)
                return value;
            return SoapPrimitive.NullSkip;
        }
        // Indexes outside 0 and 1 return plain null.
        return null;
    }

    /**
     * Does nothing; only here to match the interface.
     *
     * @param arg0 Not used, only here to match the interface
     * @param arg1 Not used, only here to match the interface
     */

    @Override
    public void setProperty(int arg0, Object arg1) {

    }
}

package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A wrapper holding one "parameter" element whose children are the map entries.
 */
public class REMparameterMap extends AttributeContainer implements KvmSerializable {
    /**
     * Starts empty, so an empty parameter element is written unless set to null.
     */
    public pt.dorririx.zsrestmobile.integrations.seamless.REMmapArray parameter = new pt.dorririx.zsrestmobile.integrations.seamless.REMmapArray();


    public REMparameterMap()
    {
    }

    /**
     * This constructor helps deserializing a SOAP response to an object of this class.
     * It gets every property from the soapResponse and parses it to the corresponding value
     * in this class.
     * @param soapResponse The response to be deserialized
     * @param envelope Envelope containing all data needed to deserialize
     */
    public REMparameterMap(Object soapResponse, REMExtendedSoapSerializationEnvelope envelope)
    {
        // A null element keeps the empty default list.
        if (soapResponse == null)
        return;
        SoapObject response = (SoapObject) soapResponse;
        if (response.hasProperty("parameter"))
        {
            Object obj = response.getProperty("parameter");

            // Also runs when the property value is null, which results in an empty list.
            this.parameter = new pt.dorririx.zsrestmobile.integrations.seamless.REMmapArray(obj,envelope);
            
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
        if (index == 0)
        {
            
            // Vector type lets REMmapArray supply each child's name and type.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name ="parameter";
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
        return 1;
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
             if (parameter != null)
                return parameter;
            // Reached only if parameter was explicitly set to null. The element is then omitted.
            return SoapPrimitive.NullSkip;
        }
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

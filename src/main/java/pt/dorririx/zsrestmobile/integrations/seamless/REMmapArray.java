package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * A list of key/value entries. Each item is written as an "entry" child element, and the count
 * equals the list size.
 */
public class REMmapArray extends java.util.Vector<REMparameter> implements KvmSerializable
{



    private static final long serialVersionUID = -7060958820842625731L;

    /**
     * Constructor
     */
    public REMmapArray()
    { 
    }

    @SuppressWarnings("rawtypes")
    public REMmapArray(Object obj, REMExtendedSoapSerializationEnvelope envelope)
    {
        // A null element gives an empty list.
        if (obj == null)
        return;
        SoapObject soapResponse = (SoapObject) obj;
        int c = soapResponse.getPropertyCount();
        for (int i = 0; i < c; i++)
        {
            Object property = soapResponse.getProperty(i);
            // Only AttributeContainer children become entries. Others are dropped without error.
            if (property != null && property instanceof AttributeContainer)
            {
                REMparameter val = (REMparameter) envelope.get((AttributeContainer)soapResponse.getProperty(i), pt.dorririx.zsrestmobile.integrations.seamless.REMparameter.class);
                this.add(val);
            }
        }
    }

    /**
     * Returns the element at the given index for serialization.
     *
     * @param index index describes which element is returned
     */
    @Override
    public Object getProperty(int index)
    {
        // Throws for an index outside 0 to size minus 1. The serializer stays below
        // getPropertyCount.
        return this.get(index);
    }

    /**
     * This method is assigning the properties of the object of this class to a
     * PropertyInfo object needed for serialization
     *
     * @param index Describes which property out of <index> number to be set
     * @param hashtable Hashtable which is not used by us. Must be there for
     * matching interface.
     * @param propertyInfo PropertyInfo object in which we save the info about
     * a property. Needed to place it in a SOAP-Request later
     */
    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        // Every item shares the element name "entry" regardless of index.
        propertyInfo.name = "entry";
        propertyInfo.type = pt.dorririx.zsrestmobile.integrations.seamless.REMparameter.class;
        propertyInfo.namespace = "";
    }

    /**
     * Returns the number of properties in this class.
     *
     * @return Number of properties in this class.
     */
    @Override
    public int getPropertyCount()
    {
        return this.size();
    }
    /**
     * Does nothing; only here to match the interface.
     *
     * @param arg0 Not used, only here to match the interface
     * @param arg1 Not used, only here to match the interface
     */
    @Override
    public void setProperty(int arg0, Object arg1)
    {
        // no need to set properties of this class
    }
}

/*
 * Maps one invoice line item between Java fields and a ksoap2 SoapObject. The two-argument
 * constructor copies named child properties into fields. Most values stay as text; the tax rate is
 * parsed into a BigDecimal, and the three money fields are passed to the envelope as REMamount.
 * For writing, getPropertyCount, getPropertyInfo and getProperty expose the same nine fields by
 * index 0 to 8, and the three must agree on order and count. Instances are made through
 * envelope.get from REMinvoice_invoiceRows, which names each written row invoiceRow.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The AttributeContainer base lets a row carry XML attributes beside its nine indexed properties.
 */
public class REMpaymentInvoiceRow extends AttributeContainer implements KvmSerializable {

    /**
     * Element itemDescription at index 0, kept as plain text.
     */
    public java.lang.String itemDescription;

    /**
     * Element itemDiscount at index 1, filled through envelope.get as a REMamount.
     */
    public pt.dorririx.zsrestmobile.integrations.seamless.REMamount itemDiscount;

    public java.lang.String itemEAN;

    /**
     * Kept as a String, not a number, so the quantity text received is the text sent back, with no
     * parsing or rounding.
     */
    public java.lang.String itemQuantity;

    public java.lang.String itemSKU;

    /**
     * Element itemTaxRate at index 5, the only numeric field. For example, the text "23.00"
     * becomes a BigDecimal with scale 2 and is written back as "23.00".
     */
    public java.math.BigDecimal itemTaxRate;

    public pt.dorririx.zsrestmobile.integrations.seamless.REMamount itemTotalAmount;

    public java.lang.String itemUnit;

    /**
     * Last property, at index 8. A new field would take index 9 and raise getPropertyCount to 10.
     */
    public pt.dorririx.zsrestmobile.integrations.seamless.REMamount itemUnitPrice;


    /**
     * Leaves all nine fields null, so every index serializes as NullSkip until the fields are
     * assigned.
     */
    public REMpaymentInvoiceRow()
    {
    }

    /**
     * This constructor helps deserializing a SOAP response to an object of this class.
     * It gets every property from the soapResponse and parses it to the corresponding value
     * in this class.
     * @param soapResponse The response to be deserialized
     * @param envelope Envelope containing all data needed to deserialize
     */
    public REMpaymentInvoiceRow(Object soapResponse, REMExtendedSoapSerializationEnvelope envelope)
    {
        // A null response leaves every field null, as with the no-argument constructor.
        if (soapResponse == null)
        return;
        // The response must be a SoapObject, or this cast throws ClassCastException.
        SoapObject response = (SoapObject) soapResponse;
        if (response.hasProperty("itemDescription"))
        {
            Object obj = response.getProperty("itemDescription");

            if (obj!= null)
            {
                // Only an object whose class is exactly SoapPrimitive is read as text. A String is
                // taken as is, and any other type leaves itemDescription null.
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.itemDescription = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.itemDescription = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("itemDiscount"))
        {
            // Passes the raw property to envelope.get without a null check, so what a missing or
            // empty amount becomes depends on that method.
            this.itemDiscount =(pt.dorririx.zsrestmobile.integrations.seamless.REMamount)envelope.get(response.getProperty("itemDiscount"), pt.dorririx.zsrestmobile.integrations.seamless.REMamount.class);
            
        }
        if (response.hasProperty("itemEAN"))
        {
            Object obj = response.getProperty("itemEAN");

            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.itemEAN = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.itemEAN = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("itemQuantity"))
        {
            Object obj = response.getProperty("itemQuantity");

            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.itemQuantity = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.itemQuantity = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("itemSKU"))
        {
            Object obj = response.getProperty("itemSKU");

            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.itemSKU = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.itemSKU = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("itemTaxRate"))
        {
            Object obj = response.getProperty("itemTaxRate");

            if (obj!= null)
            {
                // Text goes through the BigDecimal constructor; an already-typed BigDecimal is
                // taken by the instanceof branch.
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        // Text that is not a valid decimal, such as "23%", makes the BigDecimal
                        // constructor throw NumberFormatException, which leaves this constructor.
                        if(j.toString() != null)
                            this.itemTaxRate = new java.math.BigDecimal(j.toString());
                    }
                    else if (obj instanceof java.math.BigDecimal)
                        this.itemTaxRate = (java.math.BigDecimal)obj;
                }
            }
        if (response.hasProperty("itemTotalAmount"))
        {
            // The total amount is resolved the same way as itemDiscount, through envelope.get with
            // REMamount as the target class.
            this.itemTotalAmount =(pt.dorririx.zsrestmobile.integrations.seamless.REMamount)envelope.get(response.getProperty("itemTotalAmount"), pt.dorririx.zsrestmobile.integrations.seamless.REMamount.class);
            
        }
        if (response.hasProperty("itemUnit"))
        {
            Object obj = response.getProperty("itemUnit");

            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.itemUnit = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.itemUnit = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("itemUnitPrice"))
        {
            // Same handling as the other two amounts; after this block the row is fully read and
            // no other checks run.
            this.itemUnitPrice =(pt.dorririx.zsrestmobile.integrations.seamless.REMamount)envelope.get(response.getProperty("itemUnitPrice"), pt.dorririx.zsrestmobile.integrations.seamless.REMamount.class);
            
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
        // Index order must match getProperty: 1, 6 and 8 are the three REMamount fields in both.
        // An index outside 0 to 8 leaves propertyInfo unchanged.
        if (index == 0)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="itemDescription";
            info.namespace= "";
        }
        if (index == 1)
        {
            
            // Declaring REMamount rather than a string makes the discount be written as a nested
            // object.
            info.type = pt.dorririx.zsrestmobile.integrations.seamless.REMamount.class;
            info.name ="itemDiscount";
            info.namespace= "";
        }
        if (index == 2)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="itemEAN";
            info.namespace= "";
        }
        if (index == 3)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="itemQuantity";
            info.namespace= "";
        }
        if (index == 4)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="itemSKU";
            info.namespace= "";
        }
        if (index == 5)
        {
            
            // Declared as a string because getProperty returns the tax rate's toString text, not
            // the BigDecimal.
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="itemTaxRate";
            info.namespace= "";
        }
        if (index == 6)
        {
            
            info.type = pt.dorririx.zsrestmobile.integrations.seamless.REMamount.class;
            info.name ="itemTotalAmount";
            info.namespace= "";
        }
        if (index == 7)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="itemUnit";
            info.namespace= "";
        }
        if (index == 8)
        {
            
            info.type = pt.dorririx.zsrestmobile.integrations.seamless.REMamount.class;
            info.name ="itemUnitPrice";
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
        // Must equal the indices handled in getPropertyInfo and getProperty: 0 through 8 is 9.
        return 9;
    }

    /**
     * Returns the value of a property of this object for serialization.
     *
     * @param index index describes which property is returned
     */
    @Override
    public Object getProperty(int index)
    {
        // Each branch returns the field's wire value, or NullSkip for a null field so the writer
        // omits that element.
        if (index == 0)
        {
             if (itemDescription != null)
                return itemDescription;
            return SoapPrimitive.NullSkip;
        }
        if (index == 1)
        {
             if (itemDiscount != null)
                return itemDiscount;
            return SoapPrimitive.NullSkip;
        }
        if (index == 2)
        {
             if (itemEAN != null)
                return itemEAN;
            return SoapPrimitive.NullSkip;
        }
        if (index == 3)
        {
             // itemQuantity is already a String, so toString returns the same text.
             if (itemQuantity != null)
                return itemQuantity.toString();
            return SoapPrimitive.NullSkip;
        }
        if (index == 4)
        {
             if (itemSKU != null)
                return itemSKU;
            return SoapPrimitive.NullSkip;
        }
        if (index == 5)
        {
             // BigDecimal.toString can use exponent form: a value parsed from "1E+1" is sent as
             // "1E+1", not "10".
             if (itemTaxRate != null)
                return itemTaxRate.toString();
            return SoapPrimitive.NullSkip;
        }
        if (index == 6)
        {
             if (itemTotalAmount != null)
                return itemTotalAmount;
            return SoapPrimitive.NullSkip;
        }
        if (index == 7)
        {
             if (itemUnit != null)
                return itemUnit;
            return SoapPrimitive.NullSkip;
        }
        if (index == 8)
        {
             if (itemUnitPrice != null)
                return itemUnitPrice;
            return SoapPrimitive.NullSkip;
        }
        // Any index outside 0 to 8 yields null rather than NullSkip.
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

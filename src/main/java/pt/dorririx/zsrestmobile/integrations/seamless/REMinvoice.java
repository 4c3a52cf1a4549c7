/*
 * Maps one invoice between Java fields and a ksoap2 SoapObject, in both directions. The
 * two-argument constructor reads named child properties into the fields. Along the way it turns
 * text into enums and a date, and hands the row list and the amount on to their own classes. For
 * writing, the serializer walks getPropertyCount, getPropertyInfo and getProperty by index 0 to
 * 10. Those three methods share one fixed index order, so a field added or moved must change in
 * all three together. Null fields are returned as SoapPrimitive.NullSkip. setProperty ignores its
 * input, so values reach the fields only through the constructor or by direct assignment.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extending AttributeContainer lets an instance carry XML attributes next to the indexed
 * properties that KvmSerializable exposes.
 */
public class REMinvoice extends AttributeContainer implements KvmSerializable {

    /**
     * Read from and written as the element paymentMode at index 0. The field name carries a _2
     * suffix the element name lacks, so search by the element name when tracing it.
     */
    public pt.dorririx.zsrestmobile.integrations.seamless.REMEnums.paymentMode paymentMode_2;

    /**
     * Element acknowledgmentMode at index 1. It is parsed with the enum's fromString on the way in
     * and sent as the enum's toString text on the way out.
     */
    public pt.dorririx.zsrestmobile.integrations.seamless.REMEnums.acknowledgmentMode acknowledgmentMode_2;

    /**
     * Element issueDate at index 2. Incoming text is parsed by REMHelper.ConvertFromWebService,
     * but getProperty hands the Date object itself to the serializer.
     */
    public java.util.Date issueDate;

    public java.lang.String title;

    public java.lang.String clientInvoiceId;

    /**
     * Starts as an empty list, so a new invoice answers index 5 with an empty row list rather than
     * NullSkip. Only assigning null here makes the rows be skipped.
     */
    public pt.dorririx.zsrestmobile.integrations.seamless.REMinvoice_invoiceRows invoiceRows = new pt.dorririx.zsrestmobile.integrations.seamless.REMinvoice_invoiceRows();

    /**
     * Element totalAmount at index 6, declared to the serializer with REMamount as its type rather
     * than as a string.
     */
    public pt.dorririx.zsrestmobile.integrations.seamless.REMamount totalAmount;

    public java.lang.String cashierId;

    public java.lang.String footer;

    public java.lang.String backURL;

    /**
     * Last property, at index 10. A new field would take index 11, and getPropertyCount would rise
     * from 11 to 12.
     */
    public java.lang.String notificationUrl;


    /**
     * Leaves every field null except invoiceRows, which keeps its empty list; fill the public
     * fields directly before sending.
     */
    public REMinvoice()
    {
    }

    /**
     * This constructor helps deserializing a SOAP response to an object of this class.
     * It gets every property from the soapResponse and parses it to the corresponding value
     * in this class.
     * @param soapResponse The response to be deserialized
     * @param envelope Envelope containing all data needed to deserialize
     */
    public REMinvoice(Object soapResponse, REMExtendedSoapSerializationEnvelope envelope)
    {
        // A null response gives an invoice like the no-argument one: all fields null and
        // invoiceRows empty.
        if (soapResponse == null)
        return;
        // The response must be a SoapObject, or this cast throws ClassCastException.
        SoapObject response = (SoapObject) soapResponse;
        // Each block runs only when the element is present, so an absent element leaves its field
        // at its default instead of clearing it.
        if (response.hasProperty("paymentMode"))
        {
            Object obj = response.getProperty("paymentMode");
            if (obj!= null)
            {
                // Only an object whose class is exactly SoapPrimitive takes the text path. A value
                // of the field's own type is taken by the instanceof branch, and any other type
                // leaves the field unset.
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        // Assigns only when the primitive yields text, so an element without a
                        // value leaves the field null.
                        if(j.toString() != null)
                            this.paymentMode_2 = pt.dorririx.zsrestmobile.integrations.seamless.REMEnums.paymentMode.fromString(j.toString());
                    }
                    else if (obj instanceof pt.dorririx.zsrestmobile.integrations.seamless.REMEnums.paymentMode)
                        this.paymentMode_2 = (pt.dorririx.zsrestmobile.integrations.seamless.REMEnums.paymentMode)obj;
                }
            }
        if (response.hasProperty("acknowledgmentMode"))
        {
            Object obj = response.getProperty("acknowledgmentMode");
            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.acknowledgmentMode_2 = pt.dorririx.zsrestmobile.integrations.seamless.REMEnums.acknowledgmentMode.fromString(j.toString());
                    }
                    else if (obj instanceof pt.dorririx.zsrestmobile.integrations.seamless.REMEnums.acknowledgmentMode)
                        this.acknowledgmentMode_2 = (pt.dorririx.zsrestmobile.integrations.seamless.REMEnums.acknowledgmentMode)obj;
                }
            }
        if (response.hasProperty("issueDate"))
        {
            Object obj = response.getProperty("issueDate");
            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.issueDate = REMHelper.ConvertFromWebService(j.toString());
                    }
                    else if (obj instanceof java.util.Date)
                        this.issueDate = (java.util.Date)obj;
                }
            }
        if (response.hasProperty("title"))
        {
            Object obj = response.getProperty("title");
            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.title = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.title = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("clientInvoiceId"))
        {
            Object obj = response.getProperty("clientInvoiceId");
            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.clientInvoiceId = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.clientInvoiceId = (java.lang.String)obj;
                }
            }
        // Unlike the scalar fields, this block has no null check before building the list.
        if (response.hasProperty("invoiceRows"))
        {
            Object obj = response.getProperty("invoiceRows");
            // Replaces the default list whenever the element exists. A null value gives an empty
            // list, because that constructor returns at once on null. Otherwise each child that is
            // an AttributeContainer is converted through envelope.get and appended in order.
            this.invoiceRows = new pt.dorririx.zsrestmobile.integrations.seamless.REMinvoice_invoiceRows(obj,envelope);
            
        }
        if (response.hasProperty("totalAmount"))
        {
            // The raw property is handed to envelope.get with REMamount as the target class, and
            // its result is cast without a type check here.
            this.totalAmount =(REMamount)envelope.get(response.getProperty("totalAmount"), pt.dorririx.zsrestmobile.integrations.seamless.REMamount.class);
            
        }
        if (response.hasProperty("cashierId"))
        {
            Object obj = response.getProperty("cashierId");
            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.cashierId = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.cashierId = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("footer"))
        {
            Object obj = response.getProperty("footer");
            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.footer = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.footer = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("backURL"))
        {
            Object obj = response.getProperty("backURL");
            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.backURL = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.backURL = (java.lang.String)obj;
                }
            }
        if (response.hasProperty("notificationUrl"))
        {
            Object obj = response.getProperty("notificationUrl");
            if (obj!= null)
            {
                if (obj.getClass().equals(SoapPrimitive.class))
                    {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        if(j.toString() != null)
                            this.notificationUrl = j.toString();
                    }
                    else if (obj instanceof java.lang.String)
                        this.notificationUrl = (java.lang.String)obj;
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
        // The index order here must match getProperty exactly. For example, index 6 is totalAmount
        // in both methods. An index outside 0 to 10 leaves info untouched.
        if (index == 0)
        {
            
            // Declared as a string because getProperty sends the enum's toString text, not the
            // enum itself.
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="paymentMode";
            info.namespace= "";
        }
        if (index == 1)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="acknowledgmentMode";
            info.namespace= "";
        }
        if (index == 2)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="issueDate";
            // Declared as a string type even though getProperty returns the Date object for this
            // index.
            info.namespace= "";
        }
        if (index == 3)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="title";
            info.namespace= "";
        }
        if (index == 4)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="clientInvoiceId";
            info.namespace= "";
        }
        if (index == 5)
        {
            
            // Marks invoiceRows as a vector; the list class itself names each element invoiceRow
            // and types it as REMpaymentInvoiceRow.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name ="invoiceRows";
            info.namespace= "";
        }
        if (index == 6)
        {
            
            // The nested amount is declared by its class, so the serializer writes it as a complex
            // object.
            info.type = pt.dorririx.zsrestmobile.integrations.seamless.REMamount.class;
            info.name ="totalAmount";
            info.namespace= "";
        }
        if (index == 7)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="cashierId";
            info.namespace= "";
        }
        if (index == 8)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="footer";
            info.namespace= "";
        }
        if (index == 9)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="backURL";
            info.namespace= "";
        }
        if (index == 10)
        {
            
            info.type = PropertyInfo.STRING_CLASS;
            info.name ="notificationUrl";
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
        // Must equal the number of indices handled above: 0 through 10 is 11 properties.
        return 11;
    }

    /**
     * Returns the value of a property of this object for serialization.
     *
     * @param index index describes which property is returned
     */
    @Override
    public Object getProperty(int index)
    {
        // Each branch returns the field's wire value, or NullSkip when the field is null, which
        // ksoap2's writer treats as an element to leave out.
        if (index == 0)
        {
             // Sends the enum's toString text, which the constructor parses back with fromString.
             if (paymentMode_2 != null)
                return paymentMode_2.toString();
            return SoapPrimitive.NullSkip;
        }
        if (index == 1)
        {
             if (acknowledgmentMode_2 != null)
                return acknowledgmentMode_2.toString();
            return SoapPrimitive.NullSkip;
        }
        if (index == 2)
        {
             // Returns the Date as is, so its text form is left to the envelope's marshalling.
             if (issueDate != null)
                return issueDate;
            return SoapPrimitive.NullSkip;
        }
        if (index == 3)
        {
             if (title != null)
                return title;
            return SoapPrimitive.NullSkip;
        }
        if (index == 4)
        {
             if (clientInvoiceId != null)
                return clientInvoiceId;
            return SoapPrimitive.NullSkip;
        }
        if (index == 5)
        {
             // Non-null even when empty, given the field's initializer, so an empty invoice still
             // emits the invoiceRows element.
             if (invoiceRows != null)
                return invoiceRows;
            return SoapPrimitive.NullSkip;
        }
        if (index == 6)
        {
             if (totalAmount != null)
                return totalAmount;
            return SoapPrimitive.NullSkip;
        }
        if (index == 7)
        {
             if (cashierId != null)
                return cashierId;
            return SoapPrimitive.NullSkip;
        }
        if (index == 8)
        {
             if (footer != null)
                return footer;
            return SoapPrimitive.NullSkip;
        }
        if (index == 9)
        {
             if (backURL != null)
                return backURL;
            return SoapPrimitive.NullSkip;
        }
        if (index == 10)
        {
             if (notificationUrl != null)
                return notificationUrl;
            return SoapPrimitive.NullSkip;
        }
        // Any index outside 0 to 10 yields null rather than NullSkip.
        return null;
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

    }




}

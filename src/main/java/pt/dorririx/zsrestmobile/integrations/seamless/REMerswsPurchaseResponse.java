/*
 * Parses a purchase reply from a ksoap2 SoapObject into typed fields and gives them back to ksoap2
 * as indexed properties that follow the three base response properties. The constructor first lets
 * REMerswsResponse read the common result fields. It then reads the two principals and the
 * purchase reference, and gathers each repeated purchasedProducts element into one list.
 * getProperty, getPropertyInfo and getPropertyCount share one index layout: the base properties,
 * then paymentPrincipal, purchaseReference, receiverPrincipal, then one slot per purchased
 * product.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMerswsPurchaseResponse extends REMerswsResponse implements KvmSerializable {
	/*Account to be debited*/
	public REMprincipal paymentPrincipal;
	/*Identifier used by the payment provider*/
	public String purchaseReference;
	/*Account to be credited*/
	public REMprincipal receiverPrincipal;
	/*array with information about account, product and amount*/
	public ArrayList<REMprincipalPurchaseProductSpecifier> purchasedProducts=new ArrayList<REMprincipalPurchaseProductSpecifier>();

	public REMerswsPurchaseResponse() {
	}

	public REMerswsPurchaseResponse(Object soapObject, REMExtendedSoapSerializationEnvelope envelope) {
		super(soapObject, envelope);

		if (soapObject != null) {
			SoapObject soapObj = (SoapObject) soapObject;
			if (soapObj.hasProperty("paymentPrincipal")) {
				paymentPrincipal = (REMprincipal) envelope.get(soapObj.getProperty("paymentPrincipal"), REMprincipal.class);
			}

			if (soapObj.hasProperty("purchaseReference")) {
				Object obj = soapObj.getProperty("purchaseReference");
				// Only an exact SoapPrimitive or a String is accepted; any other value, such as a
				// nested SoapObject, leaves purchaseReference null.
				if ((obj != null)&&(obj.getClass().equals(SoapPrimitive.class))) {
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if (primitive.toString() != null) {
						purchaseReference = primitive.toString();;
					}
				} else if (obj!= null && obj instanceof String){
					purchaseReference = (String) obj;
				}
			}

			if (soapObj.hasProperty("purchasedProducts")) {
				// The loop scans every property by index because getProperty by name yields a
				// single value, while the products arrive as repeated elements with the same name;
				// the list keeps their document order.
				int size = soapObj.getPropertyCount();
				purchasedProducts = new ArrayList<REMprincipalPurchaseProductSpecifier>();
				// every property named "purchasedProducts" is one element of the list
				for (int si = 0; si < size; si++) {
					PropertyInfo info = new PropertyInfo();
					soapObj.getPropertyInfo(si, info);
					if ((info.getValue() != null) && (info.name.equals("purchasedProducts"))  ) {
						REMprincipalPurchaseProductSpecifier otherSpecifier=(REMprincipalPurchaseProductSpecifier)envelope.get(info.getValue(), REMprincipalPurchaseProductSpecifier.class);
						purchasedProducts.add(otherSpecifier);
					}
				}
			}

			if (soapObj.hasProperty("receiverPrincipal")) {
				receiverPrincipal = (REMprincipal) envelope.get(soapObj.getProperty("receiverPrincipal"), REMprincipal.class);
			}
		}
	}

	@Override
	public Object getProperty(int i) {
		// With the three base properties count is 3, so index 3 is paymentPrincipal, 4
		// purchaseReference and 5 receiverPrincipal; with two products, indexes 6 and 7 return
		// them. Lower indexes fall through to the base class.
		int count = super.getPropertyCount();
		if (i ==count) {
			return ((paymentPrincipal != null) ? paymentPrincipal : SoapPrimitive.NullSkip);
		}else if (i ==(count+1)) {
			return ((purchaseReference!= null) ? purchaseReference : SoapPrimitive.NullSkip);
		}else if (i ==(count+2)) {
			return ((receiverPrincipal!= null) ? receiverPrincipal : SoapPrimitive.NullSkip);
		} else if (i >= (count+3) && i < (count+3) + purchasedProducts.size()) {
			return purchasedProducts.get(i - (count+3));
		}
		return super.getProperty(i);
	}

	@Override
	public int getPropertyCount() {
		// Three own slots plus one per product, e.g. 3 + 3 + 2 = 8 with two products; it must
		// match the layout in getProperty.
		return super.getPropertyCount()+3+purchasedProducts.size();
	}

	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		int count = super.getPropertyCount();
		if (i ==count) {
			info.type = REMprincipal.class;
			info.name = "paymentPrincipal";
			info.namespace ="";
		}
		if (i ==(count+1)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "purchaseReference";
			info.namespace ="";
		}
		if (i ==(count+2)) {
			info.type = REMprincipal.class;
			info.name = "receiverPrincipal";
			info.namespace ="";
		}
		// Every product slot gets the same name, so the list is written as repeated
		// purchasedProducts elements.
		if (i >=(count+3) && i <=(count+3)+ purchasedProducts.size()) {
			info.type = REMprincipalPurchaseProductSpecifier.class;
			info.name = "purchasedProducts";
			info.namespace ="";
		}
		// Called last; the base only fills indexes 0 to 2, so it never overwrites the info set
		// above.
		super.getPropertyInfo(i, hashtable, info);
	}

	@Override
	public void setProperty(int i, Object o) {
	}

}

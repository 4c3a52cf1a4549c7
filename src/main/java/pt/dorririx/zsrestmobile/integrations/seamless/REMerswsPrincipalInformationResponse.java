/*
 * Extends REMerswsResponse with one nested property, requestedPrincipal, placed after the parent's
 * properties. The constructor runs the parent's reader, then converts the requestedPrincipal child
 * through the envelope's get method. The index methods put the principal at
 * super.getPropertyCount() and send every other index to the parent. setProperty ignores writes.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMerswsPrincipalInformationResponse extends REMerswsResponse implements KvmSerializable {

	public REMprincipal requestedPrincipal;
	
	public REMerswsPrincipalInformationResponse() {		
	}
	
	public REMerswsPrincipalInformationResponse(Object obj,REMExtendedSoapSerializationEnvelope ese) {
		super(obj,ese);
		
		if (obj == null)
			return;
		
		AttributeContainer container = (AttributeContainer) obj;
		SoapObject soap1 = (SoapObject)container;
		
		if(soap1.hasProperty("requestedPrincipal"))
		{
				// The raw child goes to ese.get with REMprincipal as the target class, and the
				// returned object is cast.
				requestedPrincipal  = (REMprincipal)ese.get( soap1.getProperty("requestedPrincipal") , REMprincipal.class);
		}
	}
	
	@Override
	public Object getProperty(int index) {
		
		// With N parent properties the principal is index N. For example, N = 3 gives index 3 and
		// a count of 4. A null principal becomes NullSkip, so it is omitted.
		int superIdx = super.getPropertyCount();
		if(index == superIdx) {
			if (this.requestedPrincipal != null ) {
				return this.requestedPrincipal;
			}
			else {
				return SoapPrimitive.NullSkip;
			}
		}
		
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount()+1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {

		int superIdx = super.getPropertyCount();
		if(index == superIdx) {
			info.type = REMprincipal.class;
			info.name = "requestedPrincipal";
			info.namespace = "";
		}
		
		// Runs for every index, including N. This relies on the parent not touching info outside
		// its own range.
		super.getPropertyInfo(index, hashtable, info);
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}

/*
 * Extends REMerswsResponse with one extra property, report, placed after all of the parent's
 * properties in ksoap2's index order. The constructor lets the parent read its fields first, then
 * converts the report child through the envelope's get method. Index methods compute the report's
 * position from super.getPropertyCount() and pass every other index to the parent. setProperty
 * ignores writes.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class REMerswsExecuteReportResponse extends REMerswsResponse implements KvmSerializable {
	
	public REMreport report;
	
	public REMerswsExecuteReportResponse() {		
	}
	
	public REMerswsExecuteReportResponse(Object obj,REMExtendedSoapSerializationEnvelope ese) {
		// The parent constructor runs first with the same arguments, so inherited fields are
		// filled before the report.
		super(obj,ese);
		
		if (obj == null)
			return;
		
		AttributeContainer container = (AttributeContainer) obj;
		SoapObject soap1 = (SoapObject)container;
		
		if(soap1.hasProperty("report"))
		{
			// The raw report property goes to ese.get, and the result is cast to REMreport.
			this.report  = (REMreport)ese.get( soap1.getProperty("report") , REMreport.class);	
		}
	}
	
	@Override
	public Object getProperty(int index) {
		
		// The report sits right after the parent's properties. If the parent reports 3, report is
		// index 3, indexes 0 to 2 go to super, and getPropertyCount returns 4.
		int superIdx = super.getPropertyCount();
		if(index == superIdx) {
			if (this.report != null ) {
				return this.report;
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
			info.type = REMreport.class;
			info.name = "report";
			info.namespace = "";
		}
		
		// The parent is also called for the report's index. This relies on the parent leaving info
		// untouched for an index beyond its own range.
		super.getPropertyInfo(index, hashtable, info);
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}

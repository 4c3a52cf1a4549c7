/*
 * Holder with public fields for one operation's outcome. It carries the method name, any
 * exception, the typed result and a free-form tag, and is delivered to
 * REMIServiceEvents.Completed.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

public class REMOperationResult<T> {
	public String MethodName;
	public Exception Exception;
	public T Result;	
	public Object Tag; 
}

/*
 * Listener for a service operation: Starting takes no data, and Completed receives the operation's
 * REMOperationResult.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

public interface REMIServiceEvents {
	public void Starting();	
	public void Completed(REMOperationResult<?> result);
}

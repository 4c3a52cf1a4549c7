/*
 * Marker interface; discovery passes the instance unchanged to ServiceLocator.createService.
 */
package sibs.pedsdkandroidlib.framework.ped;

public interface DiscoveryOptions {

}

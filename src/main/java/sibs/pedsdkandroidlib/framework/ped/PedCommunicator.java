/*
 * Contract for what discovery returns: an integer status and its communication channel.
 */
package sibs.pedsdkandroidlib.framework.ped;

import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;

public interface PedCommunicator {

	public int getStatus();

	public CommunicationChannel getCommunication();
}

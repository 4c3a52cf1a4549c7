/*
 * Checked exception with no message or fields, thrown to signal a communication failure.
 */
package sibs.pedsdkandroidlib.framework.services.communication.exceptions;

public class CommunicationException extends Exception {
}

/*
 * Receives each card read: success flag, card number and a readable description.
 */
package pt.dorririx.zsrestmobile.integrations.nfc;

public interface OnRead {
    void onRead(boolean success, String uuid, String message);
}

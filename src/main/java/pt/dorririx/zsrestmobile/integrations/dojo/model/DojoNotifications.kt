/*
 * Notification kinds a transaction detail can carry; the mapper matches incoming names against
 * these constants exactly.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.model

enum class DojoNotifications {
    TRANSACTION_FINISHED,
    SIGNATURE_VERIFICATION,
    APPROVED,
    CONNECTION_MADE,
    CONNECTING,
    PIN_ENTRY,
    PLEASE_WAIT,
    PRESENT_CARD,
    TRANSACTION_STARTED,
    REPLACE_PAPER,
}

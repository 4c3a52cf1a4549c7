/*
 * Hands back a chosen number as a double; implementing onCancel is optional.
 */
package pt.dorririx.zsrestmobile.activities;

public interface OnNumberSetCallback {
    void onNumberSet(double number);

    default void onCancel()
    {}
}

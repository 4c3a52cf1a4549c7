/*
 * Defines exactly two states, ON and OFF, for a binary switch.
 */
package pt.dorririx.zsrestmobile.helpers;

public enum Alerts {
    ON, OFF
}

/*
 * Declares an empty class that has no members or behaviour.
 */
package pt.dorririx.zsrestmobile.activities

class `FastModeTypeClass$$ExternalSyntheticBackport0`

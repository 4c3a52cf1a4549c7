/*
 * Layout variants for the secondary screen: default, client NIF, client phone.
 */
package pt.dorririx.zsrestmobile.integrations.display

enum class SecondaryLayoutType {
    Default,
    ClientNIF,
    ClientPhone,
}

/*
 * Empty package-private class that declares no fields or methods.
 */
package sibs.pedsdkandroidlib.framework.managers;

class KeystoreTypeMap  {
}

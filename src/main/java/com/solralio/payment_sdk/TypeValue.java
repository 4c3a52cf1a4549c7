/*
 * Immutable pair of two strings, a type and a value, set once in the constructor and returned by
 * the getters; toString prints both, and a null shows as "null".
 */
package com.solralio.payment_sdk;

public final class TypeValue {

    /** Property data type.
     */
    final String mType;
    /** Property value.
     */
    final String mValue;

    public TypeValue(String type,
                     String value) {
        this.mType = type;
        this.mValue = value;
    }

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }
    @Override
    public String toString() {
        return "TypeValue{" +
                "mType=" + mType +
                "," + "mValue=" + mValue + "}";
    }
}

/*
 * Single-method interface that hands one String to its implementer, named for a magnetic card
 * number.
 */
package com.jaltevex.smartpos;

public interface IMagcardNo {
    void getMagcardNo(String s);
}

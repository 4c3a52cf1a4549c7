/*
 * An IllegalArgumentException subtype, so unchecked, that carries only a caller-supplied message
 * and no cause.
 */
package com.fenlalio.smartsdk.exceptions;

public class ApplicationIdException extends IllegalArgumentException {

    public ApplicationIdException(String message) {
        super(message);
    }
}

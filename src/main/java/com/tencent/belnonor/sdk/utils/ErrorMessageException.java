/*
 * Unchecked exception recording which ErrorSource raised it and a message; only this package can
 * construct it.
 */
package com.tencent.belnonor.sdk.utils;

public class ErrorMessageException extends RuntimeException {
    final ErrorSource owner;
    public String message;

    ErrorMessageException(ErrorSource owner, String message) {
        this.owner = owner;
        this.message = message;
    }
}

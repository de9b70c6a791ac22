/*
 * Carries an error message and a numeric code; the message-only constructor sets the code to -1,
 * and the code-only constructor leaves the message null.
 */
package com.valvatec.sdk.base;

public class TolerError {
    public String message;
    public int errorCode;
    public TolerError(String message) {
        this.message = message;
        this.errorCode = -1;
    }

    public TolerError(int code) {
        this.errorCode = code;
    }

    public TolerError(String message, int code) {
        this.message = message;
        this.errorCode = code;
    }

}

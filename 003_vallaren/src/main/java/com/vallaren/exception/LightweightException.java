/*
 * Throwable base whose fillInStackTrace returns itself unchanged, so instances record no stack
 * trace.
 */
package com.vallaren.exception;

public class LightweightException extends Throwable {
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}

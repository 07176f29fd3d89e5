/*
 * Exception type with no members; inherits LightweightException's skipped stack-trace capture.
 */
package com.vallaren.exception;

public class SessionExpiredException extends LightweightException {}

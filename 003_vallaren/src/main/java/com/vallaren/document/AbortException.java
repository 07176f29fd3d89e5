package com.vallaren.document;

/**
 * Ends a background load early. The fetchers let it through to the session's worker
 * instead of treating it as a failed load.
 */
public class AbortException extends RuntimeException {
}

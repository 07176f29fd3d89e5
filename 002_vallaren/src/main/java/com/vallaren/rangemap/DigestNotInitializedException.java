/*
 * Unchecked exception thrown by Digests.digest when initialize has created no digest.
 */
package com.vallaren.rangemap;

public class DigestNotInitializedException extends java.lang.RuntimeException {
}

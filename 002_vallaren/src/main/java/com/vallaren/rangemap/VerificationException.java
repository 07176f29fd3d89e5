/*
 * Checked exception with no message; SignedBundle.checkSignature turns it into FormatException.
 */
package com.vallaren.rangemap;

public class VerificationException extends java.lang.Exception {
}

/*
 * Checked exception with no message; SignedBundle.parseStrings turns it into FormatException.
 */
package com.vallaren.rangemap;

public class FormatException2 extends java.lang.Exception {
}

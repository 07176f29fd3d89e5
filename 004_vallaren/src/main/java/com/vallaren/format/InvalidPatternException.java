/*
 * Checked exception for a search pattern that is empty or fails to compile.
 */
package com.vallaren.format;

public class InvalidPatternException extends Exception {
}

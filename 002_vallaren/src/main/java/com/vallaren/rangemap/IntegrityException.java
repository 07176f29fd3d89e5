/*
 * Checked exception with no message, cause or fields of its own.
 */
package com.vallaren.rangemap;

public class IntegrityException extends java.lang.Exception {
}

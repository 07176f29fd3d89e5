/*
 * Checked exception type with no fields or members of its own.
 */
package com.vallaren.rangemap;

public class RangeException extends Exception {

}

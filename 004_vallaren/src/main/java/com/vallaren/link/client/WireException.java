/*
 * Checked exception with no fields of its own and only the default constructor.
 */
package com.vallaren.link.client;

public class WireException extends Exception {
}

/*
 * Checked exception with no fields or message, declared by Resource.open.
 */
package com.vallaren.io.fs;

public class ResourceNotFoundException extends Exception {
}

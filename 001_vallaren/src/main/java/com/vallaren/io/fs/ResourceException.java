/*
 * Plain checked exception with no fields or message of its own.
 */
package com.vallaren.io.fs;

public class ResourceException extends Exception {
}

/*
 * Adds nothing to ReadOnlyResourceException; only its type tells them apart.
 */
package com.vallaren.io.fs;

public class ResourceAdapter extends ReadOnlyResourceException {
}

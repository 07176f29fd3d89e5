package com.vallaren.cache2;

/**
 * The node cannot do this where it stands (no parent, or a folder that cannot be written).
 */
public class PathNotFoundException extends Exception {
}

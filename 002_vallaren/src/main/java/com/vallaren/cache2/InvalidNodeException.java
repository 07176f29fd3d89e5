package com.vallaren.cache2;

/**
 * A node of that name exists already.
 */
public class InvalidNodeException extends Exception {
}

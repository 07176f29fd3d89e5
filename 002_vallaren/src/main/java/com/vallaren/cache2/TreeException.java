package com.vallaren.cache2;

/**
 * The folder cannot be deleted while it holds entries.
 */
public class TreeException extends Exception {
}

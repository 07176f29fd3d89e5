package com.vallaren.archive;

/** Thrown when an operation is not allowed on a node (a read-only folder, an archive entry, the root). */
public class InvalidItemException extends Exception {
	public InvalidItemException() {
		super();
	}
}

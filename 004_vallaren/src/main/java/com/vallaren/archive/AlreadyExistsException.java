package com.vallaren.archive;

/** Thrown when a file or folder is to be created or renamed to a name that already exists. */
public class AlreadyExistsException extends Exception {
	public AlreadyExistsException() {
		super();
	}
}

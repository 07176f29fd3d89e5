package com.vallaren.archive;

import java.io.IOException;

/** Thrown when a resource is read whose underlying file is not readable. */
public class NotReadableException extends IOException {
	public NotReadableException() {
		super();
	}
}

package com.vallaren.archive;

import java.io.IOException;

/** Thrown to indicate that the operation failed because
 * the underlying resource was not writable. 
 * @see FileResource#openWriter
 * @see FileResource#openOutputStream
 */

public class ReadOnlyException extends IOException {
	
	/** Creates new ReadOnlyException */
	public ReadOnlyException() {
		super();
	}
	
}

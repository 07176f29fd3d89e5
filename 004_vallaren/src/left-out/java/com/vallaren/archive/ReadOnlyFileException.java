/*
 * Subtype of ReadOnlyException with no members, so catching ReadOnlyException covers it too.
 */
package com.vallaren.archive;

public class ReadOnlyFileException extends ReadOnlyException {
	
}

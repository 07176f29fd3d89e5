/*
 * An empty ParseFailure subtype, distinguished from its sibling failures only by type.
 */
package com.vallaren.parser;

public class SourceParseException extends ParseFailure {
}

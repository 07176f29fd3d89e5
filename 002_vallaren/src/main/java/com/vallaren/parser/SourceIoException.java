/*
 * Adds nothing to ParseFailure; callers tell failures apart by its class alone.
 */
package com.vallaren.parser;

public class SourceIoException extends ParseFailure
{
}

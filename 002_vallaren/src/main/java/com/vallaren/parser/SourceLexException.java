/*
 * Adds nothing to ParseFailure; its class alone separates it from other failures.
 */
package com.vallaren.parser;

public class SourceLexException extends ParseFailure
{
}

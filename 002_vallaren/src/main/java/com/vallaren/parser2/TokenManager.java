package com.vallaren.parser2;

/**
 * The token kinds of the Java grammar NodeBuilder parses. The parser compares kinds as raw
 * numbers (see ParserTokenManager for the numbering).
 */
public interface TokenManager
{
  /** The image of kind 0, the end of the input. */
  String[] tokenImages = { "<EOF>" };
}

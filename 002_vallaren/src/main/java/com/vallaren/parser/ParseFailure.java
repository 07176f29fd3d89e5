package com.vallaren.parser;

/** Exception thrown when an error is encountered. */

public class ParseFailure extends Exception
{
  /**  Default constructor. */
  public ParseFailure()
  {
  }
}

package com.vallaren.color;

/**
 * Exception indicating a property value could not 
 * be parsed.
 */
public class ParseException extends Exception {
  public ParseException () {}
  public ParseException (String message) { super(message); }
}

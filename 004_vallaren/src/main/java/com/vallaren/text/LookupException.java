package com.vallaren.text;

/** Thrown when a looked-up position or entry is not there. */
public class LookupException extends Exception
{
  public LookupException() { super(); }
}

package com.vallaren.constants.errors;

/**
 * The ProcessException class is the base class for an exception hierarchy 
 * which identifies a high level problem in processing a request.
 */
public class ProcessException extends Throwable {

  /**
   * Returns this exception without filling in a stack trace.
   * 
   * @return this exception
   */
  public Throwable fillInStackTrace() { return this; }
}

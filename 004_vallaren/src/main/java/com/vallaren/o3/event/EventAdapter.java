/*
 * Offers each event callback as an empty method, so subclasses override only those they need.
 */
package com.vallaren.o3.event;

public class EventAdapter {
  public void onEvent(SourceLocation code) {

  }

  protected void onEvent(SourceLocation code, SourceLocation stack, String fmt) {

  }

  protected void onEvent(SourceLocation code, String summary) {

  }

  public void onExit(SourceLocation code) {

  }

  public void onReset() {

  }
}

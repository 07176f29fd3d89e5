package com.vallaren.o3.event;

public class EventAdapter {
  protected void onEvent(SourceLocation code) {

  }

  protected void onEvent(SourceLocation code, SourceLocation stack, String fmt) {

  }

  protected void onEvent(SourceLocation code, String summary) {

  }

  protected void onExit(SourceLocation code) {

  }

  protected void onReset() {

  }
}

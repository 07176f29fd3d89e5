package com.vallaren.nativeinterface.win32;

/**
 * Receives the mouse wheel messages that the native code of {@link Win32Interface} catches.
 */
public interface Win32MouseWheelListener {
  /**
   * Called for each wheel message.
   *
   * @param delta the wheel rotation
   * @param x the x coordinate of the mouse
   * @param y the y coordinate of the mouse
   * @param modifiers the virtual key (modifier) state
   */
  void mouseWheelMoved(int delta, int x, int y, int modifiers);
}

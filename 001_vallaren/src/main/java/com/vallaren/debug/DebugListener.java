/*
 * Receives breakpoint, class-availability and quit notifications from the debugger side.
 */
package com.vallaren.debug;

import com.vallaren.debug.model.ItemInfo;

public abstract interface DebugListener
{
  public abstract void onBreakpoint(long threadId, byte kind, long classId, long methodIndex, long pc);
  
  public abstract void onClassesAvailable(ItemInfo[] items);
  
  public abstract void onQuit();
}

/*
 * Adapts sun.tools.debug callbacks to the session's DebugListener. A breakpoint is translated into
 * thread and class ids, the class kind and a method index before onBreakpoint is called. A quit is
 * forwarded as onQuit, and exception and thread-death events are ignored.
 */
package com.vallaren.debug;

import sun.tools.debug.DebuggerCallback;
import sun.tools.debug.RemoteStackFrame;
import sun.tools.debug.RemoteThread;

class DebuggerEventHandler
  implements DebuggerCallback
{
	private final RemoteSession s;
  
	DebuggerEventHandler(RemoteSession session)
	{
		this.s = session;
	}
  
	public synchronized void printToConsole(String text) throws Exception
	{
	System.out.print(text);
	}
  
  public void breakpointEvent(RemoteThread thread)
    throws Exception
  {
    // The session is told to suspend before the current frame is inspected.
    this.s.suspend();
    RemoteStackFrame frame = thread.getCurrentFrame();
    long threadId = RemoteSession.threadIdOf(this.s, thread);
    long classId = RemoteSession.classIdOf(this.s, frame.getRemoteClass());
    ClassInfo classInfo = (ClassInfo)RemoteSession.getClassInfoById(this.s).get(new Long(classId));
    // Kind and method index stay 0 when the class is unknown or no method matches, so index 0
    // doubles as the fallback.
    byte b = 0;
    long methodIndex = 0L;
    if (classInfo != null)
    {
      b = classInfo.classRef.kind;
      // The method tables must be loaded before fields can be searched by name and signature.
      RemoteSession.ensureMethodsLoaded(this.s, classInfo, frame.getRemoteClass());
      String signature = frame.getMethodSignature();
      String methodName = frame.getMethodName();
      for (int i = 0; i < classInfo.fields.length; i++) {
        if ((methodName.equals(classInfo.fields[i].title)) && (signature.equals(classInfo.fields[i].path)))
        {
          methodIndex = i;
          break;
        }
      }
    }
    RemoteSession.getCallback(this.s).onBreakpoint(threadId, b, classId, methodIndex, frame.getPC());
  }
  
  public void exceptionEvent(RemoteThread thread, String message) {}
  
  public void quitEvent()
    throws Exception
  {
    RemoteSession.getCallback(this.s).onQuit();
  }
  
  public void threadDeathEvent(RemoteThread thread)
    throws Exception
  {}
}

/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.DebuggerCallback, which no registry
 * serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work is
 * handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

/** Events of the target VM, called on the event thread of {@link RemoteDebugger}. */
public interface DebuggerCallback
{
    /** Text the target printed (not used: the target's output stays on its own console). */
    void printToConsole(String text) throws Exception;

    /** A breakpoint was hit or a step ended in the thread; the VM is suspended. */
    void breakpointEvent(RemoteThread thread) throws Exception;

    void exceptionEvent(RemoteThread thread, String message) throws Exception;

    void threadDeathEvent(RemoteThread thread) throws Exception;

    /** The target VM has ended. */
    void quitEvent() throws Exception;
}

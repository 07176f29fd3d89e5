/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteString, which no
 * registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work
 * is handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

import com.sun.jdi.StringReference;

public class RemoteString extends RemoteObject
{
    RemoteString(RemoteDebugger agent, StringReference ref)
    {
        super(agent, ref);
    }

    /** The text of the string in the target VM. */
    public String toString()
    {
        return ((StringReference)reference()).value();
    }
}

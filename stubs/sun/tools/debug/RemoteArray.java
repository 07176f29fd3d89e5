/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteArray, which no
 * registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work
 * is handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

import com.sun.jdi.ArrayReference;

public class RemoteArray extends RemoteObject
{
    RemoteArray(RemoteDebugger agent, ArrayReference ref)
    {
        super(agent, ref);
    }

    public int getSize()
    {
        return ((ArrayReference)reference()).length();
    }

    public RemoteValue getElement(int index)
        throws Exception
    {
        return agent.wrap(((ArrayReference)reference()).getValue(index));
    }
}

/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteThreadGroup, which
 * no registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real
 * work is handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;

import java.util.List;
import java.util.Vector;

public class RemoteThreadGroup extends RemoteObject
{
    RemoteThreadGroup(RemoteDebugger agent, ThreadGroupReference ref)
    {
        super(agent, ref);
    }

    /** The threads of this group, with those of its subgroups when recurse is set. */
    public RemoteThread[] listThreads(boolean recurse)
        throws Exception
    {
        Vector list = new Vector();
        collect((ThreadGroupReference)reference(), recurse, list);
        RemoteThread[] result = new RemoteThread[list.size()];
        list.copyInto(result);
        return result;
    }

    private void collect(ThreadGroupReference group, boolean recurse, Vector list)
    {
        List threads = group.threads();

        for (int i = 0; i < threads.size(); i++)
            list.addElement(agent.threadFor((ThreadReference)threads.get(i)));

        if (recurse)
        {
            List groups = group.threadGroups();

            for (int i = 0; i < groups.size(); i++)
                collect((ThreadGroupReference)groups.get(i), true, list);
        }
    }
}

/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteStackFrame, which no
 * registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work
 * is handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.StackFrame;

import java.util.List;

/** A frame of a suspended thread; valid until the thread runs again. */
public class RemoteStackFrame
{
    private final RemoteDebugger agent;
    private final StackFrame frame;

    RemoteStackFrame(RemoteDebugger agent, StackFrame frame)
    {
        this.agent = agent;
        this.frame = frame;
    }

    public RemoteClass getRemoteClass()
    {
        return agent.classFor(frame.location().declaringType());
    }

    public String getMethodName()
    {
        return frame.location().method().name();
    }

    public String getMethodSignature()
    {
        return frame.location().method().signature();
    }

    /** The bytecode index in the method. */
    public int getPC()
    {
        return (int)frame.location().codeIndex();
    }

    /** All local variables of the method; those not live here are out of scope. */
    public RemoteStackVariable[] getLocalVariables()
        throws Exception
    {
        List all;

        try
        {
            all = frame.location().method().variables();
        }
        catch (AbsentInformationException e)
        {
            return new RemoteStackVariable[0];
        }

        List visible = frame.visibleVariables();
        RemoteStackVariable[] result = new RemoteStackVariable[all.size()];

        for (int i = 0; i < result.length; i++)
        {
            LocalVariable v = (LocalVariable)all.get(i);
            boolean live = visible.contains(v);
            result[i] = new RemoteStackVariable(v.name(), live,
                                                live ? agent.wrap(frame.getValue(v)) : null);
        }

        return result;
    }

    /** The live local variable of that name, or null. */
    public RemoteStackVariable getLocalVariable(String name)
        throws Exception
    {
        LocalVariable v = frame.visibleVariableByName(name);

        if (v == null)
            return null;

        return new RemoteStackVariable(v.name(), true, agent.wrap(frame.getValue(v)));
    }
}

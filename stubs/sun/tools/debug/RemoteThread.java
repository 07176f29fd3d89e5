/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteThread, which no
 * registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work
 * is handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

import com.sun.jdi.ThreadReference;
import com.sun.jdi.request.StepRequest;

import java.util.List;

public class RemoteThread extends RemoteObject
{
    RemoteThread(RemoteDebugger agent, ThreadReference ref)
    {
        super(agent, ref);
    }

    private ThreadReference thread()
    {
        return (ThreadReference)reference();
    }

    public String getName()
        throws Exception
    {
        return thread().name();
    }

    /** Lets the thread run: suspensions are not counted, so one call undoes all of them. */
    public void cont()
        throws Exception
    {
        while (thread().suspendCount() > 0)
            thread().resume();
    }

    public void suspend()
        throws Exception
    {
        if (thread().suspendCount() == 0)
            thread().suspend();
    }

    public boolean isSuspended()
        throws Exception
    {
        return thread().isSuspended();
    }

    /** Runs to the next line (skipLine) or instruction, stepping into calls. */
    public void step(boolean skipLine)
        throws Exception
    {
        agent.step(this, thread(), skipLine ? StepRequest.STEP_LINE : StepRequest.STEP_MIN,
                   StepRequest.STEP_INTO);
    }

    /** Runs to the next line, stepping over calls. */
    public void next()
        throws Exception
    {
        agent.step(this, thread(), StepRequest.STEP_LINE, StepRequest.STEP_OVER);
    }

    /** Runs until the current method returns. */
    public void stepOut()
        throws Exception
    {
        agent.step(this, thread(), StepRequest.STEP_LINE, StepRequest.STEP_OUT);
    }

    /** The frames of the suspended thread, the current one first. */
    public RemoteStackFrame[] dumpStack()
        throws Exception
    {
        List frames = thread().frames();
        RemoteStackFrame[] result = new RemoteStackFrame[frames.size()];

        for (int i = 0; i < result.length; i++)
            result[i] = new RemoteStackFrame(agent, (com.sun.jdi.StackFrame)frames.get(i));

        return result;
    }

    public RemoteStackFrame getCurrentFrame()
        throws Exception
    {
        return new RemoteStackFrame(agent, thread().frame(0));
    }
}

/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteStackVariable, which
 * no registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real
 * work is handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

/** A local variable of a stack frame, with its value read when the frame was listed. */
public class RemoteStackVariable
{
    private final String name;
    private final boolean inScope;
    private final RemoteValue value;

    RemoteStackVariable(String name, boolean inScope, RemoteValue value)
    {
        this.name = name;
        this.inScope = inScope;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    /** Whether the variable is live at the frame's current position. */
    public boolean inScope()
    {
        return inScope;
    }

    /** The value; null when the variable is not in scope. */
    public RemoteValue getValue()
    {
        return value;
    }
}

/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteValue, which no registry
 * serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work is
 * handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

/** A value in the target VM: a primitive wrapper or a {@link RemoteObject}. */
public class RemoteValue
{
    RemoteValue()
    {
    }
}

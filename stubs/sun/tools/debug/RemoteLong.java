/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteLong, which no registry
 * serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work is
 * handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

public class RemoteLong extends RemoteValue
{
    private final long value;

    RemoteLong(long value)
    {
        this.value = value;
    }

    public long get()
    {
        return value;
    }
}

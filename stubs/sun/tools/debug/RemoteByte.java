/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteByte, which no registry
 * serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work is
 * handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

public class RemoteByte extends RemoteValue
{
    private final byte value;

    RemoteByte(byte value)
    {
        this.value = value;
    }

    public byte get()
    {
        return value;
    }
}

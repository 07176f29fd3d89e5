/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteField, which no
 * registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work
 * is handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

import com.sun.jdi.TypeComponent;

import sun.tools.java.Type;

/** A field or a method of a class in the target VM. */
public class RemoteField
{
    private final TypeComponent member;

    RemoteField(TypeComponent member)
    {
        this.member = member;
    }

    public String getName()
    {
        return member.name();
    }

    public boolean isStatic()
    {
        return member.isStatic();
    }

    /** The field type, or the method type ("(I)V"), as a signature. */
    public Type getType()
    {
        return new Type(member.signature());
    }
}

/*
 * Replacement for the JDK 1.1 compiler class sun.tools.java.Type, which no registry serves. Only
 * the member the debug server (001 com.vallaren.debug) calls: the type signature of a field or
 * method that the sun.tools.debug replacement reads from com.sun.jdi.
 */
package sun.tools.java;

public class Type
{
    private final String typeSig;

    public Type(String typeSig)
    {
        this.typeSig = typeSig;
    }

    /** The JVM signature, e.g. "I", "Ljava/lang/String;" or "(I)V". */
    public String getTypeSignature()
    {
        return typeSig;
    }
}

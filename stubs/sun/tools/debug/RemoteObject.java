/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteObject, which no
 * registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work
 * is handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

import com.sun.jdi.Field;
import com.sun.jdi.ObjectReference;

import java.util.Iterator;

/** An object in the target VM, known to its {@link RemoteDebugger} by an int id. */
public class RemoteObject extends RemoteValue
{
    final RemoteDebugger agent;
    private final ObjectReference ref;

    RemoteObject(RemoteDebugger agent, ObjectReference ref)
    {
        this.agent = agent;
        this.ref = ref;
    }

    ObjectReference reference()
    {
        return ref;
    }

    /** The id under which {@link RemoteDebugger#get} finds this object. */
    public int getId()
    {
        return (int)reference().uniqueID();
    }

    public RemoteClass getClazz()
    {
        return agent.classFor(reference().referenceType());
    }

    /** The value of the named instance field (also an inherited one). */
    public RemoteValue getFieldValue(String name)
        throws Exception
    {
        Iterator it = reference().referenceType().allFields().iterator();

        while (it.hasNext())
        {
            Field f = (Field)it.next();

            if (f.name().equals(name))
                return agent.wrap(reference().getValue(f));
        }

        throw new NoSuchFieldException(name);
    }
}

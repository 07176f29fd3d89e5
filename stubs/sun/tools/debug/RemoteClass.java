/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteClass, which no
 * registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work
 * is handed on to the JDK's debugger interface com.sun.jdi.
 */
package sun.tools.debug;

import com.sun.jdi.ArrayType;
import com.sun.jdi.Field;
import com.sun.jdi.InterfaceType;
import com.sun.jdi.Location;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.EventRequest;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/** A class loaded in the target VM. */
public class RemoteClass extends RemoteObject
{
    private final ReferenceType type;
    private final Hashtable breakpointsByLine = new Hashtable();

    RemoteClass(RemoteDebugger agent, ReferenceType type)
    {
        super(agent, null);
        this.type = type;
    }

    ObjectReference reference()
    {
        return type.classObject();
    }

    /** The class name as Class.getName gives it: "java.lang.String", "[I", "[Ljava.lang.Object;". */
    public String getName()
        throws Exception
    {
        if (type instanceof ArrayType)
            return type.signature().replace('/', '.');

        return type.name();
    }

    public boolean isInterface()
        throws Exception
    {
        return type instanceof InterfaceType;
    }

    public String getSourceFileName()
        throws Exception
    {
        return type.sourceName();
    }

    public RemoteField[] getStaticFields()
        throws Exception
    {
        return fields(type.fields(), true);
    }

    /** The instance fields, inherited ones included. */
    public RemoteField[] getInstanceFields()
        throws Exception
    {
        return fields(type.allFields(), false);
    }

    private RemoteField[] fields(List all, boolean statics)
    {
        Vector list = new Vector();

        for (Iterator it = all.iterator(); it.hasNext(); )
        {
            Field f = (Field)it.next();

            if (f.isStatic() == statics)
                list.addElement(new RemoteField(f));
        }

        RemoteField[] result = new RemoteField[list.size()];
        list.copyInto(result);
        return result;
    }

    /** The methods declared by the class, in class-file order. */
    public RemoteField[] getMethods()
        throws Exception
    {
        List methods = type.methods();
        RemoteField[] result = new RemoteField[methods.size()];

        for (int i = 0; i < result.length; i++)
            result[i] = new RemoteField((com.sun.jdi.Method)methods.get(i));

        return result;
    }

    /** The value of the named static field. */
    public RemoteValue getFieldValue(String name)
        throws Exception
    {
        for (Iterator it = type.allFields().iterator(); it.hasNext(); )
        {
            Field f = (Field)it.next();

            if (f.isStatic() && f.name().equals(name))
                return agent.wrap(type.getValue(f));
        }

        throw new NoSuchFieldException(name);
    }

    /** Sets a breakpoint at the first code of the source line; it suspends the whole VM. */
    public void setBreakpointLine(int line)
        throws Exception
    {
        List locations = type.locationsOfLine(line);

        if (locations.isEmpty())
            throw new Exception("no code at line " + line);

        BreakpointRequest request =
            type.virtualMachine().eventRequestManager().
            createBreakpointRequest((Location)locations.get(0));
        // the event stops its own thread; the handler suspends the others
        request.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
        request.enable();
        clearBreakpointLine(line);
        breakpointsByLine.put(new Integer(line), request);
    }

    public void clearBreakpointLine(int line)
        throws Exception
    {
        BreakpointRequest request = (BreakpointRequest)breakpointsByLine.remove(new Integer(line));

        if (request != null)
            type.virtualMachine().eventRequestManager().deleteEventRequest(request);
    }
}

/*
 * Replacement for the JDK 1.1 remote-debugger API class sun.tools.debug.RemoteDebugger, which no
 * registry serves. Only the members the debug server (001 com.vallaren.debug) calls; the real work
 * is handed on to the JDK's debugger interface com.sun.jdi.
 *
 * The target is a JVM started with the JDWP agent listening on a socket and suspended
 * (-agentlib:jdwp=transport=dt_socket,server=y,suspend=y,address=...). Its first output line
 * names the address; the text that the front end passes on from that line is the "password" of
 * the old API, whose last number is the port. The host is the system property
 * sun.tools.debug.host when set, otherwise the loopback address of this machine.
 */
package sun.tools.debug;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.BooleanValue;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.ByteValue;
import com.sun.jdi.CharValue;
import com.sun.jdi.ClassType;
import com.sun.jdi.DoubleValue;
import com.sun.jdi.FloatValue;
import com.sun.jdi.IntegerValue;
import com.sun.jdi.LongValue;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ShortValue;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventIterator;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.event.StepEvent;
import com.sun.jdi.event.ThreadDeathEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.event.VMStartEvent;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.StepRequest;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RemoteDebugger
{
    private static final long LOAD_TIMEOUT = 30000L;

    private final VirtualMachine vm;
    private final DebuggerCallback client;
    private final Hashtable classes = new Hashtable();
    private final Hashtable threads = new Hashtable();
    private final Hashtable objects = new Hashtable();
    private final Object lock = new Object();
    // the thread stopped by the last event, in which classes can be loaded
    private ThreadReference eventThread;
    private boolean quit;

    /**
     * Attaches to the target VM whose agent address ends with the port in password.
     */
    public RemoteDebugger(String host, String password, DebuggerCallback client, boolean verbose)
        throws Exception
    {
        this.client = client;
        String address = password.trim();
        String port = address.substring(Math.max(address.lastIndexOf(':'),
                                                 address.lastIndexOf(' ')) + 1);
        AttachingConnector connector = null;

        for (Iterator it = Bootstrap.virtualMachineManager().attachingConnectors().iterator();
             it.hasNext(); )
        {
            AttachingConnector c = (AttachingConnector)it.next();

            if (c.transport().name().equals("dt_socket"))
                connector = c;
        }

        if (connector == null)
            throw new Exception("no socket attaching connector");

        Map arguments = connector.defaultArguments();
        ((Connector.Argument)arguments.get("hostname")).setValue(
            System.getProperty("sun.tools.debug.host",
                               InetAddress.getLoopbackAddress().getHostAddress()));
        ((Connector.Argument)arguments.get("port")).setValue(port);
        vm = connector.attach(arguments);

        Thread events = new Thread("debugger events")
        {
            public void run()
            {
                dispatchEvents();
            }
        };
        events.setDaemon(true);
        events.start();
    }

    RemoteClass classFor(ReferenceType type)
    {
        synchronized (classes)
        {
            RemoteClass c = (RemoteClass)classes.get(type);

            if (c == null)
            {
                c = new RemoteClass(this, type);
                classes.put(type, c);
            }

            return c;
        }
    }

    RemoteThread threadFor(ThreadReference thread)
    {
        synchronized (threads)
        {
            RemoteThread t = (RemoteThread)threads.get(thread);

            if (t == null)
            {
                t = new RemoteThread(this, thread);
                threads.put(thread, t);
            }

            return t;
        }
    }

    /** The wrapper of a target value; objects are remembered under their id for get(). */
    RemoteValue wrap(Value value)
    {
        if (value == null)
            return null;
        if (value instanceof BooleanValue)
            return new RemoteBoolean(((BooleanValue)value).value());
        if (value instanceof ByteValue)
            return new RemoteByte(((ByteValue)value).value());
        if (value instanceof CharValue)
            return new RemoteChar(((CharValue)value).value());
        if (value instanceof ShortValue)
            return new RemoteShort(((ShortValue)value).value());
        if (value instanceof IntegerValue)
            return new RemoteInt(((IntegerValue)value).value());
        if (value instanceof LongValue)
            return new RemoteLong(((LongValue)value).value());
        if (value instanceof FloatValue)
            return new RemoteFloat(((FloatValue)value).value());
        if (value instanceof DoubleValue)
            return new RemoteDouble(((DoubleValue)value).value());
        if (value instanceof ThreadReference)
            return threadFor((ThreadReference)value);

        ObjectReference ref = (ObjectReference)value;
        Integer id = new Integer((int)ref.uniqueID());

        synchronized (objects)
        {
            RemoteObject o = (RemoteObject)objects.get(id);

            if (o == null)
            {
                if (ref instanceof StringReference)
                    o = new RemoteString(this, (StringReference)ref);
                else if (ref instanceof ArrayReference)
                    o = new RemoteArray(this, (ArrayReference)ref);
                else if (ref instanceof ThreadGroupReference)
                    o = new RemoteThreadGroup(this, (ThreadGroupReference)ref);
                else
                    o = new RemoteObject(this, ref);
                objects.put(id, o);
            }

            return o;
        }
    }

    /** The object with that id, among those handed out so far; null when unknown or collected. */
    public RemoteObject get(Integer id)
    {
        RemoteObject o = (RemoteObject)objects.get(id);

        try
        {
            if (o == null || o.reference().isCollected())
                return null;
        }
        catch (RuntimeException e)
        {
            return null;
        }

        return o;
    }

    /** The prepared classes of the target VM. */
    public RemoteClass[] listClasses()
        throws Exception
    {
        Vector list = new Vector();

        for (Iterator it = vm.allClasses().iterator(); it.hasNext(); )
        {
            ReferenceType type = (ReferenceType)it.next();

            if (type.isPrepared())
                list.addElement(classFor(type));
        }

        RemoteClass[] result = new RemoteClass[list.size()];
        list.copyInto(result);
        return result;
    }

    /** The class of that name; loaded into the target first when needed. Null if there is none. */
    public RemoteClass findClass(String name)
        throws Exception
    {
        List found = vm.classesByName(name);

        if (found.isEmpty())
        {
            load(name);
            found = vm.classesByName(name);
        }

        if (found.isEmpty())
            return null;

        return classFor((ReferenceType)found.get(0));
    }

    private void load(String name)
        throws Exception
    {
        ThreadReference thread;

        synchronized (lock)
        {
            thread = eventThread;
        }

        if (thread == null)
        {
            // Nothing has run yet: let the target run until the class is prepared.
            EventRequestManager erm = vm.eventRequestManager();
            ClassPrepareRequest request = erm.createClassPrepareRequest();
            request.addClassFilter(name);
            request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
            request.enable();

            synchronized (lock)
            {
                vm.resume();
                long end = System.currentTimeMillis() + LOAD_TIMEOUT;

                while (eventThread == null && !quit && System.currentTimeMillis() < end)
                    lock.wait(500);
            }

            erm.deleteEventRequest(request);
            return;
        }

        // Class.forName(name, true, ClassLoader.getSystemClassLoader()) in the stopped thread
        try
        {
            ClassType loaderType = (ClassType)vm.classesByName("java.lang.ClassLoader").get(0);
            Value loader = loaderType.invokeMethod(thread,
                loaderType.concreteMethodByName("getSystemClassLoader", "()Ljava/lang/ClassLoader;"),
                new Vector(), ClassType.INVOKE_SINGLE_THREADED);
            ClassType classType = (ClassType)vm.classesByName("java.lang.Class").get(0);
            Vector args = new Vector();
            args.addElement(vm.mirrorOf(name));
            args.addElement(vm.mirrorOf(true));
            args.addElement(loader);
            classType.invokeMethod(thread,
                classType.concreteMethodByName("forName",
                    "(Ljava/lang/String;ZLjava/lang/ClassLoader;)Ljava/lang/Class;"),
                args, ClassType.INVOKE_SINGLE_THREADED);
        }
        catch (Exception e)
        {
            // not loadable here: the caller sees no class
        }
    }

    /** All thread groups, each before its subgroups; the group argument is not used. */
    public RemoteThreadGroup[] listThreadGroups(RemoteThreadGroup group)
        throws Exception
    {
        Vector list = new Vector();
        addGroups(vm.topLevelThreadGroups(), list);
        RemoteThreadGroup[] result = new RemoteThreadGroup[list.size()];
        list.copyInto(result);
        return result;
    }

    private void addGroups(List groups, Vector list)
    {
        for (int i = 0; i < groups.size(); i++)
        {
            ThreadGroupReference g = (ThreadGroupReference)groups.get(i);
            list.addElement(wrap(g));
            addGroups(g.threadGroups(), list);
        }
    }

    /**
     * Starts the program: the target's main class, named on its own command line, runs from
     * here on. Returns the group of the thread that runs it, null if the target has ended.
     */
    public RemoteThreadGroup run(int argc, String[] argv)
        throws Exception
    {
        ThreadReference thread;

        synchronized (lock)
        {
            if (quit)
                return null;
            thread = eventThread;
        }

        ThreadGroupReference group = thread != null
            ? thread.threadGroup()
            : (ThreadGroupReference)vm.topLevelThreadGroups().get(0);
        vm.resume();
        return (RemoteThreadGroup)wrap(group);
    }

    /**
     * Suspends the program's threads: those of every thread group but the top-level (system)
     * group itself, whose threads serve the VM and must go on for the program to end.
     */
    public void suspend()
        throws Exception
    {
        for (Iterator it = vm.allThreads().iterator(); it.hasNext(); )
        {
            ThreadReference thread = (ThreadReference)it.next();
            ThreadGroupReference group = thread.threadGroup();

            if (group != null && group.parent() != null)
                threadFor(thread).suspend();
        }
    }

    /** Detaches; the target goes on running. */
    public void close()
    {
        try
        {
            vm.dispose();
        }
        catch (RuntimeException e)
        {
            // already disconnected
        }
    }

    void step(RemoteThread remote, ThreadReference thread, int size, int depth)
        throws Exception
    {
        EventRequestManager erm = vm.eventRequestManager();
        List old = erm.stepRequests();

        for (int i = old.size() - 1; i >= 0; i--)
        {
            StepRequest r = (StepRequest)old.get(i);

            if (r.thread().equals(thread))
                erm.deleteEventRequest(r);
        }

        StepRequest request = erm.createStepRequest(thread, size, depth);
        request.addCountFilter(1);
        request.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
        request.enable();
        remote.cont();
    }

    private void dispatchEvents()
    {
        try
        {
            while (true)
            {
                EventSet set = vm.eventQueue().remove();
                boolean resume = true;

                for (EventIterator it = set.eventIterator(); it.hasNext(); )
                {
                    Event event = it.nextEvent();

                    if (event instanceof VMStartEvent)
                    {
                        // the target waits, suspended, until run() or findClass()
                        resume = false;
                    }
                    else if (event instanceof ClassPrepareEvent)
                    {
                        resume = false;
                        synchronized (lock)
                        {
                            eventThread = ((ClassPrepareEvent)event).thread();
                            lock.notifyAll();
                        }
                    }
                    else if (event instanceof BreakpointEvent || event instanceof StepEvent)
                    {
                        resume = false;
                        ThreadReference thread = ((LocatableEvent)event).thread();

                        if (event instanceof StepEvent)
                            vm.eventRequestManager().deleteEventRequest(event.request());
                        synchronized (lock)
                        {
                            eventThread = thread;
                        }
                        try
                        {
                            client.breakpointEvent(threadFor(thread));
                        }
                        catch (Exception e)
                        {
                            // the handler's failure does not stop the event loop
                        }
                    }
                    else if (event instanceof ThreadDeathEvent)
                    {
                        try
                        {
                            client.threadDeathEvent(threadFor(((ThreadDeathEvent)event).thread()));
                        }
                        catch (Exception e)
                        {
                            // the handler's failure does not stop the event loop
                        }
                    }
                    else if (event instanceof VMDeathEvent || event instanceof VMDisconnectEvent)
                    {
                        quit();
                        if (event instanceof VMDisconnectEvent)
                            return;
                    }
                }

                if (resume)
                    set.resume();
            }
        }
        catch (Exception e)
        {
            // the connection is gone
            try
            {
                quit();
            }
            catch (Exception ignored)
            {
            }
        }
    }

    private void quit()
        throws Exception
    {
        synchronized (lock)
        {
            if (quit)
                return;
            quit = true;
            lock.notifyAll();
        }

        client.quitEvent();
    }
}

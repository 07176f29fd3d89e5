/*
 * Wraps a sun.tools.debug RemoteDebugger connection to a target VM and exposes it through numeric
 * ids. Classes and threads are keyed by an unsigned 32-bit identity hash, objects, strings and
 * arrays by the remote object id, and stack frames by stack depth and thread id packed into one
 * long. refreshState rebuilds the thread snapshot and registers newly seen classes, and the
 * getters and setBreakpoint resolve ids through those tables, so ids only work once a refresh or
 * getObjectClass has recorded them. Per-class field and method lists are filled lazily, at most
 * once per ClassInfo. Step requests are queued per thread and applied on the next resume, which
 * also continues every other thread; the first resume instead starts the main class.
 */
package com.vallaren.debug;

import com.vallaren.debug.model.BlockResult;
import com.vallaren.debug.model.ItemInfo;
import com.vallaren.debug.model.LinkInfo;
import com.vallaren.debug.model.ListResult;
import com.vallaren.debug.model.NodeInfo;
import com.vallaren.debug.model.RangeInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.tools.debug.RemoteArray;
import sun.tools.debug.RemoteBoolean;
import sun.tools.debug.RemoteByte;
import sun.tools.debug.RemoteChar;
import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;
import sun.tools.debug.RemoteDouble;
import sun.tools.debug.RemoteField;
import sun.tools.debug.RemoteFloat;
import sun.tools.debug.RemoteInt;
import sun.tools.debug.RemoteLong;
import sun.tools.debug.RemoteObject;
import sun.tools.debug.RemoteShort;
import sun.tools.debug.RemoteStackFrame;
import sun.tools.debug.RemoteStackVariable;
import sun.tools.debug.RemoteString;
import sun.tools.debug.RemoteThread;
import sun.tools.debug.RemoteThreadGroup;
import sun.tools.debug.RemoteValue;

public class RemoteSession
{
    /**
     * Breakpoint id (Integer) to a ClassEntry holding the remote class and the line the breakpoint
     * was set on, so clearBreakpoint can undo it on the same class.
     */
    private Hashtable breakpoints;
    /**
     * Class id (Long) to RemoteClass; only refreshState adds entries, and an existing entry for a
     * key is never replaced.
     */
    private Hashtable remoteClassesById;

    /**
     * Class id (Long) to ClassInfo; loadedClassList holds the same ClassInfo objects in
     * registration order so getLoadedClassInfos can return them as an array.
     */
    private Hashtable loadedClasses;
    private Vector    loadedClassList;
    private static final boolean debugEnabled = false;
    private static final boolean traceEnabled = false;
    private RemoteDebugger        debugger;
    private ClassPath             classPathResolver;

    /**
     * Receives onClassesAvailable from resume when class patterns were pending; getCallback
     * exposes it to other code in the package.
     */
    private DebugListener callback;

    /**
     * Patterns queued by addClassPattern; the next resume expands and clears them instead of
     * resuming the target.
     */
    private Vector pendingClassPatterns;

    /**
     * False until the first resume has started the main class, so debugger.run is issued only
     * once.
     */
    private boolean classesLoaded = false;
    /**
     * Per-thread step queues filled by the requestStep methods and drained by resume; a thread in
     * any queue is stepped there instead of being continued.
     */
    private Vector threadsToStepInto;
    private Vector threadsToStepOver;
    private Vector threadsToStepOut;
    private Vector threadsToNext;
    /**
     * Starts true because the target has not been run yet; resume sets it false and suspend sets
     * it true, both under lock, so debugger.suspend is only sent while the target is running.
     */
    private boolean          suspended;
    private Object           lock;
    /**
     * Snapshot taken by the last refreshState; empty until then, so every thread-id lookup fails
     * before the first refresh.
     */
    private Hashtable        threadsById;
    private RemoteThread[]   threads;
    /**
     * Element 0 is the main class name, checked with findClass in the constructor; the whole array
     * is passed to debugger.run on the first resume.
     */
    private String[]         mainArgs;

    /**
     * Package-level bridge so code holding a session reference can reach the private id helpers;
     * the id matches the one stored in threadsById.
     */
    static long threadIdOf(RemoteSession s, RemoteThread t)
   {
       return s.computeThreadId(t);
   }

   static long classIdOf(RemoteSession s, RemoteClass c)
   {
       return s.computeClassId(c);
   }

   /**
    * Returns the live table, not a copy, so changes made by the caller affect this session's
    * lookups.
    */
   static Hashtable getClassInfoById(RemoteSession s)
   {
       return s.loadedClasses;
   }

   /**
    * Delegates to loadMethods, so calls after the first on the same ClassInfo do nothing.
    */
   static void ensureMethodsLoaded(RemoteSession s, ClassInfo ci, RemoteClass c)
       throws Exception
   {
       s.loadMethods(ci, c);
   }

   static DebugListener getCallback(RemoteSession s)
   {
       return s.callback;
   }

    /**
     * Clears each remote breakpoint before dropping the table; if a clear throws, the method exits
     * and the table, including entries already cleared remotely, is left in place.
     */
    public void clearAllBreakpoints()
        throws Exception
    {
        Enumeration list = breakpoints.elements();
        while (list.hasMoreElements())
        {
            ClassEntry entry = (ClassEntry) list.nextElement();
            entry.remoteClass.clearBreakpointLine(entry.classIndex);
        }

        breakpoints = new Hashtable();
    }

    /**
     * An unknown id is ignored; the remote clear runs before the entry is removed, so a failing
     * clear keeps the entry.
     */
    public void clearBreakpoint(int breakpointID)
        throws Exception
    {
        ClassEntry entry =
            (ClassEntry) breakpoints.get(new Integer(breakpointID));
        if (entry == null) return;

        entry.remoteClass.clearBreakpointLine(entry.classIndex);
        breakpoints.remove(new Integer(breakpointID));
    }

    /**
     * Builds the ClassInfo for a class: an ItemInfo whose size carries the class id and whose name
     * is the JVM signature, e.g. "java.lang.String" becomes "Ljava/lang/String;" while an array
     * name such as "[I" is kept unchanged. kind is 3 for arrays, 2 for interfaces and 1 for
     * everything else, including when the remote lookups throw.
     */
    private ClassInfo createClassInfo(RemoteClass remoteClass)
    {
        ClassInfo classInfo = new ClassInfo();
        ItemInfo  typeInfo = new ItemInfo();

        typeInfo.size = computeClassId(remoteClass);
        // Matches the 4-byte reference type id size reported by getReferenceTypeIdSize.
        typeInfo.count = 4;

        try
        {
            String name = remoteClass.getName();
            name = name.replace('.', '/');

            // Array class names are already in descriptor form, so they get no L...; wrapping.
            if (name.startsWith("["))
            {
                typeInfo.name = name;
                typeInfo.kind = (byte)3;
            }
            else
            {
                typeInfo.name = new StringBuffer("L").
                    append(name).append(";").toString();
                try
                {
                    typeInfo.kind =
                        (byte)(remoteClass.isInterface()
                               ?2:1);
                }

                catch (Exception iface)
                {
                    typeInfo.kind = (byte)1;
                }
            }
        }

        catch (Exception name)
        {
            typeInfo.name = "";
            typeInfo.kind = (byte)1;
        }

        classInfo.classRef = typeInfo;
        // Stays empty when the remote call throws; getSourceFile treats an empty name as missing.
        String sourceFile = "";

        try
        {
            sourceFile = remoteClass.getSourceFileName();
        }

        catch (Exception e){}

        classInfo.sourceName = sourceFile;
        return classInfo;
    }

    // primitive values are written without a leading tag byte
    private byte[] encodeValue(RemoteValue rv)
        throws Exception
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream      ds = new DataOutputStream(os);

        if (rv == null)
        {
            ds.writeByte('L');
            ds.writeInt(0);
        }

        else if (rv instanceof RemoteInt)
            ds.writeInt(((RemoteInt)rv).get());
        else if (rv instanceof RemoteByte)
            ds.writeByte(((RemoteByte)rv).get());
        else if (rv instanceof RemoteLong)
            ds.writeLong(((RemoteLong)rv).get());
        else if (rv instanceof RemoteFloat)
            ds.writeFloat(((RemoteFloat)rv).get());
        else if (rv instanceof RemoteDouble)
            ds.writeDouble(((RemoteDouble)rv).get());
        else if (rv instanceof RemoteChar)
            ds.writeChar(((RemoteChar)rv).get());
        else if (rv instanceof RemoteShort)
            ds.writeShort(((RemoteShort)rv).get());
        else if (rv instanceof RemoteBoolean)
            ds.writeBoolean(((RemoteBoolean)rv).get());

        else if (rv instanceof RemoteString)
        {
            ds.writeByte('s');
            ds.writeInt(((RemoteString)rv).getId());
        }

        else if (rv instanceof RemoteArray)
        {
            ds.writeByte('[');
            ds.writeInt(((RemoteArray)rv).getId());
        }

        else if (rv instanceof RemoteObject)
        {
            ds.writeByte('L');
            ds.writeInt(((RemoteObject)rv).getId());
        }

        return os.toByteArray();
    }

    // every value is preceded by its signature tag byte
    private byte[] encodeTaggedValue(RemoteValue rv)
        throws Exception
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream      ds = new DataOutputStream(os);

        if (rv == null)
        {
            ds.writeByte('L');
            ds.writeInt(0);
        }

        else if (rv instanceof RemoteInt)
        {
            ds.writeByte('I');
            ds.writeInt(((RemoteInt)rv).get());
        }

        else if (rv instanceof RemoteByte)
        {
            ds.writeByte('B');
            ds.writeByte(((RemoteByte)rv).get());
        }

        else if (rv instanceof RemoteLong)
        {
            ds.writeByte('J');
            ds.writeLong(((RemoteLong)rv).get());
        }

        else if (rv instanceof RemoteFloat)
        {
            ds.writeByte('F');
            ds.writeFloat(((RemoteFloat)rv).get());
        }

        else if (rv instanceof RemoteDouble)
        {
            ds.writeByte('D');
            ds.writeDouble(((RemoteDouble)rv).get());
        }

        else if (rv instanceof RemoteChar)
        {
            ds.writeByte('C');
            ds.writeChar(((RemoteChar)rv).get());
        }

        else if (rv instanceof RemoteShort)
        {
            ds.writeByte('S');
            ds.writeShort(((RemoteShort)rv).get());
        }

        else if (rv instanceof RemoteBoolean)
        {
            ds.writeByte('Z');
            ds.writeBoolean(((RemoteBoolean)rv).get());
        }

        else if (rv instanceof RemoteString)
        {
            ds.writeByte('s');
            ds.writeInt(((RemoteString)rv).getId());
        }

        else if (rv instanceof RemoteArray)
        {
            ds.writeByte('[');
            ds.writeInt(((RemoteArray)rv).getId());
        }

        else if (rv instanceof RemoteObject)
        {
            ds.writeByte('L');
            ds.writeInt(((RemoteObject)rv).getId());
        }

        return os.toByteArray();
    }

    /**
     * Synchronized so two refreshes cannot interleave their table updates. The thread snapshot is
     * replaced wholesale, so ids of threads that ended become unknown, while classes are only
     * added, which keeps the lazily loaded data of existing ClassInfo objects.
     */
    private synchronized void refreshState()
        throws Exception
    {
        threads = listAllThreads();
        threadsById = new Hashtable();

        for (int i = 0; i < threads.length; i++)
        {
            long threadID = computeThreadId(threads[i]);
            threadsById.put(new Long(threadID), threads[i]);
        }

        RemoteClass remoteClasses[] = debugger.listClasses();

        for (int i = 0; i < remoteClasses.length; i++)
        {
            // the returned name is deliberately discarded
            remoteClasses[i].getName();
            // The id comes from the RemoteClass object's identity, so a class keeps the same id
            // only while the debugger hands back the same object for it.
            Long key = new Long(computeClassId(remoteClasses[i]));

            if (!remoteClassesById.containsKey(key))
                remoteClassesById.put(key, remoteClasses[i]);

            // A class first registered by getObjectClass already has a ClassInfo here, so only its
            // RemoteClass gets added above.
            if (!loadedClasses.containsKey(key))
            {
                ClassInfo cinfo = createClassInfo(remoteClasses[i]);
                loadedClasses.put(key, cinfo);
                loadedClassList.addElement(cinfo);
            }
        }
    }

    public void close()
    {
        debugger.close();
    }

    /**
     * The flag is set before loadClass runs, so a class is handed to the ClassPath at most once
     * even if that call throws; getLineTable and getLocalVariableTable read codeInfos and
     * debugInfos after this step.
     */
    private void initClassState(ClassInfo cinfo)
    {
        if (!cinfo.loaded)
        {
            cinfo.loaded = true;
            classPathResolver.loadClass(cinfo);
        }
    }

    /**
     * Fills cinfo.methods with one LinkInfo per field, static fields first and then instance
     * fields. id is the index within its own group, e.g. 2 static and 3 instance fields give ids
     * 0,1,0,1,2; getStaticFieldValues and getInstanceFieldValues use these ids to index
     * getStaticFields and getInstanceFields. type is 8 for static, 0 otherwise, and location is
     * the type signature.
     */
    private void loadFields(ClassInfo cinfo, RemoteClass remoteClass)
        throws Exception
    {
        int f;
        if (cinfo.compiled)
            return;

        // Set before the remote calls, so a failure here is not retried by later calls.
        cinfo.compiled = true;
        RemoteField[] sfields = remoteClass.getStaticFields();
        RemoteField[] ifields = remoteClass.getInstanceFields();
        int i = 0;
        cinfo.methods =
            new LinkInfo[sfields.length + ifields.length];

        for (f = 0; f < sfields.length; f++)
        {
            cinfo.methods[i] = new LinkInfo();
            cinfo.methods[i].label =  sfields[f].getName();
            cinfo.methods[i].id =  f;
            cinfo.methods[i].type = (sfields[f].isStatic()?8:
                                     0);
            cinfo.methods[i].location =
                sfields[f].getType().getTypeSignature();
            ++i;
        }
        for (f = 0; f < ifields.length; f++)
        {
            cinfo.methods[i] = new LinkInfo();
            cinfo.methods[i].label =  ifields[f].getName();
            cinfo.methods[i].id =  f;
            cinfo.methods[i].type = (ifields[f].isStatic()?8:
                                     0);
            cinfo.methods[i].location =
                ifields[f].getType().getTypeSignature();
            ++i;
        }
    }

    /**
     * Fills cinfo.fields with one NodeInfo per method in getMethods order; that position is the
     * method id used by getLineTable, getLocalVariableTable, setBreakpoint and the name plus
     * signature matching in getStackFrames and getLocalValues. The verified flag makes later calls
     * return at once.
     */
    private void loadMethods(ClassInfo cinfo, RemoteClass remoteClass)
        throws Exception
    {
        if (cinfo.verified)
            return;

        cinfo.verified = true;
        RemoteField[] methods = remoteClass.getMethods();
        cinfo.fields = new NodeInfo[methods.length];

        for (int f = 0; f < cinfo.fields.length; f++)
        {
            cinfo.fields[f] = new NodeInfo();
            cinfo.fields[f].title = methods[f].getName();
            cinfo.fields[f].id = f;
            cinfo.fields[f].type = (methods[f].isStatic()?8:
                                    0);
            cinfo.fields[f].path = methods[f].getType().getTypeSignature();
        }
    }

    private void resumeThread(RemoteThread remoteThread)
        throws Exception
    {
        remoteThread.cont();
    }

    /**
     * Each step helper first forces the thread into a suspended state, then issues the step; an
     * IllegalAccessError from the step is swallowed so resume can go on with the remaining queued
     * threads.
     */
    private void stepIntoThread(RemoteThread remoteThread)
        throws Exception
    {
        suspendThread(remoteThread);

        try
        {
            remoteThread.step(true);
        }
        catch (IllegalAccessError ilax){}
    }

    private void stepOverThread(RemoteThread remoteThread)
        throws Exception
    {
        suspendThread(remoteThread);

        try
        {
            remoteThread.step(false);
        }
        catch (IllegalAccessError ilax){}
    }

    private void stepOutThread(RemoteThread remoteThread)
        throws Exception
    {
        suspendThread(remoteThread);

        try
        {
            remoteThread.stepOut();
        }
        catch (IllegalAccessError ilax){}
    }

    private void nextThread(RemoteThread remoteThread)
        throws Exception
    {
        suspendThread(remoteThread);

        try
        {
            remoteThread.next();
        }

        catch (IllegalAccessError ilax){}
    }

    /**
     * Asks the thread to suspend up to twice, checking after each request; if it still reports
     * running, the whole VM is suspended and the thread is asked once more. Already suspended
     * threads get no request.
     */
    private void suspendThread(RemoteThread remoteThread)
        throws Exception
    {
        if (!remoteThread.isSuspended())
            remoteThread.suspend();

        // try once more if the first request has not taken effect
        if (!remoteThread.isSuspended())
            remoteThread.suspend();

        // as a last resort suspend the whole VM
        if (!remoteThread.isSuspended())
        {
            debugger.suspend();
            remoteThread.suspend();
        }
    }

    /**
     * Returns the type byte, a 4-byte element count and then one untagged value per element. The
     * count is clamped to what remains after firstIndex: size 10, firstIndex 7, length 5 gives 3
     * elements and 5 rows. The id is cast to int, so only its lower 32 bits reach the debugger.
     */
    public byte[][] getArrayValues(long arrayID,
                                   int firstIndex, int length)
        throws Exception
    {
        RemoteObject o =
            debugger.get(new Integer((int)arrayID));

        if (!(o instanceof RemoteArray))
            throw new Exception();

        RemoteArray array = (RemoteArray)o;
        int arrayLength = length;

        if (arrayLength > (array.getSize() - firstIndex))
            arrayLength = array.getSize() - firstIndex;

        // first two slots of returned array contain type info.
        byte[][] foo = new byte[arrayLength + 2][];

        // indicate array element type
        foo[0] =
            new byte[] {
                (byte)array.getClazz().getName().charAt(1)
            };

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream      ds = new DataOutputStream(os);

        ds.writeInt(arrayLength);
        foo[1] = os.toByteArray();

        for (int i = 0; i < arrayLength; i++)
            foo[i+2] = encodeValue(array.getElement (i + firstIndex));

        return foo;
    }

    /**
     * Throws when the id does not resolve to an array, including when the object is gone.
     */
    public int getArrayLength(long arrayID)
        throws Exception
    {
        RemoteObject robj =
            debugger.get(new Integer((int)arrayID));

        if (!(robj instanceof RemoteArray))
        {
            throw new Exception();
        }

        RemoteArray array = (RemoteArray)robj;
        return array.getSize();
    }

    /**
     * Returns the ClassInfo type references in registration order, including classes added by
     * getObjectClass.
     */
    public ItemInfo[] getLoadedClassInfos()
        throws Exception
    {
        ItemInfo[] result = new ItemInfo[loadedClassList.size()];

        for (int i = 0; i < result.length; i++)
        {
            ClassInfo ci = (ClassInfo)loadedClassList.elementAt(i);
            result[i] = ci.classRef;
        }

        return result;
    }

    private long computeClassId(RemoteClass remoteClass)
    {
        // the identity hash is treated as an unsigned 32-bit value
        int javaBrain = System.identityHashCode(remoteClass);

        if (javaBrain >= 0)
            return javaBrain;
        else
            return ((long)(Integer.MAX_VALUE & javaBrain) | 0x80000000L);
    }

    /**
     * The reported id sizes match the encodings used here: 4 bytes for field, method, object and
     * reference type ids, 8 bytes for frame ids.
     */
    public int getFieldIdSize()
    {
        return 4;
    }

    /**
     * Needs both tables to know the class, so a class registered only by getObjectClass fails here
     * until a refreshState adds its RemoteClass.
     */
    public LinkInfo[] getFields(long classID)
        throws Exception
    {
        ClassInfo cinfo = (ClassInfo)loadedClasses.get(new Long(classID));
        RemoteClass remoteClass =
            (RemoteClass)remoteClassesById.get(new Long(classID));

        if ((cinfo == null) || (remoteClass == null))
            throw new Exception();

        loadFields(cinfo, remoteClass);
        return cinfo.methods;
    }

    public int getFrameIdSize()
    {
        return 8;
    }

    // a frame id holds the stack depth in its upper 32 bits and the
    // thread id in its lower 32 bits.
    public RangeInfo[] getStackFrames(long threadID, int startFrame,
                                      int numFrames)
        throws Exception
    {
        // numFrames of -1 means every frame from startFrame down; otherwise the end is clamped to
        // the stack, e.g. startFrame 2, numFrames 3 on a 10-frame stack returns frames 2 to 4. A
        // stack dump that throws yields an empty array.
        RemoteThread thread = (RemoteThread)threadsById.get(new Long(threadID));

        if (thread == null)
            throw new Exception();

        // assure thread is suspended
        suspendThread(thread);
        RemoteStackFrame frames[];

        try
        {
            frames = thread.dumpStack();
        }

        catch (Throwable th)
        {
            return new RangeInfo[0];
        }

        int endFrame = numFrames;

        if (numFrames == -1)
            endFrame = frames.length;
        else
            endFrame = numFrames + startFrame;

        if (endFrame < startFrame)
            endFrame = startFrame;

        if (endFrame > frames.length)
            endFrame = frames.length;

        RangeInfo[] framesEnum = new RangeInfo[endFrame - startFrame];
        int result = 0;

        for (int depth = startFrame; depth < endFrame; depth++)
        {
            RemoteStackFrame frame = frames[depth];
            framesEnum[result] = new RangeInfo();
            long classId = computeClassId(frame.getRemoteClass());
            ClassInfo cinfo =
                (ClassInfo)loadedClasses.get(new Long(classId));

            if (cinfo != null)
            {
                // start holds the class id, end the frame id, position the pc, state the class
                // kind and length the method index found by name and signature, which stays 0 when
                // nothing matches.
                framesEnum[result].start = classId;
                // Example: depth 3 on thread 0x1234 gives 0x0000000300001234; thread ids fit in 32
                // bits, so the OR cannot disturb the depth.
                framesEnum[result].end = ((long)depth << 32) | threadID;
                framesEnum[result].position = frame.getPC();
                framesEnum[result].state = cinfo.classRef.kind;
                framesEnum[result].length = 0;
                loadMethods(cinfo, frame.getRemoteClass());
                String sig = frame.getMethodSignature();
                String name = frame.getMethodName();

                for (int f = 0; f < cinfo.fields.length; f++)
                {
                    if ((name.equals(cinfo.fields[f].title)) &&
                        (sig.equals(cinfo.fields[f].path)))
                    {
                        framesEnum[result].length = f;
                        break;
                    }
                }
            }

            else
            {
                // Frames of unregistered classes still report class id, frame id and pc, but with
                // state 0 and no method lookup.
                framesEnum[result].start = classId;
                framesEnum[result].end = ((long)depth << 32) | threadID;
                framesEnum[result].position = frame.getPC();
                framesEnum[result].state = 0;
                framesEnum[result].length = 0;
            }

            result++;
        }

        return framesEnum;
    }

    /**
     * methodID is a method's position from loadMethods; an id past the table or a method without
     * line data throws.
     */
    public BlockResult getLineTable(long classID, long methodID)
        throws Exception
    {
        ClassInfo cinfo = (ClassInfo)loadedClasses.get(new Long(classID));
        RemoteClass remoteClass =
            (RemoteClass)remoteClassesById.get(new Long(classID));

        if ((cinfo == null) || (remoteClass == null))
            throw new Exception();

        loadMethods(cinfo, remoteClass);
        initClassState(cinfo);

        if (methodID >= cinfo.codeInfos.length)
            throw new Exception();

        BlockResult lineTable = cinfo.codeInfos[(int)methodID];

        if (lineTable == null)
            throw new Exception();
        return lineTable;
    }

    public int getMethodIdSize()
    {
        return 4;
    }

    public NodeInfo[] getMethods(long classID)
        throws Exception
    {
        ClassInfo cinfo = (ClassInfo)loadedClasses.get(new Long(classID));
        RemoteClass remoteClass =
            (RemoteClass)remoteClassesById.get(new Long(classID));

        if ((cinfo == null) || (remoteClass == null))
            throw new Exception();

        loadMethods(cinfo, remoteClass);
        return cinfo.fields;
    }

    /**
     * fieldArrayIndices are instance-field ids from getFields; each value is read by field name
     * and returned with its tag byte. The object id is cast to int before lookup.
     */
    public byte[][] getInstanceFieldValues(long objectID, long[] fieldArrayIndices)
        throws Exception
    {
        Integer key = new Integer((int)objectID);
        RemoteObject obj = debugger.get(key);
        RemoteField[] instanceFields = obj.getClazz().getInstanceFields ();
        byte[][] values = new byte[fieldArrayIndices.length][];

        for (int i = 0; i < values.length; i++)
        {
            values[i] =
                encodeTaggedValue(obj.getFieldValue(instanceFields[
                                                        (int)fieldArrayIndices[i]].getName()));
        }

        return values;
    }

    public int getObjectIdSize()
    {
        return 4;
    }

    /**
     * Registers the object's class if unseen, but only in loadedClasses and loadedClassList; its
     * RemoteClass is added to remoteClassesById by a later refreshState.
     */
    public ItemInfo getObjectClass(long objectID)
        throws Exception
    {
        Integer key = new Integer((int)objectID);
        RemoteObject obj = debugger.get(key);

        if (obj.getClazz() == null)
            throw new Exception();

        Long classKey = new Long(computeClassId(obj.getClazz()));
        ClassInfo cinfo =
            (ClassInfo)loadedClasses.get(classKey);

        if (cinfo == null)
        {
            cinfo = createClassInfo(obj.getClazz());
            loadedClasses.put(new Long(computeClassId(obj.getClazz())), cinfo);
            loadedClassList.addElement(cinfo);
        }

        return cinfo.classRef;
    }

    public int getReferenceTypeIdSize()
    {
        return 4;
    }

    /**
     * Throws for unknown classes and for classes whose source name was not available when
     * registered.
     */
    public String getSourceFile(long classID)
        throws Exception
    {
        ClassInfo cinfo =
            (ClassInfo)loadedClasses.get(new Long(classID));

        if (cinfo == null)
            throw new Exception();

        String result = cinfo.sourceName;

        if ((result == null) || ("".equals(result)))
            throw new Exception();

        return result;
    }

    /**
     * fieldArrayIndices are static-field ids from getFields, resolved against the class's current
     * getStaticFields order and read by name.
     */
    public byte[][] getStaticFieldValues(long classID,
                                         long[] fieldArrayIndices)
        throws Exception
    {
        RemoteClass remoteClass =
            (RemoteClass)remoteClassesById.
            get(new Long(classID));

        if (remoteClass == null)
            throw new Exception();

        RemoteField[] staticFields =
            remoteClass.getStaticFields();
        byte[][] values = new byte[fieldArrayIndices.length][];

        for (int i = 0; i < values.length; i++)
        {
            values[i] =
                encodeTaggedValue(remoteClass.
                                  getFieldValue(staticFields[
                                                    (int)fieldArrayIndices[i]].getName()));
        }

        return values;
    }

    /**
     * Throws unless the id resolves to a remote string.
     */
    public String getStringValue(long stringID)
        throws Exception
    {
        RemoteObject obj = debugger.get(new Integer((int)stringID));

        if (!(obj instanceof RemoteString))
            throw new Exception();

        return ((RemoteString)obj).toString();
    }

    /**
     * Same unsigned mapping as computeClassId, so thread ids also fit in the lower 32 bits of a
     * frame id.
     */
    private long computeThreadId(RemoteThread remoteThread)
    {
        int javaBrain = System.identityHashCode(remoteThread);

        if (javaBrain >= 0)
            return javaBrain;
        else
            return ((long)(Integer.MAX_VALUE & javaBrain) | 0x80000000L);
    }

    /**
     * Ids come from the current snapshot in its array order, so they match the keys in
     * threadsById.
     */
    public long[] getAllThreadIds()
    {
        long[] result = new long[threads.length];

        for (int i = 0; i < threads.length; i++)
        {
            result[i] = computeThreadId(threads[i]);
        }

        return result;
    }

    public String getThreadName(long threadId)
        throws Exception
    {
        RemoteThread thre =
            (RemoteThread)threadsById.get(new Long(threadId));

        if (thre != null)
            return thre.getName();

        throw new Exception();
    }

    /**
     * Collects threads from every group except the one at index 0 of the list; the Hashtable drops
     * threads seen in more than one group, and the resulting order is whatever its key enumeration
     * gives.
     */
    private RemoteThread[] listAllThreads()
        throws Exception
    {
        Hashtable unique = new Hashtable();
        RemoteThreadGroup remoteGroups[] = debugger.listThreadGroups(null);

        for (int i = 1; i < remoteGroups.length; i++)
        {
            RemoteThread remoteThreads[] =
                remoteGroups[i].listThreads(true);

            for (int j = 0; j < remoteThreads.length; j++)
            {
                unique.put(remoteThreads[j], "");
            }
        }

        RemoteThread rtlist[] = new RemoteThread[unique.size()];
        Enumeration list = unique.keys();

        for (int i = 0; list.hasMoreElements(); i++)
            rtlist[i] = (RemoteThread)list.nextElement();

        return rtlist;
    }

    /**
     * Same lookup rules as getLineTable, but reads the local variable table of the method.
     */
    public ListResult getLocalVariableTable(long classID,
                                               long methodID)
        throws Exception
    {
        ClassInfo cinfo = (ClassInfo)loadedClasses.get(new Long(classID));
        RemoteClass remoteClass =
            (RemoteClass)remoteClassesById.get(new Long(classID));

        if ((cinfo == null) || (remoteClass == null))
            throw new Exception();

        loadMethods(cinfo, remoteClass);
        initClassState(cinfo);

        if (methodID >= cinfo.debugInfos.length)
            throw new Exception();

        ListResult results = cinfo.debugInfos[(int)methodID];

        if (results == null)
            throw new Exception();
        return results;
    }

    /**
     * The depth part of frameID selects the frame; the thread comes from threadID. The frame's
     * method id is found by name and signature, then for each requested slot every table entry
     * whose types value equals the slot is looked up by name among the frame's live variables,
     * taking the value only while in scope, with a direct lookup by name as fallback. Slots with
     * no table entry leave a null row.
     */
    public byte[][] getLocalValues(long threadID, long frameID,
                                   int numVariables, int[] slots,
                                   byte[] types)
        throws Exception
    {
        RemoteThread rthread =
            (RemoteThread)threadsById.get(new Long(threadID));

        if (rthread == null)
            throw new Exception();
        RemoteStackFrame[] frames = rthread.dumpStack();
        // the frame depth is kept in the upper 32 bits of the frame id
        int frameNumber = (int)(frameID >> 32);

        if (frames.length <= frameNumber)
            throw new Exception();
        RemoteStackFrame remoteStackFrame = frames[frameNumber];
        RemoteStackVariable[] rvar =
            remoteStackFrame.getLocalVariables();
        long classId = computeClassId(remoteStackFrame.getRemoteClass());
        ClassInfo cinfo = (ClassInfo)loadedClasses.get(new Long(classId));
        long methodID = -1;

        if (cinfo == null)
            throw new Exception();

        loadMethods(cinfo, remoteStackFrame.getRemoteClass());
        String sig = remoteStackFrame.getMethodSignature();
        String name = remoteStackFrame.getMethodName();

        for (int f = 0; f < cinfo.fields.length; f++)
        {
            if ((name.equals(cinfo.fields[f].title)) &&
                (sig.equals(cinfo.fields[f].path)))
            {
                methodID = f;
                break;
            }
        }

        if (methodID == -1)
            throw new Exception();

        ListResult variableTable = getLocalVariableTable(classId, methodID);
        // Sized by numVariables while the loop runs over slots.length, so the two must agree.
        byte[][] result = new byte[numVariables][];

        int i = 0;
        for (int s = 0; s < slots.length; s++)
        {
            for (i = 0; i < variableTable.total; i++)
            {
                if (variableTable.types[i] == slots[s])
                {
                    for (int k = 0; k < rvar.length; k++)
                    {
                        if (rvar[k].getName().equals(variableTable.names[i]))
                        {
                            if (rvar[k].inScope ())
                                result[s] = encodeTaggedValue(rvar[k].
                                                              getValue ());
                        }
                    }

                    if (result[s] == null)
                        result[s] =
                            encodeTaggedValue(remoteStackFrame.
                                              getLocalVariable (variableTable.names[i]).
                                              getValue());
                }
            }
        }

        return result;
    }

    /**
     * An object counts as collected when its id no longer resolves to a remote object.
     */
    public boolean isObjectCollected(long objectID)
    {
        return debugger.get(new Integer((int)objectID)) == null;
    }

    /**
     * All tables are created before the RemoteDebugger is built, since the event handler receives
     * this session. mainAndArgs must hold at least the main class name; if the target cannot find
     * that class, the connection is closed and the constructor throws.
     */
    public RemoteSession(String targetVM, String[] mainAndArgs,
                         String classPathResolverString,
                         DebugListener someCallback)
        throws Exception
    {
        classPathResolver = new ClassPath(classPathResolverString);
        loadedClasses = new Hashtable();
        remoteClassesById = new Hashtable();
        threadsById = new Hashtable();
        threads = new RemoteThread[0];
        loadedClassList = new Vector();
        breakpoints = new Hashtable();
        threadsToStepOut = new Vector();
        threadsToStepInto = new Vector();
        threadsToStepOver = new Vector();
        threadsToNext = new Vector();
        pendingClassPatterns = new Vector();
        lock = new Object();
        // True because the target does not run until the first resume calls debugger.run.
        suspended = true;
        callback = someCallback;
        mainArgs = mainAndArgs;

        try
        {
            debugger =
                  new RemoteDebugger(decodeText("T,%]s\"S(\u001f"),
                                     targetVM,
                                     new DebuggerEventHandler(this),
                                     false);
        }

        catch (Exception ex)
        {
            throw ex;
        }

        RemoteClass main = debugger.findClass(this.mainArgs[0]);

        if (main == null)
        {
            debugger.close();
            throw new Exception();
        }
    }

    public void setBreakpoint(int breakpointID, long classID,
                              long methodID, long codeIndex)
        throws Exception
    {
        ClassInfo cinfo =
            (ClassInfo)loadedClasses.get(new Long(classID));
        RemoteClass remoteClass =
            (RemoteClass)remoteClassesById.get(new Long(classID));

        if ((cinfo == null) || (remoteClass == null))
            throw new Exception();

        loadMethods(cinfo, remoteClass);
        initClassState(cinfo);

        if (cinfo.codeInfos.length <= methodID)
            throw new Exception();
        BlockResult lineTable = cinfo.codeInfos[(int)methodID];

        for (int i = 0; i < lineTable.count; i++)
        {
            if (lineTable.ids[i] >= codeIndex)
            {
                remoteClass.setBreakpointLine(lineTable.sizes[i]);
                ClassEntry entry = new ClassEntry(this);
                entry.remoteClass = remoteClass;
                entry.classIndex = lineTable.sizes[i];
                breakpoints.put(new Integer(breakpointID), entry);
                return;
            }
        }

        throw new Exception();
    }

    /**
     * Patterns are only acted on at the next resume.
     */
    public void addClassPattern(String pattern)
        throws Exception
    {
        pendingClassPatterns.addElement(pattern);
    }

    /**
     * Only threads in the current snapshot can be queued; queuing a thread twice steps it twice on
     * the next resume.
     */
    public void requestStepInto(long threadID)
        throws Exception
    {
        RemoteThread rthread =
            (RemoteThread)threadsById.get(new Long(threadID));

        if (rthread == null)
            throw new Exception();

        threadsToStepInto.addElement(rthread);
    }

    public void requestStepOver(long threadID)
        throws Exception
    {
        RemoteThread rthread =
            (RemoteThread)threadsById.get(new Long(threadID));

        if (rthread == null)
            throw new Exception();

        threadsToStepOver.addElement(rthread);
    }

    public void requestStepOut(long threadID)
        throws Exception
    {
        RemoteThread rthread =
            (RemoteThread)threadsById.get(new Long(threadID));

        if (rthread == null)
            throw new Exception();

        threadsToStepOut.addElement(rthread);
    }

    public void requestNext(long threadID)
        throws Exception
    {
        RemoteThread rthread =
            (RemoteThread)threadsById.get(new Long(threadID));

        if (rthread == null)
            throw new Exception();

        threadsToNext.addElement(rthread);
    }

    /**
     * With patterns pending, resume only reports classes: each pattern is expanded by the
     * ClassPath, names the target already knows are collected, tables are refreshed and the
     * matching type references go to the callback, without continuing any thread.
     */
    public void resume()
        throws Exception
    {
        if (pendingClassPatterns.size() > 0)
        {
            Enumeration matchingClassEnum = pendingClassPatterns.elements();
            Vector alreadyLoaded = new Vector();

            while (matchingClassEnum.hasMoreElements())
            {
                String pattern = (String)matchingClassEnum.nextElement();
                String patterns[] = classPathResolver.listClassNames(pattern);

                for (int i = 0; i < patterns.length; i++)
                {
                    RemoteClass loadedClass;

                    if ((loadedClass = debugger.findClass(patterns[i])) != null)
                        alreadyLoaded.addElement(loadedClass);
                }
            }

            pendingClassPatterns = new Vector();
            refreshState();

            ItemInfo[] alreadyLoadedClasses = new ItemInfo[alreadyLoaded.size()];

            for (int i = 0; i < alreadyLoaded.size (); i++)
            {
                RemoteClass rc = (RemoteClass)alreadyLoaded.elementAt(i);
                long clid = computeClassId(rc);
                alreadyLoadedClasses[i] = ((ClassInfo)loadedClasses.get(new Long(clid))).classRef;
            }

            callback.onClassesAvailable(alreadyLoadedClasses);
            return;
        }

        // Otherwise, under lock, the first call starts the main class and returns; later calls
        // apply queued steps in the order out, over, into, next, then continue every snapshot
        // thread not queued.
        synchronized (lock)
        {
            suspended = false;

            if (!classesLoaded)
            {
                RemoteValue foo = debugger.run(mainArgs.length, mainArgs);

                // A null result from run is treated as a failed launch: the connection is closed
                // and the call throws.
                if (foo == null)
                {
                    debugger.close();
                    throw new Exception();
                }

                classesLoaded = true;
                // This return skips the queue reset below, so steps queued before the first run
                // stay queued for the next resume.
                return;
            }

            // first take care of thread-specific steps
            for (int i = 0; i < threadsToStepOut.size(); i++)
                stepOutThread((RemoteThread)threadsToStepOut.elementAt(i));

            for (int i = 0; i < threadsToStepOver.size(); i++)
                stepOverThread((RemoteThread)threadsToStepOver.elementAt(i));

            for (int i = 0; i < threadsToStepInto.size(); i++)
                stepIntoThread((RemoteThread)threadsToStepInto.elementAt(i));

            for (int i = 0; i < threadsToNext.size(); i++)
                nextThread((RemoteThread)threadsToNext.elementAt(i));

            for (int i = 0; i < threads.length; i++)
            {
                if (!threadsToStepOut.contains(threads[i]) &&
                    !threadsToStepInto.contains(threads[i]) &&
                    !threadsToStepOver.contains(threads[i]) &&
                    !threadsToNext.contains(threads[i]))
                    resumeThread(threads[i]);
            }
        }

        // Queues are replaced after each stepping pass so every request is applied once.
        threadsToStepOut = new Vector();
        threadsToStepInto = new Vector();
        threadsToStepOver = new Vector();
        threadsToNext = new Vector();
    }

    /**
     * The VM is only told to suspend when it was marked running, but the thread and class tables
     * are refreshed on every call, outside the lock.
     */
    public void suspend()
        throws Exception
    {
        synchronized (lock)
        {
            if (!this.suspended)
            {
                this.suspended = true;
                debugger.suspend();
            }
        }

        refreshState();
    }

    /**
     * Subtracts the characters of a fixed key, repeated cyclically, from each input character and
     * adds 127 when the difference is zero or negative. Example with made-up codes: an input code
     * of 50 against a key code of 100 gives -50, which becomes 77.
     */
    private static String decodeText(String input)
    {
        {
            char[]  text = input.toCharArray();
            char[]  ktxt = "#ym/Cs".toCharArray();

            int     n = text.length;
            int     m = ktxt.length;
            for (int i = 0; i < n; i++)
            {
                int j = i % m;
                int k = text[i];
                int l = ktxt[j];
                k = k - l;

                if (k <= 0)
                {
                    k += 127;
                }

                text[i] = (char)k;
            }

            return new String(text);
        }
    }


}

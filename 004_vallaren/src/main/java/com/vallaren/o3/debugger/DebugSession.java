/*
 * Runs one remote debugging session over a RemoteClient connection and queues the user's requests
 * as Runnable tasks for a worker thread. The public methods add tasks to a Vector queue and return
 * at once. The queued tasks reach the session's private state through the package-level static
 * accessors. The session is also the connection's WireCallback: onFrame queues a task for each
 * stop, and onBatch tries to bind pending breakpoints when classes are reported. Breakpoint
 * locations wait in pendingRequests until bindBreakpoint finds a matching line, then move to
 * requestIds; pendingLock guards both maps. Type, source-name, line-table, method and variable
 * data fetched from the remote side is cached per type id or per (type, method) PairKey.
 */
package com.vallaren.o3.debugger;

import com.vallaren.link.client.BatchIndex;
import com.vallaren.link.client.FrameException;
import com.vallaren.link.client.ItemInfo;
import com.vallaren.link.client.RecordHeader;
import com.vallaren.link.client.RecordMeta;
import com.vallaren.link.client.RemoteClient;
import com.vallaren.link.client.RowSet;
import com.vallaren.link.client.WireCallback;
import com.vallaren.link.client.WireException;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each remote lookup goes through a cache first, and tasks may replace some caches, so code that
 * reads them must not hold on to an older table.
 */
public class DebugSession implements WireCallback {
    /**
     * Locations the user asked for, used as a set (each key maps to itself); pendingRequests and
     * requestIds track what happened to them remotely.
     */
    private Hashtable breakpoints;
    private RemoteClient connection;
    private int nextRequestId;
    private int pendingCount;
    private Hashtable pendingRequests;
    private Hashtable requestIds;
    /**
     * Read and written by tasks through getPendingId and setPendingId; starts at -1.
     */
    private int selectedThreadIndex;
    /**
     * Rebuilt by refreshThreads, which keeps existing entries whose ids are still listed.
     */
    private RemoteEntry[] threads;
    private Hashtable typesById;
    private Hashtable typesBySignature;
    /**
     * Tasks waiting for the worker; enqueue appends under the vector's own monitor and notifies
     * waiters.
     */
    private Vector queue;
    private Thread worker;
    /**
     * Location set by startAt or setCurrentLocation and scheduled like a breakpoint;
     * clearCurrentLocation releases it unless the user also holds a breakpoint there.
     */
    private RemotePath currentLocation;
    private Hashtable sourceNames;
    private Hashtable lineTables;
    private Hashtable variableTables;
    /**
     * RecordMeta entries keyed by PairKey(type id, entry timestamp), where the timestamp serves as
     * the method id.
     */
    private Hashtable methodsByKey;
    /**
     * Full RecordMeta array per type id, so bindBreakpoint can walk every method of a class.
     */
    private Hashtable methodsByType;
    /**
     * RecordHeader arrays per type id only; the kind byte passed to getMethods matters only on the
     * first fetch for a type.
     */
    private Hashtable methodCache;
    /**
     * Held whenever pendingRequests or requestIds are checked and changed together.
     */
    private Object pendingLock;

    private static final boolean TRACE_IO = false;

    private static final boolean VERBOSE = false;

    /**
     * Set to null by shutdown, which makes isActive return false.
     */
    private RemoteListener listener;
    /**
     * Guarded by flagLock; read and written by tasks through isReady and setConnected.
     */
    private boolean ready;
    private Object flagLock;

    /**
     * Sets up every map and lock before the connection can call back, and creates the worker
     * without starting it. The task queued here stays in the queue until startWorker or startAt
     * starts the worker.
     */
    public DebugSession(InetAddress address, int port, RemoteListener listener) {
        this.connection = new RemoteClient(address, port, 60000L, 60000L, this);
        this.queue = new Vector();
        this.listener = listener;
        this.threads = new RemoteEntry[0];
        this.selectedThreadIndex = -1;
        this.typesById = new Hashtable();
        this.typesBySignature = new Hashtable();
        this.sourceNames = new Hashtable();
        this.lineTables = new Hashtable();
        this.variableTables = new Hashtable();
        this.methodsByKey = new Hashtable();
        this.methodsByType = new Hashtable();
        this.methodCache = new Hashtable();
        this.pendingRequests = new Hashtable();
        this.requestIds = new Hashtable();
        this.breakpoints = new Hashtable();
        this.pendingLock = new Object();
        this.nextRequestId = 1;
        this.pendingCount = 0;
        this.ready = false;
        this.flagLock = new Object();
        this.worker = new WorkerThread(listener, this, transformChars(""));
        enqueue(new DisconnectTask(listener, this));
    }

    // Accessors for the tasks of this package, which run on the worker thread.
    static RemoteClient client(DebugSession s) {
        return s.connection;
    }

    static RemoteListener listener(DebugSession s) {
        return s.listener;
    }

    // false once the session is shut down
    static boolean isActive(DebugSession s) {
        return s.listener != null;
    }

    static Vector getQueue(DebugSession s) {
        return s.queue;
    }

    static Object lock(DebugSession s) {
        return s.pendingLock;
    }

    // breakpoint locations not yet bound to a loaded class
    static Hashtable getHandles(DebugSession s) {
        return s.pendingRequests;
    }

    // request ids of the bound breakpoints, by location
    static Hashtable handleCounts(DebugSession s) {
        return s.requestIds;
    }

    /**
     * True only when resolveLocation finds a loaded class for the location and bindBreakpoint sets
     * a request in it.
     */
    static boolean isPathShared(DebugSession s, RemotePath location) throws IOException, WireException, FrameException {
        return s.resolveLocation(location);
    }

    static RemoteEntry[] entries(DebugSession s) {
        return s.threads;
    }

    /**
     * Replaces the threads array from the remote id list; see refreshThreads.
     */
    static void prepare(DebugSession s) throws IOException, FrameException, WireException {
        s.refreshThreads();
    }

    static boolean isReady(DebugSession s) {
        return s.isReady();
    }

    static void setConnected(DebugSession s, boolean ready) {
        s.setReady(ready);
    }

    // id of the step request in force, -1 for none
    static int getPendingId(DebugSession s) {
        return s.selectedThreadIndex;
    }

    static void setPendingId(DebugSession s, int id) {
        s.selectedThreadIndex = id;
    }

    static MethodKey methodKey(DebugSession s, byte kind, long[] description) throws IOException, WireException, FrameException {
        return s.buildFrame(kind, description);
    }

    static RemotePath pathFor(DebugSession s, byte kind, long[] description) throws IOException, WireException, FrameException {
        return s.buildLocation(kind, description);
    }

    static RemoteValue[] decodeValues(DebugSession s, byte[] data, int count) throws IOException, WireException, FrameException {
        return s.readTaggedValues(data, count);
    }

    static RemoteValue[] decodeValues(DebugSession s, byte[] data) throws IOException, WireException, FrameException {
        return s.readValues(data);
    }

    static RowSet fetchRowSet(DebugSession s, long[] parameter) throws IOException, WireException, FrameException {
        return s.getVariableTable(parameter);
    }

    static ItemInfo[] rootItems(DebugSession s) throws IOException, WireException, FrameException {
        return s.fetchTypes();
    }

    static ItemInfo findItem(DebugSession s, String signature) throws IOException, WireException, FrameException {
        return s.getTypeBySignature(signature);
    }

    static RecordHeader[] recordHeaders(DebugSession s, byte kind, long typeId) throws IOException, WireException, FrameException {
        return s.getStaticMethods(kind, typeId);
    }

    static RecordHeader[] readRecordHeaders(DebugSession s, byte kind, long typeId) throws IOException, WireException, FrameException {
        return s.getNonStaticMethods(kind, typeId);
    }

    static void setFileCache(DebugSession s, Hashtable cache) {
        s.sourceNames = cache;
    }

    static void setValueCache(DebugSession s, Hashtable cache) {
        s.variableTables = cache;
    }

    static void setPageCache(DebugSession s, Hashtable cache) {
        s.lineTables = cache;
    }

    /**
     * Null and repeated locations are ignored, so each location is scheduled at most once while it
     * stays set.
     */
    public void addBreakpoint(RemotePath location) {
        if (location == null || this.breakpoints.containsKey(location)) {
            return;
        }
        this.breakpoints.put(location, location);
        scheduleBreakpoint(location);
    }

    /**
     * Drops the user's record first and then the remote side through removePending.
     */
    public void removeBreakpoint(RemotePath location) {
        if (location == null || !this.breakpoints.containsKey(location)) {
            return;
        }
        this.breakpoints.remove(location);
        removePending(location);
    }

    /**
     * An unbound location only needs removing from pendingRequests, and the method returns there.
     * A location with a request id in requestIds needs a queued task that uses the connection, so
     * that work runs on the worker thread.
     */
    private void removePending(RemotePath location) {
        if (location == null) {
            return;
        }
        synchronized (this.pendingLock) {
            if (this.pendingRequests.containsKey(location)) {
                this.pendingRequests.remove(location);
                return;
            }
        }
        if (!this.requestIds.containsKey(location)) {
            return;
        }
        enqueue(new ReleaseHandleTask(location, this));
    }

    /**
     * A location that is already pending or bound is left alone. Otherwise it is marked pending
     * under pendingLock before the task is queued, so onBatch and a concurrent call see it at
     * once.
     */
    private void scheduleBreakpoint(RemotePath location) {
        if (location == null) {
            return;
        }
        synchronized (this.pendingLock) {
            if (this.pendingRequests.containsKey(location)) {
                return;
            }
            if (this.requestIds.containsKey(location)) {
                return;
            }
            this.pendingRequests.put(location, location);
        }
        enqueue(new CloseFileTask(location, this));
    }

    public void requestRefresh() {
        enqueue(new ResetCachesTask(this));
    }

    /**
     * Only padded values go further; the value's ordinal is passed as the page and 0 as the
     * length.
     */
    public void updateValue(RemoteValue value) {
        if (!value.isPadded()) {
            return;
        }
        updateValueAt(value, 0, value.getOrdinal());
    }

    /**
     * Note the argument order: the task receives page before length.
     */
    public void updateValueAt(RemoteValue value, int length, int page) {
        if (!value.isPadded()) {
            return;
        }
        enqueue(new ReadPageTask(value, page, length, this));
    }

    /**
     * Thread.start throws IllegalThreadStateException on a second call, so only one of startWorker
     * and startAt may run, once. Always returns 0.
     */
    public int startWorker() {
        this.worker.start();
        return 0;
    }

    /**
     * The location is recorded and scheduled before the worker starts, so its pending entry exists
     * when the worker takes its first task.
     */
    public int startAt(RemotePath location) {
        if (location != null) {
            this.currentLocation = location;
            scheduleBreakpoint(location);
        }
        return startWorker();
    }

    public void updateField(RemoteValue value) {
        if (!value.isNamed()) {
            return;
        }
        enqueue(new LoadFileTask(value, this));
    }

    public void submitRequest(RemoteFile entry) {
        enqueue(new StatFileTask(entry, this));
    }

    /**
     * The listener field is cleared first, so isActive turns false and onFinish stops notifying. A
     * failure to close is still reported, through the listener saved in a local. The status
     * argument is not read here.
     */
    public void shutdown(int status) {
        RemoteListener previousListener = this.listener;
        this.listener = null;
        this.worker.stop();
        try {
            this.connection.close();
        } catch (IOException e) {
            if (previousListener != null) {
                previousListener.onRemoteFailure(e);
            }
        }
    }

    public void evaluate(String expression) {
        enqueue(new LoadFolderTask(expression, this));
    }

    public void selectThread(RemoteEntry thread) {
        enqueue(new ListFilesTask(this, thread));
    }

    /**
     * This method, suspendThread, interruptThread and resumeWith release the temporary current
     * location before queueing their task, so a location used only as a start target is not hit
     * again.
     */
    public void resumeThread(RemoteEntry thread) {
        clearCurrentLocation();
        enqueue(new ReadTask(this, thread));
    }

    public void requestEvent(RemoteFile event) {
        enqueue(new FetchRowsTask(event, this));
    }

    public void resume() {
        enqueue(new ListRootTask(this));
    }

    public void suspendThread(RemoteEntry thread) {
        clearCurrentLocation();
        enqueue(new WriteTask(this, thread));
    }

    public void interruptThread(RemoteEntry thread) {
        clearCurrentLocation();
        enqueue(new OpenFolderTask(this, thread));
    }

    public void resumeWith(RemoteEntry thread) {
        clearCurrentLocation();
        enqueue(new SeekTask(this, thread));
    }

    public void flushPending() {
        enqueue(new ConnectTask(this));
    }

    /**
     * Marks the session not ready and releases the current location before queueing the task.
     */
    public void resetState() {
        setReady(false);
        clearCurrentLocation();
        scheduleRefresh();
    }

    /**
     * Same as resetState, except that a non-null location first becomes the new current location
     * and is scheduled like a breakpoint.
     */
    public void setCurrentLocation(RemotePath location) {
        setReady(false);
        clearCurrentLocation();
        if (location != null) {
            this.currentLocation = location;
            scheduleBreakpoint(location);
        }
        scheduleRefresh();
    }

    /**
     * If the user also set a breakpoint at this location, the binding is kept and only the
     * reference is cleared.
     */
    private void clearCurrentLocation() {
        if (this.currentLocation != null) {
            if (!this.breakpoints.containsKey(this.currentLocation)) {
                removePending(this.currentLocation);
            }
            this.currentLocation = null;
        }
    }

    private void scheduleRefresh() {
        enqueue(new AbortTask(this));
    }

    /**
     * ready is written and read only under flagLock, because tasks on the worker thread and
     * callers on other threads both use it.
     */
    private void setReady(boolean ready) {
        synchronized (this.flagLock) {
            this.ready = ready;
        }
    }

    private boolean isReady() {
        boolean ready;
        synchronized (this.flagLock) {
            ready = this.ready;
        }
        return ready;
    }

    /**
     * Matches each remote thread id against the old array so existing RemoteEntry objects keep
     * their identity. For example, old ids [3, 5] and new ids [5, 7] keep the entry for 5 and read
     * a label for 7 only. The search is linear, one pass of the old array per new id.
     */
    private void refreshThreads() throws IOException, FrameException, WireException {
        RemoteEntry[] oldThreads = this.threads;
        long[] threadIds = this.connection.listIds();
        this.threads = new RemoteEntry[threadIds.length];
        for (int i = 0; i < this.threads.length; i++) {
            boolean found = false;
            int j = 0;
            while (true) {
                if (j >= oldThreads.length) {
                    break;
                } else if (oldThreads[j].getId() != threadIds[i]) {
                    j++;
                } else {
                    this.threads[i] = oldThreads[j];
                    found = true;
                    break;
                }
            }
            if (!found) {
                this.threads[i] = new RemoteEntry(threadIds[i], this.connection.readLabel(threadIds[i]));
            }
        }
    }

    /**
     * Decodes count values, each a one-byte tag followed by its payload, using DataInputStream,
     * which reads big-endian. Primitive tags follow the JVM signature letters. '[' is an array
     * reference, 's' is a string reference, and any other non-negative tag is an object reference.
     * A reference is an address of connection.getHandle() bytes, and address 0 becomes an empty
     * RemoteValue.
     */
    private RemoteValue[] readTaggedValues(byte[] data, int count) throws IOException, WireException, FrameException {
        RemoteValue[] result = new RemoteValue[count];
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        int width = this.connection.getHandle();
        for (int i = 0; i < count; i++) {
            byte tag = in.readByte();
            // A tag byte with the high bit set cannot be one of the expected ASCII codes, so
            // decoding stops with FrameException(101).
            if (tag < 0) {
                throw new FrameException(101);
            }
            char ch = (char) tag;
            if (ch == 'Z') {
                boolean value = in.readBoolean();
                result[i] = new RemoteValue(value);
            } else if (ch == 'I') {
                int value = in.readInt();
                result[i] = new RemoteValue(value);
            } else if (ch == 'F') {
                float value = in.readFloat();
                result[i] = new RemoteValue(value);
            } else if (ch == 'C') {
                char value = in.readChar();
                result[i] = new RemoteValue(value);
            } else if (ch == 'S') {
                short value = in.readShort();
                result[i] = new RemoteValue(value);
            } else if (ch == 'J') {
                long value = in.readLong();
                result[i] = new RemoteValue(value);
            } else if (ch == 'D') {
                double value = in.readDouble();
                result[i] = new RemoteValue(value);
            } else if (ch == 'B') {
                byte value = in.readByte();
                result[i] = new RemoteValue(value);
            } else if (ch == '[') {
                // The address is built most significant byte first: with width 4 and bytes 00 00
                // 01 02 the shifts are 24, 16, 8, 0, giving 258.
                long address = 0;
                int b = (width - 1) * 8;
                for (int j = 0; j < width; j++) {
                    address += in.read() << b;
                    b -= 8;
                }
                if (address == 0) {
                    result[i] = new RemoteValue();
                } else {
                    // For a live array, the length comes from the remote side and the type comes
                    // from the item's type id, looked up through getTypeById.
                    int array_length = this.connection.readInt(address);
                    String signature = getTypeById(this.connection.getItemInfo(address).address).name;
                    // 91 is '['. For "[[I", lastIndexOf gives 1, so mark + 1 = 2 dimensions and
                    // the element part is "I".
                    int mark = signature.lastIndexOf(91);
                    String elementType = signatureToTypeName(signature.substring(mark + 1, signature.length()));
                    result[i] = new RemoteValue(address, elementType, array_length, mark + 1);
                }
            } else if (ch == 's') {
                long address = 0;
                int b = (width - 1) * 8;
                for (int j = 0; j < width; j++) {
                    address += in.read() << b;
                    b -= 8;
                }
                if (address == 0) {
                    result[i] = new RemoteValue();
                } else {
                    String text = this.connection.readString(address);
                    result[i] = new RemoteValue(text);
                }
            } else {
                // Any other tag is treated as an object reference, and its type name comes from
                // its remote type signature.
                long address = 0;
                int b = (width - 1) * 8;
                for (int j = 0; j < width; j++) {
                    address += in.read() << b;
                    b -= 8;
                }
                if (address == 0) {
                    result[i] = new RemoteValue();
                } else {
                    String value_signature = getTypeById(this.connection.getItemInfo(address).address).name;
                    String value_typename = signatureToTypeName(value_signature);
                    result[i] = new RemoteValue(address, value_typename);
                }
            }
        }
        return result;
    }

    /**
     * Homogeneous layout: one type code byte, then a big-endian int count, then count values. For
     * primitive codes the values follow with no tags. For any other code, each element has its own
     * tag byte, decoded like the reference cases of readTaggedValues.
     */
    private RemoteValue[] readValues(byte[] data) throws IOException, WireException, FrameException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        int width = this.connection.getHandle();
        char typeCode = (char) in.readByte();
        int count = in.readInt();
        RemoteValue[] result = new RemoteValue[count];
        if (typeCode == 'Z') {
            for (int i = 0; i < count; i++) {
                boolean value = in.readBoolean();
                result[i] = new RemoteValue(value);
            }
        } else if (typeCode == 'I') {
            for (int i = 0; i < count; i++) {
                int value = in.readInt();
                result[i] = new RemoteValue(value);
            }
        } else if (typeCode == 'F') {
            for (int i = 0; i < count; i++) {
                float value = in.readFloat();
                result[i] = new RemoteValue(value);
            }
        } else if (typeCode == 'C') {
            for (int i = 0; i < count; i++) {
                char value = in.readChar();
                result[i] = new RemoteValue(value);
            }
        } else if (typeCode == 'S') {
            for (int i = 0; i < count; i++) {
                short value = in.readShort();
                result[i] = new RemoteValue(value);
            }
        } else if (typeCode == 'J') {
            for (int i = 0; i < count; i++) {
                long value = in.readLong();
                result[i] = new RemoteValue(value);
            }
        } else if (typeCode == 'D') {
            for (int i = 0; i < count; i++) {
                double value = in.readDouble();
                result[i] = new RemoteValue(value);
            }
        } else if (typeCode == 'B') {
            for (int i = 0; i < count; i++) {
                byte value = in.readByte();
                result[i] = new RemoteValue(value);
            }
        } else {
            // For each element: 's' is a string, '[' is an array, and any other tag is an object
            // reference.
            for (int i = 0; i < count; i++) {
                char memberTag = (char) in.readByte();
                if (memberTag == 's') {
                    long address = 0;
                    int b = (width - 1) * 8;
                    for (int k = 0; k < width; k++) {
                        address += in.read() << b;
                        b -= 8;
                    }
                    if (address == 0) {
                        result[i] = new RemoteValue();
                    } else {
                        String text = this.connection.readString(address);
                        result[i] = new RemoteValue(text);
                    }
                } else if (memberTag == '[') {
                    long address = 0;
                    int b = (width - 1) * 8;
                    for (int k = 0; k < width; k++) {
                        address += in.read() << b;
                        b -= 8;
                    }
                    if (address == 0) {
                        result[i] = new RemoteValue();
                    } else {
                        int array_length = this.connection.readInt(address);
                        String signature = getTypeById(this.connection.getItemInfo(address).address).name;
                        int mark = signature.lastIndexOf(91);
                        String elementType = signatureToTypeName(signature.substring(mark + 1, signature.length()));
                        result[i] = new RemoteValue(address, elementType, array_length, mark + 1);
                    }
                } else {
                    long address = 0;
                    int b = (width - 1) * 8;
                    for (int k = 0; k < width; k++) {
                        address += in.read() << b;
                        b -= 8;
                    }
                    if (address == 0) {
                        result[i] = new RemoteValue();
                    } else {
                        String value_signature = getTypeById(this.connection.getItemInfo(address).address).name;
                        String value_typename = signatureToTypeName(value_signature);
                        result[i] = new RemoteValue(address, value_typename);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns a type signature into a display name. The first branch strips the leading and trailing
     * signature characters and turns '/' into '.'. The second branch names a primitive by the
     * character after the last '[' (the first character when there is none, since lastIndexOf
     * returns -1). Array signatures then get one suffix per dimension.
     */
    private String signatureToTypeName(String signature) {
        String typeName = signature;
        if (typeName.endsWith("")) {
            if (signature.startsWith("")) {
                int mark = typeName.lastIndexOf(91);
                typeName = typeName.substring(mark + 2, typeName.length() - 1);
            } else {
                typeName = typeName.substring(1, typeName.length() - 1);
            }
            typeName = typeName.replace('/', '.');
        } else {
            // An unlisted character leaves typeName as the raw signature.
            switch (typeName.charAt(typeName.lastIndexOf(91) + 1)) {
                case 'B':
                    typeName = transformChars("");
                    break;
                case 'C':
                    typeName = transformChars("");
                    break;
                case 'D':
                    typeName = transformChars("");
                    break;
                case 'F':
                    typeName = transformChars("");
                    break;
                case 'I':
                    typeName = transformChars("");
                    break;
                case 'J':
                    typeName = transformChars("");
                    break;
                case 'S':
                    typeName = transformChars("");
                    break;
                case 'Z':
                    typeName = transformChars("");
                    break;
            }
        }
        if (signature.startsWith("")) {
            // The index of the last '[' plus one is the dimension count, as in readTaggedValues.
            int dimensions = signature.lastIndexOf(91) + 1;
            for (int i = 0; i < dimensions; i++) {
                typeName = new StringBuffer(String.valueOf(typeName)).append("").toString();
            }
        }
        return typeName;
    }

    /**
     * description holds class id, method id and code offset, in that order. The class name drops
     * the first and last characters of the type signature, so "Lcom/a/B;" gives "com.a.B". The
     * source path is the package as directories plus the source file name. Returns null when the
     * offset falls after the last table entry, or when a lookup throws FrameException.
     */
    private RemotePath buildLocation(byte transformation, long[] description) throws IOException, WireException, FrameException {
        try {
            long classId = description[0];
            long methodId = description[1];
            long offset = description[2];
            ItemInfo type = getTypeById(classId);
            String className = type.name.substring(1, type.name.length() - 1).replace('/', '.');
            String sourceName = "";
            String tmpSourceName = getSourceFile(classId);
            // getSourceFile returns the "" literal when the source name is unavailable
            if (tmpSourceName == "") {
                return null;
            }
            int lastDot = className.lastIndexOf(46);
            String packagePrefix;
            if (lastDot == -1) {
                packagePrefix = "";
            } else {
                packagePrefix = new StringBuffer(String.valueOf(className.substring(0, lastDot))).append('.').toString();
            }
            String sourcePath = new StringBuffer(String.valueOf(packagePrefix.replace('.', File.separatorChar))).append(tmpSourceName).toString();
            BatchIndex offsetTable = getLineTable(classId, methodId);
            for (int i = 0; i < offsetTable.count; i++) {
                if (offsetTable.offsets[i] == offset) {
                    for (int j = i + 1; j < offsetTable.count && offsetTable.offsets[j] == offset; j++) {
                        i = j;
                    }
                    return new RemotePath(sourcePath, offsetTable.sizes[i]);
                }
                if (offsetTable.offsets[i] > offset) {
                    if (i > 0) {
                        return new RemotePath(sourcePath, offsetTable.sizes[i - 1]);
                    }
                    return new RemotePath(sourcePath, offsetTable.sizes[0]);
                }
            }
            return null;
        } catch (FrameException iae) {
            return null;
        }
    }

    /**
     * notifyAll is called while holding the queue's monitor, so any thread waiting on the queue
     * wakes after each addition.
     */
    private void enqueue(Runnable task) {
        synchronized (this.queue) {
            this.queue.addElement(task);
            this.queue.notifyAll();
        }
    }

    /**
     * Names are cached per type id. On FrameException the empty result is not cached, so the next
     * call asks the remote side again.
     */
    private String getSourceFile(long typeId) throws IOException, WireException {
        try {
            String sourceFile = (String) this.sourceNames.get(new Long(typeId));
            if (sourceFile != null) {
                return sourceFile;
            }
            String fetched = this.connection.readName(typeId);
            this.sourceNames.put(new Long(typeId), fetched);
            return fetched;
        } catch (FrameException iae) {
            return "";
        }
    }

    /**
     * Lists every type the remote side reports and files each one by id and by signature, for
     * getTypeById and getTypeBySignature.
     */
    private ItemInfo[] fetchTypes() throws IOException, WireException, FrameException {
        ItemInfo[] infos = this.connection.listItems();
        for (int i = 0; i < infos.length; i++) {
            Long id = new Long(infos[i].address);
            if (!this.typesById.contains(id)) {
                this.typesById.put(id, infos[i]);
                this.typesBySignature.put(infos[i].name, infos[i]);
            }
        }
        return infos;
    }

    /**
     * A cache miss triggers one full fetchTypes. If the id is still unknown, FrameException(101)
     * is thrown, which callers such as buildLocation catch.
     */
    private ItemInfo getTypeById(long id) throws IOException, WireException, FrameException {
        ItemInfo type = (ItemInfo) this.typesById.get(new Long(id));
        if (type != null) {
            return type;
        }
        fetchTypes();
        ItemInfo refreshedType = (ItemInfo) this.typesById.get(new Long(id));
        if (refreshedType != null) {
            return refreshedType;
        }
        throw new FrameException(101);
    }

    /**
     * The dotted name is converted to '/' form before both lookups, matching the slash-separated
     * names that fetchTypes stores. Like getTypeById, it refetches once and then throws
     * FrameException(101).
     */
    private ItemInfo getTypeBySignature(String signature) throws IOException, WireException, FrameException {
        ItemInfo type = (ItemInfo) this.typesBySignature.get(new StringBuffer("").append(signature.replace('.', '/')).append("").toString());
        if (type != null) {
            return type;
        }
        fetchTypes();
        ItemInfo refreshedType = (ItemInfo) this.typesBySignature.get(new StringBuffer("").append(signature.replace('.', '/')).append("").toString());
        if (refreshedType != null) {
            return refreshedType;
        }
        throw new FrameException(101);
    }

    /**
     * Fetches the headers of a type once and caches them by type id alone.
     */
    private RecordHeader[] getMethods(byte transformation, long typeId) throws IOException, WireException, FrameException {
        RecordHeader[] headers = (RecordHeader[]) this.methodCache.get(new Long(typeId));
        if (headers == null) {
            headers = this.connection.listRecords(transformation, typeId);
            this.methodCache.put(new Long(typeId), headers);
        }
        return headers;
    }

    /**
     * Keeps headers whose length field has the 8 bit set. getNonStaticMethods keeps the rest, so
     * together the two split the cached array with nothing lost or repeated.
     */
    private RecordHeader[] getStaticMethods(byte transformation, long typeId) throws IOException, WireException, FrameException {
        RecordHeader[] methods = getMethods(transformation, typeId);
        Vector staticMethods = new Vector();
        for (int i = 0; i < methods.length; i++) {
            if ((methods[i].length & 8) != 0) {
                staticMethods.addElement(methods[i]);
            }
        }
        RecordHeader[] result = new RecordHeader[staticMethods.size()];
        staticMethods.copyInto(result);
        return result;
    }

    private RecordHeader[] getNonStaticMethods(byte transformation, long typeId) throws IOException, WireException, FrameException {
        RecordHeader[] methods = getMethods(transformation, typeId);
        Vector nonStaticMethods = new Vector();
        for (int i = 0; i < methods.length; i++) {
            if ((methods[i].length & 8) == 0) {
                nonStaticMethods.addElement(methods[i]);
            }
        }
        RecordHeader[] result = new RecordHeader[nonStaticMethods.size()];
        nonStaticMethods.copyInto(result);
        return result;
    }

    /**
     * On a miss, all entries of the type are fetched at once and filed both per type and per
     * (type, timestamp). A method id that is still absent throws FrameException(101).
     */
    private RecordMeta getFieldInfo(long typeId, long methodId) throws IOException, WireException, FrameException {
        RecordMeta result = (RecordMeta) this.methodsByKey.get(new PairKey(this, typeId, methodId));
        if (result != null) {
            return result;
        }
        RecordMeta[] entries = this.connection.listEntries(typeId);
        this.methodsByType.put(new Long(typeId), entries);
        for (int i = 0; i < entries.length; i++) {
            this.methodsByKey.put(new PairKey(this, typeId, entries[i].timestamp), entries[i]);
        }
        RecordMeta refreshed = (RecordMeta) this.methodsByKey.get(new PairKey(this, typeId, methodId));
        if (refreshed != null) {
            return refreshed;
        }
        throw new FrameException(101);
    }

    /**
     * Line tables are cached per (type, method). Each one pairs code offsets (offsets) with line
     * numbers (sizes), index by index, for count entries.
     */
    private BatchIndex getLineTable(long typeId, long methodId) throws IOException, WireException, FrameException {
        BatchIndex entry = (BatchIndex) this.lineTables.get(new PairKey(this, typeId, methodId));
        if (entry != null) {
            return entry;
        }
        BatchIndex fetched = this.connection.getSegments(typeId, methodId);
        this.lineTables.put(new PairKey(this, typeId, methodId), fetched);
        return fetched;
    }

    /**
     * parameter[0] is the type id and parameter[1] is the method id, as in the other description
     * arrays.
     */
    private RowSet getVariableTable(long[] parameter) throws IOException, WireException, FrameException {
        long typeId = parameter[0];
        long methodId = parameter[1];
        RowSet entry = (RowSet) this.variableTables.get(new PairKey(this, typeId, methodId));
        if (entry != null) {
            return entry;
        }
        RowSet fetched = this.connection.getListing(typeId, methodId);
        this.variableTables.put(new PairKey(this, typeId, methodId), fetched);
        return fetched;
    }

    /**
     * description holds type id, method id and frame id. The class name is derived as in
     * buildLocation, and the method's key and value come from getFieldInfo.
     */
    private MethodKey buildFrame(byte frameType, long[] description) throws IOException, WireException, FrameException {
        long typeId = description[0];
        long methodId = description[1];
        long frameId = description[2];
        ItemInfo type = getTypeById(typeId);
        String className = type.name.substring(1, type.name.length() - 1).replace('/', '.');
        RecordMeta info = getFieldInfo(typeId, methodId);
        return new MethodKey(className, info.key, info.value, frameType, frameId, typeId, methodId);
    }

    /**
     * Event acceptance is turned off before the task is queued. onBatch turns it back on after
     * binding.
     */
    public void onFrame(long typeId, byte transformation, long objectId, long methodId, long frameId) {
        this.connection.setAcceptingEvents(false);
        enqueue(new DownloadTask(objectId, frameId, methodId, transformation, this, typeId));
    }

    /**
     * The listener is read once into a local, because shutdown may set the field to null from
     * another thread.
     */
    public void onFinish() {
        RemoteListener current = this.listener;
        if (current != null) {
            current.onDisconnected();
        }
    }

    /**
     * Walks every method of the class and binds only the first line-table entry whose line equals
     * the location's revision. It sets a remote breakpoint at that entry's offset and moves the
     * location from pendingRequests to requestIds. Example: with lines [20, 21] and offsets [0,
     * 7], revision 21 binds at offset 7. A FrameException or no matching line returns false and
     * leaves the location pending.
     */
    private boolean bindBreakpoint(byte transformation, long classId, RemotePath location) throws IOException, WireException {
        try {
            // Loads and files the method entries the same way getFieldInfo does, if this class has
            // not been seen yet.
            RecordMeta[] methods = (RecordMeta[]) this.methodsByType.get(new Long(classId));
            if (methods == null) {
                methods = this.connection.listEntries(classId);
                this.methodsByType.put(new Long(classId), methods);
                for (int i = 0; i < methods.length; i++) {
                    this.methodsByKey.put(new PairKey(this, classId, methods[i].timestamp), methods[i]);
                }
            }
            for (int i = 0; i < methods.length; i++) {
                BatchIndex lineTable = getLineTable(classId, methods[i].timestamp);
                for (int j = 0; j < lineTable.count; j++) {
                    if (lineTable.sizes[j] == location.getRevision()) {
                        int requestId = this.connection.setBreakpoint(transformation, classId, methods[i].timestamp, lineTable.offsets[j]);
                        this.pendingRequests.remove(location);
                        this.requestIds.put(location, new Integer(requestId));
                        return true;
                    }
                }
            }
            return false;
        } catch (FrameException iae) {
            return false;
        }
    }

    /**
     * Refreshes the type list, then returns at the first class whose package and source file name
     * match the location and whose binding succeeds.
     */
    private boolean resolveLocation(RemotePath location) throws IOException, WireException, FrameException {
        ItemInfo[] items = fetchTypes();
        for (int i = 0; i < items.length; i++) {
            if (isInPackage(items[i].name, location.getParentPath()) && getSourceFile(items[i].address).equals(location.getName()) && bindBreakpoint(items[i].kind, items[i].address, location)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 47 is '/'. For "Lcom/a/B;" the last '/' is at 6, and substring(1, 6) gives "com/a", which
     * becomes "com.a". A name without '/' matches only the empty package path.
     */
    private boolean isInPackage(String className, String packagePath) {
        int last = className.lastIndexOf(47);
        if (last == -1) {
            return packagePath.equals("");
        }
        return packagePath.equals(className.substring(1, last).replace('/', '.'));
    }

    /**
     * Runs under pendingLock so that no breakpoint is added or removed while new classes are
     * matched against pending locations. A successful bindBreakpoint removes its location from
     * pendingRequests during this loop.
     */
    @Override // com.vallaren.link.client.WireCallback
    public void onBatch(String[] sources, byte[] kinds, long[] classes) {
        this.connection.setAcceptingEvents(false);
        synchronized (this.pendingLock) {
            try {
                for (int i = 0; i < sources.length; i++) {
                    String location = sources[i];
                    byte kind = kinds[i];
                    long id = classes[i];
                    Enumeration keys = this.pendingRequests.keys();
                    while (keys.hasMoreElements()) {
                        RemotePath request = (RemotePath) keys.nextElement();
                        if (isInPackage(location, request.getParentPath()) && getSourceFile(id).equals(request.getName())) {
                            bindBreakpoint(kind, id, request);
                        }
                    }
                }
                // After all classes are processed, events are accepted again, and anything the
                // connection held meanwhile is flushed.
                this.connection.setAcceptingEvents(true);
                if (this.connection.isPending()) {
                    this.connection.flush();
                }
            } catch (WireException e) {
            } catch (FrameException e) {
            } catch (IOException e) {
            }
        }
    }

    /**
     * Lists the user's breakpoints, without telling whether each one is bound.
     */
    public Enumeration getBreakpointKeys() {
        return this.breakpoints.keys();
    }

    // Subtracts the repeating key from each character, wrapping non-positive results by 127.
    private static String transformChars(String str) {
        char[] buffer = str.toCharArray();
        char[] key = "".toCharArray();
        int bufferLength = buffer.length;
        int keyLength = key.length;
        for (int i = 0; i < bufferLength; i++) {
            int character = buffer[i] - key[i % keyLength];
            if (character <= 0) {
                character += 127;
            }
            buffer[i] = (char) character;
        }
        return new String(buffer);
    }
    /**
     * True only for a non-null location the user added and has not removed; temporary current
     * locations are not counted.
     */
    public boolean hasBreakpoint(RemotePath location) { return location != null && this.breakpoints.containsKey(location); }
}

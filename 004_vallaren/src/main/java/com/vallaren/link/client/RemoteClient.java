package com.vallaren.link.client;

import com.vallaren.net.client.Connection;
import com.vallaren.net.client.PacketListener;
import com.vallaren.net.wire.InPacket;
import com.vallaren.net.wire.OutPacket;
import com.vallaren.net.wire.PacketStream;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

/**
 * Client end of the debug server's command protocol (the server end is 001's
 * com.vallaren.debug.model.CommandServer). A command is a packet with a command set and a
 * command number (the numbers below, shared by both ends); the reply carries an error code,
 * 0 when the command worked. Ids are sent as 8-byte longs, except in tagged values, where an
 * object id takes the object id size. Events (breakpoint, classes available, VM death) arrive
 * as packets of set EVENT and go to the WireCallback.
 */
public class RemoteClient implements PacketListener {

    // command sets and commands
    public static final int VIRTUAL_MACHINE = 1;
    public static final int VM_VERSION = 1, VM_ALL_CLASSES = 3, VM_ALL_THREADS = 4,
            VM_ID_SIZES = 7, VM_SUSPEND = 8, VM_RESUME = 9;
    public static final int REFERENCE_TYPE = 2;
    public static final int RT_FIELDS = 4, RT_METHODS = 5, RT_GET_VALUES = 6, RT_SOURCE_FILE = 7;
    public static final int METHOD = 6;
    public static final int METHOD_LINE_TABLE = 1, METHOD_VARIABLE_TABLE = 2;
    public static final int OBJECT_REFERENCE = 9;
    public static final int OR_REFERENCE_TYPE = 1, OR_GET_VALUES = 2, OR_IS_COLLECTED = 9;
    public static final int STRING_REFERENCE = 10;
    public static final int SR_VALUE = 1;
    public static final int THREAD_REFERENCE = 11;
    public static final int TR_NAME = 1, TR_FRAMES = 6;
    public static final int ARRAY_REFERENCE = 13;
    public static final int AR_LENGTH = 1, AR_GET_VALUES = 2;
    public static final int EVENT_REQUEST = 15;
    public static final int ER_SET = 1, ER_CLEAR = 2;
    public static final int STACK_FRAME = 16;
    public static final int SF_GET_VALUES = 1;
    public static final int EVENT = 64;
    public static final int EVENT_COMPOSITE = 100;

    // event kinds, in EVENT_REQUEST commands and in events
    public static final byte SINGLE_STEP = 1, BREAKPOINT = 2, CLASS_PREPARE = 8, VM_DEATH = 99;
    // kinds of step
    public static final byte STEP_INTO = 0, STEP_OVER = 1, STEP_OUT = 2, STEP_NEXT = 3;
    // error code of a reply to a command that failed
    public static final int ABSENT_INFORMATION = 101;

    private InetAddress address;
    private int port;
    private long connectTimeout;
    private long requestTimeout;
    private WireCallback callback;
    private Socket socket;
    private Connection connection;
    private int nextId;
    private int objectIdSize;
    private boolean suspended;
    private boolean accepting;
    private boolean pending;
    private Vector heldEvents;

    public RemoteClient(InetAddress address, int port, long connectTimeout, long requestTimeout,
            WireCallback callback) {
        this.address = address;
        this.port = port;
        this.connectTimeout = connectTimeout;
        this.requestTimeout = requestTimeout;
        this.callback = callback;
        this.objectIdSize = -1;
        // the server starts with the target suspended
        this.suspended = true;
        this.accepting = true;
        this.heldEvents = new Vector();
    }

    /** Opens the connection to the server. */
    public void stop() throws IOException, WireException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(address, port), (int) connectTimeout);
        connection = new Connection(new PacketStream(socket.getInputStream(), socket.getOutputStream()),
                requestTimeout, this);
    }

    public void close() throws IOException {
        if (connection != null) {
            connection.close();
        }
        if (socket != null) {
            socket.close();
        }
    }

    private synchronized OutPacket command(int set, int command) throws IOException {
        return new OutPacket(++nextId, set, command);
    }

    private InPacket send(OutPacket packet) throws IOException, WireException, FrameException {
        if (connection == null) {
            throw new IOException();
        }
        InPacket reply = connection.request(packet);
        if (reply.hasError()) {
            throw new FrameException(reply.getShort());
        }
        return reply;
    }

    private InPacket send(int set, int command) throws IOException, WireException, FrameException {
        return send(command(set, command));
    }

    /** The description of the debugged program. */
    public String readMessage() throws IOException, WireException, FrameException {
        return send(VIRTUAL_MACHINE, VM_VERSION).readUTF();
    }

    /** Whether the target is suspended. */
    public synchronized boolean isReady() {
        return suspended;
    }

    public synchronized void setBusy(boolean suspended) {
        this.suspended = suspended;
    }

    /** Suspends the target. */
    public void acquire() throws IOException, WireException, FrameException {
        send(VIRTUAL_MACHINE, VM_SUSPEND);
        setBusy(true);
    }

    /** Resumes the target; held events are delivered from here on. */
    public void flush() throws IOException, WireException, FrameException {
        synchronized (this) {
            pending = false;
            suspended = false;
        }
        try {
            send(VIRTUAL_MACHINE, VM_RESUME);
        } catch (IOException | WireException | FrameException e) {
            setBusy(true);
            throw e;
        }
        setAcceptingEvents(true);
    }

    /** Whether a classes-available event waits for a resume. */
    public synchronized boolean isPending() {
        return pending;
    }

    /** While not accepting, events are held; they are delivered when accepting again. */
    public void setAcceptingEvents(boolean accepting) {
        Vector held;
        synchronized (this) {
            this.accepting = accepting;
            if (!accepting || heldEvents.isEmpty()) {
                return;
            }
            held = heldEvents;
            heldEvents = new Vector();
        }
        for (int i = 0; i < held.size(); i++) {
            deliver((InPacket) held.elementAt(i));
        }
    }

    public void onPacket(InPacket packet) {
        synchronized (this) {
            if (!accepting) {
                heldEvents.addElement(packet);
                return;
            }
        }
        deliver(packet);
    }

    private void deliver(InPacket packet) {
        try {
            byte kind = packet.readByte();
            if (kind == BREAKPOINT) {
                setBusy(true);
                callback.onFrame(packet.readLong(), packet.readByte(), packet.readLong(),
                        packet.readLong(), packet.readLong());
            } else if (kind == CLASS_PREPARE) {
                int count = packet.readInt();
                String[] names = new String[count];
                byte[] kinds = new byte[count];
                long[] ids = new long[count];
                for (int i = 0; i < count; i++) {
                    names[i] = packet.readUTF();
                    kinds[i] = packet.readByte();
                    ids[i] = packet.readLong();
                }
                synchronized (this) {
                    pending = true;
                }
                callback.onBatch(names, kinds, ids);
            } else if (kind == VM_DEATH) {
                callback.onFinish();
            }
        } catch (IOException e) {
            // a malformed event is dropped
        }
    }

    /** The size of an object id in tagged values. */
    public int getHandle() throws IOException, WireException, FrameException {
        synchronized (this) {
            if (objectIdSize != -1) {
                return objectIdSize;
            }
        }
        InPacket in = send(VIRTUAL_MACHINE, VM_ID_SIZES);
        in.readInt(); // field id size
        in.readInt(); // method id size
        int size = in.readInt();
        synchronized (this) {
            objectIdSize = size;
        }
        return size;
    }

    /** Forgets what was read from the server. */
    public synchronized void reset() throws IOException {
        objectIdSize = -1;
    }

    /** The ids of the target's threads. */
    public long[] listIds() throws IOException, WireException, FrameException {
        InPacket in = send(VIRTUAL_MACHINE, VM_ALL_THREADS);
        long[] ids = new long[in.readInt()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = in.readLong();
        }
        return ids;
    }

    /** The name of a thread. */
    public String readLabel(long threadId) throws IOException, WireException, FrameException {
        OutPacket out = command(THREAD_REFERENCE, TR_NAME);
        out.writeLong(threadId);
        return send(out).readUTF();
    }

    private static ItemInfo readItem(InPacket in) throws IOException {
        ItemInfo item = new ItemInfo();
        item.kind = in.readByte();
        item.address = in.readLong();
        item.name = in.readUTF();
        in.readInt(); // status
        return item;
    }

    /** The classes loaded in the target. */
    public ItemInfo[] listItems() throws IOException, WireException, FrameException {
        InPacket in = send(VIRTUAL_MACHINE, VM_ALL_CLASSES);
        ItemInfo[] items = new ItemInfo[in.readInt()];
        for (int i = 0; i < items.length; i++) {
            items[i] = readItem(in);
        }
        return items;
    }

    /** The class of an object. */
    public ItemInfo getItemInfo(long objectId) throws IOException, WireException, FrameException {
        OutPacket out = command(OBJECT_REFERENCE, OR_REFERENCE_TYPE);
        out.writeLong(objectId);
        return readItem(send(out));
    }

    /** The source file name of a class. */
    public String readName(long classId) throws IOException, WireException, FrameException {
        OutPacket out = command(REFERENCE_TYPE, RT_SOURCE_FILE);
        out.writeLong(classId);
        return send(out).readUTF();
    }

    /** The fields of a class: id, name, signature, modifiers (8 = static). */
    public RecordHeader[] listRecords(byte kind, long classId) throws IOException, WireException, FrameException {
        OutPacket out = command(REFERENCE_TYPE, RT_FIELDS);
        out.writeLong(classId);
        InPacket in = send(out);
        RecordHeader[] fields = new RecordHeader[in.readInt()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new RecordHeader();
            fields[i].timestamp = in.readLong();
            fields[i].key = in.readUTF();
            fields[i].value = in.readUTF();
            fields[i].length = in.readInt();
        }
        return fields;
    }

    /** The methods of a class: id, name, signature, modifiers. */
    public RecordMeta[] listEntries(long classId) throws IOException, WireException, FrameException {
        OutPacket out = command(REFERENCE_TYPE, RT_METHODS);
        out.writeLong(classId);
        InPacket in = send(out);
        RecordMeta[] methods = new RecordMeta[in.readInt()];
        for (int i = 0; i < methods.length; i++) {
            methods[i] = new RecordMeta();
            methods[i].timestamp = in.readLong();
            methods[i].key = in.readUTF();
            methods[i].value = in.readUTF();
            methods[i].length = in.readInt();
        }
        return methods;
    }

    /** The line table of a method: code indexes (offsets) and lines (sizes). */
    public BatchIndex getSegments(long classId, long methodId) throws IOException, WireException, FrameException {
        OutPacket out = command(METHOD, METHOD_LINE_TABLE);
        out.writeLong(classId);
        out.writeLong(methodId);
        InPacket in = send(out);
        BatchIndex table = new BatchIndex();
        table.totalLength = in.readLong();
        table.count = in.readInt();
        table.offsets = new long[table.count];
        table.sizes = new int[table.count];
        for (int i = 0; i < table.count; i++) {
            table.offsets[i] = in.readLong();
            table.sizes[i] = in.readInt();
        }
        return table;
    }

    /** The local variables of a method: code range (versions to ids), name, signature (types), slot (sizes). */
    public RowSet getListing(long classId, long methodId) throws IOException, WireException, FrameException {
        OutPacket out = command(METHOD, METHOD_VARIABLE_TABLE);
        out.writeLong(classId);
        out.writeLong(methodId);
        InPacket in = send(out);
        RowSet table = new RowSet();
        table.rowCount = in.readInt();
        table.columnCount = in.readInt();
        table.versions = new long[table.columnCount];
        table.ids = new long[table.columnCount];
        table.names = new String[table.columnCount];
        table.types = new String[table.columnCount];
        table.sizes = new int[table.columnCount];
        for (int i = 0; i < table.columnCount; i++) {
            table.versions[i] = in.readLong();
            table.ids[i] = in.readLong();
            table.names[i] = in.readUTF();
            table.types[i] = in.readUTF();
            table.sizes[i] = in.readInt();
        }
        return table;
    }

    public String readString(long stringId) throws IOException, WireException, FrameException {
        OutPacket out = command(STRING_REFERENCE, SR_VALUE);
        out.writeLong(stringId);
        return send(out).readUTF();
    }

    /** The length of an array. */
    public int readInt(long arrayId) throws IOException, WireException, FrameException {
        OutPacket out = command(ARRAY_REFERENCE, AR_LENGTH);
        out.writeLong(arrayId);
        return send(out).readInt();
    }

    /** Whether the object has been collected. */
    public boolean isCached(long objectId) throws IOException, WireException, FrameException {
        OutPacket out = command(OBJECT_REFERENCE, OR_IS_COLLECTED);
        out.writeLong(objectId);
        return send(out).readBoolean();
    }

    private byte[] readFieldValues(int set, long id, long[] fieldIds) throws IOException, WireException, FrameException {
        OutPacket out = command(set, set == OBJECT_REFERENCE ? OR_GET_VALUES : RT_GET_VALUES);
        out.writeLong(id);
        out.writeInt(fieldIds.length);
        for (int i = 0; i < fieldIds.length; i++) {
            out.writeLong(fieldIds[i]);
        }
        return send(out).readRemaining();
    }

    /** The tagged values of instance fields of an object. */
    public byte[] readValues(long objectId, long[] fieldIds) throws IOException, WireException, FrameException {
        return readFieldValues(OBJECT_REFERENCE, objectId, fieldIds);
    }

    /** The tagged values of static fields of a class. */
    public byte[] readFolderValues(long classId, long[] fieldIds) throws IOException, WireException, FrameException {
        return readFieldValues(REFERENCE_TYPE, classId, fieldIds);
    }

    /** Elements of an array: element tag, count, then the values. */
    public byte[] readPage(long arrayId, int first, int length) throws IOException, WireException, FrameException {
        OutPacket out = command(ARRAY_REFERENCE, AR_GET_VALUES);
        out.writeLong(arrayId);
        out.writeInt(first);
        out.writeInt(length);
        return send(out).readRemaining();
    }

    /** The tagged values of local variables of a frame, by slot and signature tag. */
    public byte[] readRows(long threadId, long frameId, int count, int[] slots, byte[] tags)
            throws IOException, WireException, FrameException {
        OutPacket out = command(STACK_FRAME, SF_GET_VALUES);
        out.writeLong(threadId);
        out.writeLong(frameId);
        out.writeInt(count);
        for (int i = 0; i < count; i++) {
            out.writeInt(slots[i]);
            out.writeByte(tags[i]);
        }
        return send(out).readRemaining();
    }

    /** Frames of a suspended thread: class (id), frame id (payloadLength), code index (checksum), method (sequence), class kind (flags). */
    public FrameHeader[] listFiles(long threadId, int start, int count) throws IOException, WireException, FrameException {
        OutPacket out = command(THREAD_REFERENCE, TR_FRAMES);
        out.writeLong(threadId);
        out.writeInt(start);
        out.writeInt(count);
        InPacket in = send(out);
        FrameHeader[] frames = new FrameHeader[in.readInt()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new FrameHeader();
            frames[i].id = in.readLong();
            frames[i].payloadLength = in.readLong();
            frames[i].checksum = in.readLong();
            frames[i].flags = in.readByte();
            frames[i].sequence = in.readLong();
        }
        return frames;
    }

    /** Sets a breakpoint at a code index of a method; returns its request id. */
    public int setBreakpoint(byte kind, long classId, long methodId, long codeIndex)
            throws IOException, WireException, FrameException {
        OutPacket out = command(EVENT_REQUEST, ER_SET);
        out.writeByte(BREAKPOINT);
        out.writeByte(kind);
        out.writeLong(classId);
        out.writeLong(methodId);
        out.writeLong(codeIndex);
        return send(out).readInt();
    }

    private int step(long threadId, byte depth) throws IOException, WireException, FrameException {
        OutPacket out = command(EVENT_REQUEST, ER_SET);
        out.writeByte(SINGLE_STEP);
        out.writeLong(threadId);
        out.writeByte(depth);
        return send(out).readInt();
    }

    /** Steps the thread into calls at its next resume; returns the request id. */
    public int read(long threadId) throws IOException, WireException, FrameException {
        return step(threadId, STEP_INTO);
    }

    public int write(long threadId) throws IOException, WireException, FrameException {
        return step(threadId, STEP_OVER);
    }

    public int seek(long threadId) throws IOException, WireException, FrameException {
        return step(threadId, STEP_OUT);
    }

    public int openFolder(long threadId) throws IOException, WireException, FrameException {
        return step(threadId, STEP_NEXT);
    }

    /** Clears a breakpoint or step request. */
    public void seek(int requestId) throws IOException, WireException, FrameException {
        OutPacket out = command(EVENT_REQUEST, ER_CLEAR);
        out.writeInt(requestId);
        send(out);
    }

    /** Asks to hear of the classes of a package once loaded (a classes-available event follows the next resume). */
    public int closePath(String packageName) throws IOException, WireException, FrameException {
        OutPacket out = command(EVENT_REQUEST, ER_SET);
        out.writeByte(CLASS_PREPARE);
        out.writeUTF(packageName);
        return send(out).readInt();
    }

}

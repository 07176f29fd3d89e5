package com.vallaren.debug.model;

import com.vallaren.classfile2.PacketChannel;
import com.vallaren.classfile2.PacketReader;
import com.vallaren.classfile2.PacketWriter;
import com.vallaren.debug.DebugListener;
import com.vallaren.debug.RemoteSession;
import com.vallaren.link.client.RemoteClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The debug server: attaches a RemoteSession to the target VM, accepts one front end on a
 * loopback port and answers its commands (command numbers and packet layout as in
 * com.vallaren.link.client.RemoteClient, the other end). As the session's DebugListener it sends
 * the target's events to the front end. Returns when the front end or the target is gone.
 */
public class CommandServer
  implements DebugListener
{
  private RemoteSession session;
  private PacketChannel channel;
  private Socket socket;
  private String[] mainAndArgs;
  private int nextRequestId;
  private int nextEventId;

  public CommandServer(int port, String password, String classPath, String[] mainAndArgs)
  {
    this.mainAndArgs = mainAndArgs;
    ServerSocket server = null;
    try
    {
      server = new ServerSocket(port, 1, InetAddress.getByName(null));
      this.session = new RemoteSession(password, mainAndArgs, classPath, this);
      this.socket = server.accept();
      server.close();
      this.channel = new PacketChannel(this.socket.getInputStream(), this.socket.getOutputStream());
      serve();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (this.session != null) {
          this.session.close();
        }
        if (this.socket != null) {
          this.socket.close();
        }
        if (server != null) {
          server.close();
        }
      }
      catch (IOException e) {}
    }
  }

  private void serve()
    throws IOException
  {
    while (true)
    {
      PacketReader in;
      try
      {
        in = this.channel.readPacket();
      }
      catch (IOException e)
      {
        // the front end has gone
        return;
      }
      if (!in.isPlain()) {
        continue;
      }
      PacketWriter out = new PacketWriter(in.getHeaderInt());
      try
      {
        answer(in.getKind(), in.getTypeCode(), in, out);
      }
      catch (Exception e)
      {
        out = new PacketWriter(in.getHeaderInt(), RemoteClient.ABSENT_INFORMATION);
      }
      this.channel.writePacket(out);
    }
  }

  private synchronized int newRequestId()
  {
    return ++this.nextRequestId;
  }

  private static void writeItem(PacketWriter out, ItemInfo item)
    throws IOException
  {
    out.writeByte(item.kind);
    out.writeLong(item.size);
    out.writeString(item.name);
    out.writeInt(item.count);
  }

  private static void writeValues(PacketWriter out, byte[][] values)
    throws IOException
  {
    for (int i = 0; i < values.length; i++) {
      out.writeBytes(values[i]);
    }
  }

  private static long[] readIds(PacketReader in)
    throws IOException
  {
    long[] ids = new long[in.readInt()];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = in.readLong();
    }
    return ids;
  }

  private void answer(int set, int command, PacketReader in, PacketWriter out)
    throws Exception
  {
    RemoteSession s = this.session;
    if (set == RemoteClient.VIRTUAL_MACHINE)
    {
      if (command == RemoteClient.VM_VERSION)
      {
        String text = this.mainAndArgs[0];
        for (int i = 1; i < this.mainAndArgs.length; i++) {
          text = text + " " + this.mainAndArgs[i];
        }
        out.writeString(text);
      }
      else if (command == RemoteClient.VM_ALL_CLASSES)
      {
        ItemInfo[] items = s.getLoadedClassInfos();
        out.writeInt(items.length);
        for (int i = 0; i < items.length; i++) {
          writeItem(out, items[i]);
        }
      }
      else if (command == RemoteClient.VM_ALL_THREADS)
      {
        long[] ids = s.getAllThreadIds();
        out.writeInt(ids.length);
        for (int i = 0; i < ids.length; i++) {
          out.writeLong(ids[i]);
        }
      }
      else if (command == RemoteClient.VM_ID_SIZES)
      {
        out.writeInt(s.getFieldIdSize());
        out.writeInt(s.getMethodIdSize());
        out.writeInt(s.getObjectIdSize());
        out.writeInt(s.getReferenceTypeIdSize());
        out.writeInt(s.getFrameIdSize());
      }
      else if (command == RemoteClient.VM_SUSPEND)
      {
        s.suspend();
      }
      else if (command == RemoteClient.VM_RESUME)
      {
        s.resume();
      }
      else
      {
        throw new Exception();
      }
    }
    else if (set == RemoteClient.REFERENCE_TYPE)
    {
      long classId = in.readLong();
      if (command == RemoteClient.RT_SOURCE_FILE)
      {
        out.writeString(s.getSourceFile(classId));
      }
      else if (command == RemoteClient.RT_FIELDS)
      {
        LinkInfo[] fields = s.getFields(classId);
        out.writeInt(fields.length);
        for (int i = 0; i < fields.length; i++)
        {
          out.writeLong(fields[i].id);
          out.writeString(fields[i].label);
          out.writeString(fields[i].location);
          out.writeInt(fields[i].type);
        }
      }
      else if (command == RemoteClient.RT_METHODS)
      {
        NodeInfo[] methods = s.getMethods(classId);
        out.writeInt(methods.length);
        for (int i = 0; i < methods.length; i++)
        {
          out.writeLong(methods[i].id);
          out.writeString(methods[i].title);
          out.writeString(methods[i].path);
          out.writeInt(methods[i].type);
        }
      }
      else if (command == RemoteClient.RT_GET_VALUES)
      {
        writeValues(out, s.getStaticFieldValues(classId, readIds(in)));
      }
      else
      {
        throw new Exception();
      }
    }
    else if (set == RemoteClient.METHOD)
    {
      long classId = in.readLong();
      long methodId = in.readLong();
      if (command == RemoteClient.METHOD_LINE_TABLE)
      {
        BlockResult lines = s.getLineTable(classId, methodId);
        out.writeLong(lines.total);
        out.writeInt(lines.count);
        for (int i = 0; i < lines.count; i++)
        {
          out.writeLong(lines.ids[i]);
          out.writeInt(lines.sizes[i]);
        }
      }
      else if (command == RemoteClient.METHOD_VARIABLE_TABLE)
      {
        ListResult vars = s.getLocalVariableTable(classId, methodId);
        out.writeInt(vars.count);
        out.writeInt(vars.total);
        for (int i = 0; i < vars.total; i++)
        {
          out.writeLong(vars.starts[i]);
          out.writeLong(vars.ends[i]);
          out.writeString(vars.names[i]);
          out.writeString(vars.owners[i]);
          out.writeInt(vars.types[i]);
        }
      }
      else
      {
        throw new Exception();
      }
    }
    else if (set == RemoteClient.OBJECT_REFERENCE)
    {
      long objectId = in.readLong();
      if (command == RemoteClient.OR_REFERENCE_TYPE) {
        writeItem(out, s.getObjectClass(objectId));
      } else if (command == RemoteClient.OR_GET_VALUES) {
        writeValues(out, s.getInstanceFieldValues(objectId, readIds(in)));
      } else if (command == RemoteClient.OR_IS_COLLECTED) {
        out.writeFlag(s.isObjectCollected(objectId));
      } else {
        throw new Exception();
      }
    }
    else if ((set == RemoteClient.STRING_REFERENCE) && (command == RemoteClient.SR_VALUE))
    {
      out.writeString(s.getStringValue(in.readLong()));
    }
    else if (set == RemoteClient.THREAD_REFERENCE)
    {
      long threadId = in.readLong();
      if (command == RemoteClient.TR_NAME)
      {
        out.writeString(s.getThreadName(threadId));
      }
      else if (command == RemoteClient.TR_FRAMES)
      {
        int start = in.readInt();
        RangeInfo[] frames = s.getStackFrames(threadId, start, in.readInt());
        out.writeInt(frames.length);
        for (int i = 0; i < frames.length; i++)
        {
          out.writeLong(frames[i].start);
          out.writeLong(frames[i].end);
          out.writeLong(frames[i].position);
          out.writeByte(frames[i].state);
          out.writeLong(frames[i].length);
        }
      }
      else
      {
        throw new Exception();
      }
    }
    else if (set == RemoteClient.ARRAY_REFERENCE)
    {
      long arrayId = in.readLong();
      if (command == RemoteClient.AR_LENGTH)
      {
        out.writeInt(s.getArrayLength(arrayId));
      }
      else if (command == RemoteClient.AR_GET_VALUES)
      {
        int first = in.readInt();
        writeValues(out, s.getArrayValues(arrayId, first, in.readInt()));
      }
      else
      {
        throw new Exception();
      }
    }
    else if ((set == RemoteClient.STACK_FRAME) && (command == RemoteClient.SF_GET_VALUES))
    {
      long threadId = in.readLong();
      long frameId = in.readLong();
      int count = in.readInt();
      int[] slots = new int[count];
      byte[] tags = new byte[count];
      for (int i = 0; i < count; i++)
      {
        slots[i] = in.readInt();
        tags[i] = in.readTag();
      }
      writeValues(out, s.getLocalValues(threadId, frameId, count, slots, tags));
    }
    else if ((set == RemoteClient.EVENT_REQUEST) && (command == RemoteClient.ER_SET))
    {
      byte kind = in.readTag();
      int requestId = newRequestId();
      if (kind == RemoteClient.BREAKPOINT)
      {
        in.readTag();
        long classId = in.readLong();
        long methodId = in.readLong();
        s.setBreakpoint(requestId, classId, methodId, in.readLong());
      }
      else if (kind == RemoteClient.SINGLE_STEP)
      {
        long threadId = in.readLong();
        byte depth = in.readTag();
        if (depth == RemoteClient.STEP_INTO) {
          s.requestStepInto(threadId);
        } else if (depth == RemoteClient.STEP_OVER) {
          s.requestStepOver(threadId);
        } else if (depth == RemoteClient.STEP_OUT) {
          s.requestStepOut(threadId);
        } else {
          s.requestNext(threadId);
        }
      }
      else if (kind == RemoteClient.CLASS_PREPARE)
      {
        s.addClassPattern(in.readString());
      }
      else
      {
        throw new Exception();
      }
      out.writeInt(requestId);
    }
    else if ((set == RemoteClient.EVENT_REQUEST) && (command == RemoteClient.ER_CLEAR))
    {
      s.clearBreakpoint(in.readInt());
    }
    else
    {
      throw new Exception();
    }
  }

  private PacketWriter event(byte kind)
    throws IOException
  {
    PacketWriter out;
    synchronized (this)
    {
      out = new PacketWriter(++this.nextEventId, RemoteClient.EVENT, RemoteClient.EVENT_COMPOSITE);
    }
    out.writeByte(kind);
    return out;
  }

  private void send(PacketWriter out)
  {
    // events before the front end connects have no one to go to
    if (this.channel == null) {
      return;
    }
    try
    {
      this.channel.writePacket(out);
    }
    catch (IOException e) {}
  }

  public void onBreakpoint(long threadId, byte kind, long classId, long methodIndex, long pc)
  {
    try
    {
      PacketWriter out = event(RemoteClient.BREAKPOINT);
      out.writeLong(threadId);
      out.writeByte(kind);
      out.writeLong(classId);
      out.writeLong(methodIndex);
      out.writeLong(pc);
      send(out);
    }
    catch (IOException e) {}
  }

  public void onClassesAvailable(ItemInfo[] items)
  {
    try
    {
      PacketWriter out = event(RemoteClient.CLASS_PREPARE);
      out.writeInt(items.length);
      for (int i = 0; i < items.length; i++)
      {
        out.writeString(items[i].name);
        out.writeByte(items[i].kind);
        out.writeLong(items[i].size);
      }
      send(out);
    }
    catch (IOException e) {}
  }

  public void onQuit()
  {
    try
    {
      send(event(RemoteClient.VM_DEATH));
      // the front end's connection ends with the target
      if (this.socket != null) {
        this.socket.close();
      }
    }
    catch (IOException e) {}
  }
}

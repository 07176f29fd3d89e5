/*
 * A switch instruction node that maps int keys to LabelRefs in a CaseMap, plus a default target.
 * The reading constructor decodes the key and offset pairs and turns each offset into a label
 * through an OffsetTable. size reports the encoded length for layout, and write encodes the node
 * again, turning each label back into an offset relative to the opcode.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.CaseMap;
import com.vallaren.text.DataReader;
import com.vallaren.text.DataWriter;
import com.vallaren.text.KeyComparator;
import java.io.IOException;
import java.util.Enumeration;

public class LookupSwitchNode
  extends SwitchNode
{
  public void putCase(int i, LabelRef ref)
  {
    cases.put(new Integer(i), ref);
  }


  public Enumeration getKeys()
  {
    return cases.keys();
  }


  public String getName()
  {
    return decryptString(keyPrimary);
  }


  public int size(int i)
  {
    // i is the opcode's offset: one opcode byte, zero to three padding bytes to reach a multiple
    // of 4, the default and count ints, then 8 bytes per pair; at offset 5 with 3 cases that is 1
    // + 2 + 4 + 4 + 24 = 35.
    return 1 + (4 - ((i + 1) % 4)) % 4 + 4 + 4 + cases.size() * 8;
  }


  public String getDescription()
  {
    return decryptString(keyAlt);
  }


  public int getTag()
  {
    return tag;
  }


  /**
   * @return the LabelRef at that key, or null if the key
   * has no case.
   */
  public LabelRef getTarget(int i)
  {
    return (LabelRef) cases.get(new Integer(i));
  }


  public LookupSwitchNode(DataReader datainput, OffsetTable offsettable)
    throws IOException
  {
    this();
    // l is taken just after the opcode byte, so l - 1 is the opcode position that every jump
    // offset counts from; padding is skipped using the reader's own position.
    long l = datainput.getPosition();
    for (; datainput.getPosition() % 4L != 0L; datainput.readByte());
    defaultTarget = offsettable.labelAt((int) l + datainput.readInt() - 1);
    int i = datainput.readInt();
    for (int j = 0; j < i; j++)
    {
      int k = datainput.readInt();
      int i1 = datainput.readInt();
      putCase(k, offsettable.labelAt((int) l - 1 + i1));
    }

  }


  public LookupSwitchNode()
  {
    super();
  }


  private void dumpCases()
  {
    System.out.println(decryptString(""));
    for (Enumeration enumeration = cases.keys(); enumeration.hasMoreElements(); System.out.println(new StringBuffer(decryptString("")).append(enumeration.nextElement()).toString()));
  }


  public void removeCase(int i)
  {
    cases.remove(new Integer(i));
  }


  public void setDefaultTarget(LabelRef ref)
  {
    defaultTarget = ref;
  }


  public void write(DataWriter datawriter, ConstantPoolBuilder cpbuffer, OffsetResolver offsetresolver)
    throws IOException
  {
    // Jump values are resolver offsets minus this writer position, so the writer must count from
    // the same origin as computeOffsets, and the list must already be laid out.
    int i = (int) datawriter.getPosition();
    datawriter.writeByte(getTag());
    for (; datawriter.getPosition() % 4L != 0L; datawriter.writeByte(0));
    datawriter.writeInt(offsetresolver.getOffset(defaultTarget) - i);
    datawriter.writeInt(cases.size());
    for (Enumeration enumeration = cases.keys(); enumeration.hasMoreElements();)
    {
      Integer integer = (Integer) enumeration.nextElement();
      datawriter.writeInt(integer);
      datawriter.writeInt(offsetresolver.getOffset((LabelRef) cases.get(integer)) - i);
    }

  }


  private static String decryptString(String s)
  {
    char ac[] = s.toCharArray();
    char ac1[] = "".toCharArray();
    int i = ac.length;
    int j = ac1.length;
    for (int l = 0; l < i; l++)
    {
      int k = l % j;
      int l1 = ac[l] - ac1[k];
      if (l1 <= 0)
        l1 += 127;
      ac[l] = (char) l1;
    }

    return new String(ac);
  }


  private static final boolean debug = false;
  CaseMap cases = new CaseMap(new KeyComparator());
  LabelRef defaultTarget;
  private static final int tag = 171;


  private static final String keyPrimary = "";
  private static final String keyAlt = "";


}

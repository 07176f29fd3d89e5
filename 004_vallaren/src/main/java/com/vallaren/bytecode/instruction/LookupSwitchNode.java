package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.rangemap.SkipListDictionary;
import com.vallaren.checksum.CheckedDataInput;
import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.rangemap.IntegerComparator;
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


  public int getSize(int i)
  {
    return 1 + (4 - ((i + 1) % 4)) % 4 + 4 + 4 + cases.size() * 8;
  }


  public String getDescription()
  {
    return decryptString(keyAlt);
  }


  public int getOpcode()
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


  public LookupSwitchNode(CheckedDataInput datainput, OffsetTable offsettable)
    throws IOException
  {
    this();
    long l = datainput.getChecksum();
    for (; datainput.getChecksum() % 4L != 0L; datainput.readByte());
    defaultTarget = offsettable.getLabel((int) l + datainput.readInt() - 1);
    int i = datainput.readInt();
    for (int j = 0; j < i; j++)
    {
      int k = datainput.readInt();
      int i1 = datainput.readInt();
      putCase(k, offsettable.getLabel((int) l - 1 + i1));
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


  public void write(CheckedDataOutput datawriter, ConstantPoolBuilder cpbuffer, OffsetResolver offsetresolver)
    throws IOException
  {
    int i = (int) datawriter.getChecksum();
    datawriter.writeByte(getOpcode());
    for (; datawriter.getChecksum() % 4L != 0L; datawriter.writeByte(0));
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
  SkipListDictionary cases = new SkipListDictionary(new IntegerComparator());
  LabelRef defaultTarget;
  private static final int tag = 171;


  private static final String keyPrimary = "";
  private static final String keyAlt = "";


}

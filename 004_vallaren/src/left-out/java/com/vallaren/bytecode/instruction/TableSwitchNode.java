/*
 * A switch instruction node whose keys form a range from getLowKey to getHighKey, each slot
 * holding a LabelRef; keys with no case take the default target when written. The reading
 * constructor turns every slot of the encoded table into a case through an OffsetTable, size gives
 * the encoded length for layout, and write produces the table again with jump values relative to
 * the opcode.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.CaseMap;
import com.vallaren.text.DataReader;
import com.vallaren.text.DataWriter;
import com.vallaren.text.KeyComparator;
import java.io.IOException;
import java.util.Enumeration;

public class TableSwitchNode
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
    // One opcode byte, padding to 4-byte alignment, the default, low and high ints, then 4 bytes
    // for every key in the range, gaps included; keys 3, 5, 7 at offset 0 give 1 + 3 + 12 + 5 * 4
    // = 36.
    return 1 + (4 - ((i + 1) % 4)) % 4 + 4 + 4 + 4 + (getHighKey() - getLowKey() + 1) * 4;
  }


  public int getHighKey()
  {
    Integer integer = (Integer) cases.lastKey();
    // A null key gives 0, so when cases yields null for both ends the range is the single key 0.
    return integer == null ? 0 : integer.intValue();
  }


  public int getLowKey()
  {
    Integer integer = (Integer) cases.firstKey();
    return integer == null ? 0 : integer.intValue();
  }


  public String getDescription()
  {
    return decryptString(keyText);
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


  private LabelRef getTargetOrDefault(int i)
  {
    LabelRef ref = getTarget(i);
    return ref == null ? defaultTarget : ref;
  }


  public TableSwitchNode()
  {
    super();
  }


  public TableSwitchNode(DataReader datainput, OffsetTable offsettable)
    throws IOException
  {
    this();
    long l = datainput.getPosition();
    for (; datainput.getPosition() % 4L != 0L; datainput.readByte());
    // l is the position just after the opcode byte, and each offset counts from l - 1; every slot
    // from low to high becomes a case, even one pointing at the default target.
    defaultTarget = offsettable.labelAt((int) l + datainput.readInt() - 1);
    int i = datainput.readInt();
    int j = datainput.readInt();
    for (int k = i; k <= j; k++)
      putCase(k, offsettable.labelAt((int) l + datainput.readInt() - 1));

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
    int i = (int) datawriter.getPosition();
    datawriter.writeByte(getTag());
    for (; datawriter.getPosition() % 4L != 0L; datawriter.writeByte(0));
    datawriter.writeInt(offsetresolver.getOffset(defaultTarget) - i);
    int j = getLowKey();
    int k = getHighKey();
    datawriter.writeInt(j);
    datawriter.writeInt(k);
    // Keys missing from cases are written with the default target, so removing an inner key leaves
    // a gap rather than shrinking the range.
    for (int l = j; l <= k; l++)
      datawriter.writeInt(offsetresolver.getOffset(getTargetOrDefault(l)) - i);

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
  private static final int tag = 170;


  private static final String keyPrimary = "";


  private static final String keyText = "";


}

/*
 * Assigns a byte offset to each instruction's label and keeps them in labelOffsets, which
 * instruction nodes such as the switch nodes read back through getOffset. computeOffsets sums each
 * node's size in one pass, sizing ldc nodes against the constant pool builder, and stores the
 * total under an EndLabelRef key. When the total passes 32767, layoutWithWideJumps repeats the
 * layout, growing goto and jsr where a short offset cannot reach, until a pass adds no new wide
 * jump.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.ActionMap;
import com.vallaren.text.Log;

/**
 * Use map which associates the bytecode offset with LabelRef.
 */
public class
  OffsetResolver
{
  /**
   * Lays the list out again, widening goto and jsr instructions
   * that need a wide offset, until a pass widens nothing more.
   *
   * @return int the offset of the end of the list in bytes
   */
  private int
  layoutWithWideJumps(InstructionList instructionlist, ConstantPoolBuilder cpbuffer)
  {
    InstructionIterator instructioniterator = instructionlist.iterator();
    int i = 0;
    boolean flag = true;
    // map serves as a set of labels already widened; each keeps its extra two bytes on every later
    // pass, so a jump is widened at most once and the loop ends.
    ActionMap map = new ActionMap();
    for (; flag;)
    {
      flag = false;
      int j = 0;
      for (instructioniterator.reset(); !instructioniterator.isLast();)
      {
        InstructionNode instructionnode1 = instructioniterator.current();
        // Offsets are rewritten only once this pass has widened something, since labels before the
        // first new widening keep the offsets they already had.
        if (flag){
          labelOffsets.put(
            instructioniterator.currentLabel(),
            new Integer(j));
          }
        if (instructionnode1 instanceof LdcInstruction)
          j += ((LdcInstruction) instructionnode1).computeSize(j, cpbuffer);
        else
          j += instructionnode1.size(j);
        // the offset counts from the opcode, three bytes back
        if ((instructionnode1 instanceof GotoInstruction
             || instructionnode1 instanceof JsrInstruction)
            && (!map.containsKey(instructioniterator.currentLabel()))
            && ((LongBranchInstruction) instructionnode1).needsWideOffset(j - 3, this))
        {
          map.put(instructioniterator.currentLabel(), instructioniterator.currentLabel());
          flag = true;
          // A widened jump grows by two bytes: a goto starting at 100 brings j to 103, and
          // widening takes it to 105, moving every later label two bytes on.
          j += 2;
        }
        else if (map.containsKey(instructioniterator.currentLabel()))
          j += 2;
        instructioniterator.advance();
      }

      // The iterator stops on the last node without handling it, so the same steps are repeated
      // here for that node.
      InstructionNode instructionnode = instructioniterator.current();
      if (flag){
        labelOffsets.put(
          instructioniterator.currentLabel(),
          new Integer(j));
        }
      if (instructionnode instanceof LdcInstruction)
        i = j + ((LdcInstruction) instructionnode).computeSize(j, cpbuffer);
      else
        i = j + instructionnode.size(j);
      if ((instructionnode instanceof GotoInstruction
           || instructionnode instanceof JsrInstruction)
          && (!map.containsKey(instructioniterator.currentLabel()))
          && ((LongBranchInstruction) instructionnode).needsWideOffset(i - 3, this))
      {
        map.put(instructioniterator.currentLabel(), instructioniterator.currentLabel());
        flag = true;
        i += 2;
      }
      else if (map.containsKey(instructioniterator.currentLabel()))
        i += 2;
    }
    labelOffsets.put(
      new EndLabelRef(),
      new Integer(i));

    return i;
  }


  /**
   * traverse the list of instructions, returning the offset
   * of the end of the list in bytes.
   *
   * @return int
   */
  public int
  computeOffsets(InstructionList instructionlist, ConstantPoolBuilder cpbuffer)
  {
    // Each label is recorded before its node's size is added, so it maps to the node's first byte.
    InstructionIterator instructioniterator = instructionlist.iterator();
    int i = 0;
    for (; !instructioniterator.isLast(); instructioniterator.advance())
    {
      InstructionNode instructionnode = instructioniterator.current();
      labelOffsets.put(
        instructioniterator.currentLabel(),
        new Integer(i));
      if (debug)
      {
        Log.print(new StringBuffer(decryptString("")).append(i).append(decryptString("")).append(instructionnode.getDescription()).toString());
      }
      if (instructionnode instanceof LdcInstruction)
        i += ((LdcInstruction) instructionnode).computeSize(i, cpbuffer);
      else
        i += instructionnode.size(i);
    }

    InstructionNode instructionnode1 = instructioniterator.current();
    labelOffsets.put(
      instructioniterator.currentLabel(),
      new Integer(i));
    if (instructionnode1 instanceof LdcInstruction)
      i += ((LdcInstruction) instructionnode1).computeSize(i, cpbuffer);
    else
      i += instructionnode1.size(i);
    labelOffsets.put(
      new EndLabelRef(),
      new Integer(i));
    // 32767 is the largest signed 16-bit value; past it a short jump offset may not reach its
    // target, so the wide layout is tried.
    if (i > 32767)
      i = layoutWithWideJumps(instructionlist, cpbuffer);
    return i;
  }


  public int
  getOffset(LabelRef labelref)
  {
    // Only labels laid out by computeOffsets are present; all EndLabelRef keys compare equal, so a
    // new EndLabelRef gives the list length.
    return ((Integer) labelOffsets.get(labelref)).intValue();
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


  public
  OffsetResolver()
  {
    labelOffsets = new ActionMap();
  }


  ActionMap labelOffsets;
  private static boolean debug = false;
}

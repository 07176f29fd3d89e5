package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import java.util.Enumeration;

/**
 * Base of the switch instructions, which map constant case keys
 * to LabelRefs.
 */
public abstract class
  SwitchNode
  extends InstructionNode
{

  /**
   * add a case LabelRef to the switch table
   * @param i the case key
   * @param ref the case target
   */
  public abstract void
  putCase(int i, LabelRef ref);


  /**
   * @return an Enumeration of case keys
   */
  public abstract Enumeration
  getKeys();


  /**
   * @return the LabelRef at that key
   */
  public abstract LabelRef
  getTarget(int i);


  /**
   * set the default jump target of the switch.
   *
   * @param ref new default target
   */
  public abstract void
  setDefaultTarget(LabelRef ref);


  /**
   *
   * remove a constant int key from the table.
   *
   */
  public abstract void
  removeCase(int i);


  /**
   * Does nothing.
   */
  public void
  prepare(ConstantPoolBuilder cpbuffer)
  {
  }

}

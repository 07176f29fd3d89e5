/*
 * Names a LabelTarget for an instruction; two refs are equal only when they hold the very same
 * target object.
 */
package com.vallaren.bytecode.instruction;

/**
 * Represents a reference to a specific target of an instruction.
 */
public class
  LabelRef
{
  public boolean
  equals(Object obj)
  {
    return ((obj != null)
            && (obj instanceof LabelRef))
           ? ((LabelRef) obj).target == this.target
           : false;  }


  public LabelTarget
  getTarget()
  {
    return target;
  }


  /**
   * Requires a non-null target, so a ref built with the no-argument constructor must get setTarget
   * before it is hashed.
   */
  public int
  hashCode()
  {
    return target.hashCode();
  }


  public
  LabelRef(LabelTarget labeltarget)
  {
    setTarget(labeltarget);
  }


  public
  LabelRef()
  {
  }


  public void
  setTarget(LabelTarget labeltarget)
  {
    target = labeltarget;
  }


  private LabelTarget target;
}

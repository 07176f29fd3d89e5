package com.vallaren.bytecode.instruction;

/**
 * Represents an end-of-list offset. This reference has no
 * target instruction.
 */
public class
  EndLabelRef
  extends LabelRef
{
  public boolean
  equals(Object obj)
  {
    return obj instanceof EndLabelRef;
  }


  public LabelTarget
  getTarget()
  {
    return null;
  }


  public int
  hashCode()
  {
    return 0;
  }


  public void
  setTarget(LabelTarget labeltarget)
  {
  }


  public
  EndLabelRef()
  {
  }
}

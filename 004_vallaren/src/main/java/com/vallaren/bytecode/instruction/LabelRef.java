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


  public Instruction
  getTarget()
  {
    return target;
  }


  public int
  hashCode()
  {
    return target.hashCode();
  }


  public
  LabelRef(Instruction labeltarget)
  {
    setTarget(labeltarget);
  }


  public
  LabelRef()
  {
  }


  public void
  setTarget(Instruction labeltarget)
  {
    target = labeltarget;
  }


  private Instruction target;
}

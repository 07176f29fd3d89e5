package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;
import java.io.IOException;

abstract class BranchInstruction extends Instruction {
  protected LabelRef target;

  public int getSize(int offset) {
    return 3;
  }

  public LabelRef getTarget() {
    return this.target;
  }

  protected BranchInstruction(LabelRef target) {
    setTarget(target);
  }

  public void setTarget(LabelRef target) {
    this.target = target;
  }

  public void write(CheckedDataOutput output, ConstantPoolBuilder pool,
      OffsetResolver offset) throws IOException {
    int position = (int) output.getChecksum();
    output.writeByte(getOpcode());
    int targetPosition = offset.getOffset(this.target);
    output.writeShort(targetPosition - position);
  }

}

/*
 * Base for branches that jump to a Label. Each one takes three bytes, the opcode and a 16-bit
 * displacement, and subclasses supply only getOpcode and their text accessors.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.DataWriter;
import java.io.IOException;

abstract class BranchInstruction extends Instruction {
  protected Label target;

  public int getSize(int offset) {
    return 3;
  }

  public Label getTarget() {
    return this.target;
  }

  protected BranchInstruction(Label target) {
    setTarget(target);
  }

  public void setTarget(Label target) {
    this.target = target;
  }

  public void write(DataWriter output, ConstantPoolBuilder pool,
      OffsetResolver offset) throws IOException {
    // The position is read before the opcode is written, so the displacement counts from the
    // opcode byte: a branch at 20 whose label sits at 8 writes -12.
    int position = (int) output.getPosition();
    output.writeByte(getOpcode());
    int targetPosition = offset.getOffset(this.target);
    output.writeShort(targetPosition - position);
  }

}

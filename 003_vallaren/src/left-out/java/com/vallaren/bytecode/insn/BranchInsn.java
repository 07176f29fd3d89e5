package com.vallaren.bytecode.insn;

import java.io.IOException;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeWriter;

/**
 *  Base class for branch instructions that use a two-byte offset.
 */
abstract class BranchInsn extends Insn {

   protected Label target;

   @Override
   public int getSize(int position) {
      // Opcode + short
      return 3;
   }
   
   public Label getTarget() {
      return target;
   }

   protected BranchInsn(Label target) {
      setTarget(target);
   }

   public void setTarget(Label target) {
      this.target=target;
   }

   @Override
   public void write(BytecodeWriter out, ConstantPoolBuilder cpb, OffsetAssigner oa) throws IOException {
      // Remember where the initial opcode is.
      int pos=(int)out.getPosition();
      out.writeByte(getOpcode());
      int offset=oa.getOffset(target)-pos;
      out.writeShort(offset);
   }
}

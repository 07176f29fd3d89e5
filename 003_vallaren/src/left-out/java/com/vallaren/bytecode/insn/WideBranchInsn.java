package com.vallaren.bytecode.insn;

import java.io.IOException;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeWriter;

/**
 *  Base class for branch instructions that write a four-byte offset
 *  when the target is out of two-byte range.
 */
public abstract class WideBranchInsn extends BranchInsn {

   @Override
   public int getSize(int position) {
      return 3;
   }

   public boolean needsWideOffset(int pos, OffsetAssigner oa) {
      int offset=oa.getOffset(target);
      return Math.abs(pos-offset)>0x7fff;
   }

   public WideBranchInsn(Label target) {
      super(target);
   }

   @Override
   public void write(BytecodeWriter out, ConstantPoolBuilder cpb, OffsetAssigner oa) throws IOException {
      // Remember where the initial opcode is.
      int pos=(int)out.getPosition();
      // goto_w and jsr_w lie 0x21 past goto and jsr
      out.writeByte(needsWideOffset(pos, oa) ? getOpcode()+0x21 : getOpcode());

      if(needsWideOffset(pos, oa)) {
         int offset=oa.getOffset(target)-pos;
         out.writeInt(offset);
      } else {
         int offset=oa.getOffset(target)-pos;
         out.writeShort(offset);
      }
   }
}

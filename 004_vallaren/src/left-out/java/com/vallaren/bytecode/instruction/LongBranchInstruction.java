package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.DataWriter;
import java.io.IOException;

/**
 * Formed similarly to BranchInstruction, but writes the relative
 * offset as an int when it does not fit in a short.
 */
public abstract class LongBranchInstruction extends BranchInstruction {
    
    public int getSize(int offset) {
        return 3;
    }

public boolean needsWideOffset(int offset, OffsetResolver res) {
        return Math.abs(offset - res.getOffset(this.target)) > Short.MAX_VALUE;
    }
    
    public LongBranchInstruction(Label target) {
        super(target);
    }
    
    public void write(DataWriter output, ConstantPoolBuilder pool,
            OffsetResolver offset) throws IOException {
        int position = (int) output.getPosition();
        // goto_w and jsr_w lie 0x21 past goto and jsr
        output.writeByte(needsWideOffset(position, offset) ? getOpcode() + 0x21 : getOpcode());
        if (needsWideOffset(position, offset))
            output.writeInt(offset.getOffset(this.target) - position);
        else
            output.writeShort(offset.getOffset(this.target) - position);
    }
    
}

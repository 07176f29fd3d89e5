/*
 * Emits one instruction that refers to an instance field through a FieldRef. Its encoding is
 * always three bytes: the opcode, then a two-byte constant pool index. accept registers the
 * reference with putMemberRef while the pool is being built. write only looks the index up with
 * indexOf, so accept must already have run on the same pool.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.classfile.constant.FieldRef;
import java.io.IOException;

public class GetFieldInstruction extends AbstractInsn {
        private static final String mnemonic = "";

        private static final String description = "";

        private static final int opcode = Opcodes.OPCODE_GETFIELD;

        /**
         * Set once by a constructor and read by both accept and write, so both passes see the same
         * reference.
         */
        private FieldRef fieldRef;

        public String getName() {
                return decode(mnemonic);
        }

        /**
         * The offset is ignored. One opcode byte plus a two-byte index is 3 wherever the
         * instruction lands.
         */
        public int computeSize(int offset) {
                return 3;
        }

        public String getDescription() {
                return decode(description);
        }

        public int getOpcode() {
                return opcode;
        }

        public GetFieldInstruction(FieldRef fieldRef) {
                this.fieldRef = fieldRef;
        }

        /**
         * Builds the FieldRef from the three strings, passed in the same order.
         */
        public GetFieldInstruction(String target, String name, String valueRep) {
                this(new FieldRef(target, name, valueRep));
        }

        public void accept(ConstantPoolBuilder pool) {
                pool.putMemberRef(fieldRef);
        }

        public void write(CheckedDataOutput out, ConstantPoolBuilder pool, CodeLayout map) throws IOException {
                out.writeByte(opcode);
                // indexOf looks the reference up rather than adding it, which is why accept has to
                // come first.
                out.writeShort(pool.indexOf(fieldRef));
        }

        /**
         * Each character is shifted down by the key character at position i modulo the key length,
         * and 127 is added when the result is zero or below; for example, code 5 less key code 9
         * gives -4, stored as 123.
         */
        private static String decode(String s) {
                char[] buf = s.toCharArray();
                char[] key = "".toCharArray();
                int len1 = buf.length;
                int len2 = key.length;

                for (int i = 0; i < len1; i++) {
                        int index = i % len2;
                        int source = buf[i];
                        int offset = key[index];
                        source = source - offset;
                        if (source <= 0)
                                source += 127;
                        buf[i] = (char) source;
                }
                return new String(buf);
        }
}

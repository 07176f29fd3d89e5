package com.vallaren.classfile.code;

interface Opcodes {
    /** Constant for the AALOAD opcode of the JVM instruction set. */
    public final static int AALOAD = 50;

    /** Constant for the AASTORE opcode of the JVM instruction set. */
    public final static int AASTORE = 83;

    /** Constant for the ACONST_NULL opcode of the JVM instruction set. */
    public final static int ACONST_NULL = 1;

    /** Constant for the ALOAD opcode of the JVM instruction set. */
    public final static int ALOAD = 25;

    /** Constant for the ALOAD_0 opcode of the JVM instruction set. */
    public final static int ALOAD_0 = 42;

    /** Constant for the ALOAD_1 opcode of the JVM instruction set. */
    public final static int ALOAD_1 = 43;

    /** Constant for the ALOAD_2 opcode of the JVM instruction set. */
    public final static int ALOAD_2 = 44;

    /** Constant for the ALOAD_3 opcode of the JVM instruction set. */
    public final static int ALOAD_3 = 45;

    /** Constant for the ANEWARRAY opcode of the JVM instruction set. */
    public final static int ANEWARRAY = 189;

    /** Constant for the ARETURN opcode of the JVM instruction set. */
    public final static int ARETURN = 176;

    /** Constant for the ARRAYLENGTH opcode of the JVM instruction set. */
    public final static int ARRAYLENGTH = 190;

    /** Constant for the ASTORE opcode of the JVM instruction set. */
    public final static int ASTORE = 58;

    /** Constant for the ASTORE_0 opcode of the JVM instruction set. */
    public final static int ASTORE_0 = 75;

    /** Constant for the ASTORE_1 opcode of the JVM instruction set. */
    public final static int ASTORE_1 = 76;

    /** Constant for the ASTORE_2 opcode of the JVM instruction set. */
    public final static int ASTORE_2 = 77;

    /** Constant for the ASTORE_3 opcode of the JVM instruction set. */
    public final static int ASTORE_3 = 78;

    /** Constant for the ATHROW opcode of the JVM instruction set. */
    public final static int ATHROW = 191;

    /** Constant for the BALOAD opcode of the JVM instruction set. */
    public final static int BALOAD = 51;

    /** Constant for the BASTORE opcode of the JVM instruction set. */
    public final static int BASTORE = 84;

    /** Constant for the BIPUSH opcode of the JVM instruction set. */
    public final static int BIPUSH = 16;

    /** Constant for the CALOAD opcode of the JVM instruction set. */
    public final static int CALOAD = 52;

    /** Constant for the CASTORE opcode of the JVM instruction set. */
    public final static int CASTORE = 85;

    /** Constant for the CHECKCAST opcode of the JVM instruction set. */
    public final static int CHECKCAST = 192;

    /** Constant for the D2F opcode of the JVM instruction set. */
    public final static int D2F = 144;

    /** Constant for the D2I opcode of the JVM instruction set. */
    public final static int D2I = 142;

    /** Constant for the D2L opcode of the JVM instruction set. */
    public final static int D2L = 143;

    /** Constant for the DADD opcode of the JVM instruction set. */
    public final static int DADD = 99;

    /** Constant for the DALOAD opcode of the JVM instruction set. */
    public final static int DALOAD = 49;

    /** Constant for the DASTORE opcode of the JVM instruction set. */
    public final static int DASTORE = 82;

    /** Constant for the DCMPG opcode of the JVM instruction set. */
    public final static int DCMPG = 152;

    /** Constant for the DCMPL opcode of the JVM instruction set. */
    public final static int DCMPL = 151;

    /** Constant for the DCONST_0 opcode of the JVM instruction set. */
    public final static int DCONST_0 = 14;

    /** Constant for the DCONST_1 opcode of the JVM instruction set. */
    public final static int DCONST_1 = 15;

    /** Constant for the DDIV opcode of the JVM instruction set. */
    public final static int DDIV = 111;

    /** Constant for the DLOAD opcode of the JVM instruction set. */
    public final static int DLOAD = 24;

    /** Constant for the DLOAD_0 opcode of the JVM instruction set. */
    public final static int DLOAD_0 = 38;

    /** Constant for the DLOAD_1 opcode of the JVM instruction set. */
    public final static int DLOAD_1 = 39;

    /** Constant for the DLOAD_2 opcode of the JVM instruction set. */
    public final static int DLOAD_2 = 40;

    /** Constant for the DLOAD_3 opcode of the JVM instruction set. */
    public final static int DLOAD_3 = 41;

    /** Constant for the DMUL opcode of the JVM instruction set. */
    public final static int DMUL = 107;

    /** Constant for the DNEG opcode of the JVM instruction set. */
    public final static int DNEG = 119;

    /** Constant for the DREM opcode of the JVM instruction set. */
    public final static int DREM = 115;

    /** Constant for the DRETURN opcode of the JVM instruction set. */
    public final static int DRETURN = 175;

    /** Constant for the DSTORE opcode of the JVM instruction set. */
    public final static int DSTORE = 57;

    /** Constant for the DSTORE_0 opcode of the JVM instruction set. */
    public final static int DSTORE_0 = 71;

    /** Constant for the DSTORE_1 opcode of the JVM instruction set. */
    public final static int DSTORE_1 = 72;

    /** Constant for the DSTORE_2 opcode of the JVM instruction set. */
    public final static int DSTORE_2 = 73;

    /** Constant for the DSTORE_3 opcode of the JVM instruction set. */
    public final static int DSTORE_3 = 74;

    /** Constant for the DSUB opcode of the JVM instruction set. */
    public final static int DSUB = 103;

    /** Constant for the DUP opcode of the JVM instruction set. */
    public final static int DUP = 89;

    /** Constant for the DUP2 opcode of the JVM instruction set. */
    public final static int DUP2 = 92;

    /** Constant for the DUP2_X1 opcode of the JVM instruction set. */
    public final static int DUP2_X1 = 93;

    /** Constant for the DUP2_X2 opcode of the JVM instruction set. */
    public final static int DUP2_X2 = 94;

    /** Constant for the DUP_X1 opcode of the JVM instruction set. */
    public final static int DUP_X1 = 90;

    /** Constant for the DUP_X2 opcode of the JVM instruction set. */
    public final static int DUP_X2 = 91;

    /** Constant for the F2D opcode of the JVM instruction set. */
    public final static int F2D = 141;

    /** Constant for the F2I opcode of the JVM instruction set. */
    public final static int F2I = 139;

    /** Constant for the F2L opcode of the JVM instruction set. */
    public final static int F2L = 140;

    /** Constant for the FADD opcode of the JVM instruction set. */
    public final static int FADD = 98;

    /** Constant for the FALOAD opcode of the JVM instruction set. */
    public final static int FALOAD = 48;

    /** Constant for the FASTORE opcode of the JVM instruction set. */
    public final static int FASTORE = 81;

    /** Constant for the FCMPG opcode of the JVM instruction set. */
    public final static int FCMPG = 150;

    /** Constant for the FCMPL opcode of the JVM instruction set. */
    public final static int FCMPL = 149;

    /** Constant for the FCONST_0 opcode of the JVM instruction set. */
    public final static int FCONST_0 = 11;

    /** Constant for the FCONST_1 opcode of the JVM instruction set. */
    public final static int FCONST_1 = 12;

    /** Constant for the FCONST_2 opcode of the JVM instruction set. */
    public final static int FCONST_2 = 13;

    /** Constant for the FDIV opcode of the JVM instruction set. */
    public final static int FDIV = 110;

    /** Constant for the FLOAD opcode of the JVM instruction set. */
    public final static int FLOAD = 23;

    /** Constant for the FLOAD_0 opcode of the JVM instruction set. */
    public final static int FLOAD_0 = 34;

    /** Constant for the FLOAD_1 opcode of the JVM instruction set. */
    public final static int FLOAD_1 = 35;

    /** Constant for the FLOAD_2 opcode of the JVM instruction set. */
    public final static int FLOAD_2 = 36;

    /** Constant for the FLOAD_3 opcode of the JVM instruction set. */
    public final static int FLOAD_3 = 37;

    /** Constant for the FMUL opcode of the JVM instruction set. */
    public final static int FMUL = 106;

    /** Constant for the FNEG opcode of the JVM instruction set. */
    public final static int FNEG = 118;

    /** Constant for the FREM opcode of the JVM instruction set. */
    public final static int FREM = 114;

    /** Constant for the FRETURN opcode of the JVM instruction set. */
    public final static int FRETURN = 174;

    /** Constant for the FSTORE opcode of the JVM instruction set. */
    public final static int FSTORE = 56;

    /** Constant for the FSTORE_0 opcode of the JVM instruction set. */
    public final static int FSTORE_0 = 67;

    /** Constant for the FSTORE_1 opcode of the JVM instruction set. */
    public final static int FSTORE_1 = 68;

    /** Constant for the FSTORE_2 opcode of the JVM instruction set. */
    public final static int FSTORE_2 = 69;

    /** Constant for the FSTORE_3 opcode of the JVM instruction set. */
    public final static int FSTORE_3 = 70;

    /** Constant for the FSUB opcode of the JVM instruction set. */
    public final static int FSUB = 102;

    /** Constant for the GETFIELD opcode of the JVM instruction set. */
    public final static int GETFIELD = 180;

    /** Constant for the GETSTATIC opcode of the JVM instruction set. */
    public final static int GETSTATIC = 178;

    /** Constant for the GOTO opcode of the JVM instruction set. */
    public final static int GOTO = 167;

    /** Constant for the GOTO_W opcode of the JVM instruction set. */
    public final static int GOTO_W = 200;

    /** Constant for the I2B opcode of the JVM instruction set. */
    public final static int I2B = 145;

    /** Constant for the I2C opcode of the JVM instruction set. */
    public final static int I2C = 146;

    /** Constant for the I2D opcode of the JVM instruction set. */
    public final static int I2D = 135;

    /** Constant for the I2F opcode of the JVM instruction set. */
    public final static int I2F = 134;

    /** Constant for the I2L opcode of the JVM instruction set. */
    public final static int I2L = 133;

    /** Constant for the I2S opcode of the JVM instruction set. */
    public final static int I2S = 147;

    /** Constant for the IADD opcode of the JVM instruction set. */
    public final static int IADD = 96;

    /** Constant for the IALOAD opcode of the JVM instruction set. */
    public final static int IALOAD = 46;

    /** Constant for the IAND opcode of the JVM instruction set. */
    public final static int IAND = 126;

    /** Constant for the IASTORE opcode of the JVM instruction set. */
    public final static int IASTORE = 79;

    /** Constant for the ICONST_0 opcode of the JVM instruction set. */
    public final static int ICONST_0 = 3;

    /** Constant for the ICONST_1 opcode of the JVM instruction set. */
    public final static int ICONST_1 = 4;

    /** Constant for the ICONST_2 opcode of the JVM instruction set. */
    public final static int ICONST_2 = 5;

    /** Constant for the ICONST_3 opcode of the JVM instruction set. */
    public final static int ICONST_3 = 6;

    /** Constant for the ICONST_4 opcode of the JVM instruction set. */
    public final static int ICONST_4 = 7;

    /** Constant for the ICONST_5 opcode of the JVM instruction set. */
    public final static int ICONST_5 = 8;

    /** Constant for the ICONST_M1 opcode of the JVM instruction set. */
    public final static int ICONST_M1 = 2;

    /** Constant for the IDIV opcode of the JVM instruction set. */
    public final static int IDIV = 108;

    /** Constant for the IF_ACMPEQ opcode of the JVM instruction set. */
    public final static int IF_ACMPEQ = 165;

    /** Constant for the IF_ACMPNE opcode of the JVM instruction set. */
    public final static int IF_ACMPNE = 166;

    /** Constant for the IF_ICMPEQ opcode of the JVM instruction set. */
    public final static int IF_ICMPEQ = 159;

    /** Constant for the IF_ICMPGE opcode of the JVM instruction set. */
    public final static int IF_ICMPGE = 162;

    /** Constant for the IF_ICMPGT opcode of the JVM instruction set. */
    public final static int IF_ICMPGT = 163;

    /** Constant for the IF_ICMPLE opcode of the JVM instruction set. */
    public final static int IF_ICMPLE = 164;

    /** Constant for the IF_ICMPLT opcode of the JVM instruction set. */
    public final static int IF_ICMPLT = 161;

    /** Constant for the IF_ICMPNE opcode of the JVM instruction set. */
    public final static int IF_ICMPNE = 160;

    /** Constant for the IFEQ opcode of the JVM instruction set. */
    public final static int IFEQ = 153;

    /** Constant for the IFGE opcode of the JVM instruction set. */
    public final static int IFGE = 156;

    /** Constant for the IFGT opcode of the JVM instruction set. */
    public final static int IFGT = 157;

    /** Constant for the IFLE opcode of the JVM instruction set. */
    public final static int IFLE = 158;

    /** Constant for the IFLT opcode of the JVM instruction set. */
    public final static int IFLT = 155;

    /** Constant for the IFNE opcode of the JVM instruction set. */
    public final static int IFNE = 154;

    /** Constant for the IFNONNULL opcode of the JVM instruction set. */
    public final static int IFNONNULL = 199;

    /** Constant for the IFNULL opcode of the JVM instruction set. */
    public final static int IFNULL = 198;

    /** Constant for the IINC opcode of the JVM instruction set. */
    public final static int IINC = 132;

    /** Constant for the ILOAD opcode of the JVM instruction set. */
    public final static int ILOAD = 21;

    /** Constant for the ILOAD_0 opcode of the JVM instruction set. */
    public final static int ILOAD_0 = 26;

    /** Constant for the ILOAD_1 opcode of the JVM instruction set. */
    public final static int ILOAD_1 = 27;

    /** Constant for the ILOAD_2 opcode of the JVM instruction set. */
    public final static int ILOAD_2 = 28;

    /** Constant for the ILOAD_3 opcode of the JVM instruction set. */
    public final static int ILOAD_3 = 29;

    /** Constant for the IMUL opcode of the JVM instruction set. */
    public final static int IMUL = 104;

    /** Constant for the INEG opcode of the JVM instruction set. */
    public final static int INEG = 116;

    /** Constant for the INSTANCEOF opcode of the JVM instruction set. */
    public final static int INSTANCEOF = 193;

    /** Constant for the INVOKEINTERFACE opcode of the JVM instruction set. */
    public final static int INVOKEINTERFACE = 185;

    /** Constant for the INVOKESPECIAL opcode of the JVM instruction set. */
    public final static int INVOKESPECIAL = 183;

    /** Constant for the INVOKESTATIC opcode of the JVM instruction set. */
    public final static int INVOKESTATIC = 184;

    /** Constant for the INVOKEVIRTUAL opcode of the JVM instruction set. */
    public final static int INVOKEVIRTUAL = 182;

    /** Constant for the IOR opcode of the JVM instruction set. */
    public final static int IOR = 128;

    /** Constant for the IREM opcode of the JVM instruction set. */
    public final static int IREM = 112;

    /** Constant for the IRETURN opcode of the JVM instruction set. */
    public final static int IRETURN = 172;

    /** Constant for the ISHL opcode of the JVM instruction set. */
    public final static int ISHL = 120;

    /** Constant for the ISHR opcode of the JVM instruction set. */
    public final static int ISHR = 122;

    /** Constant for the ISTORE opcode of the JVM instruction set. */
    public final static int ISTORE = 54;

    /** Constant for the ISTORE_0 opcode of the JVM instruction set. */
    public final static int ISTORE_0 = 59;

    /** Constant for the ISTORE_1 opcode of the JVM instruction set. */
    public final static int ISTORE_1 = 60;

    /** Constant for the ISTORE_2 opcode of the JVM instruction set. */
    public final static int ISTORE_2 = 61;

    /** Constant for the ISTORE_3 opcode of the JVM instruction set. */
    public final static int ISTORE_3 = 62;

    /** Constant for the ISUB opcode of the JVM instruction set. */
    public final static int ISUB = 100;

    /** Constant for the IUSHR opcode of the JVM instruction set. */
    public final static int IUSHR = 124;

    /** Constant for the IXOR opcode of the JVM instruction set. */
    public final static int IXOR = 130;

    /** Constant for the JSR opcode of the JVM instruction set. */
    public final static int JSR = 168;

    /** Constant for the JSR_W opcode of the JVM instruction set. */
    public final static int JSR_W = 201;

    /** Constant for the L2D opcode of the JVM instruction set. */
    public final static int L2D = 138;

    /** Constant for the L2F opcode of the JVM instruction set. */
    public final static int L2F = 137;

    /** Constant for the L2I opcode of the JVM instruction set. */
    public final static int L2I = 136;

    /** Constant for the LADD opcode of the JVM instruction set. */
    public final static int LADD = 97;

    /** Constant for the LALOAD opcode of the JVM instruction set. */
    public final static int LALOAD = 47;

    /** Constant for the LAND opcode of the JVM instruction set. */
    public final static int LAND = 127;

    /** Constant for the LASTORE opcode of the JVM instruction set. */
    public final static int LASTORE = 80;

    /** Constant for the LCMP opcode of the JVM instruction set. */
    public final static int LCMP = 148;

    /** Constant for the LCONST_0 opcode of the JVM instruction set. */
    public final static int LCONST_0 = 9;

    /** Constant for the LCONST_1 opcode of the JVM instruction set. */
    public final static int LCONST_1 = 10;

    /** Constant for the LDC opcode of the JVM instruction set. */
    public final static int LDC = 18;

    /** Constant for the LDC2_W opcode of the JVM instruction set. */
    public final static int LDC2_W = 20;

    /** Constant for the LDC_W opcode of the JVM instruction set. */
    public final static int LDC_W = 19;

    /** Constant for the LDIV opcode of the JVM instruction set. */
    public final static int LDIV = 109;

    /** Constant for the LLOAD opcode of the JVM instruction set. */
    public final static int LLOAD = 22;

    /** Constant for the LLOAD_0 opcode of the JVM instruction set. */
    public final static int LLOAD_0 = 30;

    /** Constant for the LLOAD_1 opcode of the JVM instruction set. */
    public final static int LLOAD_1 = 31;

    /** Constant for the LLOAD_2 opcode of the JVM instruction set. */
    public final static int LLOAD_2 = 32;

    /** Constant for the LLOAD_3 opcode of the JVM instruction set. */
    public final static int LLOAD_3 = 33;

    /** Constant for the LMUL opcode of the JVM instruction set. */
    public final static int LMUL = 105;

    /** Constant for the LNEG opcode of the JVM instruction set. */
    public final static int LNEG = 117;

    /** Constant for the LOOKUPSWITCH opcode of the JVM instruction set. */
    public final static int LOOKUPSWITCH = 171;

    /** Constant for the LOR opcode of the JVM instruction set. */
    public final static int LOR = 129;

    /** Constant for the LREM opcode of the JVM instruction set. */
    public final static int LREM = 113;

    /** Constant for the LRETURN opcode of the JVM instruction set. */
    public final static int LRETURN = 173;

    /** Constant for the LSHL opcode of the JVM instruction set. */
    public final static int LSHL = 121;

    /** Constant for the LSHR opcode of the JVM instruction set. */
    public final static int LSHR = 123;

    /** Constant for the LSTORE opcode of the JVM instruction set. */
    public final static int LSTORE = 55;

    /** Constant for the LSTORE_0 opcode of the JVM instruction set. */
    public final static int LSTORE_0 = 63;

    /** Constant for the LSTORE_1 opcode of the JVM instruction set. */
    public final static int LSTORE_1 = 64;

    /** Constant for the LSTORE_2 opcode of the JVM instruction set. */
    public final static int LSTORE_2 = 65;

    /** Constant for the LSTORE_3 opcode of the JVM instruction set. */
    public final static int LSTORE_3 = 66;

    /** Constant for the LSUB opcode of the JVM instruction set. */
    public final static int LSUB = 101;

    /** Constant for the LUSHR opcode of the JVM instruction set. */
    public final static int LUSHR = 125;

    /** Constant for the LXOR opcode of the JVM instruction set. */
    public final static int LXOR = 131;

    /** Constant for the MONITORENTER opcode of the JVM instruction set. */
    public final static int MONITORENTER = 194;

    /** Constant for the MONITOREXIT opcode of the JVM instruction set. */
    public final static int MONITOREXIT = 195;

    /** Constant for the MULTIANEWARRAY opcode of the JVM instruction set. */
    public final static int MULTIANEWARRAY = 197;

    /** Constant for the NEW opcode of the JVM instruction set. */
    public final static int NEW = 187;

    /** Constant for the NEWARRAY opcode of the JVM instruction set. */
    public final static int NEWARRAY = 188;

    /** Constant for the NOP opcode of the JVM instruction set. */
    public final static int NOP = 0;

    /** Constant for the POP opcode of the JVM instruction set. */
    public final static int POP = 87;

    /** Constant for the POP2 opcode of the JVM instruction set. */
    public final static int POP2 = 88;

    /** Constant for the PUTFIELD opcode of the JVM instruction set. */
    public final static int PUTFIELD = 181;

    /** Constant for the PUTSTATIC opcode of the JVM instruction set. */
    public final static int PUTSTATIC = 179;

    /** Constant for the RET opcode of the JVM instruction set. */
    public final static int RET = 169;

    /** Constant for the RETURN opcode of the JVM instruction set. */
    public final static int RETURN = 177;

    /** Constant for the SALOAD opcode of the JVM instruction set. */
    public final static int SALOAD = 53;

    /** Constant for the SASTORE opcode of the JVM instruction set. */
    public final static int SASTORE = 86;

    /** Constant for the SIPUSH opcode of the JVM instruction set. */
    public final static int SIPUSH = 17;

    /** Constant for the SWAP opcode of the JVM instruction set. */
    public final static int SWAP = 95;

    /** Constant for the TABLESWITCH opcode of the JVM instruction set. */
    public final static int TABLESWITCH = 170;

    /** Constant for the WIDE opcode of the JVM instruction set. */
    public final static int WIDE = 196;
}

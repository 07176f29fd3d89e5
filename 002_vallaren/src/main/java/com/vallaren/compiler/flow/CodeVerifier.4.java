package com.vallaren.compiler.flow;

/**
 * Flow and type checks on top of SourceParser. Each visit calls the parent first, then casts the
 * nodes to their flow types, and the casts fail at run time if the parser built other node types.
 */
public class CodeVerifier extends com.vallaren.parser.SourceParser implements com.vallaren.evaluator.Opcodes, com.vallaren.evaluator.Flags,
        com.vallaren.evaluator.TokenKinds, com.vallaren.evaluator.AccessKinds {

    private boolean changed = false;

    private TextWriter reporter;

    public void interpretBinaryOp(com.vallaren.parser.Expression node, com.vallaren.parser.Expression context7,
                                  com.vallaren.parser.Statement statement,
                                  com.vallaren.parser.Expression context8) throws com.vallaren.parser.ParseFailure {
        super.interpretBinaryOp(node, context7, statement, context8);
        FlowContext cx = (FlowContext) node;
        // The operands are crossed over: left comes from context8 and right from context7. Source,
        // details and scope are taken from left only, and handlers are merged with right's first.
        FlowContext left = (FlowContext) context8;
        FlowContext right = (FlowContext) context7;
        ResourceText text = (ResourceText) statement;
        cx.setSource(left.getSource());
        cx.setDetails(left.getDetails());
        cx.setScope(left.getScope());
        cx.setHandlers(ExceptionTable.merge(right.getHandlers(), left.getHandlers()));
        switch (text.getCode()) {
            // Code 17 reports like 18 to 28, except that a synthetic, strict right operand is
            // skipped when it is terminal.
            case 17:
                if (!right.isSynthetic())
                    reporter.writeRow(right.getStart(), right.getEnd(), text.getText());
                else if (right.isStrict()) {
                    if (!right.isTerminal())
                        reporter.writeEmphasis(right.getStart(), right.getEnd(), text.getText());
                }
                cx.setStrict(true);
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                if (!right.isSynthetic())
                    reporter.writeRow(right.getStart(), right.getEnd(), text.getText());
                else if (right.isStrict())
                    reporter.writeEmphasis(right.getStart(), right.getEnd(), text.getText());
                cx.setStrict(true);
                break;
        }
        // Both operand types must be known; otherwise no type is set on the result and nothing is
        // reported.
        if (right.getTypeInfo() != null && left.getTypeInfo() != null) {
            try {
                // With a method on left, resolution goes through the constant form using left's
                // method rather than left's type.
                if(left.hasMethod()==true)
                    cx.setTypeInfo(right.getTypeInfo().resolveConstant(text.getCode(), left.getMethod()).getType());
                else
                    cx.setTypeInfo(right.getTypeInfo().resolveName(text.getCode(),left.getTypeInfo()).getType());
            } catch (com.vallaren.compiler.types.errors.OperandFailure e) {
                // On failure no type is set on the result, and the message places the operator
                // text between both operand signatures.
                reporter.writeTripleSpaced(cx.getStart(), cx.getEnd(),
                        right.getTypeInfo().getSignature(), text.getText(),left.getTypeInfo().getSignature());
            }
        }
        // Method resolution needs types and methods on both sides. An ArithmeticException from it
        // is reported at the result's span.
        if (right.getTypeInfo() != null && left.getTypeInfo() != null && right.hasMethod() && left.hasMethod()) {
            try {
                cx.setMethod(right.getMethod().resolveName(text.getCode(), left.getMethod()));
            } catch (ArithmeticException e) {
                reporter.writeSeparator(cx.getStart(), cx.getEnd());
            }
        }
        switch (text.getCode()) {
            // Codes 0 and 1 are duals. For example, right.after {1,2} and left.after {2,3} give
            // after {2} under 0 and {1,2,3} under 1, and before is combined the other way.
            case 0:
                cx.setAfter(BitVector.intersect(right.getAfter(), left.getAfter()));
                cx.setBefore(BitVector.union(right.getBefore(), left.getBefore()));
                break;
            case 1:
                cx.setAfter(BitVector.union(right.getAfter(), left.getAfter()));
                cx.setBefore(BitVector.intersect(right.getBefore(), left.getBefore()));
                break;
            case 2:
                cx.setAfter(BitVector.union(left.getKilled(),
                        BitVector.intersect(right.getAfter(), left.getAfter())));
                cx.setBefore(BitVector.union(right.getBefore(), left.getBefore()));
                break;
            // For after, codes 3 and 6 pair right.after with left.after and right.before with
            // left.before. For before, they cross them. Left's killed set is added to both.
            case 3:
            case 6:
                cx.setAfter(BitVector.union(left.getKilled(),
                        BitVector.union(BitVector.intersect(right.getAfter(), left.getAfter()),
                                BitVector.intersect(right.getBefore(), left.getBefore()))));
                cx.setBefore(BitVector.union(left.getKilled(),
                        BitVector.union(BitVector.intersect(right.getAfter(), left.getBefore()),
                                BitVector.intersect(right.getBefore(), left.getAfter()))));
                // This override reads the type info and method set above, so it must stay after
                // both resolution steps. When the result has both, it replaces the after and
                // before sets just computed.
                if (cx.getTypeInfo() == null || !cx.hasMethod())
                    break;
                // A final method gets a fresh vector built from the scope type as its before set
                // and keeps left's after set. Otherwise the roles swap. The same rule repeats for
                // codes 5 and 7 to 10.
                if (cx.getMethod().isFinal()) {
                    cx.setBefore(new BitVector(cx.getScope().getType()));
                    cx.setAfter(left.getAfter());
                } else {
                    cx.setAfter(new BitVector(cx.getScope().getType()));
                    cx.setBefore(left.getBefore());
                }
                break;
            case 4:
                cx.setAfter(BitVector.union(right.getAfter(), left.getAfter()));
                cx.setBefore(BitVector.union(left.getKilled(),
                        BitVector.intersect(right.getBefore(), left.getBefore())));
                break;
            // Code 5 is code 3 with the after and before results swapped.
            case 5:
                cx.setAfter(BitVector.union(left.getKilled(),
                        BitVector.union(BitVector.intersect(right.getAfter(), left.getBefore()),
                                BitVector.intersect(right.getBefore(), left.getAfter()))));
                cx.setBefore(BitVector.union(left.getKilled(),
                        BitVector.union(BitVector.intersect(right.getAfter(), left.getAfter()),
                                BitVector.intersect(right.getBefore(), left.getBefore()))));
                if (cx.getTypeInfo() == null || !cx.hasMethod())
                    break;
                if (cx.getMethod().isFinal()) {
                    cx.setBefore(new BitVector(cx.getScope().getType()));
                    cx.setAfter(left.getAfter());
                } else {
                    cx.setAfter(new BitVector(cx.getScope().getType()));
                    cx.setBefore(left.getBefore());
                }
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                cx.setAssigned(left.getKilled());
                if (cx.getTypeInfo() == null || !cx.hasMethod())
                    break;
                if (cx.getMethod().isFinal()) {
                    cx.setBefore(new BitVector(cx.getScope().getType()));
                    cx.setAfter(left.getAfter());
                } else {
                    cx.setAfter(new BitVector(cx.getScope().getType()));
                    cx.setBefore(left.getBefore());
                }
                break;
            case 17:
                // The bit index is the variable's start position. For example, a variable starting
                // at 5 sets bit 5 in both sets.
                if (right.isLocalVariable()) {
                    cx.setAfter(left.getAfter().set(right.getVariable().getStart()));
                    cx.setBefore(left.getBefore().set(right.getVariable().getStart()));
                } else {
                    cx.setAfter(left.getAfter());
                    cx.setBefore(left.getBefore());
                }
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 25:
            case 26:
            case 27:
            case 28:
                // These codes only record assigned; after and before are not set here.
                if (right.isLocalVariable())
                    cx.setAssigned(left.getKilled().set(right.getVariable().getStart()));
                else
                    cx.setAssigned(left.getKilled());
                break;
            // Codes 22, 23 and 24 reuse the formulas of 4, 2 and 3, then also set the bit at the
            // local variable's start.
            case 22:
                cx.setAfter(BitVector.union(right.getAfter(), left.getAfter()));
                cx.setBefore(BitVector.union(left.getKilled(),
                        BitVector.intersect(right.getBefore(), left.getBefore())));
                if (right.isLocalVariable()) {
                    cx.setAfter(cx.getAfter().set(right.getVariable().getStart()));
                    cx.setBefore(cx.getBefore().set(right.getVariable().getStart()));
                }
                break;
            case 23:
                cx.setAfter(BitVector.union(left.getKilled(),
                        BitVector.intersect(right.getAfter(), left.getAfter())));
                cx.setBefore(BitVector.union(right.getBefore(), left.getBefore()));
                if (right.isLocalVariable()) {
                    cx.setAfter(cx.getAfter().set(right.getVariable().getStart()));
                    cx.setBefore(cx.getBefore().set(right.getVariable().getStart()));
                }
                break;
            case 24:
                cx.setAfter(BitVector.union(left.getKilled(),
                        BitVector.union(BitVector.intersect(right.getAfter(), left.getAfter()),
                                BitVector.intersect(right.getBefore(), left.getBefore()))));
                cx.setBefore(BitVector.union(left.getKilled(),
                        BitVector.union(BitVector.intersect(right.getAfter(), left.getBefore()),
                                BitVector.intersect(right.getBefore(), left.getAfter()))));
                if (right.isLocalVariable()) {
                    cx.setAfter(cx.getAfter().set(right.getVariable().getStart()));
                    cx.setBefore(cx.getBefore().set(right.getVariable().getStart()));
                }
                break;
            // Codes without a case here, such as 11 to 16 and 30 tagged below, only record left's
            // killed set as assigned.
            default:
                cx.setAssigned(left.getKilled());
                break;
        }
    }

    /**
     * Each visitOpN tags the statement with code N after the parent visit returns.
     * interpretBinaryOp switches on this code, so changing a number here changes which flow rule
     * applies.
     */
    public void visitOp9(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp9(node);
        ((ResourceText)node).setCode(9);
    }

    public void visitOp10(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp10(node);
        ((ResourceText)node).setCode(10);
    }

    public void visitOp23(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp23(node);
        ((ResourceText)node).setCode(23);
    }

    public void visitOp2(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp2(node);
        ((ResourceText)node).setCode(2);
    }

    public void visitOp6(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp6(node);
        ((ResourceText)node).setCode(6);
    }

    public void visitOp18(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp18(node);
        ((ResourceText)node).setCode(18);
    }

    public void visitOp14(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp14(node);
        ((ResourceText)node).setCode(14);
    }

    public void visitOp26(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp26(node);
        ((ResourceText)node).setCode(26);
    }

    public void visitOp16(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp16(node);
        ((ResourceText)node).setCode(16);
    }

    public void visitOp19(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp19(node);
        ((ResourceText)node).setCode(19);
    }

    public void visitOp11(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp11(node);
        ((ResourceText)node).setCode(11);
    }

    public void visitOp20(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp20(node);
        ((ResourceText)node).setCode(20);
    }

    public void visitOp12(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp12(node);
        ((ResourceText)node).setCode(12);
    }

    public void visitOp17(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp17(node);
        ((ResourceText)node).setCode(17);
    }

    public void visitOp7(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp7(node);
        ((ResourceText)node).setCode(7);
    }

    public void visitOp8(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp8(node);
        ((ResourceText)node).setCode(8);
    }

    public void visitOp28(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp28(node);
        ((ResourceText)node).setCode(28);
    }

    public void visitOp30(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp30(node);
        ((ResourceText)node).setCode(30);
    }

    public void visitOp21(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp21(node);
        ((ResourceText)node).setCode(21);
    }

    public void visitOp13(com.vallaren.parser.Statement node) throws com.vallaren.parser.ParseFailure {
        super.visitOp13(node);
        ((ResourceText)node).setCode(13);
    }

    /**
     * Checks a declaration header. It resolves each listed definition and the optional context1
     * name, reports modifier conflicts, and lists the target's unhidden methods.
     */
    public void visitInvoke(com.vallaren.compiler.syntax.ClassDeclaration node, com.vallaren.compiler.syntax.ModifierNode[] conflicts,
                            com.vallaren.compiler.syntax.DeclarationNode blocks, com.vallaren.compiler.syntax.NameNode context1,
                            com.vallaren.compiler.syntax.NameNode[] definitions,
                            com.vallaren.compiler.syntax.DeclarationInfo classs) throws com.vallaren.parser.ParseFailure {
        super.visitInvoke(node, conflicts, blocks, context1, definitions, classs);
        FrameState invoke = (FrameState) node;
        com.vallaren.compiler.syntax.SyntaxNode qn = (ClassHeader) blocks;
        QualifiedName context2 = (QualifiedName) context1;
        SlotBinding info = (SlotBinding) classs;
        boolean last = false;
        boolean first = false;
        // 0 while no kind modifier was seen, else the kind that was seen first
        int mode = 0;
        boolean complete = false;
        // Both arguments come from invoke's start token, end position first.
        com.vallaren.evaluator.ClassSymbol target = classLoader.getNode(invoke.getStart().getEnd(),
                invoke.getStart().getStart());
        info.setTarget(target);
        info.setMeta(invoke.getScope());
        for (int i = 0; i < definitions.length; i++) {
            com.vallaren.evaluator.ClassSymbol symbol = null;
            try {
                symbol = (com.vallaren.evaluator.ClassSymbol) invoke.getScope().
                        resolveName(target, ((QualifiedName) definitions[i]).getSegments(), 0);
                // A final symbol is reported by writeCaption and a lookup failure by writeChunk.
                // Either way the loop goes on with the next entry.
                if (symbol.isFinal())
                    reporter.writeCaption(((QualifiedName) definitions[i]).getStart(),
                            ((QualifiedName) definitions[i]).getEnd(),((QualifiedName) definitions[i]).getValue());
            } catch (com.vallaren.compiler.types.errors.LookupFailure e) {
                reporter.writeChunk(((QualifiedName) definitions[i]).getStart(),
                        ((QualifiedName) definitions[i]).getEnd(),((QualifiedName) definitions[i]).getValue());
            }
        }
        if (context2 != null) {
            com.vallaren.evaluator.ClassSymbol symbol = null;
            try {
                symbol = (com.vallaren.evaluator.ClassSymbol) invoke.getScope().
                        resolveName(target, context2.getSegments(), 0);
                // Abstract is checked before interface, so a symbol that is both gets only
                // writeStrong.
                if (symbol.isAbstract())
                    reporter.writeStrong(context2.getStart(),
                            context2.getEnd(), context2.getValue());
                else if (symbol.isInterface())
                    reporter.writeUnderline(context2.getStart(),
                            context2.getEnd(), context2.getValue());
            } catch (com.vallaren.compiler.types.errors.LookupFailure e) {
                reporter.writeChunk(context2.getStart(),
                        context2.getEnd(), context2.getValue());
            }
        }
        // Codes 0 and 1 exclude each other. A repeat of the same code goes to writeTip, and a
        // first occurrence after the other code goes to writeNote.
        for (int i = 0; i < conflicts.length; i++) {
            switch (((CodeMessage) conflicts[i]).getCode()) {
                case 0:
                    if (complete)
                        reporter.writeTip(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(),((CodeMessage) conflicts[i]).getMessage());
                    else if(first)
                        reporter.writeNote(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(), ((CodeMessage)conflicts[i]).getMessage());
                    complete = true;
                    break;
                case 1:
                    if (first)
                        reporter.writeTip(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(),((CodeMessage) conflicts[i]).getMessage());
                    else if (complete)
                        reporter.writeNote(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(), ((CodeMessage)conflicts[i]).getMessage());
                    first = true;
                    break;
                // Codes 3, 4 and 5 share mode, which keeps the first of them. For example, 3, 5, 3
                // sets mode 2, reports the 5 by writeError and the second 3 by writeTip.
                case 3:
                    if (mode == 2)
                        reporter.writeTip(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(),((CodeMessage) conflicts[i]).getMessage());
                    else if (mode != 0)
                        reporter.writeError(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(), ((CodeMessage)conflicts[i]).getMessage());
                    else mode = 2;
                    break;
                case 4:
                    if (mode == 3)
                        reporter.writeTip(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(),((CodeMessage) conflicts[i]).getMessage());
                    else if (mode != 0)
                        reporter.writeError(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(), ((CodeMessage)conflicts[i]).getMessage());
                    else mode = 3;
                    break;
                case 5:
                    if (mode == 1)
                        reporter.writeTip(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(),((CodeMessage) conflicts[i]).getMessage());
                    else if (mode != 0)
                        reporter.writeError(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(), ((CodeMessage)conflicts[i]).getMessage());
                    else mode = 1;
                    break;
                // Only the first code 6 can reach writeOpen, and only when invoke's type is not
                // implicit; later ones go to writeTip.
                case 6:
                    if (last)
                        reporter.writeTip(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd(),((CodeMessage) conflicts[i]).getMessage());
                    else if (!invoke.getType().isImplicit())
                        reporter.writeOpen(((CodeMessage) conflicts[i]).getStart(),
                                ((CodeMessage) conflicts[i]).getEnd());
                    last = true;
                    break;
                // Code 10 is accepted without a report; every code not listed goes to writeField.
                case 10:
                    break;
                default:
                    reporter.writeField(((CodeMessage) conflicts[i]).getStart(),
                            ((CodeMessage) conflicts[i]).getEnd(), ((CodeMessage)conflicts[i]).getMessage());
                    break;
            }
        }
        if (target.hasConflict())
            reporter.writeSubtitle(qn.getStart(), qn.getEnd());
        // complete only holds its final value after the modifier loop, so this listing must stay
        // below it. It runs only when no code 0 modifier appeared.
        com.vallaren.compiler.types.MethodInfo[] signatures = target.getUnhiddenMethods();
        if (!complete && signatures.length != 0) {
            String[] rows = new String[signatures.length];
            String[][] type = new String[signatures.length][];
            String[] returnType = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                returnType[i] = signatures[i].getReturnType().getSignature();
                rows[i] = signatures[i].getName();
                type[i] = new String[signatures[i].getParameterCount()];
                for (int j = 0; j < signatures[i].getParameterCount(); j++) {
                    try {
                        type[i][j] = signatures[i].getParameterType(j).getSignature();
                    } catch (com.vallaren.compiler.types.errors.LookupFailure e) {
                        // An unresolved parameter type still fills its slot, so each row keeps one
                        // entry per parameter.
                        type[i][j] = "";
                    }
                }
            }
            reporter.writeGridRows(qn.getStart(),qn.getEnd(),returnType,rows,type);
        }
    }

    public void visitMethodEnd(com.vallaren.compiler.syntax.ClassDeclaration node,
                               com.vallaren.compiler.syntax.DeclarationInfo classs) throws com.vallaren.parser.ParseFailure {
        super.visitMethodEnd(node,classs);
    }

    private Emitter context4;

    /**
     * At most one listener call is made. A ClassSymbol type wins over an array type, which wins
     * over a ClassSymbol class ref; anything else makes no call.
     */
    public void visitFieldAccess(com.vallaren.parser.Statement node,
                                 com.vallaren.parser.Expression context7) throws com.vallaren.parser.ParseFailure {
        super.visitFieldAccess(node, context7);
        FlowContext field= (FlowContext) context7;
        if(field.getTypeInfo()!=null && field.getTypeInfo() instanceof com.vallaren.evaluator.ClassSymbol) {
            context2.exit(node.getStart(),
                    field.getSource().getOwner(),
                    (com.vallaren.evaluator.ClassSymbol) field.getTypeInfo());
        } else if(field.getTypeInfo()!=null && field.getTypeInfo() instanceof com.vallaren.evaluator.ArrayType) {
            context2.enterArray(node.getStart(),
                    field.getSource().getOwner(),
                    (com.vallaren.evaluator.ArrayType)field.getTypeInfo());
        }
        else if(field.getClassRef()!=null && field.getClassRef() instanceof com.vallaren.evaluator.ClassSymbol) {
            context2.enter(node.getStart(),
                    field.getSource().getOwner(),
                    (com.vallaren.evaluator.ClassSymbol) field.getClassRef());
        }
    }

    /**
     * In visitCall the parameter named context2 hides this field.
     */
    private Listener context2;

    public void visitCopy(com.vallaren.parser.Expression node,
                          com.vallaren.parser.Expression context9,
                          com.vallaren.compiler.syntax.NameNode context1) throws com.vallaren.parser.ParseFailure {
        super.visitCopy(node, context9, context1);
        FlowContext cx = (FlowContext) node;
        FlowContext var = (FlowContext) context9;
        // Only these five are carried over from var; type info and the after and before sets are
        // not touched.
        cx.setSource(var.getSource());
        cx.setDetails(var.getDetails());
        cx.setScope(var.getScope());
        cx.setKilled(var.getKilled());
        cx.setHandlers(var.getHandlers());
    }

    private com.vallaren.o3.compiler.RenderList classLoader;

    private com.vallaren.evaluator.TypeEnvironment symbols;

    private String[][] descriptors;

    public void visitCall(com.vallaren.parser.Expression node, com.vallaren.parser.Expression context8,
                          com.vallaren.compiler.syntax.NameNode context2, com.vallaren.compiler.syntax.Token query1,
                          com.vallaren.parser.Expression[] query2) throws com.vallaren.parser.ParseFailure {
        super.visitCall(node, context8, context2, query1, query2);
        FlowContext cx = (FlowContext) node;
        FlowContext query = (FlowContext) context8;
        QualifiedName call = (QualifiedName) context2;
        // Every call result is marked strict, even when the name does not resolve.
        cx.setStrict(true);
        com.vallaren.evaluator.Type[] declaredTypes = new com.vallaren.evaluator.Type[query2.length];
        boolean isImplicit = true;
        for (int i = 0; i < query2.length; i++) {
            // A single argument with unknown type turns off every check after getRange, but
            // getRange itself still runs.
            if(((FlowContext) query2[i]).getTypeInfo()==null) isImplicit=false;
            declaredTypes[i] = ((FlowContext)query2[i]).getTypeInfo();
        }
        com.vallaren.evaluator.ClassSymbol target = null;
        try {
            target = (com.vallaren.evaluator.ClassSymbol) cx.getScope().
                    resolveName(cx.getSource().getOwner(), call.getSegments(), 0);
        } catch (com.vallaren.compiler.types.errors.LookupFailure e) {
            reporter.writeChunk(call.getStart(),
                   call.getEnd(), call.getValue());
        }
        if (target != null) {
            com.vallaren.compiler.syntax.Token[] offsets;
            com.vallaren.compiler.syntax.Token[] last;
            // With no arguments, getRange still gets one range, from query1's source token to the
            // call's end.
            if(query2.length!=0) {
                offsets = new com.vallaren.compiler.syntax.Token[query2.length];
                last = new com.vallaren.compiler.syntax.Token[query2.length];
                for(int i = 0; i< query2.length; i++) {
                    offsets[i] = query2[i].getStart().getSource();
                    last[i] = query2[i].getEnd();
                }
            }
            else{
                offsets = new com.vallaren.compiler.syntax.Token[] {
                     query1.getSource()
                };
                last = new com.vallaren.compiler.syntax.Token[] {
                        cx.getEnd(),
                };
            }
            context4.getRange(call.getEnd(),
                    offsets, last,
                    target, cx.getSource().getOwner());
        }
        if (target != null && isImplicit) {
            if(target.isAbstract()) {
                reporter.writeDivider(call.getStart(), call.getEnd(),
                        call.getValue());
                // Abstract and typeless targets end the visit here, so the result gets no type.
                return;
            }
            else if(target.isTypeless()) {
                reporter.writeLine(call.getStart(), call.getEnd(),
                        call.getValue());
                return;
            }
            boolean matches = true;
                try {
                    // Without a qualifier, only targets that are neither implicit nor declared are
                    // checked for access. AccessFailure and ContextFailure both block the method
                    // match.
                    if (query == null) {
                        if (!target.isImplicit() && !target.isDeclared()) {
                            try {
                                target.getDeclaration().resolveMember(cx.getSource());
                            } catch (com.vallaren.compiler.types.errors.AccessFailure e) {
                                reporter.writeLabel(cx.getStart(),
                                        cx.getEnd(), target.getDeclaration().getSignature());
                                matches = false;
                            } catch (com.vallaren.compiler.types.errors.ContextFailure e) {
                                reporter.writeMark(cx.getStart(),
                                        cx.getEnd(), target.getDeclaration().getSignature());
                                matches = false;
                            }
                        }
                    } else if (query.getTypeInfo() != null) {
                        if (target.isImplicit() || target.isDeclared()) {
                            reporter.writeStatus(query.getStart(), query.getEnd());
                            matches = false;
                        } else {
                            // This is a reference comparison of the two type objects.
                            if (query.getTypeInfo() != target.getDeclaration()) {
                                reporter.writeLabel(cx.getStart(),
                                        cx.getEnd(), target.getDeclaration().getSignature());
                                matches = false;
                            }
                        }
                    } else if (query.getClassRef() != null) {
                        // A qualifier with only a class ref never passes; it is reported either
                        // way.
                        if (target.isImplicit() || target.isDeclared()) {
                            reporter.writeStatus(query.getStart(), query.getEnd());
                            matches = false;
                        } else {
                            reporter.writeLabel(cx.getStart(),
                                    cx.getEnd(), target.getDeclaration().getSignature());
                            matches = false;
                        }
                    }
                } catch (com.vallaren.compiler.types.errors.LookupFailure e) {
                }
                // A LookupFailure in the checks above leaves matches as it was, so matching still
                // runs.
                if (matches) {
                    try {
                        com.vallaren.evaluator.MethodSignature signature =
                                target.findMatchingMethods(cx.getSource().getOwner(), declaredTypes);
                        // The type is set before the parameters are walked. A DuplicateFailure
                        // leaves the handlers unchanged for that parameter and moves on to the
                        // next.
                        cx.setTypeInfo((com.vallaren.evaluator.Type) target);
                        for (int i = 0; i < signature.getParameterCount(); i++) {
                            try {
                                cx.setHandlers(
                                    cx.getHandlers().resolveMember(cx.getStart(),
                                            cx.getEnd(), signature.getParameter(i)));
                            } catch (com.vallaren.compiler.types.errors.DuplicateFailure e) {
                            }
                        }
                    } catch (com.vallaren.compiler.types.errors.NoMatchFailure e) {
                        String[] blocks = new String[declaredTypes.length];
                        for (int i = 0; i < declaredTypes.length; i++) {
                            // No entry is null here, since this code only runs when isImplicit
                            // held.
                            blocks[i] = declaredTypes[i].getSignature();
                        }
                        reporter.writeJoined(cx.getStart(), cx.getEnd(),
                                target.getSignature(), blocks);
                    }
                    catch(com.vallaren.compiler.types.errors.AmbiguityFailure e) {
                       reporter.writeHeader(cx.getStart(),cx.getEnd());
                    }
                }
            }
        }
    }

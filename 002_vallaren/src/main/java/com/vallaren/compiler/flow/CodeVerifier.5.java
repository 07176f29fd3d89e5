package com.vallaren.compiler.flow;

import java.util.Enumeration;

import com.vallaren.compiler.ast.AbortException;
import com.vallaren.compiler.ast.BindingNode;
import com.vallaren.compiler.ast.CheckerBase;
import com.vallaren.compiler.ast.ContextNode;
import com.vallaren.compiler.ast.DeclarationNode;
import com.vallaren.compiler.ast.ExpressionNode;
import com.vallaren.compiler.ast.IdentifierNode;
import com.vallaren.compiler.ast.ModifierNode;
import com.vallaren.compiler.ast.NameNode;
import com.vallaren.compiler.ast.Position;
import com.vallaren.compiler.ast.SourceNode;
import com.vallaren.compiler.ast.TypeDeclNode;
import com.vallaren.compiler.ast.VisitException;
import com.vallaren.o3.compiler.RenderList;
import com.vallaren.compiler.types.AccessCheck;
import com.vallaren.compiler.types.CallCheck;
import com.vallaren.compiler.types.ClassCheck;
import com.vallaren.compiler.types.ClassType;
import com.vallaren.compiler.types.ConstructorSymbol;
import com.vallaren.compiler.types.FieldSymbol;
import com.vallaren.compiler.types.MemberCheck;
import com.vallaren.compiler.types.MethodSymbol;
import com.vallaren.compiler.types.SymbolTable;
import com.vallaren.evaluator.Type;
import com.vallaren.compiler.types.errors.AccessException;
import com.vallaren.compiler.types.errors.AmbiguityException;
import com.vallaren.compiler.types.errors.ContextException;
import com.vallaren.compiler.types.errors.LookupException;
import com.vallaren.compiler.types.errors.NoMatchException;
import com.vallaren.compiler.types.errors.NotAClassException;
import com.vallaren.compiler.types.errors.NotApplicableException;
import com.vallaren.compiler.types.errors.UndefinedException;
import com.vallaren.compiler.types.errors.VisibilityException;

public class CodeVerifier extends CheckerBase implements ClassCheck,
    MemberCheck,
        CallCheck,
        AccessCheck {
    private Emitter emitter;
    private Listener listener;
    private boolean changed = false;
    private TextWriter reporter;
    private RenderList classLoader;
    private String[][] descriptors;
    private SymbolTable symbols;

    public void invokeMethod(ExpressionNode first, ExpressionNode second, NameNode sequence, Position position, ExpressionNode[] args, BindingNode env) throws VisitException {
        super.invokeMethod(first, second, sequence, position, args, env);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        QualifiedName name = (QualifiedName) sequence;
        SlotBinding binding = (SlotBinding) env;
        ctx.setStrict(true);
        ClassType symbol = classLoader.getNode(ctx.getStart().getRow(), ctx.getStart().getColumn());
        binding.setTarget(symbol);
        ctx.setTypeInfo((Type) symbol);
        binding.setMeta(ctx.getScope().getMeta());
        MethodSymbol[] methods = symbol.getUnhiddenMethods();
        if (methods.length != 0) {
            String[] names = new String[methods.length];
            String[][] paramNames = new String[methods.length][];
            String[] ownerNames = new String[methods.length];
            for (int i = 0; i < methods.length; i++) {
                ownerNames[i] = methods[i].getOwner().getName();
                names[i] = methods[i].getName();
                paramNames[i] = new String[methods[i].getParameterCount()];
                int j = 0;
                try {
                    for (; j < methods[i].getParameterCount(); j++) {
                        paramNames[i][j] = methods[i].getParameterType(j).getName();
                    }
                } catch (LookupException e) {
                }
            }
            this.reporter.writeGrid(name.getStart(), name.getEnd(), ownerNames, names, paramNames);
        }
        Type[] argTypes = new Type[args.length];
        boolean allTyped = true;
        for (int k = 0; k < args.length; k++) {
            if (((FlowContext) args[k]).getTypeInfo() == null) {
                allTyped = false;
            }
            argTypes[k] = ((FlowContext) args[k]).getTypeInfo();
        }
        ClassType aType = null;
        try {
            aType = (ClassType) ctx.getScope().resolveType(ctx.getHandlerInfo().getCloneableClass(), name.getSegments(), 0);
            if (aType.isAnonymous()) {
                this.reporter.writeUnderline(name.getStart(), name.getEnd(), name.joinSegments());
            }
        } catch (LookupException e2) {
            this.reporter.writeChunk(name.getStart(), name.getEnd(), name.joinSegments());
        }
        if (aType != null) {
            Position[] argPositions;
            Position[] argEnds;
            if (args.length != 0) {
                argPositions = new Position[args.length];
                argEnds = new Position[args.length];
                for (int k2 = 0; k2 < args.length; k2++) {
                    argPositions[k2] = args[k2].getStart().next();
                    argEnds[k2] = args[k2].getEnd();
                }
            } else {
                argPositions = new Position[]{position.next()};
                argEnds = new Position[]{ctx.getEnd()};
            }
            this.emitter.enter(name.getEnd(), argPositions, argEnds, aType, ctx.getHandlerInfo().getCloneableClass());
        }
        if (allTyped && aType != null) {
            boolean proceed = true;
            try {
                if (calleeCtx == null) {
                    if (!aType.isImplicit() && !aType.isDeclared()) {
                        try {
                            aType.getDetails().getScope(ctx.getHandlerInfo());
                        } catch (AccessException e3) {
                            this.reporter.writeAlert(ctx.getStart(), ctx.getEnd(), aType.getDetails().getName());
                            proceed = false;
                        } catch (VisibilityException e4) {
                            this.reporter.writeWarning(ctx.getStart(), ctx.getEnd(), aType.getDetails().getName());
                            proceed = false;
                        }
                    }
                } else if (calleeCtx.getTypeInfo() != null) {
                    if (aType.isImplicit() || aType.isDeclared()) {
                        this.reporter.writeStatus(calleeCtx.getStart(), calleeCtx.getEnd());
                        proceed = false;
                    } else if (calleeCtx.getTypeInfo() != aType.getDetails()) {
                        this.reporter.writeAlert(ctx.getStart(), ctx.getEnd(), aType.getDetails().getName());
                        proceed = false;
                    }
                } else if (calleeCtx.getSource() != null) {
                    if (aType.isImplicit() || aType.isDeclared()) {
                        this.reporter.writeStatus(calleeCtx.getStart(), calleeCtx.getEnd());
                        proceed = false;
                    } else {
                        this.reporter.writeAlert(ctx.getStart(), ctx.getEnd(), aType.getDetails().getName());
                        proceed = false;
                    }
                }
            } catch (LookupException e5) {
            }
            if (proceed) {
                if (!aType.isInterface()) {
                    try {
                        ConstructorSymbol ctor = aType.resolveConstructor(ctx.getHandlerInfo().getCloneableClass(), argTypes);
                        for (int m = 0; m < ctor.getParameterCount(); m++) {
                            try {
                                ctx.setVariable(ctx.getBinding().findSymbol(ctx.getStart(), ctx.getEnd(), ctor.getParameter(m)));
                            } catch (UndefinedException e6) {
                            }
                        }
                    } catch (NoMatchException e7) {
                        String[] names = new String[argTypes.length];
                        for (int m = 0; m < argTypes.length; m++) {
                            names[m] = argTypes[m].getName();
                        }
                        this.reporter.writeJoined(ctx.getStart(), ctx.getEnd(), aType.getName(), names);
                    } catch (AmbiguityException e8) {
                        this.reporter.writeHeader(ctx.getStart(), ctx.getEnd());
                    }
                } else if (argTypes.length > 0) {
                    String[] names = new String[argTypes.length];
                    for (int m = 0; m < argTypes.length; m++) {
                        names[m] = argTypes[m].getName();
                    }
                    this.reporter.writeJoined(ctx.getStart(), ctx.getEnd(), aType.getName(), names);
                }
            }
        }
    }

    public void invokeStatic(ExpressionNode first, ExpressionNode second, NameNode sequence, ExpressionNode[] args, BindingNode env) throws VisitException {
        super.invokeStatic(first, second, sequence, args, env);
    }

    public void runPair(ExpressionNode first, ExpressionNode second, IdentifierNode sequence) throws VisitException {
        super.runPair(first, second, sequence);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        FrameState frame = (FrameState) sequence;
        ctx.setHandlerInfo(calleeCtx.getHandlerInfo());
        ctx.setDetails(calleeCtx.getDetails());
        ctx.setCommon(calleeCtx.getCommon());
        ctx.setBinding(calleeCtx.getBinding());
        ctx.setScope(calleeCtx.getScope());
        ctx.setMarked(true);
        if (calleeCtx.getSource() != null) {
            try {
                if (calleeCtx.getSource() instanceof ClassType) {
                    FieldSymbol field = ((ClassType) calleeCtx.getSource()).findField(ctx.getHandlerInfo().getCloneableClass(), frame.getScope());
                    ctx.setSource(field.getStart());
                    ctx.setLeaf(field.getKind());
                    ctx.setExact(field.getType());
                    ctx.setTypeInfo(field.getName());
                    if (!field.isAccessible()) {
                        this.reporter.writeHint(frame.getStart(), frame.getEnd(), field.getDetails().getName());
                        return;
                    }
                    return;
                }
                throw new NotAClassException();
            } catch (NotAClassException e) {
                this.reporter.writeCombined(frame.getStart(), frame.getEnd(), calleeCtx.getSource().getName(), frame.getScope());
            } catch (LookupException e2) {
                this.reporter.writeRight(frame.getStart(), frame.getEnd(), calleeCtx.getSource().getName(), frame.getScope());
            } catch (ContextException e3) {
                this.reporter.writeFooter(frame.getStart(), frame.getEnd());
            }
        } else if (calleeCtx.getTypeInfo() != null) {
            try {
                switch (calleeCtx.getTypeInfo().getKind()) {
                    case 11:
                        try {
                            if (frame.getScope().equals(decodeLabel(""))) {
                                ctx.setTypeInfo(this.symbols.getObjectClass());
                                ctx.setLeaf(true);
                                return;
                            }
                            FieldSymbol field2 = this.symbols.getNumberClass().findField(ctx.getHandlerInfo().getCloneableClass(), frame.getScope());
                            ctx.setSource(field2.getStart());
                            ctx.setLeaf(field2.getKind());
                            ctx.setTypeInfo(field2.getName());
                            ctx.setExact(field2.getType());
                            return;
                        } catch (LookupException e4) {
                            this.reporter.writeRight(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getScope());
                            return;
                        }
                    case 12:
                        try {
                            FieldSymbol field3 = ((ClassType) calleeCtx.getTypeInfo()).findField(ctx.getHandlerInfo().getCloneableClass(), frame.getScope());
                            ctx.setSource(field3.getStart());
                            ctx.setLeaf(field3.getKind());
                            ctx.setTypeInfo(field3.getName());
                            ctx.setExact(field3.getType());
                            return;
                        } catch (LookupException e5) {
                            this.reporter.writeRight(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getScope());
                            return;
                        }
                    default:
                        throw new NotAClassException();
                }
            } catch (LookupException e6) {
                this.reporter.writeRight(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getScope());
            } catch (NotAClassException e7) {
                this.reporter.writeConcat(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getScope());
            } catch (ContextException e8) {
                this.reporter.writeFooter(frame.getStart(), frame.getEnd());
            }
        }
    }

    public void prepareEvent(DeclarationNode first, ContextNode second) throws VisitException {
        super.prepareEvent(first, second);
        ClassBody body = (ClassBody) first;
        Environment env = (Environment) second;
        if (body.getType() == null) {
            body.setType(this.classLoader.getNode(body.getStart().getRow(), body.getStart().getColumn()));
        }
        env.setScope(this.classLoader.getEntry(body.getStart().getRow(), body.getStart().getColumn()));
        env.setType(body.getScope());
    }

    public void finishEvent(DeclarationNode first, ContextNode second) throws VisitException {
        super.finishEvent(first, second);
        ClassBody body = (ClassBody) first;
        Environment env = (Environment) second;
        Enumeration enumeration = env.getPending().elements();
        while (enumeration.hasMoreElements()) {
            ExceptionEntry entry = (ExceptionEntry) enumeration.nextElement();
            this.reporter.writeWarningText(entry.getStart(), entry.getEnd(), entry.getType().getName());
        }
        if (body.getType().isInterface()) {
            this.reporter.writeVerbose(body.getStart(), body.getEnd());
        }
        if (!env.isEnabled()) {
            this.reporter.writeEmpty(body.getEnd());
        }
    }

    public void copyResult(ExpressionNode first, ExpressionNode second, IdentifierNode sequence) throws VisitException {
        super.copyResult(first, second, sequence);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        FrameState frame = (FrameState) sequence;
        ctx.setHandlerInfo(calleeCtx.getHandlerInfo());
        ctx.setDetails(calleeCtx.getDetails());
        ctx.setScope(calleeCtx.getScope());
        ctx.mergeCommon(calleeCtx.getCommon());
        ctx.setBinding(calleeCtx.getBinding());
    }

    public void invokeVirtual(ExpressionNode first, ExpressionNode second, IdentifierNode sequence, Position position, ExpressionNode[] args) throws VisitException {
        super.invokeVirtual(first, second, sequence, position, args);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        FrameState frame = (FrameState) sequence;
        ctx.setStrict(true);
        MethodSymbol[] found = null;
        boolean isMethod = false;
        if (calleeCtx.getSource() == null || !(calleeCtx.getSource() instanceof ClassType)) {
            if (calleeCtx.getTypeInfo() != null) {
                if (calleeCtx.getTypeInfo().getKind() == 12) {
                    found = ((ClassType) calleeCtx.getTypeInfo()).findMethodsNamed(ctx.getHandlerInfo().getCloneableClass(), frame.getScope());
                    if (!(found == null || found.length == 0)) {
                        Position[] argPositions;
                        Position[] argEnds;
                        if (args.length != 0) {
                            argPositions = new Position[args.length];
                            argEnds = new Position[args.length];
                            for (int k2 = 0; k2 < args.length; k2++) {
                                argPositions[k2] = args[k2].getStart().next();
                                argEnds[k2] = args[k2].getEnd();
                            }
                        } else {
                            argPositions = new Position[]{position.next()};
                            argEnds = new Position[]{ctx.getEnd()};
                        }
                        this.emitter.enter(frame.getEnd(), argPositions, argEnds, (ClassType) calleeCtx.getTypeInfo(), ctx.getHandlerInfo().getCloneableClass(), frame.getScope());
                    }
                } else if (calleeCtx.getTypeInfo().getKind() == 11) {
                    found = this.symbols.getNumberClass().findMethodsNamed(ctx.getHandlerInfo().getCloneableClass(), frame.getScope());
                    if (!(found == null || found.length == 0)) {
                        Position[] argPositions;
                        Position[] argEnds;
                        if (args.length != 0) {
                            argPositions = new Position[args.length];
                            argEnds = new Position[args.length];
                            for (int k2 = 0; k2 < args.length; k2++) {
                                argPositions[k2] = args[k2].getStart().next();
                                argEnds[k2] = args[k2].getEnd();
                            }
                        } else {
                            argPositions = new Position[]{position.next()};
                            argEnds = new Position[]{ctx.getEnd()};
                        }
                        this.emitter.enter(frame.getEnd(), argPositions, argEnds, this.symbols.getNumberClass(), ctx.getHandlerInfo().getCloneableClass(), frame.getScope());
                    }
                }
                if (found == null || found.length == 0) {
                    this.reporter.writeMerged(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getScope());
                }
            }
        } else {
            isMethod = true;
            found = ((ClassType) calleeCtx.getSource()).findMethodsNamed(ctx.getHandlerInfo().getCloneableClass(), frame.getScope());
            if (found == null || found.length == 0) {
                this.reporter.writeMerged(frame.getStart(), frame.getEnd(), calleeCtx.getSource().getName(), frame.getScope());
            }
            if (!(found == null || found.length == 0)) {
                Position[] argPositions;
                Position[] argEnds;
                if (args.length != 0) {
                    argPositions = new Position[args.length];
                    argEnds = new Position[args.length];
                    for (int k = 0; k < args.length; k++) {
                        argPositions[k] = args[k].getStart().next();
                        argEnds[k] = args[k].getEnd();
                    }
                } else {
                    argPositions = new Position[]{position.next()};
                    argEnds = new Position[]{ctx.getEnd()};
                }
                this.emitter.enterStatic(frame.getEnd(), argPositions, argEnds, (ClassType) calleeCtx.getSource(), ctx.getHandlerInfo().getCloneableClass(), frame.getScope());
            }
        }
        boolean allTyped = true;
        Type[] argTypes = new Type[args.length];
        for (int k3 = 0; k3 < args.length; k3++) {
            if (((FlowContext) args[k3]).getTypeInfo() == null) {
                allTyped = false;
            }
            argTypes[k3] = ((FlowContext) args[k3]).getTypeInfo();
        }
        if (allTyped && found != null) {
            MethodSymbol[] res = this.symbols.findMatchingMethods(found, argTypes);
            if (res.length == 1) {
                try {
                    ctx.setTypeInfo(res[0].getReturnType());
                    if (calleeCtx.getTypeInfo() == null || calleeCtx.getTypeInfo().getKind() != 11 || !frame.getScope().equals(decodeLabel(""))) {
                        for (int k4 = 0; k4 < res[0].getValueCount(); k4++) {
                            try {
                                ctx.setVariable(ctx.getBinding().findSymbol(frame.getStart(), ctx.getEnd(), res[0].getArgument(k4)));
                            } catch (UndefinedException e) {
                            }
                        }
                    }
                    if (isMethod && !res[0].isParameterized()) {
                        this.reporter.writeHint(frame.getStart(), frame.getEnd(), res[0].getOwner().getName());
                    }
                } catch (LookupException e2) {
                    String[] names = new String[argTypes.length];
                    for (int i = 0; i < argTypes.length; i++) {
                        names[i] = argTypes[i].getName();
                    }
                    this.reporter.writeSpacedPairAlt(frame.getStart(), ctx.getEnd(), res[0].getOwner().getName(), frame.getScope(), names);
                }
            } else if (res.length > 1) {
                String[][] paramNames = new String[res.length][];
                String[] ownerNames = new String[res.length];
                String[] methodNames = new String[res.length];
                for (int k5 = 0; k5 < res.length; k5++) {
                    ownerNames[k5] = res[k5].getOwner().getName();
                    methodNames[k5] = res[k5].getName();
                    paramNames[k5] = new String[res[k5].getParameterCount()];
                    int j = 0;
                    try {
                        for (; j < res[k5].getParameterCount(); j++) {
                            paramNames[k5][j] = res[k5].getParameterType(j).getName();
                        }
                    } catch (LookupException e3) {
                    }
                }
                this.reporter.writeGridBody(frame.getStart(), ctx.getEnd(), ownerNames, methodNames, paramNames);
            } else if (res.length == 0 && found.length > 0) {
                String[] names = new String[argTypes.length];
                for (int i = 0; i < argTypes.length; i++) {
                    names[i] = argTypes[i].getName();
                }
                if (calleeCtx.getSource() != null) {
                    this.reporter.writeJoinedTail(frame.getStart(), ctx.getEnd(), calleeCtx.getSource().getName(), frame.getScope(), names);
                } else if (calleeCtx.getTypeInfo() != null) {
                    this.reporter.writeJoinedTail(frame.getStart(), ctx.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getScope(), names);
                }
            }
        }
    }

    public void invokeIndexed(ExpressionNode first, ExpressionNode second, NameNode sequence, int index) throws VisitException {
        super.invokeIndexed(first, second, sequence, index);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        QualifiedName name = (QualifiedName) sequence;
        ctx.setHandlerInfo(calleeCtx.getHandlerInfo());
        ctx.setDetails(calleeCtx.getDetails());
        ctx.setCommon(calleeCtx.getCommon());
        ctx.setScope(calleeCtx.getScope());
        ctx.setBinding(calleeCtx.getBinding());
        Type aType = null;
        if (calleeCtx.getTypeInfo() != null) {
            try {
                aType = ctx.getScope().resolveType(ctx.getHandlerInfo().getCloneableClass(), name.getSegments(), index);
            } catch (LookupException e) {
                this.reporter.writeChunk(name.getStart(), name.getEnd(), name.joinSegments());
            }
        }
        if (calleeCtx.getTypeInfo() != null && aType != null) {
            try {
                ctx.setSource(calleeCtx.getTypeInfo().findElement(aType).getResult());
            } catch (NotApplicableException e2) {
                this.reporter.writePairLabel(ctx.getStart(), ctx.getEnd(), calleeCtx.getTypeInfo().getName(), aType.getName());
            }
        }
    }

    public void linkCodeBlock(TypeDeclNode first, ModifierNode[] nodes, IdentifierNode sequence, NameNode[] sequences, BindingNode env) throws VisitException {
        super.linkCodeBlock(first, nodes, sequence, sequences, env);
        SourceNode span = (Expression) first;
        FrameState frame = (FrameState) sequence;
        SlotBinding binding = (SlotBinding) env;
        ClassType owner = this.classLoader.getNode(span.getStart().getRow(), span.getStart().getColumn());
        if (owner == null) {
            this.reporter.writeLabel(frame.getStart(), frame.getEnd(), frame.getScope());
            throw new AbortException();
        }
        binding.setTarget(owner);
        for (int k2 = 0; k2 < sequences.length; k2++) {
            ClassType aType = null;
            try {
                aType = (ClassType) this.symbols.resolveType(owner, ((QualifiedName) sequences[k2]).getSegments(), 0);
                if (aType.isAbstract()) {
                    this.reporter.writeItalic(((QualifiedName) sequences[k2]).getStart(), ((QualifiedName) sequences[k2]).getEnd(), ((QualifiedName) sequences[k2]).joinSegments());
                }
            } catch (LookupException e) {
                this.reporter.writeChunk(((QualifiedName) sequences[k2]).getStart(), ((QualifiedName) sequences[k2]).getEnd(), ((QualifiedName) sequences[k2]).joinSegments());
            }
        }
        boolean first20 = false;
        int first5 = 0;
        for (int s = 0; s < nodes.length; s++) {
            switch (((CodeMessage) nodes[s]).getCode()) {
                case 0:
                    if (first20) {
                        this.reporter.writeTip(((CodeMessage) nodes[s]).getStart(), ((CodeMessage) nodes[s]).getEnd(), ((CodeMessage) nodes[s]).getMessage());
                    }
                    first20 = true;
                    break;
                case 5:
                    if (first5 == 1) {
                        this.reporter.writeTip(((CodeMessage) nodes[s]).getStart(), ((CodeMessage) nodes[s]).getEnd(), ((CodeMessage) nodes[s]).getMessage());
                        break;
                    }
                    if (first5 != 0) {
                        this.reporter.writeError(((CodeMessage) nodes[s]).getStart(), ((CodeMessage) nodes[s]).getEnd(), ((CodeMessage) nodes[s]).getMessage());
                        break;
                    }
                    if (!frame.getScope().equals(this.descriptors[0][this.descriptors[0].length - 1])) {
                        this.reporter.writeSubheading(((CodeMessage) nodes[s]).getStart(), ((CodeMessage) nodes[s]).getEnd(), this.descriptors[0][this.descriptors[0].length - 1]);
                        break;
                    }
                    first5 = 1;
                    break;
                case 10:
                    break;
                default:
                    this.reporter.writeField(((CodeMessage) nodes[s]).getStart(), ((CodeMessage) nodes[s]).getEnd(), ((CodeMessage) nodes[s]).getMessage());
                    break;
            }
        }
        if (owner.isFinal()) {
            this.reporter.writeSubtitle(frame.getStart(), frame.getEnd());
        }
    }
}

package com.vallaren.compiler.flow;

import java.io.Reader;

import com.vallaren.evaluator.AccessKinds;
import com.vallaren.evaluator.ArrayType;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.FieldSignature;
import com.vallaren.evaluator.Flags;
import com.vallaren.evaluator.MethodSignature;
import com.vallaren.evaluator.Opcodes;
import com.vallaren.compiler.evaluator.SymbolContainer;
import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.Type;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.compiler.evaluator.errors.AmbiguousConstructorException;
import com.vallaren.compiler.evaluator.errors.AmbiguousFieldException;
import com.vallaren.compiler.evaluator.errors.DuplicateHandlerException;
import com.vallaren.compiler.evaluator.errors.IncompatibleTypesException;
import com.vallaren.compiler.evaluator.errors.NoApplicableConstructorException;
import com.vallaren.compiler.evaluator.errors.NoEnclosingInstanceException;
import com.vallaren.compiler.evaluator.errors.NoSuchMemberException;
import com.vallaren.compiler.evaluator.errors.NotAFieldException;
import com.vallaren.compiler.evaluator.errors.StaticContextException;
import com.vallaren.compiler.evaluator.errors.UndefinedSymbolException;
import com.vallaren.parser.Expression;
import com.vallaren.compiler.parser.IdentifierNode;
import com.vallaren.compiler.parser.NameNode;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.SourceLexException;
import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.compiler.parser.SourceUnit;
import com.vallaren.parser.Statement;
import com.vallaren.o3.compiler.RenderList;

public class CodeVerifier extends SourceParser implements Opcodes, Flags, TokenKinds, AccessKinds {
  private String[][] descriptors;
  private Emitter context4;
  private Listener context2;
  private TypeEnvironment symbols;
  private boolean changed = false;
  private TextWriter reporter;
  private RenderList classLoader;

  public void open(TextWriter reporter, TypeEnvironment symbols, Reader loader, RenderList in, String[][] symbolMap, Emitter output, Listener formatter) throws SourceParseException {
    symbols.clearPackages();
    this.reporter = reporter;
    this.symbols = symbols;
    descriptors = symbolMap;
    classLoader = in;
    context2 = formatter;
    context4 = output;
    context4.exit(new SourcePosition(0, 0));
    context2.exit(new SourcePosition(0, 0));
    super.beginParsing(reporter, loader);
    context4.enter(new SourcePosition(Integer.MAX_VALUE, 0));
    context2.enter(new SourcePosition(Integer.MAX_VALUE, 0));
  }

  public void openRange(TextWriter reporter, TypeEnvironment symbols, int startBlock, int startLine, int endLine, int endBlock, Reader loader, RenderList in, Emitter output, Listener formatter) throws SourceLexException {
    symbols.clearPackages();
    this.reporter = reporter;
    this.symbols = symbols;
    context4 = output;
    context2 = formatter;
    classLoader = in;
    context4.exit(new SourcePosition(startBlock, startLine));
    context2.exit(new SourcePosition(startBlock, startLine));
    super.beginParsing(reporter, startBlock, startLine, endLine, endBlock, loader, (CompilerConfig) createValueHolder());
    context4.enter(new SourcePosition(endLine, endBlock));
    context2.enter(new SourcePosition(endLine, endBlock));
  }

  public void reset(SourceUnit passes) throws ParseFailure {
    super.reset(passes);
    ((CodeMessage) passes).setCode(0);
  }

  public void runStatement(Expression methodState, IdentifierNode logger) throws ParseFailure {
    super.runStatement(methodState, logger);
    FlowContext meth4 = (FlowContext) methodState;
    StringValue span = (StringValue) logger;
    LocalVariable var = null;
    meth4.setSynthetic(true);
    try {
      try {
        var = meth4.getScope().lookupLocal(span.getValue());
        meth4.setLocalVariable(var);
        meth4.setConstantValue(var.getInitializer());
        meth4.setLeaf(var.isVisible());
        meth4.setTerminal(var.isInitialized());
        meth4.setTypeInfo(var.getType());
        if (!meth4.getAssignedBefore().contains(var.getIndex()) && !meth4.isMarked()) {
          reporter.writeFragment(span.getStart(), span.getEnd(), span.getValue());
        }
      } catch (NotFoundException e) {
        var = meth4.getScope().resolveLocal(span.getValue());
        if (!var.isVisible()) {
          reporter.writeExtra(span.getStart(), span.getEnd(), span.getValue());
        }
        meth4.setConstantValue(var.getInitializer());
        meth4.setLeaf(var.isVisible());
        meth4.setTerminal(var.isInitialized());
        meth4.setTypeInfo(var.getType());
      }
    } catch (UndefinedSymbolException e) {
      reporter.writeUnresolved(span.getStart(), span.getEnd(), span.getValue());
    } catch (NotFoundException e) {
      ClassSymbol root = meth4.getMethod().getRootClass();
      try {
        FieldSignature fieldinfo = root.resolveOwnField(span.getValue());

        meth4.setTypeInfo(fieldinfo.getType());
        meth4.setLeaf(fieldinfo.isFinal());
        meth4.setTerminal(fieldinfo.isVisible());
        meth4.setConstantValue(fieldinfo.getConstantValue());
        if (!fieldinfo.isSynthetic()) {
          try {
            fieldinfo.getKind().enter(meth4.getMethod());
          } catch (StaticContextException e1) {
            reporter.writeFlush(span.getStart(), span.getEnd(), fieldinfo.getKind().getName());
          } catch (NoEnclosingInstanceException e1) {
            reporter.writeCaveat(span.getStart(), span.getEnd(), fieldinfo.getKind().getName());
          }
        }
      } catch (UndefinedSymbolException e1) {
        reporter.writeNotice(span.getStart(), span.getEnd(), root.getName(), span.getValue());
      } catch (AmbiguousFieldException e1) {
        reporter.writeStatus(span.getStart(), span.getEnd());
      } catch (NotAFieldException e1) {
        try {
          meth4.setQualifier((SymbolContainer) (ClassSymbol) meth4.getScope().findClassByName(meth4.getMethod().getRootClass(), new String[] {span.getValue()}, 0));
        } catch (UndefinedSymbolException e2) {
          try {
            meth4.setQualifier(symbols.getRootPackage().findMember(meth4.getMethod().getRootClass(), span.getValue()));
          } catch (NoSuchMemberException e2a) {
            reporter.writeTrace(span.getStart(), span.getEnd(), span.getValue());
          }
        }
      }
    }
    // A boolean constant leaves one outcome unreachable, so that outcome gets a fresh set.
    if (meth4.getTypeInfo() != null && meth4.getTypeInfo().getKind() == 10 && meth4.getConstantValue() != null) {
      if (meth4.getConstantValue().booleanValue()) {
        meth4.setAssignedWhenFalse(new BitVector(meth4.getScope().getVariableCount()));
        meth4.setAssignedWhenTrue(meth4.getAssignedBefore());
        return;
      }
      meth4.setAssignedWhenTrue(new BitVector(meth4.getScope().getVariableCount()));
      meth4.setAssignedWhenFalse(meth4.getAssignedBefore());
      return;
    }
    meth4.setAssigned(meth4.getAssignedBefore());
  }

  public void runPair(Expression methodState, Expression left, IdentifierNode operand) throws ParseFailure {
    super.runPair(methodState, left, operand);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext left4 = (FlowContext) left;
    StringValue span = (StringValue) operand;
    meth4.setMethod(left4.getMethod());
    meth4.setStatementContext(left4.getStatementContext());
    meth4.setAssigned(left4.getAssigned());
    meth4.setHandlers(left4.getHandlers());
    meth4.setScope(left4.getScope());
    meth4.setSynthetic(true);
    if (left4.getQualifier() != null) {
      try {
        if (!(left4.getQualifier() instanceof ClassSymbol)) {
          throw new NotAFieldException();
        }
        FieldSignature fieldinfo = ((ClassSymbol) left4.getQualifier()).findMember(meth4.getMethod().getRootClass(), span.getValue());
        meth4.setConstantValue(fieldinfo.getConstantValue());
        meth4.setLeaf(fieldinfo.isFinal());
        meth4.setTerminal(fieldinfo.isVisible());
        meth4.setTypeInfo(fieldinfo.getType());
        if (!fieldinfo.isSynthetic()) {
          reporter.writeFlush(span.getStart(), span.getEnd(), fieldinfo.getKind().getName());
          return;
        }
      } catch (NotAFieldException e) {
        try {
          meth4.setQualifier(left4.getQualifier().findMember(meth4.getMethod().getRootClass(), span.getValue()));
          return;
        } catch (NoSuchMemberException e1) {
          reporter.writeSegment(span.getStart(), span.getEnd(), left4.getQualifier().getName(), span.getValue());
          return;
        }
      } catch (UndefinedSymbolException e) {
        reporter.writeNotice(span.getStart(), span.getEnd(), left4.getQualifier().getName(), span.getValue());
        return;
      } catch (AmbiguousFieldException e) {
        reporter.writeStatus(span.getStart(), span.getEnd());
        return;
      }
    } else if (left4.getTypeInfo() != null) {
      try {
        switch (left4.getTypeInfo().getKind()) {
        case 11: {
          if (span.getValue().equals(decodeLabel("p\u000f\u0004-\u0002;"))) {
            meth4.setTypeInfo(symbols.getDoubleType());
            meth4.setLeaf(true);
            return;
          }
          FieldSignature fieldinfo = symbols.getObjectClass().findMember(meth4.getMethod().getRootClass(), span.getValue());
          meth4.setConstantValue(fieldinfo.getConstantValue());
          meth4.setLeaf(fieldinfo.isFinal());
          meth4.setTypeInfo(fieldinfo.getType());
          meth4.setTerminal(fieldinfo.isVisible());
          return;
        }
        case 12: {
          FieldSignature fieldinfo = ((ClassSymbol) left4.getTypeInfo()).findMember(meth4.getMethod().getRootClass(), span.getValue());
          meth4.setConstantValue(fieldinfo.getConstantValue());
          meth4.setLeaf(fieldinfo.isFinal());
          meth4.setTypeInfo(fieldinfo.getType());
          meth4.setTerminal(fieldinfo.isVisible());
          return;
        }
        default:
          throw new NotAFieldException();
        }
      } catch (UndefinedSymbolException e) {
        reporter.writeNotice(span.getStart(), span.getEnd(), left4.getTypeInfo().getName(), span.getValue());
        return;
      } catch (NotAFieldException e) {
        reporter.writeWarning(span.getStart(), span.getEnd(), left4.getTypeInfo().getName(), span.getValue());
        return;
      } catch (AmbiguousFieldException e) {
        reporter.writeStatus(span.getStart(), span.getEnd());
        return;
      }
    }
  }

  public void finishExpression(Expression methodState) throws ParseFailure {
    super.finishExpression(methodState);
    FlowContext meth4 = (FlowContext) methodState;
    meth4.setAssigned(meth4.getAssignedBefore());
  }

  public void copyOperands(Expression methodState, Expression left) throws ParseFailure {
    super.copyOperands(methodState, left);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext left4 = (FlowContext) left;
    left4.setMethod(meth4.getMethod());
    left4.setStatementContext(meth4.getStatementContext());
    left4.setScope(meth4.getScope());
    left4.setAssignedBefore(meth4.getAssigned());
  }

  public void unifyTypes(Expression methodState, Expression right) throws ParseFailure {
    super.unifyTypes(methodState, right);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    meth4.setAssigned(right4.getAssigned());
    meth4.setHandlers(ExceptionTable.merge(meth4.getHandlers(), right4.getHandlers()));
  }

  public void copyState(Expression methodState, Expression left, Expression right) throws ParseFailure {
    super.copyState(methodState, left, right);
    FlowContext method = (FlowContext) left;
    FlowContext right4 = (FlowContext) right;
    right4.setMethod(method.getMethod());
    right4.setStatementContext(method.getStatementContext());
    right4.setScope(method.getScope());
    right4.setAssignedBefore(method.getAssigned());
  }

  public void joinStates(Expression methodState, Expression left, Expression right) throws ParseFailure {
    super.joinStates(methodState, left, right);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext left4 = (FlowContext) left;
    FlowContext right4 = (FlowContext) right;
    ArrayType ary = null;
    if (left4.getTypeInfo() != null) {
      if (left4.getTypeInfo().getKind() != 11) reporter.writeCell(left4.getStart(), left4.getEnd(), left4.getTypeInfo().getName());
      else {
        ary = (ArrayType) left4.getTypeInfo();
        meth4.setTypeInfo(ary.getComponentType());
      }
    }
    if (right4.getTypeInfo() != null) {
      switch (right4.getTypeInfo().getKind()) {
      case 3:
      case 4:
      case 5:
      case 6:
        break;
      default:
        reporter.writeItem(right4.getStart(), right4.getEnd(), right4.getTypeInfo().getName());
        break;
      }
    }
    meth4.setSynthetic(true);
    meth4.setMethod(right4.getMethod());
    meth4.setStatementContext(right4.getStatementContext());
    meth4.setAssigned(right4.getAssigned());
    meth4.setHandlers(right4.getHandlers());
    meth4.setScope(right4.getScope());
  }

  public void finishExpressionFlow(Expression methodState) throws ParseFailure {
    super.finishExpressionFlow(methodState);
    FlowContext meth4 = (FlowContext) methodState;
    meth4.setAssigned(meth4.getAssignedBefore());
  }

  public void copyNextOperand(Expression methodState, Expression left) throws ParseFailure {
    super.copyNextOperand(methodState, left);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext left4 = (FlowContext) left;
    left4.setMethod(meth4.getMethod());
    left4.setStatementContext(meth4.getStatementContext());
    left4.setScope(meth4.getScope());
    left4.setAssignedBefore(meth4.getAssigned());
  }

  public void checkDimension(Expression methodState, Expression right) throws ParseFailure {
    super.checkDimension(methodState, right);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    meth4.setAssigned(right4.getAssigned());
    meth4.setHandlers(ExceptionTable.merge(meth4.getHandlers(), right4.getHandlers()));
    if (right4.getTypeInfo() != null) {
      switch (right4.getTypeInfo().getKind()) {
      case 3:
      case 4:
      case 5:
      case 6:
        break;
      default:
        reporter.writeDimensionError(right4.getStart(), right4.getEnd(), right4.getTypeInfo().getName());
        break;
      }
    }
  }

  public void copyArgs(Expression methodState, NameNode operand0, int length, Expression[] left) throws ParseFailure {
    super.copyArgs(methodState, operand0, length, left);
    FlowContext left4 = (FlowContext) methodState;
    QualifiedName var = (QualifiedName) operand0;
    try {
      left4.setTypeInfo(left4.getScope().findClassByName(left4.getMethod().getRootClass(), var.getOffset(), length));
      return;
    } catch (UndefinedSymbolException e) {
      reporter.writeVerbose(var.getStart(), var.getEnd(), var.getName());
      return;
    }
  }

  public void invokeArgs(Expression methodState, NameNode operand0, int length) throws ParseFailure {
    super.invokeArgs(methodState, operand0, length);
    FlowContext left4 = (FlowContext) methodState;
    left4.setAssigned(left4.getAssignedBefore());
  }

  public void copyArgsPair(Expression methodState, NameNode operand0, int length, Expression right) throws ParseFailure {
    super.copyArgsPair(methodState, operand0, length, right);
    FlowContext method = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    right4.setMethod(method.getMethod());
    right4.setStatementContext(method.getStatementContext());
    right4.setScope(method.getScope());
    right4.setAssignedBefore(method.getAssigned());
  }

  public void checkArgs(Expression methodState, NameNode operand0, int length, Expression right) throws ParseFailure {
    super.checkArgs(methodState, operand0, length, right);
    FlowContext method = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    QualifiedName var = (QualifiedName) operand0;
    if (right4.getTypeInfo() != null && length > 0) {
      try {
        if (right4.isConstant()) ((ArrayType) method.getScope().findClassByName(method.getMethod().getRootClass(), var.getOffset(), length)).getComponentType().setTypeName(17, right4.getConstantValue()).getSignature();
        else ((ArrayType) method.getScope().findClassByName(method.getMethod().getRootClass(), var.getOffset(), length)).getComponentType().setTypeName(17, right4.getTypeInfo()).getSignature();
      } catch (UndefinedSymbolException e) {
      } catch (IncompatibleTypesException e) {
        reporter.writeInfo(right4.getStart(), right4.getEnd());
      }
    }
    method.setAssigned(right4.getAssigned());
    method.setHandlers(ExceptionTable.merge(method.getHandlers(), right4.getHandlers()));
  }

  public void checkArgCount(Expression methodState, NameNode operand0, int length) throws ParseFailure {
    super.checkArgCount(methodState, operand0, length);
    FlowContext left = (FlowContext) methodState;
    QualifiedName var = (QualifiedName) operand0;
    if (length <= 0) {
      reporter.writeInfo(left.getStart(), left.getEnd());
      return;
    }
    try {
      left.setTypeInfo(left.getScope().findClassByName(left.getMethod().getRootClass(), var.getOffset(), length));
      return;
    } catch (UndefinedSymbolException e) {
      reporter.writeVerbose(var.getStart(), var.getEnd(), var.getName());
      return;
    }
  }

  public void initLoop(Statement methodState) throws ParseFailure {
    super.initLoop(methodState);
    StatementContext ref = (StatementContext) methodState;
    ref.setScopeType(ref.getScope().getType());
    ref.setOuterTarget(ref.getTarget());
    ref.setCanComplete(ref.isReachable());
    ref.setAssigned(ref.getAssignedBefore().resize(ref.getScope().getVariableCount()));
  }

  public void copyLoop(Statement methodState, Statement left) throws ParseFailure {
    super.copyLoop(methodState, left);
    StatementContext left4 = (StatementContext) methodState;
    StatementContext right = (StatementContext) left;
    right.setMethod(left4.getMethod());
    right.setOuterTarget(left4.getTarget());
    right.setScope(left4.getScope());
    right.setAssignedBefore(left4.getAssigned());
    right.setBreakTarget(left4.getBreakTarget());
    right.setContinueTarget(left4.getContinueTarget());
    right.setReachable(left4.canComplete());
  }

  public void mergeLoop(Statement methodState, Statement left) throws ParseFailure {
    super.mergeLoop(methodState, left);
    StatementContext left4 = (StatementContext) methodState;
    StatementContext right = (StatementContext) left;
    left4.setAssigned(right.getAssigned());
    left4.setBreaks(JumpList.merge(left4.getBreaks(), right.getBreaks()));
    left4.setContinues(JumpList.merge(left4.getContinues(), right.getContinues()));
    if (right.isReachable()) left4.setHandlers(ExceptionTable.merge(left4.getHandlers(), right.getHandlers()));
    left4.setCanComplete(right.canComplete());
  }

  public void finishLoop(Statement methodState) throws ParseFailure {
    super.finishLoop(methodState);
    StatementContext left = (StatementContext) methodState;
    if (!left.isReachable()) reporter.writeOpen(left.getStart(), left.getEnd());
  }

  public void checkLoopEnd(Statement methodState, Statement left) throws ParseFailure {
    super.checkLoopEnd(methodState, left);
    StatementContext method = (StatementContext) methodState;
    StatementContext left4 = (StatementContext) left;
    left4.setMethod(method.getMethod());
    left4.setOuterTarget(method.getTarget());
    left4.setScope(method.getScope());
    left4.setAssignedBefore(method.getAssigned());
    left4.setBreakTarget(method.getBreakTarget());
    left4.setContinueTarget(method.getContinueTarget());
    left4.setReachable(method.canComplete());
    left4.setMarked(true);
  }

  public void mergeLoopState(Statement methodState, Statement left) throws ParseFailure {
    super.mergeLoopState(methodState, left);
    StatementContext left4 = (StatementContext) methodState;
    StatementContext right = (StatementContext) left;
    if (left != null) {
      left4.setAssigned(right.getAssigned());
      left4.setBreaks(JumpList.merge(left4.getBreaks(), right.getBreaks()));
      left4.setContinues(JumpList.merge(left4.getContinues(), right.getContinues()));
      left4.setHandlers(ExceptionTable.merge(left4.getHandlers(), right.getHandlers()));
      left4.setCanComplete(right.canComplete());
    }
    if (right != null && right.callsConstructor() || !(left4.getMethod() instanceof MethodSignature)) {
      return;
    }
    // Without an explicit constructor call, check the superclass constructor and record the exceptions it throws.
    try {

      ClassSymbol cls = left4.getMethod().getRootClass().getAllSupertypes();

      try {
        if (!cls.isAbstract()) {
          cls.getDefaultConstructor().enter(left4.getMethod());
        }
        try {
          MethodSignature consref = cls.resolveConstructor(left4.getMethod().getRootClass(), new Type[0]);
          for (int i = 0; i < consref.getParameterCount(); i++) {
            try {
              left4.setHandlers(left4.getHandlers().add(left4.getStart(), left4.getStart(), consref.getParameter(i)));
            } catch (DuplicateHandlerException e) {
            }
          }
          return;
        } catch (NoApplicableConstructorException e) {
          reporter.writeFooter(left4.getStart(), left4.getStart(), cls.getName(), new String[0]);
          return;
        } catch (AmbiguousConstructorException e) {
          reporter.writeLoud(left4.getStart(), left4.getStart());
          return;
        }
      } catch (StaticContextException e) {
        reporter.writeDivider(left4.getStart(), left4.getStart(), cls.getDefaultConstructor().getName());
        return;
      } catch (NoEnclosingInstanceException e) {
        reporter.writeCaveat(left4.getStart(), left4.getStart(), cls.getDefaultConstructor().getName());
        return;
      }
    } catch (UndefinedSymbolException e) {
      return;
    }
  }

  public void bindName(Expression methodState, String left, boolean value) throws ParseFailure {
    super.bindName(methodState, left, value);
    FlowContext meth4 = (FlowContext) methodState;
    if (value) {
      meth4.setAssignedWhenFalse(new BitVector(meth4.getScope().getVariableCount()));
      meth4.setAssignedWhenTrue(meth4.getAssignedBefore());
    } else {
      meth4.setAssignedWhenTrue(new BitVector(meth4.getScope().getVariableCount()));
      meth4.setAssignedWhenFalse(meth4.getAssignedBefore());
    }
    meth4.setTypeInfo(symbols.getNullType());
    meth4.setConstantValue(symbols.stringConstant(left));
  }

  public void bindResult(Statement methodState, IdentifierNode method) throws ParseFailure {
    super.bindResult(methodState, method);
    StatementContext meth4 = (StatementContext) methodState;
    StringValue span = (StringValue) method;
    if (span == null) {
      if (meth4.getBreakTarget() == null) reporter.writeEmpty(meth4.getStart(), meth4.getEnd());
      else {
        if (meth4.isReachable()) meth4.setBreaks(new JumpList(meth4, meth4.getBreakTarget()));
      }
    } else {
      if (meth4.getScope().lookupLabel(span.getValue()) == null) reporter.writeError(span.getStart(), span.getEnd(), span.getValue());
      else {
        if (meth4.isReachable()) meth4.setBreaks(new JumpList(meth4, meth4.getScope().lookupLabel(span.getValue())));
      }
    }
    meth4.setCanComplete(false);
    meth4.setAssigned(new BitVector(meth4.getScope().getVariableCount()));
    if (!meth4.isReachable()) reporter.writeOpen(meth4.getStart(), meth4.getEnd());
  }

  public void invokeIndexed(Expression methodState, NameNode operand0, int length, Expression right) throws ParseFailure {
    super.invokeIndexed(methodState, operand0, length, right);
    FlowContext method = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    QualifiedName var = (QualifiedName) operand0;
    right4.setMethod(method.getMethod());
    right4.setStatementContext(method.getStatementContext());
    right4.setScope(method.getScope());
    right4.setAssignedBefore(method.getAssignedBefore());
  }
}

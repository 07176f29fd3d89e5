package com.vallaren.compiler.flow;

import java.io.Reader;

import com.vallaren.evaluator.AccessKinds;
import com.vallaren.evaluator.ArrayType;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.FieldSignature;
import com.vallaren.evaluator.Flags;
import com.vallaren.evaluator.ConstructorSignature;
import com.vallaren.evaluator.Opcodes;
import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.Type;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.errors.AmbiguousConstructorException;
import com.vallaren.errors.DuplicateFieldException;
import com.vallaren.errors.TypeUnavailableException;
import com.vallaren.errors.AmbiguousFieldException;
import com.vallaren.errors.NoMatchingConstructorException;
import com.vallaren.parser.Expression;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.SourceLexException;
import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;
import com.vallaren.o3.compiler.CodeDescriptor;
import com.vallaren.o3.compiler.KindLabel;
import com.vallaren.o3.compiler.RenderList;
import com.vallaren.o3.compiler.TemplateNode;
import com.vallaren.o3.compiler.QualifiedName;
import com.vallaren.o3.compiler.StringValue;
import com.vallaren.evaluator.ClassMember;
import com.vallaren.evaluator.PackageNode;
import com.vallaren.errors.MemberNotFoundException;
import java.util.Enumeration;
import com.vallaren.parser.Span;
import com.vallaren.evaluator.MethodSignature;
import com.vallaren.errors.SymbolNotFoundException;
import com.vallaren.errors.MalformedLiteralException;
import com.vallaren.errors.DuplicateMethodException;
import com.vallaren.errors.ReturnTypeMismatchException;
import com.vallaren.errors.IncompatibleOverrideException;
import com.vallaren.errors.IncompatibleThrowsException;
import com.vallaren.parser.Modifier;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.Sequence3;
import com.vallaren.parser.TypeDeclaration;
import com.vallaren.parser.TypeBody;
import com.vallaren.parser.MemberDeclaration;
import com.vallaren.errors.DuplicateConstructorException;
import com.vallaren.errors.InaccessibleInstanceException;
import com.vallaren.errors.EnclosingAccessException;
import com.vallaren.errors.FieldNotFoundException;
import com.vallaren.errors.InvalidEvaluatorResolution;
import com.vallaren.parser.Operator;
import com.vallaren.parser.CompilationUnit;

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
    super.parse(reporter, loader);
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
    super.parse(reporter, startBlock, startLine, endLine, endBlock, loader, createMemberDeclaration());
    context4.enter(new SourcePosition(endLine, endBlock));
    context2.enter(new SourcePosition(endLine, endBlock));
  }

  public void abstractModifier(Modifier passes) throws ParseFailure {
    super.abstractModifier(passes);
    ((KindLabel) passes).setKind(0);
  }

  public void ambiguousName(Expression methodState, Sequence3 logger) throws ParseFailure {
    super.ambiguousName(methodState, logger);
    FlowContext meth4 = (FlowContext) methodState;
    StringValue span = (StringValue) logger;
    LocalVariable var = null;
    meth4.setSynthetic(true);
    try {
      try {
        var = meth4.getScope().getLocal(span.getValue());
        meth4.setVariable(var);
        meth4.setMethod(var.getInitializer());
        meth4.setLeaf(var.isVisible());
        meth4.setTerminal(var.isInitialized());
        meth4.setTypeInfo(var.getType());
        if (!meth4.getKilled().isSet(var.getOffset()) && !meth4.isMarked()) {
          reporter.writeFragment(span.getStart(), span.getEnd(), span.getValue());
        }
      } catch (NotFoundException e) {
        var = meth4.getScope().findVariable(span.getValue());
        if (!var.isVisible()) {
          reporter.writeExtra(span.getStart(), span.getEnd(), span.getValue());
        }
        meth4.setMethod(var.getInitializer());
        meth4.setLeaf(var.isVisible());
        meth4.setTerminal(var.isInitialized());
        meth4.setTypeInfo(var.getType());
      }
    } catch (SymbolNotFoundException e) {
      reporter.writeCode(span.getStart(), span.getEnd(), span.getValue());
    } catch (NotFoundException e) {
      ClassSymbol root = meth4.getHandlerInfo().getCloneableClass();
      try {
        FieldSignature fieldinfo = root.resolveOwnField(span.getValue());

        meth4.setTypeInfo(fieldinfo.getType());
        meth4.setLeaf(fieldinfo.isSynthetic());
        meth4.setTerminal(fieldinfo.isVarargs());
        meth4.setMethod(fieldinfo.getExceptionTypes());
        if (!fieldinfo.isAvailable()) {
          try {
            fieldinfo.getDeclaringClass().checkEnclosingAccess(meth4.getHandlerInfo());
          } catch (InaccessibleInstanceException e1) {
            reporter.writeCode(span.getStart(), span.getEnd(), fieldinfo.getDeclaringClass().getName());
          } catch (EnclosingAccessException e1) {
            reporter.writeCaveat(span.getStart(), span.getEnd(), fieldinfo.getDeclaringClass().getName());
          }
        }
      } catch (SymbolNotFoundException e1) {
        reporter.writeNotice(span.getStart(), span.getEnd(), root.getName(), span.getValue());
      } catch (AmbiguousFieldException e1) {
        reporter.writeStatus(span.getStart(), span.getEnd());
      } catch (FieldNotFoundException e1) {
        try {
          meth4.setSource((ClassMember) (ClassSymbol) meth4.getScope().resolveType(meth4.getHandlerInfo().getCloneableClass(), new String[] {span.getValue()}, 0));
        } catch (SymbolNotFoundException e2) {
          try {
            meth4.setSource(symbols.getRootPackage().resolveMember(meth4.getHandlerInfo().getCloneableClass(), span.getValue()));
          } catch (MemberNotFoundException e2a) {
            reporter.writeCode(span.getStart(), span.getEnd(), span.getValue());
          }
        }
      }
    }
    // A boolean constant leaves one outcome unreachable, so that outcome gets a fresh set.
    if (meth4.getTypeInfo() != null && meth4.getTypeInfo().getKind() == 10 && meth4.getMethod() != null) {
      if (meth4.getMethod().getBooleanValue()) {
        meth4.setBefore(new BitVector(meth4.getScope().getOffset()));
        meth4.setAfter(meth4.getKilled());
        return;
      }
      meth4.setAfter(new BitVector(meth4.getScope().getOffset()));
      meth4.setBefore(meth4.getKilled());
      return;
    }
    meth4.setBoth(meth4.getKilled());
  }

  public void ambiguousQualifiedName(Expression methodState, Expression left, Sequence3 operand) throws ParseFailure {
    super.ambiguousQualifiedName(methodState, left, operand);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext left4 = (FlowContext) left;
    StringValue span = (StringValue) operand;
    meth4.setHandlerInfo(left4.getHandlerInfo());
    meth4.setDetails(left4.getDetails());
    meth4.setBoth(left4.getCommon());
    meth4.setHandlers(left4.getHandlers());
    meth4.setScope(left4.getScope());
    meth4.setSynthetic(true);
    if (left4.getSource() != null) {
      try {
        if (!(left4.getSource() instanceof ClassSymbol)) {
          throw new FieldNotFoundException();
        }
        FieldSignature fieldinfo = ((ClassSymbol) left4.getSource()).resolveField(meth4.getHandlerInfo().getCloneableClass(), span.getValue());
        meth4.setMethod(fieldinfo.getExceptionTypes());
        meth4.setLeaf(fieldinfo.isSynthetic());
        meth4.setTerminal(fieldinfo.isVarargs());
        meth4.setTypeInfo(fieldinfo.getType());
        if (!fieldinfo.isAvailable()) {
          reporter.writeCode(span.getStart(), span.getEnd(), fieldinfo.getDeclaringClass().getName());
          return;
        }
      } catch (FieldNotFoundException e) {
        try {
          meth4.setSource(left4.getSource().resolveMember(meth4.getHandlerInfo().getCloneableClass(), span.getValue()));
          return;
        } catch (MemberNotFoundException e1) {
          reporter.writeNotice(span.getStart(), span.getEnd(), left4.getSource().getName(), span.getValue());
          return;
        }
      } catch (SymbolNotFoundException e) {
        reporter.writeNotice(span.getStart(), span.getEnd(), left4.getSource().getName(), span.getValue());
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
            meth4.setTypeInfo(symbols.getIntType());
            meth4.setLeaf(true);
            return;
          }
          FieldSignature fieldinfo = symbols.getObjectClass().resolveField(meth4.getHandlerInfo().getCloneableClass(), span.getValue());
          meth4.setMethod(fieldinfo.getExceptionTypes());
          meth4.setLeaf(fieldinfo.isSynthetic());
          meth4.setTypeInfo(fieldinfo.getType());
          meth4.setTerminal(fieldinfo.isVarargs());
          return;
        }
        case 12: {
          FieldSignature fieldinfo = ((ClassSymbol) left4.getTypeInfo()).resolveField(meth4.getHandlerInfo().getCloneableClass(), span.getValue());
          meth4.setMethod(fieldinfo.getExceptionTypes());
          meth4.setLeaf(fieldinfo.isSynthetic());
          meth4.setTypeInfo(fieldinfo.getType());
          meth4.setTerminal(fieldinfo.isVarargs());
          return;
        }
        default:
          throw new FieldNotFoundException();
        }
      } catch (SymbolNotFoundException e) {
        reporter.writeNotice(span.getStart(), span.getEnd(), left4.getTypeInfo().getName(), span.getValue());
        return;
      } catch (FieldNotFoundException e) {
        reporter.writeNotice(span.getStart(), span.getEnd(), left4.getTypeInfo().getName(), span.getValue());
        return;
      } catch (AmbiguousFieldException e) {
        reporter.writeStatus(span.getStart(), span.getEnd());
        return;
      }
    }
  }

  public void beginArguments(Expression methodState) throws ParseFailure {
    super.beginArguments(methodState);
    FlowContext meth4 = (FlowContext) methodState;
    meth4.setBoth(meth4.getKilled());
  }

  public void argument(Expression methodState, Expression left) throws ParseFailure {
    super.argument(methodState, left);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext left4 = (FlowContext) left;
    left4.setHandlerInfo(meth4.getHandlerInfo());
    left4.setDetails(meth4.getDetails());
    left4.setScope(meth4.getScope());
    left4.setKilled(meth4.getCommon());
  }

  public void endArgument(Expression methodState, Expression right) throws ParseFailure {
    super.endArgument(methodState, right);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    meth4.setBoth(right4.getCommon());
    meth4.setHandlers(ExceptionTable.merge(meth4.getHandlers(), right4.getHandlers()));
  }

	@Override public void arrayAccess(Expression expression, Expression source, Expression target)
			throws ParseFailure
	{
		super.arrayAccess(expression, source, target);

		FlowContext from = (FlowContext)source;
		FlowContext to = (FlowContext)target;

		to.setHandlerInfo(from.getHandlerInfo());
		to.setDetails(from.getDetails());
		to.setScope(from.getScope());
		// The target starts from the source's after set via copy().
		to.setKilled(from.getAfter().copy());
	}

  public void arrayAccessEnd(Expression methodState, Expression left, Expression right) throws ParseFailure {
    super.arrayAccessEnd(methodState, left, right);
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
        reporter.writeCode(right4.getStart(), right4.getEnd(), right4.getTypeInfo().getName());
        break;
      }
    }
    meth4.setSynthetic(true);
    meth4.setHandlerInfo(right4.getHandlerInfo());
    meth4.setDetails(right4.getDetails());
    meth4.setBoth(right4.getCommon());
    meth4.setHandlers(right4.getHandlers());
    meth4.setScope(right4.getScope());
  }

  public void beginArrayAllocation(Expression methodState) throws ParseFailure {
    super.beginArrayAllocation(methodState);
    FlowContext meth4 = (FlowContext) methodState;
    meth4.setBoth(meth4.getKilled());
  }

  public void arrayDimension(Expression methodState, Expression left) throws ParseFailure {
    super.arrayDimension(methodState, left);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext left4 = (FlowContext) left;
    left4.setHandlerInfo(meth4.getHandlerInfo());
    left4.setDetails(meth4.getDetails());
    left4.setScope(meth4.getScope());
    left4.setKilled(meth4.getCommon());
  }

  public void endDimension(Expression methodState, Expression right) throws ParseFailure {
    super.endDimension(methodState, right);
    FlowContext meth4 = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    meth4.setBoth(right4.getCommon());
    meth4.setHandlers(ExceptionTable.merge(meth4.getHandlers(), right4.getHandlers()));
    if (right4.getTypeInfo() != null) {
      switch (right4.getTypeInfo().getKind()) {
      case 3:
      case 4:
      case 5:
      case 6:
        break;
      default:
        reporter.writeCode(right4.getStart(), right4.getEnd(), right4.getTypeInfo().getName());
        break;
      }
    }
  }

  public void arrayAllocation(Expression methodState, Sequence2 operand0, int length, Expression[] left) throws ParseFailure {
    super.arrayAllocation(methodState, operand0, length, left);
    FlowContext left4 = (FlowContext) methodState;
    QualifiedName var = (QualifiedName) operand0;
    try {
      left4.setTypeInfo(left4.getScope().resolveType(left4.getHandlerInfo().getCloneableClass(), var.getParts(), length));
      return;
    } catch (SymbolNotFoundException e) {
      reporter.writeCode(var.getStart(), var.getEnd(), var.joinParts());
      return;
    }
  }

  public void beginArrayInitializer(Expression methodState, Sequence2 operand0, int length) throws ParseFailure {
    super.beginArrayInitializer(methodState, operand0, length);
    FlowContext left4 = (FlowContext) methodState;
    left4.setBoth(left4.getKilled());
  }

  public void arrayInitializer(Expression methodState, Sequence2 operand0, int length, Expression right) throws ParseFailure {
    super.arrayInitializer(methodState, operand0, length, right);
    FlowContext method = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    right4.setHandlerInfo(method.getHandlerInfo());
    right4.setDetails(method.getDetails());
    right4.setScope(method.getScope());
    right4.setKilled(method.getCommon());
  }

  public void endArrayElement(Expression methodState, Sequence2 operand0, int length, Expression right) throws ParseFailure {
    super.endArrayElement(methodState, operand0, length, right);
    FlowContext method = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    QualifiedName var = (QualifiedName) operand0;
    if (right4.getTypeInfo() != null && length > 0) {
      try {
        if (right4.hasMethod()) ((ArrayType) method.getScope().resolveType(method.getHandlerInfo().getCloneableClass(), var.getParts(), length)).getComponentType().emitUnary(17, right4.getMethod()).getResultType();
        else ((ArrayType) method.getScope().resolveType(method.getHandlerInfo().getCloneableClass(), var.getParts(), length)).getComponentType().emitBinary(17, right4.getTypeInfo()).getResultType();
      } catch (SymbolNotFoundException e) {
      } catch (InvalidEvaluatorResolution e) {
        reporter.writeBullet(right4.getStart(), right4.getEnd());
      }
    }
    method.setBoth(right4.getCommon());
    method.setHandlers(ExceptionTable.merge(method.getHandlers(), right4.getHandlers()));
  }

  public void endArrayInitializer(Expression methodState, Sequence2 operand0, int length) throws ParseFailure {
    super.endArrayInitializer(methodState, operand0, length);
    FlowContext left = (FlowContext) methodState;
    QualifiedName var = (QualifiedName) operand0;
    if (length <= 0) {
      reporter.writeBullet(left.getStart(), left.getEnd());
      return;
    }
    try {
      left.setTypeInfo(left.getScope().resolveType(left.getHandlerInfo().getCloneableClass(), var.getParts(), length));
      return;
    } catch (SymbolNotFoundException e) {
      reporter.writeCode(var.getStart(), var.getEnd(), var.joinParts());
      return;
    }
  }

  public void block(Statement methodState) throws ParseFailure {
    super.block(methodState);
    Environment ref = (Environment) methodState;
    ref.setFrame(ref.getOptions().copy());
    ref.setEnclosingContext(ref.getEnclosingContext());
    ref.setEnabled(ref.isReachable());
    ref.setState(ref.getGlobals().resize(ref.getOptions().getOffset()));
  }

  public void blockStatement(Statement methodState, Statement left) throws ParseFailure {
    super.blockStatement(methodState, left);
    Environment left4 = (Environment) methodState;
    Environment right = (Environment) left;
    right.setMember(left4.getSource());
    right.setEnclosingContext(left4.getEnclosingContext());
    right.setFrame(left4.getOptions());
    right.setAssignedBefore(left4.getLocals());
    right.setBreakTarget(left4.getBreakTarget());
    right.setContinueTarget(left4.getContinueTarget());
    right.setReachable(left4.isEnabled());
  }

  public void blockStatements(Statement methodState, Statement left) throws ParseFailure {
    super.blockStatements(methodState, left);
    Environment left4 = (Environment) methodState;
    Environment right = (Environment) left;
    left4.setState(right.getLocals());
    left4.setPending(DefinitionSet.merge(left4.getDefinitions(), right.getDefinitions()));
    left4.setAliases(DefinitionSet.merge(left4.getAliasSet(), right.getAliasSet()));
    if (right.isReachable()) left4.setExceptions(ExceptionTable.merge(left4.getTypeInfo(), right.getTypeInfo()));
    left4.setEnabled(right.isEnabled());
  }

  public void endBlock(Statement methodState) throws ParseFailure {
    super.endBlock(methodState);
    Environment left = (Environment) methodState;
    if (!left.isReachable()) reporter.writeOpen(left.getStart(), left.getEnd());
  }

  public void openStatement(Statement methodState, Statement left) throws ParseFailure {
    super.openStatement(methodState, left);
    Environment method = (Environment) methodState;
    Environment left4 = (Environment) left;
    left4.setMember(method.getSource());
    left4.setEnclosingContext(method.getEnclosingContext());
    left4.setFrame(method.getOptions());
    left4.setAssignedBefore(method.getLocals());
    left4.setBreakTarget(method.getBreakTarget());
    left4.setContinueTarget(method.getContinueTarget());
    left4.setReachable(method.isEnabled());
    left4.setMarked(true);
  }

  public void closeStatement(Statement methodState, Statement left) throws ParseFailure {
    super.closeStatement(methodState, left);
    Environment left4 = (Environment) methodState;
    Environment right = (Environment) left;
    if (left != null) {
      left4.setState(right.getLocals());
      left4.setPending(DefinitionSet.merge(left4.getDefinitions(), right.getDefinitions()));
      left4.setAliases(DefinitionSet.merge(left4.getAliasSet(), right.getAliasSet()));
      left4.setExceptions(ExceptionTable.merge(left4.getTypeInfo(), right.getTypeInfo()));
      left4.setEnabled(right.isEnabled());
    }
    if (right != null && right.callsConstructor() || !(left4.getSource() instanceof ConstructorSignature)) {
      return;
    }
    // Without an explicit constructor call, check the superclass constructor and record the exceptions it throws.
    try {

      ClassSymbol cls = left4.getSource().getCloneableClass().getSuperclass();

      try {
        if (!cls.isImplicit()) {
          cls.getEnclosingClass().checkEnclosingAccess(left4.getSource());
        }
        try {
          ConstructorSignature consref = cls.resolveConstructor(left4.getSource().getCloneableClass(), new Type[0]);
          for (int i = 0; i < consref.getValueCount(); i++) {
            try {
              left4.setExceptions(left4.getTypeInfo().addHandler(left4.getStart(), left4.getStart(), consref.getArgument(i)));
            } catch (TypeUnavailableException e) {
            }
          }
          return;
        } catch (NoMatchingConstructorException e) {
          reporter.writeJoined(left4.getStart(), left4.getStart(), cls.getName(), new String[0]);
          return;
        } catch (AmbiguousConstructorException e) {
          reporter.writeLoud(left4.getStart(), left4.getStart());
          return;
        }
      } catch (InaccessibleInstanceException e) {
        reporter.writeCode(left4.getStart(), left4.getStart(), cls.getEnclosingClass().getName());
        return;
      } catch (EnclosingAccessException e) {
        reporter.writeCaveat(left4.getStart(), left4.getStart(), cls.getEnclosingClass().getName());
        return;
      }
    } catch (SymbolNotFoundException e) {
      return;
    }
  }

  public void booleanLiteral(Expression methodState, String left, boolean value) throws ParseFailure {
    super.booleanLiteral(methodState, left, value);
    FlowContext meth4 = (FlowContext) methodState;
    if (value) {
      meth4.setBefore(new BitVector(meth4.getScope().getOffset()));
      meth4.setAfter(meth4.getKilled());
    } else {
      meth4.setAfter(new BitVector(meth4.getScope().getOffset()));
      meth4.setBefore(meth4.getKilled());
    }
    meth4.setTypeInfo(symbols.getBooleanType());
    meth4.setMethod(symbols.booleanConstant(value));
  }

  public void breakStatement(Statement methodState, Sequence3 method) throws ParseFailure {
    super.breakStatement(methodState, method);
    Environment meth4 = (Environment) methodState;
    StringValue span = (StringValue) method;
    if (span == null) {
      if (meth4.getBreakTarget() == null) reporter.writeBullet(meth4.getStart(), meth4.getEnd());
      else {
        if (meth4.isReachable()) meth4.setPending(new DefinitionSet(meth4, meth4.getBreakTarget()));
      }
    } else {
      if (meth4.getOptions().lookupBinding(span.getValue()) == null) reporter.writeError(span.getStart(), span.getEnd(), span.getValue());
      else {
        if (meth4.isReachable()) meth4.setPending(new DefinitionSet(meth4, meth4.getOptions().lookupBinding(span.getValue())));
      }
    }
    meth4.setEnabled(false);
    meth4.setState(new BitVector(meth4.getOptions().getOffset()));
    if (!meth4.isReachable()) reporter.writeOpen(meth4.getStart(), meth4.getEnd());
  }

  public void castExpression(Expression methodState, Sequence2 operand0, int length, Expression right) throws ParseFailure {
    super.castExpression(methodState, operand0, length, right);
    FlowContext method = (FlowContext) methodState;
    FlowContext right4 = (FlowContext) right;
    QualifiedName var = (QualifiedName) operand0;
    right4.setHandlerInfo(method.getHandlerInfo());
    right4.setDetails(method.getDetails());
    right4.setScope(method.getScope());
    right4.setKilled(method.getKilled());
  }
	private Emitter emitter;
	private Listener listener;

	@Override public void castExpressionEnd(Expression expression, Sequence2 typeName, int dimensions, Expression operand)
			throws ParseFailure
	{
		super.castExpressionEnd(expression, typeName, dimensions, operand);

		FlowContext node = (FlowContext)expression;
		FlowContext expr = (FlowContext)operand;
		QualifiedName name = (QualifiedName)typeName;
		Type type = null;

		// The target type is resolved only when the operand has a type. If resolution fails, type
		// stays null and the cast and constant steps below are skipped.
		if (expr.getTypeInfo() != null)
		{
			try
			{
				type = node.getScope().resolveType(node.getHandlerInfo().getCloneableClass(), name.getParts(), dimensions);
			}
			catch (SymbolNotFoundException e)
			{
				reporter.writeChunk(name.getStart(), name.getEnd(), name.joinParts());
			}
		}

		node.setHandlers(expr.getHandlers());

		if (expr.getTypeInfo() != null && type != null)
		{
			try
			{
				node.setTypeInfo(expr.getTypeInfo().emitCast(type).getResultType());
			}
			catch (InvalidEvaluatorResolution e)
			{
				reporter.writeKeyValue(node.getStart(), node.getEnd(), type.getDescriptorString(), expr.getTypeInfo().getDescriptorString());
			}
		}

		if (expr.getTypeInfo() != null && expr.hasMethod() && type != null)
		{
			try
			{
				// The operand's constant is carried through the conversion. An ArithmeticException
				// is reported, and the node keeps no constant.
				node.setMethod(expr.getMethod().convertTo(type));
			}
			catch (ArithmeticException e)
			{
				reporter.writeSeparator(node.getStart(), node.getEnd());
			}
		}

		// The before and after sets pass straight through from the operand.
		node.setBefore(expr.getBefore());
		node.setAfter(expr.getAfter());
	}

	@Override public void characterLiteral(Expression expression, String text)
			throws ParseFailure
	{
		super.characterLiteral(expression, text);

		FlowContext accept = (FlowContext)expression;

		accept.setBoth(accept.getKilled());
		accept.setTypeInfo(symbols.getCharType());
		accept.setMethod(symbols.parseCharConstant(text));
	}

	@Override public void classDeclaration(TypeDeclaration declarationNode, Modifier[] modifiers, Sequence3 nameNode, Sequence2 superclassName, Sequence2[] interfaceNames, TypeBody bodyNode)
			throws ParseFailure
	{
		super.classDeclaration(declarationNode, modifiers, nameNode, superclassName, interfaceNames, bodyNode);

		TemplateNode declaration = (TemplateNode)declarationNode;
		StringValue identifier = (StringValue)nameNode;
		QualifiedName body = (QualifiedName)superclassName;
		SlotBinding superclass = (SlotBinding)bodyNode;

		ClassSymbol symbol = classLoader.getNode(declaration.getStart().getRow(), declaration.getStart().getColumn());

		// A declaration with no class symbol cannot be checked further, so it is reported and
		// parsing stops.
		if (symbol == null)
		{
			reporter.writeBold(identifier.getStart(), identifier.getEnd(), identifier.getValue());
			throw new SourceParseException();
		}

		superclass.setNode(symbol);

		for (int index0 = 0; index0 < interfaceNames.length; index0++)
		{
			try
			{
				// A final type named in the interface list is reported. An unresolved name gets
				// writeChunk instead.
				if (((ClassSymbol)symbols.resolveType(symbol, ((QualifiedName)interfaceNames[index0]).getParts(), 0)).isFinal())
				{
					reporter.writeCode(((QualifiedName)interfaceNames[index0]).getStart(), ((QualifiedName)interfaceNames[index0]).getEnd(), ((QualifiedName)interfaceNames[index0]).joinParts());
				}
			}
			catch (SymbolNotFoundException e)
			{
				reporter.writeChunk(((QualifiedName)interfaceNames[index0]).getStart(), ((QualifiedName)interfaceNames[index0]).getEnd(), ((QualifiedName)interfaceNames[index0]).joinParts());
			}
		}

		if (body != null)
		{
			try
			{
				ClassSymbol resolved = (ClassSymbol)symbols.resolveType(symbol, body.getParts(), 0);

				// An open superclass gets writeStrong, and an anonymous one gets writeUnderline.
				if (resolved.isOpen())
				{
					reporter.writeStrong(body.getStart(), body.getEnd(), body.joinParts());
				}
				else if (resolved.isAnonymous())
				{
					reporter.writeUnderline(body.getStart(), body.getEnd(), body.joinParts());
				}
			}
			catch (SymbolNotFoundException e)
			{
				reporter.writeChunk(body.getStart(), body.getEnd(), body.joinParts());
			}
		}

		boolean noSuperinterfaces = false;
		boolean noSuperclass = false;
		int warned = 0;
		final int WARN_NO_SUPERCLASS = 0;
		final int WARN_NO_SUPERINTERFACES = 1;
		final int WARN_STRICTFP = 5;

		for (int index0 = 0; index0 < modifiers.length; index0++)
		{
			// Codes 0 and 1 exclude each other. A repeat of either gets writeTip, and the second
			// of the pair gets writeConflict. Code 10 is accepted silently, and any other code
			// goes to writeField.
			switch (((KindLabel)modifiers[index0]).getKind())
			{
				case WARN_NO_SUPERCLASS:
					if (noSuperclass)
					{
						reporter.writeTip(((KindLabel)modifiers[index0]).getStart(), ((KindLabel)modifiers[index0]).getEnd(), ((KindLabel)modifiers[index0]).getLabel());
					}
					else if (noSuperinterfaces)
					{
						reporter.writeCode(((KindLabel)modifiers[index0]).getStart(), ((KindLabel)modifiers[index0]).getEnd(), ((KindLabel)modifiers[index0]).getLabel());
					}

					noSuperclass = true;
					break;

				case WARN_NO_SUPERINTERFACES:
					if (noSuperinterfaces)
					{
						reporter.writeTip(((KindLabel)modifiers[index0]).getStart(), ((KindLabel)modifiers[index0]).getEnd(), ((KindLabel)modifiers[index0]).getLabel());
					}
					else if (noSuperclass)
					{
						reporter.writeCode(((KindLabel)modifiers[index0]).getStart(), ((KindLabel)modifiers[index0]).getEnd(), ((KindLabel)modifiers[index0]).getLabel());
					}

					noSuperinterfaces = true;
					break;

				case WARN_STRICTFP:
					// Once code 5 has been accepted, warned is 1 and any later code 5 gets
					// writeTip.
					if (warned == 1)
					{
						reporter.writeTip(((KindLabel)modifiers[index0]).getStart(), ((KindLabel)modifiers[index0]).getEnd(), ((KindLabel)modifiers[index0]).getLabel());
						break;
					}

					if (warned != 0)
					{
						reporter.writeCode(((KindLabel)modifiers[index0]).getStart(), ((KindLabel)modifiers[index0]).getEnd(), ((KindLabel)modifiers[index0]).getLabel());
						break;
					}

					// Code 5 is accepted only when the declared name equals the last entry of the
					// first descriptor row. A mismatch reports that expected name, not the
					// declared one.
					if (!identifier.getValue().equals(descriptors[0][descriptors[0].length - 1]))
					{
						reporter.writeHeading(((KindLabel)modifiers[index0]).getStart(), ((KindLabel)modifiers[index0]).getEnd(), descriptors[0][descriptors[0].length - 1]);
						break;
					}

					warned = 1;
					break;

				case 10:
					break;

				default:

					reporter.writeField(((KindLabel)modifiers[index0]).getStart(), ((KindLabel)modifiers[index0]).getEnd(), ((KindLabel)modifiers[index0]).getLabel());
					break;
			}
		}

		if (symbol.hasCircularSuperclass())
		{
			reporter.writeSubtitle(identifier.getStart(), identifier.getEnd());
		}

		MethodSignature[] superinterface = symbol.getUnimplementedMethods();

		// The method listing is skipped when code 0 was seen or when the class has no unhidden
		// methods.
		if (noSuperclass || superinterface.length == 0)
		{
			return;
		}

		String[] names = new String[superinterface.length];
		String[][] parameterTypes = new String[superinterface.length][];
		String[] owners = new String[superinterface.length];

		for (int index0 = 0; index0 < superinterface.length; index0++)
		{
			owners[index0] = superinterface[index0].getCloneableClass().getDescriptorString();
			names[index0] = superinterface[index0].getName();
			parameterTypes[index0] = new String[superinterface[index0].getParameterCount()];

			for (int index1 = 0; index1 < superinterface[index0].getParameterCount(); index1++)
			{
				try
				{
					parameterTypes[index0][index1] = superinterface[index0].getParameterType(index1).getDescriptorString();
				}
				catch (SymbolNotFoundException e)
				{
					// A parameter type that cannot be resolved is listed as an empty descriptor,
					// so the row keeps its length.
					parameterTypes[index0][index1] = "";
				}
			}
		}

		reporter.writeGridRows(identifier.getStart(), identifier.getEnd(), owners, names, parameterTypes);
	}

	@Override public void classDeclarationEnd(TypeDeclaration declarationNode, TypeBody bodyNode)
			throws ParseFailure
	{
		super.classDeclarationEnd(declarationNode, bodyNode);
	}

	@Override public void classLiteral(Expression expression, Sequence2 typeName, int dimensions)
			throws ParseFailure
	{
		super.classLiteral(expression, typeName, dimensions);

		FlowContext node = (FlowContext)expression;
		QualifiedName name = (QualifiedName)typeName;

		node.setBoth(node.getKilled());
		// The node's type is the object class whatever the named type resolves to.
		node.setTypeInfo((Type)symbols.getObjectClass());

		try
		{
			node.getScope().resolveType(node.getHandlerInfo().getCloneableClass(), name.getParts(), dimensions);
		}
		catch (SymbolNotFoundException e)
		{
			// One specific name is exempt from the unresolved-type report.
			if (!name.joinParts().equals(decodeLabel("z\u0019~*")))
			{
				reporter.writeChunk(name.getStart(), name.getEnd(), name.joinParts());
			}
		}
	}

	@Override public void packageDeclaration(CompilationUnit unitNode, Sequence2 packageName)
			throws ParseFailure
	{
		super.packageDeclaration(unitNode, packageName);

		TargetState object = (TargetState)unitNode;
		QualifiedName identifier = (QualifiedName)packageName;

		// With no package clause, the unit is placed in the root package only if some descriptor
		// row has length 1. Otherwise it is reported and parsing stops.
		if (identifier == null)
		{
			for (int index0 = 0; index0 < descriptors.length; index0++)
			{
				if (descriptors[index0].length == 1)
				{
					object.setTarget(symbols.getRootPackage());

					return;
				}
			}

			reporter.writeBox(object.getStart(), object.getEnd());

			throw new SourceParseException();
		}

		for (int index0 = 0; index0 < descriptors.length; index0++)
		{
			// A descriptor row holds the package segments plus one trailing entry. For package
			// a.b, only rows of length 3 are compared, and the segments are matched in order
			// against the row's first two entries.
			if (descriptors[index0].length == identifier.getParts().length + 1)
			{
				PackageNode packageNode = symbols.getRootPackage();
				int index1 = 0;

				// walk down the package tree while the segments match the expected path
				while (true)
				{
					if (index1 >= identifier.getParts().length)
					{
						object.setTarget(packageNode);

						return;
					}

					try
					{
						if (!identifier.getParts()[index1].equals(descriptors[index0][index1]))
						{
							break;
						}

						packageNode = packageNode.findSubpackage(identifier.getParts()[index1]);
						index1++;
					}
					catch (MemberNotFoundException e)
					{
						// A missing subpackage counts as a mismatch for this row, and the next row
						// is tried.
						break;
					}
				}
			}
		}

		// No row matched the declared package. This ends the compilation unit with
		// SourceParseException.
		reporter.writeColumn(identifier.getStart(), identifier.getEnd(), identifier.joinParts());

		throw new SourceParseException();
	}

	@Override public void singleTypeImport(CompilationUnit unitNode, Sequence3[] parts)
	{
		super.singleTypeImport(unitNode, parts);

		TargetState state = (TargetState)unitNode;
		ClassMember member = symbols.getRootPackage();
		int index0 = 0;

		// After this loop, index0 is the number of parts that resolved. If a.b.c fails at c,
		// index0 is 2.
		try
		{
			for (index0 = 0; index0 < parts.length; index0++)
			{
				member = member.resolveMember(state.getTarget(), ((StringValue)parts[index0]).getValue());
			}
		}
		catch (MemberNotFoundException e)
		{
			;
		}

		if (index0 == 0)
		{
			reporter.writePiece(((StringValue)parts[0]).getStart(), ((StringValue)parts[0]).getEnd(), ((StringValue)parts[0]).getValue());
		}
		else if (index0 < parts.length)
		{
			String segment = ((StringValue)parts[0]).getValue();

			// The name runs up to and including the part that failed. For a.b.c failing at c it is
			// "a.b.c", reported at c's position.
			for (int index1 = 1; index1 <= index0; index1++)
			{
				segment += "." + ((StringValue)parts[index1]).getValue();
			}

			// writeSegment is used when the last resolved member was a class, and writePiece
			// otherwise.
			if (member instanceof ClassSymbol)
			{
				reporter.writeSegment(((StringValue)parts[index0]).getStart(), ((StringValue)parts[index0]).getEnd(), segment);
			}
			else
			{
				reporter.writePiece(((StringValue)parts[index0]).getStart(), ((StringValue)parts[index0]).getEnd(), segment);
			}
		}
	}

	@Override public void onDemandImport(CompilationUnit unitNode, Sequence3[] parts)
	{
		super.onDemandImport(unitNode, parts);

		TargetState state = (TargetState)unitNode;
		ClassMember member = symbols.getRootPackage();
		int index0 = 0;

		try
		{
			for (index0 = 0; index0 < parts.length; index0++)
			{
				member = member.resolveMember(state.getTarget(), ((StringValue)parts[index0]).getValue());
			}
		}
		catch (MemberNotFoundException e)
		{
			;
		}

		// A single unresolved part goes to writeSegment, while the first of several goes to
		// writePiece.
		if (index0 == 0 && parts.length == 1)
		{
			reporter.writeSegment(((StringValue)parts[0]).getStart(), ((StringValue)parts[0]).getEnd(), ((StringValue)parts[0]).getValue());
		}
		else if (index0 == 0 && parts.length != 1)
		{
			reporter.writePiece(((StringValue)parts[0]).getStart(), ((StringValue)parts[0]).getEnd(), ((StringValue)parts[0]).getValue());
		}
		else if (index0 != parts.length)
		{
			// A failure at the final part uses writeSegment, and a failure earlier uses
			// writePiece.
			if (index0 == parts.length - 1)
			{
				String segment = ((StringValue)parts[0]).getValue();

				for (int index1 = 1; index1 <= index0; index1++)
				{
					segment += "." + ((StringValue)parts[index1]).getValue();
				}

				reporter.writeSegment(((StringValue)parts[index0]).getStart(), ((StringValue)parts[index0]).getEnd(), segment);
			}
			else
			{
				String segment = ((StringValue)parts[0]).getValue();

				for (int index1 = 1; index1 <= index0; index1++)
				{
					segment += "." + ((StringValue)parts[index1]).getValue();
				}

				reporter.writePiece(((StringValue)parts[index0]).getStart(), ((StringValue)parts[index0]).getEnd(), segment);
			}
		}
		else
		{
			// Every part resolved, but the name is reported unless it ends at a class. The loop
			// stops before index0, so the text is the whole name, placed at the last part.
			if (!(member instanceof ClassSymbol))
			{
				String segment = ((StringValue)parts[0]).getValue();

				for (int index1 = 1; index1 < index0; index1++)
				{
					segment += "." + ((StringValue)parts[index1]).getValue();
				}

				reporter.writeSegment(((StringValue)parts[index0 - 1]).getStart(), ((StringValue)parts[index0 - 1]).getEnd(), segment);
			}
		}
	}

	@Override public void typeDeclaration(CompilationUnit unitNode, TypeDeclaration declarationNode)
			throws ParseFailure
	{
		super.typeDeclaration(unitNode, declarationNode);

		TargetState state = (TargetState)unitNode;

		((TemplateNode)declarationNode).setTag(state.getTarget());
	}

	@Override public void typeDeclarationEnd(CompilationUnit unitNode, TypeDeclaration declarationNode)
			throws ParseFailure
	{
		super.typeDeclarationEnd(unitNode, declarationNode);
	}

	@Override public void compilationUnitEnd(CompilationUnit unitNode)
			throws ParseFailure
	{
		super.compilationUnitEnd(unitNode);
	}

	@Override public void conditionalFalseBranch(Expression expression, Expression condition, Expression middle, Expression target)
			throws ParseFailure
	{
		super.conditionalFalseBranch(expression, condition, middle, target);

		FlowContext assignment = (FlowContext)condition;
		FlowContext binary = (FlowContext)target;

		// A condition is accepted only with type kind 10, the kind whose constant checkJump reads
		// with booleanValue().
		if (assignment.getTypeInfo() != null && assignment.getTypeInfo().getKind() != 10)
		{
			reporter.writeClear(assignment.getStart(), assignment.getEnd());
		}

		binary.setHandlerInfo(assignment.getHandlerInfo());
		binary.setDetails(assignment.getDetails());
		binary.setScope(assignment.getScope());
		// The target starts from the condition's before set.
		binary.setKilled(assignment.getBefore().copy());
	}

	@Override public void conditionalExpression(Expression expression, Expression first, Expression second, Expression third)
			throws ParseFailure
	{
		super.conditionalExpression(expression, first, second, third);

		FlowContext result = (FlowContext)expression;
		FlowContext left = (FlowContext)first;
		FlowContext right = (FlowContext)second;
		FlowContext last = (FlowContext)third;

		result.setScope(last.getScope());
		// Handlers are merged from all three operands, whether or not the types join.
		result.setHandlers(ExceptionTable.merge(left.getHandlers(), ExceptionTable.merge(right.getHandlers(), last.getHandlers())));

		if (left.getTypeInfo() != null && right.getTypeInfo() != null && last.getTypeInfo() != null)
		{
			try
			{
				// emitJoin is given a constant value instead of a type wherever the second or
				// third operand has one, so the result type can depend on those constants.
				if (!right.hasMethod() && !last.hasMethod())
				{
					result.setTypeInfo(left.getTypeInfo().emitJoin(right.getTypeInfo(), last.getTypeInfo()).getResultType());
				}
				else if (right.hasMethod() && !last.hasMethod())
				{
					result.setTypeInfo(left.getTypeInfo().emitJoinConstantWithType(right.getMethod(), last.getTypeInfo()).getResultType());
				}
				else if (!right.hasMethod() && last.hasMethod())
				{
					result.setTypeInfo(left.getTypeInfo().emitJoinWithConstant(right.getTypeInfo(), last.getMethod()).getResultType());
				}
				else
				{
					result.setTypeInfo(left.getTypeInfo().emitJoinConstants(right.getMethod(), last.getMethod()).getResultType());
				}
			}
			catch (InvalidEvaluatorResolution e)
			{
				reporter.writeTriple(result.getStart(), result.getEnd(), left.getTypeInfo().getDescriptorString(), right.getTypeInfo().getDescriptorString(), last.getTypeInfo().getDescriptorString());
			}
		}

		// The value is folded only when all three operands are constants. Otherwise the result
		// keeps no constant.
		if (left.getTypeInfo() != null && right.getTypeInfo() != null && last.getTypeInfo() != null && right.hasMethod() && last.hasMethod() && left.hasMethod())
		{
			try
			{
				result.setMethod(left.getMethod().assign(right.getMethod(), last.getMethod()));
			}
			catch (ArithmeticException e)
			{
				reporter.writeSeparator(result.getStart(), result.getEnd());
			}
		}

		// Both flow sets are intersections of two unions: after is (left.after ∪ right.after) ∩
		// (left.before ∪ right.after), and before is (left.after ∪ last.before) ∩ (left.before ∪
		// last.before). Keep this pairing if the operands change roles.
		result.setAfter(BitVector.intersect(BitVector.union(left.getAfter(), right.getAfter()), BitVector.union(left.getBefore(), right.getAfter())));
		result.setBefore(BitVector.intersect(BitVector.union(left.getAfter(), last.getBefore()), BitVector.union(left.getBefore(), last.getBefore())));
	}

	@Override public void continueStatement(Statement statement, Sequence3 label)
			throws ParseFailure
	{
		super.continueStatement(statement, label);

		Environment definition = (Environment)statement;
		StringValue name = (StringValue)label;

		// An unlabeled jump needs an enclosing statement: with none it gets writeTitle, and a
		// non-strict one gets writeBreak. Only a strict target records an alias.
		if (name == null)
		{
			if (definition.getContinueTarget() == null)
			{
				reporter.writeTitle(definition.getStart(), definition.getEnd());
			}
			else if (!definition.getContinueTarget().isStrict())
			{
				reporter.writeBreak(definition.getStart(), definition.getEnd());
			}
			else
			{
				if (definition.isReachable())
				{
					definition.setAliases(new DefinitionSet(definition, definition.getContinueTarget()));
				}
			}
		}
		else
		{
			if (definition.getOptions().lookupBinding(name.getValue()) == null)
			{
				reporter.writeLabel(name.getStart(), name.getEnd(), name.getValue());
			}
			else
			{
				if (!definition.getOptions().lookupBinding(name.getValue()).isStrict())
				{
					reporter.writeTitle(definition.getStart(), definition.getEnd());
				}
				else
				{
					if (definition.isReachable())
					{
						definition.setAliases(new DefinitionSet(definition, definition.getOptions().lookupBinding(name.getValue())));
					}
				}
			}
		}

		// Code after this statement starts disabled, and locals are reset to a fresh vector sized
		// to the method's variable count.
		definition.setEnabled(false);
		definition.setState(new BitVector(definition.getOptions().getOffset()));

		if (!definition.isReachable())
		{
			reporter.writeGap(definition.getStart(), definition.getEnd());
		}
	}

	@Override public void doBody(Statement source, Statement target)
			throws ParseFailure
	{
		super.doBody(source, target);

		Environment declaration = (Environment)source;
		Environment immutable = (Environment)target;

		immutable.setMember(declaration.getSource());
		immutable.setEnclosingContext(declaration.getEnclosingContext());
		immutable.setFrame(declaration.getOptions());
		immutable.setAssignedBefore(declaration.getGlobals());
		immutable.setBreakTarget(declaration);
		immutable.setContinueTarget(declaration);
		immutable.setReachable(declaration.isReachable());

		// Marking the source strict is what checkReturnValue tests on the outer statement.
		declaration.setStrict(true);
	}

	@Override public void doCondition(Statement source, Statement saved, Expression target)
			throws ParseFailure
	{
		super.doCondition(source, saved, target);

		Environment declaration = (Environment)source;
		Environment immutable = (Environment)saved;
		FlowContext call = (FlowContext)target;

		call.setHandlerInfo(declaration.getSource());
		call.setDetails(declaration.getEnclosingContext());
		call.setScope(declaration.getOptions());

		// With no continue pending, the saved locals are used as they are. Otherwise they are
		// intersected with the union of the pending sets.
		if (immutable.getAliasSet().isEmpty())
		{
			call.setKilled(immutable.getLocals());
		}
		else
		{
			call.setKilled(BitVector.intersect(immutable.getLocals(), immutable.getAliasSet().unionBits()));
		}
	}

	@Override public void endLoop(Statement statement, Statement inner, Expression condition)
			throws ParseFailure
	{
		super.endLoop(statement, inner, condition);

		Environment structure = (Environment)statement;
		Environment end = (Environment)inner;
		FlowContext block = (FlowContext)condition;

		if (block.getTypeInfo() != null && block.getTypeInfo().getKind() != 10)
		{
			reporter.writeClear(block.getStart(), block.getEnd());
		}

		// Under a condition with constant value true, the statement completes only through a
		// pending entry, not by falling out of the body.
		if (block.getTypeInfo() != null && block.getTypeInfo().getKind() == 10 && block.hasMethod() && block.getMethod().getBooleanValue())
		{
			structure.setEnabled(!end.getDefinitions().isEmpty());
		}
		else
		{
			structure.setEnabled(end.isEnabled() || !end.getDefinitions().isEmpty());
		}

		structure.setExceptions(ExceptionTable.merge(block.getHandlers(), end.getTypeInfo()));

		// When disabled, locals get a fresh vector. Otherwise they are the condition's before set,
		// narrowed by the pending entries when there are any.
		if (!structure.isEnabled())
		{
			structure.setState(new BitVector(structure.getOptions().getOffset()));
		}
		else if (end.getDefinitions().isEmpty())
		{
			structure.setState(block.getBefore());
		}
		else
		{
			structure.setState(BitVector.intersect(block.getBefore(), end.getDefinitions().unionBits()));
		}

		// Pending entries and aliases that target this statement are dropped here, so they do not
		// pass outward.
		structure.setPending(end.getDefinitions().excluding(structure));
		structure.setAliases(end.getAliasSet().excluding(structure));

		if (!structure.isReachable())
		{
			reporter.writeGap(structure.getStart(), structure.getEnd());
		}
	}

	@Override public void doubleLiteral(Expression expression, String text)
			throws ParseFailure
	{
		super.doubleLiteral(expression, text);

		FlowContext result = (FlowContext)expression;

		result.setBoth(result.getKilled());

		try
		{
			// The constant is set before the type, so an invalid literal leaves both unset.
			result.setMethod(symbols.parseDoubleConstant(text));
			result.setTypeInfo(symbols.getDoubleType());
		}
		catch (MalformedLiteralException e)
		{
			reporter.writeCell(result.getStart(), result.getEnd(), text);
		}
	}

	@Override public void endStatement(Statement statement)
			throws ParseFailure
	{
		super.endStatement(statement);

		Environment global = (Environment)statement;

		// Locals are reset from the globals, and the statement is enabled only when visible.
		global.setState(global.getGlobals());
		global.setEnabled(global.isReachable());

		if (!global.isReachable())
		{
			reporter.writeGap(global.getStart(), global.getEnd());
		}
	}

	@Override public void expressionStatement(Statement statement, Expression target)
			throws ParseFailure
	{
		super.expressionStatement(statement, target);

		Environment environment = (Environment)statement;
		FlowContext range = (FlowContext)target;

		range.setHandlerInfo(environment.getSource());
		range.setDetails(environment.getEnclosingContext());
		range.setScope(environment.getOptions());
		range.setKilled(environment.getGlobals());
		range.setReachable(environment.isReachable());
	}

	@Override public void endStatementExpression(Statement statement, Expression value)
			throws ParseFailure
	{
		super.endStatementExpression(statement, value);

		Environment root = (Environment)statement;
		FlowContext context = (FlowContext)value;

		// The state comes from the value expression. A non-strict value gets writeClose, and the
		// gap report is made only otherwise.
		root.setFrozen(context.isExact());
		root.setState(context.getCommon());
		root.setEnabled(root.isReachable());

		if (!context.isStrict())
		{
			reporter.writeClose(root.getStart(), root.getEnd());
		}
		else
		{
			if (!root.isReachable())
			{
				reporter.writeGap(root.getStart(), root.getEnd());
			}
		}

		root.setExceptions(context.getHandlers());
	}

	/**
	 * Resolves the block's name, then checks its modifiers. A repeated modifier gets a tip, a
	 * conflicting one among 5, 3 and 4 gets an error, and an unlisted code goes to writeField.
	 */
	public void beginDeclaration(MemberDeclaration node, Modifier[] result, Sequence2 n2) throws ParseFailure {
		super.beginDeclaration(node, result, n2);
		FrameState frame = (FrameState) node; 
		QualifiedName qname = (QualifiedName) n2;
		// The type is looked up only on the first visit. getNode takes the start token's end
		// before its start.
		if (frame.getType() == null) {
			frame.setType(classLoader.getNode(frame.getStart().getRow(), frame.getStart().getColumn()));
		}
		try {
			// A failed lookup is reported, not rethrown, so the modifier checks below still run.
			frame.getScope().resolveType(frame.getType(), qname.getParts(), 0);
		} catch (SymbolNotFoundException oEx) {
			reporter.writeChunk(qname.getStart(), qname.getEnd(), qname.joinParts());
		}
		
		boolean hasDeinit = false;
		boolean hasInit = false;
		boolean hasDecref = false;
		boolean hasInvoke = false;
		// 0 while none of the mutually exclusive modifiers 5, 3 and 4 has been seen, else 1, 2 or 3
		int state = 0;
		
		// Example: codes 5, 5, 3 give a tip for the second 5 (state is already 1), then an error
		// for the 3 (state is 1, not 2).
		for(int i = 0; i < result.length; i++) {
			switch (((KindLabel) result[i]).getKind()) {
				
				case 1 : {
					if(hasDeinit) {
						reporter.writeTip(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					}
					hasDeinit = true;
					break;
				}
				
				// On a leaf type the code is reported through writeField and state stays 0, so a
				// later 4 or 5 is still accepted.
				case 3 : {
					if(state == 2) {
						reporter.writeTip(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					} else if(state != 0) {
						reporter.writeError(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					} else {
						if(frame.getType().isOpen()) {
							reporter.writeField(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
						} else {
							state = 2;
						}
						
					}
					break;
				}
				
				case 4 : {
					if(state == 3) {
						reporter.writeTip(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					} else if(state != 0) {
						reporter.writeError(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					} else {
						if(frame.getType().isOpen()) {
							reporter.writeField(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
						} else {
							state = 3;
						}
						
					}
					break;
				}
					
				// Unlike 3 and 4, code 5 is never checked against a leaf type.
				case 5 : {
					if(state == 1) {
						reporter.writeTip(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					} else if(state != 0) {
						reporter.writeError(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					} else {
						state = 1;
					}
					break;
				}
				
				// Only the first 6 is checked against the type; a non-intermediate type gets
				// writeOpen, and every later 6 gets a tip.
				case 6 : {
					if(hasInit) {
						reporter.writeTip(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					} else if(!frame.getType().isImplicit()) {
						reporter.writeOpen(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd());
					}
					hasInit = true;
					break;
				}
				
				case 8 : {
					if(hasDecref) {
						reporter.writeTip(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					} else {
						if(frame.getType().isOpen()) {
							reporter.writeField(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
						} 
					}
					hasDecref = true;
					break;
				}
				
				case 9 : {
					if(hasInvoke) {
						reporter.writeTip(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					} else {
						if(frame.getType().isOpen()) {
							reporter.writeField(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
						} 
					}
					
					hasInvoke = true;
					break;
				}
				
				default : {
					reporter.writeField(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
					break;
				}
			}
		} // for (int i = 0; i < result.length; i++)
	}

	/**
	 * Binds the name's entry to the call expression and tries to install its signature on the
	 * frame's type.
	 */
	public void fieldWithInitializer(MemberDeclaration node, Modifier[] code, Sequence2 n2, Sequence3 n3, int count, Expression expr) throws ParseFailure {
		super.fieldWithInitializer(node, code, n2, n3, count, expr);
		FrameState frame = (FrameState) node; 
		FlowContext frame2;
		Span cpName;
		
		frame2 = (FlowContext) expr;
		cpName = (StringValue)n3;
		
		// getHandlerInfo below is read while the locals hold this entry; the locals are only
		// switched to the frame's scope afterwards, so keep this order.
		frame2.setHandlerInfo(classLoader.getEntry(cpName.getStart().getRow(), cpName.getStart().getColumn()));
		
		try {
			frame.getType().checkField((FieldSignature) frame2.getHandlerInfo());
		} catch(DuplicateFieldException oEx) {  
			reporter.writeBullet(cpName.getStart(), cpName.getEnd());
		}
		
		frame2.setScope(frame.getScope());
		
	}

	/**
	 * Reports each handler entry, then checks the resolved member's type against the expression.
	 */
	public void fieldWithInitializerEnd(MemberDeclaration node, Modifier[] code, Sequence2 n2, Sequence3 n3, int count, Expression expr) throws ParseFailure {
		super.fieldWithInitializerEnd(node, code,n2,n3,count,expr);
		FrameState frame = (FrameState) node; 
		FlowContext frame2;
		Span cpName;
		QualifiedName qname;
		Type matType = null;
		Enumeration exList;
		ExceptionEntry exInfo;
		
		qname = (QualifiedName) n2;
		frame2 = (FlowContext) expr;
		cpName = (StringValue)n3;
		exList = frame2.getHandlers().getEntries();
		
		// Every handler entry is reported through writeCaveat before any lookup is tried.
		while (exList.hasMoreElements()) {
			exInfo = (ExceptionEntry) exList.nextElement();
			reporter.writeCaveat(exInfo.getStart(), exInfo.getEnd(), exInfo.getType().getDescriptorString());
		}
		
		// A failed lookup is dropped on purpose: matType stays null and the assignment check below
		// is skipped.
		try {
			matType = frame.getScope().resolveType(frame.getType(),qname.getParts(),count);
		} catch(SymbolNotFoundException oEx) {
		}
		
		// If the expression has a method, that method is checked; otherwise its type info is. A
		// mismatch is reported as a pair of descriptors spanning from the name's start to the
		// expression's end.
		if(frame2.getTypeInfo() != null && matType != null) {
			try {
				if(frame2.hasMethod()) matType.emitUnary(17, frame2.getMethod());
				else matType.emitBinary(17, frame2.getTypeInfo());
			} catch(InvalidEvaluatorResolution oEx) {
				reporter.writePair(cpName.getStart(), frame2.getEnd(), matType.getDescriptorString(), frame2.getTypeInfo().getDescriptorString());
			}
		}
		
	}

	/**
	 * Installs the signature named by the entry, then rejects code-1 modifiers when the type is a
	 * leaf.
	 */
	public void fieldWithoutInitializer(MemberDeclaration node, Modifier[] result, Sequence2 n2, Sequence3 n3, int count) throws ParseFailure {
		super.fieldWithoutInitializer(node, result, n2, n3, count);
		FrameState frame = (FrameState) node; 
		Span cpName = (StringValue)n3;
		QualifiedName qname = (QualifiedName) n2;
		FieldSignature signature = (FieldSignature) classLoader.getEntry(cpName.getStart().getRow(), cpName.getStart().getColumn());
		
		try {
			frame.getType().checkField(signature);
		} catch(DuplicateFieldException oEx) {  
			reporter.writeBullet(cpName.getStart(), cpName.getEnd());
		}
		
		// Code 1 is the code markFinal assigns. No other code is reported here.
		if(frame.getType().isOpen()) {
			for(int i = 0; i < result.length; i++) {
				switch (((KindLabel) result[i]).getKind()) {
					case 1 : {
						 reporter.writeField(((KindLabel) result[i]).getStart(), ((KindLabel) result[i]).getEnd(), ((KindLabel) result[i]).getLabel());
						break;
					}
					default : {
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Tagging with code 1 makes interpretBlock report a repeat with a tip, and makes
	 * interpretSwitch report it on leaf types.
	 */
	public void finalModifier(Modifier node) throws ParseFailure {
		super.finalModifier(node);
		((KindLabel) node).setKind(1);
	}
	
	/**
	 * Text that fromText cannot parse is reported over the whole expression span together with the
	 * raw text.
	 */
	public void floatLiteral(Expression frame2, String cpName) throws ParseFailure {
		super.floatLiteral(frame2, cpName);
		FlowContext fState = (FlowContext) frame2;
		fState.setBoth(fState.getKilled());
		try {
			fState.setMethod(symbols.parseFloatConstant(cpName));
			fState.setTypeInfo(symbols.getFloatType());
		} catch(MalformedLiteralException oEx) {  
			reporter.writeSpan(fState.getStart(), fState.getEnd(), cpName);
		}
	}
	
	public void forStatement(Statement input, Statement matData) throws ParseFailure {
		super.forStatement(input, matData);
		Environment inData = (Environment) input;
		Environment out = (Environment) matData;
		inData.setStrict(true);
		inData.setState(inData.getGlobals().copy());
		out.setFrame(inData.getOptions().copy());
		out.setAssignedBefore(inData.getGlobals().copy());
		out.setMember(inData.getSource());
		out.setEnclosingContext(inData.getEnclosingContext());
	}
	
	public void forInit(Statement first, Statement second, Statement matData) throws ParseFailure {
		super.forInit(first, second, matData);
		Environment inData1 = (Environment) first;
		Environment inData2 = (Environment) second;
		Environment out = (Environment) matData;
		inData2.setMember(inData1.getSource());
		inData2.setEnclosingContext(inData1.getEnclosingContext());
		inData2.setFrame(out.getOptions());
		inData2.setAssignedBefore(inData1.getLocals());
	}
	
	public void finishStatement(Statement first, Statement second, Statement matData) throws ParseFailure {
		super.finishStatement(first, second, matData);
		Environment inData1 = (Environment) first;
		Environment inData2 = (Environment) second;
		Environment out = (Environment) matData;
		inData1.setState(inData2.getLocals());
		out.setAssignedBefore(inData2.getLocals());
		inData1.setExceptions(ExceptionTable.merge(inData1.getTypeInfo(), inData2.getTypeInfo()));
		
	}
	
	public void forCondition(Statement input, Expression frame2, Statement matData) throws ParseFailure {
		super.forCondition(input, frame2, matData);
		Environment inData2 = (Environment) matData;
		Environment inData1 = (Environment) input;
		FlowContext frame = (FlowContext) frame2;
		
		frame.setHandlerInfo(inData1.getSource());
		frame.setDetails(inData1.getEnclosingContext());
		frame.setScope(inData2.getOptions());
		frame.setKilled(inData1.getLocals());
	}
	
	public void finishExpression(Statement input, Expression frame2, Statement matData) throws ParseFailure {
		super.finishExpression(input, frame2, matData);
		Environment inData1 = (Environment) input;
		FlowContext frame = (FlowContext) frame2;
		Environment out = (Environment) matData;
		
		// Any type info whose kind is not 10 is reported. Null type info is accepted silently.
		if(frame.getTypeInfo() != null && frame.getTypeInfo().getKind() != 10) reporter.writeClear(frame.getStart(), frame.getEnd());
		
		inData1.setState(frame.getAfter());
		out.setAssignedBefore(frame.getAfter());
		// Handlers of the stored expression are merged into the input's type info, so they survive
		// past this statement.
		inData1.setExceptions(ExceptionTable.merge(inData1.getTypeInfo(), frame.getHandlers()));
	}
	
	public void forUpdate(Statement input, Statement second, Statement matData) throws ParseFailure {
		super.forUpdate(input, second, matData);
		Environment inData1 = (Environment) input;
		Environment inData2 = (Environment) matData;
		Environment out = (Environment) second;
		out.setMember(inData1.getSource());
		out.setEnclosingContext(inData1.getEnclosingContext());
		out.setFrame(inData2.getOptions());
		out.setAssignedBefore(inData1.getLocals());
	}
	
	public void endStatement(Statement input, Statement matData) throws ParseFailure {
		super.endStatement(input, matData);
		Environment inData1 = (Environment) input;
		Environment out = (Environment) matData;
		inData1.setState(out.getLocals());
		inData1.setExceptions(ExceptionTable.merge(inData1.getTypeInfo(), out.getTypeInfo()));
	}
	
	/**
	 * The output takes the input's flow state. Its visibility is cleared in one case only.
	 */
	public void forBody(Statement first, Expression frame2, Statement matData) throws ParseFailure {
		super.forBody(first, frame2, matData);
		Environment inData1 = (Environment) first;
		FlowContext frame = (FlowContext) frame2;
		Environment out = (Environment) matData;
		out.setFrame(out.getOptions());
		out.setBreakTarget(inData1);
		out.setContinueTarget(inData1);
		// frame may be null here. Only a kind-10 expression whose method is not defined hides the
		// output; in every other case the input's visibility carries over.
		if(frame != null && frame.getTypeInfo() != null && frame.getTypeInfo().getKind() == 10 && frame.hasMethod() && !frame.getMethod().getBooleanValue()) {
			out.setReachable(false);
		} else {
			out.setReachable(inData1.isReachable());
		}
	}
	
	/**
	 * Computes whether the input is enabled and which locals stay set, then reports it if it is
	 * not visible.
	 */
	public void closeExpression(Statement input, Expression frame2, Statement frame3) throws ParseFailure {
		super.closeExpression(input, frame2, frame3);
		Environment inData1 = (Environment) input;
		Environment inData2 = (Environment) frame3;
		FlowContext frame = (FlowContext) frame2;
		inData1.setExceptions(ExceptionTable.merge(inData1.getTypeInfo(), inData2.getTypeInfo()));
		// With no expression, or a kind-10 expression with a defined method, enabling depends only
		// on non-empty definitions. Otherwise visibility alone is also enough.
		if(frame2 == null || (frame2 != null && frame.getTypeInfo() != null && frame.getTypeInfo().getKind() == 10 && frame.hasMethod() && frame.getMethod().getBooleanValue())) {
			inData1.setEnabled(!inData2.getDefinitions().isEmpty());
		} else {
			inData1.setEnabled(inData1.isReachable() || !inData2.getDefinitions().isEmpty());
		}
		// A disabled input gets an all-clear bit vector as long as its options. An enabled one
		// keeps the expression's before-bits, narrowed by the definition bits when there are any.
		if(!inData1.isEnabled()) {
			inData1.setState(new BitVector(inData1.getOptions().getOffset()));
		} else {
			if(frame == null) {
				if(inData2.getDefinitions().isEmpty()) {
					inData1.setState(new BitVector(inData1.getOptions().getOffset()));
				} else {
					inData1.setState(inData2.getDefinitions().unionBits());
				}
			} else {
				if(inData2.getDefinitions().isEmpty()) {
					inData1.setState(frame.getBefore());
				} else {
					inData1.setState(BitVector.intersect(frame.getBefore(), inData2.getDefinitions().unionBits()));
				}
			}
		}
		// Locals are forced to the options length. For example, with 8 options the vector is
		// always 8 bits, whichever branch produced it.
		inData1.setState(inData1.getLocals().resize(inData1.getOptions().getOffset()));
				
		inData1.setPending(inData2.getDefinitions().excluding(inData1));
		inData1.setAliases(inData2.getAliasSet().excluding(inData1));
		// A gap is reported only after all state above has been updated.
		if(!inData1.isReachable()) reporter.writeGap(inData1.getStart(), inData1.getEnd());
	}
	
	
	public void identifier(Sequence3 frame2, String cpName) throws ParseFailure {
		super.identifier(frame2, cpName);
		((StringValue) frame2).setValue(cpName);
	}
	
	public void ifCondition(Statement input, Expression frame2) throws ParseFailure {
		super.ifCondition(input, frame2);
		Environment inData1 = (Environment) input;
		FlowContext frame = (FlowContext) frame2;
		frame.setHandlerInfo(inData1.getSource());
		frame.setDetails(inData1.getEnclosingContext());
		frame.setScope(inData1.getOptions());
		frame.setKilled(inData1.getGlobals());
	}
	
	public void ifThen(Statement input, Expression frame2, Statement matData) throws ParseFailure {
		super.ifThen(input, frame2, matData);
		Environment inData1 = (Environment) input;
		Environment out = (Environment) matData;
		FlowContext frame = (FlowContext) frame2;
		
		// Same kind-10 rule as interpretStore: other non-null type info is reported through
		// writeClear.
		if(frame.getTypeInfo() != null && frame.getTypeInfo().getKind() != 10) reporter.writeClear(frame.getStart(), frame.getEnd());
		
		out.setMember(inData1.getSource());
		out.setEnclosingContext(inData1.getEnclosingContext());
		out.setFrame(inData1.getOptions());
				
		out.setBreakTarget(inData1.getBreakTarget());
		out.setContinueTarget(inData1.getContinueTarget());
		out.setAssignedBefore(frame.getAfter());
		out.setReachable(inData1.isReachable());
	}
	
	public void ifThenElse(Statement input1, Expression frame2, Statement input2, Statement matData) throws ParseFailure {
		super.ifThenElse(input1, frame2, input2, matData);
		Environment inData1 = (Environment) input1;
		Environment out = (Environment) matData;
		FlowContext frame = (FlowContext) frame2;
		out.setMember(inData1.getSource());
		out.setEnclosingContext(inData1.getEnclosingContext());
		out.setFrame(frame.getScope());
		out.setBreakTarget(inData1.getBreakTarget());
		out.setContinueTarget(inData1.getContinueTarget());
		out.setAssignedBefore(frame.getBefore());
		out.setReachable(inData1.isReachable());
	}
	
	/**
	 * out may be null, meaning there is no second branch. frame is read in both cases, so it must
	 * not be null.
	 */
	public void finishBranch(Statement input1, Expression frame2, Statement input2, Statement matData) throws ParseFailure {
		super.finishBranch(input1, frame2, input2, matData);
		Environment inData1 = (Environment) input1;
		Environment out = (Environment) matData;
		Environment inData2 = (Environment) input2;
		FlowContext frame = (FlowContext) frame2;
		
		// With no second branch, enabled follows visibility and definitions, aliases and handlers
		// come from input2 alone. Otherwise they are unions or merges of both branches.
		if(out == null) inData1.setEnabled(inData1.isReachable());
		else inData1.setEnabled(inData2.isEnabled() || out.isEnabled());
		
		if(out == null) inData1.setPending(inData2.getDefinitions());
		else inData1.setPending(DefinitionSet.merge(inData2.getDefinitions(), out.getDefinitions()));
		
		if(out == null) inData1.setAliases(inData2.getAliasSet());
		else inData1.setAliases(DefinitionSet.merge(inData2.getAliasSet(), out.getAliasSet()));
				
		// Nesting order: the frame's handlers are merged with input2's first, and then with out's.
		if(out == null) inData1.setExceptions(ExceptionTable.merge(frame.getHandlers(), inData2.getTypeInfo()));
		else inData1.setExceptions(ExceptionTable.merge(out.getTypeInfo(), ExceptionTable.merge(frame.getHandlers(), inData2.getTypeInfo())));
		
		// When enabled, locals are the intersection with the frame's before-bits if there is no
		// second branch, else with out's locals.
		if(!inData1.isEnabled()) inData1.setState(new BitVector(inData1.getOptions().getOffset()));
		else {
			if(out == null) inData1.setState(BitVector.intersect(frame.getBefore(), inData2.getLocals()));
			else inData1.setState(BitVector.intersect(out.getLocals(), inData2.getLocals()));
		}
		
		if(!inData1.isReachable()) reporter.writeGap(inData1.getStart(), inData1.getEnd());
	}
	
	public void infixOperator27(Operator node) throws ParseFailure {
		super.infixOperator27(node);
		((CodeDescriptor) node).setCode(27);
	}
	
	public void infixOperator29(Operator node) throws ParseFailure {
		super.infixOperator29(node);
		((CodeDescriptor) node).setCode(29);
	}
	
	public void infixOperator22(Operator node) throws ParseFailure {
		super.infixOperator22(node);
		((CodeDescriptor) node).setCode(22);
	}
	
	public void infixOperator4(Operator node) throws ParseFailure {
		super.infixOperator4(node);
		((CodeDescriptor) node).setCode(4);
	}
	
	public void infixOperator1(Operator node) throws ParseFailure {
		super.infixOperator1(node);
		((CodeDescriptor) node).setCode(1);
	}
	
	public void infixOperator0(Operator node) throws ParseFailure {
		super.infixOperator0(node);
		((CodeDescriptor) node).setCode(0);
	}
	
	public void infixOperator25(Operator node) throws ParseFailure {
		super.infixOperator25(node);
		((CodeDescriptor) node).setCode(25);
	}
	
	public void infixOperator15(Operator node) throws ParseFailure {
		super.infixOperator15(node);
		((CodeDescriptor) node).setCode(15);
	}
	
	public void infixOperator5(Operator node) throws ParseFailure {
		super.infixOperator5(node);
		((CodeDescriptor) node).setCode(5);
	}
	
	public void infixOperator24(Operator node) throws ParseFailure {
		super.infixOperator24(node);
		((CodeDescriptor) node).setCode(24);
	}
	
	public void infixOperator3(Operator node) throws ParseFailure {
		super.infixOperator3(node);
		((CodeDescriptor) node).setCode(3);
	}
	
	
	
	/**
	 * Copies the source expression's handler info, aliases and exports to the result, then picks
	 * its globals by the operator code set in the mark methods above.
	 */
	public void infixExpression(Expression lvalue, Expression frame2, Operator code, Expression rvalue) throws ParseFailure {
		super.infixExpression(lvalue, frame2, code, rvalue);
		FlowContext frame = (FlowContext) lvalue;
		FlowContext rframe = (FlowContext) rvalue;
		FlowContext rframe1 = (FlowContext) frame2;
		CodeDescriptor rcode = (CodeDescriptor) code;
		rframe.setHandlerInfo(rframe1.getHandlerInfo());
		rframe.setDetails(rframe1.getDetails());
		rframe.setScope(rframe1.getScope());
		frame.setScope(rframe1.getScope());
		// Code 0 (markNop) takes the before value and code 1 (markAconstNull) the after value.
		// Codes 3 to 5 (the iconst marks), 22 (markLload) and 24 (markDload) take the target's
		// value.
		switch(rcode.getCode()) {
			case 0 : {
				rframe.setKilled(rframe1.getBefore());
				break;
			}
			case 1 : {
				rframe.setKilled(rframe1.getAfter());
				break;
			}
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 6 :
			case 17 :
			case 22 :
			case 23 :
			case 24 : {
				rframe.setKilled(rframe1.getCommon());
				break;
			}
			// Codes not listed above, such as 25, 27, 29 and 15, take the target object itself
			// rather than its value.
			default: {
				rframe.setKilled(rframe1.getCommon());
				break;
			}
		}
	}

    public void infixExpressionEnd(Expression node, Expression context7, Operator statement, Expression context8) throws com.vallaren.parser.ParseFailure {
        super.infixExpressionEnd(node, context7, statement, context8);
        FlowContext cx = (FlowContext) node;
        // The operands are crossed over: left comes from context8 and right from context7. Source,
        // details and scope are taken from left only, and handlers are merged with right's first.
        FlowContext left = (FlowContext) context8;
        FlowContext right = (FlowContext) context7;
        CodeDescriptor text = (CodeDescriptor) statement;
        cx.setHandlerInfo(left.getHandlerInfo());
        cx.setDetails(left.getDetails());
        cx.setScope(left.getScope());
        cx.setHandlers(ExceptionTable.merge(right.getHandlers(), left.getHandlers()));
        switch (text.getCode()) {
            // Code 17 reports like 18 to 28, except that a synthetic, strict right operand is
            // skipped when it is terminal.
            case 17:
                if (!right.isSynthetic())
                    reporter.writeRow(right.getStart(), right.getEnd(), text.getText());
                else if (right.isLeaf()) {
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
                else if (right.isLeaf())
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
                    cx.setTypeInfo(right.getTypeInfo().emitUnary(text.getCode(), left.getMethod()).getResultType());
                else
                    cx.setTypeInfo(right.getTypeInfo().emitBinary(text.getCode(),left.getTypeInfo()).getResultType());
            } catch (InvalidEvaluatorResolution e) {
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
                cx.setMethod(right.getMethod().evaluateBinary(text.getCode(), left.getMethod()));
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
                if (cx.getMethod().getBooleanValue()) {
                    cx.setBefore(new BitVector(cx.getScope().getOffset()));
                    cx.setAfter(left.getAfter());
                } else {
                    cx.setAfter(new BitVector(cx.getScope().getOffset()));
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
                if (cx.getMethod().getBooleanValue()) {
                    cx.setBefore(new BitVector(cx.getScope().getOffset()));
                    cx.setAfter(left.getAfter());
                } else {
                    cx.setAfter(new BitVector(cx.getScope().getOffset()));
                    cx.setBefore(left.getBefore());
                }
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                cx.setBoth(left.getKilled());
                if (cx.getTypeInfo() == null || !cx.hasMethod())
                    break;
                if (cx.getMethod().getBooleanValue()) {
                    cx.setBefore(new BitVector(cx.getScope().getOffset()));
                    cx.setAfter(left.getAfter());
                } else {
                    cx.setAfter(new BitVector(cx.getScope().getOffset()));
                    cx.setBefore(left.getBefore());
                }
                break;
            case 17:
                // The bit index is the variable's start position. For example, a variable starting
                // at 5 sets bit 5 in both sets.
                if (right.hasVariable()) {
                    cx.setAfter(left.getAfter().copy().set(right.getVariable().getOffset()));
                    cx.setBefore(left.getBefore().copy().set(right.getVariable().getOffset()));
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
                if (right.hasVariable())
                    cx.setBoth(left.getKilled().copy().set(right.getVariable().getOffset()));
                else
                    cx.setBoth(left.getKilled());
                break;
            // Codes 22, 23 and 24 reuse the formulas of 4, 2 and 3, then also set the bit at the
            // local variable's start.
            case 22:
                cx.setAfter(BitVector.union(right.getAfter(), left.getAfter()));
                cx.setBefore(BitVector.union(left.getKilled(),
                        BitVector.intersect(right.getBefore(), left.getBefore())));
                if (right.hasVariable()) {
                    cx.setAfter(cx.getAfter().set(right.getVariable().getOffset()));
                    cx.setBefore(cx.getBefore().set(right.getVariable().getOffset()));
                }
                break;
            case 23:
                cx.setAfter(BitVector.union(left.getKilled(),
                        BitVector.intersect(right.getAfter(), left.getAfter())));
                cx.setBefore(BitVector.union(right.getBefore(), left.getBefore()));
                if (right.hasVariable()) {
                    cx.setAfter(cx.getAfter().set(right.getVariable().getOffset()));
                    cx.setBefore(cx.getBefore().set(right.getVariable().getOffset()));
                }
                break;
            case 24:
                cx.setAfter(BitVector.union(left.getKilled(),
                        BitVector.union(BitVector.intersect(right.getAfter(), left.getAfter()),
                                BitVector.intersect(right.getBefore(), left.getBefore()))));
                cx.setBefore(BitVector.union(left.getKilled(),
                        BitVector.union(BitVector.intersect(right.getAfter(), left.getBefore()),
                                BitVector.intersect(right.getBefore(), left.getAfter()))));
                if (right.hasVariable()) {
                    cx.setAfter(cx.getAfter().set(right.getVariable().getOffset()));
                    cx.setBefore(cx.getBefore().set(right.getVariable().getOffset()));
                }
                break;
            // Codes without a case here, such as 11 to 16 and 30 tagged below, only record left's
            // killed set as assigned.
            default:
                cx.setBoth(left.getKilled());
                break;
        }
    }

    /**
     * Each visitOpN tags the statement with code N after the parent visit returns.
     * interpretBinaryOp switches on this code, so changing a number here changes which flow rule
     * applies.
     */
    public void infixOperator9(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator9(node);
        ((CodeDescriptor)node).setCode(9);
    }

    public void infixOperator10(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator10(node);
        ((CodeDescriptor)node).setCode(10);
    }

    public void infixOperator23(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator23(node);
        ((CodeDescriptor)node).setCode(23);
    }

    public void infixOperator2(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator2(node);
        ((CodeDescriptor)node).setCode(2);
    }

    public void infixOperator6(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator6(node);
        ((CodeDescriptor)node).setCode(6);
    }

    public void infixOperator18(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator18(node);
        ((CodeDescriptor)node).setCode(18);
    }

    public void infixOperator14(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator14(node);
        ((CodeDescriptor)node).setCode(14);
    }

    public void infixOperator26(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator26(node);
        ((CodeDescriptor)node).setCode(26);
    }

    public void infixOperator16(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator16(node);
        ((CodeDescriptor)node).setCode(16);
    }

    public void infixOperator19(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator19(node);
        ((CodeDescriptor)node).setCode(19);
    }

    public void infixOperator11(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator11(node);
        ((CodeDescriptor)node).setCode(11);
    }

    public void infixOperator20(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator20(node);
        ((CodeDescriptor)node).setCode(20);
    }

    public void infixOperator12(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator12(node);
        ((CodeDescriptor)node).setCode(12);
    }

    public void infixOperator17(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator17(node);
        ((CodeDescriptor)node).setCode(17);
    }

    public void infixOperator7(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator7(node);
        ((CodeDescriptor)node).setCode(7);
    }

    public void infixOperator8(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator8(node);
        ((CodeDescriptor)node).setCode(8);
    }

    public void infixOperator28(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator28(node);
        ((CodeDescriptor)node).setCode(28);
    }

    public void infixOperator30(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator30(node);
        ((CodeDescriptor)node).setCode(30);
    }

    public void infixOperator21(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator21(node);
        ((CodeDescriptor)node).setCode(21);
    }

    public void infixOperator13(Operator node) throws com.vallaren.parser.ParseFailure {
        super.infixOperator13(node);
        ((CodeDescriptor)node).setCode(13);
    }

    /**
     * Checks a declaration header. It resolves each listed definition and the optional context1
     * name, reports modifier conflicts, and lists the target's unhidden methods.
     */
    public void innerClassDeclaration(MemberDeclaration node, Modifier[] conflicts, Sequence3 blocks, Sequence2 context1, Sequence2[] definitions, TypeBody classs) throws com.vallaren.parser.ParseFailure {
        super.innerClassDeclaration(node, conflicts, blocks, context1, definitions, classs);
        FrameState invoke = (FrameState) node;
        StringValue qn = (StringValue) blocks;
        QualifiedName context2 = (QualifiedName) context1;
        SlotBinding info = (SlotBinding) classs;
        boolean last = false;
        boolean first = false;
        // 0 while no kind modifier was seen, else the kind that was seen first
        int mode = 0;
        boolean complete = false;
        // Both arguments come from invoke's start token, end position first.
        com.vallaren.evaluator.ClassSymbol target = classLoader.getNode(invoke.getStart().getRow(),
                invoke.getStart().getColumn());
        info.setNode(target);
        info.setMeta(invoke.getScope());
        for (int i = 0; i < definitions.length; i++) {
            com.vallaren.evaluator.ClassSymbol symbol = null;
            try {
                symbol = (com.vallaren.evaluator.ClassSymbol) invoke.getScope().
                        resolveType(target, ((QualifiedName) definitions[i]).getParts(), 0);
                // A final symbol is reported by writeCaption and a lookup failure by writeChunk.
                // Either way the loop goes on with the next entry.
                if (symbol.isFinal())
                    reporter.writeCode(((QualifiedName) definitions[i]).getStart(),
                            ((QualifiedName) definitions[i]).getEnd(),((QualifiedName) definitions[i]).joinParts());
            } catch (SymbolNotFoundException e) {
                reporter.writeChunk(((QualifiedName) definitions[i]).getStart(),
                        ((QualifiedName) definitions[i]).getEnd(),((QualifiedName) definitions[i]).joinParts());
            }
        }
        if (context2 != null) {
            com.vallaren.evaluator.ClassSymbol symbol = null;
            try {
                symbol = (com.vallaren.evaluator.ClassSymbol) invoke.getScope().
                        resolveType(target, context2.getParts(), 0);
                // Abstract is checked before interface, so a symbol that is both gets only
                // writeStrong.
                if (symbol.isOpen())
                    reporter.writeStrong(context2.getStart(),
                            context2.getEnd(), context2.joinParts());
                else if (symbol.isAnonymous())
                    reporter.writeUnderline(context2.getStart(),
                            context2.getEnd(), context2.joinParts());
            } catch (SymbolNotFoundException e) {
                reporter.writeChunk(context2.getStart(),
                        context2.getEnd(), context2.joinParts());
            }
        }
        // Codes 0 and 1 exclude each other. A repeat of the same code goes to writeTip, and a
        // first occurrence after the other code goes to writeNote.
        for (int i = 0; i < conflicts.length; i++) {
            switch (((KindLabel) conflicts[i]).getKind()) {
                case 0:
                    if (complete)
                        reporter.writeTip(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(),((KindLabel) conflicts[i]).getLabel());
                    else if(first)
                        reporter.writeNote(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(), ((KindLabel)conflicts[i]).getLabel());
                    complete = true;
                    break;
                case 1:
                    if (first)
                        reporter.writeTip(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(),((KindLabel) conflicts[i]).getLabel());
                    else if (complete)
                        reporter.writeNote(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(), ((KindLabel)conflicts[i]).getLabel());
                    first = true;
                    break;
                // Codes 3, 4 and 5 share mode, which keeps the first of them. For example, 3, 5, 3
                // sets mode 2, reports the 5 by writeError and the second 3 by writeTip.
                case 3:
                    if (mode == 2)
                        reporter.writeTip(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(),((KindLabel) conflicts[i]).getLabel());
                    else if (mode != 0)
                        reporter.writeError(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(), ((KindLabel)conflicts[i]).getLabel());
                    else mode = 2;
                    break;
                case 4:
                    if (mode == 3)
                        reporter.writeTip(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(),((KindLabel) conflicts[i]).getLabel());
                    else if (mode != 0)
                        reporter.writeError(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(), ((KindLabel)conflicts[i]).getLabel());
                    else mode = 3;
                    break;
                case 5:
                    if (mode == 1)
                        reporter.writeTip(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(),((KindLabel) conflicts[i]).getLabel());
                    else if (mode != 0)
                        reporter.writeError(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(), ((KindLabel)conflicts[i]).getLabel());
                    else mode = 1;
                    break;
                // Only the first code 6 can reach writeOpen, and only when invoke's type is not
                // implicit; later ones go to writeTip.
                case 6:
                    if (last)
                        reporter.writeTip(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd(),((KindLabel) conflicts[i]).getLabel());
                    else if (!invoke.getType().isImplicit())
                        reporter.writeOpen(((KindLabel) conflicts[i]).getStart(),
                                ((KindLabel) conflicts[i]).getEnd());
                    last = true;
                    break;
                // Code 10 is accepted without a report; every code not listed goes to writeField.
                case 10:
                    break;
                default:
                    reporter.writeField(((KindLabel) conflicts[i]).getStart(),
                            ((KindLabel) conflicts[i]).getEnd(), ((KindLabel)conflicts[i]).getLabel());
                    break;
            }
        }
        if (target.hasCircularSuperclass())
            reporter.writeSubtitle(qn.getStart(), qn.getEnd());
        // complete only holds its final value after the modifier loop, so this listing must stay
        // below it. It runs only when no code 0 modifier appeared.
        MethodSignature[] signatures = target.getUnimplementedMethods();
        if (!complete && signatures.length != 0) {
            String[] rows = new String[signatures.length];
            String[][] type = new String[signatures.length][];
            String[] returnType = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                returnType[i] = signatures[i].getCloneableClass().getSignature();
                rows[i] = signatures[i].getName();
                type[i] = new String[signatures[i].getParameterCount()];
                for (int j = 0; j < signatures[i].getParameterCount(); j++) {
                    try {
                        type[i][j] = signatures[i].getParameterType(j).getSignature();
                    } catch (SymbolNotFoundException e) {
                        // An unresolved parameter type still fills its slot, so each row keeps one
                        // entry per parameter.
                        type[i][j] = "";
                    }
                }
            }
            reporter.writeGridRows(qn.getStart(),qn.getEnd(),returnType,rows,type);
        }
    }

    public void innerClassDeclarationEnd(MemberDeclaration node, TypeBody classs) throws com.vallaren.parser.ParseFailure {
        super.innerClassDeclarationEnd(node,classs);
    }

    /**
     * At most one listener call is made. A ClassSymbol type wins over an array type, which wins
     * over a ClassSymbol class ref; anything else makes no call.
     */
    public void beginSelector(Operator node, Expression context7) throws com.vallaren.parser.ParseFailure {
        super.beginSelector(node, context7);
        FlowContext field= (FlowContext) context7;
        if(field.getTypeInfo()!=null && field.getTypeInfo() instanceof com.vallaren.evaluator.ClassSymbol) {
            context2.exit(node.getStart(),
                    field.getHandlerInfo().getCloneableClass(),
                    (com.vallaren.evaluator.ClassSymbol) field.getTypeInfo());
        } else if(field.getTypeInfo()!=null && field.getTypeInfo() instanceof com.vallaren.evaluator.ArrayType) {
            context2.enter(node.getStart(),
                    field.getHandlerInfo().getCloneableClass(),
                    (com.vallaren.evaluator.ArrayType)field.getTypeInfo());
        }
        else if(field.getSource()!=null && field.getSource() instanceof com.vallaren.evaluator.ClassSymbol) {
            context2.enter(node.getStart(),
                    field.getHandlerInfo().getCloneableClass(),
                    (com.vallaren.evaluator.ClassSymbol) field.getSource());
        }
    }

    public void instanceCreation(Expression node, Expression context9, Sequence2 context1) throws com.vallaren.parser.ParseFailure {
        super.instanceCreation(node, context9, context1);
        FlowContext cx = (FlowContext) node;
        FlowContext var = (FlowContext) context9;
        // Only these five are carried over from var; type info and the after and before sets are
        // not touched.
        cx.setHandlerInfo(var.getHandlerInfo());
        cx.setDetails(var.getDetails());
        cx.setScope(var.getScope());
        cx.setKilled(var.getKilled());
        cx.setHandlers(var.getHandlers());
    }

    public void allocation(Expression node, Expression context8, Sequence2 context2, SourcePosition query1, Expression[] query2) throws com.vallaren.parser.ParseFailure {
        super.allocation(node, context8, context2, query1, query2);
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
                    resolveType(cx.getHandlerInfo().getCloneableClass(), call.getParts(), 0);
        } catch (SymbolNotFoundException e) {
            reporter.writeChunk(call.getStart(),
                   call.getEnd(), call.joinParts());
        }
        if (target != null) {
            SourcePosition[] offsets;
            SourcePosition[] last;
            // With no arguments, getRange still gets one range, from query1's source token to the
            // call's end.
            if(query2.length!=0) {
                offsets = new SourcePosition[query2.length];
                last = new SourcePosition[query2.length];
                for(int i = 0; i< query2.length; i++) {
                    offsets[i] = query2[i].getStart();
                    last[i] = query2[i].getEnd();
                }
            }
            else{
                offsets = new SourcePosition[] {
                     query1
                };
                last = new SourcePosition[] {
                        cx.getEnd(),
                };
            }
            context4.enter(call.getEnd(),
                    offsets, last,
                    target, cx.getHandlerInfo().getCloneableClass());
        }
        if (target != null && isImplicit) {
            if(target.isStrict()) {
                reporter.writeCode(call.getStart(), call.getEnd(),
                        call.joinParts());
                // Abstract and typeless targets end the visit here, so the result gets no type.
                return;
            }
            else if(target.isOpen()) {
                reporter.writeLine(call.getStart(), call.getEnd(),
                        call.joinParts());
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
                                target.getEnclosingClass().checkEnclosingAccess(cx.getHandlerInfo());
                            } catch (InaccessibleInstanceException e) {
                                reporter.writeLabel(cx.getStart(),
                                        cx.getEnd(), target.getEnclosingClass().getSignature());
                                matches = false;
                            } catch (EnclosingAccessException e) {
                                reporter.writeMark(cx.getStart(),
                                        cx.getEnd(), target.getEnclosingClass().getSignature());
                                matches = false;
                            }
                        }
                    } else if (query.getTypeInfo() != null) {
                        if (target.isImplicit() || target.isDeclared()) {
                            reporter.writeStatus(query.getStart(), query.getEnd());
                            matches = false;
                        } else {
                            // This is a reference comparison of the two type objects.
                            if (query.getTypeInfo() != target.getEnclosingClass()) {
                                reporter.writeLabel(cx.getStart(),
                                        cx.getEnd(), target.getEnclosingClass().getSignature());
                                matches = false;
                            }
                        }
                    } else if (query.getSource() != null) {
                        // A qualifier with only a class ref never passes; it is reported either
                        // way.
                        if (target.isImplicit() || target.isDeclared()) {
                            reporter.writeStatus(query.getStart(), query.getEnd());
                            matches = false;
                        } else {
                            reporter.writeLabel(cx.getStart(),
                                    cx.getEnd(), target.getEnclosingClass().getSignature());
                            matches = false;
                        }
                    }
                } catch (SymbolNotFoundException e) {
                }
                // A LookupFailure in the checks above leaves matches as it was, so matching still
                // runs.
                if (matches) {
                    try {
                        com.vallaren.evaluator.ConstructorSignature signature =
                                target.resolveConstructor(cx.getHandlerInfo().getCloneableClass(), declaredTypes);
                        // The type is set before the parameters are walked. A DuplicateFailure
                        // leaves the handlers unchanged for that parameter and moves on to the
                        // next.
                        cx.setTypeInfo((com.vallaren.evaluator.Type) target);
                        for (int i = 0; i < signature.getValueCount(); i++) {
                            try {
                                cx.setHandlers(
                                    cx.getHandlers().addHandler(cx.getStart(),
                                            cx.getEnd(), signature.getArgument(i)));
                            } catch (TypeUnavailableException e) {
                            }
                        }
                    } catch (NoMatchingConstructorException e) {
                        String[] blocks = new String[declaredTypes.length];
                        for (int i = 0; i < declaredTypes.length; i++) {
                            // No entry is null here, since this code only runs when isImplicit
                            // held.
                            blocks[i] = declaredTypes[i].getSignature();
                        }
                        reporter.writeJoined(cx.getStart(), cx.getEnd(),
                                target.getSignature(), blocks);
                    }
                    catch(AmbiguousConstructorException e) {
                       reporter.writeHeader(cx.getStart(),cx.getEnd());
                    }
                }
            }
        }

    public void instanceCreationWithBody(Expression first, Expression second, Sequence2 sequence, SourcePosition position, Expression[] args, TypeBody env) throws ParseFailure {
        super.instanceCreationWithBody(first, second, sequence, position, args, env);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        QualifiedName name = (QualifiedName) sequence;
        SlotBinding binding = (SlotBinding) env;
        ctx.setStrict(true);
        ClassSymbol symbol = classLoader.getNode(ctx.getStart().getRow(), ctx.getStart().getColumn());
        binding.setNode(symbol);
        ctx.setTypeInfo((Type) symbol);
        binding.setMeta(ctx.getScope().copyWithoutLocals());
        MethodSignature[] methods = symbol.getUnimplementedMethods();
        if (methods.length != 0) {
            String[] names = new String[methods.length];
            String[][] paramNames = new String[methods.length][];
            String[] ownerNames = new String[methods.length];
            for (int i = 0; i < methods.length; i++) {
                ownerNames[i] = methods[i].getCloneableClass().getName();
                names[i] = methods[i].getName();
                paramNames[i] = new String[methods[i].getParameterCount()];
                int j = 0;
                try {
                    for (; j < methods[i].getParameterCount(); j++) {
                        paramNames[i][j] = methods[i].getParameterType(j).getName();
                    }
                } catch (SymbolNotFoundException e) {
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
        ClassSymbol aType = null;
        try {
            aType = (ClassSymbol) ctx.getScope().resolveType(ctx.getHandlerInfo().getCloneableClass(), name.getParts(), 0);
            if (aType.isAnonymous()) {
                this.reporter.writeUnderline(name.getStart(), name.getEnd(), name.joinParts());
            }
        } catch (SymbolNotFoundException e2) {
            this.reporter.writeChunk(name.getStart(), name.getEnd(), name.joinParts());
        }
        if (aType != null) {
            SourcePosition[] argPositions;
            SourcePosition[] argEnds;
            if (args.length != 0) {
                argPositions = new SourcePosition[args.length];
                argEnds = new SourcePosition[args.length];
                for (int k2 = 0; k2 < args.length; k2++) {
                    argPositions[k2] = args[k2].getStart().next();
                    argEnds[k2] = args[k2].getEnd();
                }
            } else {
                argPositions = new SourcePosition[]{position.next()};
                argEnds = new SourcePosition[]{ctx.getEnd()};
            }
            context4.enter(name.getEnd(), argPositions, argEnds, aType, ctx.getHandlerInfo().getCloneableClass());
        }
        if (allTyped && aType != null) {
            boolean proceed = true;
            try {
                if (calleeCtx == null) {
                    if (!aType.isImplicit() && !aType.isDeclared()) {
                        try {
                            aType.getEnclosingClass().checkEnclosingAccess(ctx.getHandlerInfo());
                        } catch (InaccessibleInstanceException e3) {
                            this.reporter.writeAlert(ctx.getStart(), ctx.getEnd(), aType.getEnclosingClass().getName());
                            proceed = false;
                        } catch (EnclosingAccessException e4) {
                            this.reporter.writeWarning(ctx.getStart(), ctx.getEnd(), aType.getEnclosingClass().getName());
                            proceed = false;
                        }
                    }
                } else if (calleeCtx.getTypeInfo() != null) {
                    if (aType.isImplicit() || aType.isDeclared()) {
                        this.reporter.writeStatus(calleeCtx.getStart(), calleeCtx.getEnd());
                        proceed = false;
                    } else if (calleeCtx.getTypeInfo() != aType.getEnclosingClass()) {
                        this.reporter.writeAlert(ctx.getStart(), ctx.getEnd(), aType.getEnclosingClass().getName());
                        proceed = false;
                    }
                } else if (calleeCtx.getSource() != null) {
                    if (aType.isImplicit() || aType.isDeclared()) {
                        this.reporter.writeStatus(calleeCtx.getStart(), calleeCtx.getEnd());
                        proceed = false;
                    } else {
                        this.reporter.writeAlert(ctx.getStart(), ctx.getEnd(), aType.getEnclosingClass().getName());
                        proceed = false;
                    }
                }
            } catch (SymbolNotFoundException e5) {
            }
            if (proceed) {
                if (!aType.isOpen()) {
                    try {
                        ConstructorSignature ctor = aType.resolveConstructor(ctx.getHandlerInfo().getCloneableClass(), argTypes);
                        for (int m = 0; m < ctor.getValueCount(); m++) {
                            try {
                                ctx.setHandlers(ctx.getHandlers().addHandler(ctx.getStart(), ctx.getEnd(), ctor.getArgument(m)));
                            } catch (TypeUnavailableException e6) {
                            }
                        }
                    } catch (NoMatchingConstructorException e7) {
                        String[] names = new String[argTypes.length];
                        for (int m = 0; m < argTypes.length; m++) {
                            names[m] = argTypes[m].getName();
                        }
                        this.reporter.writeJoined(ctx.getStart(), ctx.getEnd(), aType.getName(), names);
                    } catch (AmbiguousConstructorException e8) {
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

    public void endAnonymousAllocation(Expression first, Expression second, Sequence2 sequence, Expression[] args, TypeBody env) throws ParseFailure {
        super.endAnonymousAllocation(first, second, sequence, args, env);
    }

    public void instanceFieldAccess(Expression first, Expression second, Sequence3 sequence) throws ParseFailure {
        super.instanceFieldAccess(first, second, sequence);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        StringValue frame = (StringValue) sequence;
        ctx.setHandlerInfo(calleeCtx.getHandlerInfo());
        ctx.setDetails(calleeCtx.getDetails());
        ctx.setBoth(calleeCtx.getCommon());
        ctx.setHandlers(calleeCtx.getHandlers());
        ctx.setScope(calleeCtx.getScope());
        ctx.setSynthetic(true);
        if (calleeCtx.getSource() != null) {
            try {
                if (calleeCtx.getSource() instanceof ClassSymbol) {
                    FieldSignature field = ((ClassSymbol) calleeCtx.getSource()).resolveField(ctx.getHandlerInfo().getCloneableClass(), frame.getValue());
                    ctx.setMethod(field.getExceptionTypes());
                    ctx.setLeaf(field.isSynthetic());
                    ctx.setTerminal(field.isVarargs());
                    ctx.setTypeInfo(field.getType());
                    if (!field.isAvailable()) {
                        this.reporter.writeHint(frame.getStart(), frame.getEnd(), field.getCloneableClass().getName());
                        return;
                    }
                    return;
                }
                throw new FieldNotFoundException();
            } catch (FieldNotFoundException e) {
                this.reporter.writeCombined(frame.getStart(), frame.getEnd(), calleeCtx.getSource().getName(), frame.getValue());
            } catch (SymbolNotFoundException e2) {
                this.reporter.writeRight(frame.getStart(), frame.getEnd(), calleeCtx.getSource().getName(), frame.getValue());
            } catch (AmbiguousFieldException e3) {
                this.reporter.writeFooter(frame.getStart(), frame.getEnd());
            }
        } else if (calleeCtx.getTypeInfo() != null) {
            try {
                switch (calleeCtx.getTypeInfo().getKind()) {
                    case 11:
                        try {
                            if (frame.getValue().equals(decodeLabel(""))) {
                                ctx.setTypeInfo(this.symbols.getIntType());
                                ctx.setLeaf(true);
                                return;
                            }
                            FieldSignature field2 = this.symbols.getObjectClass().resolveField(ctx.getHandlerInfo().getCloneableClass(), frame.getValue());
                            ctx.setMethod(field2.getExceptionTypes());
                            ctx.setLeaf(field2.isSynthetic());
                            ctx.setTypeInfo(field2.getType());
                            ctx.setTerminal(field2.isVarargs());
                            return;
                        } catch (SymbolNotFoundException e4) {
                            this.reporter.writeRight(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getValue());
                            return;
                        }
                    case 12:
                        try {
                            FieldSignature field3 = ((ClassSymbol) calleeCtx.getTypeInfo()).resolveField(ctx.getHandlerInfo().getCloneableClass(), frame.getValue());
                            ctx.setMethod(field3.getExceptionTypes());
                            ctx.setLeaf(field3.isSynthetic());
                            ctx.setTypeInfo(field3.getType());
                            ctx.setTerminal(field3.isVarargs());
                            return;
                        } catch (SymbolNotFoundException e5) {
                            this.reporter.writeRight(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getValue());
                            return;
                        }
                    default:
                        throw new MemberNotFoundException();
                }
            } catch (FieldNotFoundException e6) {
                this.reporter.writeRight(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getValue());
            } catch (MemberNotFoundException e7) {
                this.reporter.writeConcat(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getValue());
            } catch (AmbiguousFieldException e8) {
                this.reporter.writeFooter(frame.getStart(), frame.getEnd());
            }
        }
    }

    public void instanceInitializer(MemberDeclaration first, Statement second) throws ParseFailure {
        super.instanceInitializer(first, second);
        FrameState body = (FrameState) first;
        Environment env = (Environment) second;
        if (body.getType() == null) {
            body.setType(this.classLoader.getNode(body.getStart().getRow(), body.getStart().getColumn()));
        }
        env.setMember(this.classLoader.getEntry(body.getStart().getRow(), body.getStart().getColumn()));
        env.setFrame(body.getScope());
    }

    public void instanceInitializerEnd(MemberDeclaration first, Statement second) throws ParseFailure {
        super.instanceInitializerEnd(first, second);
        FrameState body = (FrameState) first;
        Environment env = (Environment) second;
        Enumeration enumeration = env.getTypeInfo().getEntries();
        while (enumeration.hasMoreElements()) {
            ExceptionEntry entry = (ExceptionEntry) enumeration.nextElement();
            this.reporter.writeWarningText(entry.getStart(), entry.getEnd(), entry.getType().getName());
        }
        if (body.getType().isOpen()) {
            this.reporter.writeVerbose(body.getStart(), body.getEnd());
        }
        if (!env.isEnabled()) {
            this.reporter.writeEmpty(body.getEnd());
        }
    }

    public void instanceMethodName(Expression first, Expression second, Sequence3 sequence) throws ParseFailure {
        super.instanceMethodName(first, second, sequence);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        StringValue frame = (StringValue) sequence;
        ctx.setHandlerInfo(calleeCtx.getHandlerInfo());
        ctx.setDetails(calleeCtx.getDetails());
        ctx.setScope(calleeCtx.getScope());
        ctx.setKilled(calleeCtx.getCommon());
        ctx.setHandlers(calleeCtx.getHandlers());
    }

    public void methodCall(Expression first, Expression second, Sequence3 sequence, SourcePosition position, Expression[] args) throws ParseFailure {
        super.methodCall(first, second, sequence, position, args);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        StringValue frame = (StringValue) sequence;
        ctx.setStrict(true);
        MethodSignature[] found = null;
        boolean isMethod = false;
        if (calleeCtx.getSource() == null || !(calleeCtx.getSource() instanceof ClassSymbol)) {
            if (calleeCtx.getTypeInfo() != null) {
                if (calleeCtx.getTypeInfo().getKind() == 12) {
                    found = ((ClassSymbol) calleeCtx.getTypeInfo()).collectMethods(ctx.getHandlerInfo().getCloneableClass(), frame.getValue());
                    if (!(found == null || found.length == 0)) {
                        SourcePosition[] argPositions;
                        SourcePosition[] argEnds;
                        if (args.length != 0) {
                            argPositions = new SourcePosition[args.length];
                            argEnds = new SourcePosition[args.length];
                            for (int k2 = 0; k2 < args.length; k2++) {
                                argPositions[k2] = args[k2].getStart().next();
                                argEnds[k2] = args[k2].getEnd();
                            }
                        } else {
                            argPositions = new SourcePosition[]{position.next()};
                            argEnds = new SourcePosition[]{ctx.getEnd()};
                        }
                        context4.enter(frame.getEnd(), argPositions, argEnds, (ClassSymbol) calleeCtx.getTypeInfo(), ctx.getHandlerInfo().getCloneableClass(), frame.getValue());
                    }
                } else if (calleeCtx.getTypeInfo().getKind() == 11) {
                    found = this.symbols.getObjectClass().collectMethods(ctx.getHandlerInfo().getCloneableClass(), frame.getValue());
                    if (!(found == null || found.length == 0)) {
                        SourcePosition[] argPositions;
                        SourcePosition[] argEnds;
                        if (args.length != 0) {
                            argPositions = new SourcePosition[args.length];
                            argEnds = new SourcePosition[args.length];
                            for (int k2 = 0; k2 < args.length; k2++) {
                                argPositions[k2] = args[k2].getStart().next();
                                argEnds[k2] = args[k2].getEnd();
                            }
                        } else {
                            argPositions = new SourcePosition[]{position.next()};
                            argEnds = new SourcePosition[]{ctx.getEnd()};
                        }
                        context4.enter(frame.getEnd(), argPositions, argEnds, this.symbols.getObjectClass(), ctx.getHandlerInfo().getCloneableClass(), frame.getValue());
                    }
                }
                if (found == null || found.length == 0) {
                    this.reporter.writeMerged(frame.getStart(), frame.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getValue());
                }
            }
        } else {
            isMethod = true;
            found = ((ClassSymbol) calleeCtx.getSource()).collectMethods(ctx.getHandlerInfo().getCloneableClass(), frame.getValue());
            if (found == null || found.length == 0) {
                this.reporter.writeMerged(frame.getStart(), frame.getEnd(), calleeCtx.getSource().getName(), frame.getValue());
            }
            if (!(found == null || found.length == 0)) {
                SourcePosition[] argPositions;
                SourcePosition[] argEnds;
                if (args.length != 0) {
                    argPositions = new SourcePosition[args.length];
                    argEnds = new SourcePosition[args.length];
                    for (int k = 0; k < args.length; k++) {
                        argPositions[k] = args[k].getStart().next();
                        argEnds[k] = args[k].getEnd();
                    }
                } else {
                    argPositions = new SourcePosition[]{position.next()};
                    argEnds = new SourcePosition[]{ctx.getEnd()};
                }
                context4.enter(frame.getEnd(), argPositions, argEnds, (ClassSymbol) calleeCtx.getSource(), ctx.getHandlerInfo().getCloneableClass(), frame.getValue());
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
            MethodSignature[] res = this.symbols.findMatchingMethods(found, argTypes);
            if (res.length == 1) {
                try {
                    ctx.setTypeInfo(res[0].getReturnType());
                    if (calleeCtx.getTypeInfo() == null || calleeCtx.getTypeInfo().getKind() != 11 || !frame.getValue().equals(decodeLabel(""))) {
                        for (int k4 = 0; k4 < res[0].getValueCount(); k4++) {
                            try {
                                ctx.setHandlers(ctx.getHandlers().addHandler(frame.getStart(), ctx.getEnd(), res[0].getArgument(k4)));
                            } catch (TypeUnavailableException e) {
                            }
                        }
                    }
                    if (isMethod && !res[0].isAvailable()) {
                        this.reporter.writeHint(frame.getStart(), frame.getEnd(), res[0].getCloneableClass().getName());
                    }
                } catch (SymbolNotFoundException e2) {
                    String[] names = new String[argTypes.length];
                    for (int i = 0; i < argTypes.length; i++) {
                        names[i] = argTypes[i].getName();
                    }
                    this.reporter.writeJoinedMiddle(frame.getStart(), ctx.getEnd(), res[0].getCloneableClass().getName(), frame.getValue(), names);
                }
            } else if (res.length > 1) {
                String[][] paramNames = new String[res.length][];
                String[] ownerNames = new String[res.length];
                String[] methodNames = new String[res.length];
                for (int k5 = 0; k5 < res.length; k5++) {
                    ownerNames[k5] = res[k5].getCloneableClass().getName();
                    methodNames[k5] = res[k5].getName();
                    paramNames[k5] = new String[res[k5].getParameterCount()];
                    int j = 0;
                    try {
                        for (; j < res[k5].getParameterCount(); j++) {
                            paramNames[k5][j] = res[k5].getParameterType(j).getName();
                        }
                    } catch (SymbolNotFoundException e3) {
                    }
                }
                this.reporter.writeGridBody(frame.getStart(), ctx.getEnd(), ownerNames, methodNames, paramNames);
            } else if (res.length == 0 && found.length > 0) {
                String[] names = new String[argTypes.length];
                for (int i = 0; i < argTypes.length; i++) {
                    names[i] = argTypes[i].getName();
                }
                if (calleeCtx.getSource() != null) {
                    this.reporter.writeJoinedTail(frame.getStart(), ctx.getEnd(), calleeCtx.getSource().getName(), frame.getValue(), names);
                } else if (calleeCtx.getTypeInfo() != null) {
                    this.reporter.writeJoinedTail(frame.getStart(), ctx.getEnd(), calleeCtx.getTypeInfo().getName(), frame.getValue(), names);
                }
            }
        }
    }

    public void instanceOf(Expression first, Expression second, Sequence2 sequence, int index) throws ParseFailure {
        super.instanceOf(first, second, sequence, index);
        FlowContext ctx = (FlowContext) first;
        FlowContext calleeCtx = (FlowContext) second;
        QualifiedName name = (QualifiedName) sequence;
        ctx.setHandlerInfo(calleeCtx.getHandlerInfo());
        ctx.setDetails(calleeCtx.getDetails());
        ctx.setBoth(calleeCtx.getCommon());
        ctx.setScope(calleeCtx.getScope());
        ctx.setHandlers(calleeCtx.getHandlers());
        Type aType = null;
        if (calleeCtx.getTypeInfo() != null) {
            try {
                aType = ctx.getScope().resolveType(ctx.getHandlerInfo().getCloneableClass(), name.getParts(), index);
            } catch (SymbolNotFoundException e) {
                this.reporter.writeChunk(name.getStart(), name.getEnd(), name.joinParts());
            }
        }
        if (calleeCtx.getTypeInfo() != null && aType != null) {
            try {
                ctx.setTypeInfo(calleeCtx.getTypeInfo().emitCompare(aType).getResultType());
            } catch (InvalidEvaluatorResolution e2) {
                this.reporter.writePairLabel(ctx.getStart(), ctx.getEnd(), calleeCtx.getTypeInfo().getName(), aType.getName());
            }
        }
    }

    public void interfaceDeclaration(TypeDeclaration first, Modifier[] nodes, Sequence3 sequence, Sequence2[] sequences, TypeBody env) throws ParseFailure {
        super.interfaceDeclaration(first, nodes, sequence, sequences, env);
        TemplateNode span = (TemplateNode) first;
        StringValue frame = (StringValue) sequence;
        SlotBinding binding = (SlotBinding) env;
        ClassSymbol owner = this.classLoader.getNode(span.getStart().getRow(), span.getStart().getColumn());
        if (owner == null) {
            this.reporter.writeLabel(frame.getStart(), frame.getEnd(), frame.getValue());
            throw new SourceParseException();
        }
        binding.setNode(owner);
        for (int k2 = 0; k2 < sequences.length; k2++) {
            ClassSymbol aType = null;
            try {
                aType = (ClassSymbol) this.symbols.resolveType(owner, ((QualifiedName) sequences[k2]).getParts(), 0);
                if (aType.isFinal()) {
                    this.reporter.writeItalic(((QualifiedName) sequences[k2]).getStart(), ((QualifiedName) sequences[k2]).getEnd(), ((QualifiedName) sequences[k2]).joinParts());
                }
            } catch (SymbolNotFoundException e) {
                this.reporter.writeChunk(((QualifiedName) sequences[k2]).getStart(), ((QualifiedName) sequences[k2]).getEnd(), ((QualifiedName) sequences[k2]).joinParts());
            }
        }
        boolean first20 = false;
        int first5 = 0;
        for (int s = 0; s < nodes.length; s++) {
            switch (((KindLabel) nodes[s]).getKind()) {
                case 0:
                    if (first20) {
                        this.reporter.writeTip(((KindLabel) nodes[s]).getStart(), ((KindLabel) nodes[s]).getEnd(), ((KindLabel) nodes[s]).getLabel());
                    }
                    first20 = true;
                    break;
                case 5:
                    if (first5 == 1) {
                        this.reporter.writeTip(((KindLabel) nodes[s]).getStart(), ((KindLabel) nodes[s]).getEnd(), ((KindLabel) nodes[s]).getLabel());
                        break;
                    }
                    if (first5 != 0) {
                        this.reporter.writeError(((KindLabel) nodes[s]).getStart(), ((KindLabel) nodes[s]).getEnd(), ((KindLabel) nodes[s]).getLabel());
                        break;
                    }
                    if (!frame.getValue().equals(this.descriptors[0][this.descriptors[0].length - 1])) {
                        this.reporter.writeSubheading(((KindLabel) nodes[s]).getStart(), ((KindLabel) nodes[s]).getEnd(), this.descriptors[0][this.descriptors[0].length - 1]);
                        break;
                    }
                    first5 = 1;
                    break;
                case 10:
                    break;
                default:
                    this.reporter.writeField(((KindLabel) nodes[s]).getStart(), ((KindLabel) nodes[s]).getEnd(), ((KindLabel) nodes[s]).getLabel());
                    break;
            }
        }
        if (owner.hasCircularSuperclass()) {
            this.reporter.writeSubtitle(frame.getStart(), frame.getEnd());
        }
    }

    @Override
    public void interfaceDeclarationEnd(TypeDeclaration container, TypeBody registry) throws ParseFailure {
        super.interfaceDeclarationEnd(container,registry);
    }

	/**
	 * The node is reset to its killed value before parsing. If parsing fails, the node keeps that
	 * value, gets no int type, and the raw text is reported at the node's span.
	 */
	public void integerLiteral(Expression node, String value) throws ParseFailure {
		super.integerLiteral(node,value);
		FlowContext ctx=(FlowContext)node;
		ctx.setBoth(ctx.getKilled());
		try {
			ctx.setMethod(symbols.parseIntConstant(value));
			ctx.setTypeInfo(symbols.getIntType());
		}
		catch(MalformedLiteralException ex) {
			reporter.writeCell(ctx.getStart(),ctx.getEnd(),value);
		}
	}

	/**
	 * The target frame takes its parent from the source frame's owner. A name that already matches
	 * the source options is reported at the token's span; otherwise it is resolved against the
	 * target frame.
	 */
	public void labeledStatement(Statement node, Sequence3 other, Statement result) throws ParseFailure {
		super.labeledStatement(node,other,result);
		Environment ctx1=(Environment)node;
		Environment ctx2=(Environment)result;	
		StringValue tok=(StringValue)other;

		ctx2.setMember(ctx1.getSource());

		if(ctx1.getOptions().hasBinding(tok.getValue())) {
			ctx2.setFrame(ctx1.getOptions());
			reporter.writeAttribute(tok.getStart(),tok.getEnd(),tok.getValue());
		}
		else {
			ctx2.setFrame(ctx1.getOptions().extend(tok.getValue(),ctx2));
		}

		ctx2.setEnclosingContext(ctx1.getEnclosingContext());
		ctx2.setContinueTarget(ctx1.getContinueTarget());
		ctx2.setReachable(ctx1.isReachable());
		ctx2.setAssignedBefore(ctx1.getGlobals());
	}

	/**
	 * Copies state from result into node. Links are set once against node and then again against
	 * result, so the result links are the ones kept.
	 */
	public void endLabeledStatement(Statement node, Sequence3 other, Statement result) throws ParseFailure {
		super.endLabeledStatement(node,other,result);
		Environment ctx1=(Environment)node;
		Environment ctx2=(Environment)result;	
		StringValue tok=(StringValue)other;

		ctx1.setPending(ctx2.getDefinitions().excluding(ctx1));
		ctx1.setAliases(ctx2.getAliasSet().excluding(ctx1));
		// The frame stays enabled if result was enabled or still has pending entries.
		ctx1.setEnabled(ctx2.isEnabled() ||!ctx2.getDefinitions().isEmpty());
		ctx1.setExceptions(ctx2.getTypeInfo());
		ctx1.setState(ctx2.getLocals());

		ctx1.setPending(ctx2.getDefinitions().excluding(ctx2));
		ctx1.setAliases(ctx2.getAliasSet().excluding(ctx2));
		
		// A frame that is not visible is reported as a gap over its whole span.
		if(!ctx1.isReachable()) {
			reporter.writeGap(ctx1.getStart(),ctx1.getEnd());
		}
	}

	/**
	 * Resolves the class symbol for this declaration, then checks its thrown types, its base class
	 * and its annotations. Every getNode and getEntry call here passes the span end before the
	 * start.
	 */
	public void localClassDeclaration(Statement node, Modifier[] annotations, Sequence3 options, Sequence2 baseClassName, Sequence2[] exceptions, TypeBody target) throws ParseFailure {
		super.localClassDeclaration(node,annotations,options,baseClassName,exceptions,target);
		Environment ctx1=(Environment)node;	
		StringValue tok1=(StringValue)options;
		QualifiedName chain2=(QualifiedName)baseClassName;	
		SlotBinding ctx5=(SlotBinding)target;
		ClassSymbol cls;
		int metaPhase=0;
		int phase=0;
		ClassSymbol thrownClass;

		cls=classLoader.getNode(ctx1.getStart().getRow(),ctx1.getStart().getColumn());

		ctx5.setNode(cls);
		ctx1.setFrame(ctx1.getOptions().define(tok1.getValue(),cls));
		ctx5.setMeta(ctx1.getOptions().copyWithoutLocals());
		// Locals are reset to globals only after the options have been resolved against the class.
		ctx1.setState(ctx1.getGlobals());
		
		// Each thrown name is resolved with feature 0. A final class is reported, and a name that
		// fails to resolve is reported without stopping the loop.
		for(int i=0;i<exceptions.length;i++) {
			thrownClass=null;
			try {
				thrownClass=(ClassSymbol)ctx1.getOptions().resolveType(cls,((QualifiedName)exceptions[i]).getParts(),0);
				if(thrownClass.isFinal()) {
					reporter.writeCode(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).joinParts());
				}
			}
			catch(SymbolNotFoundException ex) {
				reporter.writeChunk(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).joinParts());
			}
		}

		// A null base name means none was written, so there is nothing to check.
		if(chain2!=null) {
			thrownClass=null;
			try {
				thrownClass=(ClassSymbol)ctx1.getOptions().resolveType(cls,chain2.getParts(),0);
				if(thrownClass.isOpen()) {
					reporter.writeStrong(chain2.getStart(),chain2.getEnd(),chain2.joinParts());
				}
				else if(thrownClass.isAnonymous()) {
					reporter.writeUnderline(chain2.getStart(),chain2.getEnd(),chain2.joinParts());
				}
			}
			catch(SymbolNotFoundException ex) {
				reporter.writeChunk(chain2.getStart(),chain2.getEnd(),chain2.joinParts());
			}
		}

		// Codes 0 and 1 may each appear once. A repeat gives a tip, and seeing one after the other
		// gives a note. For example [1,0] notes the 0, and [0,0] tips the second 0. Any other code
		// is reported as a field.
		for(int i=0;i<annotations.length;i++) {
			switch(((KindLabel)annotations[i]).getKind()) {
				case 0:
					if(phase!=0) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(metaPhase!=0) {
						reporter.writeNote(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					phase=1;
					break;
				case 1:
					if(metaPhase!=0) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(phase!=0) {
						reporter.writeNote(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					metaPhase=1;
					break;
				default:
					reporter.writeField(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					break;
			}
		}

		if(cls.hasCircularSuperclass()) {
			reporter.writeSubtitle(tok1.getStart(),tok1.getEnd());
		}

		MethodSignature methods[]=cls.getUnimplementedMethods();

		// The method grid is written only if no code-0 annotation was seen and the class has at
		// least one unhidden method.
		if(phase==0 && methods.length!=0) {
			String funcName[]=new String[methods.length];
			String funcGenerics[][]=new String[methods.length][];
			String funcReturnType[]=new String[methods.length];

			// These are parallel arrays, one row per method, and funcGenerics holds one entry per
			// parameter.
			for(int i=0;i<methods.length;i++) {
				funcReturnType[i]=methods[i].getCloneableClass().getDescriptorString();
				funcName[i]=methods[i].getName();
				funcGenerics[i]=new String[methods[i].getParameterCount()];
				for(int j=0;j<methods[i].getParameterCount();j++) try {
					funcGenerics[i][j]=methods[i].getParameterType(j).getDescriptorString();
				}
				catch(SymbolNotFoundException ex) {
					funcGenerics[i][j]="";
				}
			}

			reporter.writeGridRows(tok1.getStart(),tok1.getEnd(),funcReturnType,funcName,funcGenerics);
		}
    }

	public void localClassDeclarationEnd(Statement node, TypeBody target) throws ParseFailure {
		super.localClassDeclarationEnd(node,target);
	}

	/**
	 * Same flow as checkInvokeStatic, without a base class or method grid. Final thrown types go
	 * to writeInline, and only code 0 is tracked for repeats.
	 */
	public void localInterfaceDeclaration(Statement node, Modifier[] annotations, Sequence3 options, Sequence2[] exceptions, TypeBody target) throws ParseFailure {
		super.localInterfaceDeclaration(node,annotations,options,exceptions,target);
		Environment ctx1=(Environment)node;	
		StringValue tok1=(StringValue)options;
		SlotBinding ctx5=(SlotBinding)target;
		ClassSymbol cls1;
		int phase=0;

		cls1=classLoader.getNode(ctx1.getStart().getRow(),ctx1.getStart().getColumn());

		ctx5.setNode(cls1);
		ctx1.setFrame(ctx1.getOptions().define(tok1.getValue(),cls1));
		ctx5.setMeta(ctx1.getOptions().copyWithoutLocals());
		ctx1.setState(ctx1.getGlobals());

		for(int i=0;i<exceptions.length;i++) {
			try {
				if(((ClassSymbol)ctx1.getOptions().resolveType(cls1,((QualifiedName)exceptions[i]).getParts(),0)).isFinal()) {
					reporter.writeCode(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).joinParts());
				}
			}
			catch(SymbolNotFoundException ex) {
				reporter.writeChunk(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).joinParts());
			}
		}

		for(int i=0;i<annotations.length;i++) {
			switch(((KindLabel)annotations[i]).getKind()) {
				case 0:
					if(phase!=0) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					phase=1;
					break;
				default:
					reporter.writeField(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					break;
			}
		}

		if(cls1.hasCircularSuperclass()) {
			reporter.writeSubtitle(tok1.getStart(),tok1.getEnd());
		}
	}

	public void localInterfaceDeclarationEnd(Statement node, TypeBody target) throws ParseFailure {
		super.localInterfaceDeclarationEnd(node,target);
	}

	public void longLiteral(Expression node, String value) throws ParseFailure {
		super.longLiteral(node,value);
		FlowContext ctx=(FlowContext)node;
		ctx.setBoth(ctx.getKilled());
		try {
			ctx.setMethod(symbols.parseLongConstant(value));
			ctx.setTypeInfo(symbols.getLongType());
		}
		catch(MalformedLiteralException ex) {
			reporter.writeCell(ctx.getStart(),ctx.getEnd(),value);
		}
	}

	public void methodDeclaration(MemberDeclaration node, Modifier[] annotations, Sequence2 tk, int features, Sequence3 options, Modifier[][] argHints, Sequence2[] argNames, int[] argK, Sequence3[] argTypes, Sequence2[] exceptions) throws ParseFailure {
		super.methodDeclaration(node,annotations,tk,features,options,argHints,argNames,argK,argTypes,exceptions);
		FrameState ctx1=(FrameState)node;	
		Span tok1=(StringValue)options;
		QualifiedName chain2=(QualifiedName)tk;	
		int lastImplementsLevel=0;
		int lastArgKLevel2=0;
		int phase=0;
		int metaPhase=0;
		int metaPhase2=0;
		int lastCode7Level=0;
		int lastMissingArgLevel=0;
		ClassSymbol thrownClass;

		// The type is looked up only when absent, so a type set earlier is kept.
		if(ctx1.getType()==null) {
			ctx1.setType(classLoader.getNode(ctx1.getStart().getRow(),ctx1.getStart().getColumn()));
		}

		// Each of these four failure types gets its own report at the options span.
		try {
			ctx1.getType().checkMethod((MethodSignature)classLoader.getEntry(ctx1.getStart().getRow(),ctx1.getStart().getColumn()));
		}
		catch(DuplicateMethodException ex) {
			reporter.writeNumbered(tok1.getStart(),tok1.getEnd());
		}
		catch(ReturnTypeMismatchException ex) {
			reporter.writeTable(tok1.getStart(),tok1.getEnd());
		}
		catch(IncompatibleOverrideException ex) {
			reporter.writeImage(tok1.getStart(),tok1.getEnd());
		}
		catch(IncompatibleThrowsException ex) {
			reporter.writeLink(tok1.getStart(),tok1.getEnd());
		}

		for(int i=0;i<exceptions.length;i++) {
			thrownClass=null;
			try {
				thrownClass=(ClassSymbol)ctx1.getScope().resolveType(ctx1.getType(),((QualifiedName)exceptions[i]).getParts(),0);
				// A thrown type that does not contain the class from getNullPointerClass is
				// reported with its descriptor.
				if(!thrownClass.containsClass(symbols.getNullPointerClass())) {
					reporter.writeDetail(exceptions[i].getStart(),exceptions[i].getEnd(),thrownClass.getDescriptorString());
				}
			}
			catch(SymbolNotFoundException ex) {
				reporter.writeChunk(((QualifiedName)exceptions[i]).getStart(),((QualifiedName)exceptions[i]).getEnd(),((QualifiedName)exceptions[i]).joinParts());
			}
		}

		// argNames, argK and argHints are indexed together, so argHints needs one row per name. A
		// resolution failure is reported, and the hints are still checked.
		for(int i=0;i<argNames.length;i++) {
			try {
				ctx1.getScope().resolveType(ctx1.getType(),((QualifiedName)argNames[i]).getParts(),argK[i]);
			}
			catch(SymbolNotFoundException ex) {
				reporter.writeChunk(((QualifiedName)argNames[i]).getStart(),((QualifiedName)argNames[i]).getEnd(),((QualifiedName)argNames[i]).joinParts());
			}
			// Reset for each argument, so a repeated code-1 hint gives a tip only within the same
			// argument.
			metaPhase2=0;
			for(int j=0;j<argHints[i].length;j++) {
				if(((KindLabel)argHints[i][j]).getKind()==1) {
					if(metaPhase2!=0) {
						reporter.writeTip(((KindLabel)argHints[i][j]).getStart(),((KindLabel)argHints[i][j]).getEnd(),((KindLabel)argHints[i][j]).getLabel());
					}
					metaPhase2=1;
				}
				else {
					reporter.writeField(((KindLabel)argHints[i][j]).getStart(),((KindLabel)argHints[i][j]).getEnd(),((KindLabel)argHints[i][j]).getLabel());
				}
			}
		}

		// With no name, writeFlush is reported. A single-segment name equal to the decoded label
		// is never resolved and is reported only when features is nonzero.
		if(chain2==null) {
			reporter.writeFlush(tok1.getStart(),tok1.getEnd());
		}
		else if(chain2.getParts().length==1 && chain2.getParts()[0].equals(decodeLabel("z\u0019~*"))) {
			if(features!=0) {
				reporter.writeChunk(chain2.getStart(),chain2.getEnd(),chain2.joinParts());
			}
		}
		else {
			try {
				ctx1.getScope().resolveType(ctx1.getType(),chain2.getParts(),features);
			}
			catch(SymbolNotFoundException ex) {
				reporter.writeChunk(chain2.getStart(),chain2.getEnd(),chain2.joinParts());
			}
		}

		// Each code tracks its own earlier occurrence. lastMissingArgLevel records whichever of
		// codes 5, 3 or 4 came first, as 1, 2 or 3. It is set only when no earlier branch
		// reported. On a non-open type with no code 0 seen, [3,3] sets the level to 2 and then
		// tips the second 3. [3,4] sets 2 and then reports the 4 as an error. Code 10 is ignored.
		for(int i=0;i<annotations.length;i++) {
			switch(((KindLabel)annotations[i]).getKind()) {
				// A code 0 after codes 1, 2, 6, or a first code 3 that set the level, is reported
				// as a note.
				case 0:
					if(metaPhase!=0) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(phase!=0 || lastImplementsLevel!=0 || lastArgKLevel2!=0 || lastMissingArgLevel==2) {
						reporter.writeNote(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					metaPhase=1;
					break;
				case 1:
					if(phase!=0) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(metaPhase!=0) {
						reporter.writeNote(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					phase=1;
					break;
				case 2:
					if(lastArgKLevel2!=0) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(metaPhase!=0) {
						reporter.writeNote(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					lastArgKLevel2=1;
					break;
				case 3:
					if(lastMissingArgLevel==2) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(lastMissingArgLevel!=0) {
						reporter.writeError(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(metaPhase!=0) {
						reporter.writeNote(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else {
						lastMissingArgLevel=2;
					}
					break;
				case 4:
					if(lastMissingArgLevel==3) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(lastMissingArgLevel!=0) {
						reporter.writeError(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else {
						lastMissingArgLevel=3;
					}
					break;
				case 5:
					if(lastMissingArgLevel==1) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(lastMissingArgLevel!=0) {
						reporter.writeError(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else {
						lastMissingArgLevel=1;
					}
					break;
				case 6:
					if(lastImplementsLevel!=0) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(ctx1.getType().isImplicit()) {
						if(ctx1.getType().isOpen()) {
							reporter.writeField(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
						}
						else if(metaPhase!=0) {
							reporter.writeNote(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
						}
					}
					else {
						reporter.writeOpen(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd());
					}
					lastImplementsLevel=1;
					break;
				case 7:
					if(lastCode7Level!=0) {
						reporter.writeTip(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					else if(ctx1.getType().isOpen()) {
						reporter.writeField(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					}
					lastCode7Level=1;
					break;
				case 10:
					break;
				default:
					reporter.writeField(((KindLabel)annotations[i]).getStart(),((KindLabel)annotations[i]).getEnd(),((KindLabel)annotations[i]).getLabel());
					break;
			}
		}

		// writeReset is reported when neither code 0 nor code 2 appeared and the type is not open.
		if(metaPhase==0 && lastArgKLevel2==0 && !ctx1.getType().isOpen()) {
			reporter.writeReset(tok1.getStart(),tok1.getEnd());
		}
	}

  public void methodDeclarationBody(MemberDeclaration owner, Modifier[] modifiers, Sequence2 returnType, int returnDims, Sequence3 name, Modifier[][] parameterModifiers, Sequence2[] parameterTypes, int[] parameterDims, Sequence3[] parameterNames, Sequence2[] exceptions, Statement body)
                  throws ParseFailure {
    super.methodDeclarationBody(owner,modifiers,returnType,returnDims,name,parameterModifiers,parameterTypes,parameterDims,parameterNames,exceptions,body);
    FrameState frameScope=((FrameState)owner);
    StringValue scopeContext=((StringValue)name);
    QualifiedName scopeReference=((QualifiedName)returnType);
    Environment environment=((Environment)body);
    // The class symbol is looked up by the declaration's start line and column and then cached on
    // the frame, so later lookups by position must use the same start.
    if (frameScope.getType() == null) {
      frameScope.setType(classLoader.getNode(frameScope.getStart().getRow(),frameScope.getStart().getColumn()));
    }
    // A member without a return type that is named like its class is a constructor.
    boolean isConstructor=((scopeReference == null) && scopeContext.getValue().equals(frameScope.getType().getName()) && !frameScope.getType().isOpen());
    if (isConstructor) {
      try {
        frameScope.getType().checkConstructor(((ConstructorSignature)classLoader.getEntry(frameScope.getStart().getRow(),frameScope.getStart().getColumn())));
      }
      catch (DuplicateConstructorException e) {
        reporter.writeQuote(scopeContext.getStart(),scopeContext.getEnd());
      }
    }
    else {
      try {
        frameScope.getType().checkMethod(((MethodSignature)classLoader.getEntry(frameScope.getStart().getRow(),frameScope.getStart().getColumn())));
      }
      catch (DuplicateMethodException e) {
        reporter.writeNumbered(scopeContext.getStart(),scopeContext.getEnd());
      }
      catch (IncompatibleThrowsException e) {
        reporter.writeTable(scopeContext.getStart(),scopeContext.getEnd());
      }
      catch (ReturnTypeMismatchException e) {
        reporter.writeImage(scopeContext.getStart(),scopeContext.getEnd());
      }
      catch (IncompatibleOverrideException e) {
        reporter.writeLink(scopeContext.getStart(),scopeContext.getEnd());
      }
    }
    // The owner entry set here is what linkConstants later tests with instanceof MethodSignature to
    // check the return type.
    environment.setMember(classLoader.getEntry(frameScope.getStart().getRow(),frameScope.getStart().getColumn()));
    environment.setFrame(frameScope.getScope());
    // Resolve the parameters and declare them as local variables.
    for (int timeIndex=0; timeIndex < parameterTypes.length; timeIndex++) {
      // If the type cannot be resolved, the error is reported and the parameter is still declared,
      // with a null type.
      Type parameterType=null;
      try {
        parameterType=frameScope.getScope().resolveType(frameScope.getType(),((QualifiedName)parameterTypes[timeIndex]).getParts(),parameterDims[timeIndex]);
      }
      catch (SymbolNotFoundException e) {
        reporter.writeChunk(((QualifiedName)parameterTypes[timeIndex]).getStart(),((QualifiedName)parameterTypes[timeIndex]).getEnd(),((QualifiedName)parameterTypes[timeIndex]).joinParts());
      }
      // Only code 1 is accepted on a parameter, and only once: a repeat goes to writeTip, and any
      // other code goes to writeField.
      boolean parameterFinal=false;
      for (int labelIndex=0; labelIndex < parameterModifiers[timeIndex].length; labelIndex++) {
        if (((KindLabel)parameterModifiers[timeIndex][labelIndex]).getKind() == 1) {
          if (parameterFinal) {
            reporter.writeTip(((KindLabel)parameterModifiers[timeIndex][labelIndex]).getStart(),((KindLabel)parameterModifiers[timeIndex][labelIndex]).getEnd(),((KindLabel)parameterModifiers[timeIndex][labelIndex]).getLabel());
          }
          parameterFinal=true;
        }
        else {
          reporter.writeField(((KindLabel)parameterModifiers[timeIndex][labelIndex]).getStart(),((KindLabel)parameterModifiers[timeIndex][labelIndex]).getEnd(),((KindLabel)parameterModifiers[timeIndex][labelIndex]).getLabel());
        }
      }
      // A parameter name already in the options is reported and not declared again, so the earlier
      // declaration keeps its variable and offset.
      if (environment.getOptions().hasVariable(((StringValue)parameterNames[timeIndex]).getValue())) {
        reporter.writeMessage(((StringValue)parameterNames[timeIndex]).getStart(),((StringValue)parameterNames[timeIndex]).getEnd(),((StringValue)parameterNames[timeIndex]).getValue());
      }
      else {
        LocalVariable namedVar=new LocalVariable(parameterFinal,false,((StringValue)parameterNames[timeIndex]).getValue(),parameterType);
        // The updated options and locals are stored back into the environment. The locals receive
        // the new variable's offset.
        environment.setFrame(environment.getOptions().addVariable(namedVar));
        environment.setAssignedBefore(environment.getGlobals().withAssigned(namedVar.getOffset()));
      }
    }
    // A missing return type is accepted only for a constructor.
    if (scopeReference == null) {
      if (!isConstructor) {
        reporter.writeFlush(scopeContext.getStart(),scopeContext.getEnd());
      }
    }
    else if ((scopeReference.getParts().length == 1 && scopeReference.getParts()[0].equals(decodeLabel("z\u0019~*")))) {
      if (returnDims != 0) {
        reporter.writeChunk(scopeReference.getStart(),scopeReference.getEnd(),scopeReference.joinParts());
      }
    }
    else {
      try {
        frameScope.getScope().resolveType(frameScope.getType(),scopeReference.getParts(),returnDims);
      }
      catch (SymbolNotFoundException e) {
        reporter.writeChunk(scopeReference.getStart(),scopeReference.getEnd(),scopeReference.joinParts());
      }
    }
    // Check each modifier against the kind of member and the modifiers already seen.
    boolean finalSeen=false;
    boolean staticSeen=false;
    boolean kindSevenSeen=false;
    int access=0;
    for (int timeIndex=0; timeIndex < modifiers.length; timeIndex++) {
      switch (((KindLabel)modifiers[timeIndex]).getKind()) {
        case 0:
          reporter.writeField(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          break;

        // A repeated code 1 goes to writeTip. Otherwise it is rejected on constructors and in open
        // types. The flag is set in every case, so later repeats are always treated as repeats.
        case 1:
          if (finalSeen) {
            reporter.writeTip(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          else if (isConstructor || frameScope.getType().isOpen()) {
            reporter.writeField(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          finalSeen=true;
          break;

        case 2:
          reporter.writeField(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          break;

        case 3:
          if (access == 2) {
            reporter.writeTip(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          else if (access != 0) {
            reporter.writeError(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          else {
            // In an open type, code 3 is reported and the break leaves the switch before access is
            // set. Access stays 0, so a later access code is checked as if it came first.
            if (frameScope.getType().isOpen()) {
              reporter.writeField(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
              break;
            }
            access=2;
          }
          break;

        case 4:
          if (access == 3) {
            reporter.writeTip(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          else if (access != 0) {
            reporter.writeError(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          else {
            // Code 4 in an open type follows the same rule: it is reported and access stays 0.
            if (frameScope.getType().isOpen()) {
              reporter.writeField(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
              break;
            }
            access=3;
          }
          break;

        case 5:
          if (access == 1) {
            reporter.writeTip(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          else if (access != 0) {
            reporter.writeError(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          else {
            access=1;
          }
          break;

        // Code 6 requires an implicit owning type, which is reported through writeOpen. It is also
        // rejected on constructors and in open types.
        case 6:
          if (staticSeen) {
            reporter.writeTip(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          else if (!frameScope.getType().isImplicit()) {
            reporter.writeOpen(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd());
          }
          else if (isConstructor || frameScope.getType().isOpen()) {
            reporter.writeField(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          staticSeen=true;
          break;

        case 7:
          if (kindSevenSeen) {
            reporter.writeTip(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          else if (isConstructor || frameScope.getType().isOpen()) {
            reporter.writeField(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          }
          kindSevenSeen=true;
          break;

        // Code 10 is accepted silently. Codes 0 and 2, and every code not listed, go to
        // writeField.
        case 10:
          break;

        default:
          reporter.writeField(((KindLabel)modifiers[timeIndex]).getStart(),((KindLabel)modifiers[timeIndex]).getEnd(),((KindLabel)modifiers[timeIndex]).getLabel());
          break;
      }
    }
  }

  public void methodDeclarationEnd(MemberDeclaration owner, Sequence2[] exceptions, Statement body) throws ParseFailure {
    super.methodDeclarationEnd(owner,exceptions,body);
    FrameState frameScope=((FrameState)owner);
    Environment environment=((Environment)body);
    for (int timeIndex=0; timeIndex < exceptions.length; timeIndex++) {
      try {
        ClassSymbol exceptionClass=(ClassSymbol)frameScope.getScope().resolveType(frameScope.getType(),((QualifiedName)exceptions[timeIndex]).getParts(),0);
        // Only classes for which containsClass(symbols.getNullPointerClass()) holds are imported
        // into the environment's source. Others are reported with their descriptor.
        if (exceptionClass.containsClass(symbols.getNullPointerClass())) {
          environment.setExceptions(environment.getTypeInfo().removeHandlers(exceptionClass));
        }
        else {
          reporter.writeDetail(exceptions[timeIndex].getStart(),exceptions[timeIndex].getEnd(),exceptionClass.getDescriptorString());
        }
      }
      catch (SymbolNotFoundException e) {
        reporter.writeChunk(((QualifiedName)exceptions[timeIndex]).getStart(),((QualifiedName)exceptions[timeIndex]).getEnd(),((QualifiedName)exceptions[timeIndex]).joinParts());
      }
    }
    // Every entry in the source at this point is reported through writeInfo, including the ones
    // imported just above.
    Enumeration enumeration=environment.getTypeInfo().getEntries();
    while (enumeration.hasMoreElements()) {
      ExceptionEntry currentEntry=((ExceptionEntry)enumeration.nextElement());
      reporter.writeInfo(currentEntry.getStart(),currentEntry.getEnd(),currentEntry.getType().getDescriptorString());
    }
    // A method whose environment is still enabled at the end, and whose return type kind is not 1,
    // is reported at the body's end. A return type that fails to resolve produces no report here.
    if ((environment.getSource() instanceof MethodSignature) && environment.isEnabled()) {
      try {
        if (((MethodSignature)environment.getSource()).getReturnType().getKind() != 1) {
          reporter.writeSelf(environment.getEnd(),((MethodSignature)environment.getSource()).getReturnType().getDescriptorString());
        }
      }
      catch (SymbolNotFoundException e) {
        // ignored
      }
    }
    // Any body in an open type is reported over its whole span.
    if (frameScope.getType().isOpen()) {
      reporter.writeTrace(environment.getStart(),environment.getEnd());
    }
  }

  public void methodCall(Expression call, Sequence3 methodName, SourcePosition position, Expression[] arguments) throws ParseFailure {
    super.methodCall(call,methodName,position,arguments);
    FlowContext refereeContext=((FlowContext)call);
    StringValue refereeScope=((StringValue)methodName);
    // The call is marked strict before lookup, so this holds even when no candidate is found.
    refereeContext.setStrict(true);
    MethodSignature[] candidates=refereeContext.getHandlerInfo().getCloneableClass().findMethodsNamed(refereeScope.getValue());
    // A missing name is reported, but argument typing below still runs.
    if ((candidates == null) || (candidates.length == 0)) {
      reporter.writeFiller(refereeScope.getStart(),refereeScope.getEnd(),refereeScope.getValue());
    }
    boolean allTyped=true;
    Object resolved=null;
    Type[] argumentTypes=new Type[arguments.length];
    for (int argIndex=0; argIndex < arguments.length; argIndex++) {
      if (((FlowContext)arguments[argIndex]).getTypeInfo() == null) {
        allTyped=false;
      }
      argumentTypes[argIndex]=((FlowContext)arguments[argIndex]).getTypeInfo();
    }
    if ((candidates != null) && (candidates.length != 0)) {
      SourcePosition[] cfgGenerator;
      SourcePosition[] varInfoString;
      // The emitter gets one start/end position pair per argument, so two arguments give
      // two-element arrays. A call with no arguments still gets one pair: the position after the
      // call's position marker, and the call's end.
      if (arguments.length != 0) {
        cfgGenerator=new SourcePosition[arguments.length];
        varInfoString=new SourcePosition[arguments.length];
        for (int argIndex=0; argIndex < arguments.length; argIndex++) {
          cfgGenerator[argIndex]=(arguments[argIndex]).getStart().next();
          varInfoString[argIndex]=(arguments[argIndex]).getEnd();
        }
      }
      else {
        cfgGenerator=new SourcePosition[1];
        cfgGenerator[0]=position.next();
        varInfoString=new SourcePosition[1];
        varInfoString[0]=refereeContext.getEnd();
      }
      context4.enter(refereeScope.getEnd(),cfgGenerator,varInfoString,refereeContext.getHandlerInfo().getCloneableClass(),refereeScope.getValue());
    }
    // Only when every argument has a type can the candidates be matched.
    if (allTyped && (candidates != null)) {
      MethodSignature[] currentHandler=symbols.findMatchingMethods(candidates,argumentTypes);
      if (currentHandler.length == 1) {
        try {
          refereeContext.setTypeInfo(currentHandler[0].getReturnType());
          // Each argument of the single match is declared in the handlers. A
          // DuplicateEntryException is ignored, so an entry already present is simply kept.
          for (int argIndex=0; argIndex < currentHandler[0].getValueCount(); argIndex++) {
            try {
              refereeContext.setHandlers(refereeContext.getHandlers().addHandler(refereeScope.getStart(),refereeContext.getEnd(),currentHandler[0].getArgument(argIndex)));
            }
            catch (TypeUnavailableException e) {
            }
          }
          // Access is checked only when the method reports itself as not available. The two
          // exceptions map to different reports naming the declaring class.
          if (!currentHandler[0].isAvailable()) {
            try {
              currentHandler[0].getCloneableClass().checkEnclosingAccess(refereeContext.getHandlerInfo());
            }
            catch (InaccessibleInstanceException e) {
              reporter.writeHint(refereeScope.getStart(),refereeScope.getEnd(),currentHandler[0].getCloneableClass().getDescriptorString());
            }
            catch (EnclosingAccessException e) {
              reporter.writeWarning(refereeScope.getStart(),refereeScope.getEnd(),currentHandler[0].getCloneableClass().getDescriptorString());
            }
          }
        }
        catch (SymbolNotFoundException e) {
          String[] currentNode=new String[argumentTypes.length];
          for (int argIndex=0; argIndex < argumentTypes.length; argIndex++) {
            currentNode[argIndex]=(argumentTypes[argIndex].getDescriptorString());
          }
          reporter.writeJoinedMiddle(refereeScope.getStart(),refereeContext.getEnd(),currentHandler[0].getCloneableClass().getDescriptorString(),refereeScope.getValue(),currentNode);
        }
      }
      else if (currentHandler.length > 1) {
        String[][] variableCaps=new String[currentHandler.length][];
        String[] variableNames=new String[currentHandler.length];
        String[] variableType=new String[currentHandler.length];
        for (int argIndex=0; argIndex < currentHandler.length; argIndex++) {
          variableType[argIndex]=(currentHandler[argIndex].getCloneableClass().getDescriptorString());
          variableNames[argIndex]=(currentHandler[argIndex].getName());
          variableCaps[argIndex]=new String[currentHandler[argIndex].getParameterCount()];
          int tabIndex=0;
          try {
            // If a parameter fails to resolve, the loop stops there, and the remaining slots of
            // this candidate's row stay null.
            for (; tabIndex < currentHandler[argIndex].getParameterCount(); tabIndex++) {
              variableCaps[argIndex][tabIndex]=currentHandler[argIndex].getParameterType(tabIndex).getDescriptorString();
            }
          }
          catch (SymbolNotFoundException e) {
          }
        }
        reporter.writeGridBody(refereeScope.getStart(),refereeContext.getEnd(),variableType,variableNames,variableCaps);
      }
      else if ((currentHandler.length == 0) && candidates.length > 0) {
        String[] valueColumn=new String[argumentTypes.length];
        for (int argIndex=0; argIndex < argumentTypes.length; argIndex++) {
          valueColumn[argIndex]=(argumentTypes[argIndex].getDescriptorString());
        }
        reporter.writeJoinedBody(refereeScope.getStart(),refereeContext.getEnd(),refereeScope.getValue(),valueColumn);
      }
    }
  }

  public void name(Sequence2 ctx, String[] segments) throws ParseFailure {
    // The segments are stored on the name node because every later resolveType call reads them
    // back through getSegments.
    super.name(ctx,segments);
    ((QualifiedName)ctx).setParts(segments);
  }

  public void nativeModifier(Modifier ctx) throws ParseFailure {
    // Code 2 is rejected by both the method and the class modifier checks.
    super.nativeModifier(ctx);
    ((KindLabel)ctx).setKind(2);
  }

  public void nestedInterfaceDeclaration(MemberDeclaration owner, Modifier[] modifiers, Sequence3 name, Sequence2[] supertypes, TypeBody body) throws ParseFailure {
    super.nestedInterfaceDeclaration(owner,modifiers,name,supertypes,body);
    FrameState ownerScope=((FrameState)owner);
    Span ownerContext=((StringValue)name);
    SlotBinding actorContext=((SlotBinding)body);
    ClassSymbol declaredClass=classLoader.getNode(ownerScope.getStart().getRow(),ownerScope.getStart().getColumn());
    actorContext.setNode(declaredClass);
    actorContext.setMeta(ownerScope.getScope());
    for (int provideIndex=0; provideIndex < supertypes.length; provideIndex++) {
      Object superType=null;
      try {
        // A supertype that resolves to a final class is reported with writeItalic; one that does
        // not resolve is reported with writeChunk.
        if (((ClassSymbol)ownerScope.getScope().resolveType(declaredClass,((QualifiedName)supertypes[provideIndex]).getParts(),0)).isFinal()) {
          reporter.writeItalic(((QualifiedName)supertypes[provideIndex]).getStart(),((QualifiedName)supertypes[provideIndex]).getEnd(),((QualifiedName)supertypes[provideIndex]).joinParts());
        }
      }
      catch (SymbolNotFoundException e) {
        reporter.writeChunk(((QualifiedName)supertypes[provideIndex]).getStart(),((QualifiedName)supertypes[provideIndex]).getEnd(),((QualifiedName)supertypes[provideIndex]).joinParts());
      }
    }
    // Check each modifier against those already seen.
    boolean staticSeen=false;
    boolean kindZeroSeen=false;
    int access=0;
    for (int frameIndex=0; frameIndex < modifiers.length; frameIndex++) {
      // Here code 0 may appear once, and access codes follow the same slot rules as for methods,
      // with no open-type exception. Code 2 falls to the default case and is reported.
      switch (((KindLabel)modifiers[frameIndex]).getKind()) {
        case 0:
          if (kindZeroSeen) {
            reporter.writeTip(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd(),((KindLabel)modifiers[frameIndex]).getLabel());
          }
          kindZeroSeen=true;
          break;

        case 3:
          if (access == 2) {
            reporter.writeTip(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd(),((KindLabel)modifiers[frameIndex]).getLabel());
          }
          else if (access != 0) {
            reporter.writeError(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd(),((KindLabel)modifiers[frameIndex]).getLabel());
          }
          else {
            access=2;
          }
          break;

        case 4:
          if (access == 3) {
            reporter.writeTip(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd(),((KindLabel)modifiers[frameIndex]).getLabel());
          }
          else if (access != 0) {
            reporter.writeError(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd(),((KindLabel)modifiers[frameIndex]).getLabel());
          }
          else {
            access=3;
          }
          break;

        case 5:
          if (access == 1) {
            reporter.writeTip(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd(),((KindLabel)modifiers[frameIndex]).getLabel());
          }
          else if (access != 0) {
            reporter.writeError(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd(),((KindLabel)modifiers[frameIndex]).getLabel());
          }
          else {
            access=1;
          }
          break;

        case 6:
          if (staticSeen) {
            reporter.writeTip(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd(),((KindLabel)modifiers[frameIndex]).getLabel());
          }
          else if (!ownerScope.getType().isImplicit()) {
            reporter.writeOpen(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd());
          }
          staticSeen=true;
          break;

        case 10:
          break;

        default:
          reporter.writeField(((KindLabel)modifiers[frameIndex]).getStart(),((KindLabel)modifiers[frameIndex]).getEnd(),((KindLabel)modifiers[frameIndex]).getLabel());
          break;
      }
    }
    // The circular superclass check runs only after the supertypes and modifiers have been
    // checked.
    if (declaredClass.hasCircularSuperclass()) {
      reporter.writeSubtitle(ownerContext.getStart(),ownerContext.getEnd());
    }
  }

  public void nestedInterfaceDeclarationEnd(MemberDeclaration ctx, TypeBody block) throws ParseFailure {
    super.nestedInterfaceDeclarationEnd(ctx,block);
    FrameState frame=((FrameState)ctx);
    // This is reported for any owning type that is not implicit.
    if (!frame.getType().isImplicit()) {
      reporter.writeQuiet(frame.getStart(),frame.getEnd());
    }
  }

  public void nullLiteral(Expression ctx) throws ParseFailure {
    super.nullLiteral(ctx);
    FlowContext sourceContext=((FlowContext)ctx);
    sourceContext.setBoth(sourceContext.getKilled());
    // The expression takes the null type and the null constant, and its "both" state is taken from
    // the killed state.
    sourceContext.setTypeInfo(symbols.getNullType());
    sourceContext.setMethod(symbols.nullConstant());
  }

  public void parenthesizedExpression(Expression ctx, Expression target) throws ParseFailure {
    super.parenthesizedExpression(ctx,target);
    FlowContext origContext=((FlowContext)ctx);
    FlowContext destinationContext=((FlowContext)target);
    // The state is copied crosswise: the source's handler info becomes the target's details, and
    // the source's details become its "both" state. Scope and killed state are copied directly.
    destinationContext.setHandlerInfo(origContext.getHandlerInfo());
    destinationContext.setDetails(origContext.getDetails());
    destinationContext.setScope(origContext.getScope());
    destinationContext.setKilled(origContext.getKilled());
  }

  public void parenthesizedExpressionEnd(Expression ctx, Expression other) throws ParseFailure {
    super.parenthesizedExpressionEnd(ctx,other);
    FlowContext item0=((FlowContext)ctx);
    FlowContext item1=((FlowContext)other);
    // Flow, type, method and handler state of ctx are overwritten with those of other; nothing is
    // combined.
    item0.setAfter(item1.getAfter());
    item0.setBefore(item1.getBefore());
    item0.setTypeInfo(item1.getTypeInfo());
    item0.setMethod(item1.getMethod());
    item0.setHandlers(item1.getHandlers());
  }

  public void postfixDecrement(Operator ctx) throws ParseFailure {
    // The codes set by the mark hooks are the values mergeStack passes to emitAccess.
    super.postfixDecrement(ctx);
    ((CodeDescriptor)ctx).setCode(32);
  }

  public void postfixExpression(Expression ctx, Expression other, Operator selector) throws ParseFailure {
    super.postfixExpression(ctx,other,selector);
    FlowContext destination=((FlowContext)ctx);
    FlowContext source=((FlowContext)other);
    CodeDescriptor multiplier=((CodeDescriptor)selector);
    destination.setHandlerInfo(source.getHandlerInfo());
    destination.setDetails(source.getDetails());
    destination.setScope(source.getScope());
    destination.setHandlers(source.getHandlers());
    // A non-synthetic source goes to writeRow, and a synthetic leaf goes to writeEmphasis. A
    // synthetic non-leaf source produces no report.
    if (!source.isSynthetic()) {
      reporter.writeRow(source.getStart(),source.getEnd(),multiplier.getText());
    }
    else if (source.isLeaf()) {
      reporter.writeEmphasis(source.getStart(),source.getEnd(),multiplier.getText());
    }
    destination.setStrict(true);
    // The selector's code (set by the mark hooks) is passed to emitAccess. A failed member lookup
    // on a typed source is reported with writeSpacedPair.
    if (source.getTypeInfo() != null) {
      try {
        destination.setTypeInfo(source.getTypeInfo().emitAccess(multiplier.getCode()).getResultType());
      }
      catch (InvalidEvaluatorResolution e) {
        reporter.writeSpacedPair(destination.getStart(),destination.getEnd(),source.getTypeInfo().getDescriptorString(),multiplier.getText());
      }
    }
    // The destination's variable is always replaced by the source's common value. It carries the
    // source variable's offset when the source is typed and has a variable.
    if ((source.getTypeInfo() != null) && source.hasVariable()) {
      destination.setBoth(source.getCommon().withAssigned(source.getVariable().getOffset()));
    }
    else {
      destination.setBoth(source.getCommon());
    }
  }

  public void postfixIncrement(Operator ctx) throws ParseFailure {
    super.postfixIncrement(ctx);
    ((CodeDescriptor)ctx).setCode(31);
  }

  public void prefixComplement(Operator ctx) throws ParseFailure {
    super.prefixComplement(ctx);
    ((CodeDescriptor)ctx).setCode(37);
  }

  public void prefixDecrement(Operator ctx) throws ParseFailure {
    super.prefixDecrement(ctx);
    ((CodeDescriptor)ctx).setCode(34);
  }

  public void prefixExpression(Expression ctx, Operator selector, Expression target) throws ParseFailure {
    super.prefixExpression(ctx,selector,target);
    FlowContext origContext=((FlowContext)ctx);
    FlowContext destinationContext=((FlowContext)target);
    CodeDescriptor selectorText=((CodeDescriptor)selector);
    // The state is copied crosswise, as in copyFrameState; the selector is not used here.
    destinationContext.setHandlerInfo(origContext.getHandlerInfo());
    destinationContext.setDetails(origContext.getDetails());
    destinationContext.setScope(origContext.getScope());
    destinationContext.setKilled(origContext.getKilled());
  }
	private RenderList renderList;

	/**
	 * super runs first, and then the right operand's handlers, type, method and state are carried
	 * to the left. Code 40 is the one visitIfNull sets, and 38 the one visitIfNonNull sets.
	 */
	public void prefixExpressionEnd(Expression left, Operator token, Expression right)
			throws ParseFailure {
		super.prefixExpressionEnd(left, token, right);
		FlowContext l = (FlowContext) left, r = (FlowContext) right;
		CodeDescriptor tok = (CodeDescriptor) token;
		l.setHandlers(r.getHandlers());
		switch (tok.getCode()) {
		case 34:
		case 40:
			// A synthetic operand that is not a leaf reports nothing here, but the left side is
			// still marked strict.
			if (!r.isSynthetic()) {
				reporter.writeRow(r.getStart(), r.getEnd(), tok.getText());
			} else if (r.isLeaf()) {
				reporter.writeEmphasis(r.getStart(), r.getEnd(), tok.getText());
			}
			l.setStrict(true);
			break;
		}
		// On incompatible access the left type stays unset and the error names the operator and
		// the right type.
		try {
			if (r.getTypeInfo() != null)
				l.setTypeInfo(r.getTypeInfo().emitAccess(tok.getCode()).getResultType());
		} catch (InvalidEvaluatorResolution err) {
			reporter.writeSpacedPairAlt(l.getStart(), l.getEnd(),
					tok.getText(), r.getTypeInfo().getDescriptorString());
		}
		// The method is only carried when the right side has a type. An ArithmeticException from
		// emitAccess is reported as a separator.
		if (r.getTypeInfo() != null && r.hasMethod()) {
			try {
				l.setMethod(r.getMethod().evaluateUnary(tok.getCode()));
			} catch (ArithmeticException exc) {
				reporter.writeSeparator(l.getStart(), l.getEnd());
			}
		}
		switch (tok.getCode()) {
		case 34:
		case 40:
			if (r.hasVariable())
				l.setBoth(r.getCommon().withAssigned(r.getVariable().getOffset()));
			else l.setBoth(r.getCommon());
			break;
		case 35:
		case 36:
		case 37:
			l.setBoth(r.getCommon());
			break;
		// Before and after are swapped: the right's before becomes the left's after.
		case 38:
			l.setAfter(r.getBefore());
			l.setBefore(r.getAfter());
			break;
		}
	}

	public void prefixIncrement(Operator token) throws ParseFailure {
		super.prefixIncrement(token);
		((CodeDescriptor) token).setCode(40);
	}

	public void prefixMinus(Operator token) throws ParseFailure {
		super.prefixMinus(token);
		((CodeDescriptor) token).setCode(38);
	}

	public void prefixNot(Operator token) throws ParseFailure {
		super.prefixNot(token);
		((CodeDescriptor) token).setCode(36);
	}

	public void prefixPlus(Operator token) throws ParseFailure {
		super.prefixPlus(token);
		((CodeDescriptor) token).setCode(35);
	}

	public void privateModifier(Modifier token) throws ParseFailure {
		super.privateModifier(token);
		((KindLabel) token).setKind(3);
	}

	public void protectedModifier(Modifier token) throws ParseFailure {
		super.protectedModifier(token);
		((KindLabel) token).setKind(4);
	}

	public void publicModifier(Modifier token) throws ParseFailure {
		super.publicModifier(token);
		((KindLabel) token).setKind(5);
	}

	/**
	 * The receiver starts from the statement's initial state, not its current one.
	 * visitConditional uses the current state instead.
	 */
	public void returnStatement(Statement id, Expression recv)
			throws ParseFailure {
		super.returnStatement(id, recv);
		Environment d = (Environment) id;
		FlowContext r = (FlowContext) recv;
		r.setHandlerInfo(d.getSource());
		r.setDetails(d.getEnclosingContext());
		r.setScope(d.getOptions());
		r.setKilled(d.getGlobals());
	}

	/**
	 * The statement is marked unreachable before checking, and afterwards its state restarts as an
	 * empty vector sized to the frame's locals.
	 */
	public void finishReturn(Statement id, Expression args)
			throws ParseFailure {
		super.finishReturn(id, args);
		Environment d = (Environment) id;
		FlowContext r = (FlowContext) args;
		d.setEnabled(false);
		if (d.getSource() instanceof MethodSignature) {
			try {
				Type retType = ((MethodSignature) d.getSource())
						.getReturnType();
				// A missing value is reported only when a return type exists and its kind is not
				// 1.
				if (r == null) {
					if (retType != null && retType.getKind() != 1) {
						reporter.writeSelf(d.getEnd(),
								((MethodSignature) d.getSource())
								.getReturnType().getDescriptorString());
					}
				} else if (r.getTypeInfo() != null && retType != null) {
					try {
						// The method is preferred over the plain type for the assignability check.
						// Resolve errors in this branch are ignored.
						if (r.hasMethod()) {
							retType.emitUnary(17, r.getMethod());
						} else retType.emitBinary(17, r.getTypeInfo());
					} catch (InvalidEvaluatorResolution err) {
						reporter.writeNotice(r.getStart(), r.getEnd(),
								r.getTypeInfo().getDescriptorString());
					}
				}
			} catch (SymbolNotFoundException err) {}
		} else if (d.getSource() instanceof ConstructorSignature) {
			// Under a ConstructorSignature source, any supplied value is reported.
			if (r != null)
				reporter.writeDot(r.getStart(), r.getEnd());
		} else {
			reporter.writeBlankLine(d.getStart(), d.getEnd());
		}
		if (r != null) {
			d.setExceptions(r.getHandlers());
		}
		d.setState(new BitVector(d.getOptions().getOffset()));
		if (!d.isReachable())
			reporter.writeGap(d.getStart(), d.getEnd());
	}

	/**
	 * The type is entered only once, when still null. The exit is recorded every time, with the
	 * end passed before the start.
	 */
	public void staticInitializer(MemberDeclaration token, Statement id) throws ParseFailure {	
		super.staticInitializer(token, id);
		FrameState t = (FrameState) token;
		Environment l = (Environment) id;
		if (t.getType() == null) {			
			t.setType(classLoader.getNode(t.getStart().getRow(), t.getStart().getColumn()));
		}
		l.setMember(classLoader.getEntry(t.getStart().getRow(), t.getStart().getColumn()));
		l.setFrame(t.getScope());		
	}

	/**
	 * Each exception entry still pending at this point is reported. getType() is read without a
	 * null check, so it relies on a type set earlier, as visitArrayLoad does.
	 */
	public void staticInitializerEnd(MemberDeclaration token, Statement id)
			throws ParseFailure {
		super.staticInitializerEnd(token, id);
		FrameState t = (FrameState) token;
		Environment l = (Environment) id;
		Enumeration entries = l.getTypeInfo().getEntries();
		ExceptionEntry e;
		while (entries.hasMoreElements()) {
			e = (ExceptionEntry) entries.nextElement();
			reporter.writeWarningText(e.getStart(), e.getEnd(),
					e.getType().getDescriptorString());
		}
		if (!t.getType().isImplicit()) {
			reporter.writeLoud(t.getStart(), t.getEnd());
		}
		if (!l.isEnabled()) {
			reporter.writeEmpty(t.getEnd());
		}
	}

	public void staticModifier(Modifier token) throws ParseFailure {
		super.staticModifier(token);
		((KindLabel) token).setKind(6);
	}

	public void strictfpModifier(Modifier token) throws ParseFailure {
		super.strictfpModifier(token);
		((KindLabel) token).setKind(10);
	}

	public void stringLiteral(Expression id, String s) throws ParseFailure {
		super.stringLiteral(id, s);
		FlowContext l = (FlowContext) id;
		l.setSource(l.getSource());
		l.setTypeInfo((Type) symbols.getStringClass());
		l.setMethod(symbols.stringLiteral(s));
	}

	public void superAccess(Expression token, Expression id) throws ParseFailure {
		super.superAccess(token, id);
		FlowContext l = (FlowContext) token;
		FlowContext r = (FlowContext) id;
		if (id != null)
		{
			l.setHandlerInfo(r.getHandlerInfo());
			l.setDetails(r.getDetails());
			l.setScope(r.getScope());
			l.setKilled(r.getCommon());
			l.setHandlers(r.getHandlers());
		}
	}

	/**
	 * Each argument contributes one span, from its accessed start to its end. For two arguments
	 * that gives two spans. With no arguments, one span from the accessed token to the method end
	 * is used, so the position arrays are never empty.
	 */
	public void superCall(Expression method, Expression args, SourcePosition token, Expression[] params) throws ParseFailure {
		super.superCall(method, args, token, params);
		FlowContext m = (FlowContext) method, a = (FlowContext) args;
		m.setStrict(true);
		m.setExact(true);
			
		try {
			SourcePosition[] positions1, positions2;
			if (params.length != 0) {
				positions1 = new SourcePosition[params.length];
				positions2 = new SourcePosition[params.length];
				for (int i = 0; i < params.length; i++)
				{
					positions1[i] = params[i].getStart();
					positions2[i] = params[i].getEnd();
				}
			} else
			{
				positions1 = new SourcePosition[]{token};
				positions2 = new SourcePosition[]{m.getEnd()};
			}  			
			// A SymbolNotFoundException while entering the call is ignored, and resolution below still
			// runs.
			context4.enter(token, positions1, positions2, m.getHandlerInfo().getCloneableClass().getSuperclass(), m.getHandlerInfo().getCloneableClass());
		} catch (SymbolNotFoundException err)
		{
						
		}
		// cleared when an argument type is missing or there are no arguments
		boolean resolved = true;
		Type[] types = null;
		if (params != null)
		{
			types = new Type[params.length];
			for (int i = 0; i < params.length; i++)
			{
				if (((FlowContext) params[i]).getTypeInfo() == null)
					resolved = false;
				types[i] = ((FlowContext) params[i]).getTypeInfo();
			}
		} else {
			resolved = false;
		}
		// Constructor lookup runs only when every argument has a type, so types holds no null when
		// descriptors are built.
		if (resolved) {
			try {
				ClassSymbol bnd = m.getHandlerInfo().getCloneableClass().getSuperclass();
				boolean valid = true;
				try {
					// Each failing qualifier check reports once and clears valid, which skips the
					// constructor lookup. A present qualifier always clears valid. An unqualified
					// call is checked for accessibility only when the superclass is neither
					// implicit nor declared.
					if (a == null) {
						if (!bnd.isImplicit() && !bnd.isDeclared()) {
							try {
								bnd.getEnclosingClass().checkEnclosingAccess(m.getHandlerInfo());
							} catch (InaccessibleInstanceException err) {
								reporter.writeAlert(m.getStart(), m.getEnd(), bnd.getEnclosingClass()
										.getDescriptorString());
								valid = false;
							} catch (EnclosingAccessException js) {
								reporter.writeWarning(m.getStart(), m.getEnd(), bnd.getEnclosingClass()
										.getDescriptorString());
								valid = false;
							}
						}
					} else if (a.getSource() != null) {
						if (!bnd.isImplicit() && !bnd.isDeclared()) {
							reporter.writeAlert(a.getStart(), a.getEnd(), bnd.getEnclosingClass()
									.getDescriptorString());
							valid = false;
						} else {
							reporter.writeStatus(a.getStart(), a.getEnd());
							valid = false;
						}
					} else if (a.getTypeInfo() != null) {
						if (!bnd.isImplicit() && !bnd.isDeclared()) {
							if (a.getTypeInfo() != bnd.getEnclosingClass()) {
								reporter.writeAlert(m.getStart(), m.getEnd(), bnd.getEnclosingClass()
								.getDescriptorString());
								valid = false;
							}
						} else {
							reporter.writeStatus(a.getStart(), a.getEnd());
							valid = false;
						}
					}
				} catch (SymbolNotFoundException err)
				{}
				if (valid) {
					if (m.isReachable() && m.getHandlerInfo() instanceof ConstructorSignature) {
						try {
							ConstructorSignature meth = bnd
									.resolveConstructor(m.getHandlerInfo()
											.getCloneableClass(), types);
							// Each constructor parameter is added to the handlers, and entries
							// already present are skipped.
							for (int i = 0; i < meth.getValueCount(); i++)
							{
								try {
									m.setHandlers(m.getHandlers().addHandler(m.getStart(), m.getEnd(), meth.getArgument(i)));
								} catch (TypeUnavailableException err)
								{}
							}
							return;
						} catch (NoMatchingConstructorException r) {
							String[] d = new String[types.length];
							for (int a1 = 0; a1 < types.length; a1++) {
								d[a1] = types[a1]
										.getDescriptorString();
							}
							reporter.writeJoined(m.getStart(), m.getEnd(),
									bnd.getDescriptorString(), d);
							return;
						} catch (AmbiguousConstructorException d) {
							reporter.writeDivider(m.getStart(), m.getEnd());
							return;
						}
					}
					// Reached only when the checks passed but the call is unreachable or the
					// member is not a ConstructorSignature.
					reporter.writeRule(m.getStart(), m.getEnd());
				}
			} catch (SymbolNotFoundException err)
			{}
		}
	}

	/**
	 * The type becomes the member's superclass. A hint is written only for static members, and
	 * resolve errors leave the type unset.
	 */
	public void superReference(Expression id) throws ParseFailure {
		super.superReference(id);
		FlowContext l = (FlowContext) id;
		l.setSource(l.getSource());
		try {
			l.setTypeInfo((Type) l.getHandlerInfo().getCloneableClass()
					.getSuperclass());
			if (!l.getHandlerInfo().isAvailable())
				return;
			reporter.writeHint(l.getStart(), l.getEnd(), l.getHandlerInfo().getCloneableClass()
					.getDescriptorString());
		} catch (SymbolNotFoundException err)
		{
			
		}
	}

	public void switchExpression(Statement left, Expression right)
			throws ParseFailure {
		super.switchExpression(left, right);
		Environment l = (Environment) left;
		FlowContext r = (FlowContext) right;
		r.setHandlerInfo(l.getSource());
		r.setDetails(l.getEnclosingContext());
		r.setScope(l.getOptions());
		r.setKilled(l.getGlobals());
	}

	/**
	 * Only kinds 3 to 6 pass. Any other kind is reported and the type is cleared so later checks
	 * skip it.
	 */
	public void switchBlock(Statement token, Expression val)
			throws ParseFailure {
		super.switchBlock(token, val);
		Environment l = (Environment) token;
		FlowContext r = (FlowContext) val;
		if (r.getTypeInfo() != null) {
			switch (r.getTypeInfo().getKind()) {
			case 3:
			case 4:
			case 5:
			case 6:
				break;
			default:
				reporter.writeCode(r.getStart(), r.getEnd(),
						r.getTypeInfo().getDescriptorString());
				r.setTypeInfo((Type) null);
			}
		}
		// The scope moves back to the outer scope, and the state is resized to the frame's local
		// count.
		l.setFrame(r.getScope().copy());
		l.setEnclosingContext(r.getDetails());
		l.setState(r.getCommon().resize(l.getOptions().getOffset()));
		l.setExceptions(ExceptionTable.merge(l.getTypeInfo(), r.getHandlers()));
		l.setEnabled(l.isReachable());
	}

	public void switchLabel(Statement left, Expression token, Expression right) throws ParseFailure {
		super.switchLabel(left, token, right);
		Environment l = (Environment) left;
		FlowContext r = (FlowContext) right;
		r.setHandlerInfo(l.getSource());
		r.setDetails(l.getEnclosingContext());
		r.setScope(l.getOptions());
		r.setKilled(l.getLocals());
	}

	/**
	 * When the method is missing it is reported and no assignability check runs. Reachability is
	 * forced on afterwards.
	 */
	public void finishCaseLabel(Statement left, Expression token, Expression right) throws ParseFailure {
		super.finishCaseLabel(left, token, right);
		Environment l = (Environment) left;
		FlowContext t = (FlowContext) token, r = (FlowContext) right;

		if (!r.hasMethod()) {
			reporter.writeReport(r.getStart(), r.getEnd());
		}
		if (r.getTypeInfo() != null && t.getTypeInfo() != null
				&& r.hasMethod()) {
			try {
				t.getTypeInfo().emitUnary(17, r.getMethod());
				// The method kind is used as a local index: an unset index is added, and an
				// already set one is reported.
				if (!l.getCaseLabels().contains(r.getMethod().getIndexValue())) {
					l.setCaseLabels(l.getCaseLabels().add(r.getMethod().getIndexValue()));
				} else
					reporter.writeBullet(r.getStart(), r.getEnd());
			} catch (InvalidEvaluatorResolution err) {
				reporter.writeInfo(r.getStart(), r.getEnd(), r.getTypeInfo().getDescriptorString());
			}
		}
		l.setEnabled(true);
		l.setState(t.getCommon().copy());
	}

	/**
	 * With no locals a note is reported. Otherwise the locals are replaced by their type.
	 */
	public void bindDefaultLabel(Statement left, Expression token, Statement id)
			throws ParseFailure {
		super.bindDefaultLabel(left, token, id);
		Environment l = (Environment) left;
		Environment r = (Environment) id;
		l.setState(((FlowContext) token).getCommon().copy());
		l.setEnabled(true);
		if (l.getCaseLabels().isFrozen()) {
			reporter.writeBullet(r.getStart(), r.getEnd());
		} else {
			l.setCaseLabels(l.getCaseLabels().freeze());
		}
	}

	/**
	 * The child inherits source, context, frame and loop, starts from the parent's current state,
	 * and is entered reachable only if the parent is.
	 */
	public void switchBlockStatement(Statement left, Statement right)
			throws ParseFailure {
		super.switchBlockStatement(left, right);
		Environment l = (Environment) left, r = (Environment) right;
		r.setMember(l.getSource());
		r.setEnclosingContext(l.getEnclosingContext());
		r.setFrame(l.getOptions());
		r.setBreakTarget(l);
		r.setContinueTarget(l.getContinueTarget());
		r.setAssignedBefore(l.getLocals());
		r.setReachable(l.isEnabled());
	}

	/**
	 * Breaks, continues and exceptions are merged, while state and reachability come from the
	 * right scope alone.
	 */
	public void commit(Statement left, Statement right)
			throws ParseFailure {
		super.commit(left, right);
		Environment l = (Environment) left, r = (Environment) right;
		l.setPending(DefinitionSet.merge(l.getDefinitions(), r.getDefinitions()));
		l.setAliases(DefinitionSet.merge(l.getAliasSet(), r.getAliasSet()));
		l.setState(r.getLocals());
		l.setExceptions(ExceptionTable.merge(l.getTypeInfo(), r.getTypeInfo()));
		l.setEnabled(r.isEnabled());
	}

	/**
	 * Reachability and state are derived differently depending on whether locals are recorded.
	 * With locals, reachability comes from canComplete and the state from the expression. Without
	 * them, the statement stays reachable if any break targets it, and an unreachable end restarts
	 * from an empty vector.
	 */
	public void closeSelection(Statement left, Expression right)
			throws ParseFailure {
		super.closeSelection(left, right);
		Environment l = (Environment) left;
		FlowContext r = (FlowContext) right;
		if (!l.getCaseLabels().isFrozen()) {
			l.setEnabled(l.isReachable());
		} else {
			l.setEnabled(!l.getDefinitions().isEmpty() | l.isEnabled());
		}
		if (!l.getCaseLabels().isFrozen()) {
			l.setState(r.getCommon());
		} else if (!l.isEnabled()) {
			l.setState(new BitVector(l.getOptions().getOffset()));
		} else if (!l.getDefinitions().isEmpty()) {
			l.setState(BitVector.intersect(l.getLocals(), l.getDefinitions().unionBits()));
		}
		// The state is always resized to the frame's local count, so vectors merged later have the
		// same width.
		l.setState(l.getLocals().resize(l.getOptions().getOffset()));
		l.setPending(l.getDefinitions().excluding(l));
		l.setAliases(l.getAliasSet());
		if (!l.isReachable()) {
			reporter.writeGap(l.getStart(), l.getEnd());
		}
	}

	public void synchronizedModifier(Modifier token) throws ParseFailure {
		super.synchronizedModifier(token);
		((KindLabel) token).setKind(7);
	}

	public void synchronizedStatement(Statement id, Expression recv)
			throws ParseFailure {
		super.synchronizedStatement(id, recv);
		Environment d = (Environment) id;
		FlowContext r = (FlowContext) recv;
		r.setHandlerInfo(d.getSource());
		r.setDetails(d.getEnclosingContext());
		r.setScope(d.getOptions());
		r.setKilled(d.getGlobals());
	}

	/**
	 * The branch starts from a copy of the condition's state. Types of kind 12, 11 or 2 pass, and
	 * a missing type is not reported.
	 */
	public void synchronizedStatementBody(Statement left, Expression token, Statement id)
			throws ParseFailure {
		super.synchronizedStatementBody(left, token, id);
		Environment l = (Environment) left, r = (Environment) id;
		FlowContext t = (FlowContext) token;
		r.setMember(l.getSource());
		r.setEnclosingContext(l.getEnclosingContext());
		r.setFrame(t.getScope());
		r.setAssignedBefore(t.getCommon().copy());
		r.setBreakTarget(l.getBreakTarget());
		r.setContinueTarget(l.getContinueTarget());
		r.setReachable(l.isReachable());
		if (t.getTypeInfo() != null && t.getTypeInfo().getKind() != 12 && t.getTypeInfo().getKind() != 11 &&
				t.getTypeInfo().getKind() != 2) {
			reporter.writeTag(t.getStart(), t.getEnd(), t.getTypeInfo().getDescriptorString());
		}
	}

	/**
	 * Breaks and continues are replaced by the right side's, not merged. Exceptions merge the
	 * condition's handlers with the branch's.
	 */
	public void finishLoopBody(Statement left, Expression token, Statement right)
			throws ParseFailure {
		super.finishLoopBody(left, token, right);
		Environment l = (Environment) left, r = (Environment) right;
		FlowContext t = (FlowContext) token;
		l.setPending(r.getDefinitions());
		l.setAliases(r.getAliasSet());
		l.setState(r.getLocals());
		l.setEnabled(r.isEnabled());
		l.setExceptions(ExceptionTable.merge(t.getHandlers(), r.getTypeInfo()));
	}

	/**
	 * Unlike invokeWithArgs, this uses the member's own class for both entering and lookup, and
	 * has no qualifier checks. params is read without a null check. An empty array keeps resolved
	 * true and yields an empty types array.
	 */
	public void thisCall(Expression method, SourcePosition token, Expression[] params) throws ParseFailure {
		super.thisCall(method, token, params);
		FlowContext m = (FlowContext) method;
		m.setStrict(true);
		m.setExact(true);
		SourcePosition[] positions1, positions2;
		if (params.length != 0) {
			positions1 = new SourcePosition[params.length];
			positions2 = new SourcePosition[params.length];
			for (int i = 0; i < params.length; i++)
			{
				positions1[i] = params[i].getStart();
				positions2[i] = params[i].getEnd();
			}
		} else
		{
			positions1 = new SourcePosition[]{token};
			positions2 = new SourcePosition[]{m.getEnd()};
		}
		context4.enter(token, positions1, positions2, m.getHandlerInfo().getCloneableClass(), m.getHandlerInfo().getCloneableClass());
		// cleared when an argument type is missing
		boolean resolved = true;
		Type[] types = new Type[params.length];
		for (int i = 0; i < params.length; i++)
		{
			if (((FlowContext) params[i]).getTypeInfo() == null)
				resolved = false;
			types[i] = ((FlowContext) params[i]).getTypeInfo();
		}
		if (resolved) {
			if (m.isReachable() && m.getHandlerInfo() instanceof ConstructorSignature) {
				try {
					ConstructorSignature meth = m.getHandlerInfo().getCloneableClass()
							.resolveConstructor(m.getHandlerInfo().getCloneableClass(), types);
					for (int i = 0; i < meth.getValueCount(); i++)
					{
						try {
							m.setHandlers(m.getHandlers().addHandler(m.getStart(), m.getEnd(), meth.getArgument(i)));
						} catch (TypeUnavailableException err)
						{}
					}
					return;
				} catch (NoMatchingConstructorException err) {
					String[] d = new String[types.length];
					for (int a1 = 0; a1 < types.length; a1++) {
						d[a1] = types[a1].getDescriptorString();
					}
					reporter.writeJoined(m.getStart(), m.getEnd(),
							m.getHandlerInfo().getCloneableClass().getDescriptorString(), d);
					return;
				} catch (AmbiguousConstructorException err) {
					reporter.writeDivider(m.getStart(), m.getEnd());
					return;
				}
			}
			reporter.writeRule(m.getStart(), m.getEnd());
		}
	}
  public Expression createExpression() {
    return new FlowContext();
  }
  public Modifier createModifier() {
    return new KindLabel();
  }
  public Sequence2 createName() {
    return new QualifiedName();
  }
  public Sequence3 createIdentifier() {
    return new StringValue();
  }
  public Operator createOperator() {
    return new CodeDescriptor();
  }
  public TypeDeclaration createTypeDeclaration() {
    return new TemplateNode();
  }
  public TypeBody createTypeBody() {
    return new SlotBinding();
  }
  public MemberDeclaration createMemberDeclaration() {
    return new FrameState();
  }
  public CompilationUnit createCompilationUnit() {
    return new TargetState();
  }
  public Statement createStatement() {
    return new Environment();
  }

  public void throwStatement(Statement param, Expression result)
      throws ParseFailure {
    super.throwStatement(param, result);
    Environment source = (Environment) param;
    FlowContext accumulator = (FlowContext) result;
    accumulator.setHandlerInfo(source.getSource());
    accumulator.setDetails(source.getEnclosingContext());
    accumulator.setScope(source.getOptions());
    accumulator.setKilled(source.getGlobals());
  }

  public void thisReference(Expression result, Sequence2 accumulator)
      throws ParseFailure {
    super.thisReference(result, accumulator);
    FlowContext unit = (FlowContext) result;
    QualifiedName context = (QualifiedName) accumulator;
    if (context == null) {
      unit.setTypeInfo((Type) unit.getHandlerInfo().getDeclaringClass());
      if (unit.getHandlerInfo().isAvailable()) {
        reporter.writeLabel(unit.getStart(), unit.getEnd(), unit.getHandlerInfo().getDeclaringClass().getDescriptorString());
      }
    } else {
      try {
        ClassSymbol target = (ClassSymbol) unit.getScope().resolveType(unit.getHandlerInfo().getDeclaringClass(), context.getParts(), 0);
        unit.setTypeInfo((Type) target);
        try {
          target.checkEnclosingAccess(unit.getHandlerInfo());
        } catch (InaccessibleInstanceException ex) {
          reporter.writeLabel(unit.getStart(), unit.getEnd(), target.getDescriptorString());
        } catch (EnclosingAccessException ex) {
          reporter.writeWarning(unit.getStart(), unit.getEnd(), target.getDescriptorString());
        }
      } catch (SymbolNotFoundException ex) {
        reporter.writeChunk(context.getStart(), context.getEnd(), context.joinParts());
      }
    }

    unit.setBoth(unit.getKilled());
  }

  public void bindThrow(Statement param, Expression result)
      throws ParseFailure {
    super.bindThrow(param, result);
    Environment node = (Environment) param;
    FlowContext thrown = (FlowContext) result;
    if (thrown.getTypeInfo() != null) {
      if (thrown.getTypeInfo().getKind() == 12 && ((ClassSymbol) thrown.getTypeInfo()).isSubclassOf(symbols.getThrowableClass())) {
        if (node.isReachable()) {
          node.setExceptions(thrown.getHandlers().addHandler(node.getStart(), node.getEnd(), (ClassSymbol) thrown.getTypeInfo()));
        }
      } else {
        reporter.writeCode(thrown.getStart(), thrown.getEnd(), thrown.getTypeInfo().getDescriptorString());
      }
    } else {
      node.setExceptions(thrown.getHandlers());
    }

    node.setEnabled(false);
    node.setState(new BitVector(node.getOptions().getOffset()));
    if (!node.isReachable()) {
      reporter.writeGap(node.getStart(), node.getEnd());
    }
  }

  public void tryBlock(Statement outState, Statement token1)
      throws ParseFailure {
    super.tryBlock(outState, token1);
    Environment source = (Environment) outState;
    Environment result = (Environment) token1;
    result.setMember(source.getSource());
    result.setEnclosingContext(source.getEnclosingContext());
    result.setFrame(source.getOptions());
    result.setAssignedBefore(source.getGlobals());
    result.setBreakTarget(source.getBreakTarget());
    result.setContinueTarget(source.getContinueTarget());
    result.setReachable(source.isReachable());
  }

  public void transientModifier(Modifier outToken)
      throws ParseFailure {
    super.transientModifier(outToken);
    ((KindLabel) outToken).setKind(8);
  }

  public void bindSwitchHead(Statement inState, Statement outState)
      throws ParseFailure {
    super.bindSwitchHead(inState, outState);
    Environment source = (Environment) inState;
    Environment target = (Environment) outState;
    source.setPending(target.getDefinitions());
    source.setAliases(target.getAliasSet());
    source.setState(target.getLocals());
    source.setEnabled(target.isEnabled());
  }

  public void tryCatch(Statement inState, Modifier[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, Statement outState, Statement token1)
      throws ParseFailure {
    super.tryCatch(inState, indexSelectors, keySelector, propertyName, outState, token1);
    Environment source = (Environment) inState;
    Environment result = (Environment) token1;
    StringValue arg1 = (StringValue) propertyName;
    QualifiedName context = (QualifiedName) keySelector;
    Environment token = (Environment) outState;
    boolean defined = false;
    for (int i = 0; i < indexSelectors.length; i++) {
      KindLabel units = (KindLabel) indexSelectors[i];
      if (units.getKind() == 1) {
        if (!defined) {
          defined = true;
        } else {
          reporter.writeTip(units.getStart(), units.getEnd(), units.getLabel());
        }

      } else {
        reporter.writeField(units.getStart(), units.getEnd(), units.getLabel());
      }
    }

    ClassSymbol target = null;
    try {
      target = (ClassSymbol) source.getOptions().resolveType(source.getSource().getDeclaringClass(), context.getParts(), 0);
    } catch (SymbolNotFoundException ex) {
      reporter.writeChunk(context.getStart(), context.getEnd(), context.joinParts());
    }

    if (target != null && target.isSubclassOf(symbols.getThrowableClass())) {
      if (token.getTypeInfo().handles(target)) {
        result.setReachable(source.isReachable());
      } else {
        result.setReachable(false);
        reporter.writeSnippet(context.getStart(), context.getEnd(), target.getDescriptorString());
      }

      token.setExceptions(token.getTypeInfo().removeHandlers(target));
    } else if (target != null) {
      reporter.writeSummary(keySelector.getStart(), keySelector.getEnd(), target.getDescriptorString());
    }

    if (!source.getOptions().hasVariable(arg1.getValue())) {
      boolean wrapped = false;
      for (int i = 0; i < indexSelectors.length; i++) {
        if (((KindLabel) indexSelectors[i]).getKind() == 1) {
          wrapped = true;
        }

      }

      LocalVariable lv = new LocalVariable(wrapped, false, arg1.getValue(), target);
      result.setFrame(source.getOptions().copy().addVariable(lv));
      result.setAssignedBefore(source.getGlobals().withAssigned(lv.getOffset()));
    } else {
      reporter.writeExcerpt(arg1.getStart(), arg1.getEnd(), arg1.getValue());
      result.setFrame(source.getOptions());
      result.setAssignedBefore(source.getGlobals());
    }

    result.setMember(source.getSource());
    result.setEnclosingContext(source.getEnclosingContext());
    result.setBreakTarget(source.getBreakTarget());
    result.setContinueTarget(source.getContinueTarget());
  }

  public void finishCase(Statement inState, Modifier[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, Statement outState)
      throws ParseFailure {
    super.finishCase(inState, indexSelectors, keySelector, propertyName, outState);
    Environment source = (Environment) inState;
    Environment result = (Environment) outState;
    source.setExceptions(ExceptionTable.merge(source.getTypeInfo(), result.getTypeInfo()));
    source.setPending(DefinitionSet.merge(source.getDefinitions(), result.getDefinitions()));
    source.setAliases(DefinitionSet.merge(source.getAliasSet(), result.getAliasSet()));
    source.setState(BitVector.intersect(result.getLocals(), source.getLocals()));
    source.setEnabled(source.isEnabled() || result.isEnabled());
  }

  public void bindDefault(Statement inState, Statement outState, Statement token2)
      throws ParseFailure {
    super.bindDefault(inState, outState, token2);
    Environment source = (Environment) inState;
    Environment operand1 = (Environment) token2;
    Environment operand2 = (Environment) outState;
    source.setPending(DefinitionSet.merge(source.getDefinitions(), operand1.getDefinitions()));
    source.setAliases(DefinitionSet.merge(source.getAliasSet(), operand1.getAliasSet()));
    source.setState(BitVector.union(operand1.getLocals(), source.getLocals()));
    source.setEnabled(operand1.isEnabled());
    if (source.isEnabled()) {
      source.setExceptions(ExceptionTable.merge(source.getTypeInfo(), operand1.getTypeInfo()));
      return;
    }
    source.setExceptions(operand1.getTypeInfo());
    operand2.setExceptions(new ExceptionTable());
  }

  public void finishSwitch(Statement inState, Statement outState)
      throws ParseFailure {
    super.finishSwitch(inState, outState);
    Environment source = (Environment) inState;
    Environment map2 = (Environment) outState;
    source.setExceptions(ExceptionTable.merge(source.getTypeInfo(), map2.getTypeInfo()));
  }

  public void typeBodyDeclaration(TypeBody inToken, MemberDeclaration accumulator)
      throws ParseFailure {
    super.typeBodyDeclaration(inToken, accumulator);
    SlotBinding token = (SlotBinding) inToken;
    FrameState node = (FrameState) accumulator;
    node.setType(token.getNode());
    node.setScope(token.getMeta());
  }

  public void typeBodyDeclarationEnd(TypeBody inToken, MemberDeclaration accumulator)
      throws ParseFailure {
    super.typeBodyDeclarationEnd(inToken, accumulator);
    SlotBinding token = (SlotBinding) inToken;
    FrameState target = (FrameState) accumulator;
    if (accumulator != null && accumulator.getEnd() != null) {
      if (!target.getType().isDeclared()) {
        context2.enter(accumulator.getEnd());
        context4.enter(accumulator.getEnd());
      }

    }
  }

  public void unqualifiedThis(Expression accumulator)
      throws ParseFailure {
    super.unqualifiedThis(accumulator);
    FlowContext result = (FlowContext) accumulator;
    result.setMarked(true);
  }

  public void variableAccess(Expression accumulator, Sequence3 propertyName)
      throws ParseFailure {
    super.variableAccess(accumulator, propertyName);
    FlowContext result = (FlowContext) accumulator;
    StringValue arg1 = (StringValue) propertyName;
    result.setSynthetic(true);
    try {
      try {
        LocalVariable local = result.getScope().getLocal(arg1.getValue());
        result.setVariable(local);
        result.setTypeInfo(local.getType());
        result.setLeaf(local.isVisible());
        result.setTerminal(local.isInitialized());
        result.setMethod(local.getInitializer());
        if (!result.getKilled().isSet(local.getOffset()) && !result.isMarked()) {
          reporter.writeHint(arg1.getStart(), arg1.getEnd(), arg1.getValue());
        }

      } catch (NotFoundException ex) {
        // Not a local of this scope: look it up among the enclosing scopes' locals.
        LocalVariable outer = result.getScope().findVariable(arg1.getValue());
        if (!outer.isVisible()) {
          reporter.writeNote(arg1.getStart(), arg1.getEnd(), arg1.getValue());
        }

        result.setTypeInfo(outer.getType());
        result.setLeaf(outer.isVisible());
        result.setTerminal(outer.isInitialized());
        result.setMethod(outer.getInitializer());
      }
    } catch (SymbolNotFoundException ex) {
      reporter.writeSpan(arg1.getStart(), arg1.getEnd(), arg1.getValue());
    } catch (NotFoundException em) {
      // Not a local variable at all: resolve it as a field of the current class.
      ClassSymbol cl = result.getHandlerInfo().getDeclaringClass();
      try {
        FieldSignature ms = cl.resolveOwnField(arg1.getValue());
        result.setTypeInfo(ms.getType());
        result.setLeaf(ms.isSynthetic());
        result.setTerminal(ms.isVarargs());
        result.setMethod(ms.getExceptionTypes());
        if (!ms.isAvailable()) {
          try {
            ms.getDeclaringClass().checkEnclosingAccess(result.getHandlerInfo());
          } catch (InaccessibleInstanceException t) {
            reporter.writeDetail(arg1.getStart(), arg1.getEnd(), ms.getDeclaringClass().getDescriptorString());
          } catch (EnclosingAccessException t) {
            reporter.writeWarning(arg1.getStart(), arg1.getEnd(), ms.getDeclaringClass().getDescriptorString());
          }
        }
      } catch (SymbolNotFoundException me) {
        reporter.writeNotice(arg1.getStart(), arg1.getEnd(), cl.getDescriptorString(), arg1.getValue());
      } catch (FieldNotFoundException gf) {
        reporter.writeFooter(arg1.getStart(), arg1.getEnd());
      } catch (AmbiguousFieldException ex) {
        reporter.writeCode(arg1.getStart(), arg1.getEnd(), arg1.getValue());
      }

    }

    // A boolean constant leaves the opposite branch vacuously fully assigned.
    if (result.getTypeInfo() != null && result.getTypeInfo().getKind() == 10 && result.getMethod() != null) {
      if (result.getMethod().getBooleanValue()) {
        result.setBefore(new BitVector(result.getScope().getOffset()));
        result.setAfter(result.getKilled());
        return;
      }
      result.setAfter(new BitVector(result.getScope().getOffset()));
      result.setBefore(result.getKilled());
      return;
    }
    result.setBoth(result.getKilled());
  }

  public void beginFieldDeclaration(Statement accumulator, Modifier[] indexSelectors, Sequence2 keySelector)
      throws ParseFailure {
    super.beginFieldDeclaration(accumulator, indexSelectors, keySelector);
    Environment node = (Environment) accumulator;
    node.setState(node.getGlobals());
    boolean defined = false;
    for (int i = 0; i < indexSelectors.length; i++) {
      if (((KindLabel) indexSelectors[i]).getKind() == 1) {
        if (defined) {
          reporter.writeTip(((KindLabel) indexSelectors[i]).getStart(), ((KindLabel) indexSelectors[i]).getEnd(), ((KindLabel) indexSelectors[i]).getLabel());
        }

        defined = true;
      } else {
        reporter.writeField(((KindLabel) indexSelectors[i]).getStart(), ((KindLabel) indexSelectors[i]).getEnd(), ((KindLabel) indexSelectors[i]).getLabel());
      }

    }
  }

  public void variableDeclaration(Statement accumulator, Modifier[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, int selectorIndex, Expression result3)
      throws ParseFailure {
    super.variableDeclaration(accumulator, indexSelectors, keySelector, propertyName, selectorIndex, result3);
    Environment result = (Environment) accumulator;
    StringValue arg1 = (StringValue) propertyName;
    QualifiedName context = (QualifiedName) keySelector;
    FlowContext unit = (FlowContext) result3;
    Type hl = null;
    try {
      hl = result.getOptions().resolveType(result.getSource().getDeclaringClass(), context.getParts(), selectorIndex);
    } catch (SymbolNotFoundException ex) {
      reporter.writeChunk(context.getStart(), context.getEnd(), context.joinParts());
    }

    if (!result.getOptions().hasVariable(arg1.getValue())) {
      boolean defined = false;
      for (int i = 0; i < indexSelectors.length; i++) {
        if (((KindLabel) indexSelectors[i]).getKind() == 1) {
          defined = true;
        }

      }

      LocalVariable lv = new LocalVariable(defined, false, arg1.getValue(), hl);
      result.setFrame(result.getOptions().addVariable(lv));
    } else {
      reporter.writeExcerpt(arg1.getStart(), arg1.getEnd(), arg1.getValue());
    }

    unit.setHandlerInfo(result.getSource());
    unit.setDetails(result.getEnclosingContext());
    unit.setScope(result.getOptions());
    unit.setKilled(result.getLocals());
  }

  public void endVariableInitializer(Statement accumulator, Modifier[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, int selectorIndex, Expression result3)
      throws ParseFailure {
    super.endVariableInitializer(accumulator, indexSelectors, keySelector, propertyName, selectorIndex, result3);
    Environment result = (Environment) accumulator;
    StringValue arg1 = (StringValue) propertyName;
    QualifiedName context = (QualifiedName) keySelector;
    FlowContext unit = (FlowContext) result3;
    Type hl = null;
    try {
      hl = result.getOptions().resolveType(result.getSource().getDeclaringClass(), context.getParts(), selectorIndex);
    } catch (SymbolNotFoundException ex) {
      reporter.writeChunk(context.getStart(), context.getEnd(), context.joinParts());
    }

    result.setExceptions(ExceptionTable.merge(result.getTypeInfo(), unit.getHandlers()));
    if (unit.getTypeInfo() != null && hl != null) {
      try {
        if (unit.hasMethod()) {
          hl.emitUnary(17, unit.getMethod());
        } else {
          hl.emitBinary(17, unit.getTypeInfo());
        }
      } catch (InvalidEvaluatorResolution ex) {
        reporter.writeNotice(arg1.getStart(), unit.getEnd(), hl.getDescriptorString(), unit.getTypeInfo().getDescriptorString());
      }
    }

    try {
      result.setState(unit.getCommon().withAssigned(result.getOptions().getLocal(arg1.getValue()).getOffset()));
    } catch (NotFoundException ex) {
      // The variable was not declared; that has already been reported.
    }

    try {
      if (unit.getTypeInfo() != null && unit.hasMethod()) {
        LocalVariable v = result.getOptions().getLocal(arg1.getValue());
        v.setInitializer(unit.getMethod());
      }

    } catch (NotFoundException ex) {
      // The variable was not declared; that has already been reported.
    }

  }

  public void declareVariable(Statement inState, Modifier[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, int selectorIndex)
      throws ParseFailure {
    super.declareVariable(inState, indexSelectors, keySelector, propertyName, selectorIndex);
    Environment source = (Environment) inState;
    StringValue arg1 = (StringValue) propertyName;
    QualifiedName context = (QualifiedName) keySelector;
    Type hl = null;
    try {
      hl = source.getOptions().resolveType(source.getSource().getDeclaringClass(), context.getParts(), selectorIndex);
    } catch (SymbolNotFoundException ex) {
      reporter.writeChunk(context.getStart(), context.getEnd(), context.joinParts());
    }

    if (!source.getOptions().hasVariable(arg1.getValue())) {
      boolean defined = false;
      for (int i = 0; i < indexSelectors.length; i++) {
        if (((KindLabel) indexSelectors[i]).getKind() == 1) {
          defined = true;
        }

      }

      LocalVariable lv = new LocalVariable(defined, true, arg1.getValue(), hl);
      source.setFrame(source.getOptions().addVariable(lv));
      if (!source.isReachable()) {
        source.setState(source.getLocals().withAssigned(lv.getOffset()));
      }

    } else {
      reporter.writeExcerpt(arg1.getStart(), arg1.getEnd(), arg1.getValue());
    }

  }

  public void endFieldDeclaration(Statement accumulator)
      throws ParseFailure {
    super.endFieldDeclaration(accumulator);
    Environment result = (Environment) accumulator;
    result.setEnabled(result.isReachable());
    if (!result.isReachable()) {
      reporter.writeGap(result.getStart(), result.getEnd());
    }

  }

  public void volatileModifier(Modifier inToken)
      throws ParseFailure {
    super.volatileModifier(inToken);
    ((KindLabel) inToken).setKind(9);
  }

  public void whileCondition(Statement inState, Expression accumulator)
      throws ParseFailure {
    super.whileCondition(inState, accumulator);
    Environment source = (Environment) inState;
    FlowContext result = (FlowContext) accumulator;
    source.setStrict(true);
    result.setHandlerInfo(source.getSource());
    result.setDetails(source.getEnclosingContext());
    result.setScope(source.getOptions());
    result.setKilled(source.getGlobals());
  }

  public void whileBody(Statement inState, Expression accumulator, Statement outState)
      throws ParseFailure {
    super.whileBody(inState, accumulator, outState);
    Environment source = (Environment) inState;
    Environment result = (Environment) outState;
    FlowContext unit = (FlowContext) accumulator;
    if (unit.getTypeInfo() != null && unit.getTypeInfo().getKind() != 10) {
      reporter.writeClear(unit.getStart(), unit.getEnd());
    }

    result.setMember(unit.getHandlerInfo());
    result.setEnclosingContext(unit.getDetails());
    result.setFrame(unit.getScope());
    result.setBreakTarget(source);
    result.setContinueTarget(source);
    result.setAssignedBefore(unit.getAfter().copy());
    if (unit.getTypeInfo() != null && unit.getTypeInfo().getKind() == 10) {
      // A constant false condition makes the body unreachable.
      if (unit.hasMethod() && !unit.getMethod().getBooleanValue()) {
        result.setReachable(false);
      } else {
        result.setReachable(source.isReachable());
      }

    } else {
      result.setReachable(source.isReachable());
    }

  }

  public void finishLoop(Statement inState, Expression accumulator, Statement outState)
      throws ParseFailure {
    super.finishLoop(inState, accumulator, outState);
    Environment source = (Environment) inState;
    Environment result = (Environment) outState;
    FlowContext unit = (FlowContext) accumulator;
    if (unit.getTypeInfo() != null && unit.getTypeInfo().getKind() == 10) {
      // With a constant true condition only a break can end the loop.
      if (unit.hasMethod() && unit.getMethod().getBooleanValue()) {
        source.setEnabled(!result.getDefinitions().isEmpty());
      } else {
        source.setEnabled(source.isReachable() || !result.getDefinitions().isEmpty());
      }
    } else {
      source.setEnabled(source.isReachable() || !result.getDefinitions().isEmpty());
    }

    source.setExceptions(ExceptionTable.merge(unit.getHandlers(), result.getTypeInfo()));
    if (!source.isEnabled()) {
      source.setState(new BitVector(source.getOptions().getOffset()));
    } else if (result.getDefinitions().isEmpty()) {
      source.setState(unit.getBefore());
    } else {
      source.setState(BitVector.intersect(unit.getBefore(), result.getDefinitions().unionBits()));
    }

    source.setPending(result.getDefinitions().excluding(source));
    source.setAliases(result.getAliasSet().excluding(source));
    if (!source.isReachable()) {
      reporter.writeGap(source.getStart(), source.getEnd());
    }

  }

  public void tryFinally(Statement inState, Statement token1)
      throws ParseFailure {
    super.tryFinally(inState, token1);
    Environment source = (Environment) inState;
    Environment result = (Environment) token1;
    result.setMember(source.getSource());
    result.setEnclosingContext(source.getEnclosingContext());
    result.setFrame(source.getOptions());
    result.setAssignedBefore(source.getGlobals());
    result.setBreakTarget(source.getBreakTarget());
    result.setContinueTarget(source.getContinueTarget());
    result.setReachable(source.isReachable());
  }

  private static String decodeLabel(final String label) {
    // Shifts each character back by the matching key character, wrapping below 1 by 127.
    char[] labelChars = label.toCharArray();
    char[] offsetChars = "".toCharArray();
    int i = 0;
    int labelCharsLength = labelChars.length;
    int offsetCharsLength = offsetChars.length;
    while (i < labelCharsLength) {
      int shifted = labelChars[i] - offsetChars[i % offsetCharsLength];
      if (shifted <= 0) {
        shifted += 127;
      }
      labelChars[i] = (char) shifted;
      ++i;
    }

    return new String(labelChars);
  }}

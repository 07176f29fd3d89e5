package com.vallaren.compiler.flow;

import com.vallaren.evaluator.AccessKinds;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.FieldSignature;
import com.vallaren.evaluator.Flags;
import com.vallaren.evaluator.Opcodes;
import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.Type;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.errors.AppFailure1;
import com.vallaren.errors.AppFailure12;
import com.vallaren.errors.AppFailure13;
import com.vallaren.errors.AppFailure16;
import com.vallaren.errors.AppFailure17;
import com.vallaren.errors.AppFailure5;
import com.vallaren.parser.Expression;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.Sequence1;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.Sequence3;
import com.vallaren.parser.Sequence4;
import com.vallaren.parser.Sequence5;
import com.vallaren.parser.Sequence6;
import com.vallaren.parser.Sequence7;
import com.vallaren.parser.Sequence8;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.Statement;
import com.vallaren.o3.compiler.RenderList;

public class CodeVerifier extends SourceParser implements Opcodes, Flags, TokenKinds, AccessKinds {
  private boolean changed = false;
  private String[][] descriptors;
  private TypeEnvironment symbols;
  private RenderList classLoader;
  private TextWriter reporter;
  private Emitter context4;
  private Listener context2;
  public Expression createCallFrame() {
    return new FlowContext();
  }
  public Sequence1 createInstruction() {
    return new CodeMessage();
  }
  public Sequence2 createReference() {
    return new QualifiedName();
  }
  public Sequence3 createExecutionContext() {
    return new StringValue();
  }
  public Sequence4 createStateTracker() {
    return new TargetState();
  }
  public Sequence5 createExceptionHandler() {
    return new ResourceText();
  }
  public Sequence6 createFieldDescriptor() {
    return new SlotBinding();
  }
  public Sequence7 createValueHolder() {
    return new BindingState();
  }
  public Sequence8 createOperand() {
    return new Binding();
  }
  public Statement createStackEntry() {
    return new FrameState();
  }

  public void visitReturnValue(Statement param, Expression result)
      throws ParseFailure {
    super.visitReturnValue(param, result);
    FrameState source = (FrameState) param;
    FlowContext accumulator = (FlowContext) result;
    accumulator.setMember(source.getMember());
    accumulator.setEnclosingContext(source.getEnclosingContext());
    accumulator.setScope(source.getScope());
    accumulator.setAssignedBefore(source.getAssignedBefore());
  }

  public void visitCallStatement(Expression result, Sequence2 accumulator)
      throws ParseFailure {
    super.visitCallStatement(result, accumulator);
    FlowContext unit = (FlowContext) result;
    QualifiedName context = (QualifiedName) accumulator;
    if (context == null) {
      unit.setType((Type) unit.getMember().getDeclaringClass());
      if (unit.getMember().isStatic()) {
        reporter.writeLabel(unit.getStart(), unit.getEnd(), unit.getMember().getDeclaringClass().getDescriptorString());
      }
    } else {
      try {
        ClassSymbol target = (ClassSymbol) unit.getScope().resolveType(unit.getMember().getDeclaringClass(), context.getSegments(), 0);
        unit.setType((Type) target);
        try {
          target.checkEnclosingInstance(unit.getMember());
        } catch (AppFailure12 ex) {
          reporter.writeLabel(unit.getStart(), unit.getEnd(), target.getDescriptorString());
        } catch (AppFailure13 ex) {
          reporter.writeWarning(unit.getStart(), unit.getEnd(), target.getDescriptorString());
        }
      } catch (AppFailure1 ex) {
        reporter.writeChunk(context.getStart(), context.getEnd(), context.joinSegments());
      }
    }

    unit.setAssignedAfter(unit.getAssignedBefore());
  }

  public void visitThrowStatement(Statement param, Expression result)
      throws ParseFailure {
    super.visitThrowStatement(param, result);
    FrameState node = (FrameState) param;
    FlowContext thrown = (FlowContext) result;
    if (thrown.getType() != null) {
      if (thrown.getType().getKind() == 12 && ((ClassSymbol) thrown.getType()).isSubclassOf(symbols.getThrowableClass())) {
        if (node.isReachable()) {
          node.setExceptions(thrown.getExceptions().add(node.getStart(), node.getEnd(), (ClassSymbol) thrown.getType()));
        }
      } else {
        reporter.writeBanner(thrown.getStart(), thrown.getEnd(), thrown.getType().getDescriptorString());
      }
    } else {
      node.setExceptions(thrown.getExceptions());
    }

    node.setCompletesNormally(false);
    node.setAssignedAfter(new AssignmentSet(node.getScope().getLocalCount()));
    if (!node.isReachable()) {
      reporter.writeGap(node.getStart(), node.getEnd());
    }
  }

  public void visitSwapValues(Statement outState, Statement token1)
      throws ParseFailure {
    super.visitSwapValues(outState, token1);
    FrameState source = (FrameState) outState;
    FrameState result = (FrameState) token1;
    result.setMember(source.getMember());
    result.setEnclosingContext(source.getEnclosingContext());
    result.setScope(source.getScope());
    result.setAssignedBefore(source.getAssignedBefore());
    result.setBreakTarget(source.getBreakTarget());
    result.setContinueTarget(source.getContinueTarget());
    result.setReachable(source.isReachable());
  }

  public void visitEndMarker(Sequence1 outToken)
      throws ParseFailure {
    super.visitEndMarker(outToken);
    ((CodeMessage) outToken).setCode(8);
  }

  public void copyFrameState(Statement inState, Statement outState)
      throws ParseFailure {
    super.copyFrameState(inState, outState);
    FrameState source = (FrameState) inState;
    FrameState target = (FrameState) outState;
    source.setPendingBreaks(target.getPendingBreaks());
    source.setPendingContinues(target.getPendingContinues());
    source.setAssignedAfter(target.getAssignedAfter());
    source.setCompletesNormally(target.completesNormally());
  }

  public void invokeWithArguments(Statement inState, Sequence1[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, Statement outState, Statement token1)
      throws ParseFailure {
    super.invokeWithArguments(inState, indexSelectors, keySelector, propertyName, outState, token1);
    FrameState source = (FrameState) inState;
    FrameState result = (FrameState) token1;
    StringValue arg1 = (StringValue) propertyName;
    QualifiedName context = (QualifiedName) keySelector;
    FrameState token = (FrameState) outState;
    boolean defined = false;
    for (int i = 0; i < indexSelectors.length; i++) {
      CodeMessage units = (CodeMessage) indexSelectors[i];
      if (units.getCode() == 1) {
        if (!defined) {
          defined = true;
        } else {
          reporter.writeTip(units.getStart(), units.getEnd(), units.getMessage());
        }

      } else {
        reporter.writeField(units.getStart(), units.getEnd(), units.getMessage());
      }
    }

    ClassSymbol target = null;
    try {
      target = (ClassSymbol) source.getScope().resolveType(source.getMember().getDeclaringClass(), context.getSegments(), 0);
    } catch (AppFailure1 ex) {
      reporter.writeChunk(context.getStart(), context.getEnd(), context.joinSegments());
    }

    if (target != null && target.isSubclassOf(symbols.getThrowableClass())) {
      if (token.getExceptions().contains(target)) {
        result.setReachable(source.isReachable());
      } else {
        result.setReachable(false);
        reporter.writeSnippet(context.getStart(), context.getEnd(), target.getDescriptorString());
      }

      token.setExceptions(token.getExceptions().remove(target));
    } else if (target != null) {
      reporter.writeSummary(keySelector.getStart(), keySelector.getEnd(), target.getDescriptorString());
    }

    if (!source.getScope().isEnabled(arg1.getValue())) {
      boolean wrapped = false;
      for (int i = 0; i < indexSelectors.length; i++) {
        if (((CodeMessage) indexSelectors[i]).getCode() == 1) {
          wrapped = true;
        }

      }

      LocalVariable lv = new LocalVariable(wrapped, false, arg1.getValue(), target);
      result.setScope(source.getScope().enter().declare(lv));
      result.setAssignedBefore(source.getAssignedBefore().withAssigned(lv.getOffset()));
    } else {
      reporter.writeExcerpt(arg1.getStart(), arg1.getEnd(), arg1.getValue());
      result.setScope(source.getScope());
      result.setAssignedBefore(source.getAssignedBefore());
    }

    result.setMember(source.getMember());
    result.setEnclosingContext(source.getEnclosingContext());
    result.setBreakTarget(source.getBreakTarget());
    result.setContinueTarget(source.getContinueTarget());
  }

  public void mergeBranches(Statement inState, Sequence1[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, Statement outState)
      throws ParseFailure {
    super.mergeBranches(inState, indexSelectors, keySelector, propertyName, outState);
    FrameState source = (FrameState) inState;
    FrameState result = (FrameState) outState;
    source.setExceptions(ExceptionSet.merge(source.getExceptions(), result.getExceptions()));
    source.setPendingBreaks(JumpSet.merge(source.getPendingBreaks(), result.getPendingBreaks()));
    source.setPendingContinues(JumpSet.merge(source.getPendingContinues(), result.getPendingContinues()));
    source.setAssignedAfter(AssignmentSet.intersect(result.getAssignedAfter(), source.getAssignedAfter()));
    source.setCompletesNormally(source.completesNormally() || result.completesNormally());
  }

  public void combineResults(Statement inState, Statement outState, Statement token2)
      throws ParseFailure {
    super.combineResults(inState, outState, token2);
    FrameState source = (FrameState) inState;
    FrameState operand1 = (FrameState) token2;
    FrameState operand2 = (FrameState) outState;
    source.setPendingBreaks(JumpSet.merge(source.getPendingBreaks(), operand1.getPendingBreaks()));
    source.setPendingContinues(JumpSet.merge(source.getPendingContinues(), operand1.getPendingContinues()));
    source.setAssignedAfter(AssignmentSet.union(operand1.getAssignedAfter(), source.getAssignedAfter()));
    source.setCompletesNormally(operand1.completesNormally());
    if (source.completesNormally()) {
      source.setExceptions(ExceptionSet.merge(source.getExceptions(), operand1.getExceptions()));
      return;
    }
    source.setExceptions(operand1.getExceptions());
    operand2.setExceptions(new ExceptionSet());
  }

  public void joinReferences(Statement inState, Statement outState)
      throws ParseFailure {
    super.joinReferences(inState, outState);
    FrameState source = (FrameState) inState;
    FrameState map2 = (FrameState) outState;
    source.setExceptions(ExceptionSet.merge(source.getExceptions(), map2.getExceptions()));
  }

  public void visitFieldAccess(Sequence6 inToken, Sequence7 accumulator)
      throws ParseFailure {
    super.visitFieldAccess(inToken, accumulator);
    SlotBinding token = (SlotBinding) inToken;
    BindingState node = (BindingState) accumulator;
    node.setValue(token.getValue());
    node.setOwner(token.getSlot().getOwner());
  }

  public void releaseFieldAccess(Sequence6 inToken, Sequence7 accumulator)
      throws ParseFailure {
    super.releaseFieldAccess(inToken, accumulator);
    SlotBinding token = (SlotBinding) inToken;
    BindingState target = (BindingState) accumulator;
    if (accumulator != null && accumulator.getTarget() != null) {
      if (!target.getValue().isVisible()) {
        context2.enter(accumulator.getTarget());
        context4.enter(accumulator.getTarget());
      }

    }
  }

  public void visitMarkedFlag(Expression accumulator)
      throws ParseFailure {
    super.visitMarkedFlag(accumulator);
    FlowContext result = (FlowContext) accumulator;
    result.setMarked(true);
  }

  public void invokeMethodCall(Expression accumulator, Sequence3 propertyName)
      throws ParseFailure {
    super.invokeMethodCall(accumulator, propertyName);
    FlowContext result = (FlowContext) accumulator;
    StringValue arg1 = (StringValue) propertyName;
    result.setIdentifier(true);
    try {
      try {
        LocalVariable local = result.getScope().findField(arg1.getValue());
        result.setVariable(local);
        result.setType(local.getType());
        result.setFinal(local.isFinal());
        result.setBlank(local.isBlank());
        result.setConstantValue(local.getConstantValue());
        if (!result.getAssignedBefore().isAssigned(local.getOffset()) && !result.isAssignmentTarget()) {
          reporter.writeHint(arg1.getStart(), arg1.getEnd(), arg1.getValue());
        }

      } catch (NotFoundException ex) {
        // Not a local of this scope: look it up among the enclosing scopes' locals.
        LocalVariable outer = result.getScope().findMember(arg1.getValue());
        if (!outer.isFinal()) {
          reporter.writeNote(arg1.getStart(), arg1.getEnd(), arg1.getValue());
        }

        result.setType(outer.getType());
        result.setFinal(outer.isFinal());
        result.setBlank(outer.isBlank());
        result.setConstantValue(outer.getConstantValue());
      }
    } catch (AppFailure1 ex) {
      reporter.writeSpan(arg1.getStart(), arg1.getEnd(), arg1.getValue());
    } catch (NotFoundException em) {
      // Not a local variable at all: resolve it as a field of the current class.
      ClassSymbol cl = result.getMember().getDeclaringClass();
      try {
        FieldSignature ms = cl.resolveOwnField(arg1.getValue());
        result.setType(ms.getType());
        result.setFinal(ms.isFinal());
        result.setBlank(ms.isBlank());
        result.setConstantValue(ms.getConstantValue());
        if (!ms.isStatic()) {
          try {
            ms.getDeclaringClass().checkEnclosingInstance(result.getMember());
          } catch (AppFailure12 t) {
            reporter.writeDetail(arg1.getStart(), arg1.getEnd(), ms.getDeclaringClass().getDescriptorString());
          } catch (AppFailure13 t) {
            reporter.writeWarning(arg1.getStart(), arg1.getEnd(), ms.getDeclaringClass().getDescriptorString());
          }
        }
      } catch (AppFailure1 me) {
        reporter.writeCaveat(arg1.getStart(), arg1.getEnd(), cl.getDescriptorString(), arg1.getValue());
      } catch (AppFailure17 gf) {
        reporter.writeFooter(arg1.getStart(), arg1.getEnd());
      } catch (AppFailure16 ex) {
        reporter.writeMarker(arg1.getStart(), arg1.getEnd(), arg1.getValue());
      }

    }

    // A boolean constant leaves the opposite branch vacuously fully assigned.
    if (result.getType() != null && result.getType().getKind() == 10 && result.getConstantValue() != null) {
      if (result.getConstantValue().isTrue()) {
        result.setAssignedWhenFalse(new AssignmentSet(result.getScope().getLocalCount()));
        result.setAssignedWhenTrue(result.getAssignedBefore());
        return;
      }
      result.setAssignedWhenTrue(new AssignmentSet(result.getScope().getLocalCount()));
      result.setAssignedWhenFalse(result.getAssignedBefore());
      return;
    }
    result.setAssignedAfter(result.getAssignedBefore());
  }

  public void visitArrayArguments(Statement accumulator, Sequence1[] indexSelectors, Sequence2 keySelector)
      throws ParseFailure {
    super.visitArrayArguments(accumulator, indexSelectors, keySelector);
    FrameState node = (FrameState) accumulator;
    node.setAssignedAfter(node.getAssignedBefore());
    boolean defined = false;
    for (int i = 0; i < indexSelectors.length; i++) {
      if (((CodeMessage) indexSelectors[i]).getCode() == 1) {
        if (defined) {
          reporter.writeTip(((CodeMessage) indexSelectors[i]).getStart(), ((CodeMessage) indexSelectors[i]).getEnd(), ((CodeMessage) indexSelectors[i]).getMessage());
        }

        defined = true;
      } else {
        reporter.writeField(((CodeMessage) indexSelectors[i]).getStart(), ((CodeMessage) indexSelectors[i]).getEnd(), ((CodeMessage) indexSelectors[i]).getMessage());
      }

    }
  }

  public void visitIndexedCall(Statement accumulator, Sequence1[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, int selectorIndex, Expression result3)
      throws ParseFailure {
    super.visitIndexedCall(accumulator, indexSelectors, keySelector, propertyName, selectorIndex, result3);
    FrameState result = (FrameState) accumulator;
    StringValue arg1 = (StringValue) propertyName;
    QualifiedName context = (QualifiedName) keySelector;
    FlowContext unit = (FlowContext) result3;
    Type hl = null;
    try {
      hl = result.getScope().resolveType(result.getMember().getDeclaringClass(), context.getSegments(), selectorIndex);
    } catch (AppFailure1 ex) {
      reporter.writeChunk(context.getStart(), context.getEnd(), context.joinSegments());
    }

    if (!result.getScope().isEnabled(arg1.getValue())) {
      boolean defined = false;
      for (int i = 0; i < indexSelectors.length; i++) {
        if (((CodeMessage) indexSelectors[i]).getCode() == 1) {
          defined = true;
        }

      }

      LocalVariable lv = new LocalVariable(defined, false, arg1.getValue(), hl);
      result.setScope(result.getScope().declare(lv));
    } else {
      reporter.writeExcerpt(arg1.getStart(), arg1.getEnd(), arg1.getValue());
    }

    unit.setMember(result.getMember());
    unit.setEnclosingContext(result.getEnclosingContext());
    unit.setScope(result.getScope());
    unit.setAssignedBefore(result.getAssignedAfter());
  }

  public void visitIndexedLoad(Statement accumulator, Sequence1[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, int selectorIndex, Expression result3)
      throws ParseFailure {
    super.visitIndexedLoad(accumulator, indexSelectors, keySelector, propertyName, selectorIndex, result3);
    FrameState result = (FrameState) accumulator;
    StringValue arg1 = (StringValue) propertyName;
    QualifiedName context = (QualifiedName) keySelector;
    FlowContext unit = (FlowContext) result3;
    Type hl = null;
    try {
      hl = result.getScope().resolveType(result.getMember().getDeclaringClass(), context.getSegments(), selectorIndex);
    } catch (AppFailure1 ex) {
      reporter.writeChunk(context.getStart(), context.getEnd(), context.joinSegments());
    }

    result.setExceptions(ExceptionSet.merge(result.getExceptions(), unit.getExceptions()));
    if (unit.getType() != null && hl != null) {
      try {
        if (unit.isConstant()) {
          hl.checkAssignable(17, unit.getConstantValue());
        } else {
          hl.checkAssignable(17, unit.getType());
        }
      } catch (AppFailure5 ex) {
        reporter.writeError(arg1.getStart(), unit.getEnd(), hl.getDescriptorString(), unit.getType().getDescriptorString());
      }
    }

    try {
      result.setAssignedAfter(unit.getAssignedAfter().withAssigned(result.getScope().findField(arg1.getValue()).getOffset()));
    } catch (NotFoundException ex) {
      // The variable was not declared; that has already been reported.
    }

    try {
      if (unit.getType() != null && unit.isConstant()) {
        LocalVariable v = result.getScope().findField(arg1.getValue());
        v.setConstantValue(unit.getConstantValue());
      }

    } catch (NotFoundException ex) {
      // The variable was not declared; that has already been reported.
    }

  }

  public void visitIndexedStore(Statement inState, Sequence1[] indexSelectors, Sequence2 keySelector, Sequence3 propertyName, int selectorIndex)
      throws ParseFailure {
    super.visitIndexedStore(inState, indexSelectors, keySelector, propertyName, selectorIndex);
    FrameState source = (FrameState) inState;
    StringValue arg1 = (StringValue) propertyName;
    QualifiedName context = (QualifiedName) keySelector;
    Type hl = null;
    try {
      hl = source.getScope().resolveType(source.getMember().getDeclaringClass(), context.getSegments(), selectorIndex);
    } catch (AppFailure1 ex) {
      reporter.writeChunk(context.getStart(), context.getEnd(), context.joinSegments());
    }

    if (!source.getScope().isEnabled(arg1.getValue())) {
      boolean defined = false;
      for (int i = 0; i < indexSelectors.length; i++) {
        if (((CodeMessage) indexSelectors[i]).getCode() == 1) {
          defined = true;
        }

      }

      LocalVariable lv = new LocalVariable(defined, true, arg1.getValue(), hl);
      source.setScope(source.getScope().declare(lv));
      if (!source.isReachable()) {
        source.setAssignedAfter(source.getAssignedAfter().withAssigned(lv.getOffset()));
      }

    } else {
      reporter.writeExcerpt(arg1.getStart(), arg1.getEnd(), arg1.getValue());
    }

  }

  public void visitPopState(Statement accumulator)
      throws ParseFailure {
    super.visitPopState(accumulator);
    FrameState result = (FrameState) accumulator;
    result.setCompletesNormally(result.isReachable());
    if (!result.isReachable()) {
      reporter.writeGap(result.getStart(), result.getEnd());
    }

  }

  public void visitPushMarker(Sequence1 inToken)
      throws ParseFailure {
    super.visitPushMarker(inToken);
    ((CodeMessage) inToken).setCode(9);
  }

  public void visitStoreResult(Statement inState, Expression accumulator)
      throws ParseFailure {
    super.visitStoreResult(inState, accumulator);
    FrameState source = (FrameState) inState;
    FlowContext result = (FlowContext) accumulator;
    source.setHasExpression(true);
    result.setMember(source.getMember());
    result.setEnclosingContext(source.getEnclosingContext());
    result.setScope(source.getScope());
    result.setAssignedBefore(source.getAssignedBefore());
  }

  public void visitCompareOperands(Statement inState, Expression accumulator, Statement outState)
      throws ParseFailure {
    super.visitCompareOperands(inState, accumulator, outState);
    FrameState source = (FrameState) inState;
    FrameState result = (FrameState) outState;
    FlowContext unit = (FlowContext) accumulator;
    if (unit.getType() != null && unit.getType().getKind() != 10) {
      reporter.writeClear(unit.getStart(), unit.getEnd());
    }

    result.setMember(unit.getMember());
    result.setEnclosingContext(unit.getEnclosingContext());
    result.setScope(unit.getScope());
    result.setBreakTarget(source);
    result.setContinueTarget(source);
    result.setAssignedBefore(unit.getAssignedWhenTrue().copy());
    if (unit.getType() != null && unit.getType().getKind() == 10) {
      // A constant false condition makes the body unreachable.
      if (unit.isConstant() && !unit.getConstantValue().isTrue()) {
        result.setReachable(false);
      } else {
        result.setReachable(source.isReachable());
      }

    } else {
      result.setReachable(source.isReachable());
    }

  }

  public void visitBinaryOperation(Statement inState, Expression accumulator, Statement outState)
      throws ParseFailure {
    super.visitBinaryOperation(inState, accumulator, outState);
    FrameState source = (FrameState) inState;
    FrameState result = (FrameState) outState;
    FlowContext unit = (FlowContext) accumulator;
    if (unit.getType() != null && unit.getType().getKind() == 10) {
      // With a constant true condition only a break can end the loop.
      if (unit.isConstant() && unit.getConstantValue().isTrue()) {
        source.setCompletesNormally(!result.getPendingBreaks().isEmpty());
      } else {
        source.setCompletesNormally(source.isReachable() || !result.getPendingBreaks().isEmpty());
      }
    } else {
      source.setCompletesNormally(source.isReachable() || !result.getPendingBreaks().isEmpty());
    }

    source.setExceptions(ExceptionSet.merge(unit.getExceptions(), result.getExceptions()));
    if (!source.completesNormally()) {
      source.setAssignedAfter(new AssignmentSet(source.getScope().getLocalCount()));
    } else if (result.getPendingBreaks().isEmpty()) {
      source.setAssignedAfter(unit.getAssignedWhenFalse());
    } else {
      source.setAssignedAfter(AssignmentSet.intersect(unit.getAssignedWhenFalse(), result.getPendingBreaks().getAssigned()));
    }

    source.setPendingBreaks(result.getPendingBreaks().without(source));
    source.setPendingContinues(result.getPendingContinues().without(source));
    if (!source.isReachable()) {
      reporter.writeGap(source.getStart(), source.getEnd());
    }

  }

  public void visitLoopState(Statement inState, Statement token1)
      throws ParseFailure {
    super.visitLoopState(inState, token1);
    FrameState source = (FrameState) inState;
    FrameState result = (FrameState) token1;
    result.setMember(source.getMember());
    result.setEnclosingContext(source.getEnclosingContext());
    result.setScope(source.getScope());
    result.setAssignedBefore(source.getAssignedBefore());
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
  }
}

package com.vallaren.compiler.flow;

import com.vallaren.evaluator.AccessKinds;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.Flags;
import com.vallaren.evaluator.MethodSignature;
import com.vallaren.compiler.evaluator.MethodSymbol;
import com.vallaren.evaluator.Opcodes;
import com.vallaren.evaluator.TokenKinds;
import com.vallaren.evaluator.Type;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.compiler.evaluator.errors.ConstructorConflictException;
import com.vallaren.compiler.evaluator.errors.DuplicateEntryException;
import com.vallaren.compiler.evaluator.errors.InaccessibleClassException;
import com.vallaren.compiler.evaluator.errors.MemberLookupException;
import com.vallaren.compiler.evaluator.errors.MethodAccessException;
import com.vallaren.compiler.evaluator.errors.MethodConflictException;
import com.vallaren.compiler.evaluator.errors.MethodOverrideException;
import com.vallaren.compiler.evaluator.errors.MethodReturnException;
import com.vallaren.compiler.evaluator.errors.ProtectedAccessException;
import com.vallaren.compiler.evaluator.errors.SymbolException;
import com.vallaren.o3.compiler.RenderList;
import com.vallaren.compiler.parser.BlockNode;
import com.vallaren.compiler.parser.DeclarationNode;
import com.vallaren.parser.Expression;
import com.vallaren.compiler.parser.IdentifierNode;
import com.vallaren.compiler.parser.ModifierNode;
import com.vallaren.compiler.parser.NameNode;
import com.vallaren.parser.ParseFailure;
import com.vallaren.compiler.parser.SelectorNode;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Span;
import com.vallaren.parser.Statement;
import java.util.Enumeration;

/**
 * Each hook runs the superclass hook first, then casts the parser nodes to their concrete node
 * classes and checks them. Semantic problems are sent to the reporter and checking goes on, so one
 * declaration can produce several reports.
 */
public class CodeVerifier extends SourceParser implements Opcodes,
                                                          Flags,
                                                          TokenKinds,
                                                          AccessKinds {
  private Emitter emitter;

  private Listener listener;

  private boolean changed = false;

  private TextWriter reporter;

  private RenderList classLoader;

  private String[][] descriptors;

  private TypeEnvironment symbols;

  public void linkInvoke(DeclarationNode owner, ModifierNode[] modifiers, NameNode returnType, int returnDims, IdentifierNode name, ModifierNode[][] parameterModifiers, NameNode[] parameterTypes, int[] parameterDims, IdentifierNode[] parameterNames, NameNode[] exceptions, Statement body)
                  throws ParseFailure {
    super.linkInvoke(owner,modifiers,returnType,returnDims,name,parameterModifiers,parameterTypes,parameterDims,parameterNames,exceptions,body);
    FrameState frameScope=((FrameState)owner);
    StringValue scopeContext=((StringValue)name);
    QualifiedName scopeReference=((QualifiedName)returnType);
    Environment environment=((Environment)body);
    // The class symbol is looked up by the declaration's start line and column and then cached on
    // the frame, so later lookups by position must use the same start.
    if (frameScope.getType() == null) {
      frameScope.setType(classLoader.getNode(frameScope.getStart().getLine(),frameScope.getStart().getColumn()));
    }
    // A member without a return type that is named like its class is a constructor.
    boolean isConstructor=((scopeReference == null) && scopeContext.getValue().equals(frameScope.getType().getName()) && !frameScope.getType().isOpen());
    if (isConstructor) {
      try {
        frameScope.getType().checkConstructor(((MethodSignature)classLoader.getEntry(frameScope.getStart().getLine(),frameScope.getStart().getColumn())));
      }
      catch (ConstructorConflictException e) {
        reporter.writeQuote(scopeContext.getStart(),scopeContext.getEnd());
      }
    }
    else {
      try {
        frameScope.getType().checkMethod(((MethodSymbol)classLoader.getEntry(frameScope.getStart().getLine(),frameScope.getStart().getColumn())));
      }
      catch (MethodConflictException e) {
        reporter.writeNumbered(scopeContext.getStart(),scopeContext.getEnd());
      }
      catch (MethodOverrideException e) {
        reporter.writeTable(scopeContext.getStart(),scopeContext.getEnd());
      }
      catch (MethodReturnException e) {
        reporter.writeImage(scopeContext.getStart(),scopeContext.getEnd());
      }
      catch (MethodAccessException e) {
        reporter.writeLink(scopeContext.getStart(),scopeContext.getEnd());
      }
    }
    // The owner entry set here is what linkConstants later tests with instanceof MethodSymbol to
    // check the return type.
    environment.setOwner(classLoader.getEntry(frameScope.getStart().getLine(),frameScope.getStart().getColumn()));
    environment.setScope(frameScope.getScope());
    // Resolve the parameters and declare them as local variables.
    for (int timeIndex=0; timeIndex < parameterTypes.length; timeIndex++) {
      // If the type cannot be resolved, the error is reported and the parameter is still declared,
      // with a null type.
      Type parameterType=null;
      try {
        parameterType=frameScope.getScope().resolveType(frameScope.getType(),((QualifiedName)parameterTypes[timeIndex]).getSegments(),parameterDims[timeIndex]);
      }
      catch (SymbolException e) {
        reporter.writeChunk(((QualifiedName)parameterTypes[timeIndex]).getStart(),((QualifiedName)parameterTypes[timeIndex]).getEnd(),((QualifiedName)parameterTypes[timeIndex]).joinSegments());
      }
      // Only code 1 is accepted on a parameter, and only once: a repeat goes to writeTip, and any
      // other code goes to writeField.
      boolean parameterFinal=false;
      for (int labelIndex=0; labelIndex < parameterModifiers[timeIndex].length; labelIndex++) {
        if (((CodeMessage)parameterModifiers[timeIndex][labelIndex]).getCode() == 1) {
          if (parameterFinal) {
            reporter.writeTip(((CodeMessage)parameterModifiers[timeIndex][labelIndex]).getStart(),((CodeMessage)parameterModifiers[timeIndex][labelIndex]).getEnd(),((CodeMessage)parameterModifiers[timeIndex][labelIndex]).getMessage());
          }
          parameterFinal=true;
        }
        else {
          reporter.writeField(((CodeMessage)parameterModifiers[timeIndex][labelIndex]).getStart(),((CodeMessage)parameterModifiers[timeIndex][labelIndex]).getEnd(),((CodeMessage)parameterModifiers[timeIndex][labelIndex]).getMessage());
        }
      }
      // A parameter name already in the options is reported and not declared again, so the earlier
      // declaration keeps its variable and offset.
      if (environment.getOptions().contains(((StringValue)parameterNames[timeIndex]).getValue())) {
        reporter.writeMessage(((StringValue)parameterNames[timeIndex]).getStart(),((StringValue)parameterNames[timeIndex]).getEnd(),((StringValue)parameterNames[timeIndex]).getValue());
      }
      else {
        LocalVariable namedVar=new LocalVariable(parameterFinal,false,((StringValue)parameterNames[timeIndex]).getValue(),parameterType);
        // The updated options and locals are stored back into the environment. The locals receive
        // the new variable's offset.
        environment.setOptions(environment.getOptions().addVariable(namedVar));
        environment.setLocals(environment.getLocals().add(namedVar.getOffset()));
      }
    }
    // A missing return type is accepted only for a constructor.
    if (scopeReference == null) {
      if (!isConstructor) {
        reporter.writeFlush(scopeContext.getStart(),scopeContext.getEnd());
      }
    }
    else if ((scopeReference.getSegments().length == 1 && scopeReference.getSegments()[0].equals(decodeString("z\u0019~*")))) {
      if (returnDims != 0) {
        reporter.writeChunk(scopeReference.getStart(),scopeReference.getEnd(),scopeReference.joinSegments());
      }
    }
    else {
      try {
        frameScope.getScope().resolveType(frameScope.getType(),scopeReference.getSegments(),returnDims);
      }
      catch (SymbolException e) {
        reporter.writeChunk(scopeReference.getStart(),scopeReference.getEnd(),scopeReference.joinSegments());
      }
    }
    // Check each modifier against the kind of member and the modifiers already seen.
    boolean finalSeen=false;
    boolean staticSeen=false;
    boolean kindSevenSeen=false;
    int access=0;
    for (int timeIndex=0; timeIndex < modifiers.length; timeIndex++) {
      switch (((CodeMessage)modifiers[timeIndex]).getCode()) {
        case 0:
          reporter.writeField(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          break;

        // A repeated code 1 goes to writeTip. Otherwise it is rejected on constructors and in open
        // types. The flag is set in every case, so later repeats are always treated as repeats.
        case 1:
          if (finalSeen) {
            reporter.writeTip(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          else if (isConstructor || frameScope.getType().isOpen()) {
            reporter.writeField(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          finalSeen=true;
          break;

        case 2:
          reporter.writeField(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          break;

        case 3:
          if (access == 2) {
            reporter.writeTip(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          else if (access != 0) {
            reporter.writeError(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          else {
            // In an open type, code 3 is reported and the break leaves the switch before access is
            // set. Access stays 0, so a later access code is checked as if it came first.
            if (frameScope.getType().isOpen()) {
              reporter.writeField(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
              break;
            }
            access=2;
          }
          break;

        case 4:
          if (access == 3) {
            reporter.writeTip(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          else if (access != 0) {
            reporter.writeError(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          else {
            // Code 4 in an open type follows the same rule: it is reported and access stays 0.
            if (frameScope.getType().isOpen()) {
              reporter.writeField(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
              break;
            }
            access=3;
          }
          break;

        case 5:
          if (access == 1) {
            reporter.writeTip(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          else if (access != 0) {
            reporter.writeError(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          else {
            access=1;
          }
          break;

        // Code 6 requires an implicit owning type, which is reported through writeOpen. It is also
        // rejected on constructors and in open types.
        case 6:
          if (staticSeen) {
            reporter.writeTip(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          else if (!frameScope.getType().isImplicit()) {
            reporter.writeOpen(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd());
          }
          else if (isConstructor || frameScope.getType().isOpen()) {
            reporter.writeField(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          staticSeen=true;
          break;

        case 7:
          if (kindSevenSeen) {
            reporter.writeTip(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          else if (isConstructor || frameScope.getType().isOpen()) {
            reporter.writeField(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          }
          kindSevenSeen=true;
          break;

        // Code 10 is accepted silently. Codes 0 and 2, and every code not listed, go to
        // writeField.
        case 10:
          break;

        default:
          reporter.writeField(((CodeMessage)modifiers[timeIndex]).getStart(),((CodeMessage)modifiers[timeIndex]).getEnd(),((CodeMessage)modifiers[timeIndex]).getMessage());
          break;
      }
    }
  }

  public void linkConstants(DeclarationNode owner, NameNode[] exceptions, Statement body) throws ParseFailure {
    super.linkConstants(owner,exceptions,body);
    FrameState frameScope=((FrameState)owner);
    Environment environment=((Environment)body);
    for (int timeIndex=0; timeIndex < exceptions.length; timeIndex++) {
      try {
        ClassSymbol exceptionClass=(ClassSymbol)frameScope.getScope().resolveType(frameScope.getType(),((QualifiedName)exceptions[timeIndex]).getSegments(),0);
        // Only classes for which containsClass(symbols.getNullPointerClass()) holds are imported
        // into the environment's source. Others are reported with their descriptor.
        if (exceptionClass.containsClass(symbols.getNullPointerClass())) {
          environment.setSource(environment.getSource().importClass(exceptionClass));
        }
        else {
          reporter.writeDetail(exceptions[timeIndex].getStart(),exceptions[timeIndex].getEnd(),exceptionClass.getDescriptorString());
        }
      }
      catch (SymbolException e) {
        reporter.writeChunk(((QualifiedName)exceptions[timeIndex]).getStart(),((QualifiedName)exceptions[timeIndex]).getEnd(),((QualifiedName)exceptions[timeIndex]).joinSegments());
      }
    }
    // Every entry in the source at this point is reported through writeInfo, including the ones
    // imported just above.
    Enumeration enumeration=environment.getSource().elements();
    while (enumeration.hasMoreElements()) {
      ExceptionEntry currentEntry=((ExceptionEntry)enumeration.nextElement());
      reporter.writeInfo(currentEntry.getStart(),currentEntry.getEnd(),currentEntry.getType().getDescriptorString());
    }
    // A method whose environment is still enabled at the end, and whose return type kind is not 1,
    // is reported at the body's end. A return type that fails to resolve produces no report here.
    if ((environment.getOwner() instanceof MethodSymbol) && environment.isEnabled()) {
      try {
        if (((MethodSymbol)environment.getOwner()).getReturnType().getKind() != 1) {
          reporter.writeSelf(environment.getEnd(),((MethodSymbol)environment.getOwner()).getReturnType().getDescriptorString());
        }
      }
      catch (SymbolException e) {
        // ignored
      }
    }
    // Any body in an open type is reported over its whole span.
    if (frameScope.getType().isOpen()) {
      reporter.writeTrace(environment.getStart(),environment.getEnd());
    }
  }

  public void linkMethodBody(Expression call, IdentifierNode methodName, SourcePosition position, Expression[] arguments) throws ParseFailure {
    super.linkMethodBody(call,methodName,position,arguments);
    FlowContext refereeContext=((FlowContext)call);
    StringValue refereeScope=((StringValue)methodName);
    // The call is marked strict before lookup, so this holds even when no candidate is found.
    refereeContext.setStrict(true);
    MethodSymbol[] candidates=refereeContext.getHandlerInfo().getCurrentClass().findMethodsNamed(refereeScope.getValue());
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
      emitter.enter(refereeScope.getEnd(),cfgGenerator,varInfoString,refereeContext.getHandlerInfo().getCurrentClass(),refereeScope.getValue());
    }
    // Only when every argument has a type can the candidates be matched.
    if (allTyped && (candidates != null)) {
      MethodSymbol[] currentHandler=symbols.findMatchingMethods(candidates,argumentTypes);
      if (currentHandler.length == 1) {
        try {
          refereeContext.setTypeInfo(currentHandler[0].getReturnType());
          // Each argument of the single match is declared in the handlers. A
          // DuplicateEntryException is ignored, so an entry already present is simply kept.
          for (int argIndex=0; argIndex < currentHandler[0].getArgumentCount(); argIndex++) {
            try {
              refereeContext.setHandlers(refereeContext.getHandlers().declare(refereeScope.getStart(),refereeContext.getEnd(),currentHandler[0].getArgument(argIndex)));
            }
            catch (DuplicateEntryException e) {
            }
          }
          // Access is checked only when the method reports itself as not available. The two
          // exceptions map to different reports naming the declaring class.
          if (!currentHandler[0].isAvailable()) {
            try {
              currentHandler[0].getCloneableClass().checkAccess(refereeContext.getHandlerInfo());
            }
            catch (InaccessibleClassException e) {
              reporter.writeHint(refereeScope.getStart(),refereeScope.getEnd(),currentHandler[0].getCloneableClass().getDescriptorString());
            }
            catch (ProtectedAccessException e) {
              reporter.writeWarning(refereeScope.getStart(),refereeScope.getEnd(),currentHandler[0].getCloneableClass().getDescriptorString());
            }
          }
        }
        catch (SymbolException e) {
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
              variableCaps[argIndex][tabIndex]=currentHandler[argIndex].getParameter(tabIndex).getDescriptorString();
            }
          }
          catch (SymbolException e) {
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

  public void setExceptions(NameNode ctx, String[] segments) throws ParseFailure {
    // The segments are stored on the name node because every later resolveType call reads them
    // back through getSegments.
    super.setExceptions(ctx,segments);
    ((QualifiedName)ctx).setSegments(segments);
  }

  public void markAbstract(ModifierNode ctx) throws ParseFailure {
    // Code 2 is rejected by both the method and the class modifier checks.
    super.markAbstract(ctx);
    ((CodeMessage)ctx).setCode(2);
  }

  public void linkCodeBlock(DeclarationNode owner, ModifierNode[] modifiers, IdentifierNode name, NameNode[] supertypes, BlockNode body) throws ParseFailure {
    super.linkCodeBlock(owner,modifiers,name,supertypes,body);
    FrameState ownerScope=((FrameState)owner);
    Span ownerContext=((StringValue)name);
    SlotBinding actorContext=((SlotBinding)body);
    ClassSymbol declaredClass=classLoader.getNode(ownerScope.getStart().getLine(),ownerScope.getStart().getColumn());
    actorContext.setTarget(declaredClass);
    actorContext.setMeta(ownerScope.getScope());
    for (int provideIndex=0; provideIndex < supertypes.length; provideIndex++) {
      Object superType=null;
      try {
        // A supertype that resolves to a final class is reported with writeItalic; one that does
        // not resolve is reported with writeChunk.
        if (((ClassSymbol)ownerScope.getScope().resolveType(declaredClass,((QualifiedName)supertypes[provideIndex]).getSegments(),0)).isFinal()) {
          reporter.writeItalic(((QualifiedName)supertypes[provideIndex]).getStart(),((QualifiedName)supertypes[provideIndex]).getEnd(),((QualifiedName)supertypes[provideIndex]).joinSegments());
        }
      }
      catch (SymbolException e) {
        reporter.writeChunk(((QualifiedName)supertypes[provideIndex]).getStart(),((QualifiedName)supertypes[provideIndex]).getEnd(),((QualifiedName)supertypes[provideIndex]).joinSegments());
      }
    }
    // Check each modifier against those already seen.
    boolean staticSeen=false;
    boolean kindZeroSeen=false;
    int access=0;
    for (int frameIndex=0; frameIndex < modifiers.length; frameIndex++) {
      // Here code 0 may appear once, and access codes follow the same slot rules as for methods,
      // with no open-type exception. Code 2 falls to the default case and is reported.
      switch (((CodeMessage)modifiers[frameIndex]).getCode()) {
        case 0:
          if (kindZeroSeen) {
            reporter.writeTip(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd(),((CodeMessage)modifiers[frameIndex]).getMessage());
          }
          kindZeroSeen=true;
          break;

        case 3:
          if (access == 2) {
            reporter.writeTip(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd(),((CodeMessage)modifiers[frameIndex]).getMessage());
          }
          else if (access != 0) {
            reporter.writeError(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd(),((CodeMessage)modifiers[frameIndex]).getMessage());
          }
          else {
            access=2;
          }
          break;

        case 4:
          if (access == 3) {
            reporter.writeTip(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd(),((CodeMessage)modifiers[frameIndex]).getMessage());
          }
          else if (access != 0) {
            reporter.writeError(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd(),((CodeMessage)modifiers[frameIndex]).getMessage());
          }
          else {
            access=3;
          }
          break;

        case 5:
          if (access == 1) {
            reporter.writeTip(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd(),((CodeMessage)modifiers[frameIndex]).getMessage());
          }
          else if (access != 0) {
            reporter.writeError(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd(),((CodeMessage)modifiers[frameIndex]).getMessage());
          }
          else {
            access=1;
          }
          break;

        case 6:
          if (staticSeen) {
            reporter.writeTip(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd(),((CodeMessage)modifiers[frameIndex]).getMessage());
          }
          else if (!ownerScope.getType().isImplicit()) {
            reporter.writeOpen(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd());
          }
          staticSeen=true;
          break;

        case 10:
          break;

        default:
          reporter.writeField(((CodeMessage)modifiers[frameIndex]).getStart(),((CodeMessage)modifiers[frameIndex]).getEnd(),((CodeMessage)modifiers[frameIndex]).getMessage());
          break;
      }
    }
    // The circular superclass check runs only after the supertypes and modifiers have been
    // checked.
    if (declaredClass.hasCircularSuperclass()) {
      reporter.writeSubtitle(ownerContext.getStart(),ownerContext.getEnd());
    }
  }

  public void linkThrows(DeclarationNode ctx, BlockNode block) throws ParseFailure {
    super.linkThrows(ctx,block);
    FrameState frame=((FrameState)ctx);
    // This is reported for any owning type that is not implicit.
    if (!frame.getType().isImplicit()) {
      reporter.writeQuiet(frame.getStart(),frame.getEnd());
    }
  }

  public void copyLocals(Expression ctx) throws ParseFailure {
    super.copyLocals(ctx);
    FlowContext sourceContext=((FlowContext)ctx);
    sourceContext.setBoth(sourceContext.getKilled());
    // The expression takes the null type and the null constant, and its "both" state is taken from
    // the killed state.
    sourceContext.setTypeInfo(symbols.getNullType());
    sourceContext.setConstant(symbols.nullConstant());
  }

  public void copyFrameState(Expression ctx, Expression target) throws ParseFailure {
    super.copyFrameState(ctx,target);
    FlowContext origContext=((FlowContext)ctx);
    FlowContext destinationContext=((FlowContext)target);
    // The state is copied crosswise: the source's handler info becomes the target's details, and
    // the source's details become its "both" state. Scope and killed state are copied directly.
    destinationContext.setDetails(origContext.getHandlerInfo());
    destinationContext.setBoth(origContext.getDetails());
    destinationContext.setScope(origContext.getScope());
    destinationContext.setKilled(origContext.getKilled());
  }

  public void mergeFrames(Expression ctx, Expression other) throws ParseFailure {
    super.mergeFrames(ctx,other);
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

  public void markSynthetic(SelectorNode ctx) throws ParseFailure {
    // The codes set by the mark hooks are the values mergeStack passes to emitAccess.
    super.markSynthetic(ctx);
    ((ResourceText)ctx).setCode(32);
  }

  public void mergeStack(Expression ctx, Expression other, SelectorNode selector) throws ParseFailure {
    super.mergeStack(ctx,other,selector);
    FlowContext destination=((FlowContext)ctx);
    FlowContext source=((FlowContext)other);
    ResourceText multiplier=((ResourceText)selector);
    destination.setDetails(source.getHandlerInfo());
    destination.setBoth(source.getDetails());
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
        destination.setVariable(source.getTypeInfo().emitAccess(multiplier.getCode()).getValue());
      }
      catch (MemberLookupException e) {
        reporter.writeSpacedPair(destination.getStart(),destination.getEnd(),source.getTypeInfo().getDescriptorString(),multiplier.getText());
      }
    }
    // The destination's variable is always replaced by the source's common value. It carries the
    // source variable's offset when the source is typed and has a variable.
    if ((source.getTypeInfo() != null) && source.hasVariable()) {
      destination.setVariable(source.getCommon().withOffset(source.getVariable().getOffset()));
    }
    else {
      destination.setVariable(source.getCommon());
    }
  }

  public void markFinal(SelectorNode ctx) throws ParseFailure {
    super.markFinal(ctx);
    ((ResourceText)ctx).setCode(31);
  }

  public void markEnum(SelectorNode ctx) throws ParseFailure {
    super.markEnum(ctx);
    ((ResourceText)ctx).setCode(37);
  }

  public void markStrict(SelectorNode ctx) throws ParseFailure {
    super.markStrict(ctx);
    ((ResourceText)ctx).setCode(34);
  }

  public void copyAfterCall(Expression ctx, SelectorNode selector, Expression target) throws ParseFailure {
    super.copyAfterCall(ctx,selector,target);
    FlowContext origContext=((FlowContext)ctx);
    FlowContext destinationContext=((FlowContext)target);
    ResourceText selectorText=((ResourceText)selector);
    // The state is copied crosswise, as in copyFrameState; the selector is not used here.
    destinationContext.setDetails(origContext.getHandlerInfo());
    destinationContext.setBoth(origContext.getDetails());
    destinationContext.setScope(origContext.getScope());
    destinationContext.setKilled(origContext.getKilled());
  }
}

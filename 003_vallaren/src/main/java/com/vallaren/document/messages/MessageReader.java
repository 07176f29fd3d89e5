package com.vallaren.document.messages;

import com.vallaren.document.ResultCollector;
import com.vallaren.exception.LightweightException;
import com.vallaren.lexer2.SourcePosition;
import com.vallaren.messages.Binding;
import com.vallaren.messages.CodeLabel;
import com.vallaren.messages.Context;
import com.vallaren.messages.KindLabel;
import com.vallaren.messages.PathName;
import com.vallaren.messages.ResultBinding;
import com.vallaren.messages.TextValue;
import com.vallaren.model.symbol.ArrayType;
import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.model.symbol.ClassTable;
import com.vallaren.model.symbol.MethodInfo2;
import com.vallaren.model.symbol.TypeNode;
import com.vallaren.model.symbol.TypeSystem;
import com.vallaren.o3.model.ContentNode;
import com.vallaren.o3.model.EventBatch;
import com.vallaren.o3.model.RenderContext;
import com.vallaren.o3.model.SceneNode;
import com.vallaren.parser.CompilationUnit;
import com.vallaren.parser.Expression;
import com.vallaren.parser.MemberDeclaration;
import com.vallaren.parser.Modifier;
import com.vallaren.parser.Operator;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.Sequence3;
import com.vallaren.parser.SourceLexException;
import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.Statement;
import com.vallaren.parser.TypeBody;
import com.vallaren.parser.TypeDeclaration;

import java.io.Reader;
import java.util.Hashtable;

/**
 * The message pass over a source, on the parser as 002's compiler.flow.CodeVerifier drives it:
 * the collector receives the parser's reports, and the recorders learn where the members of a
 * type can be completed (after a dot whose left side has a known class or array type or names a class)
 * and where the arguments of a call stand, so that the parameters can be shown. Types are
 * followed through names of locals, parameters and fields, this, literals of strings, new,
 * casts and method results; the flow checks of 002's verifier are not made here.
 */
public class MessageReader extends SourceParser {
    private TypeSystem types;
    private EventBatch batch;
    private RangeVisitor recorder;
    private LockingRangeVisitor lockingRecorder;
    // The class or array types of the locals and parameters of the member being read, by name.
    private Hashtable locals = new Hashtable();
    // The array types of the expressions read, by node (an expression's content holds a class only).
    private Hashtable arrays = new Hashtable();
    // The class the code being read stands in.
    private ClassSymbol currentClass;

    public MessageReader() {
    }

    /** The pass over the whole source. */
    public void read(ResultCollector collector, TypeSystem types, Reader reader, EventBatch batch,
            String[][] groups, RangeVisitor recorder, LockingRangeVisitor lockingRecorder)
            throws SourceParseException {
        this.types = types;
        this.batch = batch;
        this.recorder = recorder;
        this.lockingRecorder = lockingRecorder;
        arrays = new Hashtable();
        recorder.resetCursor(new SourcePosition(0, 0));
        lockingRecorder.resetCursor(new SourcePosition(0, 0));
        super.parse(collector, reader);
        recorder.recordSpan(new SourcePosition(Integer.MAX_VALUE, 0));
        lockingRecorder.recordSpan(new SourcePosition(Integer.MAX_VALUE, 0));
    }

    /** The pass over the member from x1, y1 to x2, y2 (the reader starts at x1, y1). */
    public void readRange(ResultCollector collector, TypeSystem types, int x1, int y1, int x2, int y2,
            Reader reader, EventBatch batch, RangeVisitor recorder, LockingRangeVisitor lockingRecorder)
            throws SourceLexException {
        this.types = types;
        this.batch = batch;
        this.recorder = recorder;
        this.lockingRecorder = lockingRecorder;
        arrays = new Hashtable();
        locals = new Hashtable();
        currentClass = null;
        recorder.resetCursor(new SourcePosition(x1, y1));
        lockingRecorder.resetCursor(new SourcePosition(x1, y1));
        super.parse(collector, x1, y1, x2, y2, reader, createMemberDeclaration());
        recorder.recordSpan(new SourcePosition(x2, y2));
        lockingRecorder.recordSpan(new SourcePosition(x2, y2));
    }

    public void identifier(Sequence3 node, String value) throws ParseFailure {
        super.identifier(node, value);
        ((TextValue) node).setText(value);
    }

    public void name(Sequence2 node, String[] parts) throws ParseFailure {
        super.name(node, parts);
        ((PathName) node).setSegments(parts);
    }

    public void classDeclaration(TypeDeclaration declaration, Modifier[] modifiers, Sequence3 typeName,
            Sequence2 superclass, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
        super.classDeclaration(declaration, modifiers, typeName, superclass, interfaces, body);
        declared(declaration, body);
    }

    public void interfaceDeclaration(TypeDeclaration declaration, Modifier[] modifiers, Sequence3 typeName,
            Sequence2[] interfaces, TypeBody body) throws ParseFailure {
        super.interfaceDeclaration(declaration, modifiers, typeName, interfaces, body);
        declared(declaration, body);
    }

    public void innerClassDeclaration(MemberDeclaration declaration, Modifier[] modifiers, Sequence3 typeName,
            Sequence2 superclass, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
        super.innerClassDeclaration(declaration, modifiers, typeName, superclass, interfaces, body);
        ((ContentNode) body).setContent(batch.lookupItem(declaration.getStart().getRow(), declaration.getStart().getColumn()));
    }

    public void nestedInterfaceDeclaration(MemberDeclaration declaration, Modifier[] modifiers, Sequence3 typeName,
            Sequence2[] interfaces, TypeBody body) throws ParseFailure {
        super.nestedInterfaceDeclaration(declaration, modifiers, typeName, interfaces, body);
        ((ContentNode) body).setContent(batch.lookupItem(declaration.getStart().getRow(), declaration.getStart().getColumn()));
    }

    /** Every member learns its class; the locals of the member before it are gone. */
    public void typeBodyDeclaration(TypeBody body, MemberDeclaration declaration) throws ParseFailure {
        super.typeBodyDeclaration(body, declaration);
        ((SceneNode) declaration).setOrigin(((ContentNode) body).getContent());
        currentClass = ((ContentNode) body).getContent();
        locals = new Hashtable();
    }

    /** The recorders may drop what they held up to the end of the member. */
    public void typeBodyDeclarationEnd(TypeBody body, MemberDeclaration declaration) throws ParseFailure {
        super.typeBodyDeclarationEnd(body, declaration);
        if (declaration != null && declaration.getEnd() != null) {
            recorder.recordSpan(toPosition(declaration.getEnd()));
            lockingRecorder.recordSpan(toPosition(declaration.getEnd()));
        }
    }

    public void methodDeclarationBody(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 returnType,
            int dimensions, Sequence3 identifier, Modifier[][] parameterModifiers, Sequence2[] parameterTypes,
            int[] parameterDimensions, Sequence3[] parameterNames, Sequence2[] exceptionTypes, Statement body)
            throws ParseFailure {
        super.methodDeclarationBody(declaration, modifiers, returnType, dimensions, identifier, parameterModifiers,
                parameterTypes, parameterDimensions, parameterNames, exceptionTypes, body);
        SceneNode member = (SceneNode) declaration;
        ClassTable recorded = batch.lookupTarget(member.getStart().getRow(), member.getStart().getColumn());
        if (recorded != null) {
            // A member read again alone finds its class through the symbol recorded for it.
            member.setTarget(recorded);
            member.setOrigin(recorded.getOwner());
            currentClass = recorded.getOwner();
        }
        ((Context) body).setOwner(member.getTarget());
        for (int i = 0; i < parameterNames.length; i++) {
            declareLocal((PathName) parameterTypes[i], parameterDimensions[i], (TextValue) parameterNames[i]);
        }
    }

    public void variableDeclaration(Statement node, Modifier[] modifiers, Sequence2 type, Sequence3 identifier,
            int dimensions, Expression initializer) throws ParseFailure {
        super.variableDeclaration(node, modifiers, type, identifier, dimensions, initializer);
        declareLocal((PathName) type, dimensions, (TextValue) identifier);
    }

    public void declareVariable(Statement node, Modifier[] modifiers, Sequence2 type, Sequence3 identifier,
            int dimensions) throws ParseFailure {
        super.declareVariable(node, modifiers, type, identifier, dimensions);
        declareLocal((PathName) type, dimensions, (TextValue) identifier);
    }

    public void unqualifiedThis(Expression node) throws ParseFailure {
        super.unqualifiedThis(node);
        ((RenderContext) node).setContent(currentClass);
    }

    public void stringLiteral(Expression node, String value) throws ParseFailure {
        super.stringLiteral(node, value);
        ((RenderContext) node).setContent(types.getStringClass());
    }

    /** A simple name: a local or parameter, a field of the class, or a class. */
    public void variableAccess(Expression node, Sequence3 identifier) throws ParseFailure {
        super.variableAccess(node, identifier);
        simpleName((RenderContext) node, ((TextValue) identifier).getText());
    }

    public void ambiguousName(Expression node, Sequence3 identifier) throws ParseFailure {
        super.ambiguousName(node, identifier);
        simpleName((RenderContext) node, ((TextValue) identifier).getText());
    }

    /** A name after a name: a field of a class or instance, or a member class. */
    public void ambiguousQualifiedName(Expression node, Expression qualifier, Sequence3 identifier)
            throws ParseFailure {
        super.ambiguousQualifiedName(node, qualifier, identifier);
        RenderContext left = (RenderContext) qualifier;
        if (left.getContent() == null) {
            return;
        }
        String name = ((TextValue) identifier).getText();
        if (fieldType((RenderContext) node, left.getContent(), name)) {
            return;
        }
        if (left.isVisible()) {
            try {
                typeName((RenderContext) node, left.getContent().lookupClass(currentClass, name));
            } catch (LightweightException e) {
            }
        }
    }

    public void instanceFieldAccess(Expression node, Expression target, Sequence3 identifier) throws ParseFailure {
        super.instanceFieldAccess(node, target, identifier);
        ClassSymbol left = ((RenderContext) target).getContent();
        if (left != null) {
            fieldType((RenderContext) node, left, ((TextValue) identifier).getText());
        }
    }

    /**
     * At a dot: after a class type the instance members can be completed there, after an array
     * type the array's members, after the name of a class its static members.
     */
    public void beginSelector(Operator node, Expression target) throws ParseFailure {
        super.beginSelector(node, target);
        RenderContext left = (RenderContext) target;
        if (currentClass == null || node.getStart() == null) {
            return;
        }
        if (arrays.containsKey(target)) {
            lockingRecorder.recordArrayRef(toPosition(node.getStart()), currentClass, (ArrayType) arrays.get(target));
        } else if (left.getContent() == null) {
            return;
        } else if (left.isVisible()) {
            lockingRecorder.recordMemberRef(toPosition(node.getStart()), currentClass, left.getContent());
        } else {
            lockingRecorder.recordRef(toPosition(node.getStart()), currentClass, left.getContent());
        }
    }

    /** A call of a method of the target's class. */
    public void methodCall(Expression node, Expression target, Sequence3 identifier,
            com.vallaren.parser.SourcePosition position, Expression[] arguments) throws ParseFailure {
        super.methodCall(node, target, identifier, position, arguments);
        ClassSymbol owner = ((RenderContext) target).getContent();
        if (owner != null && currentClass != null) {
            recorder.recordPairNamed(toPosition(identifier.getEnd()), argumentStarts(position, arguments),
                    argumentEnds(node, arguments), owner, currentClass, ((TextValue) identifier).getText());
            callResult((RenderContext) node, owner, ((TextValue) identifier).getText(), arguments.length);
        }
    }

    /** A call of a method of the class the code stands in. */
    public void methodCall(Expression node, Sequence3 identifier, com.vallaren.parser.SourcePosition position,
            Expression[] arguments) throws ParseFailure {
        super.methodCall(node, identifier, position, arguments);
        if (currentClass != null) {
            recorder.recordCall(toPosition(identifier.getEnd()), argumentStarts(position, arguments),
                    argumentEnds(node, arguments), currentClass, ((TextValue) identifier).getText());
            callResult((RenderContext) node, currentClass, ((TextValue) identifier).getText(), arguments.length);
        }
    }

    /** new with arguments: the recorder learns where the constructor's arguments stand. */
    public void allocation(Expression node, Expression qualifier, Sequence2 type,
            com.vallaren.parser.SourcePosition position, Expression[] arguments) throws ParseFailure {
        super.allocation(node, qualifier, type, position, arguments);
        TypeNode created = resolve((PathName) type, 0);
        if (created instanceof ClassSymbol) {
            ((RenderContext) node).setContent((ClassSymbol) created);
            recorder.recordPair(toPosition(type.getEnd()), argumentStarts(position, arguments),
                    argumentEnds(node, arguments), (ClassSymbol) created, currentClass);
        }
    }

    /** this(...): the constructors of the class the code stands in. */
    public void thisCall(Expression node, com.vallaren.parser.SourcePosition position, Expression[] arguments)
            throws ParseFailure {
        super.thisCall(node, position, arguments);
        if (currentClass != null) {
            recorder.recordPair(toPosition(position), argumentStarts(position, arguments),
                    argumentEnds(node, arguments), currentClass, currentClass);
        }
    }

    /** super(...): the constructors of the superclass. */
    public void superCall(Expression node, Expression qualifier, com.vallaren.parser.SourcePosition position,
            Expression[] arguments) throws ParseFailure {
        super.superCall(node, qualifier, position, arguments);
        if (currentClass == null) {
            return;
        }
        try {
            recorder.recordPair(toPosition(position), argumentStarts(position, arguments),
                    argumentEnds(node, arguments), currentClass.getSuperclass(), currentClass);
        } catch (LightweightException e) {
        }
    }

    public void castExpressionEnd(Expression node, Sequence2 type, int dimensions, Expression operand)
            throws ParseFailure {
        super.castExpressionEnd(node, type, dimensions, operand);
        TypeNode cast = resolve((PathName) type, dimensions);
        if (cast instanceof ClassSymbol) {
            ((RenderContext) node).setContent((ClassSymbol) cast);
        }
    }

    public void parenthesizedExpressionEnd(Expression node, Expression inner) throws ParseFailure {
        super.parenthesizedExpressionEnd(node, inner);
        if (arrays.containsKey(inner)) {
            arrays.put(node, arrays.get(inner));
        }
        ((RenderContext) node).setContent(((RenderContext) inner).getContent());
        ((RenderContext) node).setVisible(false);
    }

    /**
     * The create methods fix the node classes that every callback casts to. An expression's
     * content is its class type; visible marks an expression that names the class itself.
     */
    public CompilationUnit createCompilationUnit() {
        return new Binding();
    }

    public Expression createExpression() {
        return new RenderContext();
    }

    public Sequence3 createIdentifier() {
        return new TextValue();
    }

    public MemberDeclaration createMemberDeclaration() {
        return new SceneNode();
    }

    public Modifier createModifier() {
        return new CodeLabel();
    }

    public Sequence2 createName() {
        return new PathName();
    }

    public Operator createOperator() {
        return new KindLabel();
    }

    public Statement createStatement() {
        return new Context();
    }

    public TypeBody createTypeBody() {
        return new ContentNode();
    }

    public TypeDeclaration createTypeDeclaration() {
        return new ResultBinding();
    }

    // The class the model loader recorded at the declaration's start.
    private void declared(TypeDeclaration declaration, TypeBody body) {
        ClassSymbol declared = batch.lookupItem(declaration.getStart().getRow(), declaration.getStart().getColumn());
        ((ResultBinding) declaration).setResult(declared);
        ((ContentNode) body).setContent(declared);
    }

    private void declareLocal(PathName type, int dimensions, TextValue name) {
        TypeNode declared = resolve(type, dimensions);
        if (declared instanceof ClassSymbol || declared instanceof ArrayType) {
            locals.put(name.getText(), declared);
        } else {
            locals.remove(name.getText());
        }
    }

    private void simpleName(RenderContext node, String name) {
        if (locals.get(name) instanceof ArrayType) {
            arrays.put(node, locals.get(name));
            return;
        }
        if (locals.containsKey(name)) {
            node.setContent((ClassSymbol) locals.get(name));
            return;
        }
        if (currentClass == null || fieldType(node, currentClass, name)) {
            return;
        }
        try {
            typeName(node, types.resolveMember(currentClass, new String[] {name}, 0));
        } catch (LightweightException e) {
        }
    }

    // The class or array type of a field of the class, when the class has the field.
    private boolean fieldType(RenderContext node, ClassSymbol owner, String name) {
        try {
            TypeNode type = owner.resolveField(currentClass, name).getFieldType();
            if (type instanceof ClassSymbol) {
                node.setContent((ClassSymbol) type);
            } else if (type instanceof ArrayType) {
                arrays.put(node, type);
            }
            return true;
        } catch (LightweightException e) {
            return false;
        }
    }

    private void typeName(RenderContext node, TypeNode type) {
        if (type instanceof ClassSymbol) {
            node.setContent((ClassSymbol) type);
            node.setVisible(true);
        }
    }

    // Where the arguments stand; a call without arguments has one place, after its position.
    private static SourcePosition[] argumentStarts(com.vallaren.parser.SourcePosition position,
            Expression[] arguments) {
        if (arguments.length == 0) {
            return new SourcePosition[] {toPosition(position.next())};
        }
        SourcePosition[] starts = new SourcePosition[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            starts[i] = toPosition(arguments[i].getStart().next());
        }
        return starts;
    }

    private static SourcePosition[] argumentEnds(Expression call, Expression[] arguments) {
        if (arguments.length == 0) {
            return new SourcePosition[] {toPosition(call.getEnd())};
        }
        SourcePosition[] ends = new SourcePosition[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            ends[i] = toPosition(arguments[i].getEnd());
        }
        return ends;
    }

    // The call takes the return type of the method with as many parameters.
    private void callResult(RenderContext node, ClassSymbol owner, String name, int count) {
        MethodInfo2[] methods = owner.getMethods(currentClass, name, true);
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getParameterCount() == count) {
                try {
                    TypeNode result = methods[i].getReturnType();
                    if (result instanceof ClassSymbol) {
                        node.setContent((ClassSymbol) result);
                    }
                } catch (LightweightException e) {
                }
                return;
            }
        }
    }

    private TypeNode resolve(PathName type, int dimensions) {
        if (type == null || currentClass == null) {
            return null;
        }
        try {
            return types.resolveMember(currentClass, type.getSegments(), dimensions);
        } catch (LightweightException e) {
            return null;
        }
    }

    private static SourcePosition toPosition(com.vallaren.parser.SourcePosition position) {
        return new SourcePosition(position.getRow(), position.getColumn());
    }
}

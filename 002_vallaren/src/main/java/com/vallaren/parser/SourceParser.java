/*
 * Receives parser callbacks and produces node objects for a NodeBuilder, turning a source read
 * from a Reader into a bracketed series of visitor events. Each parse method stores the visitor in
 * the shared context field, sends visitBegin, and hands this object and the visitor to a new
 * NodeBuilder that reads the input. It then sends visitEnd and reset. Six of the callbacks have
 * bodies: those for a package, the two kinds of import, the end of a class, the end of an
 * interface and the end of a type body member. Each of these forwards an end position to
 * context.visitEnd. The remaining callbacks are empty, and the create methods return fresh nodes.
 */
package com.vallaren.parser;

import com.vallaren.parser2.NodeBuilder;
import java.io.Reader;

/**
 * Public and not final, with public non-final callbacks, so a subclass can override any empty
 * callback to react to that construct. A subclass that overrides one of the six forwarding
 * callbacks must call super to keep its visitEnd event.
 */
public class SourceParser
{
    private static final boolean DEBUG = false;
    /**
     * Visitor of the parse in progress. Each parse method assigns it before anything else, and the
     * six forwarding callbacks read it. It is not cleared afterwards, so it keeps the last
     * visitor. A forwarding callback called on an instance that never ran parse finds it null and
     * throws NullPointerException.
     */
    ArgVisitor context;

    /**
     * Like every empty callback in this class, it ignores its arguments and returns at once, so
     * the declared ParseFailure is never thrown from the body itself.
     */
    public void abstractModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void ambiguousName(Expression a1, Sequence3 a2)
        throws ParseFailure
    {
    }

    public void ambiguousQualifiedName(Expression a1, Expression a2, Sequence3 a3)
        throws ParseFailure
    {
    }

    /**
     * beginArguments, argument and endArgument, like the other begin and end pairs below, are all
     * empty here, so this class enforces no ordering between them.
     */
    public void beginArguments(Expression a1)
        throws ParseFailure
    {
    }

    public void argument(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void endArgument(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void arrayAccess(Expression a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void arrayAccessEnd(Expression a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void beginArrayAllocation(Expression a1)
        throws ParseFailure
    {
    }

    public void arrayDimension(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void endDimension(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    /**
     * The int and array parameters of this and the other allocation and initializer callbacks are
     * neither read nor checked, so null arrays or any int value are accepted silently.
     */
    public void arrayAllocation(Expression a1, Sequence2 a2, int a3, Expression a4[])
        throws ParseFailure
    {
    }

    public void beginArrayInitializer(Expression a1, Sequence2 a2, int a3)
        throws ParseFailure
    {
    }

    public void arrayInitializer(Expression a1, Sequence2 a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void endArrayElement(Expression a1, Sequence2 a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void endArrayInitializer(Expression a1, Sequence2 a2, int a3)
        throws ParseFailure
    {
    }

    public void block(Statement a1)
        throws ParseFailure
    {
    }

    public void blockStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void blockStatements(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void endBlock(Statement a1)
        throws ParseFailure
    {
    }

    public void openStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void closeStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void booleanLiteral(Expression a1, String a2, boolean a3)
        throws ParseFailure
    {
    }

    public void breakStatement(Statement a1, Sequence3 a2)
        throws ParseFailure
    {
    }

    public void castExpression(Expression a1, Sequence2 a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void castExpressionEnd(Expression a1, Sequence2 a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void characterLiteral(Expression a1, String a2)
        throws ParseFailure
    {
    }

    /**
     * The class declaration callback receives modifiers, identifier, names and body but does
     * nothing with them; only the matching end callback below emits an event.
     */
    public void classDeclaration(TypeDeclaration a1, Modifier a2[], Sequence3 a3, Sequence2 a4, Sequence2 a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void classDeclarationEnd(TypeDeclaration a1, TypeBody a2)
        throws ParseFailure
    {
    	// A type body whose end position is null produces no visitEnd at all, so the visitor sees
    	// nothing for that class. A null body itself would throw NullPointerException here, since
    	// only its end is checked.
    	if ( a2.getEnd() != null ) {
    		context.visitEnd(a2.getEnd());
		}
    }

    public void classLiteral(Expression a1, Sequence2 a2, int a3)
        throws ParseFailure
    {
    }

    public void packageDeclaration(CompilationUnit a1, Sequence2 a2)
        throws ParseFailure
    {
    	// Here the name sequence itself is checked, not its end. A null a2 emits nothing, while a
    	// non-null name whose getEnd() returns null passes null on to visitEnd.
    	if ( a2 != null ) {
    		context.visitEnd(a2.getEnd());
		}
    }

    /**
     * Unlike most callbacks, it declares no ParseFailure.
     */
    public void singleTypeImport(CompilationUnit a1, Sequence3 a2[])
    {
    	// Only the last identifier's end is sent: for an array of three identifiers, a2.length - 1
    	// is 2, so the third one's end becomes the event position. Nothing is checked first, so an
    	// empty array throws ArrayIndexOutOfBoundsException and a null one throws
    	// NullPointerException.
    	context.visitEnd(a2[a2.length - 1].getEnd());
    }

    public void onDemandImport(CompilationUnit a1, Sequence3 a2[])
    {
    	// Same last-element rule as singleTypeImport, with the same failure on an empty or null
    	// array.
    	context.visitEnd(a2[a2.length - 1].getEnd());
    }

    public void typeDeclaration(CompilationUnit a1, TypeDeclaration a2)
        throws ParseFailure
    {
    }

    public void typeDeclarationEnd(CompilationUnit a1, TypeDeclaration a2)
        throws ParseFailure
    {
    }

    public void compilationUnitEnd(CompilationUnit a1)
        throws ParseFailure
    {
    }

    public void conditionalTrueBranch(Expression a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void conditionalFalseBranch(Expression a1, Expression a2, Expression a3, Expression a4)
        throws ParseFailure
    {
    }

    public void conditionalExpression(Expression a1, Expression a2, Expression a3, Expression a4)
        throws ParseFailure
    {
    }

    public void continueStatement(Statement a1, Sequence3 a2)
        throws ParseFailure
    {
    }

    public void doBody(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void doCondition(Statement a1, Statement a2, Expression a3)
        throws ParseFailure
    {
    }

    public void endLoop(Statement a1, Statement a2, Expression a3)
        throws ParseFailure
    {
    }

    public void doubleLiteral(Expression a1, String a2)
        throws ParseFailure
    {
    }

    /**
     * Overloaded with the two-Statement endStatement further down. Java picks the version by
     * argument count, so both must keep distinct parameter lists.
     */
    public void endStatement(Statement a1)
        throws ParseFailure
    {
    }

    public void expressionStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void endStatementExpression(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void beginDeclaration(MemberDeclaration a1, Modifier a2[], Sequence2 a3)
        throws ParseFailure
    {
    }

    public void fieldWithInitializer(MemberDeclaration a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void fieldWithInitializerEnd(MemberDeclaration a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void fieldWithoutInitializer(MemberDeclaration a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5)
        throws ParseFailure
    {
    }

    public void endDeclaration(MemberDeclaration a1)
        throws ParseFailure
    {
    }

    public void finalModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void floatLiteral(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void forStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void forInit(Statement a1, Statement a2, Statement a3)
        throws ParseFailure
    {
    }

    public void finishStatement(Statement a1, Statement a2, Statement a3)
        throws ParseFailure
    {
    }

    public void forCondition(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void finishExpression(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void forUpdate(Statement a1, Statement a2, Statement a3)
        throws ParseFailure
    {
    }

    /**
     * Two-argument overload of endStatement, empty like the one-argument form.
     */
    public void endStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void forBody(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void closeExpression(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void identifier(Sequence3 a1, String a2)
        throws ParseFailure
    {
    }

    public void ifCondition(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void ifThen(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void ifThenElse(Statement a1, Expression a2, Statement a3, Statement a4)
        throws ParseFailure
    {
    }

    public void finishBranch(Statement a1, Expression a2, Statement a3, Statement a4)
        throws ParseFailure
    {
    }

    /**
     * The numbered infixOperator callbacks all have identical empty bodies and take only the
     * Operator node, so none of them behaves differently from another here.
     */
    public void infixOperator27(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator29(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator22(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator4(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator1(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator0(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator25(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator15(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator5(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator24(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator3(Operator a1)
        throws ParseFailure
    {
    }

    public void infixExpression(Expression a1, Expression a2, Operator a3, Expression a4)
        throws ParseFailure
    {
    }

    public void infixExpressionEnd(Expression a1, Expression a2, Operator a3, Expression a4)
        throws ParseFailure
    {
    }

    public void infixOperator9(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator10(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator23(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator2(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator6(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator18(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator14(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator26(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator16(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator19(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator11(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator20(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator12(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator17(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator7(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator8(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator28(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator30(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator21(Operator a1)
        throws ParseFailure
    {
    }

    public void infixOperator13(Operator a1)
        throws ParseFailure
    {
    }

    public void innerClassDeclaration(MemberDeclaration a1, Modifier a2[], Sequence3 a3, Sequence2 a4, Sequence2 a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void innerClassDeclarationEnd(MemberDeclaration a1, TypeBody a2)
        throws ParseFailure
    {
    }

    public void beginSelector(Operator a1, Expression a2)
        throws ParseFailure
    {
    }

    public void instanceCreation(Expression a1, Expression a2, Sequence2 a3)
        throws ParseFailure
    {
    }

    public void allocation(Expression a1, Expression a2, Sequence2 a3, SourcePosition a4, Expression a5[])
        throws ParseFailure
    {
    }

    public void instanceCreationWithBody(Expression a1, Expression a2, Sequence2 a3, SourcePosition a4, Expression a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void endAnonymousAllocation(Expression a1, Expression a2, Sequence2 a3, Expression a4[], TypeBody a5)
        throws ParseFailure
    {
    }

    public void instanceFieldAccess(Expression a1, Expression a2, Sequence3 a3)
        throws ParseFailure
    {
    }

    public void instanceInitializer(MemberDeclaration a1, Statement a2)
        throws ParseFailure
    {
    }

    public void instanceInitializerEnd(MemberDeclaration a1, Statement a2)
        throws ParseFailure
    {
    }

    public void instanceMethodName(Expression a1, Expression a2, Sequence3 a3)
        throws ParseFailure
    {
    }

    /**
     * Five-argument methodCall, taking an extra Expression ahead of the Sequence3 compared with
     * the four-argument overload below; both are empty.
     */
    public void methodCall(Expression a1, Expression a2, Sequence3 a3, SourcePosition a4, Expression a5[])
        throws ParseFailure
    {
    }

    public void instanceOf(Expression a1, Expression a2, Sequence2 a3, int a4)
        throws ParseFailure
    {
    }

    public void interfaceDeclaration(TypeDeclaration a1, Modifier a2[], Sequence3 a3, Sequence2 a4[], TypeBody a5)
        throws ParseFailure
    {
    }

    public void interfaceDeclarationEnd(TypeDeclaration a1, TypeBody a2)
        throws ParseFailure
    {
    	// Same null-end guard as classDeclarationEnd: an interface body without an end position
    	// emits no event.
    	if ( a2.getEnd() != null ) {
    		context.visitEnd(a2.getEnd());
    	}
    }
    public void integerLiteral(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void labeledStatement(Statement a1, Sequence3 a2, Statement a3)
        throws ParseFailure
    {
    }

    public void endLabeledStatement(Statement a1, Sequence3 a2, Statement a3)
        throws ParseFailure
    {
    }

    public void localClassDeclaration(Statement a1, Modifier a2[], Sequence3 a3, Sequence2 a4, Sequence2 a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void localClassDeclarationEnd(Statement a1, TypeBody a2)
        throws ParseFailure
    {
    }

    public void localInterfaceDeclaration(Statement a1, Modifier a2[], Sequence3 a3, Sequence2 a4[], TypeBody a5)
        throws ParseFailure
    {
    }

    public void localInterfaceDeclarationEnd(Statement a1, TypeBody a2)
        throws ParseFailure
    {
    }

    public void longLiteral(Expression a1, String a2)
        throws ParseFailure
    {
    }

    /**
     * The parallel array parameters here and in methodDeclarationBody are not compared for length,
     * since neither body reads them.
     */
    public void methodDeclaration(MemberDeclaration a1, Modifier a2[], Sequence2 a3, int a4, Sequence3 a5, Modifier a6[][], Sequence2 a7[], int a8[], Sequence3 a9[], Sequence2 a10[])
        throws ParseFailure
    {
    }

    public void methodDeclarationBody(MemberDeclaration a1, Modifier a2[], Sequence2 a3, int a4, Sequence3 a5, Modifier a6[][], Sequence2 a7[], int a8[], Sequence3 a9[], Sequence2 a10[], Statement a11)
        throws ParseFailure
    {
    }

    public void methodDeclarationEnd(MemberDeclaration a1, Sequence2 a2[], Statement a3)
        throws ParseFailure
    {
    }

    /**
     * Four-argument overload; the argument count at the call site decides whether this form or the
     * five-argument form runs.
     */
    public void methodCall(Expression a1, Sequence3 a2, SourcePosition a3, Expression a4[])
        throws ParseFailure
    {
    }

    public void name(Sequence2 a1, String a2[])
        throws ParseFailure
    {
    }

    public void nativeModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void nestedInterfaceDeclaration(MemberDeclaration a1, Modifier a2[], Sequence3 a3, Sequence2 a4[], TypeBody a5)
        throws ParseFailure
    {
    }

    public void nestedInterfaceDeclarationEnd(MemberDeclaration a1, TypeBody a2)
        throws ParseFailure
    {
    }

    public void nullLiteral(Expression a1)
        throws ParseFailure
    {
    }

    public void parenthesizedExpression(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void parenthesizedExpressionEnd(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void postfixDecrement(Operator a1)
        throws ParseFailure
    {
    }

    public void postfixExpression(Expression a1, Expression a2, Operator a3)
        throws ParseFailure
    {
    }

    public void postfixIncrement(Operator a1)
        throws ParseFailure
    {
    }

    public void prefixComplement(Operator a1)
        throws ParseFailure
    {
    }

    public void prefixDecrement(Operator a1)
        throws ParseFailure
    {
    }

    public void prefixExpression(Expression a1, Operator a2, Expression a3)
        throws ParseFailure
    {
    }

    public void prefixExpressionEnd(Expression a1, Operator a2, Expression a3)
        throws ParseFailure
    {
    }

    public void prefixIncrement(Operator a1)
        throws ParseFailure
    {
    }

    public void prefixMinus(Operator a1)
        throws ParseFailure
    {
    }

    public void prefixNot(Operator a1)
        throws ParseFailure
    {
    }

    public void prefixPlus(Operator a1)
        throws ParseFailure
    {
    }

    public void privateModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void protectedModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void publicModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void returnStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void finishReturn(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void staticInitializer(MemberDeclaration a1, Statement a2)
        throws ParseFailure
    {
    }

    public void staticInitializerEnd(MemberDeclaration a1, Statement a2)
        throws ParseFailure
    {
    }

    public void staticModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void strictfpModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void stringLiteral(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void superAccess(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void superCall(Expression a1, Expression a2, SourcePosition a3, Expression a4[])
        throws ParseFailure
    {
    }

    public void superReference(Expression a1)
        throws ParseFailure
    {
    }

    public void switchExpression(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void switchBlock(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void switchLabel(Statement a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void finishCaseLabel(Statement a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void bindDefaultLabel(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void switchBlockStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void commit(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void closeSelection(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void synchronizedModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void synchronizedStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void synchronizedStatementBody(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void finishLoopBody(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void thisCall(Expression a1, SourcePosition a2, Expression a3[])
        throws ParseFailure
    {
    }

    public void thisReference(Expression a1, Sequence2 a2)
        throws ParseFailure
    {
    }

    public void throwStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void bindThrow(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void transientModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void tryBlock(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void bindSwitchHead(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void tryCatch(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, Statement a5, Statement a6)
        throws ParseFailure
    {
    }

    public void finishCase(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, Statement a5)
        throws ParseFailure
    {
    }

    public void tryFinally(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void bindDefault(Statement a1, Statement a2, Statement a3)
        throws ParseFailure
    {
    }

    public void finishSwitch(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void typeBodyDeclaration(TypeBody a1, MemberDeclaration a2)
        throws ParseFailure
    {
    }

    public void typeBodyDeclarationEnd(TypeBody a1, MemberDeclaration a2)
        throws ParseFailure
    {
    	// The guard is on the member's end, not on the member itself. A member with a null end is
    	// skipped, while a null member throws NullPointerException.
    	if ( a2.getEnd() != null ) {
    		context.visitEnd(a2.getEnd());
    	}
    }

    public void unqualifiedThis(Expression a1)
        throws ParseFailure
    {
    }

    public void variableAccess(Expression a1, Sequence3 a2)
        throws ParseFailure
    {
    }

    public void beginFieldDeclaration(Statement a1, Modifier a2[], Sequence2 a3)
        throws ParseFailure
    {
    }

    public void variableDeclaration(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void endVariableInitializer(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void declareVariable(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5)
        throws ParseFailure
    {
    }

    public void endFieldDeclaration(Statement a1)
        throws ParseFailure
    {
    }

    public void volatileModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void whileCondition(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void whileBody(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void finishLoop(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    /**
     * Each create method returns a new node on every call, with no caching or sharing. Callers own
     * the returned object, and two calls never yield the same instance.
     */
    public CompilationUnit createCompilationUnit()
    {
        return new CompilationUnit();
    }

    public Expression createExpression()
    {
        return new Expression();
    }

    /**
     * Identifiers are Sequence3 nodes, matching the Sequence3 parameters taken by identifier and
     * the import callbacks.
     */
    public Sequence3 createIdentifier()
    {
        return new Sequence3();
    }

    public MemberDeclaration createMemberDeclaration()
    {
        return new MemberDeclaration();
    }

    public Modifier createModifier()
    {
        return new Modifier();
    }

    /**
     * Names are Sequence2 nodes, the type the name callback receives.
     */
    public Sequence2 createName()
    {
        return new Sequence2();
    }

    public Operator createOperator()
    {
        return new Operator();
    }

    public Statement createStatement()
    {
        return new Statement();
    }

    public TypeBody createTypeBody()
    {
        return new TypeBody();
    }

    public TypeDeclaration createTypeDeclaration()
    {
        return new TypeDeclaration();
    }

    /**
     * Whole-input parse, synchronized on this instance so that two threads cannot overwrite
     * context for each other during a run on the same parser.
     */
    protected synchronized void parse(ArgVisitor visitor, Reader in)
            throws SourceParseException {
        // Must come before nodeBuilder.parse, because any forwarding callback reached during
        // parsing reads context.
        context = visitor;
        // The whole input is bracketed starting from position (0, 0).
        visitor.visitBegin(new SourcePosition(0, 0));
        // A new NodeBuilder is built per call and given both this parser and the visitor; no
        // builder is kept between runs.
        NodeBuilder nodeBuilder = new NodeBuilder(this, visitor);
        nodeBuilder.parse(in);
        // The closing event uses 0x7fffffff, which is Integer.MAX_VALUE, as the row, placing it
        // after any row in the input. If nodeBuilder.parse throws, the exception propagates before
        // this line, so visitEnd and reset are not sent for that run.
        visitor.visitEnd(new SourcePosition(0x7fffffff, 0));
        // reset runs last, after the closing event has been delivered.
        visitor.reset();
    }

    /**
     * Region parse over a span given by start and end row and column, passed with the member
     * declaration to the NodeBuilder. It declares SourceLexException rather than
     * SourceParseException.
     */
    protected synchronized void parse(ArgVisitor visitor, int startRow, int startColumn,
                                      int endRow, int endColumn, Reader in, MemberDeclaration member)
            throws SourceLexException {
        // Same ordering as the whole-input parse: context is set before the builder can reach a
        // forwarding callback.
        context = visitor;

        // Opens at the caller's start position rather than at (0, 0).
        visitor.visitBegin(new SourcePosition(startRow, startColumn));
        NodeBuilder nodeBuilder = new NodeBuilder(this, visitor);
        nodeBuilder.parse(startRow, startColumn, endRow, endColumn, in, member);
        // The closing position is one column past endColumn: for endRow 12 and endColumn 40, the
        // visitor gets (12, 41). An endColumn equal to Integer.MAX_VALUE wraps to a negative
        // column in the addition.
        visitor.visitEnd(new SourcePosition(endRow, endColumn + 1));
        // Same final reset as the whole-input parse; an exception from nodeBuilder.parse skips
        // both this reset and the closing visitEnd.
        visitor.reset();
    }

}

package com.vallaren.parser;

import com.vallaren.parser2.NodeBuilder;
import java.io.Reader;

public class SourceParser
{
    private static final boolean DEBUG = false;
    ArgVisitor context;

    public void enterModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Sequence3 a2)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Sequence3 a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1)
        throws ParseFailure
    {
    }

    public void openExpression(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void closeExpression(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Sequence2 a2, int a3, Expression a4[])
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Sequence2 a2, int a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Sequence2 a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Sequence2 a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Sequence2 a2, int a3)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1)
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

    public void enterExpression(Expression a1, String a2, boolean a3)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Sequence3 a2)
        throws ParseFailure
    {
    }

    public void openExpression(Expression a1, Sequence2 a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void closeExpression(Expression a1, Sequence2 a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void enterTypeDeclaration(TypeDeclaration a1, Modifier a2[], Sequence3 a3, Sequence2 a4, Sequence2 a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void enterTypeDeclaration(TypeDeclaration a1, TypeBody a2)
        throws ParseFailure
    {
    	if ( a2.getEnd() != null ) {
    		context.visitEnd(a2.getEnd());
		}
    }

    public void openExpression(Expression a1, Sequence2 a2, int a3)
        throws ParseFailure
    {
    }

    public void enterCompilationUnit(CompilationUnit a1, Sequence2 a2)
        throws ParseFailure
    {
    	if ( a2 != null ) {
    		context.visitEnd(a2.getEnd());
		}
    }

    public void enterCompilationUnit(CompilationUnit a1, Sequence3 a2[])
    {
    	context.visitEnd(a2[a2.length - 1].getEnd());
    }

    public void exitCompilationUnit(CompilationUnit a1, Sequence3 a2[])
    {
    	context.visitEnd(a2[a2.length - 1].getEnd());
    }

    public void enterCompilationUnit(CompilationUnit a1, TypeDeclaration a2)
        throws ParseFailure
    {
    }

    public void exitCompilationUnit(CompilationUnit a1, TypeDeclaration a2)
        throws ParseFailure
    {
    }

    public void enterCompilationUnit(CompilationUnit a1)
        throws ParseFailure
    {
    }

    public void openExpression(Expression a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Expression a3, Expression a4)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Expression a2, Expression a3, Expression a4)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Sequence3 a2)
        throws ParseFailure
    {
    }

    public void headStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Statement a2, Expression a3)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Statement a2, Expression a3)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void openStatement(Statement a1)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Sequence2 a3)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void exitMemberDeclaration(MemberDeclaration a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1)
        throws ParseFailure
    {
    }

    public void exitModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void openExpression(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void tailStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Statement a2, Statement a3)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Statement a2, Statement a3)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void openStatement(Statement a1, Statement a2, Statement a3)
        throws ParseFailure
    {
    }

    public void leftStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void openStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void closeStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void enterTypeName(Sequence3 a1, String a2)
        throws ParseFailure
    {
    }

    public void openStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void headStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Expression a2, Statement a3, Statement a4)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Expression a2, Statement a3, Statement a4)
        throws ParseFailure
    {
    }

    public void enterOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void exitOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void openOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void closeOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void headOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void tailOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void leftOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void rightOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void midOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void itemOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void groupOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Operator a3, Expression a4)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Expression a2, Operator a3, Expression a4)
        throws ParseFailure
    {
    }

    public void partOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void stepOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void blockOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void labelOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void signOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void chainOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void leadOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void pairOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void unitOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void flagOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void slotOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void markOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void tagOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void wordOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void lineOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void cellOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void nodeOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void termOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void boundOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void atomOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Sequence3 a3, Sequence2 a4, Sequence2 a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, TypeBody a2)
        throws ParseFailure
    {
    }

    public void enterOperator(Operator a1, Expression a2)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Sequence2 a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Sequence2 a3, SourcePosition a4, Expression a5[])
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Sequence2 a3, SourcePosition a4, Expression a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Sequence2 a3, Expression a4[], TypeBody a5)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Expression a2, Sequence3 a3)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Statement a2)
        throws ParseFailure
    {
    }

    public void exitMemberDeclaration(MemberDeclaration a1, Statement a2)
        throws ParseFailure
    {
    }

    public void openExpression(Expression a1, Expression a2, Sequence3 a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Sequence3 a3, SourcePosition a4, Expression a5[])
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Sequence2 a3, int a4)
        throws ParseFailure
    {
    }

    public void enterTypeDeclaration(TypeDeclaration a1, Modifier a2[], Sequence3 a3, Sequence2 a4[], TypeBody a5)
        throws ParseFailure
    {
    }

    public void exitTypeDeclaration(TypeDeclaration a1, TypeBody a2)
        throws ParseFailure
    {
    	if ( a2.getEnd() != null ) {
    		context.visitEnd(a2.getEnd());
    	}
    }
    public void closeExpression(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Sequence3 a2, Statement a3)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Sequence3 a2, Statement a3)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Sequence3 a3, Sequence2 a4, Sequence2 a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, TypeBody a2)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Sequence3 a3, Sequence2 a4[], TypeBody a5)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, TypeBody a2)
        throws ParseFailure
    {
    }

    public void headExpression(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Sequence2 a3, int a4, Sequence3 a5, Modifier a6[][], Sequence2 a7[], int a8[], Sequence3 a9[], Sequence2 a10[])
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Sequence2 a3, int a4, Sequence3 a5, Modifier a6[][], Sequence2 a7[], int a8[], Sequence3 a9[], Sequence2 a10[], Statement a11)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Sequence2 a2[], Statement a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Sequence3 a2, SourcePosition a3, Expression a4[])
        throws ParseFailure
    {
    }

    public void enterIdentifier(Sequence2 a1, String a2[])
        throws ParseFailure
    {
    }

    public void openModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Sequence3 a3, Sequence2 a4[], TypeBody a5)
        throws ParseFailure
    {
    }

    public void exitMemberDeclaration(MemberDeclaration a1, TypeBody a2)
        throws ParseFailure
    {
    }

    public void openExpression(Expression a1)
        throws ParseFailure
    {
    }

    public void headExpression(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void tailExpression(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void fieldOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Operator a3)
        throws ParseFailure
    {
    }

    public void clauseOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void guardOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void entryOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Operator a2, Expression a3)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Operator a2, Expression a3)
        throws ParseFailure
    {
    }

    public void tokenOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void frameOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void indexOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void valueOperator(Operator a1)
        throws ParseFailure
    {
    }

    public void closeModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void headModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void tailModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void closeStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void headStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void openMemberDeclaration(MemberDeclaration a1, Statement a2)
        throws ParseFailure
    {
    }

    public void closeMemberDeclaration(MemberDeclaration a1, Statement a2)
        throws ParseFailure
    {
    }

    public void leftModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void rightModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void tailExpression(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void leftExpression(Expression a1, Expression a2)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, SourcePosition a3, Expression a4[])
        throws ParseFailure
    {
    }

    public void closeExpression(Expression a1)
        throws ParseFailure
    {
    }

    public void tailStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void leftStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Expression a2, Expression a3)
        throws ParseFailure
    {
    }

    public void tailStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void rightStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void midStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void rightStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void midModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void midStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void leftStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void rightStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, SourcePosition a2, Expression a3[])
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Sequence2 a2)
        throws ParseFailure
    {
    }

    public void itemStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void groupStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void itemModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void itemStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void groupStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, Statement a5, Statement a6)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, Statement a5)
        throws ParseFailure
    {
    }

    public void partStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void closeStatement(Statement a1, Statement a2, Statement a3)
        throws ParseFailure
    {
    }

    public void stepStatement(Statement a1, Statement a2)
        throws ParseFailure
    {
    }

    public void enterTypeBody(TypeBody a1, MemberDeclaration a2)
        throws ParseFailure
    {
    }

    public void exitTypeBody(TypeBody a1, MemberDeclaration a2)
        throws ParseFailure
    {
    	if ( a2.getEnd() != null ) {
    		context.visitEnd(a2.getEnd());
    	}
    }

    public void headExpression(Expression a1)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Sequence3 a2)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Sequence2 a3)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Sequence2 a3, Sequence3 a4, int a5)
        throws ParseFailure
    {
    }

    public void closeStatement(Statement a1)
        throws ParseFailure
    {
    }

    public void groupModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void partStatement(Statement a1, Expression a2)
        throws ParseFailure
    {
    }

    public void midStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public void itemStatement(Statement a1, Expression a2, Statement a3)
        throws ParseFailure
    {
    }

    public CompilationUnit createCompilationUnit()
    {
        return new CompilationUnit();
    }

    public Expression createExpression()
    {
        return new Expression();
    }

    public Sequence3 createTypeName()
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

    public Sequence2 createIdentifier()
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

    protected synchronized void parse(ArgVisitor visitor, Reader in)
            throws SourceParseException {
        context = visitor;
        visitor.visitBegin(new SourcePosition(0, 0));
        NodeBuilder nodeBuilder = new NodeBuilder(this, visitor);
        nodeBuilder.parse(in);
        visitor.visitEnd(new SourcePosition(0x7fffffff, 0));
        visitor.reset();
    }

    protected synchronized void parse(ArgVisitor visitor, int startRow, int startColumn,
                                      int endRow, int endColumn, Reader in, MemberDeclaration member)
            throws SourceLexException {
        context = visitor;

        visitor.visitBegin(new SourcePosition(startRow, startColumn));
        NodeBuilder nodeBuilder = new NodeBuilder(this, visitor);
        nodeBuilder.parse(startRow, startColumn, endRow, endColumn, in, member);
        visitor.visitEnd(new SourcePosition(endRow, endColumn + 1));
        visitor.reset();
    }

    // The names NodeBuilder asks for the nodes by.
    public Expression newExpression() { return createExpression(); }

    public Statement newStatement() { return createStatement(); }

    public Operator newOperator() { return createOperator(); }

    public Operator newSequence4() { return createOperator(); }

    public Sequence3 newIdentifier() { return createTypeName(); }

    public Sequence2 newSequence2() { return createIdentifier(); }

    public Sequence2 createTypeRef() { return createIdentifier(); }

    public TypeBody createBlock() { return createTypeBody(); }

    public MemberDeclaration newSequence7() { return createMemberDeclaration(); }
}

package com.vallaren.parser2;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.parser.Expression;
import com.vallaren.parser.Operator;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;
import java.util.Vector;
import com.vallaren.parser.TypeDeclaration;
import com.vallaren.parser.Modifier;

import com.vallaren.parser.SourceIoException;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.Sequence3;
import com.vallaren.parser.TypeBody;
import com.vallaren.parser.MemberDeclaration;
import com.vallaren.parser.SourceLexException;
import com.vallaren.parser.SourceParseException;
import com.vallaren.lexer.token.CharStream;
import com.vallaren.lexer.token.ParseError;
import com.vallaren.lexer.token.ParseException;
import com.vallaren.lexer.token.Token;
import java.io.InputStream;
import java.io.Reader;
import com.vallaren.parser.CompilationUnit;


/**
 * Recursive-descent parser that reports each recognised construct to builder through begin/end
 * pairs and sends recoverable errors to errorHandler. Token kinds are compared as raw numbers.
 */
public class NodeBuilder implements TokenManager {

    private SourceParser builder;
    private boolean initialized = true;
    CharStream charStream;
    private int scanDepth;

    private Token currentToken;
    public Token nextToken;
    /**
     * A value of -1 means the next kind has not been fetched, and every switch then falls back to
     * peekKind().
     */
    private int currentKind;
    private Token current;
    private boolean lookaheadActive;

    public boolean verbose = false;

    ArgVisitor errorHandler;
    int depth;
    int beginLine;
    public Token token;
    public ParserTokenManager tokenSource;

    /**
     * Parses a left-associative chain of 101/102 operators, parsing each operand with expression.
     * For example, a 101 b 102 c builds ((a 101 b) 102 c). Every new node starts at param's start,
     * so all nested binaries share that start.
     */
    public final Expression parseLogicalOr(Expression param) throws ParseException, ParseFailure {
        Expression result;
        Expression leftOperand;
        Expression rightOperand;
        result = parseConditional3(param);
        while (true) {
            switch (currentKind == -1 ? peekKind() : currentKind) {
                case 101:
                case 102:
                    leftOperand = result;
                    Operator op = builder.createOperator();
                    op.setStart(newTokenNode());
                    switch (currentKind == -1 ? peekKind() : currentKind) {
                        case 101:
                            consume(101);
                            op.setEnd(newEndNode());
                            builder.infixOperator29(op);
                            break;
                        case 102:
                            consume(102);
                            op.setEnd(newEndNode());
                            builder.infixOperator30(op);
                            break;
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
                    // The right operand placeholder starts at the next token and is created before
                    // parsing. beginBinary sees this placeholder, while endBinary receives what
                    // expression returned.
                    rightOperand = builder.createExpression();
                    rightOperand.setStart(newTokenNode());
                    result = builder.createExpression();
                    result.setStart(param.getStart());
                    builder.infixExpression(result, leftOperand, op, rightOperand);
                    Expression rightResult = parseConditional3(rightOperand);
                    result.setEnd(newEndNode());
                    builder.infixExpressionEnd(result, leftOperand, op, rightResult);
                    continue;
                default:
                    return result;
            }
        }
    }

    /**
     * Same left-associative loop for kind 105, with combineValues parsing each operand.
     */
    public final Expression parseAdditiveOperand(Expression param) throws ParseException, ParseFailure {
        Expression result;
        Expression leftOperand;
        Expression rightOperand;
        result = combineValues(param);
        while (true) {
            switch (currentKind == -1 ? peekKind() : currentKind) {
                case 105:
                    leftOperand = result;
                    Operator op = builder.createOperator();
                    op.setStart(newTokenNode());
                    consume(105);
                    op.setEnd(newEndNode());
                    builder.infixOperator4(op);
                    rightOperand = builder.createExpression();
                    rightOperand.setStart(newTokenNode());
                    result = builder.createExpression();
                    result.setStart(param.getStart());
                    builder.infixExpression(result, leftOperand, op, rightOperand);
                    Expression rightResult = combineValues(rightOperand);
                    result.setEnd(newEndNode());
                    builder.infixExpressionEnd(result, leftOperand, op, rightResult);
                    continue;
                default:
                    return result;
            }
        }
    }

    /**
     * Parses a parenthesised argument list whose entries are separated by 84. Only a missing 77
     * reaches the caller as ParseException; later failures go to errorHandler, and each failed
     * argument still gets a placeholder entry. For example, three arguments with the second
     * malformed give a length-3 array whose middle entry is a placeholder.
     */
    public final Expression[] parseArguments(Expression param) throws ParseException, ParseFailure {
    Vector args = new Vector();
    Expression [] result = null;
    SourcePosition location;
    Expression tempExpr;
    // This consume is outside the try, so a missing opening token reaches the caller, unlike every
    // error after it.
    consume(77);
        location = newEndNode();
        builder.beginArguments(param);
        try {
        // An argument is tried only if the next kind can start one. Otherwise the list is empty,
        // and the result has length zero once 78 is consumed.
        switch(currentKind==-1?peekKind():currentKind) {
        case 14:case 16:case 19:case 25:
        case 28:case 31:case 38:case 40:case 42:
        case 43:case 49:case 52:case 55:case 59:
        case 61:case 64:case 65:case 69:case 70:
        case 72:case 73:case 74:case 77:case 89:
        case 90:case 99:case 100:case 101:case 102:
            try {
                tempExpr = builder.createExpression();
                tempExpr.setStart(newTokenNode());
                builder.argument(param,tempExpr);
                tempExpr = parseUnary(tempExpr);
                builder.endArgument(param,tempExpr);
                // This overwrites the start set before parsing. The first argument's span starts
                // at the end of the opening token, and each later one at its separator.
                tempExpr.setStart(location);
                tempExpr.setEnd(newTokenNode());
                args.addElement(tempExpr);
            
            } catch(ParseException parseE) {
                tempExpr = builder.createExpression();
                tempExpr.setStart(location);
                tempExpr.setEnd(newTokenNode());
                args.addElement(tempExpr);
            
                errorHandler.visitPairA(newEndNode(),newRootNode());
            }
            label_18:
            while(true) {
                try {
                  switch(currentKind==-1?peekKind():currentKind) {
                  case 84:
                    break;
                  default:
                    break label_18;
                  }
                  // This position is taken before 84 is consumed, so a later argument's span
                  // includes its leading separator.
                  location = newTokenNode();
                  tempExpr = builder.createExpression();
                  tempExpr.setStart(newTokenNode());
                  builder.argument(param,tempExpr);
                  consume(84);
                  tempExpr = parseUnary(tempExpr);
                  builder.endArgument(param,tempExpr);
                  tempExpr.setStart(location);
                  tempExpr.setEnd(newTokenNode());
                  args.addElement(tempExpr);
                
                } catch(ParseException parseE) {
                  tempExpr = builder.createExpression();
                  tempExpr.setStart(location);
                  tempExpr.setEnd(newTokenNode());
                  args.addElement(tempExpr);
                
                  errorHandler.visitPairA(newEndNode(),newRootNode());
                }
            }
            break;
        default:
            break;
        }
        consume(78);
        
      } catch(ParseException parseE) {
            tempExpr = builder.createExpression();
            tempExpr.setStart(location);
            tempExpr.setEnd(newTokenNode());
            args.addElement(tempExpr);
        
            errorHandler.visitPairB(newEndNode(),newRootNode());
        }
        return (Expression[]) args.toArray(new Expression[args.size()]);
}

    /**
     * Parses an 81 ... 82 suffix on param through beginIndex/endIndex. A following 81 or 85
     * continues the chain, so repeated suffixes nest left to right.
     */
    public final Expression parseTernary(Expression param) throws ParseException, ParseFailure {
        Expression result;
        Expression condition;
        Expression thenBranch;
        Expression elseBranch;
        consume(81);
        condition = builder.createExpression();
        // The new node spans from param's start through the closing 82.
        condition.setStart(param.getStart());
        thenBranch = builder.createExpression();
        thenBranch.setStart(newTokenNode());
        builder.arrayAccess(condition, param, thenBranch);
               elseBranch = parseUnary(thenBranch);
        consume(82);
        condition.setEnd(newEndNode());
        builder.arrayAccessEnd(condition, param, elseBranch);
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 81:
            case 85:
                result = parseAssignmentTail(condition);
                break;
            default:
                result = condition;
        }
        return result;
    }

    /**
     * Parses a 79 ... 80 initializer for label, where i is the dimension count at this level. A
     * nested 79 recurses with i - 1. For example, with i = 2 each inner initializer is parsed with
     * i = 1. Returns param with its end set after 80.
     */
    public final Expression parseIndexedChain(Expression param, Sequence2 label, int i) throws ParseException, ParseFailure {
        Expression result;
        Expression body;
        consume(79);
        builder.beginArrayInitializer(param, label, i);
        // With no element the body is empty, and the optional 84 below still lets a lone separator
        // stand between 79 and 80.
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 28:
            case 31:
            case 38:
            case 40:
            case 42:
            case 43:
            case 49:
            case 52:
            case 55:
            case 59:
            case 61:
            case 64:
            case 65:
            case 69:
            case 70:
            case 72:
            case 73:
            case 74:
            case 77:
            case 79:
            case 89:
            case 90:
            case 99:
            case 100:
            case 101:
            case 102:
                body = builder.createExpression();
                body.setStart(newTokenNode());
                builder.arrayInitializer(param, label, i, body);
                try {
                    switch (currentKind == -1 ? peekKind() : currentKind) {
                        case 14:
                        case 16:
                        case 19:
                        case 25:
                        case 28:
                        case 31:
                        case 38:
                        case 40:
                        case 42:
                        case 43:
                        case 49:
                        case 52:
                        case 55:
                        case 59:
                        case 61:
                        case 64:
                        case 65:
                        case 69:
                        case 70:
                        case 72:
                        case 73:
                        case 74:
                        case 77:
                        case 89:
                        case 90:
                        case 99:
                        case 100:
                        case 101:
                        case 102:
                            result = parseUnary(body);
                            break;
                        case 79:
                            result = parseIndexedChain(body, label, (i - 1));
                            break;
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
                    builder.endArrayElement(param, label, i, result);
                } catch (ParseException e) {
                    // A bad element is reported and endArrayElement is skipped for it. The next
                    // separator resumes the list.
                    errorHandler.visitPairLabel(newTokenNode(), newTokenNode(), currentLabel());
                }
                // Another element is parsed only while the two-token lookahead allows it. A
                // separator it rejects is left for the optional 84 below, which permits a trailing
                // separator before 80.
                while (isNextElementAhead(2)) {
                    consume(84);
                    // Here result is the placeholder passed to beginArrayElement and body holds
                    // the parsed element, the reverse of how the first element uses these names.
                    result = builder.createExpression();
                    result.setStart(newTokenNode());
                    builder.arrayInitializer(param, label, i, result);
                    try {
                        switch (currentKind == -1 ? peekKind() : currentKind) {
                            case 14:
                            case 16:
                            case 19:
                            case 25:
                            case 28:
                            case 31:
                            case 38:
                            case 40:
                            case 42:
                            case 43:
                            case 49:
                            case 52:
                            case 55:
                            case 59:
                            case 61:
                            case 64:
                            case 65:
                            case 69:
                            case 70:
                            case 72:
                            case 73:
                            case 74:
                            case 77:
                            case 89:
                            case 90:
                            case 99:
                            case 100:
                            case 101:
                            case 102:
                                body = parseUnary(result);
                                break;
                            case 79:
                                body = parseIndexedChain(result, label, (i - 1));
                                break;
                            default:
                                consume(-1);
                                throw new ParseException();
                        }
                        builder.endArrayElement(param, label, i, body);
                    } catch (ParseException e) {
                        errorHandler.visitPairLabel(newTokenNode(), newTokenNode(), currentLabel());
                    }
                }
                break;
            default:
        }
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 84:
                consume(84);
                break;
            default:
        }
        consume(80);
        param.setEnd(newEndNode());
        builder.endArrayInitializer(param, label, i);
        return param;
    }

    /**
     * Parses the leading primary of an expression into param. When 81 or 85 follows, the result is
     * handed to parseAssignmentTail so further suffixes chain on.
     */
    public final Expression parsePrimaryPrefix(Expression param) throws ParseException, ParseFailure {
        Sequence2 target;
        Sequence3 method;
        // i counts 81 82 bracket pairs before a class literal. For example, a primitive type with
        // two pairs before 85 20 is passed on with i = 2.
        int i = 0;
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 28:
            case 31:
            case 38:
            case 40:
            case 43:
            case 49:
            case 59:
            case 61:
            case 64:
            case 65:
            case 69:
            case 70:
            case 72:
            case 73:
            case 77:
                // break label_1 leaves only this inner switch, so class literals also reach the
                // chaining check below.
                label_1:
                switch (currentKind == -1 ? peekKind() : currentKind) {
                    case 14:
                    case 16:
                    case 19:
                    case 25:
                    case 31:
                    case 38:
                    case 40:
                    case 49: {
                        Sequence2 seq = parsePrimitiveType();
                        while (true) {
                            switch (currentKind == -1 ? peekKind() : currentKind) {
                                case 81:
                                    consume(81);
                                    consume(82);
                                    i++;
                                    continue;
                                default:
                                    consume(85);
                                    consume(20);
                                    param.setEnd(newEndNode());
                                    builder.classLiteral(param, seq, i);
                                    break label_1;
                            }
                        }
                    }
                    case 28:
                    case 43:
                    case 59:
                    case 64:
                    case 65:
                    case 69:
                    case 70:
                    case 72:
                    case 73:
                        param = parsePrimary(param);
                        break;
                    case 61: {
                        Sequence2 atom = parseAnnotation();
                        consume(85);
                        consume(20);
                        param.setEnd(newEndNode());
                        // This form takes no bracket pairs, so i is still 0 here.
                        builder.classLiteral(param, atom, i);
                        break;
                    }
                    case 77: {
                        Expression atom = builder.createExpression();
                        atom.setStart(newTokenNode());
                        builder.parenthesizedExpression(param, atom);
                        consume(77);
                        Expression body = parseUnary(atom);
                        consume(78);
                        param.setEnd(newEndNode());
                        builder.parenthesizedExpressionEnd(param, body);
                        break;
                    }
                    default:
                        consume(-1);
                        throw new ParseException();
                }
                switch (currentKind == -1 ? peekKind() : currentKind) {
                    case 81:
                    case 85:
                        return parseAssignmentTail(param);
                    default:
                        return param;
                }
            case 52:
                consume(52);
                switch (currentKind == -1 ? peekKind() : currentKind) {
                    case 77: {
                        SourcePosition seq = newTokenNode();
                        Expression[] args = parseArguments(param);
                        param.setEnd(newEndNode());
                        builder.superCall(param, null, seq, args);
                        return param;
                    }
                    case 81:
                    case 85:
                        param.setEnd(newEndNode());
                        builder.superReference(param);
                        return parseAssignmentTail(param);
                    default:
                        // After 52, only an argument list or 81/85 may follow. Anything else fails
                        // without consuming a token.
                        throw new ParseException();
                }
            case 55:
                consume(55);
                switch (currentKind == -1 ? peekKind() : currentKind) {
                    case 77: {
                        SourcePosition seq = newTokenNode();
                        Expression[] args = parseArguments(param);
                        param.setEnd(newEndNode());
                        builder.thisCall(param, seq, args);
                        return param;
                    }
                    case 81:
                    case 85:
                        param.setEnd(newEndNode());
                        builder.thisReference(param, null);
                        return parseAssignmentTail(param);
                    default:
                        // A bare 55 is complete by itself, unlike 52, which fails in the same
                        // position.
                        param.setEnd(newEndNode());
                        builder.thisReference(param, null);
                        return param;
                }
            default:
                // The unbounded type lookahead is tried before the plain name path. Kind 74 is
                // parsed as a name only if this lookahead fails.
                if (isTypeLiteralAhead(Integer.MAX_VALUE)) {
                    target = parseVariableDeclarator();
                    label_3:
                    switch (currentKind == -1 ? peekKind() : currentKind) {
                        // This branch needs at least one bracket pair followed by 85 20, and i
                        // ends equal to the number of pairs.
                        case 81:
                            while (true) {
                                consume(81);
                                consume(82);
                                i++;
                                switch (currentKind == -1 ? peekKind() : currentKind) {
                                    case 81:
                                        continue;
                                    default:
                                        consume(85);
                                        consume(20);
                                        param.setEnd(newEndNode());
                                        builder.classLiteral(param, target, i);
                                        break label_3;
                                }
                            }
                        // target followed by 85 is either a qualified 55 reference or a 20 class
                        // literal with i = 0.
                        case 85:
                            consume(85);
                            switch (currentKind == -1 ? peekKind() : currentKind) {
                                case 55:
                                    consume(55);
                                    param.setEnd(newEndNode());
                                    builder.thisReference(param, target);
                                    break;
                                case 20:
                                    consume(20);
                                    param.setEnd(newEndNode());
                                    builder.classLiteral(param, target, i);
                                    break;
                                default:
                                    consume(-1);
                                    throw new ParseException();
                            }
                            break;
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
                    switch (currentKind == -1 ? peekKind() : currentKind) {
                        case 81:
                        case 85:
                            return parseAssignmentTail(param);
                        default:
                            return param;
                    }
                }
                switch (currentKind == -1 ? peekKind() : currentKind) {
                    case 74:
                        method = parseTypeName();
                        switch (currentKind == -1 ? peekKind() : currentKind) {
                            case 77: {
                                SourcePosition args = newTokenNode();
                                Expression[] result1 = parseArguments(param);
                                param.setEnd(newEndNode());
                                builder.methodCall(param, method, args, result1);
                                switch (currentKind == -1 ? peekKind() : currentKind) {
                                    case 81:
                                    case 85:
                                        return parseAssignmentTail(param);
                                    default:
                                        return param;
                                }
                            }
                            case 85:
                                param.setEnd(newEndNode());
                                builder.ambiguousName(param, method);
                                // A name followed by 85 goes straight to parseAssignment, not
                                // through parseAssignmentTail.
                                return parseAssignment(param);
                            default:
                                param.setEnd(newEndNode());
                                builder.variableAccess(param, method);
                                switch (currentKind == -1 ? peekKind() : currentKind) {
                                    case 81:
                                        // After a plain name only 81 continues the chain here,
                                        // because 85 was taken by the case above.
                                        return parseTernary(param);
                                    default:
                                        return param;
                                }
                        }
                    default:
                        consume(-1);
                        throw new ParseException();
                }
        }
    }

    /**
     * Dispatches a chain suffix: 81 goes to parseTernary and 85 to parseAssignment. Callers check
     * for these kinds first; any other kind throws.
     */
    public final Expression parseAssignmentTail(Expression param) throws ParseException, ParseFailure {
        Expression result;
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 81:
                result = parseTernary(param);
                break;
            case 85:
                result = parseAssignment(param);
                break;
            default:
                    consume(-1);
                    throw new ParseException();
        }
        return result;
    }

    /**
     * Parses a prefix 90 applied to the operand from parseExpressionTail. Only param's end is set
     * here, so its start must come from the caller.
     */
    public final Expression parseRange(Expression param) throws ParseException, ParseFailure {
        Operator op = builder.createOperator();
        op.setStart(newTokenNode());
        consume(90);
        op.setEnd(newEndNode());
        builder.prefixComplement(op);
        Expression element = builder.createExpression();
        element.setStart(newTokenNode());
        builder.prefixExpression(param, op, element);
        Expression tail = parseExpressionTail(element);
        param.setEnd(newEndNode());
        builder.prefixExpressionEnd(param, op, tail);
        return param;
    }

    /**
     * Parses statements into param until the next kind cannot start one. The list may be empty,
     * and the stopping token is left unconsumed.
     */
    public final void parseStatementList(Statement param) throws ParseException, ParseFailure {
        Statement declaration;
        while (true) {
            switch (currentKind == -1 ? peekKind() : currentKind) {
                case 13:
                case 14:
                case 15:
                case 16:
                case 19:
                case 20:
                case 22:
                case 24:
                case 25:
                case 28:
                case 29:
                case 31:
                case 32:
                case 34:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 58:
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 69:
                case 70:
                case 72:
                case 73:
                case 74:
                case 77:
                case 79:
                case 83:
                case 89:
                case 90:
                case 99:
                case 100:
                case 101:
                case 102:
                    declaration = builder.createStatement();
                    declaration.setStart(newTokenNode());
                    // beginStatement runs before the form is chosen, so it has already been called
                    // even when the statement fails or its kind is rejected below.
                    builder.blockStatement(param, declaration);
                    // The three unbounded lookaheads are tried in this order before the plain
                    // statement path, so tokens that match more than one form are parsed as the
                    // first match: case block, then function declaration, then method declaration.
                    if (isCaseBlockAhead(Integer.MAX_VALUE)) {
                        try {
                            localVariableDeclaration(declaration);
                            builder.blockStatements(param, declaration);
                        } catch (ParseException e) {
                            // A failed statement is reported and the loop goes on with the next
                            // token, so one bad statement does not abort the list. endStatement is
                            // not called for it.
                            errorHandler.visitPairG(newEndNode(), newRootNode());
                        } catch (LookaheadSuccess ee) {
                        }
                    } else if (isFunctionDeclAhead(Integer.MAX_VALUE)) {
                        try {
                            localClassDeclaration(declaration);
                            builder.blockStatements(param, declaration);
                        } catch (ParseException e) {
                            errorHandler.visitPairG(newEndNode(), newRootNode());
                        } catch (LookaheadSuccess ee) {
                        }
                    } else if (isMethodDeclAhead(Integer.MAX_VALUE)) {
                        try {
                            localInterfaceDeclaration(declaration);
                            builder.blockStatements(param, declaration);
                        } catch (ParseException e) {
                            errorHandler.visitPairG(newEndNode(), newRootNode());
                        } catch (LookaheadSuccess ee) {
                        }
                    } else {
                        switch (currentKind == -1 ? peekKind() : currentKind) {
                            case 14:
                            case 15:
                            case 16:
                            case 19:
                            case 22:
                            case 24:
                            case 25:
                            case 28:
                            case 31:
                            case 32:
                            case 34:
                            case 38:
                            case 40:
                            case 42:
                            case 43:
                            case 48:
                            case 49:
                            case 52:
                            case 53:
                            case 54:
                            case 55:
                            case 56:
                            case 59:
                            case 60:
                            case 61:
                            case 63:
                            case 64:
                            case 65:
                            case 69:
                            case 70:
                            case 72:
                            case 73:
                            case 74:
                            case 77:
                            case 79:
                            case 83:
                            case 89:
                            case 90:
                            case 99:
                            case 100:
                            case 101:
                            case 102:
                                try {
                                    parseStatement(declaration);
                                    builder.blockStatements(param, declaration);
                                } catch (ParseException e) {
                                    errorHandler.visitPairG(newEndNode(), newRootNode());
                                } catch (LookaheadSuccess ee) {
                                }
                                break;
                            default:
                                // Kinds that the outer switch accepts but this one does not (13,
                                // 20, 29, 39, 41, 45, 46, 47, 50, 51, 58, 62) land here when no
                                // lookahead matched. This throw is outside every try, so it ends
                                // the whole list instead of being reported and skipped like a
                                // failed statement.
                                consume(-1);
                                throw new ParseException();
                        }
                    }
                    break;
                default:
                    return;
            }
        }
    }
    private boolean enabled = true;
    CharStream inputStream;
    private int generation;
    // Kind of the next token, or -1 when it has not been peeked yet.
    private int nextKind;
    private Token scanPosition;
    private boolean lookingAhead;
    public boolean stopped = false;
    int maxLookahead;
    int lookaheadIndex;

    public final void block(Statement block) throws ParseException, ParseFailure {
        consume(79);
        try {
            // The outer kind set is wider than the inner one below. Kinds found only here, such as
            // 13, 20, 29 and 39, are accepted only if one of the three declaration lookaheads
            // matches. Otherwise they fall to the inner default and fail the whole block.
            switch (currentKind == -1 ? peekKind() : currentKind) {
                case 13:
                case 14:
                case 15:
                case 16:
                case 19:
                case 20:
                case 22:
                case 24:
                case 25:
                case 28:
                case 29:
                case 31:
                case 32:
                case 34:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 58:
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 69:
                case 70:
                case 72:
                case 73:
                case 74:
                case 77:
                case 79:
                case 83:
                case 89:
                case 90:
                case 99:
                case 100:
                case 101:
                case 102:
                    {
                        // The child is created and entered before its kind is known. Every
                        // successful path below exits it, but the failure paths leave it entered
                        // with no matching exit call.
                        Statement child = builder.createStatement();
                        child.setStart(newTokenNode());
                        builder.openStatement(block, child);
                        // Declarations are tried before plain statements because their first
                        // tokens overlap. The lookahead is unbounded, so a long type prefix cannot
                        // cut the decision short. Moving the statement branch first would send
                        // such input to statement() instead.
                        if (isLocalVariableDeclarationAhead(Integer.MAX_VALUE)) {
                            try {
                                localVariableDeclaration(child);
                                builder.closeStatement(block, child);
                                // Each break in these branches leaves the outer switch, so
                                // blockStatementList still runs after the first statement.
                                break;
                            } catch (ParseException e) {
                                errorHandler.visitPairG(newEndNode(), newRootNode());
                                break;
                            } catch (ParseError e) {
                                break;
                            }
                        }
                        if (isLocalClassDeclarationAhead(Integer.MAX_VALUE)) {
                            try {
                                localClassDeclaration(child);
                                builder.closeStatement(block, child);
                                break;
                            } catch (ParseException e) {
                                errorHandler.visitPairG(newEndNode(), newRootNode());
                                break;
                            } catch (ParseError e) {
                                break;
                            }
                        }
                        if (isLocalInterfaceDeclarationAhead(Integer.MAX_VALUE)) {
                            try {
                                localInterfaceDeclaration(child);
                                builder.closeStatement(block, child);
                                break;
                            } catch (ParseException e) {
                                errorHandler.visitPairG(newEndNode(), newRootNode());
                                break;
                            } catch (ParseError e) {
                                break;
                            }
                        }
                        switch (currentKind == -1 ? peekKind() : currentKind) {
                            case 14:
                            case 15:
                            case 16:
                            case 19:
                            case 22:
                            case 24:
                            case 25:
                            case 28:
                            case 31:
                            case 32:
                            case 34:
                            case 38:
                            case 40:
                            case 42:
                            case 43:
                            case 48:
                            case 49:
                            case 52:
                            case 53:
                            case 54:
                            case 55:
                            case 56:
                            case 59:
                            case 60:
                            case 61:
                            case 63:
                            case 64:
                            case 65:
                            case 69:
                            case 70:
                            case 72:
                            case 73:
                            case 74:
                            case 77:
                            case 79:
                            case 83:
                            case 89:
                            case 90:
                            case 99:
                            case 100:
                            case 101:
                            case 102:
                                try {
                                    parseStatement(child);
                                    builder.closeStatement(block, child);
                                    break;
                                } catch (ParseException e) {
                                    errorHandler.visitPairG(newEndNode(), newRootNode());
                                    break;
                                } catch (ParseError e) {
                                    break;
                                }
                            default:
                                {
                                    // This ParseException escapes the per-statement handlers and
                                    // reaches the block-level handler below. The remaining
                                    // statements and the closing token are then skipped. It is
                                    // thrown even if consumeToken(-1) returns normally.
                                    consume(-1);
                                    throw new ParseException();
                                }
                        }
                        break;
                    }
                default:
                    // An empty block is signalled by exiting with a null child, so the factory
                    // still gets an exit call when there is no first statement.
                    builder.closeStatement(block, (Statement) null);
                    break;
            }
            // Runs after the first statement whether it parsed or was reported as a statement
            // error.
            parseStatementListWithRecovery(block);
            consume(80);
            return;
        } catch (ParseError e) {
            errorHandler.visitPairC(newEndNode(), newRootNode());
            return;
        } catch (ParseException e) {
            errorHandler.visitPairC(newEndNode(), newRootNode());
            return;
        }
    }

    /**
     * Kind 28 yields false and kind 59 yields true, and any other kind is a ParseException. The
     * end is taken right after the keyword, so the node covers just that token.
     */
    public final Expression parseBooleanLiteral(Expression literal) throws ParseException, ParseFailure {
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 28:
                {
                    consume(28);
                    literal.setEnd(newEndNode());
                    // The text passed here comes from decodeString, not from the token image.
                    builder.booleanLiteral(literal, decodeString("\u001cj[\u001bd"), false);
                    return literal;
                }
            case 59:
                {
                    consume(59);
                    literal.setEnd(newEndNode());
                    builder.booleanLiteral(literal, decodeString("*{d\r"), true);
                    return literal;
                }
            default:
                {
                    consume(-1);
                    throw new ParseException();
                }
        }
    }

    /**
     * Parses a break with an optional label. The label stays null when the next token is not kind
     * 74, and the factory receives that null.
     */
    public final void breakStatement(Statement statement) throws ParseException, ParseFailure {
        Sequence3 label = null;
        consume(15);
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 74:
                label = parseTypeName();
                break;
            default:
                break;
        }
        // The terminating token is required in both forms. The end is set after it, so the
        // statement span includes it.
        consume(83);
        statement.setEnd(newEndNode());
        builder.breakStatement(statement, label);
    }

    /**
     * Parses a parenthesised cast whose type is one of the listed primitive kinds or a type name,
     * followed by zero or more empty bracket pairs. A type followed by two pairs gives dimensions
     * = 2, and one with none gives 0.
     */
    public final Expression castExpression(Expression cast) throws ParseException, ParseFailure {
        int dimensions = 0;
        consume(77);
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 31:
            case 38:
            case 40:
            case 49:
                {
                    Sequence2 type = parsePrimitiveType();
                    while (true) {
                        switch (currentKind == -1 ? peekKind() : currentKind) {
                            case 81:
                                {
                                    consume(81);
                                    consume(82);
                                    // Each pair must be an 81 immediately followed by an 82.
                                    // Anything between them is a ParseException.
                                    dimensions++;
                                    continue;
                                }
                            default:
                                {
                                    consume(78);
                                    // The operand node is created and announced with enterCast
                                    // before it is parsed, so the factory has the cast type and
                                    // dimensions while the operand is built.
                                    Expression operand = builder.createExpression();
                                    operand.setStart(newTokenNode());
                                    builder.castExpression(cast, type, dimensions, operand);
                                    // The returned expression, not the pre-made operand, is what
                                    // exitCast receives; the two need not be the same object.
                                    Expression parsedOperand = parseExpressionTail(operand);
                                    cast.setEnd(newEndNode());
                                    builder.castExpressionEnd(cast, type, dimensions, parsedOperand);
                                    return cast;
                                }
                        }
                    }
                }
            case 74:
                {
                    Sequence2 type = parseVariableDeclarator();
                    while (true) {
                        switch (currentKind == -1 ? peekKind() : currentKind) {
                            case 81:
                                {
                                    consume(81);
                                    consume(82);
                                    dimensions++;
                                    continue;
                                }
                            default:
                                {
                                    consume(78);
                                    Expression operand = builder.createExpression();
                                    operand.setStart(newTokenNode());
                                    builder.castExpression(cast, type, dimensions, operand);
                                    // After a type name the operand goes through
                                    // unaryExpressionNotPlusMinus instead of unaryExpression. This
                                    // way a leading sign after a parenthesised name does not turn
                                    // it into a cast.
                                    Expression parsedOperand = parsePostfix2(operand);
                                    cast.setEnd(newEndNode());
                                    builder.castExpressionEnd(cast, type, dimensions, parsedOperand);
                                    return cast;
                                }
                        }
                    }
                }
            default:
                {
                    consume(-1);
                    throw new ParseException();
                }
        }
    }

    /**
     * Consumes the same cast shape without building nodes and yields no type or dimension result.
     * It succeeds only when the token after the closing token is one of the listed kinds. Any
     * other follow token is a ParseException.
     */
    public final void skipCastPrefix() throws ParseException {
        consume(77);
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 31:
            case 38:
            case 40:
            case 49:
                // This switch repeats the outer kind set, so its default cannot be reached from
                // the enclosing case.
                switch (currentKind == -1 ? peekKind() : currentKind) {
                    case 14:
                        {
                            consume(14);
                            break;
                        }
                    case 16:
                        {
                            consume(16);
                            break;
                        }
                    case 19:
                        {
                            consume(19);
                            break;
                        }
                    case 25:
                        {
                            consume(25);
                            break;
                        }
                    case 31:
                        {
                            consume(31);
                            break;
                        }
                    case 38:
                        {
                            consume(38);
                            break;
                        }
                    case 40:
                        {
                            consume(40);
                            break;
                        }
                    case 49:
                        {
                            consume(49);
                            break;
                        }
                    default:
                        {
                            consume(-1);
                            throw new ParseException();
                        }
                }
                while (true) {
                    switch (currentKind == -1 ? peekKind() : currentKind) {
                        case 81:
                            {
                                consume(81);
                                consume(82);
                                continue;
                            }
                        default:
                            {
                                consume(78);
                                // After a primitive-type cast the follow set includes kinds 101
                                // and 102. The type-name branch leaves them out, so the same
                                // prefix before those kinds succeeds only for a primitive type.
                                switch (currentKind == -1 ? peekKind() : currentKind) {
                                    case 28:
                                        {
                                            consume(28);
                                            return;
                                        }
                                    case 42:
                                        {
                                            consume(42);
                                            return;
                                        }
                                    case 43:
                                        {
                                            consume(43);
                                            return;
                                        }
                                    case 52:
                                        {
                                            consume(52);
                                            return;
                                        }
                                    case 55:
                                        {
                                            consume(55);
                                            return;
                                        }
                                    case 59:
                                        {
                                            consume(59);
                                            return;
                                        }
                                    case 64:
                                        {
                                            consume(64);
                                            return;
                                        }
                                    case 65:
                                        {
                                            consume(65);
                                            return;
                                        }
                                    case 69:
                                        {
                                            consume(69);
                                            return;
                                        }
                                    case 70:
                                        {
                                            consume(70);
                                            return;
                                        }
                                    case 72:
                                        {
                                            consume(72);
                                            return;
                                        }
                                    case 73:
                                        {
                                            consume(73);
                                            return;
                                        }
                                    case 74:
                                        {
                                            consume(74);
                                            return;
                                        }
                                    case 77:
                                        {
                                            consume(77);
                                            return;
                                        }
                                    case 89:
                                        {
                                            consume(89);
                                            return;
                                        }
                                    case 90:
                                        {
                                            consume(90);
                                            return;
                                        }
                                    case 101:
                                        {
                                            consume(101);
                                            return;
                                        }
                                    case 102:
                                        {
                                            consume(102);
                                            return;
                                        }
                                    default:
                                        {
                                            consume(-1);
                                            throw new ParseException();
                                        }
                                }
                            }
                    }
                }
            case 74:
                {
                    consume(74);
                    // A two-token lookahead consumes an 85 only when a 74 follows it, so a
                    // trailing 85 is left in place.
                    while (isQualifiedNameContinuation(2)) {
                        consume(85);
                        consume(74);
                    }
                    while (true) {
                        switch (currentKind == -1 ? peekKind() : currentKind) {
                            case 81:
                                {
                                    consume(81);
                                    consume(82);
                                    continue;
                                }
                            default:
                                {
                                    consume(78);
                                    // Same follow set as the primitive branch minus kinds 101 and
                                    // 102.
                                    switch (currentKind == -1 ? peekKind() : currentKind) {
                                        case 28:
                                            {
                                                consume(28);
                                                return;
                                            }
                                        case 42:
                                            {
                                                consume(42);
                                                return;
                                            }
                                        case 43:
                                            {
                                                consume(43);
                                                return;
                                            }
                                        case 52:
                                            {
                                                consume(52);
                                                return;
                                            }
                                        case 55:
                                            {
                                                consume(55);
                                                return;
                                            }
                                        case 59:
                                            {
                                                consume(59);
                                                return;
                                            }
                                        case 64:
                                            {
                                                consume(64);
                                                return;
                                            }
                                        case 65:
                                            {
                                                consume(65);
                                                return;
                                            }
                                        case 69:
                                            {
                                                consume(69);
                                                return;
                                            }
                                        case 70:
                                            {
                                                consume(70);
                                                return;
                                            }
                                        case 72:
                                            {
                                                consume(72);
                                                return;
                                            }
                                        case 73:
                                            {
                                                consume(73);
                                                return;
                                            }
                                        case 74:
                                            {
                                                consume(74);
                                                return;
                                            }
                                        case 77:
                                            {
                                                consume(77);
                                                return;
                                            }
                                        case 89:
                                            {
                                                consume(89);
                                                return;
                                            }
                                        case 90:
                                            {
                                                consume(90);
                                                return;
                                            }
                                        default:
                                            {
                                                consume(-1);
                                                throw new ParseException();
                                            }
                                    }
                                }
                        }
                    }
                }
            default:
                {
                    consume(-1);
                    throw new ParseException();
                }
        }
    }

    /**
     * The literal's text is the raw image of the consumed token, with no conversion here.
     */
    public final Expression parseCharacterLiteral(Expression literal) throws ParseException, ParseFailure {
        Token literalToken = consume(72);
        literal.setEnd(newEndNode());
        builder.characterLiteral(literal, literalToken.image);
        return literal;
    }

    /**
     * A class is chosen by unbounded lookahead. Anything else goes to skipInterfaceDeclaration,
     * which raises the error if the input is neither.
     */
    public final void skipTypeDeclaration() throws ParseException, ParseFailure {
        if (isClassDeclarationAhead(Integer.MAX_VALUE)) {
            skipClassDeclaration();
            return;
        }
        skipInterfaceDeclaration();
    }

    /**
     * Clauses are accepted only in this order: modifiers, kind 20, the name, an optional kind-27
     * supertype, then an optional kind-35 list. A missing supertype stays null. A missing list
     * becomes an empty array, never null.
     */
    public final void classDeclaration(TypeDeclaration scope) throws ParseException, ParseFailure {
        Sequence2 superclass = null;
        Sequence2[] interfaces = new Sequence2[0];
        Modifier[] modifiers = parseModifiers();
        consume(20);
        Sequence3 name = parseTypeName();
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 27:
                {
                    consume(27);
                    superclass = parseVariableDeclarator();
                    break;
                }
            default:
                break;
        }
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 35:
                {
                    consume(35);
                    interfaces = parseParameterList();
                    break;
                }
            default:
                break;
        }
        // The body's start is taken before classBody consumes anything. enterClassDeclaration is
        // called before the body is parsed, so members are reported inside the declaration.
        TypeBody body = builder.createTypeBody();
        body.setStart(newTokenNode());
        builder.classDeclaration(scope, modifiers, name, superclass, interfaces, body);
        parseBracedBlock(body);
        // The scope's end is set after the body, so its span covers the whole declaration.
        scope.setEnd(newEndNode());
        builder.classDeclarationEnd(scope, body);
    }

    /**
     * Skips any number of modifier kinds in any order, repeats included, then requires kind 20.
     * Zero modifiers is allowed.
     */
    public final void skipClassHeader() throws ParseException {
        while (true) {
            switch (currentKind == -1 ? peekKind() : currentKind) {
                case 13:
                case 29:
                case 41:
                case 45:
                case 46:
                case 47:
                case 50:
                case 51:
                case 54:
                case 58:
                case 62:
                    // This switch mirrors the outer set, so its default cannot be reached. Its
                    // continue resumes the while loop.
                    switch (currentKind == -1 ? peekKind() : currentKind) {
                        case 13:
                            {
                                consume(13);
                                continue;
                            }
                        case 29:
                            {
                                consume(29);
                                continue;
                            }
                        case 41:
                            {
                                consume(41);
                                continue;
                            }
                        case 45:
                            {
                                consume(45);
                                continue;
                            }
                        case 46:
                            {
                                consume(46);
                                continue;
                            }
                        case 47:
                            {
                                consume(47);
                                continue;
                            }
                        case 50:
                            {
                                consume(50);
                                continue;
                            }
                        case 51:
                            {
                                consume(51);
                                continue;
                            }
                        case 54:
                            {
                                consume(54);
                                continue;
                            }
                        case 58:
                            {
                                consume(58);
                                continue;
                            }
                        case 62:
                            {
                                consume(62);
                                continue;
                            }
                        default:
                            {
                                consume(-1);
                                throw new ParseException();
                            }
                    }
                default:
                    {
                        consume(20);
                        return;
                    }
            }
        }
    }

    /**
     * Skips, in fixed order: an optional package clause, any number of imports, any number of
     * kind-83 tokens, and any modifiers. It then consumes one kind 20 or 39 and returns. Once the
     * 83 loop is entered, no further import is accepted, and an 83 after a modifier is a
     * ParseException.
     */
    public final void skipCompilationUnitHeader() throws ParseException, ParseFailure {
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 44:
                {
                    consume(44);
                    consume(74);
                    // Two-token lookahead stops the name loop before an 85 that is not followed by
                    // 74.
                    while (isPackageNameContinuation(2)) {
                        consume(85);
                        consume(74);
                    }
                    consume(83);
                    break;
                }
            default:
                break;
        }
        while (true) {
            switch (currentKind == -1 ? peekKind() : currentKind) {
                case 36:
                    {
                        consume(36);
                        consume(74);
                        while (isImportNameContinuation(2)) {
                            consume(85);
                            consume(74);
                        }
                        // Checked only after the name loop, so the wildcard can only come last.
                        // The 85 is consumed here only when 103 follows it.
                        if (isImportWildcardAhead(2)) {
                            consume(85);
                            consume(103);
                        }
                        consume(83);
                        continue;
                    }
                default:
                    while (true) {
                        switch (currentKind == -1 ? peekKind() : currentKind) {
                            case 83:
                                {
                                    consume(83);
                                    continue;
                                }
                            default:
                                while (true) {
                                    switch (currentKind == -1 ? peekKind() : currentKind) {
                                        case 13:
                                        case 29:
                                        case 41:
                                        case 45:
                                        case 46:
                                        case 47:
                                        case 50:
                                        case 51:
                                        case 54:
                                        case 58:
                                        case 62:
                                            switch (currentKind == -1 ? peekKind() : currentKind) {
                                                case 13:
                                                    {
                                                        consume(13);
                                                        // continue binds to the innermost while, so only
                                                        // modifiers repeat. The package, import and 83 loops
                                                        // are not re-entered.
                                                        continue;
                                                    }
                                                case 29:
                                                    {
                                                        consume(29);
                                                        continue;
                                                    }
                                                case 41:
                                                    {
                                                        consume(41);
                                                        continue;
                                                    }
                                                case 45:
                                                    {
                                                        consume(45);
                                                        continue;
                                                    }
                                                case 46:
                                                    {
                                                        consume(46);
                                                        continue;
                                                    }
                                                case 47:
                                                    {
                                                        consume(47);
                                                        continue;
                                                    }
                                                case 50:
                                                    {
                                                        consume(50);
                                                        continue;
                                                    }
                                                case 51:
                                                    {
                                                        consume(51);
                                                        continue;
                                                    }
                                                case 54:
                                                    {
                                                        consume(54);
                                                        continue;
                                                    }
                                                case 58:
                                                    {
                                                        consume(58);
                                                        continue;
                                                    }
                                                case 62:
                                                    {
                                                        consume(62);
                                                        continue;
                                                    }
                                                default:
                                                    {
                                                        consume(-1);
                                                        throw new ParseException();
                                                    }
                                            }
                                        default:
                                            // Zero modifiers are allowed. Any kind other than 20
                                            // or 39 at this point fails the whole header.
                                            switch (currentKind == -1 ? peekKind() : currentKind) {
                                                case 20:
                                                    {
                                                        consume(20);
                                                        return;
                                                    }
                                                case 39:
                                                    {
                                                        consume(39);
                                                        return;
                                                    }
                                                default:
                                                    {
                                                        consume(-1);
                                                        throw new ParseException();
                                                    }
                                            }
                                    }
                                }
                        }
                    }
            }
        }
    }

    /**
     * Builds a left-nested chain: a op b op c becomes ((a op b) op c). Each new node starts at
     * expression's start, so every nested node shares the leftmost operand's start. With no kind
     * 98 the operand result is returned unchanged.
     */
    public final Expression conditionalAndExpression(Expression expression) throws ParseException, ParseFailure {
        Expression result = inclusiveOrExpression(expression);
        while (true) {
            switch (currentKind == -1 ? peekKind() : currentKind) {
                case 98:
                    {
                        Expression left = result;
                        Operator operator = builder.createOperator();
                        // The operator span covers only its own token: the start is read before
                        // consumption and the end after.
                        operator.setStart(newTokenNode());
                        consume(98);
                        operator.setEnd(newEndNode());
                        builder.infixOperator1(operator);
                        Expression right = builder.createExpression();
                        right.setStart(newTokenNode());
                        // A fresh result node is made for each operator, and the previous result
                        // becomes its left child.
                        result = builder.createExpression();
                        result.setStart(expression.getStart());
                        builder.infixExpression(result, left, operator, right);
                        // The right side uses inclusiveOrExpression rather than this method, which
                        // is what keeps the chain left-nested.
                        Expression parsedRight = inclusiveOrExpression(right);
                        result.setEnd(newEndNode());
                        builder.infixExpressionEnd(result, left, operator, parsedRight);
                        continue;
                    }
                default:
                    return result;
            }
        }
    }

    /**
     * At most one kind-91…kind-92 pair is read at this level. Chains nest to the right because the
     * else part recurses into conditionalExpression, so a ? b : c ? d : e groups as a ? b : (c ? d
     * : e). With no kind 91 the operand result is returned unchanged.
     */
    public final Expression conditionalExpression(Expression expression) throws ParseException, ParseFailure {
        Expression result = conditionalOrExpression(expression);
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 91:
                {
                    consume(91);
                    Expression condition = result;
                    result = builder.createExpression();
                    // The new node starts where the condition started, not at the kind-91 token.
                    result.setStart(expression.getStart());
                    Expression thenBranch = builder.createExpression();
                    thenBranch.setStart(newTokenNode());
                    builder.conditionalTrueBranch(result, condition, thenBranch);
                    // The middle part accepts a full expression, while the else part is limited to
                    // conditionalExpression.
                    Expression parsedThen = parseUnary(thenBranch);
                    consume(92);
                    Expression elseBranch = builder.createExpression();
                    elseBranch.setStart(newTokenNode());
                    builder.conditionalFalseBranch(result, condition, parsedThen, elseBranch);
                    Expression parsedElse = conditionalExpression(elseBranch);
                    // The end is set after the else part, so the node spans from the condition's
                    // start to the end of the else part.
                    result.setEnd(newEndNode());
                    builder.conditionalExpression(result, condition, parsedThen, parsedElse);
                    break;
                }
            default:
                break;
        }
        return result;
    }

    /**
     * Same left-nested shape as conditionalAndExpression, joined by kind 97. Each operand is
     * parsed by conditionalAndExpression, so kind-98 chains group tighter than kind-97 chains.
     */
    public final Expression conditionalOrExpression(Expression expression) throws ParseException, ParseFailure {
        Expression result = conditionalAndExpression(expression);
        while (true) {
            switch (currentKind == -1 ? peekKind() : currentKind) {
                case 97:
                    {
                        Expression left = result;
                        Operator operator = builder.createOperator();
                        operator.setStart(newTokenNode());
                        consume(97);
                        operator.setEnd(newEndNode());
                        builder.infixOperator0(operator);
                        Expression right = builder.createExpression();
                        right.setStart(newTokenNode());
                        result = builder.createExpression();
                        result.setStart(expression.getStart());
                        builder.infixExpression(result, left, operator, right);
                        Expression parsedRight = conditionalAndExpression(right);
                        result.setEnd(newEndNode());
                        builder.infixExpressionEnd(result, left, operator, parsedRight);
                        continue;
                    }
                default:
                    return result;
            }
        }
    }

    /**
     * Same shape as breakStatement: an optional kind-74 label, null when absent, then the required
     * 83 terminator.
     */
    public final void continueStatement(Statement statement) throws ParseException, ParseFailure {
        Sequence3 label = null;
        consume(22);
        switch (currentKind == -1 ? peekKind() : currentKind) {
            case 74:
                label = parseTypeName();
                break;
            default:
                break;
        }
        consume(83);
        statement.setEnd(newEndNode());
        builder.continueStatement(statement, label);
    }
    private int depth2;
    public Token currentToken2;

    /**
     * Parses an allocation after token 42: a type, then either an argument list (kind 77) or array
     * dimensions. Returns the expression built into left, or throws ParseException when neither
     * form follows the type.
     */
    public final Expression parseCallChain(Expression left) throws ParseException, ParseFailure {
        int dims = 0;
        Vector args = new Vector();
        consume(42);
        Sequence2 modifiers = parseModifiers3();
        // Kind 77 selects argument-list allocation. Every other kind must begin an array
        // dimension, or it is rejected below.
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 77: {
                SourcePosition id = newTokenNode();
                Expression[] methodArgs = parseArguments(left);
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 79: {
                        TypeBody body = builder.createTypeBody();
                        // The end is set before beginAnonymousAllocation so the builder first sees
                        // a span that stops at the arguments. It is set again after the body so
                        // the final node also covers the body.
                        left.setEnd(newEndNode());
                        builder.instanceCreationWithBody(left, null, modifiers, id, methodArgs, body);
                        parseBracedBlock(body);
                        left.setEnd(newEndNode());
                        builder.endAnonymousAllocation(left, null, modifiers, methodArgs, body);
                        break;
                    }
                    default: {
                        left.setEnd(newEndNode());
                        builder.allocation(left, null, modifiers, id, methodArgs);
                        break;
                    }
                }
                // Only kinds 81 and 85 continue the chain after an allocation; any other token
                // leaves the allocation as the result.
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 81: 
                    case 85: {
                        left = parseAssignmentTail(left);
                        break;
                    }
                }
                break;
            }
            default: {
                // Two-token lookahead separates empty pairs ("[" then "]") from dimensions that
                // hold an expression. This loop never falls through: it returns after the first
                // token that is not 81.
                if (lookaheadEmptyDimensions(2)) {
                    do {
                        consume(81);
                        consume(82);
                        dims++;
                        switch ((currentKind == -1) ? peekKind() : currentKind) {
                            case 81: {
                                break;
                            }
                            default: {
                                // dims counts the empty pairs consumed so far, for example 2 after
                                // "[][]".
                                left = parseIndexedChain(left, modifiers, dims);
                                switch ((currentKind == -1) ? peekKind() : currentKind) {
                                    case 81: 
                                    case 85: {
                                        left = parseAssignmentTail(left);
                                        break;
                                    }
                                }
                                return left;
                            }
                        }
                    } while (true);
                }
                // dims counts expression dimensions and trailing empty pairs alike, while args
                // holds only the expressions. For example, "[e][][]" gives args.size() == 1 and
                // dims == 3.
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 81: {
                        builder.beginArrayAllocation(left);
                        do {
                            consume(81);
                            Expression e = builder.createExpression();
                            e.setStart(newTokenNode());
                            builder.arrayDimension(left, e);
                            e = parseUnary(e);
                            builder.endDimension(left, e);
                            args.addElement(e);
                            ++dims;
                            consume(82);
                        } while (lookaheadDimensionExpression(2));
                        // After the first empty pair only empty pairs may follow. An expression
                        // here reaches consume(82) on the wrong token.
                        doop2: do {
                            switch ((currentKind == -1) ? peekKind() : currentKind) {
                                case 81: {
                                    consume(81);
                                    consume(82);
                                    dims++;
                                    break;
                                }
                                default: {
                                    break doop2;
                                }
                            }
                        } while (true);
                        Expression[] arguments = new Expression[args.size()];
                        args.copyInto(arguments);
                        left.setEnd(newEndNode());
                        builder.arrayAllocation(left, modifiers, dims, arguments);
                        // Unlike the argument form, only kind 85 continues after an array
                        // allocation; kind 81 does not.
                        switch ((currentKind == -1) ? peekKind() : currentKind) {
                            case 85: {
                                left = parseAssignment(left);
                                break;
                            }
                        }
                        return left;
                    }
                }
                // Reached only when no alternative matched; the exception follows unconditionally.
                consume(-1);
                throw new ParseException();
            }
        }
        return left;
    }

    public final void noop() {
    }

    /**
     * Expects kind 24, a statement, kinds 63 and 77, an expression, then kinds 78 and 83. The
     * statement is parsed before the expression, so beginLoopBody always precedes
     * beginLoopCondition.
     */
    public final void parseForStatement(Statement stat) throws ParseException, ParseFailure {
        consume(24);
        Statement cond = builder.createStatement();
        cond.setStart(newTokenNode());
        builder.doBody(stat, cond);
        parseStatement(cond);
        consume(63);
        consume(77);
        Expression e = builder.createExpression();
        e.setStart(newTokenNode());
        builder.doCondition(stat, cond, e);
        e = parseUnary(e);
        consume(78);
        consume(83);
        stat.setEnd(newEndNode());
        builder.endLoop(stat, cond, e);
    }

    /**
     * Consumes exactly one kind-70 token and records its image as a literal on expr. No other
     * token is accepted.
     */
    public final Expression parseDoubleLiteral(Expression expr) throws ParseException, ParseFailure {
        Token literalToken = consume(70);
        expr.setEnd(newEndNode());
        builder.doubleLiteral(expr, literalToken.image);
        return expr;
    }

    /**
     * Consumes only the terminating kind-83 token and closes stat.
     */
    public final void parseReturn2(Statement stat) throws ParseException, ParseFailure {
        consume(83);
        stat.setEnd(newEndNode());
        builder.endStatement(stat);
    }

    public final void noop2() {
    }

    /**
     * Always throws, whatever the parser state.
     */
    void throwUnsupported() throws ParseException, ParseFailure {
        throw new SourceIoException();
    }

    /**
     * Left-associative chain of kinds 93 and 96 over comparison operands. For example, "a == b !=
     * c" yields ((a == b) != c): each round wraps the previous result as the left side of a new
     * node.
     */
    public final Expression combineValues(Expression left0) throws ParseException, ParseFailure {
        Expression first = left0;
        Expression left = parseCallSuffix(left0);
        do {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 93:
                case 96: {
                    Expression previous = left;
                    Operator or = builder.createOperator();
                    or.setStart(newTokenNode());
                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                        case 93: {
                            consume(93);
                            or.setEnd(newEndNode());
                            builder.infixOperator5(or);
                            break;
                        }
                        case 96: {
                            consume(96);
                            or.setEnd(newEndNode());
                            builder.infixOperator6(or);
                            break;
                        }
                        default: {
                            consume(-1);
                            throw new ParseException();
                        }
                    }
                    Expression rhsHolder = builder.createExpression();
                    rhsHolder.setStart(newTokenNode());
                    first = builder.createExpression();
                    // Every wrapping node starts at left0's start, so the outermost node spans the
                    // whole chain from its first operand.
                    first.setStart(left0.getStart());
                    builder.infixExpression(first, previous, or, rhsHolder);
                    Expression right = parseCallSuffix(rhsHolder);
                    first.setEnd(newEndNode());
                    builder.infixExpressionEnd(first, previous, or, right);
                    break;
                }
                default: {
                    return left;
                }
            }
            // The new node becomes the left operand of the next round.
            left = first;
        } while (true);
    }

    /**
     * Same left-associative folding as parseConditional2, with kind 107 as the only operator.
     * Three operands give two nested nodes, both starting at left0.
     */
    public final Expression parseAdditive(Expression left0) throws ParseException, ParseFailure {
        Expression previous;
        Expression left = parseAdditiveOperand(left0);
        do {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 107: {
                    previous = left;
                    Operator seq = builder.createOperator();
                    seq.setStart(newTokenNode());
                    consume(107);
                    seq.setEnd(newEndNode());
                    builder.infixOperator3(seq);
                    Expression right0 = builder.createExpression();
                    right0.setStart(newTokenNode());
                    left = builder.createExpression();
                    left.setStart(left0.getStart());
                    builder.infixExpression(left, previous, seq, right0);
                    Expression right = parseAdditiveOperand(right0);
                    left.setEnd(newEndNode());
                    builder.infixExpressionEnd(left, previous, seq, right);
                    break;
                }
                default: {
                    return left;
                }
            }
        } while (true);
    }

    /**
     * Parses an operand, then at most one operator from kinds 86 and 112–122, with the right side
     * parsed recursively. This makes the operators right-associative: "a op b op c" becomes (a op
     * (b op c)).
     */
    public final Expression parseUnary(Expression left0) throws ParseException, ParseFailure {
        // left0's start is taken from the current token before anything is consumed.
        left0.setStart(newTokenNode());
        Expression left;
        // Unbounded lookahead is tried first, so a marked operand takes precedence over the
        // token-set dispatch below.
        if (lookaheadMarkedOperand(Integer.MAX_VALUE)) {
            builder.unqualifiedThis(left0);
            left = conditionalExpression(left0);
        } else {
            // This set of operand-starting kinds is repeated twice in parseBlock; all three lists
            // must stay identical.
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 14: 
                case 16: 
                case 19: 
                case 25: 
                case 28: 
                case 31: 
                case 38: 
                case 40: 
                case 42: 
                case 43: 
                case 49: 
                case 52: 
                case 55: 
                case 59: 
                case 61: 
                case 64: 
                case 65: 
                case 69: 
                case 70: 
                case 72: 
                case 73: 
                case 74: 
                case 77: 
                case 89: 
                case 90: 
                case 99: 
                case 100: 
                case 101: 
                case 102: {
                    left = conditionalExpression(left0);
                    break;
                }
                default: {
                    consume(-1);
                    throw new ParseException();
                }
            }
        }
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 86: 
            case 112: 
            case 113: 
            case 114: 
            case 115: 
            case 116: 
            case 117: 
            case 118: 
            case 119: 
            case 120: 
            case 121: 
            case 122: {
                Expression previous = left;
                left = builder.createExpression();
                // The wrapping node starts where the left operand started, not at the operator.
                left.setStart(left0.getStart());
                Operator op = builder.createOperator();
                op.setStart(newTokenNode());
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 86: {
                        consume(86);
                        op.setEnd(newEndNode());
                        builder.infixOperator17(op);
                        break;
                    }
                    case 112: {
                        consume(112);
                        op.setEnd(newEndNode());
                        builder.infixOperator27(op);
                        break;
                    }
                    case 113: {
                        consume(113);
                        op.setEnd(newEndNode());
                        builder.infixOperator28(op);
                        break;
                    }
                    case 114: {
                        consume(114);
                        op.setEnd(newEndNode());
                        builder.infixOperator18(op);
                        break;
                    }
                    case 115: {
                        consume(115);
                        op.setEnd(newEndNode());
                        builder.infixOperator25(op);
                        break;
                    }
                    case 116: {
                        consume(116);
                        op.setEnd(newEndNode());
                        builder.infixOperator22(op);
                        break;
                    }
                    case 117: {
                        consume(117);
                        builder.infixOperator23(op);
                        break;
                    }
                    case 118: {
                        consume(118);
                        op.setEnd(newEndNode());
                        builder.infixOperator24(op);
                        break;
                    }
                    case 119: {
                        consume(119);
                        op.setEnd(newEndNode());
                        builder.infixOperator26(op);
                        break;
                    }
                    case 120: {
                        consume(120);
                        op.setEnd(newEndNode());
                        builder.infixOperator19(op);
                        break;
                    }
                    case 121: {
                        consume(121);
                        op.setEnd(newEndNode());
                        builder.infixOperator20(op);
                        break;
                    }
                    case 122: {
                        consume(122);
                        op.setEnd(newEndNode());
                        builder.infixOperator21(op);
                        break;
                    }
                    default: {
                        consume(-1);
                        throw new ParseException();
                    }
                }
                Expression right1 = builder.createExpression();
                right1.setStart(newTokenNode());
                builder.infixExpression(left, previous, op, right1);
                // Recursing here rather than looping is what gives right associativity.
                Expression right0 = parseUnary(right1);
                left.setEnd(newEndNode());
                builder.infixExpressionEnd(left, previous, op, right0);
                break;
            }
        }
        return left;
    }

    /**
     * Parses a single expression that must be followed by kind 83.
     */
    public final void parseWhile(Statement stat) throws ParseException, ParseFailure {
        Expression e = builder.createExpression();
        e.setStart(newTokenNode());
        builder.expressionStatement(stat, e);
        e = parseUnary(e);
        consume(83);
        stat.setEnd(newEndNode());
        builder.endStatementExpression(stat, e);
    }

    /**
     * Handles the part after a kind-85 token following left: an allocation (42), a keyword call
     * (52) or a name (74). Every result starts at left's start, so a member access spans from its
     * receiver.
     */
    public final Expression parseAssignment(Expression left) throws ParseException, ParseFailure {
        Expression left1 = builder.createExpression();
        left1.setStart(left.getStart());
        consume(85);
        Operator dot = builder.createOperator();
        // The operator's start and end are both taken from the end position after the kind-85
        // token.
        dot.setStart(newEndNode());
        dot.setEnd(newEndNode());
        builder.beginSelector(dot, left);
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 42: {
                consume(42);
                Sequence2 modifiers = parseModifiers3();
                // The builder is told about the qualified allocation before its arguments are
                // parsed.
                builder.instanceCreation(left1, left, modifiers);
                SourcePosition id = newTokenNode();
                Expression[] methodArgs = parseArguments(left1);
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 79: {
                        TypeBody body = builder.createTypeBody();
                        left1.setEnd(newEndNode());
                        builder.instanceCreationWithBody(left1, left, modifiers, id, methodArgs, body);
                        parseBracedBlock(body);
                        left1.setEnd(newEndNode());
                        builder.endAnonymousAllocation(left1, left, modifiers, methodArgs, body);
                        break;
                    }
                    default: {
                        left1.setEnd(newEndNode());
                        builder.allocation(left1, left, modifiers, id, methodArgs);
                        break;
                    }
                }
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 81: 
                    case 85: {
                        return parseAssignmentTail(left1);
                    }
                }
                return left1;
            }
            case 52: {
                consume(52);
                builder.superAccess(left1, left);
                SourcePosition id = newTokenNode();
                Expression[] methodArgs = parseArguments(left1);
                left1.setEnd(newEndNode());
                builder.superCall(left1, left, id, methodArgs);
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 81: 
                    case 85: {
                        return parseAssignmentTail(left1);
                    }
                }
                return left1;
            }
            case 74: {
                // A name followed by 77 is a call. Followed by 85, it recurses so each further
                // step wraps the previous access. Otherwise it is a plain field access.
                Sequence3 type = parseTypeName();
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 77: {
                        builder.instanceMethodName(left1, left, type);
                        SourcePosition id = newTokenNode();
                        Expression[] methodArgs = parseArguments(left1);
                        left1.setEnd(newEndNode());
                        builder.methodCall(left1, left, type, id, methodArgs);
                        switch ((currentKind == -1) ? peekKind() : currentKind) {
                            case 81: 
                            case 85: {
                                return parseAssignmentTail(left1);
                            }
                        }
                        return left1;
                    }
                    case 85: {
                        left1.setEnd(newEndNode());
                        builder.instanceFieldAccess(left1, left, type);
                        return parseAssignment(left1);
                    }
                }
                left1.setEnd(newEndNode());
                builder.instanceFieldAccess(left1, left, type);
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    // A field access followed by 81 continues in parseTernary rather than
                    // parseAssignmentTail.
                    case 81: {
                        return parseTernary(left1);
                    }
                }
                return left1;
            }
        }
        // Only kinds 42, 52 and 74 may follow kind 85.
        consume(-1);
        throw new ParseException();
    }

    /**
     * Parses one declaration with modifiers, a type, any number of declarators separated by kind
     * 84, and a closing kind 83. Brackets after the type apply to every declarator, while brackets
     * after a name apply only to that name.
     */
    public final void parseBlock(MemberDeclaration block) throws ParseException, ParseFailure {
        int dims = 0;
        int spare = 0;
        Modifier[] declModifiers = parseModifiers();
        Sequence2 modifiers = parseModifiers3();
        // beginDeclaration runs once, only after all brackets following the type are consumed.
        while (true) {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 81: {
                    consume(81);
                    consume(82);
                    dims++;
                    continue;
                }
                default: {
                    builder.beginDeclaration(block, declModifiers, modifiers);
                    Sequence3 name = parseTypeName();
                    // Each declarator starts from the type's dimension count. For example, "T[]
                    // a[], b" gives a 2 dimensions and b 1.
                    int nameDims = dims;
                    while (true) {
                        switch ((currentKind == -1) ? peekKind() : currentKind) {
                            case 81: {
                                consume(81);
                                consume(82);
                                nameDims++;
                                continue;
                            }
                            default: {
                                switch ((currentKind == -1) ? peekKind() : currentKind) {
                                    case 86: {
                                        consume(86);
                                        Expression init = builder.createExpression();
                                        init.setStart(newTokenNode());
                                        builder.fieldWithInitializer(block, declModifiers, modifiers, name, nameDims, init);
                                        Expression expr;
                                        // An initializer is either an ordinary operand, parsed by
                                        // parseUnary, or a kind-79 form, handled by
                                        // parseIndexedChain with this declarator's dimensions.
                                        switch ((currentKind == -1) ? peekKind() : currentKind) {
                                            case 14: 
                                            case 16: 
                                            case 19: 
                                            case 25: 
                                            case 28: 
                                            case 31: 
                                            case 38: 
                                            case 40: 
                                            case 42: 
                                            case 43: 
                                            case 49: 
                                            case 52: 
                                            case 55: 
                                            case 59: 
                                            case 61: 
                                            case 64: 
                                            case 65: 
                                            case 69: 
                                            case 70: 
                                            case 72: 
                                            case 73: 
                                            case 74: 
                                            case 77: 
                                            case 89: 
                                            case 90: 
                                            case 99: 
                                            case 100: 
                                            case 101: 
                                            case 102: {
                                                expr = parseUnary(init);
                                                break;
                                            }
                                            case 79: {
                                                expr = parseIndexedChain(init, modifiers, nameDims);
                                                break;
                                            }
                                            default: {
                                                consume(-1);
                                                throw new ParseException();
                                            }
                                        }
                                        builder.fieldWithInitializerEnd(block, declModifiers, modifiers, name, nameDims, expr);
                                        break;
                                    }
                                    default: {
                                        builder.fieldWithoutInitializer(block, declModifiers, modifiers, name, nameDims);
                                        break;
                                    }
                                }
                                // Loops once per kind-84 separator; every branch either continues
                                // with the next declarator or returns.
                                declarators: while (true) {
                                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                                        case 84: {
                                            consume(84);
                                            Sequence3 nextName = parseTypeName();
                                            // Restarts from dims, not from the previous
                                            // declarator's count, so one declarator's name
                                            // brackets never carry over to the next.
                                            int nextDims = dims;
                                            while (true) {
                                                switch ((currentKind == -1) ? peekKind() : currentKind) {
                                                    case 81: {
                                                        consume(81);
                                                        consume(82);
                                                        nextDims++;
                                                        continue;
                                                    }
                                                    default: {
                                                        switch ((currentKind == -1) ? peekKind() : currentKind) {
                                                            case 86: {
                                                                consume(86);
                                                                Expression init = builder.createExpression();
                                                                init.setStart(newTokenNode());
                                                                builder.fieldWithInitializer(block, declModifiers, modifiers, nextName, nextDims, init);
                                                                Expression expr;
                                                                switch ((currentKind == -1) ? peekKind() : currentKind) {
                                                                    case 14: 
                                                                    case 16: 
                                                                    case 19: 
                                                                    case 25: 
                                                                    case 28: 
                                                                    case 31: 
                                                                    case 38: 
                                                                    case 40: 
                                                                    case 42: 
                                                                    case 43: 
                                                                    case 49: 
                                                                    case 52: 
                                                                    case 55: 
                                                                    case 59: 
                                                                    case 61: 
                                                                    case 64: 
                                                                    case 65: 
                                                                    case 69: 
                                                                    case 70: 
                                                                    case 72: 
                                                                    case 73: 
                                                                    case 74: 
                                                                    case 77: 
                                                                    case 89: 
                                                                    case 90: 
                                                                    case 99: 
                                                                    case 100: 
                                                                    case 101: 
                                                                    case 102: {
                                                                        expr = parseUnary(init);
                                                                        break;
                                                                    }
                                                                    case 79: {
                                                                        expr = parseIndexedChain(init, modifiers, nextDims);
                                                                        break;
                                                                    }
                                                                    default: {
                                                                        consume(-1);
                                                                        throw new ParseException();
                                                                    }
                                                                }
                                                                builder.fieldWithInitializerEnd(block, declModifiers, modifiers, nextName, nextDims, expr);
                                                                continue declarators;
                                                            }
                                                            default: {
                                                                builder.fieldWithoutInitializer(block, declModifiers, modifiers, nextName, nextDims);
                                                                continue declarators;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        default: {
                                            // Any token other than 84 must be the closing 83, or
                                            // consume fails here.
                                            consume(83);
                                            block.setEnd(newEndNode());
                                            builder.endDeclaration(block);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Consumes exactly one kind-69 token and passes its image to the builder as a symbol literal.
     * The end is set after the builder call, not before as in parseCast.
     */
    public final Expression parseFloatLiteral(Expression left) throws ParseException, ParseFailure {
        Token symbolToken = consume(69);
        builder.floatLiteral(left, symbolToken.image);
        left.setEnd(newEndNode());
        return left;
    }

  public final void parseConditional(Statement parent) throws ParseException, ParseFailure {
    Expression condition = null;
    consume(32);
    consume(77);
    Statement sgmt0 = builder.createStatement();
    builder.forStatement(parent, sgmt0);
    if (lookahead18(Integer.MAX_VALUE)) {
      Statement sgmt1 = builder.createStatement();
      sgmt1.setStart(newTokenNode());
      builder.forInit(parent, sgmt1, sgmt0);
      localVariableDeclaration(sgmt1);
      builder.finishStatement(parent, sgmt1, sgmt0);
    } else {
      INIT:
      switch ((currentKind == -1) ? peekKind() : currentKind) {
        case 14:
        case 16:
        case 19:
        case 25:
        case 28:
        case 31:
        case 38:
        case 40:
        case 42:
        case 43:
        case 49:
        case 52:
        case 55:
        case 59:
        case 61:
        case 64:
        case 65:
        case 69:
        case 70:
        case 72:
        case 73:
        case 74:
        case 77:
        case 89:
        case 90:
        case 99:
        case 100:
        case 101:
        case 102: {
          Statement sgmt2 = builder.createStatement();
          sgmt2.setStart(newTokenNode());
          builder.forInit(parent, sgmt2, sgmt0);
          parseParenthesizedExpression(sgmt2);
          builder.finishStatement(parent, sgmt2, sgmt0);
          while (true) {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
              case 84: {
                consume(84);
                Statement sgmt3 = builder.createStatement();
                sgmt3.setStart(newTokenNode());
                builder.forInit(parent, sgmt3, sgmt0);
                parseParenthesizedExpression(sgmt3);
                builder.finishStatement(parent, sgmt3, sgmt0);
                continue;
              }
              default: {
                consume(83);
                break INIT;
              }
            }
          }
        }
        case 83: {
          consume(83);
          break;
        }
        default: {
          consume(-1);
          throw new ParseException();
        }
      }
    }
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 14:
      case 16:
      case 19:
      case 25:
      case 28:
      case 31:
      case 38:
      case 40:
      case 42:
      case 43:
      case 49:
      case 52:
      case 55:
      case 59:
      case 61:
      case 64:
      case 65:
      case 69:
      case 70:
      case 72:
      case 73:
      case 74:
      case 77:
      case 89:
      case 90:
      case 99:
      case 100:
      case 101:
      case 102: {
        Expression expr0 = builder.createExpression();
        expr0.setStart(newTokenNode());
        builder.forCondition(parent, expr0, sgmt0);
        condition = parseUnary(expr0);
        builder.finishExpression(parent, condition, sgmt0);
        break;
      }
      default: {
        break;
      }
    }
    consume(83);
    SEQUENCE:
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 14:
      case 16:
      case 19:
      case 25:
      case 28:
      case 31:
      case 38:
      case 40:
      case 42:
      case 43:
      case 49:
      case 52:
      case 55:
      case 59:
      case 61:
      case 64:
      case 65:
      case 69:
      case 70:
      case 72:
      case 73:
      case 74:
      case 77:
      case 89:
      case 90:
      case 99:
      case 100:
      case 101:
      case 102: {
        Statement sgmt4 = builder.createStatement();
        sgmt4.setStart(newTokenNode());
        builder.forUpdate(parent, sgmt4, sgmt0);
        parseParenthesizedExpression(sgmt4);
        builder.endStatement(parent, sgmt4);
        while (true) {
          switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 84: {
              consume(84);
              Statement sgmt5 = builder.createStatement();
              sgmt5.setStart(newTokenNode());
              builder.forUpdate(parent, sgmt5, sgmt0);
              parseParenthesizedExpression(sgmt5);
              builder.endStatement(parent, sgmt5);
              continue;
            }
            default: {
              break SEQUENCE;
            }
          }
        }
      }
      default: {
        break;
      }
    }
    consume(78);
    sgmt0.setStart(newTokenNode());
    builder.forBody(parent, condition, sgmt0);
    parseStatement(sgmt0);
    parent.setEnd(newEndNode());
    builder.closeExpression(parent, condition, sgmt0);
  }

  public final ParseException createParseError() {
    Token token;
     token = nextToken.next;
    int line;
     line = token.beginLine;
    int column;
     column = token.beginColumn;
    String s;
    if (token.kind == 0) {
      s = TokenManager.tokenImages[0];
    } else {
      s = token.image;
    }
    return new ParseException(new StringBuffer(decodeString("")).append(line).append(decodeString("")).append(column).append(decodeString("")).append(s).toString());
  }
	
	  private SourcePosition newRootNode() {
	    return position(nextToken, true).next();
	  }

  private SourcePosition newChildNode() {
    return position(getToken(1), true);
  }

  private SourcePosition newEndNode() {
    return position(nextToken, true);
  }

  // The start or end of a token as a 0-based position; a range parse moves it by the range's
  // start (the column only on the range's first line).
  private SourcePosition position(Token t, boolean end) {
    int line = end ? t.endLine : t.beginLine;
    int column = end ? t.endColumn : t.beginColumn;
    return new SourcePosition(line - 1 + lineOffset, column - 1 + (line == 1 ? columnOffset : 0));
  }

  private String currentLabel() {
    return getToken(1).image;
  }

  private SourcePosition newTokenNode() {
    return position(getToken(1), false);
  }

  public final Token advanceNode() {
    if (nextToken.next != null) {
      nextToken = nextToken.next;
    } else {
      nextToken = nextToken.next = tokenSource.getNextToken();
    }
    currentKind = -1;
    return nextToken;
  }

  public final Token getToken(int i) {
    Token token;
     token = verbose ? current : nextToken;
    for (int n = 0; n < i; n++) {
      if (token.next != null) {
        token = token.next;
      } else {
        token = token.next = tokenSource.getNextToken();
      }
    }
    return token;
  }

  public final Sequence3 parseTypeName() throws ParseException, ParseFailure {
    Sequence3 identifier = builder.createIdentifier();
    identifier.setStart(newTokenNode());
    Token token;
     token = consume(74);
    identifier.setEnd(newEndNode());
    builder.identifier(identifier, token.image);
    return identifier;
  }

  public final void parseLoop(Statement sgmt0) throws ParseException, ParseFailure {
    Statement sgmt15;
     sgmt15 = null;
    consume(34);
    consume(77);
    Expression expr6 = builder.createExpression();
    expr6.setStart(newTokenNode());
    builder.ifCondition(sgmt0, expr6);
    Expression expr7 = parseUnary(expr6);
    consume(78);
    Statement statement0 = builder.createStatement();
    statement0.setStart(newTokenNode());
    builder.ifThen(sgmt0, expr7, statement0);
    parseStatement(statement0);
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 26: {
        consume(26);
        sgmt15 = builder.createStatement();
        sgmt15.setStart(newTokenNode());
        builder.ifThenElse(sgmt0, expr7, statement0, sgmt15);
        parseStatement(sgmt15);
        break;
      }
      default: {
        break;
      }
    }
    sgmt0.setEnd(newEndNode());
    builder.finishBranch(sgmt0, expr7, statement0, sgmt15);
  }

  public final Expression inclusiveOrExpression(Expression expr8) throws ParseException, ParseFailure {
    Expression expr10;
    Operator sgmt16;
    Expression expr9;
     expr9 = parseAdditive(expr8);
    while (true) {
      switch ((currentKind == -1) ? peekKind() : currentKind) {
        case 106: {
          expr10 = expr9;
          sgmt16 = builder.createOperator();
          sgmt16.setStart(newTokenNode());
          consume(106);
          sgmt16.setEnd(newEndNode());
          builder.infixOperator2(sgmt16);
          Expression expr11 = builder.createExpression();
          expr11.setStart(newTokenNode());
          expr9 = builder.createExpression();
          expr9.setStart(expr8.getStart());
          builder.infixExpression(expr9, expr10, sgmt16, expr11);
          Expression expr12 = parseAdditive(expr11);
          expr9.setEnd(newEndNode());
          builder.infixExpressionEnd(expr9, expr10, sgmt16, expr12);
          break;
        }
        default: {
          return expr9;
        }
      }
    }
  }

  public final void parseFunctionDecl(TypeDeclaration sgmt17) throws ParseException, ParseFailure {
    Sequence2 superType;
    Modifier[] modifiers;
    Sequence3 name;
     superType = null;
    Sequence2[] interfaces;
     interfaces = new Sequence2[0];
    TypeBody body;
    modifiers = parseModifiers();
    consume(20);
    name = parseTypeName();
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 27: {
        consume(27);
        superType = parseVariableDeclarator();
        break;
      }
      default: {
        break;
      }
    }
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 35: {
        consume(35);
        interfaces = parseParameterList();
        break;
      }
      default: {
        break;
      }
    }
    body = builder.createTypeBody();
    body.setStart(newTokenNode());
    builder.classDeclaration(sgmt17, modifiers, name, superType, interfaces, body);
    parseBracedBlock(body);
    sgmt17.setEnd(newEndNode());
    builder.classDeclarationEnd(sgmt17, body);
  }

  public final void parseClassMember(MemberDeclaration sequence70) throws ParseException, ParseFailure {
    Statement member;
     member = builder.createStatement();
    member.setStart(newTokenNode());
    builder.instanceInitializer(sequence70, member);
    parseStatement(member);
    member.setEnd(newEndNode());
    sequence70.setEnd(newEndNode());
    builder.instanceInitializerEnd(sequence70, member);
  }

  public final Expression parseCallSuffix(Expression expr13) throws ParseException, ParseFailure {
    int i;
     i = 0;
    Expression expr14 = parseRelationalExpression(expr13);
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 37: {
        consume(37);
        Sequence2 sgmt19 = parseModifiers3();
        while (lookahead20(2)) {
          consume(81);
          consume(82);
          i++;
        }
        Expression expr15 = expr14;
        Expression expr16 = builder.createExpression();
        expr16.setStart(expr13.getStart());
        expr16.setEnd(newEndNode());
        builder.instanceOf(expr16, expr15, sgmt19, i);
        return expr16;
      }
      default: {
        return expr14;
      }
    }
  }

  public final void parseProcedureDecl(TypeDeclaration sgmt20) throws ParseException, ParseFailure {
    Modifier[] modifiers;
    Sequence3 name;
    Sequence2[] parents;
     parents = new Sequence2[0];
    TypeBody body;
    modifiers = parseModifiers();
    consume(39);
    name = parseTypeName();
    switch ((currentKind == -1) ? peekKind() : currentKind) {
      case 27: {
        consume(27);
        parents = parseParameterList();
        break;
      }
      default: {
        break;
      }
    }
    body = builder.createTypeBody();
    body.setStart(newTokenNode());
    builder.interfaceDeclaration(sgmt20, modifiers, name, parents, body);
    parseBracedBlock(body);
    sgmt20.setEnd(newEndNode());
    builder.interfaceDeclarationEnd(sgmt20, body);
  }

  public final void skipOptionalKeywords() throws ParseException {
    while (true) {
      switch ((currentKind == -1) ? peekKind() : currentKind) {
        case 13:
        case 29:
        case 41:
        case 45:
        case 46:
        case 47:
        case 50:
        case 51:
        case 54:
        case 58:
        case 62: {
          switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 13: {
              consume(13);
              break;
            }
            case 29: {
              consume(29);
              break;
            }
            case 41: {
              consume(41);
              break;
            }
            case 45: {
              consume(45);
              break;
            }
            case 46: {
              consume(46);
              break;
            }
            case 47: {
              consume(47);
              break;
            }
            case 50: {
              consume(50);
              break;
            }
            case 51: {
              consume(51);
              break;
            }
            case 54: {
              consume(54);
              break;
            }
            case 58: {
              consume(58);
              break;
            }
            case 62: {
              consume(62);
              break;
            }
            default: {
              consume(-1);
              throw new ParseException();
            }
          }
          break;
        }
        default: {
          consume(39);
          return;
        }
      }
    }
  }

	  public final Sequence2[] parseParameterList() throws ParseException, ParseFailure {
	    Vector vector0;
	    Sequence2[] sgmt21;
	     vector0 = new Vector<>();
	     sgmt21 = new Sequence2[0];
	    vector0.addElement(parseVariableDeclarator());
	    while (true) {
	      switch ((currentKind == -1) ? peekKind() : currentKind) {
	        case 84: {
	          consume(84);
	          vector0.addElement(parseVariableDeclarator());
	          continue;
	        }
	        default: {
	          Sequence2[] result = new Sequence2[vector0.size()];
	          vector0.copyInto(result);
	          return result;
	        }
	      }
	    }
	  }

  public final Expression parseLongLiteral(Expression expr17) throws ParseException, ParseFailure {
    Token token1;
     token1 = consume(65);
    expr17.setEnd(newEndNode());
    builder.longLiteral(expr17, token1.image);
    return expr17;
  }

  // Each lookahead check scans ahead at most the given number of tokens and
  // returns true when the scan matched.
  private final boolean isQualifiedNameContinuation(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt52()) return false;
    return true;
  }

  private final boolean isCaseBlockAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt53()) return false;
    return true;
  }

  private final boolean isFunctionDeclAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt54()) return false;
    return true;
  }

  private final boolean isMethodDeclAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt55()) return false;
    return true;
  }

  private final boolean isClassDeclarationAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt56()) return false;
    return true;
  }

  private final boolean isLocalVariableDeclarationAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt57()) return false;
    return true;
  }

  private final boolean isLocalClassDeclarationAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt58()) return false;
    return true;
  }

  private final boolean isLocalInterfaceDeclarationAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt59()) return false;
    return true;
  }

  private final boolean lookaheadCallChain(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt60()) return false;
    return true;
  }

  private final boolean lookaheadCast(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt61()) return false;
    return true;
  }

  private final boolean lookaheadMethodDecl(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt62()) return false;
    return true;
  }

  private final boolean lookaheadMethodDeclaration(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt63()) return false;
    return true;
  }

  private final boolean lookaheadWhileStatement(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt64()) return false;
    return true;
  }

  private final boolean lookahead18(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (scanAlt65()) return false;
    return true;
  }

  private final boolean lookaheadMarkedOperand(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchTerm()) return false;
    return true;
  }

  private final boolean lookahead20(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchFactor()) return false;
    return true;
  }

  private final boolean lookahead21(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchUnary()) return false;
    return true;
  }

  private final boolean isTypeLiteralAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchGroup()) return false;
    return true;
  }

  private final boolean lookaheadDimensionExpression(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchPrimary()) return false;
    return true;
  }

  private final boolean lookahead24(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchLiteral()) return false;
    return true;
  }

  private final boolean isNextElementAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchBinaryOp()) return false;
    return true;
  }

  private final boolean lookahead26(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchOperator()) return false;
    return true;
  }

  private final boolean lookaheadTryStatement(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (parseSwitchBody()) return false;
    return true;
  }

  private final boolean isPackageNameContinuation(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchNumber()) return false;
    return true;
  }

  private final boolean isImportNameContinuation(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchString()) return false;
    return true;
  }

  private final boolean isImportWildcardAhead(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchCall()) return false;
    return true;
  }

  private final boolean lookaheadImportSegment(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchArguments()) return false;
    return true;
  }

  private final boolean lookahead32(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchIndex()) return false;
    return true;
  }

  private final boolean lookahead33(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchField()) return false;
    return true;
  }

  private final boolean lookaheadQualifiedNameContinues(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchSymbol()) return false;
    return true;
  }

  private final boolean lookaheadEmptyDimensions(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchPrefix()) return false;
    return true;
  }

  private final boolean lookaheadBracketsAfterIdentifier(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchSuffix()) return false;
    return true;
  }

  private final boolean lookaheadBracketsAfterQualifiedName(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchSpacing()) return false;
    return true;
  }

  private final boolean lookaheadVariableDecl(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchKeyword()) return false;
    return true;
  }

  private final boolean lookahead39(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchComment()) return false;
    return true;
  }

  private final boolean lookahead40(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchBlock()) return false;
    return true;
  }

  private final boolean lookahead41(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchLine()) return false;
    return true;
  }

  private final boolean lookahead42(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchQuote()) return false;
    return true;
  }

  private final boolean lookahead43(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchDigits()) return false;
    return true;
  }

  private final boolean lookahead44(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchEscape()) return false;
    return true;
  }

  private final boolean lookahead45(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (parseSwitchBody()) return false;
    return true;
  }

  private final boolean lookahead46(int i) {
    depth2 = i;
    currentToken = current = nextToken;
    if (matchStatement()) return false;
    return true;
  }

  private final boolean scanAlt52() {
    if (advanceMismatch(85)) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    if (advanceMismatch(74)) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt53() {
    if (parseForHeader()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt54() {
    if (parseForEachTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt55() {
    if (parseBreakTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt56() {
    if (parseLabelStatement()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt57() {
    if (parseForHeader()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt58() {
    if (parseForEachTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt59() {
    if (parseBreakTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt60() {
    if (parseForHeader()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt61() {
    if (parseForEachTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt62() {
    if (parseBreakTail()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt63() {
    if (parseLabelStatement()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt64() {
    if (scanPrefix()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

  private final boolean scanAlt65() {
    if (parseForHeader()) return true;
    if (depth2 == 0) if (current == currentToken) return false;
    return false;
  }

    /**
     * Both paths after the call return false, so the result is exactly that of lookaheadPrefixB.
     * The same holds for the other methods below that make a single call.
     */
    private final boolean matchTerm() {
        if (lookaheadPrefixB()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This is a sequence of kind 81 then kind 82, and a true from either step ends it with true.
     */
    private final boolean matchFactor() {
        if (advanceMismatch(81)) return true;
        // With depth2 at 0, if matching 81 leaves current on currentToken, 82 is never checked and
        // the method reports a match.
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(82)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchUnary() {
        if (lookaheadPrefixC()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This matches kind 74, then zero or more lookaheadPrefixD, then a choice of lookaheadPrefixE
     * or lookaheadRepeat.
     */
    private final boolean matchGroup() {
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        // Each pass saves current first, so the pass that fails can be undone and the choice after
        // it starts right after the last full match. The loop relies on every matching pass either
        // moving current or meeting the stop check; a pass that matches without either would
        // repeat without end.
        do {
            Token resetAnchor = this.current;
            if (matchSymbol()) {
                // This undoes the failed lookaheadPrefixD pass; ending the repetition is not a
                // failure of the group.
                this.current = resetAnchor;
                // lookaheadRepeat is tried from the same position that lookaheadPrefixE started
                // from.
                Token innerAnchor = this.current;
                if (lookaheadPrefixE()) {
                    this.current = innerAnchor;
                    if (lookaheadRepeat()) return true;
                    if (this.depth2 == 0 && this.current == this.currentToken) {
                        return false;
                    }
                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
                // Execution reaches here when either lookaheadPrefixE or lookaheadRepeat matched.
                return false;
            }
        } while (this.depth2 != 0 || this.current != this.currentToken);
        // The loop exits only when the stop check is met after a matching pass, which counts as a
        // match.
        return false;
    }

    /**
     * This is kind 81 followed by lookaheadSequence, with no alternatives.
     */
    private final boolean matchPrimary() {
        if (advanceMismatch(81)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (lookaheadSequence()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This matches one or more lookaheadPair: the first call is required and the loop takes any
     * further ones.
     */
    private final boolean matchLiteral() {
        if (matchPrimary()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        // The repetition works as in matchGroup: each pass saves current so the pass that fails
        // can be rewound.
        do {
            Token resetAnchor = this.current;
            if (matchPrimary()) {
                // After a failed extra pair, current goes back to the end of the last full pair
                // and the literal still matches.
                this.current = resetAnchor;
                return false;
            }
        } while (this.depth2 != 0 || this.current != this.currentToken);
        return false;
    }

    /**
     * This matches kind 84, then lookaheadWrapper or, failing that, lookaheadSingle from the same
     * position.
     */
    private final boolean matchBinaryOp() {
        if (advanceMismatch(84)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        Token resetAnchor = this.current;
        if (lookaheadWrapper()) {
            this.current = resetAnchor;
            if (lookaheadSequence()) return true;
            if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This is the sequence 85 then 74. matchNumber, matchString, matchArguments, matchIndex,
     * matchSymbol, matchComment, matchBlock and matchLine have the same body as separate copies,
     * so a change here does not reach them.
     */
    private final boolean matchOperator() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * The result is that of matchSequence74; matchWhitespace has the same body.
     */
    private final boolean matchIdentifier() {
        if (matchSequence74()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchNumber() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchString() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This has the same shape as matchOperator, but the second kind is 103 instead of 74.
     */
    private final boolean matchCall() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(103)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchArguments() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchIndex() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This is kind 74 then kind 77.
     */
    private final boolean matchField() {
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(77)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchSymbol() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This is the same 81-then-82 sequence as matchFactor, matchSuffix and matchSpacing.
     * matchCondition uses matchSpacing as one of its alternatives, so editing matchSpacing changes
     * matchCondition too.
     */
    private final boolean matchPrefix() {
        if (advanceMismatch(81)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(82)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchSuffix() {
        if (advanceMismatch(81)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(82)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchSpacing() {
        if (advanceMismatch(81)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(82)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * matchKeyword and matchQuote both reduce to parseStatementAlternative.
     */
    private final boolean matchKeyword() {
        if (parseStatementAlternative()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchComment() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchBlock() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchLine() {
        if (advanceMismatch(85)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchWhitespace() {
        if (matchSequence74()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchDigits() {
        if (parseLabelStatement()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchEscape() {
        if (parseDoWhileTail()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchQuote() {
        if (parseStatementAlternative()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This is parseWhileHead followed by kind 77.
     */
    private final boolean matchStatement() {
        if (parseWhileHead()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        if (advanceMismatch(77)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This tries eleven alternatives in order from one saved position. The first that returns
     * false wins, so when several could match, the order decides which one is taken.
     */
    private final boolean matchDeclaration() {
        Token resetAnchor = this.current;
        if (matchDeclarationChoice1()) {
            // A failed alternative may have moved current. Restoring it before the next one keeps
            // every alternative starting from the same token.
            this.current = resetAnchor;
            if (matchDeclarationChoice2()) {
                this.current = resetAnchor;
                if (matchDeclarationChoice3()) {
                    this.current = resetAnchor;
                    if (matchDeclarationChoice4()) {
                        this.current = resetAnchor;
                        if (matchDeclarationChoice5()) {
                            this.current = resetAnchor;
                            if (matchDeclarationChoice6()) {
                                this.current = resetAnchor;
                                if (matchDeclarationChoice7()) {
                                    this.current = resetAnchor;
                                    if (matchDeclarationChoice8()) {
                                        this.current = resetAnchor;
                                        if (matchDeclarationChoice9()) {
                                            this.current = resetAnchor;
                                            if (matchDeclarationChoice10()) {
                                                this.current = resetAnchor;
                                                // Only when this last alternative also fails does
                                                // the whole declaration fail.
                                                if (matchDeclarationChoice11()) return true;
                                                if (this.depth2 == 0 && this.current == this.currentToken) {
                                                    return false;
                                                }
                                            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                                return false;
                                            }
                                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                            return false;
                                        }
                                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                        return false;
                                    }
                                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                    return false;
                                }
                            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                return false;
                            }
                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                            return false;
                        }
                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                        return false;
                    }
                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This is the single kind 29, which is also the first step of matchClause.
     */
    private final boolean matchSemicolon() {
        if (advanceMismatch(29)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This tries eight alternatives with the same scheme as matchDeclaration: the first that
     * returns false is taken.
     */
    private final boolean matchAssignment() {
        Token resetAnchor = this.current;
        if (matchAssignmentChoice1()) {
            this.current = resetAnchor;
            if (matchAssignmentChoice2()) {
                this.current = resetAnchor;
                if (matchAssignmentChoice3()) {
                    this.current = resetAnchor;
                    if (matchAssignmentChoice4()) {
                        this.current = resetAnchor;
                        if (matchAssignmentChoice5()) {
                            this.current = resetAnchor;
                            if (matchAssignmentChoice6()) {
                                this.current = resetAnchor;
                                if (matchAssignmentChoice7()) {
                                    this.current = resetAnchor;
                                    // This alternative is reached only after the seven before it
                                    // have failed.
                                    if (matchAssignmentChoice8()) return true;
                                    if (this.depth2 == 0 && this.current == this.currentToken) {
                                        return false;
                                    }
                                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                    return false;
                                }
                            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                return false;
                            }
                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                            return false;
                        }
                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                        return false;
                    }
                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This matches kind 74, then a three-way choice whose middle alternative is matchSpacing, that
     * is, 81 then 82.
     */
    private final boolean matchCondition() {
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        Token resetAnchor = this.current;
        if (matchConditionChoice1()) {
            this.current = resetAnchor;
            // matchSpacing starts from resetAnchor like the other two, not from where
            // matchConditionChoice1 stopped.
            if (matchSpacing()) {
                this.current = resetAnchor;
                if (matchConditionChoice3()) return true;
                if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This is a two-way choice. matchLoopChoice2 runs only when matchLoopChoice1 fails, and from
     * the same start.
     */
    private final boolean matchLoop() {
        Token resetAnchor = this.current;
        if (matchLoopChoice1()) {
            this.current = resetAnchor;
            if (matchLoopChoice2()) return true;
            if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This is a two-way choice with the same scheme as matchLoop.
     */
    private final boolean matchReturn() {
        Token resetAnchor = this.current;
        if (matchReturnChoice1()) {
            this.current = resetAnchor;
            if (matchReturnChoice2()) return true;
            if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * The single-kind methods from here to matchPlus check 41, 45, 46, 47, 50, 58, 62 and 51. The
     * same numbers, in the same order, appear in the names of the alternatives in matchClause and
     * matchPattern.
     */
    private final boolean matchCloseParen() {
        if (advanceMismatch(41)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchOpenParen() {
        if (advanceMismatch(45)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchComma() {
        if (advanceMismatch(46)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchDot() {
        if (advanceMismatch(47)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchColon() {
        if (advanceMismatch(50)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchBracket() {
        if (advanceMismatch(58)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchBrace() {
        if (advanceMismatch(62)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    private final boolean matchPlus() {
        if (advanceMismatch(51)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This matches kind 54, then eighteen alternatives from one saved position. The first that
     * returns false is taken, and later ones are not tried.
     */
    private final boolean matchExpression() {
        if (advanceMismatch(54)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        Token resetAnchor = this.current;
        if (matchExpressionChoice1()) {
            this.current = resetAnchor;
            if (matchExpressionChoice2()) {
                this.current = resetAnchor;
                if (matchExpressionChoice3()) {
                    this.current = resetAnchor;
                    if (matchExpressionChoice4()) {
                        this.current = resetAnchor;
                        if (matchExpressionChoice5()) {
                            this.current = resetAnchor;
                            if (matchExpressionChoice6()) {
                                this.current = resetAnchor;
                                if (matchExpressionChoice7()) {
                                    this.current = resetAnchor;
                                    if (matchExpressionChoice8()) {
                                        this.current = resetAnchor;
                                        if (matchExpressionChoice9()) {
                                            this.current = resetAnchor;
                                            if (matchExpressionChoice10()) {
                                                this.current = resetAnchor;
                                                if (matchExpressionChoice11()) {
                                                    this.current = resetAnchor;
                                                    if (matchExpressionChoice12()) {
                                                        this.current = resetAnchor;
                                                        if (matchExpressionChoice13()) {
                                                            this.current = resetAnchor;
                                                            if (matchExpressionChoice14()) {
                                                                this.current = resetAnchor;
                                                                if (matchExpressionChoice15()) {
                                                                    this.current = resetAnchor;
                                                                    if (matchExpressionChoice16()) {
                                                                        this.current = resetAnchor;
                                                                        if (matchExpressionChoice17()) {
                                                                            this.current = resetAnchor;
                                                                            // This alternative is reached only after the other
                                                                            // seventeen have failed from the same start.
                                                                            if (matchExpressionChoice18()) return true;
                                                                            if (this.depth2 == 0 && this.current == this.currentToken) {
                                                                                return false;
                                                                            }
                                                                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                                                            return false;
                                                                        }
                                                                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                                                        return false;
                                                                    }
                                                                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                                                    return false;
                                                                }
                                                            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                                                return false;
                                                            }
                                                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                                            return false;
                                                        }
                                                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                                        return false;
                                                    }
                                                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                                    return false;
                                                }
                                            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                                return false;
                                            }
                                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                            return false;
                                        }
                                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                        return false;
                                    }
                                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                    return false;
                                }
                            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                return false;
                            }
                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                            return false;
                        }
                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                        return false;
                    }
                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This matches kind 29, then an eight-way choice from one saved position.
     */
    private final boolean matchClause() {
        if (advanceMismatch(29)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        Token resetAnchor = this.current;
        if (matchClauseChoice1()) {
            this.current = resetAnchor;
            if (matchClauseChoice2()) {
                this.current = resetAnchor;
                // From here on, the alternatives are named after single token kinds. matchPattern
                // uses the Alt-named counterparts in the same order.
                if (matchToken46()) {
                    this.current = resetAnchor;
                    if (matchToken47()) {
                        this.current = resetAnchor;
                        if (matchToken50()) {
                            this.current = resetAnchor;
                            if (matchToken58()) {
                                this.current = resetAnchor;
                                if (matchToken62()) {
                                    this.current = resetAnchor;
                                    if (matchToken51()) return true;
                                    if (this.depth2 == 0 && this.current == this.currentToken) {
                                        return false;
                                    }
                                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                    return false;
                                }
                            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                return false;
                            }
                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                            return false;
                        }
                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                        return false;
                    }
                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This matches kind 13, then an eight-way choice from one saved position.
     */
    private final boolean matchPattern() {
        if (advanceMismatch(13)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        Token resetAnchor = this.current;
        if (matchToken41()) {
            this.current = resetAnchor;
            if (matchToken45()) {
                this.current = resetAnchor;
                if (matchToken46Alt()) {
                    this.current = resetAnchor;
                    if (matchToken47Alt()) {
                        this.current = resetAnchor;
                        if (matchToken50Alt()) {
                            this.current = resetAnchor;
                            if (matchToken58Alt()) {
                                this.current = resetAnchor;
                                if (matchToken62Alt()) {
                                    this.current = resetAnchor;
                                    if (matchToken51Alt()) return true;
                                    if (this.depth2 == 0 && this.current == this.currentToken) {
                                        return false;
                                    }
                                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                    return false;
                                }
                            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                return false;
                            }
                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                            return false;
                        }
                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                        return false;
                    }
                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * This matches a nine-way choice, then zero or more matchTokenPair81, then kinds 74 and 77.
     * The loop has its own anchor and starts where the chosen alternative ended.
     */
    private final boolean matchList() {
        Token resetAnchor = this.current;
        if (matchToken14()) {
            this.current = resetAnchor;
            if (matchToken16()) {
                this.current = resetAnchor;
                if (matchToken49()) {
                    this.current = resetAnchor;
                    if (matchToken38()) {
                        this.current = resetAnchor;
                        if (matchToken40()) {
                            this.current = resetAnchor;
                            if (matchToken31()) {
                                this.current = resetAnchor;
                                if (matchToken25()) {
                                    this.current = resetAnchor;
                                    if (matchToken19()) {
                                        this.current = resetAnchor;
                                        // This alternative is reached only after the other eight
                                        // have failed from the same start.
                                        if (matchToken61()) return true;
                                        if (this.depth2 == 0 && this.current == this.currentToken) {
                                            return false;
                                        }
                                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                        return false;
                                    }
                                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                    return false;
                                }
                            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                                return false;
                            }
                        } else if (this.depth2 == 0 && this.current == this.currentToken) {
                            return false;
                        }
                    } else if (this.depth2 == 0 && this.current == this.currentToken) {
                        return false;
                    }
                } else if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
            } else if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        // Each pass saves current so the pass that fails can be undone before the fixed tail is
        // checked.
        do {
            Token loopAnchor = this.current;
            if (matchTokenPair81()) {
                // This rewinds the failed pass so kind 74 is checked right after the last full
                // pair.
                this.current = loopAnchor;
                if (advanceMismatch(74)) return true;
                if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
                if (advanceMismatch(77)) return true;
                if (this.depth2 == 0 && this.current == this.currentToken) {
                    return false;
                }
                // Both 74 and 77 matched after the repetition.
                return false;
            }
        } while (this.depth2 != 0 || this.current != this.currentToken);
        // The loop exits only when the stop check is met after a matching pass, and that counts as
        // a match.
        return false;
    }

    /**
     * This matches kind 74, then matchSequence77 or, failing that, matchTailSequence from the same
     * position.
     */
    private final boolean matchTail() {
        if (advanceMismatch(74)) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        Token resetAnchor = this.current;
        if (matchSequence77()) {
            this.current = resetAnchor;
            if (matchTailSequence()) return true;
            if (this.depth2 == 0 && this.current == this.currentToken) {
                return false;
            }
        } else if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Scans kind 74, then zero or more matchArguments, then zero or more matchTokenPair81Alt, then
     * kind 78, then exactly one of sixteen single-token alternatives. Returns true on the first
     * required piece that fails.
     */
    private final boolean scanCastNamedType() {
        // A mismatch on the leading token fails the whole scan at once, without trying any later
        // piece.
        if (advanceMismatch(74)) {
            return true;
        }
        // The lookahead budget is spent and the scan sits on the limit token, so it stops here and
        // counts as a match. For example, with depth2 at 0 and current equal to currentToken right
        // after kind 74, the result is false and the arguments are never looked at.
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        // Zero-or-more loop. Each pass that matches one more argument group goes around again. The
        // first pass that fails leaves the loop through the rewind below.
        do {
            // The position is saved before each attempt so that a partial match can be undone.
            Token start = current;
            if (matchArguments()) {
                // The failed attempt may have moved current forward. Rewinding makes the next
                // piece start on the token where the failed repetition began.
                current = start;
                // Second zero-or-more loop. It starts only after the argument repetitions have
                // ended.
                do {
                    Token loopStart = current;
                    if (matchTokenPair81Alt()) {
                        current = loopStart;
                        // Kind 78 is required once the repetitions end. A mismatch fails the whole
                        // scan.
                        if (advanceMismatch(78)) {
                            return true;
                        }
                        if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                        // Every alternative below is tried from this same token. Each failure
                        // restores current to it before the next one starts.
                        Token beforeAlt = current;
                        // Ordered choice. The first alternative that returns false is taken and
                        // the rest are skipped, so moving an alternative changes which one wins
                        // when more than one could match.
                        if (matchToken90()) {
                            current = beforeAlt;
                            if (matchToken89()) {
                                current = beforeAlt;
                                if (matchToken77()) {
                                    current = beforeAlt;
                                    if (matchToken74()) {
                                        current = beforeAlt;
                                        if (matchToken55()) {
                                            current = beforeAlt;
                                            if (matchToken42()) {
                                                current = beforeAlt;
                                                if (matchToken52()) {
                                                    current = beforeAlt;
                                                    if (matchToken43()) {
                                                        current = beforeAlt;
                                                        if (matchToken59()) {
                                                            current = beforeAlt;
                                                            if (matchToken28()) {
                                                                current = beforeAlt;
                                                                if (matchToken65()) {
                                                                    current = beforeAlt;
                                                                    if (matchToken64()) {
                                                                        current = beforeAlt;
                                                                        if (matchToken69()) {
                                                                            current = beforeAlt;
                                                                            if (matchToken70()) {
                                                                                current = beforeAlt;
                                                                                if (matchToken72()) {
                                                                                    current = beforeAlt;
                                                                                    // Last alternative. If it fails too, none of the
                                                                                    // sixteen matched and the scan fails.
                                                                                    if (matchToken73()) {
                                                                                        return true;
                                                                                    }
                                                                                    if (depth2 == 0 && current == currentToken) {
                                                                                        return false;
                                                                                    }
                                                                                } else if (depth2 == 0 && current == currentToken) {
                                                                                    return false;
                                                                                }
                                                                            } else if (depth2 == 0 && current == currentToken) {
                                                                                return false;
                                                                            }
                                                                        } else if (depth2 == 0 && current == currentToken) {
                                                                            return false;
                                                                        }
                                                                    } else if (depth2 == 0 && current == currentToken) {
                                                                        return false;
                                                                    }
                                                                } else if (depth2 == 0 && current == currentToken) {
                                                                    return false;
                                                                }
                                                            } else if (depth2 == 0 && current == currentToken) {
                                                                return false;
                                                            }
                                                        } else if (depth2 == 0 && current == currentToken) {
                                                            return false;
                                                        }
                                                    } else if (depth2 == 0 && current == currentToken) {
                                                        return false;
                                                    }
                                                } else if (depth2 == 0 && current == currentToken) {
                                                    return false;
                                                }
                                            } else if (depth2 == 0 && current == currentToken) {
                                                return false;
                                            }
                                        } else if (depth2 == 0 && current == currentToken) {
                                            return false;
                                        }
                                    } else if (depth2 == 0 && current == currentToken) {
                                        return false;
                                    }
                                } else if (depth2 == 0 && current == currentToken) {
                                    return false;
                                }
                            } else if (depth2 == 0 && current == currentToken) {
                                return false;
                            }
                        } else if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                        // One alternative matched, or the limit was reached, so the scan ends as a
                        // match.
                        return false;
                    }
                } while (depth2 != 0 || current != currentToken);
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        // Reached only when the limit ends the argument loop. The scan counts as a match.
        return false;
    }

    /**
     * Scans one of eight leading alternatives, then zero or more matchTokenPair81Alt2, then kind
     * 78, then exactly one of eighteen single-token alternatives. Returns true on the first
     * required piece that fails.
     */
    private final boolean scanCastPrimitiveType() {
        Token start = current;
        // Ordered choice among the eight leading alternatives. Each failure rewinds to start
        // before the next one is tried.
        if (matchToken14Alt()) {
            current = start;
            if (matchToken16Alt()) {
                current = start;
                if (matchToken49Alt()) {
                    current = start;
                    if (matchToken38Alt()) {
                        current = start;
                        if (matchToken40Alt()) {
                            current = start;
                            if (matchToken31Alt()) {
                                current = start;
                                if (matchToken25Alt()) {
                                    current = start;
                                    // Last leading alternative. If it fails, the scan fails
                                    // without reaching the repetition.
                                    if (matchToken19Alt()) {
                                        return true;
                                    }
                                    if (depth2 == 0 && current == currentToken) {
                                        return false;
                                    }
                                } else if (depth2 == 0 && current == currentToken) {
                                    return false;
                                }
                            } else if (depth2 == 0 && current == currentToken) {
                                return false;
                            }
                        } else if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                    } else if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
            } else if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }

        // Zero-or-more loop that runs after a leading alternative has matched.
        do {
            Token loopStart = current;
            if (matchTokenPair81Alt2()) {
                current = loopStart;
                // Kind 78 is required once the repetitions end, the same as in matchCallChain.
                if (advanceMismatch(78)) {
                    return true;
                }
                if (depth2 == 0 && current == currentToken) {
                    return false;
                }
                Token beforeAlt = current;
                // This list has eighteen alternatives. It starts with matchToken101 and
                // matchToken102, which matchCallChain does not try, and then follows the same
                // order as the call chain list.
                if (matchToken101()) {
                    current = beforeAlt;
                    if (matchToken102()) {
                        current = beforeAlt;
                        if (matchToken90Alt()) {
                            current = beforeAlt;
                            if (matchToken89Alt()) {
                                current = beforeAlt;
                                if (matchToken77Alt()) {
                                    current = beforeAlt;
                                    if (matchToken74Alt()) {
                                        current = beforeAlt;
                                        if (matchToken55Alt()) {
                                            current = beforeAlt;
                                            if (matchToken42Alt()) {
                                                current = beforeAlt;
                                                if (matchToken52Alt()) {
                                                    current = beforeAlt;
                                                    if (matchToken43Alt()) {
                                                        current = beforeAlt;
                                                        if (matchToken59Alt()) {
                                                            current = beforeAlt;
                                                            if (matchToken28Alt()) {
                                                                current = beforeAlt;
                                                                if (matchToken65Alt()) {
                                                                    current = beforeAlt;
                                                                    if (matchToken64Alt()) {
                                                                        current = beforeAlt;
                                                                        if (matchToken69Alt()) {
                                                                            current = beforeAlt;
                                                                            if (matchToken70Alt()) {
                                                                                current = beforeAlt;
                                                                                if (matchToken72Alt()) {
                                                                                    current = beforeAlt;
                                                                                    // Last alternative. If it fails too, none of the
                                                                                    // eighteen matched and the scan fails.
                                                                                    if (matchToken73Alt()) {
                                                                                        return true;
                                                                                    }
                                                                                    if (depth2 == 0 && current == currentToken) {
                                                                                        return false;
                                                                                    }
                                                                                } else if (depth2 == 0 && current == currentToken) {
                                                                                    return false;
                                                                                }
                                                                            } else if (depth2 == 0 && current == currentToken) {
                                                                                return false;
                                                                            }
                                                                        } else if (depth2 == 0 && current == currentToken) {
                                                                            return false;
                                                                        }
                                                                    } else if (depth2 == 0 && current == currentToken) {
                                                                        return false;
                                                                    }
                                                                } else if (depth2 == 0 && current == currentToken) {
                                                                    return false;
                                                                }
                                                            } else if (depth2 == 0 && current == currentToken) {
                                                                return false;
                                                            }
                                                        } else if (depth2 == 0 && current == currentToken) {
                                                            return false;
                                                        }
                                                    } else if (depth2 == 0 && current == currentToken) {
                                                        return false;
                                                    }
                                                } else if (depth2 == 0 && current == currentToken) {
                                                    return false;
                                                }
                                            } else if (depth2 == 0 && current == currentToken) {
                                                return false;
                                            }
                                        } else if (depth2 == 0 && current == currentToken) {
                                            return false;
                                        }
                                    } else if (depth2 == 0 && current == currentToken) {
                                        return false;
                                    }
                                } else if (depth2 == 0 && current == currentToken) {
                                    return false;
                                }
                            } else if (depth2 == 0 && current == currentToken) {
                                return false;
                            }
                        } else if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                    } else if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
                // One alternative matched, or the limit was reached, so the scan ends as a match.
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }


    /**
     * Single-token scan. A mismatch on kind 55 returns true. Otherwise the result is false whether
     * or not the lookahead limit was reached. The other matchKind methods in this class follow the
     * same pattern with their own kind.
     */
    private final boolean scanDotMemberSuffix() {
        if (advanceMismatch(55)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanDotKeywordSuffix() {
        if (advanceMismatch(20)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    /**
     * Despite the name, this is a sequence: kind 81 must match and then kind 82 must match. A
     * mismatch on either returns true.
     */
    private final boolean scanArrayDimension() {
        if (advanceMismatch(81)) {
            return true;
        }
        // Hitting the limit after kind 81 ends the scan as a match without checking kind 82.
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            if (advanceMismatch(82)) {
                return true;
            }
            if (depth2 == 0 && current == currentToken) {
                return false;
            }
            return false;
    }


    /**
     * Same body as matchGroupSecond: a failed matchGroup fails this scan, and anything else is a
     * match.
     */
    private final boolean matchGroupFirst() {
        if (matchGroup()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchGroupSecond() {
        if (matchGroup()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean lookaheadWrapper() {
        if (advanceMismatch(79)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanAbstractModifier() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanFinalModifier() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanNativeModifier() {
        if (advanceMismatch(41)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanPrivateModifier() {
        if (advanceMismatch(45)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanProtectedModifier() {
        if (advanceMismatch(46)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanPublicModifier() {
        if (advanceMismatch(47)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanStaticModifier() {
        if (advanceMismatch(50)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanSynchronizedModifier() {
        if (advanceMismatch(54)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanTransientModifier() {
        if (advanceMismatch(58)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanVolatileModifier() {
        if (advanceMismatch(62)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanStrictfpModifier() {
        if (advanceMismatch(51)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice1() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice2() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice3() {
        if (advanceMismatch(41)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice4() {
        if (advanceMismatch(45)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice5() {
        if (advanceMismatch(46)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice6() {
        if (advanceMismatch(47)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice7() {
        if (advanceMismatch(50)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice9() {
        if (advanceMismatch(54)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice10() {
        if (advanceMismatch(58)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice11() {
        if (advanceMismatch(62)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchDeclarationChoice8() {
        if (advanceMismatch(51)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanBooleanType() {
        if (advanceMismatch(14)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanByteType() {
        if (advanceMismatch(16)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanShortType() {
        if (advanceMismatch(49)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanIntType() {
        if (advanceMismatch(38)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanLongType() {
        if (advanceMismatch(40)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanFloatType() {
        if (advanceMismatch(31)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanDoubleType() {
        if (advanceMismatch(25)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean scanCharType() {
        if (advanceMismatch(19)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    /**
     * Kind 74 followed by zero or more matchIndex repetitions. Only a mismatch on kind 74 can make
     * this return true.
     */
    private final boolean scanNamedResultType() {
        if (advanceMismatch(74)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        do {
            Token start = current;
            // The first failed index attempt rewinds and ends the scan as a match, so the
            // repetition itself never fails the scan.
            if (matchIndex()) {
                current = start;
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }


    /**
     * Same sequence as matchKind81Or82: kind 81 and then kind 82.
     */
    private final boolean scanResultTypeDimension() {
        if (advanceMismatch(81)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            if (advanceMismatch(82)) {
                return true;
            }
            if (depth2 == 0 && current == currentToken) {
                return false;
            }
            return false;
    }


    private final boolean matchExpressionChoice1() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice2() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice3() {
        if (advanceMismatch(41)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice4() {
        if (advanceMismatch(45)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice5() {
        if (advanceMismatch(46)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice6() {
        if (advanceMismatch(47)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice7() {
        if (advanceMismatch(50)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind54Third() {
        if (advanceMismatch(54)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice8() {
        if (advanceMismatch(58)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice9() {
        if (advanceMismatch(62)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice10() {
        if (advanceMismatch(51)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchAssignmentChoice1() {
        if (advanceMismatch(14)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchAssignmentChoice2() {
        if (advanceMismatch(16)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchAssignmentChoice3() {
        if (advanceMismatch(49)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchAssignmentChoice4() {
        if (advanceMismatch(38)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchAssignmentChoice5() {
        if (advanceMismatch(40)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchAssignmentChoice6() {
        if (advanceMismatch(31)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchAssignmentChoice7() {
        if (advanceMismatch(25)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchAssignmentChoice8() {
        if (advanceMismatch(19)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    /**
     * Same leading check as matchKind74Chain, without the index repetition.
     */
    private final boolean scanLabelName() {
        if (advanceMismatch(74)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    /**
     * One required matchSymbol, then zero or more further matchSymbol, then either matchSuffix or
     * matchSequence.
     */
    private final boolean matchSymbolSuffix() {
        // The first symbol is mandatory. Its failure fails the whole scan.
        if (matchSymbol()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        // Zero-or-more loop over further symbols. The first failed symbol rewinds and moves on to
        // the closing choice.
        do {
            Token start = current;
            if (matchSymbol()) {
                current = start;
                Token beforeNext = current;
                // Ordered choice for the closing piece. matchSuffix is tried first, and
                // matchSequence only from the same token after the suffix fails.
                if (matchSuffix()) {
                    current = beforeNext;
                    // Both closing alternatives failed, so the scan fails.
                    if (lookaheadRepeat()) {
                        return true;
                    }
                    if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
                // A closing alternative matched, or the limit was reached, so the scan ends as a
                // match.
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }


    private final boolean matchLoopChoice2() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchLoopChoice1() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchReturnChoice2() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchReturnChoice1() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind13Sixth() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchClauseChoice1() {
        if (advanceMismatch(41)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchClauseChoice2() {
        if (advanceMismatch(45)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind46Fourth() {
        if (advanceMismatch(46)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind47Fourth() {
        if (advanceMismatch(47)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind50Fourth() {
        if (advanceMismatch(50)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind58Fourth() {
        if (advanceMismatch(58)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind62Fourth() {
        if (advanceMismatch(62)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind51Fourth() {
        if (advanceMismatch(51)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice11() {
        if (advanceMismatch(14)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice12() {
        if (advanceMismatch(16)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice13() {
        if (advanceMismatch(49)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice14() {
        if (advanceMismatch(38)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice15() {
        if (advanceMismatch(40)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice16() {
        if (advanceMismatch(31)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice17() {
        if (advanceMismatch(25)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchExpressionChoice18() {
        if (advanceMismatch(19)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind61() {
        if (advanceMismatch(61)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind41Fifth() {
        if (advanceMismatch(41)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind45Fifth() {
        if (advanceMismatch(45)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }

    private final boolean matchToken46() {
        if (advanceMismatch(46)) return true;
        // Stop check after each consumed element. It reports success, not failure, so a pattern
        // cut off at the stop point still counts as matched.
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken47() {
        if (advanceMismatch(47)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken50() {
        if (advanceMismatch(50)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken58() {
        if (advanceMismatch(58)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken62() {
        if (advanceMismatch(62)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken51() {
        if (advanceMismatch(51)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken41() {
        if (advanceMismatch(41)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken45() {
        if (advanceMismatch(45)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * Same pattern as matchToken46. Each copy is separate, so editing one leaves its twin's
     * callers unchanged.
     */
    private final boolean matchToken46Alt() {
        if (advanceMismatch(46)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken47Alt() {
        if (advanceMismatch(47)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken50Alt() {
        if (advanceMismatch(50)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken58Alt() {
        if (advanceMismatch(58)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken62Alt() {
        if (advanceMismatch(62)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken51Alt() {
        if (advanceMismatch(51)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken14() {
        if (advanceMismatch(14)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken16() {
        if (advanceMismatch(16)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken49() {
        if (advanceMismatch(49)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken38() {
        if (advanceMismatch(38)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken40() {
        if (advanceMismatch(40)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken31() {
        if (advanceMismatch(31)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken25() {
        if (advanceMismatch(25)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken19() {
        if (advanceMismatch(19)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken61() {
        if (advanceMismatch(61)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * 81 immediately followed by 82. A mismatch on either one returns true.
     */
    private final boolean matchTokenPair81() {
        if (advanceMismatch(81)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        if (advanceMismatch(82)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * 77, an optional matchSequence270, then 78 and 79 in that order.
     */
    private final boolean matchSequence77() {
        if (advanceMismatch(77)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        Token mark = current;
        // A failed optional part is rewound and skipped, and 78 is then expected at the mark.
        if (matchSequence270()) {
            current = mark;
        } else if (depth2 == 0 && current == currentToken) return false;
        if (advanceMismatch(78)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        if (advanceMismatch(79)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * Matches (matchLine)*, then (81 82)*, then 74 77. Each loop repeats while its element
     * matches. The loops leave only through a return.
     */
    private final boolean matchSequence74() {
        while (true) {
            Token mark = current;
            if (matchLine()) {
                // The first failed matchLine is rewound, and the pair loop starts at the same
                // position.
                current = mark;
                while (true) {
                    Token mark2 = current;
                    if (matchTokenPair81Alt3()) {
                        // The first failed pair is rewound. From there 74 and then 77 must follow,
                        // or true is returned.
                        current = mark2;
                        if (advanceMismatch(74)) return true;
                        if (depth2 == 0 && current == currentToken) return false;
                        if (advanceMismatch(77)) return true;
                        if (depth2 == 0 && current == currentToken) return false;
                        return false;
                    } else if (depth2 == 0 && current == currentToken) return false;
                }
            } else if (depth2 == 0 && current == currentToken) return false;
        }
    }

    /**
     * Same pattern as matchTokenPair81.
     */
    private final boolean matchTokenPair81Alt() {
        if (advanceMismatch(81)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        if (advanceMismatch(82)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken90() {
        if (advanceMismatch(90)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken89() {
        if (advanceMismatch(89)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken77() {
        if (advanceMismatch(77)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken74() {
        if (advanceMismatch(74)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken55() {
        if (advanceMismatch(55)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken42() {
        if (advanceMismatch(42)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken52() {
        if (advanceMismatch(52)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken43() {
        if (advanceMismatch(43)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken59() {
        if (advanceMismatch(59)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken28() {
        if (advanceMismatch(28)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken65() {
        if (advanceMismatch(65)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken64() {
        if (advanceMismatch(64)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken69() {
        if (advanceMismatch(69)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken70() {
        if (advanceMismatch(70)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken72() {
        if (advanceMismatch(72)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken73() {
        if (advanceMismatch(73)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken14Alt() {
        if (advanceMismatch(14)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken16Alt() {
        if (advanceMismatch(16)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken49Alt() {
        if (advanceMismatch(49)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken38Alt() {
        if (advanceMismatch(38)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken40Alt() {
        if (advanceMismatch(40)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken31Alt() {
        if (advanceMismatch(31)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken25Alt() {
        if (advanceMismatch(25)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken19Alt() {
        if (advanceMismatch(19)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchTokenPair81Alt2() {
        if (advanceMismatch(81)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        if (advanceMismatch(82)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken101() {
        if (advanceMismatch(101)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken102() {
        if (advanceMismatch(102)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken90Alt() {
        if (advanceMismatch(90)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken89Alt() {
        if (advanceMismatch(89)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken77Alt() {
        if (advanceMismatch(77)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken74Alt() {
        if (advanceMismatch(74)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken55Alt() {
        if (advanceMismatch(55)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken42Alt() {
        if (advanceMismatch(42)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken52Alt() {
        if (advanceMismatch(52)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken43Alt() {
        if (advanceMismatch(43)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken59Alt() {
        if (advanceMismatch(59)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken28Alt() {
        if (advanceMismatch(28)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken65Alt() {
        if (advanceMismatch(65)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken64Alt() {
        if (advanceMismatch(64)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken69Alt() {
        if (advanceMismatch(69)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken70Alt() {
        if (advanceMismatch(70)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken72Alt() {
        if (advanceMismatch(72)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken73Alt() {
        if (advanceMismatch(73)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * Passes through matchGroup272 and matchGroup289 to parseOrExpr. A failure there comes back as
     * true unchanged.
     */
    private final boolean lookaheadSequence() {
        if (matchGroup272()) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * 74 followed by exactly one of matchPrefix, 83, 86 or 84, tried in that order from the same
     * mark. True is returned only when all four fail.
     */
    private final boolean matchTailSequence() {
        if (advanceMismatch(74)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        Token mark = current;
        if (matchPrefix()) {
            current = mark;
            if (matchToken83()) {
                current = mark;
                if (matchToken86()) {
                    current = mark;
                    if (matchToken84()) return true;
                    if (depth2 == 0 && current == currentToken) return false;
                } else if (depth2 == 0 && current == currentToken) return false;
            } else if (depth2 == 0 && current == currentToken) return false;
        } else if (depth2 == 0 && current == currentToken) return false;
        // Reached when one alternative has matched.
        return false;
    }

    /**
     * Optional 29, then one of nine alternatives: 14, 16, 49, 38, 40, 31, 25, 19, or 74 with
     * trailing comments. After that come (81 82)*, 74, (81 82)* and (matchSequence84)*.
     */
    private final boolean matchSequence270() {
        Token mark = current;
        if (matchToken29()) {
            // A failed optional 29 is skipped by rewinding. Only the stop check can end the method
            // here.
            current = mark;
        } else if (depth2 == 0 && current == currentToken) return false;
        Token mark2 = current;
        // Alternatives are tried in this order from the same mark, and the first that matches
        // wins. Reordering changes the chosen branch wherever two alternatives can start alike.
        if (matchToken14Alt2()) {
            current = mark2;
            if (matchToken16Alt2()) {
                current = mark2;
                if (matchToken49Alt2()) {
                    current = mark2;
                    if (matchToken38Alt2()) {
                        current = mark2;
                        if (matchToken40Alt2()) {
                            current = mark2;
                            if (matchToken31Alt2()) {
                                current = mark2;
                                if (matchToken25Alt2()) {
                                    current = mark2;
                                    if (matchToken19Alt2()) {
                                        current = mark2;
                                        // Last alternative: its failure is returned directly, so
                                        // the whole sequence fails only when all nine fail.
                                        if (matchToken74Alt2()) return true;
                                        if (depth2 == 0 && current == currentToken) return false;
                                    } else if (depth2 == 0 && current == currentToken) return false;
                                } else if (depth2 == 0 && current == currentToken) return false;
                            } else if (depth2 == 0 && current == currentToken) return false;
                        } else if (depth2 == 0 && current == currentToken) return false;
                    } else if (depth2 == 0 && current == currentToken) return false;
                } else if (depth2 == 0 && current == currentToken) return false;
            } else if (depth2 == 0 && current == currentToken) return false;
        } else if (depth2 == 0 && current == currentToken) return false;
        // Each failed repetition is rewound before the next part starts. So zero repetitions are
        // allowed, e.g. input 74 alone satisfies this tail.
        while (true) {
            Token mark3 = current;
            if (matchTokenPair81Alt4()) {
                current = mark3;
                if (advanceMismatch(74)) return true;
                if (depth2 == 0 && current == currentToken) return false;
                while (true) {
                    Token mark4 = current;
                    if (matchTokenPair81Alt5()) {
                        current = mark4;
                        while (true) {
                            Token mark5 = current;
                            if (matchSequence84()) {
                                current = mark5;
                                // Returns false (matched) once matchSequence84 first fails.
                                return false;
                            }
                            if (depth2 == 0 && current == currentToken) return false;
                        }
                    } else if (depth2 == 0 && current == currentToken) return false;
                }
            } else if (depth2 == 0 && current == currentToken) return false;
        }
    }

    private final boolean matchTokenPair81Alt3() {
        if (advanceMismatch(81)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        if (advanceMismatch(82)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchGroup272() {
        if (matchGroup289()) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken83() {
        if (advanceMismatch(83)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken86() {
        if (advanceMismatch(86)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken84() {
        if (advanceMismatch(84)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken29() {
        if (advanceMismatch(29)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * Same as matchToken14. This copy serves matchSequence270 only.
     */
    private final boolean matchToken14Alt2() {
        if (advanceMismatch(14)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken16Alt2() {
        if (advanceMismatch(16)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken49Alt2() {
        if (advanceMismatch(49)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken38Alt2() {
        if (advanceMismatch(38)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken40Alt2() {
        if (advanceMismatch(40)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken31Alt2() {
        if (advanceMismatch(31)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken25Alt2() {
        if (advanceMismatch(25)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken19Alt2() {
        if (advanceMismatch(19)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * 74 followed by zero or more matchComment. The first failed comment is rewound, and the
     * method reports a match.
     */
    private final boolean matchToken74Alt2() {
        if (advanceMismatch(74)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        while (true) {
            Token mark = current;
            if (matchComment()) {
                current = mark;
                return false;
            }
            if (depth2 == 0 && current == currentToken) return false;
        }
    }

    private final boolean matchTokenPair81Alt4() {
        if (advanceMismatch(81)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        if (advanceMismatch(82)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchTokenPair81Alt5() {
        if (advanceMismatch(81)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        if (advanceMismatch(82)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * 84, optional 29, then one of nine alternatives: 14, 16, 49, 38, parseSemicolonTerm,
     * parseCommaTerm, parseColonTerm, parseParenTerm, parseStarRepeat. After that come
     * (parseEqualityExpr)*, 74 and (parseRelationalExpr)*.
     */
    private final boolean matchSequence84() {
        if (advanceMismatch(84)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        Token mark = current;
        if (matchToken29Alt()) {
            current = mark;
        } else if (depth2 == 0 && current == currentToken) return false;
        Token mark2 = current;
        if (matchToken14Alt3()) {
            current = mark2;
            if (matchToken16Alt3()) {
                current = mark2;
                if (matchToken49Alt3()) {
                    current = mark2;
                    if (matchToken38Alt3()) {
                        current = mark2;
                        // Same ordered choice as above. The earlier alternative wins, and only the
                        // last one's failure fails the method.
                        if (parseSemicolonTerm()) {
                            current = mark2;
                            if (parseCommaTerm()) {
                                current = mark2;
                                if (parseColonTerm()) {
                                    current = mark2;
                                    if (parseParenTerm()) {
                                        current = mark2;
                                        if (parseStarRepeat()) return true;
                                        if (depth2 == 0 && current == currentToken) return false;
                                    } else if (depth2 == 0 && current == currentToken) return false;
                                } else if (depth2 == 0 && current == currentToken) return false;
                            } else if (depth2 == 0 && current == currentToken) return false;
                        } else if (depth2 == 0 && current == currentToken) return false;
                    } else if (depth2 == 0 && current == currentToken) return false;
                } else if (depth2 == 0 && current == currentToken) return false;
            } else if (depth2 == 0 && current == currentToken) return false;
        } else if (depth2 == 0 && current == currentToken) return false;
        // Zero or more parseEqualityExpr, each failed attempt rewound. A 74 must follow, or true
        // is returned.
        while (true) {
            Token mark3 = current;
            if (parseEqualityExpr()) {
                current = mark3;
                if (advanceMismatch(74)) return true;
                if (depth2 == 0 && current == currentToken) return false;
                while (true) {
                    Token mark4 = current;
                    if (parseRelationalExpr()) {
                        current = mark4;
                        // Reached once parseRelationalExpr first fails. Any number of repetitions,
                        // including none, counts as a match.
                        return false;
                    }
                    if (depth2 == 0 && current == currentToken) return false;
                }
            } else if (depth2 == 0 && current == currentToken) return false;
        }
    }

    private final boolean matchGroup289() {
        if (parseOrExpr()) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * Optional element of matchSequence84. Its failure is rewound by the caller, not reported.
     */
    private final boolean matchToken29Alt() {
        if (advanceMismatch(29)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * Same as matchToken14. This copy serves matchSequence84 only.
     */
    private final boolean matchToken14Alt3() {
        if (advanceMismatch(14)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken16Alt3() {
        if (advanceMismatch(16)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken49Alt3() {
        if (advanceMismatch(49)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    private final boolean matchToken38Alt3() {
        if (advanceMismatch(38)) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * Scans one token of kind 40. Returns true only when advanceMismatch reports a mismatch. The
     * other two paths both return false, so consuming the token and reaching the stop point both
     * count as a match. Every single-token scanner below follows this pattern. Kind 40 is also
     * scanned by parseIfKeyword.
     */
    private final boolean parseSemicolonTerm() {
        if (advanceMismatch(40)) {
            return true;
        }
        // The stop test runs after each consumed element, so a scan that ends exactly at the stop
        // point succeeds instead of reading past it.
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Kind 31, the same kind parseElseKeyword scans.
     */
    private final boolean parseCommaTerm() {
        if (advanceMismatch(31)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Kind 25, the same kind parseReturnKeyword scans.
     */
    private final boolean parseColonTerm() {
        if (advanceMismatch(25)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Kind 19, the same kind parseClassKeyword scans.
     */
    private final boolean parseParenTerm() {
        if (advanceMismatch(19)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Kind 74 followed by zero or more matchBlock repetitions. Zero repetitions still matches.
     */
    private final boolean parseStarRepeat() {
        if (advanceMismatch(74)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        // repeat until the block no longer matches or the lookahead runs out
        do {
            // Saved before each attempt. When matchBlock fails partway, current is rewound so the
            // tokens it consumed do not count, and the repetition ends as a match.
            Token cp = current;
            if (matchBlock()) {
                current = cp;
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }

    /**
     * Requires kind 81 and then kind 82. The stop test between them lets a scan that ends right
     * after kind 81 succeed.
     */
    private final boolean parseEqualityExpr() {
        if (advanceMismatch(81)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        if (advanceMismatch(82)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Same sequence as parseEqualityExpr, kind 81 then kind 82. The two are separate methods, so a
     * change to one does not carry over to the other.
     */
    private final boolean parseRelationalExpr() {
        if (advanceMismatch(81)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        if (advanceMismatch(82)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Top of a single-path chain that runs down to parseCastOrPrefix. Each level only delegates,
     * so a mismatch from below returns true through every level unchanged. Every other outcome is
     * false.
     */
    private final boolean parseOrExpr() {
        if (parseAndExpr()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseAndExpr() {
        if (parseBitOrExpr()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseBitOrExpr() {
        if (parseBitXorExpr()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseBitXorExpr() {
        if (parseBitAndExpr()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseBitAndExpr() {
        if (parseShiftExpr()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseShiftExpr() {
        if (parseAdditiveExpr()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseAdditiveExpr() {
        if (parseMultiplicativeExpr()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseMultiplicativeExpr() {
        if (parseUnaryExpr()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseUnaryExpr() {
        if (parseCastOrPrefix()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    // Tries each alternative from the same start position.
    private final boolean parseCastOrPrefix() {
        // The start position is captured once, and each failed alternative rewinds current to it
        // before the next is tried. Without the rewind, the next alternative would start where the
        // failed one stopped. The first alternative that returns false ends the scan. The method
        // returns true only when all five fail.
        Token cp = current;
        if (parsePrimaryPrefix()) {
            current = cp;
            if (parsePostfixChain()) {
                current = cp;
                if (parseIndexSuffix()) {
                    current = cp;
                    if (parseCallSuffix()) {
                        current = cp;
                        // The last alternative's mismatch becomes the method's mismatch.
                        if (parseMemberSuffix()) {
                            return true;
                        }
                        if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                    } else if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
            } else if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parsePrimaryPrefix() {
        if (parseIncrementToken()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parsePostfixChain() {
        if (parseDecrementToken()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseIndexSuffix() {
        if (parseNotToken()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseCallSuffix() {
        if (parseNegateToken()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseMemberSuffix() {
        if (parseSelectorChain()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseIncrementToken() {
        if (advanceMismatch(101)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseDecrementToken() {
        if (advanceMismatch(102)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseNotToken() {
        if (advanceMismatch(99)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseNegateToken() {
        if (advanceMismatch(100)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Same ordered-alternative pattern with four choices, each starting from cp:
     * parseSelectorHead, parseSelectorTail, parseSelectorSuffix, parseSelectorEnd.
     */
    private final boolean parseSelectorChain() {
        Token cp = current;
        if (parseSelectorHead()) {
            current = cp;
            if (parseSelectorTail()) {
                current = cp;
                if (parseSelectorSuffix()) {
                    current = cp;
                    if (parseSelectorEnd()) {
                        return true;
                    }
                    if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
            } else if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseSelectorHead() {
        if (parseDotToken()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseSelectorTail() {
        if (parseArrowToken()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseSelectorSuffix() {
        if (parseDoubleColonToken()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Two alternatives from the same start: parseLambdaHead (kind 42), then parseTypeArgs.
     */
    private final boolean parseSelectorEnd() {
        Token cp = current;
        if (parseLambdaHead()) {
            current = cp;
            if (parseLambdaBody()) {
                return true;
            }
            if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseDotToken() {
        if (advanceMismatch(90)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseArrowToken() {
        if (advanceMismatch(89)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Kind 77, the same kind parseAtToken scans.
     */
    private final boolean parseDoubleColonToken() {
        if (advanceMismatch(77)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseLambdaHead() {
        if (parseIdentToken()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseLambdaBody() {
        if (parseTypeArgs()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseIdentToken() {
        if (advanceMismatch(42)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Five alternatives tried in order from cp. parseWildcardToken and parseBoundsToken both
     * reduce to a scan of kind 74, through parseEmptyGroup and parseWhileHead. Whenever that token
     * is next, the earlier of the two decides the result.
     */
    private final boolean parseTypeArgs() {
        Token cp = current;
        if (parseLessThanToken()) {
            current = cp;
            if (parseGreaterThanToken()) {
                current = cp;
                if (parseGenericSuffix()) {
                    current = cp;
                    if (parseWildcardToken()) {
                        current = cp;
                        if (parseBoundsToken()) {
                            return true;
                        }
                        if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                    } else if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
            } else if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseLessThanToken() {
        if (advanceMismatch(52)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseGreaterThanToken() {
        if (advanceMismatch(55)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Four alternatives from cp: parseAnnotationHead, parseAtToken (kind 77), parseAnnotationArgs,
     * parseAnnotationEnd (kind 61).
     */
    private final boolean parseGenericSuffix() {
        Token cp = current;
        if (parseAnnotationHead()) {
            current = cp;
            if (parseAtToken()) {
                current = cp;
                if (parseAnnotationArgs()) {
                    current = cp;
                    if (parseAnnotationEnd()) {
                        return true;
                    }
                    if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
            } else if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseWildcardToken() {
        if (parseEmptyGroup()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseBoundsToken() {
        if (parseWhileHead()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseAnnotationHead() {
        if (parseDeclarator()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseAtToken() {
        if (advanceMismatch(77)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseAnnotationArgs() {
        if (scanModifiers()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseAnnotationEnd() {
        if (parseFinalKeyword()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Kind 74, also scanned by parseStarRepeat and parseWhileHead.
     */
    private final boolean parseEmptyGroup() {
        if (advanceMismatch(74)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Eight alternatives tried in order from one saved position. All but one are single-kind
     * scans. parseSynchronizedKeyword scans the two-choice parseAssignHead (kind 59 or kind 28).
     * The first alternative that returns false wins, including one that stops at the stop point.
     */
    private final boolean parseDeclarator() {
        Token cp = current;
        if (parseVisibilityHead()) {
            current = cp;
            if (parsePublicKeyword()) {
                current = cp;
                if (parseProtectedKeyword()) {
                    current = cp;
                    if (parsePrivateKeyword()) {
                        current = cp;
                        if (parseStaticKeyword()) {
                            current = cp;
                            if (parseAbstractKeyword()) {
                                current = cp;
                                if (parseSynchronizedKeyword()) {
                                    current = cp;
                                    if (parseNativeKeyword()) {
                                        return true;
                                    }
                                    if (depth2 == 0 && current == currentToken) {
                                        return false;
                                    }
                                } else if (depth2 == 0 && current == currentToken) {
                                    return false;
                                }
                            } else if (depth2 == 0 && current == currentToken) {
                                return false;
                            }
                        } else if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                    } else if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
            } else if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Eight single-token alternatives on kinds 14, 19, 16, 49, 38, 40, 31 and 25. Four of these
     * kinds (19, 40, 31, 25) are also scanned by parseParenTerm, parseSemicolonTerm,
     * parseCommaTerm and parseColonTerm.
     */
    private final boolean scanModifiers() {
        Token cp = current;
        if (parseTypeHead()) {
            current = cp;
            if (parseClassKeyword()) {
                current = cp;
                if (parseInterfaceKeyword()) {
                    current = cp;
                    if (parseEnumKeyword()) {
                        current = cp;
                        if (parseRecordKeyword()) {
                            current = cp;
                            if (parseIfKeyword()) {
                                current = cp;
                                if (parseElseKeyword()) {
                                    current = cp;
                                    if (parseReturnKeyword()) {
                                        return true;
                                    }
                                    if (depth2 == 0 && current == currentToken) {
                                        return false;
                                    }
                                } else if (depth2 == 0 && current == currentToken) {
                                    return false;
                                }
                            } else if (depth2 == 0 && current == currentToken) {
                                return false;
                            }
                        } else if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                    } else if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
            } else if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseFinalKeyword() {
        if (advanceMismatch(61)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseVisibilityHead() {
        if (parseNewKeyword()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parsePublicKeyword() {
        if (parseThisKeyword()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseProtectedKeyword() {
        if (parseSuperKeyword()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parsePrivateKeyword() {
        if (parseNullKeyword()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseStaticKeyword() {
        if (parseTrueKeyword()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseAbstractKeyword() {
        if (parseFalseKeyword()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseSynchronizedKeyword() {
        if (parseAssignHead()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseNativeKeyword() {
        if (parseEqualsToken()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseTypeHead() {
        if (advanceMismatch(14)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseClassKeyword() {
        if (advanceMismatch(19)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseInterfaceKeyword() {
        if (advanceMismatch(16)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseEnumKeyword() {
        if (advanceMismatch(49)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseRecordKeyword() {
        if (advanceMismatch(38)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseIfKeyword() {
        if (advanceMismatch(40)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseElseKeyword() {
        if (advanceMismatch(31)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseReturnKeyword() {
        if (advanceMismatch(25)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseNewKeyword() {
        if (advanceMismatch(65)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseThisKeyword() {
        if (advanceMismatch(64)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseSuperKeyword() {
        if (advanceMismatch(69)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseNullKeyword() {
        if (advanceMismatch(70)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseTrueKeyword() {
        if (advanceMismatch(72)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseFalseKeyword() {
        if (advanceMismatch(73)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Two alternatives from cp: kind 59, then kind 28.
     */
    private final boolean parseAssignHead() {
        Token cp = current;
        if (parseAssignTarget()) {
            current = cp;
            if (parseAssignValue()) {
                return true;
            }
            if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseEqualsToken() {
        if (advanceMismatch(43)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseAssignTarget() {
        if (advanceMismatch(59)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    private final boolean parseAssignValue() {
        if (advanceMismatch(28)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Zero or more lookaheadChain matches, followed by kind 20. Rewinding after the failing
     * attempt makes kind 20 get checked where the last complete repetition ended.
     */
    private final boolean parseLabelStatement() {
        do {
            Token cp = current;
            if (matchDeclaration()) {
                current = cp;
                if (advanceMismatch(20)) {
                    return true;
                }
                if (depth2 == 0 && current == currentToken) {
                    return false;
                }
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }

    /**
     * Sequence of kind 50, then lookaheadToken79. A scan that stops after kind 50 succeeds.
     */
    private final boolean parseStatementAlternative() {
        if (advanceMismatch(50)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        if (lookaheadToken79()) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Zero or more lookaheadChainLong matches, then one of three alternatives: matchField,
     * lookaheadToken61, lookaheadChainTail. innerCp marks the position after the repetition, so
     * each alternative starts from the same place.
     */
    private final boolean parseSwitchBody() {
        do {
            Token cp = current;
            if (lookaheadChainLong()) {
                current = cp;
                Token innerCp = current;
                if (matchField()) {
                    current = innerCp;
                    if (lookaheadToken61()) {
                        current = innerCp;
                        if (lookaheadChainTail()) {
                            return true;
                        }
                        if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                    } else if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
                // Once the repetition has ended, the loop is never re-entered. Any result other
                // than all three alternatives failing is a match.
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }

    /**
     * Zero or more matchDeclaration matches, then kind 39. Same shape as parseBreakTail, which
     * repeats matchReturn instead.
     */
    private final boolean parseDoWhileTail() {
        do {
            Token cp = current;
            if (matchDeclaration()) {
                current = cp;
                if (advanceMismatch(39)) {
                    return true;
                }
                if (depth2 == 0 && current == currentToken) {
                    return false;
                }
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }

    /**
     * Kind 74, also scanned by parseStarRepeat and parseEmptyGroup.
     */
    private final boolean parseWhileHead() {
        if (advanceMismatch(74)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }

    /**
     * Zero or more matchSemicolon matches, then matchAssignment or matchCondition, both tried from
     * the position after the repetition.
     */
    private final boolean parseForHeader() {
        do {
            Token cp = current;
            if (matchSemicolon()) {
                current = cp;
                Token innerCp = current;
                if (matchAssignment()) {
                    current = innerCp;
                    if (matchCondition()) {
                        return true;
                    }
                    if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }

    /**
     * Zero or more matchLoop matches, then kind 20, the same ending as parseLabelStatement.
     */
    private final boolean parseForEachTail() {
        do {
            Token cp = current;
            if (matchLoop()) {
                current = cp;
                if (advanceMismatch(20)) {
                    return true;
                }
                if (depth2 == 0 && current == currentToken) {
                    return false;
                }
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }

    /**
     * Zero or more matchReturn matches, then kind 39.
     */
    private final boolean parseBreakTail() {
        do {
            Token cp = current;
            if (matchReturn()) {
                current = cp;
                if (advanceMismatch(39)) {
                    return true;
                }
                if (depth2 == 0 && current == currentToken) {
                    return false;
                }
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }

    /**
     * Thirteen alternatives tried in order from one saved position. The first that returns false
     * wins, so an earlier alternative takes precedence over any later one that could also match.
     * Reordering them changes the result. The method returns true only when all thirteen fail, and
     * the last alternative's mismatch is returned directly.
     */
    private final boolean parseTryStatement() {
        Token cp = current;
        // Every failed alternative is followed by a rewind to cp. Dropping any rewind would make
        // the following alternatives scan from wherever the failure stopped.
        if (matchCloseParen()) {
            current = cp;
            if (matchOpenParen()) {
                current = cp;
                if (matchComma()) {
                    current = cp;
                    if (matchDot()) {
                        current = cp;
                        if (matchColon()) {
                            current = cp;
                            if (matchBracket()) {
                                current = cp;
                                if (matchBrace()) {
                                    current = cp;
                                    if (matchPlus()) {
                                        current = cp;
                                        if (matchExpression()) {
                                            current = cp;
                                            if (matchClause()) {
                                                current = cp;
                                                if (matchPattern()) {
                                                    current = cp;
                                                    if (matchList()) {
                                                        current = cp;
                                                        if (matchTail()) {
                                                            return true;
                                                        }
                                                        if (depth2 == 0 && current == currentToken) {
                                                            return false;
                                                        }
                                                    } else if (depth2 == 0 && current == currentToken) {
                                                        return false;
                                                    }
                                                } else if (depth2 == 0 && current == currentToken) {
                                                    return false;
                                                }
                                            } else if (depth2 == 0 && current == currentToken) {
                                                return false;
                                            }
                                        } else if (depth2 == 0 && current == currentToken) {
                                            return false;
                                        }
                                    } else if (depth2 == 0 && current == currentToken) {
                                        return false;
                                    }
                                } else if (depth2 == 0 && current == currentToken) {
                                    return false;
                                }
                            } else if (depth2 == 0 && current == currentToken) {
                                return false;
                            }
                        } else if (depth2 == 0 && current == currentToken) {
                            return false;
                        }
                    } else if (depth2 == 0 && current == currentToken) {
                        return false;
                    }
                } else if (depth2 == 0 && current == currentToken) {
                    return false;
                }
            } else if (depth2 == 0 && current == currentToken) {
                return false;
            }
        } else if (depth2 == 0 && current == currentToken) {
            return false;
        }
        return false;
    }
    public boolean t=false;

    public final Expression parseIntegerLiteral(Expression node) throws ParseException, ParseFailure {
    Token token1;
    token1 = consume(64);
    node.setEnd(newEndNode());
    builder.integerLiteral(node, token1.image);
    return node;
    }


    public NodeBuilder(ParserTokenManager tokenManager)
    {
        tokenSource = tokenManager;
        nextToken = new Token();
        currentKind = -1;
    }

    private Token scanToken;

    public final void parseTryStatement(MemberDeclaration this_Sequence7) throws ParseException, ParseFailure {
    Sequence2[] identifier;
    Sequence2 prefix = null;
    int j1 = 0;
    Vector seq3 = new Vector();
    Vector seq4 = new Vector();
    Vector seq5 = new Vector();
    Vector seq6 = new Vector();
    Vector vector1 = new Vector();
    Modifier[] prefix30;
    prefix30 = parseModifiers();
        Sequence3 this_Sequence3;
    if(this.lookahead46(2))
    {
        this_Sequence3 = parseTypeName();
        consume(77);
    }
    else
    {
        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind)
        {
        case 14:
        case 16:
        case 19:
        case 25:
        case 31:
        case 38:
        case 40:
        case 49:
        case 61:
        case 74:
            modifiers: switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 31:
            case 38:
            case 40:
            case 49:
            case 74:
                prefix = parseModifiers3();
                // each "[]" pair adds one array dimension
                while(true) {
                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                    case 81:
                        consume(81);
                        consume(82);
                        j1++;
                        continue;

                    default:
                        break modifiers;
                    }
                }

            case 61:
                prefix = parseAnnotation();
                break;

            default:
                consume(-1);
                throw new ParseException();
            }

            this_Sequence3 = parseTypeName();
            consume(77);
            break;

        default:
            consume(-1);
            throw new ParseException();
        }
    }

        groups:
            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 13:
            case 14:
            case 16:
            case 19:
            case 25:
            case 29:
            case 31:
            case 38:
            case 40:
            case 41:
            case 45:
            case 46:
            case 47:
            case 49:
            case 50:
            case 51:
            case 54:
            case 58:
            case 62:
            case 74:
                int i1 = 0;
                Modifier[] aprefix30;
                Sequence2 prefix31;
                aprefix30 = parseModifiers();
                prefix31 = parseModifiers3();
                while(true) {
                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                    case 81:
                        consume(81);
                        consume(82);
                        i1++;
                        continue;

                    default:
                        Sequence3 this_Sequence31 = parseTypeName();
                        while(true) {
                            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                            case 81:
                                consume(81);
                                consume(82);
                                i1++;
                                continue;

                            default:
                                seq3.addElement(aprefix30);
                                seq4.addElement(this_Sequence31);
                                seq5.addElement(prefix31);
                                seq6.addElement(new Integer(i1));
                                // further comma-separated parameters
                                more:
                                while(true) {
                                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                                    case 84:
                                        consume(84);
                                        int j2 = 0;
                                        Modifier[] aprefix31;
                                        Sequence2 prefix32;
                                        aprefix31 = parseModifiers();
                                        prefix32 = parseModifiers3();
                                        while(true) {
                                            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                                            case 81:
                                                consume(81);
                                                consume(82);
                                                j2++;
                                                continue;

                                            default:
                                                Sequence3 this_Sequence32 = parseTypeName();
                                                while(true) {
                                                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                                                    case 81:
                                                        consume(81);
                                                        consume(82);
                                                        j2++;
                                                        continue;

                                                    default:
                                                        seq3.addElement(aprefix31);
                                                        seq4.addElement(this_Sequence32);
                                                        seq5.addElement(prefix32);
                                                        seq6.addElement(new Integer(j2));
                                                        continue more;
                                                    }
                                                }
                                            }
                                        }

                                    default:
                                        break groups;
                                    }
                                }
                            }
                        }
                    }
                }

            default:
                break;
            }

        Modifier[][] prefix32 = new Modifier[seq3.size()][];
        seq3.copyInto(prefix32);
        Sequence3[] prefix33 = new Sequence3[seq4.size()];
        seq4.copyInto(prefix33);
        Sequence2[] equence25 = new Sequence2[seq5.size()];
        seq5.copyInto(equence25);
        int ai[] = new int[seq6.size()];
        for(int k2 = 0; k2 < ai.length; k2++)
            ai[k2] = ((Integer)seq6.elementAt(k2)).intValue();

        consume(78);
        label5:
        do
            switch(this.currentKind != -1 ? this.currentKind : this.peekKind()) {
            default:
                break label5;

            case 81:
                consume(81);
                consume(82);
                j1++;
                break;
            }
        while(true);
        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
        case 57:
            consume(57);
            vector1.addElement(parseVariableDeclarator());
            label6:
            do
                switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                default:
                    break label6;

                case 84:
                    consume(84);
                    vector1.addElement(parseVariableDeclarator());
                    break;
                }
            while(true);
            break;

        default:
            break;
        }
        identifier = new Sequence2[vector1.size()];
        vector1.copyInto(identifier);
        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
        case 83:
            consume(83);
            this_Sequence7.setEnd(newEndNode());
            builder.methodDeclaration(this_Sequence7, prefix30, prefix, j1, this_Sequence3, prefix32, equence25, ai, prefix33, identifier);
            break;

        case 79:
            Statement this_Statement = builder.createStatement();
            this_Statement.setStart(newTokenNode());
            builder.methodDeclarationBody(this_Sequence7, prefix30, prefix, j1, this_Sequence3, prefix32, equence25, ai, prefix33, identifier, this_Statement);
            // no result type: a constructor, whose first statement may call this(...) or super(...)
            if (prefix == null) parseConstructorBody(this_Statement); else
            parseStatement(this_Statement);
            this_Statement.setEnd(newEndNode());
            this_Sequence7.setEnd(newEndNode());
            builder.methodDeclarationEnd(this_Sequence7, identifier, this_Statement);
            break;

        default:
            consume(-1);
            throw new ParseException();
        }
    }

    public final void parseBlockStatements() throws ParseException {
        while(true) {
            switch(this.currentKind != -1 ? this.currentKind : this.peekKind()) {
            case 13:
            case 29:
            case 41:
            case 45:
            case 46:
            case 47:
            case 50:
            case 51:
            case 54:
            case 58:
            case 62:
                switch(this.currentKind != -1 ? this.currentKind : this.peekKind()) {
                case 13:
                    consume(13);
                    continue;

                case 29:
                    consume(29);
                    continue;

                case 41:
                    consume(41);
                    continue;

                case 45:
                    consume(45);
                    continue;

                case 46:
                    consume(46);
                    continue;

                case 47:
                    consume(47);
                    continue;

                case 50:
                    consume(50);
                    continue;

                case 51:
                    consume(51);
                    continue;

                case 54:
                    consume(54);
                    continue;

                case 58:
                    consume(58);
                    continue;

                case 62:
                    consume(62);
                    continue;

                default:
                    consume(-1);
                    throw new ParseException();
                }

            default:
                if(lookahead33(2))
                {
                    consume(74);
                    consume(77);
                    return;
                }
                switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                case 14:
                case 16:
                case 19:
                case 25:
                case 31:
                case 38:
                case 40:
                case 49:
                case 74:
                    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                    case 14:
                        consume(14);
                        break;

                    case 16:
                        consume(16);
                        break;

                    case 19:
                        consume(19);
                        break;

                    case 25:
                        consume(25);
                        break;

                    case 31:
                        consume(31);
                        break;

                    case 38:
                        consume(38);
                        break;

                    case 40:
                        consume(40);
                        break;

                    case 49:
                        consume(49);
                        break;

                    case 74:
                        consume(74);
                        // dotted name parts
                        while(lookahead32(2))
                        {
                            consume(85);
                            consume(74);
                        }
                        break;

                    default:
                        consume(-1);
                        throw new ParseException();
                    }
                    while(true) {
                        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                        case 81:
                            consume(81);
                            consume(82);
                            continue;

                        default:
                            consume(74);
                            consume(77);
                            return;
                        }
                    }

                case 61:
                    consume(61);
                    return;

                default:
                    consume(-1);
                    throw new ParseException();
                }
            }
        }
    }

    public final Modifier[] parseModifiers() throws ParseException, ParseFailure {
    Vector vector = new Vector();
    while(true) {
        switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
        case 13:
        case 29:
        case 41:
        case 45:
        case 46:
        case 47:
        case 50:
        case 51:
        case 54:
        case 58:
        case 62:
            Modifier this_Sequence1 = builder.createModifier();
            this_Sequence1.setStart(newTokenNode());
            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 13:
                consume(13);
                this_Sequence1.setEnd(newEndNode());
                builder.abstractModifier(this_Sequence1);
                break;

            case 29:
                consume(29);
                this_Sequence1.setEnd(newEndNode());
                builder.finalModifier(this_Sequence1);
                break;

            case 41:
                consume(41);
                this_Sequence1.setEnd(newEndNode());
                builder.nativeModifier(this_Sequence1);
                break;

            case 45:
                consume(45);
                this_Sequence1.setEnd(newEndNode());
                builder.privateModifier(this_Sequence1);
                break;

            case 46:
                consume(46);
                this_Sequence1.setEnd(newEndNode());
                builder.protectedModifier(this_Sequence1);
                break;

            case 47:
                consume(47);
                this_Sequence1.setEnd(newEndNode());
                builder.publicModifier(this_Sequence1);
                break;

            case 50:
                consume(50);
                this_Sequence1.setEnd(newEndNode());
                builder.staticModifier(this_Sequence1);
                break;

            case 51:
                consume(51);
                this_Sequence1.setEnd(newEndNode());
                builder.strictfpModifier(this_Sequence1);
                break;

            case 54:
                consume(54);
                this_Sequence1.setEnd(newEndNode());
                builder.synchronizedModifier(this_Sequence1);
                break;

            case 58:
                consume(58);
                this_Sequence1.setEnd(newEndNode());
                builder.transientModifier(this_Sequence1);
                break;

            case 62:
                consume(62);
                this_Sequence1.setEnd(newEndNode());
                builder.volatileModifier(this_Sequence1);
                break;

            default:
                consume(-1);
                throw new ParseException();
            }
            vector.addElement(this_Sequence1);
            continue;

        default:
            Modifier[] prefix30 = new Modifier[vector.size()];
            vector.copyInto(prefix30);
            return prefix30;
        }
    }
    }
    public final Expression parseConditional3(Expression node) throws ParseException, ParseFailure {
        Expression simpleNode0 = node;
        Expression expression = parseExpressionTail(simpleNode0);
        label0:
        do
            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 104:
            case 108:
            case 103:
                Expression expression1 = expression;
                Operator this_Sequence4 = builder.createOperator();
                this_Sequence4.setStart(newTokenNode());
                switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                case 108:
                    consume(108);
                    this_Sequence4.setEnd(newEndNode());
                    builder.infixOperator16(this_Sequence4);
                    break;

                case 103:
                    consume(103);
                    this_Sequence4.setEnd(newEndNode());
                    builder.infixOperator14(this_Sequence4);
                    break;

                case 104:
                    consume(104);
                    this_Sequence4.setEnd(newEndNode());
                    builder.infixOperator15(this_Sequence4);
                    break;

                default:
                    consume(-1);
                    throw new ParseException();
                }
                Expression simpleNode1 = builder.createExpression();
                simpleNode1.setStart(newTokenNode());
                Expression simpleNode2 = builder.createExpression();
                simpleNode2.setStart(simpleNode0.getStart());
                builder.infixExpression(simpleNode2, expression1, this_Sequence4, simpleNode1);
                Expression simpleNode3 = parseExpressionTail(simpleNode1);
                simpleNode2.setEnd(newEndNode());
                builder.infixExpressionEnd(simpleNode2, expression1, this_Sequence4, simpleNode3);
                // the combined node becomes the left operand of the next operator
                expression = simpleNode2;
                break;

            default:
                break label0;
            }
        while(true);
        return expression;
    }

    public final Sequence2 parseVariableDeclarator() throws ParseException, ParseFailure {
    Vector vector = new Vector();
    Sequence2 this_Sequence2 = builder.createName();
    this_Sequence2.setStart(newTokenNode());
    vector.addElement(consume(74).image);
    while(this.lookahead26(2))
    {
        consume(85);
        vector.addElement(consume(74).image);
    }
    String as[] = new String[vector.size()];
    vector.copyInto(as);
    this_Sequence2.setEnd(newEndNode());
    builder.name(this_Sequence2, as);
    return this_Sequence2;
    }
    public final void parseMethodDeclaration(MemberDeclaration this_Sequence7) throws ParseException, ParseFailure {
    Sequence2[] params = new Sequence2[0];
    Modifier[] prefix30;
    Sequence3 this_Sequence3;
    prefix30 = parseModifiers();
    consume(39);
    this_Sequence3 = parseTypeName();
    switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
    case 27:
        consume(27);

        params = parseParameterList();
        break;

    default:
        break;
    }
        TypeBody this_Sequence6 = builder.createTypeBody();
        this_Sequence6.setStart(newTokenNode());
        builder.nestedInterfaceDeclaration(this_Sequence7, prefix30, this_Sequence3, params, this_Sequence6);
        parseBracedBlock(this_Sequence6);
        this_Sequence7.setEnd(newEndNode());
        builder.nestedInterfaceDeclarationEnd(this_Sequence7, this_Sequence6);
    }

    public final Expression parseNullLiteral(Expression node) throws ParseException, ParseFailure {
        Expression simpleNode0 = node;
        consume(43);
        simpleNode0.setEnd(newEndNode());
        builder.nullLiteral(simpleNode0);
        return simpleNode0;
    }

    int columnOffset;

    int lineOffset;

    public NodeBuilder(Reader reader)
    {
        charStream = new CharStream(reader, 1, 1);
        tokenSource = new ParserTokenManager(charStream, this);
        nextToken = new Token();
        currentKind = -1;
    }

    public NodeBuilder(SourceParser builder,ArgVisitor errorHandler) {
        this(System.in);
        this.errorHandler = errorHandler;
        this.builder = builder;
    }

    private int n;

    public final Expression parseForEach(Expression node) throws ParseException, ParseFailure {
        Expression simpleNode0 = node;
        Operator this_Sequence4 = builder.createOperator();
        this_Sequence4.setStart(newTokenNode());
        consume(100);
        this_Sequence4.setEnd(newEndNode());
        builder.prefixDecrement(this_Sequence4);
        Expression simpleNode1 = builder.createExpression();
        simpleNode1.setStart(newTokenNode());
        builder.prefixExpression(simpleNode0, this_Sequence4, simpleNode1);
        Expression expression = parseExpressionTail(simpleNode1);
        simpleNode0.setEnd(newEndNode());
        builder.prefixExpressionEnd(simpleNode0, this_Sequence4, expression);
        return simpleNode0;
    }

    public final Expression parseWhileLoop(Expression node) throws ParseException, ParseFailure {
        Expression simpleNode0 = node;
        Operator this_Sequence4 = builder.createOperator();
        this_Sequence4.setStart(newTokenNode());
        consume(99);
        this_Sequence4.setEnd(newEndNode());
        builder.prefixIncrement(this_Sequence4);
        Expression simpleNode1 = builder.createExpression();
        simpleNode1.setStart(newTokenNode());
        builder.prefixExpression(simpleNode0, this_Sequence4, simpleNode1);
        Expression expression = parseExpressionTail(simpleNode1);
        simpleNode0.setEnd(newEndNode());
        builder.prefixExpressionEnd(simpleNode0, this_Sequence4, expression);
        return simpleNode0;
    }

    public final Sequence2 parsePrimitiveType() throws ParseException, ParseFailure {
    Sequence2 this_Sequence2 = builder.createName();
    this_Sequence2.setStart(newTokenNode());
    String s;
    switch(this.currentKind != -1 ? this.currentKind : this.peekKind()) {
    case 14:
        consume(14);
        s = decodeString("");
        break;

    case 16:
        consume(16);
        s = decodeString("");
        break;

    case 19:
        consume(19);
        s = decodeString("");
        break;

    case 25:
        consume(25);
        s = decodeString("");
        break;

    case 31:
        consume(31);
        s = decodeString("");
        break;

    case 38:
        consume(38);
        s = decodeString("");
        break;

    case 40:
        consume(40);
        s = decodeString("");
        break;

    case 49:
        consume(49);
        s = decodeString("");
        break;

    default:
        consume(-1);
        throw new ParseException();
    }
    this_Sequence2.setEnd(newEndNode());
    builder.name(this_Sequence2, new String[] {
        s
    });
    return this_Sequence2;
    }

    // Parses a whole source; syntax and lexical errors end the parse without being reported.
    public void parse(Reader reader) throws SourceParseException
    {
        reInit(reader);
        columnOffset = 0;
        lineOffset = 0;
        try
        {
            parseCompilationUnit(builder.createCompilationUnit());
            return;
        }
        catch(SourceParseException e)
        {
            throw e;
        }
        catch(ParseException e)
        {
            return;
        }
        catch(ParseFailure e)
        {
            return;
        }
        catch(ParseError e)
        {
            return;
        }
    }

    // Parses a fragment that starts at the given position and must end exactly at the given end position.
    public void parse(int startLine, int startColumn, int endLine, int endColumn, Reader reader, MemberDeclaration declaration) throws SourceLexException
    {
        reInit(reader);
        lineOffset = startLine;
        columnOffset = startColumn;
        try
        {
            parseDeclarationBody(declaration);
            if(newEndNode().getRow() != endLine || newEndNode().getColumn() != endColumn)
            {
                throw new SourceLexException();
            }
        }
        catch(SourceLexException e)
        {
            throw e;
        }
        catch(ParseException e)
        {
            return;
        }
        catch(ParseFailure e)
        {
            return;
        }
        catch(ParseError e)
        {
        }
    }

    public void reInit(Reader reader)
    {
        charStream.reInit(reader, 1, 1);
        tokenSource.reInit(charStream);
        nextToken = new Token();
        currentKind = -1;
    }

    public void reInitTokenManager(ParserTokenManager tokenManager)
    {
        tokenSource = tokenManager;
        nextToken = new Token();
        currentKind = -1;
    }

    public void reInitStream(InputStream inputStream)
    {
        charStream.reInit(inputStream, 1, 1);
        tokenSource.reInit(charStream);
        nextToken = new Token();
        currentKind = -1;
    }

    public NodeBuilder(InputStream inputStream)
    {
        charStream = new CharStream(inputStream, 1, 1);
        tokenSource = new ParserTokenManager(charStream, this);
        nextToken = new Token();
        currentKind = -1;
    }

    public final Expression parseRelationalExpression(Expression node) throws ParseException, ParseFailure {
        Expression expression = parseShiftExpression(node);
        while(true) {
            switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
            case 87:
            case 88:
            case 94:
            case 95:
                Expression left = expression;
                Operator operator = builder.createOperator();
                operator.setStart(newTokenNode());
                switch(this.currentKind == -1 ? this.peekKind() : this.currentKind) {
                case 87:
                    consume(87);
                    operator.setEnd(newEndNode());
                    builder.infixOperator9(operator);
                    break;

                case 88:
                    consume(88);
                    operator.setEnd(newEndNode());
                    builder.infixOperator7(operator);
                    break;

                case 94:
                    consume(94);
                    operator.setEnd(newEndNode());
                    builder.infixOperator8(operator);
                    break;

                case 95:
                    consume(95);
                    operator.setEnd(newEndNode());
                    builder.infixOperator10(operator);
                    break;

                default:
                    consume(-1);
                    throw new ParseException();
                }
                Expression right = builder.createExpression();
                right.setStart(newTokenNode());
                expression = builder.createExpression();
                expression.setStart(node.getStart());
                builder.infixExpression(expression, left, operator, right);
                Expression parsedRight = parseShiftExpression(right);
                expression.setEnd(newEndNode());
                builder.infixExpressionEnd(expression, left, operator, parsedRight);
                continue;

            default:
                return expression;
            }
        }
    }

  private int lookaheadDepth;

  
  /**
   * Parses kind 48, an optional expression and kind 83. The expression is parsed only when the
   * next kind is in the list below; otherwise finishReturn receives null.
   */
  public final void parseReturn(final Statement stmt)
      throws ParseException, ParseFailure {
    Expression expr = null;
    consume(48);
    {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
      case 14:
      case 16:
      case 19:
      case 25:
      case 28:
      case 31:
      case 38:
      case 40:
      case 42:
      case 43:
      case 49:
      case 52:
      case 55:
      case 59:
      case 61:
      case 64:
      case 65:
      case 69:
      case 70:
      case 72:
      case 73:
      case 74:
      case 77:
      case 89:
      case 90:
      case 99:
      case 100:
      case 101:
      case 102:
      {
        expr = builder.createExpression();
        expr.setStart(newTokenNode());
        builder.returnStatement(stmt, expr);
        expr = parseUnary(expr);
      }
        break;
      default:
      }
    }
    consume(83);
    stmt.setEnd(newEndNode());
    // Receives the node returned by parseUnary, not necessarily the one attached above.
    builder.finishReturn(stmt, expr);
  }

  
  /**
   * Left-associative loop: each operator of kind 109, 110 or 111 wraps the tree built so far as
   * the left operand. For operands a, b, c the result is ((a op b) op c), and every new node
   * starts where expr starts.
   */
  public final Expression parseShiftExpression(Expression expr)
      throws ParseException, ParseFailure {
    Operator op;Expression left;Expression previous;Expression right;
    left = parseLogicalOr(expr);
    operatorLoop:
    while (true) {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
      case 109:
      case 110:
      case 111:
      {
        ;
      }
        break;
      default:
        break operatorLoop;
      }
      previous = left;
      op = builder.createOperator();
      op.setStart(newTokenNode());
      {
        int kind1 = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind1) {
        case 109:
          consume(109);
          op.setEnd(newEndNode());
          builder.infixOperator11(op);
          break;
        case 110:
          consume(110);
          op.setEnd(newEndNode());
          builder.infixOperator12(op);
          break;
        case 111:
          consume(111);
          op.setEnd(newEndNode());
          builder.infixOperator13(op);
          break;
        default:
          consume(-1);
          throw new ParseException();
        }
      }
      right = builder.createExpression();
      right.setStart(newTokenNode());
      // The combined node spans from the start of the whole left operand.
      left = builder.createExpression();
      left.setStart(expr.getStart());
      builder.infixExpression(left, previous, op, right);
      right = parseLogicalOr(right);
      // The end is set only after the right operand is parsed, so the node spans both operands.
      left.setEnd(newEndNode());
      builder.infixExpressionEnd(left, previous, op, right);
    }
    return left;
  }

  
  /**
   * Parses an optional header, any number of entries starting with kind 36, then declarations
   * until kind 0. Each section has its own recovery, so one bad entry does not stop the rest.
   */
  public final void parseCompilationUnit(CompilationUnit unit)
      throws ParseException, ParseFailure {
    TypeDeclaration decl;Sequence2 packageName;Sequence3 id;Sequence3[] ids;Vector idList;Object result;Token name;
    result = null;
    packageName = null;
    unit.setStart(newTokenNode());
    try {
      {
        int kind = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind) {
        case 44:
        {
          consume(44);
          packageName = parseVariableDeclarator();
          consume(83);
        }
          break;
        default:
        }
      }
    }catch(ParseException pe) {
      // After a failure here, packageName is still null unless parsePackageName had already
      // returned. beginBlock receives whichever value it holds.
      errorHandler.visitPairF(newEndNode(), newRootNode());
    }
    builder.packageDeclaration(unit, packageName);
    importLoop:
    while (true) {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
      case 36:
      {
        ;
      }
        break;
      default:
        break importLoop;
      }
      try {
        {
          consume(36);
          idList = new Vector();
          id = builder.createIdentifier();
          id.setStart(newTokenNode());
          name = consume(74);
          id.setEnd(newEndNode());
          builder.identifier(id, name.image);
          idList.addElement(id);
          segmentLoop:
          while (true) {
            // Both another segment and the trailing form below start with kind 85, so the choice
            // needs the token after it as well.
            if (lookaheadImportSegment(2)
                ) {
              ;
            } else {
              break segmentLoop;
            }
            consume(85);
            id = builder.createIdentifier();
            id.setStart(newTokenNode());
            name = consume(74);
            id.setEnd(newEndNode());
            builder.identifier(id, name.image);
            idList.addElement(id);
          }
          // idList always holds at least one identifier, the one consumed before the loop.
          ids = new Sequence3[idList.size()];
          idList.copyInto(ids);
          {
            int kind1 = (currentKind == -1) ? peekKind() : currentKind;
            switch(kind1) {
            case 85:
              consume(85);
              consume(103);
              builder.onDemandImport(unit, ids);
              break;
            default:
              builder.singleTypeImport(unit, ids);
              break;
            }
          }
          consume(83);
        }
      }catch(ParseException pe0) {
      errorHandler.visitPairE(newEndNode(), newRootNode());
      }
    }
    declarationLoop:
    while (true) {
      {
        int kind = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind) {
        case 13:
        case 20:
        case 29:
        case 39:
        case 41:
        case 45:
        case 46:
        case 47:
        case 50:
        case 51:
        case 54:
        case 58:
        case 62:
        case 83:
        {
          ;
        }
          break;
        default:
          break declarationLoop;
        }
      }
      try {
        {
          int kind = (currentKind == -1) ? peekKind() : currentKind;
          switch(kind) {
          case 13:
          case 20:
          case 29:
          case 39:
          case 41:
          case 45:
          case 46:
          case 47:
          case 50:
          case 51:
          case 54:
          case 58:
          case 62:
          {
            decl = builder.createTypeDeclaration();
            decl.setStart(newTokenNode());
            builder.typeDeclaration(unit, decl);
            // This check is tried first, with unbounded lookahead. Kind 20 is only accepted
            // through this branch, since the switch below does not list it.
            if (lookaheadMethodDeclaration(Integer.MAX_VALUE)
                ) {
              parseFunctionDecl(decl);
            } else {
              {
                int kind1 = (currentKind == -1) ? peekKind() : currentKind;
                switch(kind1) {
                case 13:
                case 29:
                case 39:
                case 41:
                case 45:
                case 46:
                case 47:
                case 50:
                case 51:
                case 54:
                case 58:
                case 62:
                {
                  parseProcedureDecl(decl);
                }
                  break;
                default:
                  consume(-1);
                  throw new ParseException();
                }
              }
            }
            // Not reached when the entry throws. The error is reported below and endEntry is not
            // called for that declaration.
            builder.typeDeclarationEnd(unit, decl);
          }
            break;
          // A lone kind 83 is consumed and produces no declaration.
          case 83:
          {
            consume(83);
          }
            break;
          default:
            consume(-1);
            throw new ParseException();
          }
        }
      }catch(ParseException pe1) {
      errorHandler.visitPairD(newEndNode(), newRootNode());
      }
    }
    {
      // Anything left before kind 0 is reported once with one token skipped, and the unit is
      // closed regardless.
      try { consume(0);
      }catch(ParseException ex) {
        {
          // Trailing input before end of file is skipped and reported.
          final SourcePosition errorStart = newTokenNode();
          final String errorLabel = currentLabel();
          advanceNode();
          errorHandler.visitPairLabel(errorStart, newEndNode(), errorLabel);
        }
      }
    }
      unit.setEnd(newEndNode());
    builder.compilationUnitEnd(unit);
  }

  
  /**
   * Tries the three forms in order. Any ParseException or ParseError is replaced by a
   * SourceLexException, so the original error detail does not reach the caller.
   */
  public final void parseDeclarationBody(MemberDeclaration fragment)
      throws ParseException, ParseFailure {
    try {
      {
        fragment.setStart(newTokenNode());
        if (lookaheadVariableDecl(2)
            ) {
          parseVariableDecl(fragment);
        } else if (lookaheadTryStatement(Integer.MAX_VALUE)
            ) {
          parseTryStatement(fragment);
        } else {
          {
            int kind = (currentKind == -1) ? peekKind() : currentKind;
            switch(kind) {
            case 79:
            {
              parseClassMember(fragment);
            }
              break;
            default:
              consume(-1);
              throw new ParseException();
            }
          }
        }
      }
    }catch(ParseException ep) {
    throw new SourceLexException();
    }catch(ParseError ep0) {
    throw new SourceLexException();
    }
  }

  
  public final void parseStatement(final Statement stmt)
      throws ParseException, ParseFailure {
    // This two-token check runs before the switch, so it takes precedence over any case below
    // whose construct begins with the same kind.
    if (lookaheadWhileStatement(2)
        ) {
      parseLabeledStatement(stmt);
    } else {
      {
        int kind = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind) {
        case 14:
        case 16:
        case 19:
        case 25:
        case 28:
        case 31:
        case 38:
        case 40:
        case 42:
        case 43:
        case 49:
        case 52:
        case 55:
        case 59:
        case 61:
        case 64:
        case 65:
        case 69:
        case 70:
        case 72:
        case 73:
        case 74:
        case 77:
        case 89:
        case 90:
        case 99:
        case 100:
        case 101:
        case 102:
        {
          parseWhile(stmt);
        }
          break;
        case 15:
        {
          breakStatement(stmt);
        }
          break;
        case 22:
        {
          continueStatement(stmt);
        }
          break;
        case 24:
        {
          parseForStatement(stmt);
        }
          break;
        case 32:
        {
          parseConditional(stmt);
        }
          break;
        case 34:
        {
          parseLoop(stmt);
        }
          break;
        case 48:
        {
          parseReturn(stmt);
        }
          break;
        case 53:
        {
          parseTryCatch(stmt);
        }
          break;
        case 54:
        {
          parseWhileLoop(stmt);
        }
          break;
        case 56:
        {
          parseThrow(stmt);
        }
          break;
        case 60:
        {
          parseSwitch(stmt);
        }
          break;
        case 63:
        {
          parseWhileStatement(stmt);
        }
          break;
        case 79:
        {
          parseBlock(stmt);
        }
          break;
        case 83:
        {
          parseReturn2(stmt);
        }
          break;
        default:
          consume(-1);
          throw new ParseException();
        }
      }
    }
  }

  
  /**
   * Parses statement lists until kind 0 or kind 80 is next. When parseStatementList stops before
   * either one, a single token is skipped and reported. So every pass that does not end the loop
   * consumes at least one token.
   */
  void parseStatementListWithRecovery(final Statement stmt)
      throws ParseException, ParseFailure {
    while (true) {
      if (getToken(1).kind != 0) {
        ;
      } else {
        break;
      }
      if (getToken(1).kind == 80)
              {
                break;
              }
      parseStatementList(stmt);
      if (getToken(1).kind == 0)
              {
        break;
              }
      if (getToken(1).kind == 80)
        {
          break;
        }
      // Report the input that could not be parsed and resume after it.
      noop();
      {
                  // The position and label are read before advanceNode, so the report describes
                  // the token being skipped.
                  final SourcePosition errorStart = newTokenNode();
                  final String errorLabel = currentLabel();
      advanceNode();
        errorHandler.visitPairLabel(errorStart, newEndNode(), errorLabel);
      }
    }
  }

  public final void parseParenthesizedExpression(final Statement stmt)
      throws ParseException, ParseFailure {
    Expression expr = builder.createExpression();
    expr.setStart(newTokenNode());
    builder.expressionStatement(stmt, expr);
    expr = parseUnary(expr);
    stmt.setEnd(newEndNode());
    builder.endStatementExpression(stmt, expr);
  }

  /**
   * The statement and the fragment end at the same position, after the statement body.
   */
  public final void parseVariableDecl(MemberDeclaration fragment)
      throws ParseException, ParseFailure {
    Statement dstStmt;
    dstStmt = builder.createStatement();
    dstStmt.setStart(newTokenNode());
    builder.staticInitializer(fragment, dstStmt);
    consume(50);
    parseStatement(dstStmt);
    dstStmt.setEnd(newEndNode());
    fragment.setEnd(newEndNode());
    builder.staticInitializerEnd(fragment, dstStmt);
  }

  public final Expression parseStringLiteral(Expression expr1) throws ParseException, ParseFailure {
    Token label;
    label = consume(73);
    expr1.setEnd(newEndNode());
    builder.stringLiteral(expr1, label.image);
    return expr1;
  }

  /**
   * Parses kind 53, a parenthesised expression, then a block between kinds 79 and 80. A non-empty
   * block must begin with kind 17 or 23; with any other kind, only consume(80) is tried.
   */
  public final void parseTryCatch(Statement stmt)
      throws ParseException, ParseFailure {
    Expression expr2, body;Statement alt;
    consume(53);
    consume(77);
    expr2 = builder.createExpression();
    expr2.setStart(newTokenNode());
    builder.switchExpression(stmt, expr2);
    body = parseUnary(expr2);
    consume(78);
    // body is the node returned by parseUnary, which need not be the node passed to bindSelector.
    builder.switchBlock(stmt, body);
    consume(79);
    {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
      case 17:
      case 23:
      {
        // Only the first label is parsed here. A failure in it is reported, a ParseError is
        // dropped, and parseFinallyBody still runs either way.
        try {
          {
            int kind1 = (currentKind == -1) ? peekKind() : currentKind;
            switch(kind1) {
            case 17:
            {
              consume(17);
              expr2 = builder.createExpression();
              expr2.setStart(newTokenNode());
              builder.switchLabel(stmt, body, expr2);
              expr2 = parseUnary(expr2);
              consume(92);
              builder.finishCaseLabel(stmt, body, expr2);
            }
              break;
            case 23:
            {
              alt = builder.createStatement();
              alt.setStart(newTokenNode());
              consume(23);
              consume(92);
              alt.setEnd(newEndNode());
              builder.bindDefaultLabel(stmt, body, alt);
            }
              break;
            default:
              consume(-1);
              throw new ParseException();
            }
          }
        }catch(ParseException ex) {
          errorHandler.visitPairG(newEndNode(), newRootNode());
        }catch(ParseError error) {
        }
        parseFinallyBody(stmt, body);
      }
        break;
      default:
      }
    }
    consume(80);
    stmt.setEnd(newEndNode());
    builder.closeSelection(stmt, body);
}

/**
 * Same recovery loop as parseStatementListWithRecovery, feeding parseStatementSequence with the
 * enclosing statement and expression.
 */
void parseFinallyBody(Statement stmt, Expression expr) throws ParseException, ParseFailure{
    while (true) {
      if (getToken(1).kind != 0) {
        ;
      } else {
        break;
      }
      if (getToken(1).kind == 80)
            {
              break;
            }
      parseStatementSequence(stmt, expr);
      if (getToken(1).kind == 0)
            {
          break;
            }
      if (getToken(1).kind == 80)
          {
            break;
          }
      // Report the input that could not be parsed and resume after it.
      noop();
      {
                final SourcePosition errorStart = newTokenNode();
                final String errorLabel = currentLabel();
      advanceNode();
        errorHandler.visitPairLabel(errorStart, newEndNode(), errorLabel);
      }
    }
  }
 
  /**
   * Parses items until the next kind falls outside the set below. Each item gets its own statement
   * node, registered with addStatement before it is parsed. A node whose parse fails stays
   * registered but never reaches commit; the error is reported and the loop goes on from the
   * current token.
   */
  public final void parseStatementSequence(final Statement stmt, final Expression expr)
      throws ParseException, ParseFailure {
    Expression expr2;Statement stmt2;Statement alt;
    statementLoop:
    while (true) {
      {
        int kind = (currentKind == -1) ? peekKind() : currentKind;
        switch(kind) {
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 19:
        case 20:
        case 22:
        case 23:
        case 24:
        case 25:
        case 28:
        case 29:
        case 31:
        case 32:
        case 34:
        case 38:
        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 45:
        case 46:
        case 47:
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 58:
        case 59:
        case 60:
        case 61:
        case 62:
        case 63:
        case 64:
        case 65:
        case 69:
        case 70:
        case 72:
        case 73:
        case 74:
        case 77:
        case 79:
        case 83:
        case 89:
        case 90:
        case 99:
        case 100:
        case 101:
        case 102:
        {
          stmt2 = builder.createStatement();
          stmt2.setStart(newTokenNode());
          builder.switchBlockStatement(stmt, stmt2);
          // The three unbounded lookaheads are tried in this order and the first match wins. Only
          // when none matches is the single-token switch used.
          if (lookaheadCallChain(Integer.MAX_VALUE)
              ) {
            // A ParseException from any branch is reported and the loop continues; a ParseError
            // is dropped without a report.
            try {
              localVariableDeclaration(stmt2);
              builder.commit(stmt, stmt2);
            }catch(ParseException ex) {
              errorHandler.visitPairG(newEndNode(), newRootNode());
            }catch(ParseError error) {
            }
          } else if (lookaheadCast(Integer.MAX_VALUE)
              ) {
            try {
              localClassDeclaration(stmt2);
              builder.commit(stmt, stmt2);
            }catch(ParseException ex) {
              errorHandler.visitPairG(newEndNode(), newRootNode());
            }catch(ParseError error) {
            }
          } else if (lookaheadMethodDecl(Integer.MAX_VALUE)
              ) {
            try {
              localInterfaceDeclaration(stmt2);
              builder.commit(stmt, stmt2);
            }catch(ParseException ex) {
              errorHandler.visitPairG(newEndNode(), newRootNode());
            }catch(ParseError error) {
            }
          } else {
            {
              int kind1 = (currentKind == -1) ? peekKind() : currentKind;
              switch(kind1) {
              case 14:
              case 15:
              case 16:
              case 17:
              case 19:
              case 22:
              case 23:
              case 24:
              case 25:
              case 28:
              case 31:
              case 32:
              case 34:
              case 38:
              case 40:
              case 42:
              case 43:
              case 48:
              case 49:
              case 52:
              case 53:
              case 54:
              case 55:
              case 56:
              case 59:
              case 60:
              case 61:
              case 63:
              case 64:
              case 65:
              case 69:
              case 70:
              case 72:
              case 73:
              case 74:
              case 77:
              case 79:
              case 83:
              case 89:
              case 90:
              case 99:
              case 100:
              case 101:
              case 102:
              {
                try {
                  {
                    int kind2 = (currentKind == -1) ? peekKind() : currentKind;
                    switch(kind2) {
                    case 14:
                    case 15:
                    case 16:
                    case 19:
                    case 22:
                    case 24:
                    case 25:
                    case 28:
                    case 31:
                    case 32:
                    case 34:
                    case 38:
                    case 40:
                    case 42:
                    case 43:
                    case 48:
                    case 49:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 59:
                    case 60:
                    case 61:
                    case 63:
                    case 64:
                    case 65:
                    case 69:
                    case 70:
                    case 72:
                    case 73:
                    case 74:
                    case 77:
                    case 79:
                    case 83:
                    case 89:
                    case 90:
                    case 99:
                    case 100:
                    case 101:
                    case 102:
                    {
                      parseStatement(stmt2);
                      builder.commit(stmt, stmt2);
                    }
                      break;
                    // A label is bound to stmt and expr rather than committed, so stmt2 stays
                    // registered but uncommitted.
                    case 17:
                    {
                      consume(17);
                      expr2 = builder.createExpression();
                      expr2.setStart(newTokenNode());
                      builder.switchLabel(stmt, expr, expr2);
                      expr2 = parseUnary(expr2);
                      consume(92);
                      builder.finishCaseLabel(stmt, expr, expr2);
                    }
                      break;
                    case 23:
                    {
                      alt = builder.createStatement();
                      alt.setStart(newTokenNode());
                      consume(23);
                      consume(92);
                      alt.setEnd(newEndNode());
                      builder.bindDefaultLabel(stmt, expr, alt);
                    }
                      break;
                    default:
                      consume(-1);
                      throw new ParseException();
                    }
                  }
                }catch(ParseException ex) {
                  errorHandler.visitPairG(newEndNode(), newRootNode());
                }catch(ParseError error) {
                }
              }
                break;
              // Kinds accepted by the outer switch but missing from this list end up here. This
              // throw lies outside every try in the method, so it propagates to the caller instead
              // of being reported here.
              default:
                consume(-1);
                throw new ParseException();
              }
            }
          }
        }
          break;
        default:
          break statementLoop;
        }
      }
    }
  }

  public final void parseWhileLoop(Statement stmt)
      throws ParseException, ParseFailure {
    Expression expr2;Statement stmt2;
    consume(54);
    consume(77);
    expr2 = builder.createExpression();
    expr2.setStart(newTokenNode());
    builder.synchronizedStatement(stmt, expr2);
    expr2 = parseUnary(expr2);
    consume(78);
    stmt2 = builder.createStatement();
    stmt2.setStart(newTokenNode());
    builder.synchronizedStatementBody(stmt, expr2, stmt2);
    parseBlock(stmt2);
    builder.finishLoopBody(stmt, expr2, stmt2);
  }

  public final void parseThrow(Statement stmt)
      throws ParseException, ParseFailure {
    Expression start;
    consume(56);
    start = builder.createExpression();
    start.setStart(newTokenNode());
    builder.throwStatement(stmt, start);
    start = parseUnary(start);
    consume(83);
    stmt.setEnd(newEndNode());
    builder.bindThrow(stmt, start);
  }

  /**
   * Parses kind 60 and a block, followed by one of two shapes. Either one or more clauses of kind
   * 18 come next, with an optional kind 30 clause after them, or a kind 30 clause stands alone.
   * With neither, ParseException is thrown.
   */
  public final void parseSwitch(Statement stmt)
      throws ParseException, ParseFailure {
    Statement stmtH, stmt2;Sequence2 type;Sequence3 name;Modifier[] modifiers;
    consume(60);
    stmtH = builder.createStatement();
    stmtH.setStart(newTokenNode());
    builder.tryBlock(stmt, stmtH);
    parseBlock(stmtH);
    builder.bindSwitchHead(stmt, stmtH);
    {
      int kind = (currentKind == -1) ? peekKind() : currentKind;
      switch(kind) {
      case 18:
      {
        // Each clause reads modifiers, a type and a name between kinds 77 and 78 before its block.
        catchLoop:
        while (true) {
          consume(18);
          consume(77);
          modifiers = parseModifiers();
          type = parseModifiers3();
          name = parseTypeName();
          consume(78);
          stmt2 = builder.createStatement();
          stmt2.setStart(newTokenNode());
          builder.tryCatch(stmt, modifiers, type, name, stmtH, stmt2);
          parseBlock(stmt2);
          builder.finishCase(stmt, modifiers, type, name, stmt2);
          {
            int kind1 = (currentKind == -1) ? peekKind() : currentKind;
            switch(kind1) {
            case 18:
            {
              ;
            }
              break;
            default:
              break catchLoop;
            }
          }
        }
        // After at least one handler the trailing block is optional.
        {
          int kind1 = (currentKind == -1) ? peekKind() : currentKind;
          switch(kind1) {
          case 30:
          {
            consume(30);
            stmt2 = builder.createStatement();
            stmt2.setStart(newTokenNode());
            builder.tryFinally(stmt, stmt2);
            parseBlock(stmt2);
            builder.bindDefault(stmt, stmtH, stmt2);
          }
            break;
          default:
          }
        }
      }
        break;
      case 30:
      {
        consume(30);
        stmt2 = builder.createStatement();
        stmt2.setStart(newTokenNode());
        builder.tryFinally(stmt, stmt2);
        parseBlock(stmt2);
        builder.bindDefault(stmt, stmtH, stmt2);
      }
        break;
      default:
        consume(-1);
        throw new ParseException();
      }
    }
    builder.finishSwitch(stmt, stmtH);
  }

  /**
   * The start is taken before kind 79 is consumed and the end after kind 80, so the span includes
   * both tokens.
   */
  public final void parseBracedBlock(final TypeBody body)
      throws ParseException, ParseFailure {
    body.setStart(newTokenNode());
    consume(79);
    parseLabeledItems(body);
    consume(80);
    body.setEnd(newEndNode());
  }

    /**
     * Parses a run of items into node until the next kind is outside the start set below. That
     * token is left unconsumed and the method returns normally. Each item becomes one MemberDeclaration
     * child, added to node before its body is parsed and finished afterwards, so the child exists
     * even when its body fails.
     */
    public final void parseStatements(TypeBody node) throws ParseException, ParseFailure {
        while(true) {
            switch (currentKind == -1 ? this.peekKind() : currentKind) {
                case 13:
                case 14:
                case 16:
                case 19:
                case 20:
                case 25:
                case 29:
                case 31:
                case 38:
                case 39:
                case 40:
                case 41:
                case 45:
                case 46:
                case 47:
                case 49:
                case 50:
                case 51:
                case 54:
                case 58:
                case 61:
                case 62:
                case 74:
                case 79:
                case 83:
                    // Kind 83 shares the outer start set but is handled on its own below: it is
                    // consumed and no item is created.
                    switch (currentKind == -1 ? this.peekKind() : currentKind) {
                        case 13:
                        case 14:
                        case 16:
                        case 19:
                        case 20:
                        case 25:
                        case 29:
                        case 31:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 45:
                        case 46:
                        case 47:
                        case 49:
                        case 50:
                        case 51:
                        case 54:
                        case 58:
                        case 61:
                        case 62:
                        case 74:
                        case 79:
                            // The start position is taken before any lookahead, so it marks the
                            // first token of the item whichever alternative is chosen.
                            MemberDeclaration e = builder.createMemberDeclaration();
                            e.setStart(newTokenNode());
                            builder.typeBodyDeclaration(node, e);
                            // The alternatives are tried in this order and the first lookahead
                            // that succeeds wins, so reordering them changes which form claims an
                            // ambiguous input. -(-2) is 2, a two-token limit. The later checks
                            // pass 0x7FFFFFFF, which is Integer.MAX_VALUE and leaves them
                            // effectively unbounded.
                            if (lookahead42(-(-2))) {
                                try {
                                    parseVariableDecl(e);
                                } catch (ParseException ex) {
                                    // A ParseException is reported with the current end and root
                                    // positions and the loop goes on with the next item;
                                    // finishItem still runs for e. A ParseError is dropped with
                                    // no report.
                                    errorHandler.visitPairH(newEndNode(), newRootNode());
                                } catch (ParseError ex) {
                                }
                            } else if (lookahead43(0x7FFFFFFF)) {
                                try {
                                    parseInnerClassDecl(e);
                                } catch (ParseException ex) {
                                    errorHandler.visitPairH(newEndNode(), newRootNode());
                                } catch (ParseError ex) {
                                }
                            } else if (lookahead44(0x7FFFFFFF)) {
                                try {
                                    parseMethodDeclaration(e);
                                } catch (ParseException ex) {
                                    errorHandler.visitPairH(newEndNode(), newRootNode());
                                } catch (ParseError ex) {
                                }
                            } else if (lookahead45(0x7FFFFFFF)) {
                                try {
                                    parseTryStatement(e);
                                } catch (ParseException ex) {
                                    errorHandler.visitPairH(newEndNode(), newRootNode());
                                } catch (ParseError ex) {
                                }
                            } else {
                                // Fallback when no lookahead matched. Kinds 20, 39 and 61 pass the
                                // outer switch but are absent here, so they reach the default
                                // below. That exception is outside any local try and leaves
                                // parseStatements.
                                label39:
                                switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                    case 13:
                                    case 14:
                                    case 16:
                                    case 19:
                                    case 25:
                                    case 29:
                                    case 31:
                                    case 38:
                                    case 40:
                                    case 41:
                                    case 45:
                                    case 46:
                                    case 47:
                                    case 49:
                                    case 50:
                                    case 51:
                                    case 54:
                                    case 58:
                                    case 62:
                                    case 74:
                                    case 79:
                                        try {
                                            switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                                case 13:
                                                case 14:
                                                case 16:
                                                case 19:
                                                case 25:
                                                case 29:
                                                case 31:
                                                case 38:
                                                case 40:
                                                case 41:
                                                case 45:
                                                case 46:
                                                case 47:
                                                case 49:
                                                case 50:
                                                case 51:
                                                case 54:
                                                case 58:
                                                case 62:
                                                case 74:
                                                    parseBlock(e);
                                                    break label39;
                                                // Kind 79 is the only one routed to
                                                // parseClassMember; every other listed kind goes to
                                                // parseBlock.
                                                case 79:
                                                    parseClassMember(e);
                                                    break label39;
                                                default:
                                                    consume(-1);
                                                    throw new ParseException();
                                            }
                                        } catch (ParseException ex) {
                                            errorHandler.visitPairH(newEndNode(), newRootNode());
                                        } catch (ParseError ex) {
                                        }
                                        break;
                                    default:
                                        consume(-1);
                                        throw new ParseException();
                                }
                            }
                            // Runs on every path that did not leave through an uncaught exception,
                            // including the recovered ones, so such an item is finished once.
                            builder.typeBodyDeclarationEnd(node, e);
                            continue;
                        // Kind 83 produces no node. A failure to consume it is reported the same
                        // way as an item failure.
                        case 83:
                            try {
                                consume(83);
                            } catch (ParseException ex) {
                                errorHandler.visitPairH(newEndNode(), newRootNode());
                            } catch (ParseError ex) {
                            }
                            continue;
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
                // Any other kind ends the run without being consumed, leaving it to the caller.
                default:
                    return;
            }
        }
    }

    /**
     * Repeats parseStatements until kind 0 or kind 80 is next. When parseStatements stops on any
     * other token, that token's label is reported through visitPairLabel and advanceNode is called
     * before the next round. The loop depends on that call to move past the token; otherwise the
     * same token would be seen again.
     */
    void parseLabeledItems(TypeBody node) throws ParseException, ParseFailure {
        while (getToken(1).kind != 0) {
            if (getToken(1).kind == 80) {
                return;
            }
            parseStatements(node);
            if (getToken(1).kind == 0) {
                return;
            }
            if (getToken(1).kind == 80) {
                return;
            }
            // The start position and label are read before advanceNode and the end position after
            // it, so the report spans the skipped token.
            SourcePosition pos = newTokenNode();
            String s = currentLabel();
            advanceNode();
            errorHandler.visitPairLabel(pos, newEndNode(), s);
        }
    }

    /**
     * Consumes one type without building any nodes. Accepted shapes: 13 or 29 followed by one of
     * 41, 45, 46, 47, 50, 51, 58, 62; a single 41, 45, 46, 47, 50, 51, 58 or 62; 54 followed by
     * one of a wider set; one of 14, 16, 19, 25, 31, 38, 40, 49, 61 followed by 81 82 pairs and
     * then 74 77; and 74 opening either a dotted form or a 77 … 78 79 form.
     */
    public final void parseType() throws ParseException {
        switch (currentKind == -1 ? this.peekKind() : currentKind) {
            case 13:
                consume(13);
                switch (currentKind == -1 ? this.peekKind() : currentKind) {
                    case 41:
                        consume(41);
                        return;
                    case 45:
                        consume(45);
                        return;
                    case 46:
                        consume(46);
                        return;
                    case 47:
                        consume(47);
                        return;
                    case 50:
                        consume(50);
                        return;
                    case 51:
                        consume(51);
                        return;
                    case 58:
                        consume(58);
                        return;
                    case 62:
                        consume(62);
                        return;
                    default:
                        consume(-1);
                        throw new ParseException();
                }
            case 14:
            case 16:
            case 19:
            case 25:
            case 31:
            case 38:
            case 40:
            case 49:
            case 61:
                switch (currentKind == -1 ? this.peekKind() : currentKind) {
                    case 14:
                        consume(14);
                        break;
                    case 16:
                        consume(16);
                        break;
                    case 19:
                        consume(19);
                        break;
                    case 25:
                        consume(25);
                        break;
                    case 31:
                        consume(31);
                        break;
                    case 38:
                        consume(38);
                        break;
                    case 40:
                        consume(40);
                        break;
                    case 49:
                        consume(49);
                        break;
                    case 61:
                        consume(61);
                        break;
                    default:
                        consume(-1);
                        throw new ParseException();
                }
                // Each 81 must be followed by 82, any number of times including none. The first
                // other kind must then be 74, followed by 77, or consume fails. For example, 14 81
                // 82 81 82 74 77 takes two pairs.
                while (true) {
                    switch (currentKind == -1 ? this.peekKind() : currentKind) {
                        case 81:
                            consume(81);
                            consume(82);
                            continue;
                        default:
                            consume(74);
                            consume(77);
                            return;
                    }
                }
            case 29:
                consume(29);
                switch (currentKind == -1 ? this.peekKind() : currentKind) {
                    case 41:
                        consume(41);
                        return;
                    case 45:
                        consume(45);
                        return;
                    case 46:
                        consume(46);
                        return;
                    case 47:
                        consume(47);
                        return;
                    case 50:
                        consume(50);
                        return;
                    case 51:
                        consume(51);
                        return;
                    case 58:
                        consume(58);
                        return;
                    case 62:
                        consume(62);
                        return;
                    default:
                        consume(-1);
                        throw new ParseException();
                }
            case 41:
                consume(41);
                return;
            case 45:
                consume(45);
                return;
            case 46:
                consume(46);
                return;
            case 47:
                consume(47);
                return;
            case 50:
                consume(50);
                return;
            case 51:
                consume(51);
                return;
            case 54:
                consume(54);
                switch (currentKind == -1 ? this.peekKind() : currentKind) {
                    case 13:
                        consume(13);
                        return;
                    case 14:
                        consume(14);
                        return;
                    case 16:
                        consume(16);
                        return;
                    case 19:
                        consume(19);
                        return;
                    case 25:
                        consume(25);
                        return;
                    case 31:
                        consume(31);
                        return;
                    case 38:
                        consume(38);
                        return;
                    case 40:
                        consume(40);
                        return;
                    case 41:
                        consume(41);
                        return;
                    case 45:
                        consume(45);
                        return;
                    case 46:
                        consume(46);
                        return;
                    case 47:
                        consume(47);
                        return;
                    case 49:
                        consume(49);
                        return;
                    case 50:
                        consume(50);
                        return;
                    case 51:
                        consume(51);
                        return;
                    case 58:
                        consume(58);
                        return;
                    case 61:
                        consume(61);
                        return;
                    case 62:
                        consume(62);
                        return;
                    default:
                        consume(-1);
                        throw new ParseException();
                }
            case 58:
                consume(58);
                return;
            case 62:
                consume(62);
                return;
            case 74:
                consume(74);
                switch (currentKind == -1 ? this.peekKind() : currentKind) {
                    // Kinds 74, 81 and 85 all enter the same path. The 74 they expect after the
                    // first one is consumed at the tail, not here.
                    case 74:
                    case 81:
                    case 85:
                        // Each 85 74 repetition is taken only if lookahead41 accepts within its
                        // two-token limit. When it refuses, an 85 left in place makes the
                        // consume(74) below fail.
                        while (lookahead41(-(-2))) {
                            consume(85);
                            consume(74);
                        }
                        while (true) {
                            switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                case 81:
                                    consume(81);
                                    consume(82);
                                    continue;
                                default:
                                    consume(74);
                                    consume(77);
                                    return;
                            }
                        }
                    // 77 opens a list closed by 78 79. If the kind after 77 cannot start an entry,
                    // the default below breaks out and the list is empty, as in 74 77 78 79.
                    case 77:
                        consume(77);
                        switch (currentKind == -1 ? this.peekKind() : currentKind) {
                            case 14:
                            case 16:
                            case 19:
                            case 25:
                            case 29:
                            case 31:
                            case 38:
                            case 40:
                            case 49:
                            case 74:
                                // An optional 29 may lead each entry, here and after each 84.
                                switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                    case 29:
                                        consume(29);
                                        break;
                                    default:
                                        break;
                                }
                                switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                    case 14:
                                        consume(14);
                                        break;
                                    case 16:
                                        consume(16);
                                        break;
                                    case 19:
                                        consume(19);
                                        break;
                                    case 25:
                                        consume(25);
                                        break;
                                    case 31:
                                        consume(31);
                                        break;
                                    case 38:
                                        consume(38);
                                        break;
                                    case 40:
                                        consume(40);
                                        break;
                                    case 49:
                                        consume(49);
                                        break;
                                    case 74:
                                        consume(74);
                                        while (lookahead39(-(-2))) {
                                            consume(85);
                                            consume(74);
                                        }
                                        break;
                                    default:
                                        consume(-1);
                                        throw new ParseException();
                                }
                                // Bracket pairs may appear both before and after the entry's 74,
                                // as in 14 81 82 74 81 82.
                                while (true) {
                                    switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                        case 81:
                                            consume(81);
                                            consume(82);
                                            continue;
                                        default:
                                            consume(74);
                                            while (true) {
                                                switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                                    case 81:
                                                        consume(81);
                                                        consume(82);
                                                        continue;
                                                    default:
                                                        // each further entry is introduced by token 84
                                                        nextParameter:
                                                        while (true) {
                                                            // The list ends at the first kind other than 84,
                                                            // which must then be 78 followed by 79.
                                                            switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                                                case 84:
                                                                    consume(84);
                                                                    switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                                                        case 29:
                                                                            consume(29);
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }
                                                                    switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                                                        case 14:
                                                                            consume(14);
                                                                            break;
                                                                        case 16:
                                                                            consume(16);
                                                                            break;
                                                                        case 19:
                                                                            consume(19);
                                                                            break;
                                                                        case 25:
                                                                            consume(25);
                                                                            break;
                                                                        case 31:
                                                                            consume(31);
                                                                            break;
                                                                        case 38:
                                                                            consume(38);
                                                                            break;
                                                                        case 40:
                                                                            consume(40);
                                                                            break;
                                                                        case 49:
                                                                            consume(49);
                                                                            break;
                                                                        case 74:
                                                                            consume(74);
                                                                            while (lookahead40(-(-2))) {
                                                                                consume(85);
                                                                                consume(74);
                                                                            }
                                                                            break;
                                                                        default:
                                                                            consume(-1);
                                                                            throw new ParseException();
                                                                    }
                                                                    while (true) {
                                                                        switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                                                            case 81:
                                                                                consume(81);
                                                                                consume(82);
                                                                                continue;
                                                                            default:
                                                                                consume(74);
                                                                                while (true) {
                                                                                    switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                                                                        case 81:
                                                                                            consume(81);
                                                                                            consume(82);
                                                                                            continue;
                                                                                        default:
                                                                                            continue nextParameter;
                                                                                    }
                                                                                }
                                                                        }
                                                                    }
                                                                default:
                                                                    consume(78);
                                                                    consume(79);
                                                                    return;
                                                            }
                                                        }
                                                }
                                            }
                                    }
                                }
                            default:
                                break;
                        }
                        consume(78);
                        consume(79);
                        return;
                    default:
                        consume(-1);
                        throw new ParseException();
                }
            default:
                consume(-1);
                throw new ParseException();
        }
    }

    /**
     * Chooses by the next kind alone: the eight listed kinds go to parsePrimitiveType, 74 goes to
     * parseVariableDeclarator, and anything else throws.
     */
    public final Sequence2 parseModifiers3() throws ParseException, ParseFailure {
        Sequence2 e;
        switch (currentKind == -1 ? this.peekKind() : currentKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 31:
            case 38:
            case 40:
            case 49:
                e = parsePrimitiveType();
                break;
            case 74:
                e = parseVariableDeclarator();
                break;
            default:
                consume(-1);
                throw new ParseException();
        }
        return e;
    }

    /**
     * Kinds 99 and 100 at the start of a tail go to parseForEach and parseWhileLoop. After an
     * operand, parsePostfix2 consumes the same kinds as trailing operators instead. Kinds 89 and
     * 90 sit in the first group because parsePostfix2 dispatches them itself.
     */
    public final Expression parseExpressionTail(Expression expr) throws ParseException, ParseFailure {
        Object obj = null;
        Expression parsePostfix2;
        switch (currentKind == -1 ? this.peekKind() : currentKind) {
            case 14:
            case 16:
            case 19:
            case 25:
            case 28:
            case 31:
            case 38:
            case 40:
            case 42:
            case 43:
            case 49:
            case 52:
            case 55:
            case 59:
            case 61:
            case 64:
            case 65:
            case 69:
            case 70:
            case 72:
            case 73:
            case 74:
            case 77:
            case 89:
            case 90:
                parsePostfix2 = parsePostfix2(expr);
                break;
            case 99:
                parsePostfix2 = parseWhileLoop(expr);
                break;
            case 100:
                parsePostfix2 = parseForEach(expr);
                break;
            case 101:
                parsePostfix2 = parseAlternate(expr);
                break;
            case 102:
                parsePostfix2 = parseConditional4(expr);
                break;
            default:
                consume(-1);
                throw new ParseException();
        }
        return parsePostfix2;
    }

    public final Expression parsePostfix2(Expression expr) throws ParseException, ParseFailure {
        Expression parsePostfix22;
        switch (currentKind == -1 ? this.peekKind() : currentKind) {
            case 89:
                parsePostfix22 = parseLogicalNot(expr);
                break;
            case 90:
                parsePostfix22 = parseRange(expr);
                break;
            default:
                // lookahead21 runs with Integer.MAX_VALUE as its limit, so it may scan far ahead.
                // It is consulted before the kind-based choice, so an input it accepts never
                // reaches parsePostfix3 or parseCallChain.
                if (lookahead21(0x7FFFFFFF)) {
                    parsePostfix22 = castExpression(expr);
                    break;
                } else {
                    switch (currentKind == -1 ? this.peekKind() : currentKind) {
                        case 14:
                        case 16:
                        case 19:
                        case 25:
                        case 28:
                        case 31:
                        case 38:
                        case 40:
                        case 42:
                        case 43:
                        case 49:
                        case 52:
                        case 55:
                        case 59:
                        case 61:
                        case 64:
                        case 65:
                        case 69:
                        case 70:
                        case 72:
                        case 73:
                        case 74:
                        case 77:
                            switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                case 14:
                                case 16:
                                case 19:
                                case 25:
                                case 28:
                                case 31:
                                case 38:
                                case 40:
                                case 43:
                                case 49:
                                case 52:
                                case 55:
                                case 59:
                                case 61:
                                case 64:
                                case 65:
                                case 69:
                                case 70:
                                case 72:
                                case 73:
                                case 74:
                                case 77:
                                    parsePostfix22 = parsePrimaryPrefix(expr);
                                    break;
                                case 42:
                                    parsePostfix22 = parseCallChain(expr);
                                    break;
                                default:
                                    consume(-1);
                                    throw new ParseException();
                            }
                            // At most one trailing 99 or 100 is taken. There is no loop, so a
                            // second one is left for the caller.
                            switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                case 99:
                                case 100:
                                    Operator node = builder.createOperator();
                                    node.setStart(newTokenNode());
                                    switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                        case 99:
                                            consume(99);
                                            node.setEnd(newEndNode());
                                            builder.postfixIncrement(node);
                                            break;
                                        case 100:
                                            consume(100);
                                            node.setEnd(newEndNode());
                                            builder.postfixDecrement(node);
                                            break;
                                        default:
                                            consume(-1);
                                            throw new ParseException();
                                    }
                                    Expression e = parsePostfix22;
                                    parsePostfix22 = builder.createExpression();
                                    // The combined node starts at the start of expr, the
                                    // expression passed in, not at the operand, and ends after the
                                    // operator. combineBinary receives the operand and then the
                                    // operator node.
                                    parsePostfix22.setStart(expr.getStart());
                                    parsePostfix22.setEnd(newEndNode());
                                    builder.postfixExpression(parsePostfix22, e, node);
                                // Also reached by fall-through from the 99/100 case; it only
                                // breaks, so the result is unaffected.
                                default:
                                    break;
                            }
                            break;
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
                }
        }
        return parsePostfix22;
    }

    /**
     * Consumes 102 and parses the right side with parseExpressionTail, so a chain such as x 102 y
     * 102 z nests to the right. expr is updated in place and returned; no new node replaces it.
     */
    public final Expression parseConditional4(Expression expr) throws ParseException, ParseFailure {
        Operator newSequence4 = builder.createOperator();
        newSequence4.setStart(newTokenNode());
        consume(102);
        newSequence4.setEnd(newEndNode());
        builder.prefixMinus(newSequence4);
        Expression newExpression2 = builder.createExpression();
        newExpression2.setStart(newTokenNode());
        // combineTernary links the right-hand node while only its start is set, before it is
        // parsed. The end of expr is set after the right side, so expr spans the whole construct.
        builder.prefixExpression(expr, newSequence4, newExpression2);
        Expression parseExpressionTail = parseExpressionTail(newExpression2);
        expr.setEnd(newEndNode());
        builder.prefixExpressionEnd(expr, newSequence4, parseExpressionTail);
        return expr;
    }

    /**
     * Same steps as parseConditional4, with token 101 and markAlternate in place of 102 and
     * markConditional.
     */
    public final Expression parseAlternate(Expression expr) throws ParseException, ParseFailure {
        Operator newSequence4 = builder.createOperator();
        newSequence4.setStart(newTokenNode());
        consume(101);
        newSequence4.setEnd(newEndNode());
        builder.prefixPlus(newSequence4);
        Expression newExpression2 = builder.createExpression();
        newExpression2.setStart(newTokenNode());
        builder.prefixExpression(expr, newSequence4, newExpression2);
        Expression parseExpressionTail = parseExpressionTail(newExpression2);
        expr.setEnd(newEndNode());
        builder.prefixExpressionEnd(expr, newSequence4, parseExpressionTail);
        return expr;
    }

    /**
     * Consumes 61 and returns a Sequence2 whose only name comes from decodeString. The string is
     * decoded again on every call.
     */
    public final Sequence2 parseAnnotation() throws ParseException, ParseFailure {
        Sequence2 newSequence2 = builder.createName();
        newSequence2.setStart(newTokenNode());
        consume(61);
        newSequence2.setEnd(newEndNode());
        builder.name(newSequence2, new String[]{
                decodeString(",xX\f")
        });
        return newSequence2;
    }

    /**
     * Expects 63 77, a condition, 78, then the body statement.
     */
    public final void parseWhileStatement(Statement statement) throws ParseException, ParseFailure {
        consume(63);
        consume(77);
        Expression expr = builder.createExpression();
        expr.setStart(newTokenNode());
        // setHeader receives the condition node before it is parsed, and setLoopParts receives the
        // body node before parseStatement2 fills it. finishLoop runs only after the statement's
        // end is set.
        builder.whileCondition(statement, expr);
        Expression parseUnary = parseUnary(expr);
        consume(78);
        Statement newStatement = builder.createStatement();
        newStatement.setStart(newTokenNode());
        // The result of parseUnary is passed on rather than expr, since the two may differ.
        builder.whileBody(statement, parseUnary, newStatement);
        parseStatement(newStatement);
        statement.setEnd(newEndNode());
        builder.finishLoop(statement, parseUnary, newStatement);
    }

    // Undoes the per-character shift applied to hidden string constants.
    private static String decodeString(String encoded) {
        // Each character is reduced by the seed character at i % seed length. The seed has 9
        // characters, so position 9 reuses seed position 0. An empty input gives an empty string.
        char[] source = encoded.toCharArray();
        char[] seed = "5\tn'~#z#_".toCharArray();
        int length = source.length;
        int keyLength = seed.length;

        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;

            int temp = (source[i] - seed[keyIndex]);

            // Results of 0 or below are raised by 127: a difference of 0 becomes 127, and -5
            // becomes 122.
            if (temp <= 0) {
                temp += 127;
            }

            source[i] = (char) temp;
        }

        return new String(source);
    }

    /**
     * Number of fresh tokens a lookahead scan may still step onto. advanceMismatch decrements it,
     * and a scan ends with a match when it reaches zero at the frontier.
     */
    private int lookaheadLimit;
    /**
     * The furthest token the current scan has reached. It is compared with scanPosition to tell
     * fresh steps from replayed ones.
     */
    private Token lastScanPosition;
    public Token peekedToken;
    private boolean semanticLookahead;
    ArgVisitor context;

    // The scan* methods return true when the input does not match.

    private final boolean scanPrefix() {
        if (scanLabelName()) return true;
        // Once the budget is spent and the scan stands at the frontier, the scan stops and reports
        // a match, so a prefix that fitted within the limit counts as success. Every scan method
        // repeats this check after each step, and removing one lets a scan run past its limit.
        if ((depth2 == 0) && (current == currentToken)) return false;
        if (advanceMismatch(92)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    private final boolean scanIdentifierAssignment() {
        // Checks kind 74 followed by kind 86. A mismatch at either token ends the scan.
        if (advanceMismatch(74)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        if (advanceMismatch(86)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    /**
     * Checks kind 77 and then one of two type alternatives. Nothing after the type is examined.
     */
    private final boolean lookaheadPrefixC() {
        if (advanceMismatch(77)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        Token saved = current;
        // Alternatives are tried in order from the same saved position. The method reports a
        // mismatch only when every alternative mismatches, and an earlier alternative that matches
        // means later ones are never tried.
        if (scanCastPrimitiveType()) { current = saved; if (scanCastNamedType()) return true; if ((depth2 == 0) && (current == currentToken)) return false; }
        else if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    private final boolean scanDotIdentifier() {
        if (advanceMismatch(85)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        if (advanceMismatch(74)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    private final boolean lookaheadRepeat() {
        if (advanceMismatch(85)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        Token saved = current;
        if (scanDotMemberSuffix()) { current = saved; if (scanDotKeywordSuffix()) return true; if ((depth2 == 0) && (current == currentToken)) return false; }
        else if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    private final boolean lookaheadPrefixE() {
        // At least one array dimension is required before the loop. The loop then takes further
        // dimensions until one fails, restores the position, and requires kind 85 followed by kind
        // 20. If the budget runs out between dimensions, the loop ends and the scan counts as a
        // match.
        if (scanArrayDimension()) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        do {
            Token saved = current;
            if (scanArrayDimension()) {
                current = saved;
                if (advanceMismatch(85)) return true;
                if ((depth2 == 0) && (current == currentToken)) return false;
                if (advanceMismatch(20)) return true;
                if ((depth2 == 0) && (current == currentToken)) return false;
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }

    private final boolean scanTypeAlternatives() {
        Token saved = current;
        if (matchAssignment()) { current = saved; if (scanNamedResultType()) return true; if ((depth2 == 0) && (current == currentToken)) return false; }
        else if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    private final boolean scanEmptyBrackets() {
        if (advanceMismatch(81)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        if (advanceMismatch(82)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    private final boolean scanType() {
        if (scanTypeAlternatives()) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    private final boolean scanExpressionStart() {
        if (lookaheadSequence()) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    /**
     * Returns true only when none of the eleven modifier alternatives matches. Each alternative is
     * tried from the same saved position.
     */
    private final boolean lookaheadChainLong() {
        Token saved = current;
        if (scanPublicModifier()) {
            current = saved;
            if (scanProtectedModifier()) {
                current = saved;
                if (scanPrivateModifier()) {
                    current = saved;
                    if (scanStaticModifier()) {
                        current = saved;
                        if (scanAbstractModifier()) {
                            current = saved;
                            if (scanFinalModifier()) {
                                current = saved;
                                if (scanNativeModifier()) {
                                    current = saved;
                                    if (scanSynchronizedModifier()) {
                                        current = saved;
                                        if (scanTransientModifier()) {
                                            current = saved;
                                            if (scanVolatileModifier()) {
                                                current = saved;
                                                if (scanStrictfpModifier()) return true;
                                                if ((depth2 == 0) && (current == currentToken)) return false;
                                            } else if ((depth2 == 0) && (current == currentToken)) return false;
                                        } else if ((depth2 == 0) && (current == currentToken)) return false;
                                    } else if ((depth2 == 0) && (current == currentToken)) return false;
                                } else if ((depth2 == 0) && (current == currentToken)) return false;
                            } else if ((depth2 == 0) && (current == currentToken)) return false;
                        } else if ((depth2 == 0) && (current == currentToken)) return false;
                    } else if ((depth2 == 0) && (current == currentToken)) return false;
                } else if ((depth2 == 0) && (current == currentToken)) return false;
            } else if ((depth2 == 0) && (current == currentToken)) return false;
        } else if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    private final boolean lookaheadToken79() {
        if (advanceMismatch(79)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    /**
     * Returns true only when none of the eleven assignment operator alternatives matches. Each
     * alternative is tried from the same saved position.
     */
    private final boolean scanAssignmentOperatorChoice() {
        Token saved = current;
        if (scanMultiplyAssign()) {
            current = saved;
            if (scanDivideAssign()) {
                current = saved;
                if (scanRemainderAssign()) {
                    current = saved;
                    if (scanPlusAssign()) {
                        current = saved;
                        if (scanMinusAssign()) {
                            current = saved;
                            if (scanLeftShiftAssign()) {
                                current = saved;
                                if (scanRightShiftAssign()) {
                                    current = saved;
                                    if (scanUnsignedRightShiftAssign()) {
                                        current = saved;
                                        if (scanAndAssign()) {
                                            current = saved;
                                            if (scanXorAssign()) {
                                                current = saved;
                                                if (scanOrAssign()) return true;
                                                if ((depth2 == 0) && (current == currentToken)) return false;
                                            } else if ((depth2 == 0) && (current == currentToken)) return false;
                                        } else if ((depth2 == 0) && (current == currentToken)) return false;
                                    } else if ((depth2 == 0) && (current == currentToken)) return false;
                                } else if ((depth2 == 0) && (current == currentToken)) return false;
                            } else if ((depth2 == 0) && (current == currentToken)) return false;
                        } else if ((depth2 == 0) && (current == currentToken)) return false;
                    } else if ((depth2 == 0) && (current == currentToken)) return false;
                } else if ((depth2 == 0) && (current == currentToken)) return false;
            } else if ((depth2 == 0) && (current == currentToken)) return false;
        } else if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    private final boolean lookaheadToken61() {
        if (advanceMismatch(61)) return true;
        if ((depth2 == 0) && (current == currentToken)) return false;
        return false;
    }

    /**
     * The eight primitive type scans and scanNamedResultType are tried first, from one saved
     * position. Only then come the dimensions and the name.
     */
    private final boolean lookaheadChainTail() {
        Token saved = current;
        if (scanBooleanType()) {
            current = saved;
            if (scanCharType()) {
                current = saved;
                if (scanByteType()) {
                    current = saved;
                    if (scanShortType()) {
                        current = saved;
                        if (scanIntType()) {
                            current = saved;
                            if (scanLongType()) {
                                current = saved;
                                if (scanFloatType()) {
                                    current = saved;
                                    if (scanDoubleType()) {
                                        current = saved;
                                        if (scanNamedResultType()) return true;
                                        if ((depth2 == 0) && (current == currentToken)) return false;
                                    } else if ((depth2 == 0) && (current == currentToken)) return false;
                                } else if ((depth2 == 0) && (current == currentToken)) return false;
                            } else if ((depth2 == 0) && (current == currentToken)) return false;
                        } else if ((depth2 == 0) && (current == currentToken)) return false;
                    } else if ((depth2 == 0) && (current == currentToken)) return false;
                } else if ((depth2 == 0) && (current == currentToken)) return false;
            } else if ((depth2 == 0) && (current == currentToken)) return false;
        } else if ((depth2 == 0) && (current == currentToken)) return false;
        // Dimensions are optional here, unlike in scanClassLiteralSuffix: zero or more are taken
        // before kind 74 and kind 77 are required.
        do {
            Token dimensionStart = current;
            if (scanResultTypeDimension()) {
                current = dimensionStart;
                if (advanceMismatch(74)) return true;
                if ((depth2 == 0) && (current == currentToken)) return false;
                if (advanceMismatch(77)) return true;
                if ((depth2 == 0) && (current == currentToken)) return false;
                return false;
            }
        } while (depth2 != 0 || current != currentToken);
        return false;
    }

    // Moves to the following token and fails unless it has the expected kind; consumed tokens drop their links.
    private final Token consume(int expected) throws ParseException {
        Token tok;
        if ((tok = nextToken).next != null) nextToken = nextToken.next;
        else nextToken = nextToken.next = tokenSource.getNextToken();
        // Resetting to -1 makes the next switch call peekKind, because the cached kind belonged to
        // the token just passed.
        currentKind = -1;
        if (nextToken.kind == expected) {
            tok.next = null;
            tok.specialToken = null;
            return nextToken;
        }
        // On mismatch the current token is restored, but the token just read stays linked as its
        // next, so it is not lost and the next read sees it again.
        nextToken = tok;
        throw createParseError();
    }

    private final int peekKind() {
        // The kind is cached in currentKind until the next consume. A token read here is linked as
        // token.next, so consume picks it up without reading again.
        if ((peekedToken = nextToken.next) == null) return currentKind = (nextToken.next = tokenSource.getNextToken()).kind;
        return currentKind = peekedToken.kind;
    }

    // Advances the lookahead scan by one token; true when that token is not of the given kind.
    private final boolean advanceMismatch(int kind) {
        // Only a step from the scan frontier costs budget. When the scan position has caught up
        // with the furthest token reached, one unit of lookaheadLimit is spent and the position
        // moves to a buffered or newly fetched token. Steps behind the frontier, as after
        // backtracking to a saved position, cost nothing.
        if (current == currentToken) {
            --depth2;
            if (current.next == null) {
                Token previous = current;
                Token fetched = tokenSource.getNextToken();
                // The fetched token is linked into the shared chain, so consume and peekKind later
                // reuse it instead of reading past it.
                previous.next = fetched;
                current = fetched;
                currentToken = fetched;
            }
            else currentToken = current = current.next;
        }
        else current = current.next;
        if (current.kind == kind) return false;
        return true;
    }

    public final void parseLabeledStatement(final Statement statementNode) throws ParseException, ParseFailure {
        final Sequence3 sequence = parseTypeName();
        consume(92);
        // The inner statement node is created and located after kind 92 is consumed. The begin
        // event fires before the inner statement is parsed, and the end event fires after the
        // outer end is set.
        final Statement sequenceNode = builder.createStatement();
        sequenceNode.setStart(newTokenNode());
        builder.labeledStatement(statementNode, sequence, sequenceNode);
        parseStatement(sequenceNode);
        statementNode.setEnd(newEndNode());
        builder.endLabeledStatement(statementNode, sequence, sequenceNode);
    }

    public final Expression parsePrimary(final Expression expressionNode) throws ParseException, ParseFailure {
        final Expression choiceNode;
        // A currentKind of -1 means nothing has been peeked since the last consume, so the kind is
        // read once and then reused by the following switches.
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            // Kinds 28 and 59 both go to parseBooleanLiteral.
            case 28 :
            case 59 :
                choiceNode = parseBooleanLiteral(expressionNode);
                break;
            case 43 :
                choiceNode = parseNullLiteral(expressionNode);
                break;
            case 64 :
                choiceNode = parseIntegerLiteral(expressionNode);
                break;
            case 65 :
                choiceNode = parseLongLiteral(expressionNode);
                break;
            case 69 :
                choiceNode = parseFloatLiteral(expressionNode);
                break;
            case 70 :
                choiceNode = parseDoubleLiteral(expressionNode);
                break;
            case 72 :
                choiceNode = parseCharacterLiteral(expressionNode);
                break;
            case 73 :
                choiceNode = parseStringLiteral(expressionNode);
                break;
            default:
                // consume(-1) reports the unexpected token through createParseError unless its
                // kind is -1. The explicit throw covers that case, so this branch always ends in
                // an exception.
                consume(-1);
                throw new ParseException();
        }
        return choiceNode;
    }

    public final void parseBlock(final Statement statementNode) throws ParseException, ParseFailure {
        // beginBlock fires before the opening kind 79 is consumed. The end is recorded only after
        // the closing kind 80.
        builder.block(statementNode);
        consume(79);
        parseStatementListWithRecovery(statementNode);
        consume(80);
        statementNode.setEnd(newEndNode());
        builder.endBlock(statementNode);
    }

    /**
     * A constructor body is a block whose first statement goes to openStatement and closeStatement
     * (with null when the body is empty), so the builder can tell an explicit this(...) or
     * super(...) call from the implicit super().
     */
    public final void parseConstructorBody(final Statement statementNode) throws ParseException, ParseFailure {
        builder.block(statementNode);
        block(statementNode);
        statementNode.setEnd(newEndNode());
        builder.endBlock(statementNode);
    }

    public final void localClassDeclaration(final Statement statementNode) throws ParseException, ParseFailure {
        // choice0 stays null and interfaces stays an empty array when their optional clauses are
        // absent, and the handler receives them that way.
        Sequence2 choice0 = null;
        Sequence2[] interfaces = new Sequence2[0];
        final Modifier[] repeat = parseModifiers();
        consume(20);
        final Sequence3 sequence = parseTypeName();
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 27 :
                consume(27);
                choice0 = parseVariableDeclarator();
                break;
            default:
                break;
        }
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 35 :
                consume(35);
                interfaces = parseParameterList();
                break;
            default:
                break;
        }
        final TypeBody block = builder.createTypeBody();
        // The body node is created and located before beginClassDeclaration, which receives it
        // before parseClassBody fills it.
        block.setStart(newTokenNode());
        builder.localClassDeclaration(statementNode, repeat, sequence, choice0, interfaces, block);
        parseBracedBlock(block);
        statementNode.setEnd(newEndNode());
        builder.localClassDeclarationEnd(statementNode, block);
    }

    public final void skipClassDeclaration() throws ParseException {
        // Accepts kinds 13 and 29 any number of times and in any order, then requires kind 20. It
        // builds no nodes and reports nothing to the handler.
        while (true) {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 13:
                case 29:
                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                        case 13 :
                            consume(13);
                            continue;
                        case 29 :
                            consume(29);
                            continue;
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
                default:
                    consume(20);
                    return;
            }
        }
    }

    public final void localInterfaceDeclaration(final Statement statementNode) throws ParseException, ParseFailure {
        // flags0 stays an empty array unless a kind 27 clause supplies a type list.
        Sequence2[] flags0 = new Sequence2[0];
        final Modifier[] repeat = parseModifiers();
        consume(39);
        final Sequence3 sequence = parseTypeName();
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 27 :
                consume(27);
                flags0 = parseParameterList();
                break;
            default:
                break;
        }
        final TypeBody block = builder.createTypeBody();
        builder.localInterfaceDeclaration(statementNode, repeat, sequence, flags0, block);
        parseBracedBlock(block);
        statementNode.setEnd(newEndNode());
        builder.localInterfaceDeclarationEnd(statementNode, block);
    }

    public final void skipInterfaceDeclaration() throws ParseException {
        // Accepts kinds 13 and 29 any number of times and in any order, then requires kind 39. It
        // builds no nodes and reports nothing to the handler.
        while (true) {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 13:
                case 29:
                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                        case 13 :
                            consume(13);
                            continue;
                        case 29 :
                            consume(29);
                            continue;
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
                default:
                    consume(39);
                    return;
            }
        }
    }

    public final void expectAssignedIdentifier() throws ParseException {
        // Consuming counterpart of scanIdentifierAssignment: kind 74 then kind 86, throwing at the
        // first mismatch.
        consume(74);
        consume(86);
    }

    public final void localVariableDeclaration(final Statement statementNode) throws ParseException, ParseFailure {
        // typeDimensions counts the bracket pairs written after the type and is shared by every
        // declarator. Each name starts from it and adds its own pairs. For example, two pairs
        // after the type and one after a name give 3 for that name, while a later name without
        // brackets gets 2.
        int typeDimensions = 0;
        int extraDimensions = 0;
        final Modifier[] repeat2 = parseModifiers();
        final Sequence2 choice0 = parseModifiers3();
        typeBrackets:
        while (true) {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 81:
                    break;
                default:
                    break typeBrackets;
            }
            consume(81);
            consume(82);
            ++typeDimensions;
        }
        // The handler hears of the field after the type's brackets but before the first name, so
        // every initializer or declareVariable event follows it.
        builder.beginFieldDeclaration(statementNode, repeat2, choice0);
        final Sequence3 sequence = parseTypeName();
        int count1 = typeDimensions;
        nameBrackets:
        while (true) {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 81:
                    break;
                default:
                    break nameBrackets;
            }
            consume(81);
            consume(82);
            ++count1;
        }
        // With kind 86 the declarator is reported as a
        // beginVariableInitializer/endVariableInitializer pair. Without it, it is reported as a
        // single declareVariable call. A declarator never produces both.
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 86 :
                consume(86);
                final Expression expressionNode = builder.createExpression();
                // The initializer node is located after kind 86 has been consumed and before its
                // contents are parsed.
                expressionNode.setStart(newTokenNode());
                builder.variableDeclaration(statementNode, repeat2, choice0, sequence, count1, expressionNode);
                final Expression choiceNode;
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 14 :
                    case 16 :
                    case 19 :
                    case 25 :
                    case 28 :
                    case 31 :
                    case 38 :
                    case 40 :
                    case 42 :
                    case 43 :
                    case 49 :
                    case 52 :
                    case 55 :
                    case 59 :
                    case 61 :
                    case 64 :
                    case 65 :
                    case 69 :
                    case 70 :
                    case 72 :
                    case 73 :
                    case 74 :
                    case 77 :
                    case 89 :
                    case 90 :
                    case 99 :
                    case 100 :
                    case 101 :
                    case 102 :
                        choiceNode = parseUnary(expressionNode);
                        break;
                    // Kind 79 starts an array initializer, which receives the declared type and
                    // this name's dimension count. Every other listed kind starts an ordinary
                    // expression, and any unlisted kind is a parse error.
                    case 79 :
                        choiceNode = parseIndexedChain(expressionNode, choice0, count1);
                        break;
                    default:
                        consume(-1);
                        throw new ParseException();
                }
                builder.endVariableInitializer(statementNode, repeat2, choice0, sequence, count1, choiceNode);
                break;
            default:
                builder.declareVariable(statementNode, repeat2, choice0, sequence, count1);
                break;
        }
        // Further declarators follow each kind 84 and reuse the modifiers and type of the first.
        // The whole declaration must end with kind 83.
        declarators:
        while (true) {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 84 :
                    break;
                default:
                    break declarators;
            }
            consume(84);
            final Sequence3 sequence0 = parseTypeName();
            // Each later name starts again from the type's dimensions, so a previous name's own
            // brackets do not carry over.
            int count0 = typeDimensions;
            nextNameBrackets:
            while (true) {
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 81:
                        break;
                    default:
                        break nextNameBrackets;
                }
                consume(81);
                consume(82);
                ++count0;
            }
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 86 :
                    consume(86);
                    final Expression expressionNode0 = builder.createExpression();
                    expressionNode0.setStart(newTokenNode());
                    builder.variableDeclaration(statementNode, repeat2, choice0, sequence0, count0, expressionNode0);
                    final Expression choiceNode0;
                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                        case 14 :
                        case 16 :
                        case 19 :
                        case 25 :
                        case 28 :
                        case 31 :
                        case 38 :
                        case 40 :
                        case 42 :
                        case 43 :
                        case 49 :
                        case 52 :
                        case 55 :
                        case 59 :
                        case 61 :
                        case 64 :
                        case 65 :
                        case 69 :
                        case 70 :
                        case 72 :
                        case 73 :
                        case 74 :
                        case 77 :
                        case 89 :
                        case 90 :
                        case 99 :
                        case 100 :
                        case 101 :
                        case 102 :
                            choiceNode0 = parseUnary(expressionNode0);
                            break;
                        case 79 :
                            choiceNode0 = parseIndexedChain(expressionNode0, choice0, count0);
                            break;
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
                    builder.endVariableInitializer(statementNode, repeat2, choice0, sequence0, count0, choiceNode0);
                    break;
                default:
                    builder.declareVariable(statementNode, repeat2, choice0, sequence0, count0);
                    break;
            }
        }
        consume(83);
        statementNode.setEnd(newEndNode());
        builder.endFieldDeclaration(statementNode);
    }

    /**
     * Consumes only the short prefix this method accepts and returns as soon as that prefix is
     * complete. Any other shape throws. It builds no nodes and reports nothing to the handler.
     */
    public final void parseVariableDeclarationStart() throws ParseException {
        // Leading kind 29 tokens may repeat before the rest of the prefix.
        while (true) {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 29:
                    consume(29);
                    continue;
                default:
                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                        // Any one of these kinds completes the prefix by itself.
                        case 14 :
                        case 16 :
                        case 19 :
                        case 25 :
                        case 31 :
                        case 38 :
                        case 40 :
                        case 49 :
                            switch ((currentKind == -1) ? peekKind() : currentKind) {
                                case 14 :
                                    consume(14);
                                    return;
                                case 16 :
                                    consume(16);
                                    return;
                                case 19 :
                                    consume(19);
                                    return;
                                case 25 :
                                    consume(25);
                                    return;
                                case 31 :
                                    consume(31);
                                    return;
                                case 38 :
                                    consume(38);
                                    return;
                                case 40 :
                                    consume(40);
                                    return;
                                case 49 :
                                    consume(49);
                                    return;
                                default:
                                    consume(-1);
                                    throw new ParseException();
                            }
                        case 74 :
                            consume(74);
                            // After kind 74, a second kind 74 completes the prefix. Failing that,
                            // a bracket pair is taken when the lookahead allows it. Otherwise a
                            // dotted name must follow.
                            switch ((currentKind == -1) ? peekKind() : currentKind) {
                                case 74 :
                                    consume(74);
                                    return;
                                default:
                                    if (lookaheadBracketsAfterIdentifier(2)) {
                                        consume(81);
                                        consume(82);
                                        return;
                                    }
                                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                                        case 85 :
                                            // At least one kind 85 and kind 74 pair is consumed.
                                            // More pairs are taken while
                                            // lookaheadQualifiedNameContinues(2) holds.
                                            do {
                                                consume(85);
                                                consume(74);
                                            } while (lookaheadQualifiedNameContinues(2));
                                            if (lookaheadBracketsAfterQualifiedName(2)) {
                                                consume(81);
                                                consume(82);
                                                return;
                                            }
                                            switch ((currentKind == -1) ? peekKind() : currentKind) {
                                                case 74 :
                                                    consume(74);
                                                    if (lookaheadBracketsAfterQualifiedName(2)) {
                                                        consume(81);
                                                        consume(82);
                                                        return;
                                                    }
                                                    // After the final name, one of kinds 83, 84 or 86
                                                    // completes the prefix.
                                                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                                                        case 83 :
                                                            consume(83);
                                                            return;
                                                        case 84 :
                                                            consume(84);
                                                            return;
                                                        case 86 :
                                                            consume(86);
                                                            return;
                                                        default:
                                                            consume(-1);
                                                            throw new ParseException();
                                                    }
                                                default:
                                                    consume(-1);
                                                    throw new ParseException();
                                            }
                                        default:
                                            consume(-1);
                                            throw new ParseException();
                                    }
                            }
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
            }
        }
    }

    public final Expression parseLogicalNot(final Expression expressionNode) throws ParseException, ParseFailure {
        final Operator choiceNode = builder.createOperator();
        // The operator node is located before kind 89 is consumed and ended after it. The operator
        // is registered with the handler before the operand node exists.
        choiceNode.setStart(newTokenNode());
        consume(89);
        choiceNode.setEnd(newEndNode());
        builder.prefixNot(choiceNode);
        final Expression expressionNode0 = builder.createExpression();
        expressionNode0.setStart(newTokenNode());
        builder.prefixExpression(expressionNode, choiceNode, expressionNode0);
        final Expression choiceNode0 = parseExpressionTail(expressionNode0);
        expressionNode.setEnd(newEndNode());
        // The outer expressionNode is returned. The operand's parse result goes only to the
        // handler.
        builder.prefixExpressionEnd(expressionNode, choiceNode, choiceNode0);
        return expressionNode;
    }

    public final void parseInnerClassDecl(MemberDeclaration member) throws ParseException, ParseFailure {
        Sequence2 superType = null;
        Sequence2[] interfaces = new Sequence2[0];
        Modifier[] modifiers = parseModifiers();
        consume(20);
        Sequence3 name = parseTypeName();
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 27:
                consume(27);
                superType = parseVariableDeclarator();
                break;
            default:
                break;
        }
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 35:
                consume(35);
                interfaces = parseParameterList();
                break;
            default:
                break;
        }
        TypeBody body = builder.createTypeBody();
        body.setStart(newTokenNode());
        builder.innerClassDeclaration(member, modifiers, name, superType, interfaces, body);
        parseBracedBlock(body);
        member.setEnd(newEndNode());
        builder.innerClassDeclarationEnd(member, body);
    }

    // The target of an assignment: a primary (a name, this or super) with its selectors, then an
    // assignment operator.
    private final boolean lookaheadPrefixB() {
        Token saved = current;
        if (advanceMismatch(74)) {
            current = saved;
            if (advanceMismatch(55)) {
                current = saved;
                if (advanceMismatch(52)) return true;
            }
        }
        if (depth2 == 0 && current == currentToken) return false;
        while (true) {
            saved = current;
            if (scanSelector()) {
                current = saved;
                break;
            }
            if (depth2 == 0 && current == currentToken) return false;
        }
        saved = current;
        if (advanceMismatch(86)) {
            current = saved;
            if (scanAssignmentOperatorChoice()) return true;
        }
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    // One selector: "." and a name, or an index or argument list up to its closing bracket.
    private final boolean scanSelector() {
        Token saved = current;
        if (!matchSymbol()) return false;
        current = saved;
        if (!advanceMismatch(81)) return scanBalanced(81, 82);
        current = saved;
        if (!advanceMismatch(77)) return scanBalanced(77, 78);
        return true;
    }

    // The tokens up to the one that closes the bracket just passed; true when the input ends first.
    private final boolean scanBalanced(int open, int close) {
        int level = 1;
        do {
            if (!advanceMismatch(close)) level--;
            else if (current.kind == open) level++;
            else if (current.kind == 0) return true;
            if (depth2 == 0 && current == currentToken) return false;
        } while (level > 0);
        return false;
    }

    // The declared name after a simple type name.
    private final boolean matchConditionChoice1() { return advanceMismatch(74); }

    // The rest of a qualified type name, its brackets and the declared name.
    private final boolean matchConditionChoice3() {
        if (matchSymbol()) return true;
        if (depth2 == 0 && current == currentToken) return false;
        while (true) {
            Token saved = current;
            if (matchSymbol()) {
                current = saved;
                break;
            }
            if (depth2 == 0 && current == currentToken) return false;
        }
        while (true) {
            Token saved = current;
            if (scanArrayDimension()) {
                current = saved;
                break;
            }
            if (depth2 == 0 && current == currentToken) return false;
        }
        return advanceMismatch(74);
    }

    private final boolean scanMultiplyAssign() { return advanceMismatch(114); }

    private final boolean scanDivideAssign() { return advanceMismatch(115); }

    private final boolean scanRemainderAssign() { return advanceMismatch(119); }

    private final boolean scanPlusAssign() { return advanceMismatch(112); }

    private final boolean scanMinusAssign() { return advanceMismatch(113); }

    private final boolean scanLeftShiftAssign() { return advanceMismatch(120); }

    private final boolean scanRightShiftAssign() { return advanceMismatch(121); }

    private final boolean scanUnsignedRightShiftAssign() { return advanceMismatch(122); }

    private final boolean scanAndAssign() { return advanceMismatch(116); }

    private final boolean scanXorAssign() { return advanceMismatch(118); }

    private final boolean scanOrAssign() { return advanceMismatch(117); }

}

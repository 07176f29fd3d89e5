package com.vallaren.parser2;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.parser.Expression;
import com.vallaren.lang.parser.Operator;
import com.vallaren.parser.ParseFailure;
import com.vallaren.lang.parser.QualifiedName;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;
import com.vallaren.lang.parser.TypeReference;
import java.util.Vector;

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
        result = expression(param);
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
                            builder.plusOperator(op);
                            break;
                        case 102:
                            consume(102);
                            op.setEnd(newEndNode());
                            builder.minusOperator(op);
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
                    builder.beginBinary(result, leftOperand, op, rightOperand);
                    Expression rightResult = expression(rightOperand);
                    result.setEnd(newEndNode());
                    builder.endBinary(result, leftOperand, op, rightResult);
                    continue;
                default:
                    return result;
            }
        }
    }

    /**
     * Same left-associative loop for kind 105, with combineValues parsing each operand.
     */
    public final Expression parseLogicalAnd(Expression param) throws ParseException, ParseFailure {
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
                    builder.andOperator(op);
                    rightOperand = builder.createExpression();
                    rightOperand.setStart(newTokenNode());
                    result = builder.createExpression();
                    result.setStart(param.getStart());
                    builder.beginBinary(result, leftOperand, op, rightOperand);
                    Expression rightResult = combineValues(rightOperand);
                    result.setEnd(newEndNode());
                    builder.endBinary(result, leftOperand, op, rightResult);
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
                builder.beginArgument(param,tempExpr);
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
            
                errorHandler.reportArgumentError(newEndNode(),newRootNode());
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
                  builder.beginArgument(param,tempExpr);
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
                
                  errorHandler.reportArgumentError(newEndNode(),newRootNode());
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
        
            errorHandler.reportArgumentListError(newEndNode(),newRootNode());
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
        builder.beginIndex(condition, param, thenBranch);
               elseBranch = parseUnary(thenBranch);
        consume(82);
        condition.setEnd(newEndNode());
        builder.endIndex(condition, param, elseBranch);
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
    public final Expression parseIndexedChain(Expression param, TypeReference label, int i) throws ParseException, ParseFailure {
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
                builder.beginArrayElement(param, label, i, body);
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
                    errorHandler.reportElementError(newTokenNode(), newTokenNode(), currentLabel());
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
                    builder.beginArrayElement(param, label, i, result);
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
                        errorHandler.reportElementError(newTokenNode(), newTokenNode(), currentLabel());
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
        TypeReference target;
        QualifiedName method;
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
                        TypeReference seq = parsePrimitiveType();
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
                        TypeReference atom = parseAnnotation();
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
                        builder.beginParenthesized(param, atom);
                        consume(77);
                        Expression body = parseUnary(atom);
                        consume(78);
                        param.setEnd(newEndNode());
                        builder.endParenthesized(param, body);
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
                                builder.namePrefix(param, method);
                                // A name followed by 85 goes straight to parseAssignment, not
                                // through parseAssignmentTail.
                                return parseAssignment(param);
                            default:
                                param.setEnd(newEndNode());
                                builder.nameReference(param, method);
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
        builder.tildeOperator(op);
        Expression element = builder.createExpression();
        element.setStart(newTokenNode());
        builder.beginUnary(param, op, element);
        Expression tail = parseExpressionTail(element);
        param.setEnd(newEndNode());
        builder.endUnary(param, op, tail);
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
                    builder.beginStatement(param, declaration);
                    // The three unbounded lookaheads are tried in this order before the plain
                    // statement path, so tokens that match more than one form are parsed as the
                    // first match: case block, then function declaration, then method declaration.
                    if (isCaseBlockAhead(Integer.MAX_VALUE)) {
                        try {
                            parseCaseBlock(declaration);
                            builder.endStatement(param, declaration);
                        } catch (ParseException e) {
                            // A failed statement is reported and the loop goes on with the next
                            // token, so one bad statement does not abort the list. endStatement is
                            // not called for it.
                            errorHandler.reportStatementError(newEndNode(), newRootNode());
                        } catch (LookaheadSuccess ee) {
                        }
                    } else if (isFunctionDeclAhead(Integer.MAX_VALUE)) {
                        try {
                            parseFunctionDecl(declaration);
                            builder.endStatement(param, declaration);
                        } catch (ParseException e) {
                            errorHandler.reportStatementError(newEndNode(), newRootNode());
                        } catch (LookaheadSuccess ee) {
                        }
                    } else if (isMethodDeclAhead(Integer.MAX_VALUE)) {
                        try {
                            parseMethodDecl(declaration);
                            builder.endStatement(param, declaration);
                        } catch (ParseException e) {
                            errorHandler.reportStatementError(newEndNode(), newRootNode());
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
                                    builder.endStatement(param, declaration);
                                } catch (ParseException e) {
                                    errorHandler.reportStatementError(newEndNode(), newRootNode());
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

}

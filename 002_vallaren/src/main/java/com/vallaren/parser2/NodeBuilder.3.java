package com.vallaren.parser2;

import com.vallaren.lang.parser.AnonymousClassBody;
import com.vallaren.parser.ArgVisitor;
import com.vallaren.lang.parser.Declaration;
import com.vallaren.parser.Expression;
import com.vallaren.lang.parser.Identifier;
import com.vallaren.parser2.Modifier;
import com.vallaren.lang.parser.Operator;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.SourceIoException;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;
import com.vallaren.lang.parser.TypeReference;
import java.util.Vector;

/**
 * Recursive-descent parser that reports each construct to the SourceParser builder as begin/end
 * call pairs. Every switch reads the next token kind through currentKind, calling peekKind() only
 * while it is still -1.
 */
public class NodeBuilder implements TokenManager {
    private boolean initialized = true;
    CharStream charStream;
    private int depth2;
    public Token currentToken2;
    // kind of the next token, -1 while it has not been fetched yet
    private int currentKind;
    private Token current;
    private boolean lookaheadActive;
    public boolean verbose = false;
    ArgVisitor errorHandler;
    int depth, beginLine;
    public Token nextToken;
    public ParserTokenManager tokenSource;

    // building
    private SourceParser builder;

    /**
     * Parses an allocation after token 42: a type, then either an argument list (kind 77) or array
     * dimensions. Returns the expression built into left, or throws ParseException when neither
     * form follows the type.
     */
    public final Expression parseCallChain(Expression left) throws ParseException, ParseFailure {
        int dims = 0;
        Vector args = new Vector();
        consume(42);
        TypeReference modifiers = parseType();
        // Kind 77 selects argument-list allocation. Every other kind must begin an array
        // dimension, or it is rejected below.
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 77: {
                SourcePosition id = newTokenNode();
                Expression[] methodArgs = parseArguments(left);
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 79: {
                        AnonymousClassBody body = builder.newAnonymousClassBody();
                        // The end is set before beginAnonymousAllocation so the builder first sees
                        // a span that stops at the arguments. It is set again after the body so
                        // the final node also covers the body.
                        left.setEnd(newEndNode());
                        builder.beginAnonymousAllocation(left, null, modifiers, id, methodArgs, body);
                        parseClassBody(body);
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
                            Expression e = builder.newExpression();
                            e.setStart(newTokenNode());
                            builder.beginDimension(left, e);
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
        Statement cond = builder.newStatement();
        cond.setStart(newTokenNode());
        builder.beginLoopBody(stat, cond);
        parseStatement(cond);
        consume(63);
        consume(77);
        Expression e = builder.newExpression();
        e.setStart(newTokenNode());
        builder.beginLoopCondition(stat, cond, e);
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
    public final Expression parseCast(Expression expr) throws ParseException, ParseFailure {
        Token literalToken = consume(70);
        expr.setEnd(newEndNode());
        builder.literal(expr, literalToken.image);
        return expr;
    }

    void clearState() throws ParseException {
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
    public final Expression parseConditional2(Expression left0) throws ParseException, ParseFailure {
        Expression first = left0;
        Expression left = parseComparisonOperand(left0);
        do {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 93:
                case 96: {
                    Expression previous = left;
                    Operator or = builder.newOperator();
                    or.setStart(newTokenNode());
                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                        case 93: {
                            consume(93);
                            or.setEnd(newEndNode());
                            builder.emitEquals(or);
                            break;
                        }
                        case 96: {
                            consume(96);
                            or.setEnd(newEndNode());
                            builder.emitNotEquals(or);
                            break;
                        }
                        default: {
                            consume(-1);
                            throw new ParseException();
                        }
                    }
                    Expression rhsHolder = builder.newExpression();
                    rhsHolder.setStart(newTokenNode());
                    first = builder.newExpression();
                    // Every wrapping node starts at left0's start, so the outermost node spans the
                    // whole chain from its first operand.
                    first.setStart(left0.startPosition());
                    builder.beginBinary(first, previous, or, rhsHolder);
                    Expression right = parseComparisonOperand(rhsHolder);
                    first.setEnd(newEndNode());
                    builder.endBinary(first, previous, or, right);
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
    public final Expression parseAdditive2(Expression left0) throws ParseException, ParseFailure {
        Expression previous;
        Expression left = parseAdditiveOperand(left0);
        do {
            switch ((currentKind == -1) ? peekKind() : currentKind) {
                case 107: {
                    previous = left;
                    Operator seq = builder.newOperator();
                    seq.setStart(newTokenNode());
                    consume(107);
                    seq.setEnd(newEndNode());
                    builder.emitBitwise(seq);
                    Expression right0 = builder.newExpression();
                    right0.setStart(newTokenNode());
                    left = builder.newExpression();
                    left.setStart(left0.startPosition());
                    builder.beginBinary(left, previous, seq, right0);
                    Expression right = parseAdditiveOperand(right0);
                    left.setEnd(newEndNode());
                    builder.endBinary(left, previous, seq, right);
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
            builder.markOperand(left0);
            left = parseCallSuffix(left0);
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
                    left = parseCallSuffix(left0);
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
                left = builder.newExpression();
                // The wrapping node starts where the left operand started, not at the operator.
                left.setStart(left0.startPosition());
                Operator op = builder.newOperator();
                op.setStart(newTokenNode());
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 86: {
                        consume(86);
                        op.setEnd(newEndNode());
                        builder.emitAssign(op);
                        break;
                    }
                    case 112: {
                        consume(112);
                        op.setEnd(newEndNode());
                        builder.emitBinary(op);
                        break;
                    }
                    case 113: {
                        consume(113);
                        op.setEnd(newEndNode());
                        builder.emitCompound(op);
                        break;
                    }
                    case 114: {
                        consume(114);
                        op.setEnd(newEndNode());
                        builder.emitShift(op);
                        break;
                    }
                    case 115: {
                        consume(115);
                        op.setEnd(newEndNode());
                        builder.emitRange(op);
                        break;
                    }
                    case 116: {
                        consume(116);
                        op.setEnd(newEndNode());
                        builder.emitMatch(op);
                        break;
                    }
                    case 117: {
                        consume(117);
                        builder.emitNot(op);
                        break;
                    }
                    case 118: {
                        consume(118);
                        op.setEnd(newEndNode());
                        builder.emitIn(op);
                        break;
                    }
                    case 119: {
                        consume(119);
                        op.setEnd(newEndNode());
                        builder.emitIs(op);
                        break;
                    }
                    case 120: {
                        consume(120);
                        op.setEnd(newEndNode());
                        builder.emitLike(op);
                        break;
                    }
                    case 121: {
                        consume(121);
                        op.setEnd(newEndNode());
                        builder.emitOr(op);
                        break;
                    }
                    case 122: {
                        consume(122);
                        op.setEnd(newEndNode());
                        builder.emitXor(op);
                        break;
                    }
                    default: {
                        consume(-1);
                        throw new ParseException();
                    }
                }
                Expression right1 = builder.newExpression();
                right1.setStart(newTokenNode());
                builder.beginBinary(left, previous, op, right1);
                // Recursing here rather than looping is what gives right associativity.
                Expression right0 = parseUnary(right1);
                left.setEnd(newEndNode());
                builder.endBinary(left, previous, op, right0);
                break;
            }
        }
        return left;
    }

    /**
     * Parses a single expression that must be followed by kind 83.
     */
    public final void parseWhile(Statement stat) throws ParseException, ParseFailure {
        Expression e = builder.newExpression();
        e.setStart(newTokenNode());
        builder.beginStatementExpression(stat, e);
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
        Expression left1 = builder.newExpression();
        left1.setStart(left.startPosition());
        consume(85);
        Operator dot = builder.newOperator();
        // The operator's start and end are both taken from the end position after the kind-85
        // token.
        dot.setStart(newEndNode());
        dot.setEnd(newEndNode());
        builder.beginSelector(dot, left);
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 42: {
                consume(42);
                TypeReference modifiers = parseType();
                // The builder is told about the qualified allocation before its arguments are
                // parsed.
                builder.beginQualifiedAllocation(left1, left, modifiers);
                SourcePosition id = newTokenNode();
                Expression[] methodArgs = parseArguments(left1);
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 79: {
                        AnonymousClassBody body = builder.newAnonymousClassBody();
                        left1.setEnd(newEndNode());
                        builder.beginAnonymousAllocation(left1, left, modifiers, id, methodArgs, body);
                        parseClassBody(body);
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
                builder.beginQualifiedKeywordCall(left1, left);
                SourcePosition id = newTokenNode();
                Expression[] methodArgs = parseArguments(left1);
                left1.setEnd(newEndNode());
                builder.qualifiedKeywordCall(left1, left, id, methodArgs);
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
                Identifier type = parseTypeName();
                switch ((currentKind == -1) ? peekKind() : currentKind) {
                    case 77: {
                        builder.beginMethodCall(left1, left, type);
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
                        builder.chainedFieldAccess(left1, left, type);
                        return parseAssignment(left1);
                    }
                }
                left1.setEnd(newEndNode());
                builder.fieldAccess(left1, left, type);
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
    public final void parseBlock(Declaration block) throws ParseException, ParseFailure {
        int dims = 0;
        int spare = 0;
        Modifier[] declModifiers = parseModifiers();
        TypeReference modifiers = parseType();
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
                    Identifier name = parseTypeName();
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
                                        Expression init = builder.newExpression();
                                        init.setStart(newTokenNode());
                                        builder.beginInitializer(block, declModifiers, modifiers, name, nameDims, init);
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
                                        builder.endInitializer(block, declModifiers, modifiers, name, nameDims, expr);
                                        break;
                                    }
                                    default: {
                                        builder.declarator(block, declModifiers, modifiers, name, nameDims);
                                        break;
                                    }
                                }
                                // Loops once per kind-84 separator; every branch either continues
                                // with the next declarator or returns.
                                declarators: while (true) {
                                    switch ((currentKind == -1) ? peekKind() : currentKind) {
                                        case 84: {
                                            consume(84);
                                            Identifier nextName = parseTypeName();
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
                                                                Expression init = builder.newExpression();
                                                                init.setStart(newTokenNode());
                                                                builder.beginInitializer(block, declModifiers, modifiers, nextName, nextDims, init);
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
                                                                builder.endInitializer(block, declModifiers, modifiers, nextName, nextDims, expr);
                                                                continue declarators;
                                                            }
                                                            default: {
                                                                builder.declarator(block, declModifiers, modifiers, nextName, nextDims);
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
    public final Expression parseLogicalAnd2(Expression left) throws ParseException, ParseFailure {
        Token symbolToken = consume(69);
        builder.symbolLiteral(left, symbolToken.image);
        left.setEnd(newEndNode());
        return left;
    }
}

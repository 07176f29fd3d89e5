package com.vallaren.parser2;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.parser.Expression;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.Sequence4;
import com.vallaren.parser.Sequence6;
import com.vallaren.parser.Sequence7;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;

/**
 * Recursive-descent parser that creates its tree nodes through a {@link SourceParser}.
 */
public class NodeBuilder implements TokenManager {
    private SourceParser builder;
    private boolean initialized = true;
    CharStream charStream;

    private int depth2;
    /**
     * A value of -1 means no kind is held here. Every dispatch in this class then falls back to
     * peekKind() instead of reading the field.
     */
    private int currentKind;
    private Token current;
    private boolean lookaheadActive;

    public boolean verbose = false;
    ArgVisitor errorHandler;
    int depth;
    public Token nextToken;

    /**
     * Parses a run of items into node until the next kind is outside the start set below. That
     * token is left unconsumed and the method returns normally. Each item becomes one Sequence7
     * child, added to node before its body is parsed and finished afterwards, so the child exists
     * even when its body fails.
     */
    public final void parseStatements(Sequence6 node) throws ParseException, ParseFailure {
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
                            Sequence7 e = builder.newSequence7();
                            e.setStart(newTokenNode());
                            builder.addItem(node, e);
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
                                    // finishItem still runs for e. A TokenMgrError is dropped with
                                    // no report.
                                    errorHandler.visitPairH(newEndNode(), newRootNode());
                                } catch (TokenMgrError ex) {
                                }
                            } else if (lookahead43(0x7FFFFFFF)) {
                                try {
                                    parseFunctionDecl(e);
                                } catch (ParseException ex) {
                                    errorHandler.visitPairH(newEndNode(), newRootNode());
                                } catch (TokenMgrError ex) {
                                }
                            } else if (lookahead44(0x7FFFFFFF)) {
                                try {
                                    parseMethodDeclaration(e);
                                } catch (ParseException ex) {
                                    errorHandler.visitPairH(newEndNode(), newRootNode());
                                } catch (TokenMgrError ex) {
                                }
                            } else if (lookahead45(0x7FFFFFFF)) {
                                try {
                                    parseTryStatement(e);
                                } catch (ParseException ex) {
                                    errorHandler.visitPairH(newEndNode(), newRootNode());
                                } catch (TokenMgrError ex) {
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
                                        } catch (TokenMgrError ex) {
                                        }
                                        break;
                                    default:
                                        consume(-1);
                                        throw new ParseException();
                                }
                            }
                            // Runs on every path that did not leave through an uncaught exception,
                            // including the recovered ones, so such an item is finished once.
                            builder.finishItem(node, e);
                            continue;
                        // Kind 83 produces no node. A failure to consume it is reported the same
                        // way as an item failure.
                        case 83:
                            try {
                                consume(83);
                            } catch (ParseException ex) {
                                errorHandler.visitPairH(newEndNode(), newRootNode());
                            } catch (TokenMgrError ex) {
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
    void parseLabeledItems(Sequence6 node) throws ParseException, ParseFailure {
        while (nodeAt(1).kind != 0) {
            if (nodeAt(1).kind == 80) {
                return;
            }
            parseStatements(node);
            if (nodeAt(1).kind == 0) {
                return;
            }
            if (nodeAt(1).kind == 80) {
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
                parsePostfix2 = parseForEach(expr);
                break;
            case 100:
                parsePostfix2 = parseWhileLoop(expr);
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
                parsePostfix22 = parseLoop(expr);
                break;
            case 90:
                parsePostfix22 = parseRange(expr);
                break;
            default:
                // lookahead21 runs with Integer.MAX_VALUE as its limit, so it may scan far ahead.
                // It is consulted before the kind-based choice, so an input it accepts never
                // reaches parsePostfix3 or parseCallChain.
                if (lookahead21(0x7FFFFFFF)) {
                    parsePostfix22 = parseIndexedAccess(expr);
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
                                    parsePostfix22 = parsePostfix3(expr);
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
                                    Sequence4 node = builder.newSequence4();
                                    node.setStart(newTokenNode());
                                    switch (currentKind == -1 ? this.peekKind() : currentKind) {
                                        case 99:
                                            consume(99);
                                            node.setEnd(newEndNode());
                                            builder.addOperatorA(node);
                                            break;
                                        case 100:
                                            consume(100);
                                            node.setEnd(newEndNode());
                                            builder.addOperatorB(node);
                                            break;
                                        default:
                                            consume(-1);
                                            throw new ParseException();
                                    }
                                    Expression e = parsePostfix22;
                                    parsePostfix22 = builder.newExpression();
                                    // The combined node starts at the start of expr, the
                                    // expression passed in, not at the operand, and ends after the
                                    // operator. combineBinary receives the operand and then the
                                    // operator node.
                                    parsePostfix22.setStart(expr.getStart());
                                    parsePostfix22.setEnd(newEndNode());
                                    builder.combineBinary(parsePostfix22, e, node);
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
        Sequence4 newSequence4 = builder.newSequence4();
        newSequence4.setStart(newTokenNode());
        consume(102);
        newSequence4.setEnd(newEndNode());
        builder.markConditional(newSequence4);
        Expression newExpression2 = builder.newExpression();
        newExpression2.setStart(newTokenNode());
        // combineTernary links the right-hand node while only its start is set, before it is
        // parsed. The end of expr is set after the right side, so expr spans the whole construct.
        builder.combineTernary(expr, newSequence4, newExpression2);
        Expression parseExpressionTail = parseExpressionTail(newExpression2);
        expr.setEnd(newEndNode());
        builder.finishTernary(expr, newSequence4, parseExpressionTail);
        return expr;
    }

    /**
     * Same steps as parseConditional4, with token 101 and markAlternate in place of 102 and
     * markConditional.
     */
    public final Expression parseAlternate(Expression expr) throws ParseException, ParseFailure {
        Sequence4 newSequence4 = builder.newSequence4();
        newSequence4.setStart(newTokenNode());
        consume(101);
        newSequence4.setEnd(newEndNode());
        builder.markAlternate(newSequence4);
        Expression newExpression2 = builder.newExpression();
        newExpression2.setStart(newTokenNode());
        builder.combineTernary(expr, newSequence4, newExpression2);
        Expression parseExpressionTail = parseExpressionTail(newExpression2);
        expr.setEnd(newEndNode());
        builder.finishTernary(expr, newSequence4, parseExpressionTail);
        return expr;
    }

    /**
     * Consumes 61 and returns a Sequence2 whose only name comes from decodeString. The string is
     * decoded again on every call.
     */
    public final Sequence2 parseAnnotation() throws ParseException, ParseFailure {
        Sequence2 newSequence2 = builder.newSequence2();
        newSequence2.setStart(newTokenNode());
        consume(61);
        newSequence2.setEnd(newEndNode());
        builder.setNames(newSequence2, new String[]{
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
        Expression expr = builder.newExpression();
        expr.setStart(newTokenNode());
        // setHeader receives the condition node before it is parsed, and setLoopParts receives the
        // body node before parseStatement2 fills it. finishLoop runs only after the statement's
        // end is set.
        builder.setHeader(statement, expr);
        Expression parseUnary = parseUnary(expr);
        consume(78);
        Statement newStatement = builder.newStatement();
        newStatement.setStart(newTokenNode());
        // The result of parseUnary is passed on rather than expr, since the two may differ.
        builder.setLoopParts(statement, parseUnary, newStatement);
        parseStatement2(newStatement);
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

}

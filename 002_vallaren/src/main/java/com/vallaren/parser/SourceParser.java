package com.vallaren.parser;

import com.vallaren.parser.Expression;
import com.vallaren.source.parser.Identifier;
import com.vallaren.parser2.Modifier;
import com.vallaren.source.parser.Operator;
import com.vallaren.source.parser.ParseContext;
import com.vallaren.parser.ParseFailure;
import com.vallaren.source.parser.ParseHandler;
import com.vallaren.parser.Statement;
import com.vallaren.source.parser.TypeBody;
import com.vallaren.source.parser.TypeReference;
import com.vallaren.parser2.NodeBuilder;
import java.io.Reader;

/** Parser implementation. */
public class SourceParser implements ParserConstants {

    private ParseHandler handler;
    CharStream charStream;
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
    /**
     * -1 until peekKind runs after a consume.
     */
    private int currentKind;
    private Token scanPosition;
    private boolean semanticLookahead;
    public boolean lookingAhead = false;
    ParseContext context;
    int lineOffset;
    int columnOffset;
    /**
     * The last consumed token. Tokens already read ahead hang off its next chain.
     */
    public Token token;
    public TokenManager tokenSource;

    // The scan* methods return true when the input does not match.

    private final boolean scanLabeledStatementStart() {
        if (scanLabelName()) return true;
        // Once the budget is spent and the scan stands at the frontier, the scan stops and reports
        // a match, so a prefix that fitted within the limit counts as success. Every scan method
        // repeats this check after each step, and removing one lets a scan run past its limit.
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        if (advanceMismatch(92)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    private final boolean scanIdentifierAssignment() {
        // Checks kind 74 followed by kind 86. A mismatch at either token ends the scan.
        if (advanceMismatch(74)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        if (advanceMismatch(86)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    /**
     * Checks kind 77 and then one of two type alternatives. Nothing after the type is examined.
     */
    private final boolean scanCastStart() {
        if (advanceMismatch(77)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        Token saved = scanPosition;
        // Alternatives are tried in order from the same saved position. The method reports a
        // mismatch only when every alternative mismatches, and an earlier alternative that matches
        // means later ones are never tried.
        if (scanCastPrimitiveType()) { scanPosition = saved; if (scanCastNamedType()) return true; if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false; }
        else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    private final boolean scanDotIdentifier() {
        if (advanceMismatch(85)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        if (advanceMismatch(74)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    private final boolean scanDotSuffix() {
        if (advanceMismatch(85)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        Token saved = scanPosition;
        if (scanDotMemberSuffix()) { scanPosition = saved; if (scanDotKeywordSuffix()) return true; if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false; }
        else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    private final boolean scanClassLiteralSuffix() {
        // At least one array dimension is required before the loop. The loop then takes further
        // dimensions until one fails, restores the position, and requires kind 85 followed by kind
        // 20. If the budget runs out between dimensions, the loop ends and the scan counts as a
        // match.
        if (scanArrayDimension()) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        do {
            Token saved = scanPosition;
            if (scanArrayDimension()) {
                scanPosition = saved;
                if (advanceMismatch(85)) return true;
                if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                if (advanceMismatch(20)) return true;
                if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                return false;
            }
        } while (lookaheadLimit != 0 || scanPosition != lastScanPosition);
        return false;
    }

    private final boolean scanTypeAlternatives() {
        Token saved = scanPosition;
        if (scanPrimitiveTypeOption()) { scanPosition = saved; if (scanReferenceTypeOption()) return true; if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false; }
        else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    private final boolean scanEmptyBrackets() {
        if (advanceMismatch(81)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        if (advanceMismatch(82)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    private final boolean scanType() {
        if (scanTypeAlternatives()) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    private final boolean scanExpressionStart() {
        if (scanExpressionOption()) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    /**
     * Returns true only when none of the eleven modifier alternatives matches. Each alternative is
     * tried from the same saved position.
     */
    private final boolean scanModifierChoice() {
        Token saved = scanPosition;
        if (scanPublicModifier()) {
            scanPosition = saved;
            if (scanProtectedModifier()) {
                scanPosition = saved;
                if (scanPrivateModifier()) {
                    scanPosition = saved;
                    if (scanStaticModifier()) {
                        scanPosition = saved;
                        if (scanAbstractModifier()) {
                            scanPosition = saved;
                            if (scanFinalModifier()) {
                                scanPosition = saved;
                                if (scanNativeModifier()) {
                                    scanPosition = saved;
                                    if (scanSynchronizedModifier()) {
                                        scanPosition = saved;
                                        if (scanTransientModifier()) {
                                            scanPosition = saved;
                                            if (scanVolatileModifier()) {
                                                scanPosition = saved;
                                                if (scanStrictfpModifier()) return true;
                                                if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                            } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                        } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                    } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                            } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                        } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                    } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
            } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    private final boolean scanOpeningBrace() {
        if (advanceMismatch(79)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    /**
     * Returns true only when none of the eleven assignment operator alternatives matches. Each
     * alternative is tried from the same saved position.
     */
    private final boolean scanAssignmentOperatorChoice() {
        Token saved = scanPosition;
        if (scanMultiplyAssign()) {
            scanPosition = saved;
            if (scanDivideAssign()) {
                scanPosition = saved;
                if (scanRemainderAssign()) {
                    scanPosition = saved;
                    if (scanPlusAssign()) {
                        scanPosition = saved;
                        if (scanMinusAssign()) {
                            scanPosition = saved;
                            if (scanLeftShiftAssign()) {
                                scanPosition = saved;
                                if (scanRightShiftAssign()) {
                                    scanPosition = saved;
                                    if (scanUnsignedRightShiftAssign()) {
                                        scanPosition = saved;
                                        if (scanAndAssign()) {
                                            scanPosition = saved;
                                            if (scanXorAssign()) {
                                                scanPosition = saved;
                                                if (scanOrAssign()) return true;
                                                if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                            } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                        } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                    } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                            } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                        } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                    } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
            } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    private final boolean scanVoidKeyword() {
        if (advanceMismatch(61)) return true;
        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        return false;
    }

    /**
     * The eight primitive type scans and scanNamedResultType are tried first, from one saved
     * position. Only then come the dimensions and the name.
     */
    private final boolean scanMethodDeclarationStart() {
        Token saved = scanPosition;
        if (scanBooleanType()) {
            scanPosition = saved;
            if (scanCharType()) {
                scanPosition = saved;
                if (scanByteType()) {
                    scanPosition = saved;
                    if (scanShortType()) {
                        scanPosition = saved;
                        if (scanIntType()) {
                            scanPosition = saved;
                            if (scanLongType()) {
                                scanPosition = saved;
                                if (scanFloatType()) {
                                    scanPosition = saved;
                                    if (scanDoubleType()) {
                                        scanPosition = saved;
                                        if (scanNamedResultType()) return true;
                                        if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                    } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                                } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                            } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                        } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                    } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
            } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        } else if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
        // Dimensions are optional here, unlike in scanClassLiteralSuffix: zero or more are taken
        // before kind 74 and kind 77 are required.
        do {
            Token dimensionStart = scanPosition;
            if (scanResultTypeDimension()) {
                scanPosition = dimensionStart;
                if (advanceMismatch(74)) return true;
                if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                if (advanceMismatch(77)) return true;
                if ((lookaheadLimit == 0) && (scanPosition == lastScanPosition)) return false;
                return false;
            }
        } while (lookaheadLimit != 0 || scanPosition != lastScanPosition);
        return false;
    }

    // Moves to the following token and fails unless it has the expected kind; consumed tokens drop their links.
    private final Token consume(int expected) throws ParseException {
        Token tok;
        if ((tok = token).next != null) token = token.next;
        else token = token.next = tokenSource.getNextToken();
        // Resetting to -1 makes the next switch call peekKind, because the cached kind belonged to
        // the token just passed.
        currentKind = -1;
        if (token.kind == expected) {
            tok.next = null;
            tok.specialToken = null;
            return token;
        }
        // On mismatch the current token is restored, but the token just read stays linked as its
        // next, so it is not lost and the next read sees it again.
        token = tok;
        throw createParseError();
    }

    private final int peekKind() {
        // The kind is cached in currentKind until the next consume. A token read here is linked as
        // token.next, so consume picks it up without reading again.
        if ((peekedToken = token.next) == null) return currentKind = (token.next = tokenSource.getNextToken()).kind;
        return currentKind = peekedToken.kind;
    }

    // Advances the lookahead scan by one token; true when that token is not of the given kind.
    private final boolean advanceMismatch(int kind) {
        // Only a step from the scan frontier costs budget. When the scan position has caught up
        // with the furthest token reached, one unit of lookaheadLimit is spent and the position
        // moves to a buffered or newly fetched token. Steps behind the frontier, as after
        // backtracking to a saved position, cost nothing.
        if (scanPosition == lastScanPosition) {
            --lookaheadLimit;
            if (scanPosition.next == null) {
                Token previous = scanPosition;
                Token fetched = tokenSource.getNextToken();
                // The fetched token is linked into the shared chain, so consume and peekKind later
                // reuse it instead of reading past it.
                previous.next = fetched;
                scanPosition = fetched;
                lastScanPosition = fetched;
            }
            else lastScanPosition = scanPosition = scanPosition.next;
        }
        else scanPosition = scanPosition.next;
        if (scanPosition.kind == kind) return false;
        return true;
    }

    public final void parseLabeledStatement(final Statement statementNode) throws ParseException, ParseFailure {
        final Identifier sequence = parseIdentifier();
        consume(92);
        // The inner statement node is created and located after kind 92 is consumed. The begin
        // event fires before the inner statement is parsed, and the end event fires after the
        // outer end is set.
        final Statement sequenceNode = handler.newStatement();
        sequenceNode.setLocation(newTokenNode());
        handler.beginLabeledStatement(statementNode, sequence, sequenceNode);
        parseStatement(sequenceNode);
        statementNode.setEnd(newEndNode());
        handler.endLabeledStatement(statementNode, sequence, sequenceNode);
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
        handler.beginBlock(statementNode);
        consume(79);
        parseBlockStatements(statementNode);
        consume(80);
        statementNode.setEnd(newEndNode());
        handler.endBlock(statementNode);
    }

    public final void parseClassDeclaration(final Statement statementNode) throws ParseException, ParseFailure {
        // choice0 stays null and interfaces stays an empty array when their optional clauses are
        // absent, and the handler receives them that way.
        TypeReference choice0 = null;
        TypeReference[] interfaces = new TypeReference[0];
        final Modifier[] repeat = parseModifiers();
        consume(20);
        final Identifier sequence = parseIdentifier();
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 27 :
                consume(27);
                choice0 = parseClassType();
                break;
            default:
                break;
        }
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 35 :
                consume(35);
                interfaces = parseClassTypeList();
                break;
            default:
                break;
        }
        final TypeBody block = handler.newTypeBody();
        // The body node is created and located before beginClassDeclaration, which receives it
        // before parseClassBody fills it.
        block.setLocation(newTokenNode());
        handler.beginClassDeclaration(statementNode, repeat, sequence, choice0, interfaces, block);
        parseClassBody(block);
        statementNode.setEnd(newEndNode());
        handler.endClassDeclaration(statementNode, block);
    }

    public final void skipClassModifiers() throws ParseException {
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

    public final void parseInterfaceDeclaration(final Statement statementNode) throws ParseException, ParseFailure {
        // flags0 stays an empty array unless a kind 27 clause supplies a type list.
        TypeReference[] flags0 = new TypeReference[0];
        final Modifier[] repeat = parseModifiers();
        consume(39);
        final Identifier sequence = parseIdentifier();
        switch ((currentKind == -1) ? peekKind() : currentKind) {
            case 27 :
                consume(27);
                flags0 = parseClassTypeList();
                break;
            default:
                break;
        }
        final TypeBody block = handler.newTypeBody();
        handler.beginInterfaceDeclaration(statementNode, repeat, sequence, flags0, block);
        parseClassBody(block);
        statementNode.setEnd(newEndNode());
        handler.endInterfaceDeclaration(statementNode, block);
    }

    public final void skipInterfaceModifiers() throws ParseException {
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

    public final void parseFieldDeclaration(final Statement statementNode) throws ParseException, ParseFailure {
        // typeDimensions counts the bracket pairs written after the type and is shared by every
        // declarator. Each name starts from it and adds its own pairs. For example, two pairs
        // after the type and one after a name give 3 for that name, while a later name without
        // brackets gets 2.
        int typeDimensions = 0;
        int extraDimensions = 0;
        final Modifier[] repeat2 = parseModifiers();
        final TypeReference choice0 = parseType();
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
        handler.beginFieldDeclaration(statementNode, repeat2, choice0);
        final Identifier sequence = parseIdentifier();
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
                final Expression expressionNode = handler.newExpression();
                // The initializer node is located after kind 86 has been consumed and before its
                // contents are parsed.
                expressionNode.setLocation(newTokenNode());
                handler.beginVariableInitializer(statementNode, repeat2, choice0, sequence, count1, expressionNode);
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
                        choiceNode = parseExpression(expressionNode);
                        break;
                    // Kind 79 starts an array initializer, which receives the declared type and
                    // this name's dimension count. Every other listed kind starts an ordinary
                    // expression, and any unlisted kind is a parse error.
                    case 79 :
                        choiceNode = parseArrayInitializer(expressionNode, choice0, count1);
                        break;
                    default:
                        consume(-1);
                        throw new ParseException();
                }
                handler.endVariableInitializer(statementNode, repeat2, choice0, sequence, count1, choiceNode);
                break;
            default:
                handler.declareVariable(statementNode, repeat2, choice0, sequence, count1);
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
            final Identifier sequence0 = parseIdentifier();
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
                    final Expression expressionNode0 = handler.newExpression();
                    expressionNode0.setLocation(newTokenNode());
                    handler.beginVariableInitializer(statementNode, repeat2, choice0, sequence0, count0, expressionNode0);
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
                            choiceNode0 = parseExpression(expressionNode0);
                            break;
                        case 79 :
                            choiceNode0 = parseArrayInitializer(expressionNode0, choice0, count0);
                            break;
                        default:
                            consume(-1);
                            throw new ParseException();
                    }
                    handler.endVariableInitializer(statementNode, repeat2, choice0, sequence0, count0, choiceNode0);
                    break;
                default:
                    handler.declareVariable(statementNode, repeat2, choice0, sequence0, count0);
                    break;
            }
        }
        consume(83);
        statementNode.setEnd(newEndNode());
        handler.endFieldDeclaration(statementNode);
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
                                                    if (lookaheadBracketsAfterVariableName(2)) {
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
        final Operator choiceNode = handler.newOperator();
        // The operator node is located before kind 89 is consumed and ended after it. The operator
        // is registered with the handler before the operand node exists.
        choiceNode.setLocation(newTokenNode());
        consume(89);
        choiceNode.setEnd(newEndNode());
        handler.addOperator(choiceNode);
        final Expression expressionNode0 = handler.newExpression();
        expressionNode0.setLocation(newTokenNode());
        handler.beginUnaryExpression(expressionNode, choiceNode, expressionNode0);
        final Expression choiceNode0 = parseUnaryExpression(expressionNode0);
        expressionNode.setEnd(newEndNode());
        // The outer expressionNode is returned. The operand's parse result goes only to the
        // handler.
        handler.endUnaryExpression(expressionNode, choiceNode, choiceNode0);
        return expressionNode;
    }
    private static final boolean DEBUG = false;

    public void enterModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, TypeName a2)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, TypeName a3)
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

    public void enterExpression(Expression a1, Identifier a2, int a3, Expression a4[])
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Identifier a2, int a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Identifier a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Identifier a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Identifier a2, int a3)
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

    public void enterStatement(Statement a1, TypeName a2)
        throws ParseFailure
    {
    }

    public void openExpression(Expression a1, Identifier a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void closeExpression(Expression a1, Identifier a2, int a3, Expression a4)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, String a2)
        throws ParseFailure
    {
    }

    public void enterTypeDeclaration(TypeDeclaration a1, Modifier a2[], TypeName a3, Identifier a4, Identifier a5[], TypeBody a6)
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

    public void openExpression(Expression a1, Identifier a2, int a3)
        throws ParseFailure
    {
    }

    public void enterCompilationUnit(CompilationUnit a1, Identifier a2)
        throws ParseFailure
    {
    	if ( a2 != null ) {
    		context.visitEnd(a2.getEnd());
		}
    }

    public void enterCompilationUnit(CompilationUnit a1, TypeName a2[])
    {
    	context.visitEnd(a2[a2.length - 1].getEnd());
    }

    public void exitCompilationUnit(CompilationUnit a1, TypeName a2[])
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

    public void exitStatement(Statement a1, TypeName a2)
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

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Identifier a3)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Identifier a3, TypeName a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void exitMemberDeclaration(MemberDeclaration a1, Modifier a2[], Identifier a3, TypeName a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Identifier a3, TypeName a4, int a5)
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

    public void enterTypeName(TypeName a1, String a2)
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

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], TypeName a3, Identifier a4, Identifier a5[], TypeBody a6)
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

    public void enterExpression(Expression a1, Expression a2, Identifier a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Identifier a3, SourcePosition a4, Expression a5[])
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Identifier a3, SourcePosition a4, Expression a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Identifier a3, Expression a4[], TypeBody a5)
        throws ParseFailure
    {
    }

    public void exitExpression(Expression a1, Expression a2, TypeName a3)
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

    public void openExpression(Expression a1, Expression a2, TypeName a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, TypeName a3, SourcePosition a4, Expression a5[])
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, Expression a2, Identifier a3, int a4)
        throws ParseFailure
    {
    }

    public void enterTypeDeclaration(TypeDeclaration a1, Modifier a2[], TypeName a3, Identifier a4[], TypeBody a5)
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

    public void enterStatement(Statement a1, TypeName a2, Statement a3)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, TypeName a2, Statement a3)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], TypeName a3, Identifier a4, Identifier a5[], TypeBody a6)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, TypeBody a2)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], TypeName a3, Identifier a4[], TypeBody a5)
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

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Identifier a3, int a4, TypeName a5, Modifier a6[][], Identifier a7[], int a8[], TypeName a9[], Identifier a10[])
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], Identifier a3, int a4, TypeName a5, Modifier a6[][], Identifier a7[], int a8[], TypeName a9[], Identifier a10[], Statement a11)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Identifier a2[], Statement a3)
        throws ParseFailure
    {
    }

    public void enterExpression(Expression a1, TypeName a2, SourcePosition a3, Expression a4[])
        throws ParseFailure
    {
    }

    public void enterIdentifier(Identifier a1, String a2[])
        throws ParseFailure
    {
    }

    public void openModifier(Modifier a1)
        throws ParseFailure
    {
    }

    public void enterMemberDeclaration(MemberDeclaration a1, Modifier a2[], TypeName a3, Identifier a4[], TypeBody a5)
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

    public void enterExpression(Expression a1, Identifier a2)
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

    public void enterStatement(Statement a1, Modifier a2[], Identifier a3, TypeName a4, Statement a5, Statement a6)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Identifier a3, TypeName a4, Statement a5)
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

    public void exitExpression(Expression a1, TypeName a2)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Identifier a3)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Identifier a3, TypeName a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void exitStatement(Statement a1, Modifier a2[], Identifier a3, TypeName a4, int a5, Expression a6)
        throws ParseFailure
    {
    }

    public void enterStatement(Statement a1, Modifier a2[], Identifier a3, TypeName a4, int a5)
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

    public TypeName createTypeName()
    {
        return new TypeName();
    }

    public MemberDeclaration createMemberDeclaration()
    {
        return new MemberDeclaration();
    }

    public Modifier createModifier()
    {
        return new Modifier();
    }

    public Identifier createIdentifier()
    {
        return new Identifier();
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
    }}

package com.vallaren.parser2;

// Lookahead scanners: a true result means the tokens ahead did not match.
public class NodeBuilder implements TokenManager {
    /**
     * These three fields form the stop test used after every step. When depth2 is 0 and current is
     * the same reference (==) as currentToken, the scan ends and reports a match (false) without
     * reading further.
     */
    private int depth2;
    private Token currentToken;
    private Token current;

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
        if (parseModifiers()) {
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
    private final boolean parseModifiers() {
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
            if (lookaheadChain()) {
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
}

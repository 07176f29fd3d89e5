package com.vallaren.parser2;

/**
 * Every match method here returns true when its pattern does not match, and false when it matches
 * or when scanning stops early. Callers treat true as "try the next alternative", so inverting
 * this rule in one method would mislead every caller.
 */
public class NodeBuilder implements TokenManager {

    /**
     * Scan position. After a failed attempt it is set back to a saved mark, so that attempt
     * consumes nothing.
     */
    private Token current;
    /**
     * Position at which a scan may stop early (see depth2).
     */
    private Token currentToken;
    /**
     * When depth2 is zero and current has reached currentToken, each method returns false. The
     * part scanned so far then counts as a match.
     */
    private int depth2;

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
    private final boolean matchGroup268() {
        if (matchGroup272()) return true;
        if (depth2 == 0 && current == currentToken) return false;
        return false;
    }

    /**
     * 74 followed by exactly one of matchPrefix, 83, 86 or 84, tried in that order from the same
     * mark. True is returned only when all four fail.
     */
    private final boolean matchSequence269() {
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

}

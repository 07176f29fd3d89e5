package com.vallaren.parser2;

/**
 * Backtracking lookahead scans over the token stream. Callers read a true result as a failed
 * match: a true result from one alternative rewinds current and tries the next. False means the
 * input matched, or the scan reached its lookahead limit before it could fail.
 */
public class NodeBuilder implements TokenManager {
    // Lookahead state: remaining lookahead, last scan position and current scan position.
    private int depth2;
    private Token currentToken;
    private Token current;

    /**
     * Scans kind 74, then zero or more matchArguments, then zero or more matchTokenPair81Alt, then
     * kind 78, then exactly one of sixteen single-token alternatives. Returns true on the first
     * required piece that fails.
     */
    private final boolean matchCallChain() {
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
    private final boolean matchDeclarationChain() {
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
    private final boolean matchKind55() {
        if (advanceMismatch(55)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind20() {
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
    private final boolean matchKind81Or82() {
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


    private final boolean matchKind79() {
        if (advanceMismatch(79)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind13() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind29() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind41() {
        if (advanceMismatch(41)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind45() {
        if (advanceMismatch(45)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind46() {
        if (advanceMismatch(46)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind47() {
        if (advanceMismatch(47)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind50() {
        if (advanceMismatch(50)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind54() {
        if (advanceMismatch(54)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind58() {
        if (advanceMismatch(58)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind62() {
        if (advanceMismatch(62)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind51() {
        if (advanceMismatch(51)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind13Second() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind29Second() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind41Second() {
        if (advanceMismatch(41)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind45Second() {
        if (advanceMismatch(45)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind46Second() {
        if (advanceMismatch(46)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind47Second() {
        if (advanceMismatch(47)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind50Second() {
        if (advanceMismatch(50)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind54Second() {
        if (advanceMismatch(54)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind58Second() {
        if (advanceMismatch(58)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind62Second() {
        if (advanceMismatch(62)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind51Second() {
        if (advanceMismatch(51)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind14() {
        if (advanceMismatch(14)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind16() {
        if (advanceMismatch(16)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind49() {
        if (advanceMismatch(49)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind38() {
        if (advanceMismatch(38)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind40() {
        if (advanceMismatch(40)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind31() {
        if (advanceMismatch(31)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind25() {
        if (advanceMismatch(25)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind19() {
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
    private final boolean matchKind74Chain() {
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
    private final boolean matchKind81Or82Second() {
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


    private final boolean matchKind13Third() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind29Third() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind41Third() {
        if (advanceMismatch(41)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind45Third() {
        if (advanceMismatch(45)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind46Third() {
        if (advanceMismatch(46)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind47Third() {
        if (advanceMismatch(47)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind50Third() {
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


    private final boolean matchKind58Third() {
        if (advanceMismatch(58)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind62Third() {
        if (advanceMismatch(62)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind51Third() {
        if (advanceMismatch(51)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind14Second() {
        if (advanceMismatch(14)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind16Second() {
        if (advanceMismatch(16)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind49Second() {
        if (advanceMismatch(49)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind38Second() {
        if (advanceMismatch(38)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind40Second() {
        if (advanceMismatch(40)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind31Second() {
        if (advanceMismatch(31)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind25Second() {
        if (advanceMismatch(25)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind19Second() {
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
    private final boolean matchKind74() {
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
                    if (matchSequence()) {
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


    private final boolean matchKind29Fourth() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind13Fourth() {
        if (advanceMismatch(13)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind29Fifth() {
        if (advanceMismatch(29)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind13Fifth() {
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


    private final boolean matchKind41Fourth() {
        if (advanceMismatch(41)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind45Fourth() {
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


    private final boolean matchKind14Third() {
        if (advanceMismatch(14)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind16Third() {
        if (advanceMismatch(16)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind49Third() {
        if (advanceMismatch(49)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind38Third() {
        if (advanceMismatch(38)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind40Third() {
        if (advanceMismatch(40)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind31Third() {
        if (advanceMismatch(31)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind25Third() {
        if (advanceMismatch(25)) {
            return true;
        }
        if (depth2 == 0 && current == currentToken) {
            return false;
        }
            return false;
    }


    private final boolean matchKind19Third() {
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

}

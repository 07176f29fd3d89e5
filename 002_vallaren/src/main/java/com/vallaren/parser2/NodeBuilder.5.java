package com.vallaren.parser2;

// Token lookahead rules. Each alternative of a choice is tried from the same saved position.
public class NodeBuilder implements TokenManager {

    /**
     * The stop check compares current to this field by reference, not by token content.
     */
    private Token currentToken;
    /**
     * This is the position each step moves. Choices and repetitions save it in a local anchor and
     * write it back after a failed try. After a match it stays where that match ended.
     */
    private Token current;
    /**
     * This field is read here only in the stop check. While it is nonzero, reaching currentToken
     * does not end a method early.
     */
    private int depth2;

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
            if (lookaheadPrefixD()) {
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
        if (lookaheadPair()) return true;
        if (this.depth2 == 0 && this.current == this.currentToken) {
            return false;
        }
        // The repetition works as in matchGroup: each pass saves current so the pass that fails
        // can be rewound.
        do {
            Token resetAnchor = this.current;
            if (lookaheadPair()) {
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
            if (lookaheadSingle()) return true;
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

}

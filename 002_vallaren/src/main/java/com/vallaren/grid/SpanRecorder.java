/*
 * Turns positions reported by the verifier into column spans on the driver's grid, keeping two
 * running starts: one for markCols spans and one for notifyMarks spans. Each call closes the
 * pending span at the reported position and moves the start just past it. exit with a single
 * position resets both starts.
 */
package com.vallaren.grid;

import com.vallaren.compiler.flow.Emitter;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.parser.SourcePosition;

/**
   Receives positions from the verifier and forwards the spans
   between them to the owner's grid.
 */

class SpanRecorder
        implements Emitter
{

    // Column where the next span passed to markCols starts.
    private int startCol;

    // Column where the next span passed to notifyMarks starts.
    private int endCol;

    // Line where the next span passed to markCols starts.
    private int startLine;

    // Line where the next span passed to notifyMarks starts.
    private int endLine;

    /**
     * Driver whose grid, reached through PipelineDriver.sourceOf, receives every span.
     */
    private PipelineDriver owner;


    /**
     * Resets both span starts to the given position.
     */
    public void exit(SourcePosition x)
    {
        startLine = x.getRow();
        startCol = x.getColumn();

        endLine = x.getRow();
        endCol = x.getColumn();
    }


    /**
     * Marks the spans that end at the given position.
     */
    public void enter(SourcePosition x)
    {
        // Marks only when x is at or after the start on the same line, or on a later line; an
        // earlier position leaves the start untouched. For example, start (3,5) with x at (3,9)
        // marks 3,5 to 3,9 and moves the start to column 10.
        if (x.getRow() == startLine && x.getColumn() >= startCol) {
            PipelineDriver.sourceOf(owner)
                    .markCols(startLine, startCol, x.getRow(), x.getColumn());

            startCol = x.getColumn() + 1;
        }
        else if (x.getRow() > startLine) {
            PipelineDriver.sourceOf(owner)
                    .markCols(startLine, startCol, x.getRow(), x.getColumn());

            startLine = x.getRow();
            startCol = x.getColumn() + 1;
        }

        // The notify span is sent on every call, whatever the branch above did, and its start then
        // moves past x.
        PipelineDriver.sourceOf(owner)
                .notifyMarks(endLine, endCol, x.getRow(), x.getColumn());

        endLine = x.getRow();
        endCol = x.getColumn() + 1;
    }


    public void enter(SourcePosition x1, SourcePosition[] x2
                              , SourcePosition[] x3,
                              ClassSymbol m, String text)
    {
        // x3 must hold at least one position. Its last entry closes the pending span, and the
        // start moves just past it; the notify start is not changed by these overloads.
        PipelineDriver.sourceOf(owner).markCols(
                startLine, startCol, x3[x3.length - 1].getRow(),
                x3[x3.length - 1].getColumn());

        PipelineDriver.sourceOf(owner).addRowSpans(m, text, x1, x2, x3);

        startLine = x3[x3.length - 1].getRow();
        startCol = x3[x3.length - 1].getColumn() + 1;
    }


    public void enter(SourcePosition x1, SourcePosition[] x2,
                             SourcePosition[] x3,
                             ClassSymbol m1, ClassSymbol m2)
    {
        // Same pattern as the overload above, this time adding column spans built from both
        // symbols.
        PipelineDriver.sourceOf(owner).markCols(
                startLine, startCol, x3[x3.length - 1].getRow(),
                x3[x3.length - 1].getColumn());

        PipelineDriver.sourceOf(owner).addColSpans(m1, m2, x1, x2, x3);

        startLine = x3[x3.length - 1].getRow();
        startCol = x3[x3.length - 1].getColumn() + 1;
    }


    public void enter
            (SourcePosition x1, SourcePosition[] x2, SourcePosition[] x3,
             ClassSymbol m1, ClassSymbol m2, String text)
    {
        PipelineDriver.sourceOf(owner).markCols
                (startLine, startCol, x3[x3.length - 1].getRow()
                        , x3[x3.length - 1].getColumn());

        PipelineDriver.sourceOf(owner).addNamedRowSpans(m1, m2, text, x1, x2
                ,
                x3);

        startLine = x3[x3.length - 1].getRow();
        startCol = x3[x3.length - 1].getColumn() + 1;
    }


    public void exit(SourcePosition x1, SourcePosition[] x2
            , SourcePosition[] x3,
                                ClassSymbol m1, ClassSymbol m2, String text)
    {
        // Closes the pending span at the last entry of x3 in the same way as the enter overloads,
        // then adds named column spans.
        PipelineDriver.sourceOf(owner).markCols
                (startLine, startCol, x3[x3.length - 1].getRow()
                        , x3[x3.length - 1].getColumn());

        PipelineDriver.sourceOf(owner).addNamedColSpans(m1, m2, text, x1, x2
                ,
                x3);

        startLine = x3[x3.length - 1].getRow();
        startCol = x3[x3.length - 1].getColumn() + 1;
    }


    SpanRecorder(PipelineDriver o)
    {
        this.owner = o;
        this.owner = o;
    }
}

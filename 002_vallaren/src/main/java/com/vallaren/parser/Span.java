/*
 * Records a node's start and end source positions for Expression and Statement; both stay null
 * until their setters run.
 */
package com.vallaren.parser;

public class Span
{
    private SourcePosition start = null;
    private SourcePosition end = null;

    public SourcePosition getStart()
    {
        return start;
    }

    public SourcePosition getEnd()
    {
        return end;
    }

    public void setStart(SourcePosition newStart)
    {
        start = newStart;
    }

    public void setEnd(SourcePosition newEnd)
    {
        end = newEnd;
    }

    /**
     * Returns this object itself, not a copy.
     */
    public Span getSpan()
    {
        return this;
    }
}

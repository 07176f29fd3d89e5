/*
 * Holds process-wide static counters, each starting at 1, behind package-private getters and
 * setters, plus a fixed flag that gates their use. Expression and Statement check isEnabled first.
 * Only then do they read the id or node counter, store that value plus one, and keep the value
 * they read, so each counted node gets the next number in sequence. The read and the write are
 * separate calls, so the pair must not be split or interleaved, or two nodes could get the same
 * number.
 */
package com.vallaren.parser;

public class NodeCounter
{
    /**
     * This is a compile-time false, so isEnabled always returns false and the counting branches in
     * Expression and Statement never run.
     */
    private static final boolean ENABLED = false;

    /**
     * Read and advanced by Expression's constructor; it starts at 1, so the first counted
     * expression would get id 1.
     */
    private static int idCounter = 1;
    private static int tokenCounter = 1;
    private static int scopeCounter = 1;
    private static int frameCounter = 1;
    private static int spanCounter = 1;
    private static int depth = 1;
    private static int columnCounter = 1;
    private static int reserveCounter = 1;
    private static int offsetCounter = 1;
    private static int lineCounter = 1;
    private static int nodeCounter = 1;
    private static int spareCounter = 1;

    static boolean isEnabled()
    {
        return ENABLED;
    }
    static int getIdCounter()
    {
        return idCounter;
    }

    static void setFrameCounter(int aCount)
    {
        frameCounter = aCount;
    }

    static int getSpanCounter()
    {
        return spanCounter;
    }

    static void setSpanCounter(int aCount)
    {
        spanCounter = aCount;
    }

    static int getDepth()
    {
        return depth;
    }

    static void setDepth(int aCount)
    {
        depth = aCount;
    }

    static int getLineCounter()
    {
        return lineCounter;
    }

    static void setLineCounter(int aCount)
    {
        lineCounter = aCount;
    }

    static int getColumnCounter()
    {
        return columnCounter;
    }

    static void setColumnCounter(int aCount)
    {
        columnCounter = aCount;
    }

    static int getOffsetCounter()
    {
        return offsetCounter;
    }

    static void setIdCounter(int aCount)
    {
        idCounter = aCount;
    }

    static void setOffsetCounter(int aCount)
    {
        offsetCounter = aCount;
    }

    static int getNodeCounter()
    {
        return nodeCounter;
    }

    static void setNodeCounter(int aCount)
    {
        nodeCounter = aCount;
    }

    static int getTokenCounter()
    {
        return tokenCounter;
    }

    static void setTokenCounter(int aCount)
    {
        tokenCounter = aCount;
    }

    static int getScopeCounter()
    {
        return scopeCounter;
    }

    static void setScopeCounter(int aCount)
    {
        scopeCounter = aCount;
    }

    static int getFrameCounter()
    {
        return frameCounter;
    }


}

/*
 * Gives each expression node start and end source positions through Span. When NodeCounter reports
 * counting enabled, it also takes a sequence number from NodeCounter's shared id counter, and
 * toString appends that number to a prefix built by scramble.
 */
package com.vallaren.parser;

public class Expression extends Span
{

    private int id;

    public Expression()
    {
        // NodeCounter.ENABLED is a false constant, so this branch is skipped and id keeps its
        // default 0.
        if (NodeCounter.isEnabled()) {
            int newId = NodeCounter.getIdCounter();
            NodeCounter.setIdCounter(newId + 1);
            id = newId;
        }
    }

    public String toString()
    {
        return scramble("") + id;
    }

    // Shifts each character back by the matching key character, wrapping into the positive range.
    private static String scramble(String argString) {
        char[] argArray = argString.toCharArray();
        char[] tmpArray = "".toCharArray();
        int argLength = argArray.length;
        int tmpLength = tmpArray.length;
        for (int argIndex = 0, tmpIndex = 0; argIndex < argLength; ++argIndex, tmpIndex = argIndex % tmpLength) {
            int nxtChar = argArray[argIndex] - tmpArray[tmpIndex];
            nxtChar = nxtChar > 0 ? nxtChar : nxtChar + 127;
            argArray[argIndex] = (char) nxtChar;
        }
        return new String(argArray);
    }

}

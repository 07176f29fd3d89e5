/*
 * Finds a fixed string in a line range through a StringSearcher. It matches either anywhere or,
 * with wholeWord, only where no letter touches the hit on either side.
 */
package com.vallaren.format;

import com.vallaren.text.StringSearcher;

class TextLineMatcher implements LineMatcher {
    private StringSearcher searcher;
    private boolean wholeWord;
    private int patternLength;
    private final GrepSearcher owner;

    public TextLineMatcher(GrepSearcher owner, String pattern, boolean caseInsensitive, boolean wholeWord) throws InvalidPatternException {
        this.owner = owner;
        this.wholeWord = wholeWord;
        this.searcher = new StringSearcher(pattern, caseInsensitive);
        this.patternLength = pattern.length();
    }
    /**
     * offset is where the range starts and pos is its length, so the range ends at offset + pos.
     */
    public boolean matches(char[] line, int offset, int pos) {
        if (wholeWord) {
            int start = offset;
            int end = offset + pos;
            int searchIndex;
            // Example: "cat" in "cats cat" with offset 0 and length 8. The hit at 0 fails since
            // 's' follows, so the search resumes at 3. The hit at 5 ends at 8, the range end, so
            // it matches.
            while (true) {
                searchIndex = searcher.search(line, start, end - start);
                // Only letters break a word, so "cat" counts as whole in "cat1" or "_cat".
                if (searchIndex != -1) {
                    // A hit counts only when no letter directly precedes or follows it.
                    if ((searchIndex == offset || !Character.isLetter(line[searchIndex - 1])) && (searchIndex + patternLength == end || !Character.isLetter(line[searchIndex + patternLength])) ) {
                        return true;
                    }
                    start = searchIndex + patternLength;
                }
                // Gives up when no further hit exists or the rejected hit reached the range end.
                if (searchIndex == -1 || start >= end) return false;
            }
        }
        return searcher.search(line, offset, pos) != -1;
    }
}

/*
 * Consumes the lines LineScanner reads from one file and reports each line the search's
 * LineMatcher accepts to the SearchListener, together with that file.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.LineConsumer;

final class MatchHandler implements LineConsumer {
    private SearchListener listener;
    private LineMatcher matcher;
    private final AbstractResource file;
    private final SearchThread searchThread;
    /**
     * Matcher and listener are read from the thread once, so every line of the file uses the same
     * pair.
     */
    MatchHandler(AbstractResource file, SearchThread searchThread) {
        this.file = file;
        this.searchThread = searchThread;
        this.matcher = SearchThread.getLineMatcher(searchThread);
        this.listener = GrepSearcher.getListener(SearchThread.getOwner(searchThread));
    }
    public void handleRemainder(int offset, char[] value, int lineNumber, int pos) {
        if (matcher.matches(value, lineNumber, pos)) {
            listener.onMatchBlock(file, offset, value, lineNumber, pos);
        }
    }
    /**
     * Returns false right after reporting a match unless the search is inverted, and true in every
     * other case; handleRemainder gives back no such result.
     */
    public boolean handleLine(int offset, char[] value, int lineNumber, int pos) {
        if (matcher.matches(value, lineNumber, pos)) {
            listener.onMatchBlock(file, offset, value, lineNumber, pos);
            if (!SearchThread.isInvert(searchThread)) return false;
        }
        return true;
    }
}

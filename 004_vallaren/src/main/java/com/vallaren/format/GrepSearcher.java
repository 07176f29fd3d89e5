/*
 * Starts and stops background searches over directories. search builds a LineMatcher, either a
 * RegexLineMatcher compiled with the shared Perl5Compiler or a TextLineMatcher, and runs it on a
 * new SearchThread. The package helpers getListener and getCompiler let those classes reach this
 * searcher's listener and compiler.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractDirectory;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.Perl5Compiler;

public class GrepSearcher {
    private static final int BUFFER_SIZE = 32768;
    private PatternCompiler compiler;
    private SearchListener listener;
    private SearchThread thread;
    static SearchListener getListener(GrepSearcher searcher) {
        return searcher.listener;
    }
    static PatternCompiler getCompiler(GrepSearcher searcher) {
        return searcher.compiler;
    }
    /**
     * An empty pattern is refused before either matcher is built; wholeWord is used only by the
     * plain-text matcher.
     */
    private LineMatcher createMatcher(String pattern, boolean useRegex, boolean caseInsensitive, boolean wholeWord) throws InvalidPatternException {
        if (pattern.length() == 0) throw new InvalidPatternException();
        return useRegex ? (LineMatcher) new RegexLineMatcher(this, pattern, caseInsensitive) : new TextLineMatcher(this, pattern, caseInsensitive, wholeWord);
    }
    public GrepSearcher(SearchListener listener) {
        this.listener = listener;
        compiler = new Perl5Compiler();
    }
    public void search(AbstractDirectory[] directories, String pattern, boolean useRegex, boolean caseInsensitive, boolean wholeWord, boolean inverted) throws InvalidPatternException {
        // Stopping first keeps at most one running thread per searcher; a rejected pattern still
        // leaves the previous search stopped and starts nothing.
        stop();
        LineMatcher matcher = createMatcher(pattern, useRegex, caseInsensitive, wholeWord);
        thread = new SearchThread(this, directories, matcher, inverted);
        thread.start();
    }
    /**
     * Clearing the field after cancel makes a second stop call do nothing.
     */
    public void stop() {
        if (thread != null) {
            thread.cancel();
            thread = null;
        }
    }
}

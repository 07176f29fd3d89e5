/*
 * Console-style text buffer that appends text at its end and scans new rows with two regex
 * patterns. Matching spans are stored as ranges that link the text to source resources and lines.
 * appendText inserts at the last row and rescans from the row that was last before the insert.
 * findTokenAt, hasSpanAt and getOffset answer lookups from the range map. typeChar,
 * insertLineBreak and deleteBackward act only on the end of the last row.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.util.RangeMap;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import javax.swing.SwingUtilities;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class HighlightingEditor extends EditorTextArea {
    private static final String NO_SUFFIX = "";
    private static final String NO_PREFIX = "";
    private static final int BATCH_SIZE = 500;
    private static final int MAX_OUTPUT = 1000;
    private static final int LINE_LIMIT = 200;
    private static final boolean DEBUG_FLUSH = false;
    private static final boolean DEBUG_SCAN = false;
    /**
     * Maps row and column spans to NodeRef targets; scanLines fills it and the lookup methods read
     * it.
     */
    private RangeMap ranges;
    private Pattern breakpointPattern;
    private Pattern tokenPattern;
    private AppContext appContext;
    /**
     * One matcher is shared by both patterns, so getMatch is read right after each contains call,
     * before the next match replaces the result.
     */
    private PatternMatcher matcher;
    private LineBufferingOutputStream outBuffer;
    private OutputStream outputSink;
    private LineBufferingOutputStream errBuffer;
    private OutputFlusher flusher;
    
    /**
     * These static accessors give other classes in the package access to private fields.
     */
    static RangeMap rangesOf(final HighlightingEditor highlightingEditor) {
        return highlightingEditor.ranges;
    }
    
    static LineBufferingOutputStream errBufferOf(final HighlightingEditor highlightingEditor) {
        return highlightingEditor.errBuffer;
    }
    
    static LineBufferingOutputStream outBufferOf(final HighlightingEditor highlightingEditor) {
        return highlightingEditor.outBuffer;
    }
    
    static OutputFlusher flusherOf(final HighlightingEditor highlightingEditor) {
        return highlightingEditor.flusher;
    }
    
    /**
     * The column is the length of the last row and the row is the row count minus 1. Example: with
     * 3 rows and a 5-character last row, c goes to column 5 of row 2.
     */
    public void typeChar(final char c) {
        final int n = this.getRowCount() - 1;
        this.insertChar(this.getRowLength(n), n, c, new Object());
    }
    
    /**
     * SelectAllTask is posted with invokeLater, so it runs later on the Swing event thread, not
     * inside this call.
     */
    public void resetOutput() {
        this.flusher.clear();
        SwingUtilities.invokeLater(new SelectAllTask(this));
    }
    
    /**
     * Both buffers are created before the flusher thread is started at normal priority.
     */
    private void startWorkers() {
        this.errBuffer = new LineBufferingOutputStream(this);
        this.outBuffer = new LineBufferingOutputStream(this);
        (this.flusher = new OutputFlusher(this)).setPriority(Thread.NORM_PRIORITY);
        this.flusher.start();
    }
    
    // Rebuilds the clickable source references for every row from startRow on.
    private void scanLines(final int n) {
        final int lastRow = this.getRowCount() - 1;
        final ResourceManager fileManager = this.appContext.getMainController().getPluginRegistry();
        // Clears every range from column 0 of the start row to the last character of the last row,
        // so links from an earlier scan of these rows are dropped before new ones are added.
        this.ranges.removeRange(n, 0, lastRow, this.getRowLength(lastRow) - 1);
        for (int i = n; i <= lastRow; ++i) {
            final char[] row = this.getRow(i);
            // In the first pattern, group 1 is a path resolved by the resource manager and group 2
            // is a line number. A link is added only when the path resolves to a readable
            // resource, and it spans from column 0 to two characters before the end of the match.
            if (this.matcher.contains(row, this.breakpointPattern)) {
                final MatchResult match = this.matcher.getMatch();
                final Resource node = fileManager.resolvePath(match.group(1));
                if (node != null && node.isReadable()) {
                    final int line = Integer.parseInt(match.group(2));
                    final NodeRef nodeRef = new NodeRef((AbstractResource)node, line);
                    this.ranges.putRange(nodeRef, i, 0, i, match.endOffset(0) - 2);
                }
            }
            // In the second pattern, group 1 is split into parts. Group 2, when present, replaces
            // the last part, and group 3, when present, gives the line.
            if (this.matcher.contains(row, this.tokenPattern)) {
                final MatchResult tokenMatch = this.matcher.getMatch();
                final String qualifiedName = tokenMatch.group(1);
                final Vector<String> vector = new Vector<String>();
                final StringTokenizer stringTokenizer = new StringTokenizer(qualifiedName, "");
                while (stringTokenizer.hasMoreTokens()) {
                    vector.addElement(stringTokenizer.nextToken());
                }
                final String[] parts = new String[vector.size()];
                vector.copyInto(parts);
                // Cuts the last part at its first '$'. Example: "Outer$Inner" becomes "Outer".
                final int index = parts[parts.length - 1].indexOf('$');
                if (index != -1) {
                    parts[parts.length - 1] = parts[parts.length - 1].substring(0, index);
                }
                int beginOffset = tokenMatch.beginOffset(1);
                int endOffset = tokenMatch.endOffset(1);
                if (tokenMatch.group(2) != null) {
                    final String name = tokenMatch.group(2);
                    parts[parts.length - 1] = name;
                    beginOffset = tokenMatch.beginOffset(2);
                    // The span then covers group 2 plus five characters after it.
                    endOffset = tokenMatch.endOffset(2) + 5;
                }
                // The line stays -1 when group 3 is absent. When group 3 is present, the span ends
                // where group 3 ends.
                int line = -1;
                if (tokenMatch.group(3) != null) {
                    line = Integer.parseInt(tokenMatch.group(3));
                    endOffset = tokenMatch.endOffset(3);
                }
                // A fixed suffix is added to the last part before findFileNode looks it up. A link
                // from beginOffset to endOffset - 1 is added only when a node is found.
                parts[parts.length - 1] = String.valueOf(parts[parts.length - 1]) + decodeString("");
                final AbstractResource entry = this.appContext.getViewController().findFileNode(parts);
                if (entry != null) {
                    final NodeRef nodeRef = new NodeRef(entry, line);
                    this.ranges.putRange(nodeRef, i, beginOffset, i, endOffset - 1);
                }
            }
        }
    }
    
    /**
     * The old last row is saved before reading, so the rescan covers the row that received the
     * first appended characters and every row created after it. An IOException from readFrom is
     * ignored and the scan still runs.
     */
    void appendText(final String s) {
        final int n = this.getRowCount() - 1;
        final StringReader reader = new StringReader(s);
        try {
            this.readFrom(this.getRowLength(this.getRowCount() - 1), this.getRowCount() - 1, reader, this);
        }
        catch (IOException ex) {}
        this.scanLines(n);
    }
    
    /**
     * Each call wraps errBuffer in a new PrintStream, as createErrorPrintStream does.
     */
    public PrintStream createPrintStream() {
        return new PrintStream(this.getErrBuffer());
    }
    
    public OutputStream getOutBuffer() {
        return this.outBuffer;
    }
    
    /**
     * Passes n2 before n to enumerateFrom, in the same order hasSpanAt uses for isSet. Returns the
     * first NodeRef, or null when the enumeration is empty.
     */
    public NodeRef findTokenAt(final int n, final int n2) {
        final Enumeration enumerateFrom = this.ranges.enumerateFrom(n2, n);
        if (enumerateFrom.hasMoreElements()) {
            return (NodeRef)enumerateFrom.nextElement();
        }
        return null;
    }
    
    /**
     * Getting and setting the sink are both synchronized on this editor, so a thread reading it
     * sees the last value set.
     */
    public synchronized OutputStream getOutputSink() {
        return this.outputSink;
    }
    
    public OutputStream getErrBuffer() {
        return this.errBuffer;
    }
    
    public PrintStream createErrorPrintStream() {
        return new PrintStream(this.getErrBuffer());
    }
    
    /**
     * Without a wrapper, returns 1 where a range is set and 0 elsewhere, and getCharCount then
     * reports the matching count of 2.
     */
    public int getOffset(final int n, final int n2) {
        if (this.wrapper == null) {
            return this.ranges.isSet(n2, n) ? 1 : 0;
        }
        return super.getOffset(n, n2);
    }
    
    public int getCharCount() {
        if (this.wrapper == null) {
            return 2;
        }
        return super.getCharCount();
    }
    
    /**
     * Both patterns are compiled once. A compile failure becomes an InternalError instead of a
     * checked exception.
     */
    private void compilePatterns() {
        final PatternCompiler patternCompiler = new Perl5Compiler();
        this.matcher = new Perl5Matcher();
        try {
            this.tokenPattern = patternCompiler.compile(decodeString(""));
            this.breakpointPattern = patternCompiler.compile(decodeString(""));
        }
        catch (MalformedPatternException ex) {
            throw new InternalError(decodeString(""));
        }
    }
    
    public boolean hasSpanAt(final int n, final int n2) {
        return this.ranges.isSet(n2, n);
    }
    
    public void insertLineBreak() {
        final int n = this.getRowCount() - 1;
        this.splitLine(this.getRowLength(n), n, new Object());
    }
    
    public synchronized void setOutputSink(final OutputStream outputSink) {
        this.outputSink = outputSink;
    }
    
    /**
     * Same per-character key subtraction with a wrap of 127 as the other decoders in this package.
     */
    private static String decodeString(final String encoded) {
        final char[] chars = encoded.toCharArray();
        final char[] key = "".toCharArray();
        final int n = chars.length;
        final int length = key.length;
        for (int i = 0; i < n; ++i) {
            int n2 = chars[i] - key[i % length];
            if (n2 <= 0) {
                n2 += 127;
            }
            chars[i] = (char)n2;
        }
        return new String(chars);
    }
    
    /**
     * The range map and the patterns are set up before startWorkers starts the flusher thread.
     */
    public HighlightingEditor(final AppContext appContext) {
        this.appContext = appContext;
        this.clearUndo();
        this.ranges = new RangeMap();
        this.compilePatterns();
        this.startWorkers();
    }
    
    /**
     * Removes the last character of the last row. When that row is empty it does nothing, so it
     * never joins two rows.
     */
    public void deleteBackward() {
        final int n = this.getRowCount() - 1;
        final int rowLength = this.getRowLength(n);
        if (rowLength != 0) {
            this.removeChar(rowLength - 1, n, new Object());
        }
    }

    /* The names SessionController uses for the members above. */
    /* The names the console's key listener calls. */
}

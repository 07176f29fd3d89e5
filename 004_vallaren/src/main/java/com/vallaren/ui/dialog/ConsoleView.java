/*
 * Console text buffer that receives program output through two byte buffers and a background pump
 * thread, appends it at the end of the last line, and links recognised source locations in new
 * lines to resources. Links live in a range map of grid cells keyed by row and column; the span
 * queries read from it, and the index methods report membership in it when no highlighter is set.
 * Auto-scroll is one-shot: appendText scrolls once and clears the flag, and other classes re-arm
 * it through the static setter.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;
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

public class ConsoleView extends BaseConsoleView {
   private AppContext owner;
   private static final int MAX_LINES = 1000;
   private static final int BATCH_SIZE = 200;
   private static final boolean DEBUG = false;
   private static final boolean TRACE = false;
   private boolean autoScroll = true;
   private ConsoleOutputBuffer outputBuffer;
   private static final String KEY = "";
   private Pattern altLocationPattern;
   /**
    * Background thread created and started by initStreams; both output buffers hand their chunks
    * and signals to it.
    */
   private OutputPump worker;
   /**
    * Selects the pattern set used by applyHighlights: the alternate location pattern alone when
    * true, the location and path patterns when false.
    */
   private boolean highlighting;
   /**
    * Range map from row and column spans to the grid cells they link to.
    */
   private RangeMap spans;
   private OutputStream outputSink;
   private static final String SEPARATOR = "";
   private Pattern locationPattern;
   private PatternMatcher matcher;
   private static final int MAX_COLUMNS = 500;
   private ConsoleOutputBuffer textBuffer;
   private static final String PREFIX = "";
   private Pattern pathPattern;

   static RangeMap markIndexOf(ConsoleView instance) {
      return instance.spans;
   }

   static boolean autoScrollOf(ConsoleView instance) {
      return instance.autoScroll;
   }

   static void setAutoScrollOf(ConsoleView instance, boolean val) {
      instance.autoScroll = val;
   }

   static ConsoleOutputBuffer textBufferOf(ConsoleView instance) {
      return instance.textBuffer;
   }

   static ConsoleOutputBuffer outputBufferOf(ConsoleView instance) {
      return instance.outputBuffer;
   }

   static OutputPump workerOf(ConsoleView instance) {
      return instance.worker;
   }

   /**
    * Inserts at the end of the last line, so the character follows all existing output.
    */
   public void appendChar(char c) {
      int row = this.getLineCount() - 1;
      int column = this.getLineLength(row);
      this.insertChar(column, row, c, new Object());
   }

   /**
    * The pump is reset before the clear task is queued to run on the event dispatch thread.
    */
   public void scheduleRepaint() {
      this.worker.reset();
      SwingUtilities.invokeLater(new ClearConsoleTask(this));
   }

   /**
    * Creates both output buffers first and starts the pump thread at normal priority last.
    */
   private void initStreams() {
      this.textBuffer = new ConsoleOutputBuffer(this);
      this.outputBuffer = new ConsoleOutputBuffer(this);
      this.worker = new OutputPump(this);
      this.worker.setPriority(Thread.NORM_PRIORITY);
      this.worker.start();
   }

   // Scans the lines from start onwards and links recognised source locations to their entries.
   private void applyHighlights(int start) {
      // Old spans from column 0 of start through the end of the last line are dropped first, so a
      // rescan does not leave stale or duplicate links.
      int row = this.getLineCount() - 1;
      long timestamp = 0L;
      ResourceManager resources = this.owner.getLicenseManager().getRegistry();
      this.spans.removeRange(start, 0, row, this.getLineLength(row) - 1);

      for(int i = start; i <= row; ++i) {
         char[] chars = this.getLine(i);
         if (this.highlighting) {
            if (this.matcher.contains(chars, this.altLocationPattern)) {
               MatchResult match = this.matcher.getMatch();
               // Group 1 is resolved as a path and group 2 parsed as the line number; a path that
               // does not resolve or is not readable adds no span.
               Resource node = resources.resolvePath(match.group(1));
               if (node != null && node.isReadable()) {
                  int lineNumber = Integer.parseInt(match.group(2));
                  GridCell cell = new GridCell((AbstractResource)node, lineNumber);
                  // The span runs from column 0 to two before the match end, inclusive; a match
                  // ending at offset 20 covers columns 0 to 18.
                  this.spans.putRange(cell, i, 0, i, match.endOffset(0) - 2);
               }
            }
         } else {
            // Same resolution and span rule as the alternate branch, followed by a separate path
            // scan of the same line.
            if (this.matcher.contains(chars, this.locationPattern)) {
               MatchResult match = this.matcher.getMatch();
               Resource node = resources.resolvePath(match.group(1));
               if (node != null && node.isReadable()) {
                  int lineNumber = Integer.parseInt(match.group(2));
                  GridCell cell = new GridCell((AbstractResource)node, lineNumber);
                  this.spans.putRange(cell, i, 0, i, match.endOffset(0) - 2);
               }
            }

            if (this.matcher.contains(chars, this.pathPattern)) {
               MatchResult match = this.matcher.getMatch();
               String fullPath = match.group(1);
               Vector tokens = new Vector();

               // The matched text is split into tokens that become the path elements passed to
               // findByPath.
               for(StringTokenizer tokenizer = new StringTokenizer(fullPath, ""); tokenizer.hasMoreTokens(); tokens.addElement(tokenizer.nextToken())) {
               }

               String[] array = new String[tokens.size()];
               tokens.copyInto(array);
               // Anything from a '$' onward in the last token is cut off.
               int delimIndex = array[array.length - 1].indexOf(36);
               if (delimIndex != -1) {
                  array[array.length - 1] = array[array.length - 1].substring(0, delimIndex);
               }

               int startOffset = match.beginOffset(1);
               int endOffset = match.endOffset(1);
               int lineNum = -1;
               // When group 2 matched it replaces the last token, and the span moves to that
               // group, extended five characters past its end.
               if (match.group(2) != null) {
                  String functionName = match.group(2);
                  array[array.length - 1] = functionName;
                  startOffset = match.beginOffset(2);
                  endOffset = match.endOffset(2) + 5;
               }

               // Group 3 supplies the line number and sets the span end; without it the cell's
               // line stays -1.
               if (match.group(3) != null) {
                  lineNum = Integer.parseInt(match.group(3));
                  endOffset = match.endOffset(3);
               }

               array[array.length - 1] = array[array.length - 1] + decode("");
               AbstractResource entry = this.owner.getLicenseManager().getEventLog().findByPath(array);
               if (entry != null) {
                  GridCell cell = new GridCell(entry, lineNum);
                  // endOffset is exclusive, so minus one gives the last linked column; with group
                  // 1 at 4 to 30 and no other groups the span covers columns 4 to 29.
                  this.spans.putRange(cell, i, startOffset, i, endOffset - 1);
               }
            }
         }
      }

   }

   void appendText(String text) {
      // The starting row is captured before insertion because the text may begin mid-line and add
      // several lines; the rescan starts from that row.
      int startRow = this.getLineCount() - 1;
      StringReader reader = new StringReader(text);

      try {
         this.insertText(this.getLineLength(this.getLineCount() - 1), this.getLineCount() - 1, reader, this);
      } catch (IOException e) {
         ;
      }

      this.applyHighlights(startRow);
      // The flag is cleared before scrolling, so only the first append after re-arming scrolls to
      // the end.
      if (this.autoScroll) {
         this.autoScroll = false;
         this.owner.getDocumentManager().scrollToEnd();
      }

   }

   /**
    * Each call wraps the text buffer in a new PrintStream; getErrorPrintStream builds its stream
    * the same way.
    */
   public PrintStream getPrintStream() {
      ConsoleOutputBuffer buffer = this.getTextBuffer();
      return new PrintStream(buffer);
   }

   public OutputStream getOutputStream() {
      return this.outputBuffer;
   }

   /**
    * Returns the first cell the range map enumerates from this column and row, or null when there
    * is none.
    */
   public GridCell findSpanAt(int row, int column) {
      Enumeration enumeration = this.spans.enumerateFrom(column, row);
      return enumeration.hasMoreElements() ? (GridCell)enumeration.nextElement() : null;
   }

   public synchronized OutputStream getOutputSink() {
      return this.outputSink;
   }

   public ConsoleOutputBuffer getTextBuffer() {
      return this.textBuffer;
   }

   public PrintStream getErrorPrintStream() {
      ConsoleOutputBuffer buffer = this.getTextBuffer();
      return new PrintStream(buffer);
   }

   /**
    * True when no link span is recorded.
    */
   public boolean isEmpty() {
      return !this.spans.hasAnyRange();
   }

   /**
    * One matcher instance serves all three patterns; a pattern that fails to compile is turned
    * into an InternalError.
    */
   private void compilePatterns() {
      long timestamp = 0L;
      PatternCompiler compiler = new Perl5Compiler();
      this.matcher = new Perl5Matcher();

      try {
         this.pathPattern = compiler.compile(decode(""));
         this.altLocationPattern = compiler.compile(decode(""));
         this.locationPattern = compiler.compile(decode(""));
      } catch (MalformedPatternException error) {
         throw new InternalError(decode(""));
      }
   }

   /**
    * Overrides the base delegation so this console does not register with the license manager.
    */
   public boolean isRegistered() {
      return false;
   }

   /**
    * The map takes column before row, the reverse of this method's parameters.
    */
   public boolean hasMark(int row, int column) {
      return this.spans.isSet(column, row);
   }

   public void appendNewline() {
      int row = this.getLineCount() - 1;
      int column = this.getLineLength(row);
      // Splits at the end of the last line, which appends a new empty line.
      this.splitLine(column, row, new Object());
   }

   /**
    * Does nothing on an empty last line, so it never joins two lines.
    */
   public void removeLastChar() {
      int row = this.getLineCount() - 1;
      int column = this.getLineLength(row);
      if (column != 0) {
         this.deleteChar(column - 1, row, new Object());
      }
   }

   public void setHighlighting(boolean flag) {
      this.highlighting = flag;
   }

   /**
    * Spans and patterns are set up before initStreams, leaving the start of the pump thread as the
    * last construction step.
    */
   public ConsoleView(AppContext context) {
      super(context);
      this.owner = context;
      this.clearUndoManager();
      this.spans = new RangeMap();
      this.compilePatterns();
      this.initStreams();
   }

   /**
    * Setter and getter share the instance lock, so a sink set on one thread is seen by another
    * that reads it.
    */
   public synchronized void setOutputSink(OutputStream outputStream) {
      this.outputSink = outputStream;
   }

   /**
    * Without a highlighter each cell maps to 1 inside a link span and 0 elsewhere; getTotalLength
    * reports those two values.
    */
   public int getIndexAt(int row, int column) {
      return this.highlighter == null ? (this.spans.isSet(column, row) ? 1 : 0) : super.getIndexAt(row, column);
   }

   public int getTotalLength() {
      return this.highlighter == null ? 2 : super.getTotalLength();
   }

   // Undoes the key-based character shift applied to the string literals.
   private static String decode(String s) {
      // Each character has the key character at its index modulo the key length subtracted, and a
      // result of zero or less gets 127 added, so 98 minus 99 gives -1, stored as 126.
      char[] data = s.toCharArray();
      char[] keyChars = "".toCharArray();
      int length = data.length;
      int keyLength = keyChars.length;

      for(int i = 0; i < length; ++i) {
         int value = data[i] - keyChars[i % keyLength];
         if (value <= 0) {
            value += 127;
         }

         data[i] = (char)value;
      }

      return new String(data);
   }


}

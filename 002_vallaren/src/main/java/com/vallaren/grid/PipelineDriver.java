/*
 * Keeps a render list in step with one source and re-verifies it, using a five-value state field
 * to choose between patching one range and rebuilding everything. The edit callbacks (emitPlain,
 * emitMarked, advance, emitRange, markRange) update the list, record the edit position and call
 * transition. transition moves the state, or drops to the error state and clears the list. drive
 * then loops: the error state rebuilds the list with onFailure, the running state verifies the
 * whole source, and the ready and finishing states re-parse and re-verify only the range found at
 * the last edit position. The loop ends when the state reaches 0, where the source is resumed, or
 * when a pass leaves the state unchanged.
 */
package com.vallaren.grid;

import com.vallaren.o3.compiler.ClassTreeBuilder;
import com.vallaren.o3.compiler.LayeredRenderList;
import com.vallaren.o3.compiler.RenderList;
import com.vallaren.compiler.flow.CodeVerifier;
import com.vallaren.evaluator.TypeLookup;
import com.vallaren.parser.SourceLexException;
import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourcePosition;
import com.vallaren.rangemap.LineSegment;

import java.io.Reader;

/**
   Drives lexing and verification of one source through a small
   state machine, rebuilding either a changed range or the whole list.
    @see     com.vallaren.grid.SessionManager
 	@see     com.vallaren.grid.Grid
 */

class PipelineDriver
    extends NoOpListener
{
    /**
     * Set whenever the driver drops to the error state or finds its rule matches stale; isBusy
     * reports it once and clears it.
     */
    private boolean             failed;
    private RangeWriter         errors;
    private RangeTracker        sink;
    /**
     * Render list being patched; discard replaces it with a plain RenderList and restart with a
     * LayeredRenderList, and that choice decides how onFailure wraps its rebuild.
     */
    private RenderList          lexer;
    private int                 pendingCount;
    private SessionManager      options;
    private String[]            args;
    private String              label;
    private Grid                source;
    /**
     * 0 means verified and settled; 1 to 4 are the named values below. transition and drive switch
     * on the literal numbers, so the constants must keep these values.
     */
    private int                 state;
    private final int           stateError     = 3;
    private final int           stateFinishing = 4;
    private final int           stateReady     = 1;
    private final int           stateRunning   = 2;
    /**
     * Item hit by the edit that left state 0 or running; in the ready and finishing states every
     * later edit must hit this same object, compared by identity, or the driver falls to the error
     * state.
     */
    private TypeLookup          lastSpan;
    /**
     * Position of the last tracked edit; drive uses it to look up the range to re-parse.
     */
    private int                 lastLine;
    private int                 lastColumn;
    /**
     * Rule matches for args, passed to the verifier and the tree builder and compared in onStop to
     * detect rule changes.
     */
    private String[][]          cachedKeys;
    private SpanRecorder        recorder;


    /**
     * Lets SpanRecorder forward its spans to the grid this driver updates.
     */
    static Grid sourceOf(PipelineDriver o)
    {
        return o.source;
    }


    static SessionManager optionsOf(PipelineDriver o)
    {
        return o.options;
    }


    /**
     * Inserts a gap into the render list and, unless ignored, advances
     * the state machine with the item found at that position.
     */
    public void emitPlain(int y, int x, int length, boolean flag)
    {
        // When flag is set only the list changes: the state and the last edit position stay as
        // they were.
        if (!flag) {
            lastLine = y;
            lastColumn = x;

            lexer.insertGap(y, x, length);

            // Unlike the other edit callbacks, the item is looked up after the gap is inserted, so
            // it reflects the changed list.
            TypeLookup o = lexer.getItem(y, x, length);

            transition(o);
        }
        else
            lexer.insertGap(y, x, length);
    }


    public void emitMarked(int y, int x, int length, boolean flag)
    {
        if (!flag) {
            lastLine = y;
            lastColumn = x;

            // Looked up before shiftRows, so this is the item that held the position before the
            // shift.
            TypeLookup m = lexer.getItem(y, x, length);

            lexer.shiftRows(y, x, length);

            transition(m);
        }
        else
            lexer.shiftRows(y, x, length);
    }


    /**
     * Advances the state machine for a position without altering the
     * render list.
     */
    public void advance(int y, int x, int length, boolean ignore)
    {
        // Used for edits that need no list change; with ignore set it does nothing at all.
        if (!ignore) {
            lastLine = y;
            lastColumn = x;

            TypeLookup m = lexer.getItem(y, x, length);

            transition(m);
        }
    }


    /**
     * Runs the verifier over the whole source.
     */
    private void runPipeline()
    {
        try {
            // The reader is closed in the finally block below; if opening it fails, the exception
            // goes straight to the catch clauses.
            Reader reader = SessionManager.openRecordReaderOf(options, args);

            try {
                if (SessionManager.isTracing()) {
                    System.out.println(decodeText("") + label);
                }

                CodeVerifier builder = new CodeVerifier();

                // The verifier writes errors to errors, spans to recorder and ranges to sink, and
                // each of these holds this driver.
                builder.open(
                    errors, SessionManager.getHelper(options),
                    reader, lexer, cachedKeys, recorder, sink
                );

                if (SessionManager.isTracing()) {
                    System.out.println(decodeText(""));
                }

                // Reaching 0 ends the drive loop, which then resumes the source.
                state = 0;
            }
            finally {
                reader.close();
            }
        }
        catch (TaskAbortException o) {
            // Caught and rethrown first so that the Throwable clause below cannot swallow an
            // abort.
            throw o;
        }
        catch (SourceParseException x) {
            // A parse error still counts as a finished run: the error writer gets an end position
            // built from Integer.MAX_VALUE and 0, is reset, and the state becomes 0.
            errors.visitEnd(new SourcePosition(Integer.MAX_VALUE, 0));
            errors.reset();

            state = 0;
        }
        catch (Throwable x) {
            // Any other failure drops to the error state, so the next drive pass rebuilds the
            // whole list.
            state = stateError;

            lexer.clear();

            failed = true;

            if (SessionManager.isVerbose()) {
                System.err.println(decodeText(""));
                x.printStackTrace();
            }
        }
    }


    /**
     * Rebuilds and re-verifies a single changed range.
     */
    private void processEvent(LineSegment m)
    {
        try {
            int startX = m.getX1();
            int startY = m.getY1();
            int finishX = m.getX2();
            int finishY = m.getY2();

            if (SessionManager.isTracing()) {
                System.out.print(decodeText("") + label + " ");
                System.out.print(startX + "");
                System.out.print(startY + "");
                System.out.print(finishX + "");
                System.out.print(finishY);
                System.out.println();
            }

            // The member is re-parsed into the list first. The verifier then reads the same range
            // from a fresh reader, because the first reader is closed in its finally block.
            Reader reader = SessionManager.openRangeReaderOf(
                options, args, startX, startY
            );

            try {
                ClassTreeBuilder formatter = new ClassTreeBuilder();

                formatter.reparseMember(
                    SessionManager.getHelper(options), startX, startY,
                    finishX, finishY, reader, lexer
                );
            }
            finally {
                reader.close();
            }

            reader = SessionManager.openRangeReaderOf(
                options, args, startX, startY
            );

            try {
                CodeVerifier builder = new CodeVerifier();

                builder.openRange(
                    errors, SessionManager.getHelper(options), startX, startY,
                    finishX, finishY, reader, lexer, recorder, sink
                );
            }
            finally {
                reader.close();
            }

            if (SessionManager.isTracing()) {
                System.out.println(decodeText(""));
            }

            // Ready becomes settled, while finishing goes back to running so that drive then
            // verifies the whole source; running and error are left as they are.
            if (state == stateReady) {
                state = 0;
            }

            if (state == stateFinishing) {
                state = stateRunning;
            }
        }
        catch (TaskAbortException o) {
            throw o;
        }
        catch (SourceLexException x) {
            // A lex error falls to the error state like other failures but is not logged.
            state = stateError;

            lexer.clear();

            failed = true;

            return;
        }
        catch (Throwable x) {
            state = stateError;

            lexer.clear();

            failed = true;

            if (SessionManager.isVerbose()) {
                System.err.println(decodeText(""));
                x.printStackTrace();
            }
        }
    }


    /**
     * Advances the state machine after an edit that touched the given item.
     */
    private void transition(TypeLookup o)
    {
        // The grid is suspended on every edit, whatever the state; drive resumes it only once the
        // state reaches 0.
        source.suspend();

        switch (state) {
        // From settled, an edit that hits an item starts a single-range update; an edit that hits
        // nothing forces a full rebuild.
        case 0:
            if (o != null) {
                state = stateReady;

                lastSpan = o;
            }
            else {
                state = stateError;

                lexer.clear();

                failed = true;
            }
            return;

        // While ready, each further edit must land in the same item; otherwise one range update is
        // no longer enough.
        case 1:
            if (o == null || lastSpan != o) {
                state = stateError;

                lexer.clear();

                failed = true;
            }
            return;

        // During a full run, an edit that hits an item switches to finishing: the range is patched
        // first, then the full run resumes.
        case 2:
            if (o == null) {
                state = stateError;

                lexer.clear();

                failed = true;
            }
            else {
                lastSpan = o;

                state = stateFinishing;
            }
            return;

        // In the error state, edits only keep the failure flag raised.
        case 3:
            failed = true;

            return;

        case 4:
            if (o == null || lastSpan != o) {
                state = stateError;

                lexer.clear();

                failed = true;
            }
            return;
        }
    }


    /**
     * Swaps in an empty plain RenderList and reinitialises the grid; the error state makes the
     * next drive rebuild everything.
     */
    public void discard()
    {
        if (SessionManager.isTracing()) {
            System.out.println(decodeText("") + label);
        }

        source.init();

        lexer.clear();

        lexer = new RenderList();

        state = stateError;

        failed = true;
    }


    /**
     * Like discard, but it switches to a LayeredRenderList so that onFailure wraps its rebuild in
     * pending updates; failed is left unchanged.
     */
    public void restart()
    {
        lexer.clear();

        lexer = new LayeredRenderList();

        state = stateError;

        source.init();
        source.suspend();
    }


    public void resume()
    {
        // Asks for full verification again, unless a rebuild is already due.
        if (state != stateError) {
            state = stateRunning;
        }

        source.suspend();
    }


    public void onStart()
    {
        // Forces a full rebuild on the next drive.
        state = stateError;

        lexer.clear();

        failed = true;

        source.suspend();
    }


    public void onStop()
    {
        // New matches replace the old ones either way; any difference in row count, row length or
        // element text forces a reload.
        String[][] tmp = cachedKeys;

        cachedKeys = SessionManager.getRules(options).matchAll(args);

        if (cachedKeys.length != tmp.length) {
            failAndReload();
            return;
        }

        for (int i = 0; i < cachedKeys.length; i++) {
            if (cachedKeys[i].length != tmp[i].length) {
                failAndReload();
                return;
            }

            for (int j = 0; j < cachedKeys[i].length; j++) {
                if (!cachedKeys[i][j].equals(tmp[i][j])) {
                    failAndReload();
                    return;
                }
            }
        }

        // The source is suspended only when nothing changed; failAndReload does not suspend it.
        source.suspend();
    }


    /**
     * Returns the failure flag and clears it.
     */
    public boolean isBusy()
    {
        // Read and cleared in one call, so each failure is reported once.
        boolean tmp = failed;
        failed = false;
        return tmp;
    }


    public void emitRange(int y, int x, boolean ignore)
    {
        if (!ignore) {
            lastLine = y;
            lastColumn = x;

            // Looks up the single position about to be removed, before the removal.
            TypeLookup o = lexer.getItem(y, x, 1);

            lexer.removeGap(y, x);

            transition(o);
        }
        else
            lexer.removeGap(y, x);
    }


    public void markRange(int y, int x, boolean ignore)
    {
        if (!ignore) {
            lastLine = y;
            lastColumn = x;

            // Looked up before shiftColumns, as in emitRange.
            TypeLookup o = lexer.getItem(y, x, 1);

            lexer.shiftColumns(y, x);

            transition(o);
        }
        else
            lexer.shiftColumns(y, x);
    }


    /**
     * Rebuilds the whole render list from the source.
     * @throws TaskAbortException
     */
    public void onFailure()
        throws TaskAbortException
    {
        try {
            Reader reader = SessionManager.openRecordReaderOf(options, args);
            try {
                if (SessionManager.isTracing()) {
                    System.out.println(decodeText("") + label);
                }

                // The host prepares args before the old list contents are dropped.
                SessionManager.getHost(options).prepare(args);

                lexer.clear();

                // Layered lists get the build wrapped in pending updates.
                if (lexer instanceof LayeredRenderList) {
                    // TreeBuilder receives this driver; pending grid updates are cleared before
                    // parsing and committed after it.
                    ClassTreeBuilder lexingBuilder = new TreeBuilder(this);

                    source.clearPending();

                    lexingBuilder.parse(
                        SessionManager.getHelper(options), reader, lexer,
                        cachedKeys
                    );

                    source.commitPending();
                }
                else {
                    new ClassTreeBuilder().parse(
                        SessionManager.getHelper(options), reader, lexer,
                        cachedKeys
                    );
                }

                if (SessionManager.isTracing()) {
                    System.out.println(decodeText(""));
                }

                // A successful rebuild moves error to running, so the next drive pass verifies the
                // whole source.
                if (state == stateError) {
                    state = stateRunning;
                }
            }
            finally {
                reader.close();
            }
        }
        catch (SourceParseException x) {
            // A parse error still commits pending updates on a layered list and moves on to
            // verification, as a success would.
            if (lexer instanceof LayeredRenderList) {
                source.commitPending();
            }

            if (state == stateError) {
                state = stateRunning;
            }
        }
        catch (TaskAbortException x) {
	    // The list is cleared before the abort propagates, so a partial build is not kept.
	    lexer.clear();
	    throw x;
        }
        catch (java.io.IOException x) {
            // An I/O failure is only logged: the state stays at error, so drive sees no change and
            // stops.
            if (SessionManager.isVerbose()) {
                System.err.println(decodeText(""));
                x.printStackTrace();
            }
        }
        catch (Throwable x) {
            state = stateError;

            lexer.clear();

            failed = true;

            if (SessionManager.isVerbose()) {
                System.err.println(decodeText(""));
                x.printStackTrace();
            }
        }
    }


    /**
     * Starts in the error state with a plain RenderList, so the first drive call rebuilds the list
     * through onFailure and then verifies it.
     */
    public PipelineDriver(SessionManager options, String[] args)
    {
        super(options);

        this.options = options;

        cachedKeys = SessionManager.getRules(options).matchAll(args);

        this.options = options;
        this.args = args;

        source = options.getOwner(args);
        errors = new RangeWriter(this);
        recorder = new SpanRecorder(this);
        sink = new RangeTracker(this);
        lexer = new RenderList();

        failed = false;
        state = stateError;

        lastSpan = null;
        lastLine = 0;
        lastColumn = 0;

        // The label used in trace output is built from all of args, in order.
        label = "";

        if (args.length > 0) {
            label = args[0];
        }

        for (int i = 1; i < args.length; i++) {
            label += "" + args[i];
        }
    }


    /**
     * Unlike discard, this leaves the grid alone and has the host release args.
     */
    private void failAndReload()
    {
        if (SessionManager.isTracing()) {
            System.out.println(decodeText("") + label);
        }

        state = stateError;

        lexer.clear();

        failed = true;

        SessionManager.getHost(options).release(args);
    }


    /**
     * Drives the compilation process until its state stops changing.
     * @throws TaskAbortException
     */
    public void drive() throws TaskAbortException
    {
        // Each pass runs one step for the current state. For example, from error, onFailure moves
        // to running; the next pass verifies and reaches 0; the pass after that resumes the source
        // and stops.
        do {
            if (state == 0) {
                source.resume();

                break;
            }

            // Called once per pass, before any step runs.
            SessionManager.ensureAlive(options);

            int former = state;

            switch (state) {
            // Ready: patch the range at the last edit; if no range is found there, a full rebuild
            // is forced.
            case 1:
                LineSegment o = lexer.getPair(lastLine, lastColumn);
                if (o != null) {
                    processEvent(o);
                }
                else
                {
                    state = stateError;
                    lexer.clear();
                    failed = true;
                }
                break;

            // Running: a range found at the last edit is patched first, and if the state is still
            // running afterwards the whole source is verified.
            case 2:
                o = lexer.getPair(lastLine, lastColumn);
                if (o != null) {
                    processEvent(o);
                }
                if (state == stateRunning) {
                    runPipeline();
                }
                break;

            case 3:
                onFailure();
                break;

            // Finishing: processEvent turns finishing back into running, so the full run follows
            // in the same pass.
            case 4:
                o = lexer.getPair(lastLine, lastColumn);
                if (o != null) {
                    processEvent(o);
                }
                else
                {
                    state = stateError;
                    lexer.clear();
                    failed = true;
                }
                if (state == stateRunning) {
                    runPipeline();
                }
                break;
            }

            // A pass that changes nothing ends the loop; this is how it stops at error after
            // onFailure hits an I/O failure.
            if (former == state) {
                // Compile process has reached a steady state.

                if (SessionManager.isVerbose()) {
                    System.out.println(decodeText("") + state);
                }

                break;
            }
        } while (true);
    }


    /**
     * Shifts each character down by the key character at its index modulo the key length, adding
     * 127 whenever the result is zero or below.
     */
    private static String decodeText(String s)
    {
        char[] text = s.toCharArray();
        char[] key = "".toCharArray();

        int length = text.length;
        int keyLength = key.length;

        for (int i = 0; i < length; i++)
        {
            int pos = i % keyLength;
            int tmp = text[i] - key[pos];

            if (tmp <= 0) {
                tmp += 127;
            }
            text[i] = (char) tmp;
        }
        return new String(text);
    }
}

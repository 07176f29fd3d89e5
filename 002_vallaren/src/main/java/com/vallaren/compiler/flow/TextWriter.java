/*
 * Turns report arguments into single strings and hands each one, with a start and an end source
 * position, to visitRange inherited from ArgVisitor. Each public method builds its text with
 * StringBuffer by wrapping or joining the caller's strings with fixed pieces, most of which pass
 * through decodeString, and then makes exactly one visitRange call. The class declares no fields,
 * so reports can be issued in any order and none depends on an earlier one. Methods that take
 * arrays join them in a loop that puts a separator only between elements; the grid methods do this
 * for each row and pick a different piece after the last row.
 */
package com.vallaren.compiler.flow;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.parser.SourcePosition;

/**
 * Extends ArgVisitor only to reach visitRange; it declares no fields of its own, so one instance
 * can serve any number of reports.
 */
public class TextWriter extends ArgVisitor {

    /**
     * Puts message1 between a decoded leading piece and a plain trailing literal; a null message1
     * comes out as the text null, because StringBuffer.append writes null strings that way.
     */
    public void writeLine(SourcePosition start, SourcePosition end, String message1) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message1).append("").toString());
    }

    /**
     * The three arrays are read in parallel by row index, so values and details must each have at
     * least labels.length entries and every details[i] must be non-null, or the loop throws
     * ArrayIndexOutOfBoundsException or NullPointerException; extra entries beyond labels.length
     * are ignored.
     */
    public void writeGrid(SourcePosition start, SourcePosition end, String labels[], String values[], String details[][]) {
        // Starts empty, so a call with zero labels still reaches visitRange with only the outer
        // wrapping pieces.
        String output = "";
        for (int i = 0; i < labels.length; i++) {
            // Each row opens with its label and value, each followed by a literal, before any
            // details are added.
            output = new StringBuffer(String.valueOf(output)).append(labels[i]).append("").append(values[i]).append("").toString();
            // The first detail goes in with no separator in front, which keeps the separator count
            // one below the detail count; a row with no details skips both this step and the loop
            // below.
            if (details[i].length > 0) {
                output = new StringBuffer(String.valueOf(output)).append(details[i][0]).toString();
            }
            // Starting at 1 puts a separator before each later detail only: details {x, y, z} give
            // x, sep, y, sep, z, which is two separators for three items.
            for (int j = 1; j < details[i].length; j++) {
                output = new StringBuffer(String.valueOf(output)).append("").append(details[i][j]).toString();
            }
            // Only the last row gets the plain closing literal; earlier rows get a decoded
            // between-rows piece, so with two labels that piece appears once, after row 0.
            if (i == labels.length - 1) {
                output = new StringBuffer(String.valueOf(output)).append("").toString();
            } else {
                output = new StringBuffer(String.valueOf(output)).append(decodeString("")).toString();
            }
        }
        // The finished rows are wrapped once, after the loop, so the outer pieces appear a single
        // time however many rows there are.
        visitRange(start, end, new StringBuffer(decodeString("")).append(output).append("").toString());
    }

    /**
     * Fixed reports like this one take no caller text and send only a decoded piece over the given
     * range.
     */
    public void writeHeader(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeFooter(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * Builds its row text with the same steps as writeGrid, so the same rules on values and
     * details apply; each grid method has its own copy of the loop, so a change to one does not
     * reach the others.
     */
    public void writeGridBody(SourcePosition start, SourcePosition end, String labels[], String values[], String details[][]) {
        String output = "";
        for (int i = 0; i < labels.length; i++) {
            output = new StringBuffer(String.valueOf(output)).append(labels[i]).append("").append(values[i]).append("").toString();
            if (details[i].length > 0) {
                output = new StringBuffer(String.valueOf(output)).append(details[i][0]).toString();
            }
            for (int j = 1; j < details[i].length; j++) {
                output = new StringBuffer(String.valueOf(output)).append("").append(details[i][j]).toString();
            }
            // As in writeGrid, the last-row test decides whether a closing literal or a
            // between-rows piece follows the row.
            if (i == labels.length - 1) {
                output = new StringBuffer(String.valueOf(output)).append("").toString();
            } else {
                output = new StringBuffer(String.valueOf(output)).append(decodeString("")).toString();
            }
        }
        visitRange(start, end, new StringBuffer(decodeString("")).append(output).append("").toString());
    }

    /**
     * The message sits between two decoded pieces, the most common shape in this class.
     */
    public void writeNote(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeWarning(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    /**
     * Unlike writeWarning and writeNote, only a leading piece is added; nothing follows the
     * message.
     */
    public void writeError(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).toString());
    }

    public void writeSeparator(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeBreak(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeIndent(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * A third copy of the grid row loop; values and details must again match labels in length.
     */
    public void writeGridRows(SourcePosition start, SourcePosition end, String labels[], String values[], String details[][]) {
        String output = "";
        for (int i = 0; i < labels.length; i++) {
            output = new StringBuffer(String.valueOf(output)).append(labels[i]).append("").append(values[i]).append("").toString();
            if (details[i].length > 0) {
                output = new StringBuffer(String.valueOf(output)).append(details[i][0]).toString();
            }
            for (int j = 1; j < details[i].length; j++) {
                output = new StringBuffer(String.valueOf(output)).append("").append(details[i][j]).toString();
            }
            // Same last-row choice as the other grid methods: with one label the between-rows
            // piece never appears.
            if (i == labels.length - 1) {
                output = new StringBuffer(String.valueOf(output)).append("").toString();
            } else {
                output = new StringBuffer(String.valueOf(output)).append(decodeString("")).toString();
            }
        }
        visitRange(start, end, new StringBuffer(decodeString("")).append(output).append("").toString());
    }

    public void writeTitle(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeSubtitle(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeCaption(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeQuote(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeItem(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeBullet(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeNumbered(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * The styling reports from here to writeCode all wrap the message between two decoded pieces;
     * they differ only in those pieces.
     */
    public void writeBold(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeItalic(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeUnderline(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeStrong(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeEmphasis(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeCode(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeLink(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeImage(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeTable(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * Has no end parameter and passes start twice, so the range it reports has zero width.
     */
    public void writeEmpty(SourcePosition start) {
        visitRange(start, start, decodeString(""));
    }

    /**
     * Leading piece is decoded but the trailing one is a plain literal.
     */
    public void writeSpan(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeDivider(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeParagraph(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeSection(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeChapter(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeFootnote(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    /**
     * The parameter order is reversed in the output: message2 comes first, then a decoded piece,
     * then message1, so writeKeyValue(s, e, "k", "v") yields v, piece, k.
     */
    public void writeKeyValue(SourcePosition start, SourcePosition end, String message1, String message2) {
        // String.valueOf turns a null message2 into the text null before it seeds the buffer.
        visitRange(start, end, new StringBuffer(String.valueOf(message2)).append(decodeString("")).append(message1).append("").toString());
    }

    /**
     * Three strings separated by decoded pieces, ending in a plain literal rather than a decoded
     * one.
     */
    public void writeTriple(SourcePosition start, SourcePosition end, String message1, String message2, String message3) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message1).append(decodeString("")).append(message2).append(decodeString("")).append(message3).append("").toString());
    }

    public void writeRule(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeDot(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * Separates the strings with single plain spaces rather than decoded pieces: ("a", "b", "c")
     * gives a b c between the outer pieces.
     */
    public void writeTripleSpaced(SourcePosition start, SourcePosition end, String messageA, String messageB, String messageC) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append(" ").append(messageB).append(" ").append(messageC).append("").toString());
    }

    /**
     * Two strings with a decoded piece between them and a plain literal after.
     */
    public void writePair(SourcePosition start, SourcePosition end, String messageA, String messageB) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append(decodeString("")).append(messageB).append("").toString());
    }

    /**
     * Builds the same shape as writePair.
     */
    public void writePairLabel(SourcePosition start, SourcePosition end, String messageA, String messageB) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append(decodeString("")).append(messageB).append("").toString());
    }

    public void writeRow(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeCell(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeField(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    /**
     * Three decoded pieces follow the message, each decoded by its own call.
     */
    public void writeColumn(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).append(decodeString("")).append(decodeString("")).toString());
    }

    public void writeBox(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * One plain space separates the two strings; writeSpacedPairAlt below builds the same shape.
     */
    public void writeSpacedPair(SourcePosition start, SourcePosition end, String messageA, String messageB) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append(" ").append(messageB).append("").toString());
    }

    public void writeSpacedPairAlt(SourcePosition start, SourcePosition end, String messageA, String messageB) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append(" ").append(messageB).append("").toString());
    }

    public void writeHeading(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeSubheading(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeLabel(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeBlankLine(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * A two-string overload of writeNotice further down builds a different shape, with decoded
     * pieces before, between and after.
     */
    public void writeNotice(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeClose(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeOpen(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeMark(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeTag(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeAttribute(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeReset(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * Like writeEmpty, uses start for both ends, giving a zero-width range that still carries
     * message1.
     */
    public void writeSelf(SourcePosition start, String message1) {
        visitRange(start, start, new StringBuffer(decodeString("")).append(message1).append("").toString());
    }

    public void writeFlush(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeClear(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeReport(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeStatus(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * The message leads, with no piece in front, and a single decoded piece follows; writeDetail
     * and writeTip build the same shape.
     */
    public void writeSummary(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(String.valueOf(message)).append(decodeString("")).toString());
    }

    public void writeDetail(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(String.valueOf(message)).append(decodeString("")).toString());
    }

    public void writeExtra(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeMessage(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeAlert(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeHint(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    /**
     * Message first, then one decoded piece.
     */
    public void writeTip(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(String.valueOf(message)).append(decodeString("")).toString());
    }

    public void writeCaveat(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeWarningText(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeInfo(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeDebug(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeAnnotation(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeTrace(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeVerbose(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeQuiet(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    public void writeLoud(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * messageA comes before the joined array, and the result is wrapped in decoded pieces at the
     * end.
     */
    public void writeJoined(SourcePosition start, SourcePosition end, String messageA, String messageB[]) {
        String message = new StringBuffer(String.valueOf(messageA)).append("").toString();
        // An empty messageB skips both this step and the loop, leaving only messageA and the
        // literals around it.
        if (messageB.length > 0) {
            message = new StringBuffer(String.valueOf(message)).append(messageB[0]).toString();
        }
        // Separators go only between elements: {p, q} gives p, sep, q.
        for (int i = 1; i < messageB.length; i++) {
            message = new StringBuffer(String.valueOf(message)).append("").append(messageB[i]).toString();
        }
        // A closing literal goes after the joined elements, before the outer wrap.
        message = new StringBuffer(String.valueOf(message)).append("").toString();
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    /**
     * Two strings joined by a plain literal; writeCombined, writeRight and writeMerged build the
     * same shape.
     */
    public void writeConcat(SourcePosition start, SourcePosition end, String messageA, String messageB) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append("").append(messageB).append("").toString());
    }

    public void writeCombined(SourcePosition start, SourcePosition end, String messageA, String messageB) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append("").append(messageB).append("").toString());
    }

    public void writeLeft(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeRight(SourcePosition start, SourcePosition end, String messageA, String messageB) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append("").append(messageB).append("").toString());
    }

    public void writeCenter(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeMerged(SourcePosition start, SourcePosition end, String messageA, String messageB) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append("").append(messageB).append("").toString());
    }

    /**
     * Joins messageC first into a local string and only then places it after messageA and
     * messageB, so the array ends up last in the output.
     */
    public void writeJoinedTail(SourcePosition start, SourcePosition end, String messageA, String messageB, String messageC[]) {
        String message = "";
        // An empty messageC leaves the local string empty, so the output is just the prefix
        // strings and the fixed pieces.
        if (messageC.length > 0) {
            message = new StringBuffer(String.valueOf(message)).append(messageC[0]).toString();
        }
        for (int i = 1; i < messageC.length; i++) {
            message = new StringBuffer(String.valueOf(message)).append("").append(messageC[i]).toString();
        }
        // Order in the output is messageA, messageB, the joined array, then a decoded closing
        // piece.
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append("").append(messageB).append("").append(message).append(decodeString("")).toString());
    }

    public void writeFiller(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    /**
     * Like writeJoinedTail but with a single leading string before the joined array.
     */
    public void writeJoinedBody(SourcePosition start, SourcePosition end, String messageA, String messageB[]) {
        String message = "";
        if (messageB.length > 0) {
            message = new StringBuffer(String.valueOf(message)).append(messageB[0]).toString();
        }
        for (int i = 1; i < messageB.length; i++) {
            message = new StringBuffer(String.valueOf(message)).append("").append(messageB[i]).toString();
        }
        visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append("").append(message).append(decodeString("")).toString());
    }

    /**
     * messageA and messageB form the prefix directly, and the array elements are appended to it.
     */
    public void writeJoinedMiddle(SourcePosition start, SourcePosition end, String messageA, String messageB, String messageC[]) {
        String message = new StringBuffer(String.valueOf(messageA)).append("").append(messageB).append("").toString();
        if (messageC.length > 0) {
            message = new StringBuffer(String.valueOf(message)).append(messageC[0]).toString();
        }
        for (int i = 1; i < messageC.length; i++) {
            message = new StringBuffer(String.valueOf(message)).append("").append(messageC[i]).toString();
        }
        // The closing literal is added after the last array element, or straight after the prefix
        // when messageC is empty.
        message = new StringBuffer(String.valueOf(message)).append("").toString();
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    /**
     * Two decoded pieces follow the message; writePiece builds the same shape and writeChunk adds
     * a third.
     */
    public void writeBlock(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).append(decodeString("")).toString());
    }

    public void writeSegment(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeChunk(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).append(decodeString("")).append(decodeString("")).toString());
    }

    public void writePiece(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).append(decodeString("")).toString());
    }

    /**
     * Decoded lead, plain trailing literal, the same as writeSegment.
     */
    public void writeFragment(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append("").toString());
    }

    public void writeGap(SourcePosition start, SourcePosition end) {
        visitRange(start, end, decodeString(""));
    }

    /**
     * Message between two decoded pieces; writeExcerpt below builds the same.
     */
    public void writeSnippet(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    public void writeExcerpt(SourcePosition start, SourcePosition end, String message) {
        visitRange(start, end, new StringBuffer(decodeString("")).append(message).append(decodeString("")).toString());
    }

    /**
     * Shifts each character down by the matching key character and returns the result as a new
     * string; the fixed pieces in the report methods pass through it.
     */
    private static String decodeString(String s) {
        // toCharArray returns a fresh array, so the loop edits a copy and the argument string is
        // left unchanged.
        char[] chars = s.toCharArray();
        char[] key = "".toCharArray();
        int cl = chars.length;
        int kl = key.length;
        for (int i = 0; i < cl; i++) {
            // The key is reused in a cycle by taking the index modulo its length: with a
            // 3-character key, index 5 uses key[2].
            int kc = key[i % kl];
            // The difference can be zero or negative when the key character is not below the input
            // character.
            int dc = chars[i] - kc;
            // A difference of zero or below gets 127 added once: input 100 with key 30 gives 70
            // unchanged, while input 20 with key 30 gives -10, which becomes 117.
            if (dc <= 0) dc = dc + 127;
            // Writing back into the same array keeps the output the same length as the input.
            chars[i] = (char) dc;
        }
        return new String(chars);
    }

    // Every report goes to the visitor as a tagged range.

    // The checker steps call these reports with other argument lists than the ones above.
    public void writeNotice(SourcePosition start, SourcePosition end, String messageA, String messageB) { visitRange(start, end, new StringBuffer(decodeString("")).append(messageA).append(decodeString("")).append(messageB).append(decodeString("")).toString()); }
}

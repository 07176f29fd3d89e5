/*
 * Formats messages tied to source ranges. Each public method builds one string from three kinds of
 * piece: fixed fragments returned by the private decode helper, literal pieces, and the caller's
 * arguments. It then passes that string, with a start and end SourcePosition, to visitRange
 * inherited from ArgVisitor. The class keeps no state of its own, so the methods can be called in
 * any order. Table and list methods first flatten their arrays into one string, putting separators
 * only between elements, and then wrap the result.
 */
package com.vallaren.messages;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.parser.SourcePosition;

/**
 * Declares no fields, so every method works only from its arguments, and decode runs again on each
 * call instead of its fragments being cached.
 */
public class MessageWriter extends ArgVisitor
{
	public void writeText(SourcePosition start, SourcePosition end, String text)
	{
		// The caller's text sits between a decoded leading fragment and a literal trailing one. A
		// null text does not fail: Java string concatenation appends it as the four characters
		// "null".
		this.visitRange(start, end, decode("") + text + "");
	}

	/**
	 * headerType and cells must each have at least headerText.length entries, because all three
	 * arrays are indexed by the same counter. A shorter array throws
	 * ArrayIndexOutOfBoundsException, and a null row in cells throws NullPointerException at
	 * cells[x].length.
	 */
	public void writeTable(SourcePosition start, SourcePosition result, String[] headerText, String[] headerType, String[][] cells)
	{
		String table = "";
		int x = 0;
		// The loop variable is never read. The loop exists only to run once per header, while x,
		// advanced at the bottom of the body, picks the matching entries from the parallel arrays.
		for (@SuppressWarnings("unused") String c : headerText)
		{
			table = table + headerText[x] + "" + headerType[x] + "";
			// The first cell goes in without a leading separator, and the next loop starts at
			// index 1, so each later cell is preceded by one. An empty row adds no cells but still
			// gets its header and type.
			if (cells[x].length > 0)
				table += cells[x][0];
			for (int i2 = 1; i2 < cells[x].length; ++i2) {
				table = table + "" + cells[x][i2];
			}
			// Only the last column ends with the literal closing piece; each earlier column is
			// followed by the decoded separator. With two headers and cells {{"a","b"},{}}, the
			// pieces run: header0, type0, "a", separator, "b", decoded separator, header1, type1,
			// closing piece.
			if (x == headerText.length-1) {
				table = table + "";
			} else {
				table = table + decode("");
			}
            x++;
		}
		// The flattened table is wrapped with a decoded opener and a literal closer. An empty
		// headerText skips the loop, so table keeps its initial value and only the wrapping pieces
		// are sent.
		this.visitRange(start, result, decode("") + table + "");
	}

	public void writeBlankLine(SourcePosition start, SourcePosition end)
	{
		// Takes no text; the whole message is one decoded fragment.
		this.visitRange(start, end, decode(""));
	}

	public void writeSeparatorLine(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	/**
	 * Uses the same column loop and the same array preconditions as writeTable, with names, types
	 * and values in place of the header and cell arrays.
	 */
	public void writeSimpleTable(SourcePosition start, SourcePosition end, String[] names, String[] types, String[][] values)
	{
		String table = "";
		int x = 0;
		for (@SuppressWarnings("unused") String c : names)
		{
			table = table + names[x] + "" + types[x] + "";
			if (values[x].length > 0) {
				table = table + values[x][0];
			}
			for (int y = 1; y < values[x].length; y++) {
				table = table + "" + values[x][y];
			}
			if (x == names.length-1) {
				table = table + "";
			} else {
				table = table + decode("");
			}
			x++;
		}
		this.visitRange(start, end, decode("") + table + "");
	}

	public void writeItem(SourcePosition start, SourcePosition end, String type)
	{
		// The argument is bracketed by decoded fragments on both sides, unlike writeText, which
		// closes with a literal piece.
		this.visitRange(start, end, decode("") + type + decode(""));
	}

	public void writeNote(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeWarning(SourcePosition start, SourcePosition end, String text)
	{
		// Nothing is appended after the text, so the message ends with whatever the caller passed.
		this.visitRange(start, end, decode("") + text);
	}

	public void writeSeparator(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage1(SourcePosition start, SourcePosition end)
	{
		// Like every numbered fixed writer, this sends one decoded fragment and takes no caller
		// input; those writers differ only in the string given to decode.
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage2(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	/**
	 * Repeats writeTable's column loop unchanged. The three table writers therefore stay alike
	 * only if a layout change is made in all of them together.
	 */
	public void writeTableSummary(SourcePosition start, SourcePosition end, String[] names, String[] types, String[][] values)
	{
		String table = "";
		int x = 0;
		for (@SuppressWarnings("unused") String c : names)
		{
			table = table + names[x] + "" + types[x] + "";
			if (values[x].length > 0) {
				table = table + values[x][0];
			}
			for (int y = 1; y < values[x].length; y++) {
				table = table + "" + values[x][y];
			}
			if (x == names.length-1) {
				table = table + "";
			} else {
				table = table + decode("");
			}
			x++;
		}
		this.visitRange(start, end, decode("") + table + "");
	}

	public void writeFixedMessage3(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage4(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage5(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage6(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage7(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage8(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage9(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeBlock(SourcePosition start, SourcePosition end, String text)
	{
		// Decoded fragments bracket the text on both sides, the layout shared by the writeEnclosed
		// methods.
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed1(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed2(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed3(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed4(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed5(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeFixedMessage10(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage11(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage12(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeBlank(SourcePosition position)
	{
		// Passes the same position as both start and end, so the range handed to visitRange has no
		// width.
		this.visitRange(position, position, decode(""));
	}

	public void writePrefixed1(SourcePosition start, SourcePosition end, String text)
	{
		// Places a decoded opener before the text and a literal closer after it, the layout shared
		// by the writePrefixed methods.
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writeFixedMessage13(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writePrefixed2(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writeEnclosed6(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed7(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writePrefixed3(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writeJoined(SourcePosition start, SourcePosition result, String left, String right)
	{
		// Emits right before left, the reverse of the parameter order, with a decoded fragment
		// between them. Swapping the arguments at a call site therefore swaps them in the output.
		this.visitRange(start, result, right + decode("") + left + "");
	}

	public void writeSeparatedTriple(SourcePosition start, SourcePosition end, String first, String second, String third)
	{
		// Each of the three arguments is led by its own decoded fragment, and a literal piece
		// closes the message.
		this.visitRange(start, end, decode("") + first + decode("") + second + decode("") + third + "");
	}

	public void writeFixedMessage14(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage15(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeSpacedTriple(SourcePosition start, SourcePosition end, String first, String second, String third)
	{
		// Separates the arguments with single plain spaces rather than decoded fragments.
		this.visitRange(start, end, decode("") + first + " " + second + " " + third + "");
	}

	public void writeSeparatedPair1(SourcePosition start, SourcePosition end, String first, String second)
	{
		// Two arguments, each led by its own decoded fragment, then a literal closer;
		// writeSeparatedPair2 has the same shape.
		this.visitRange(start, end, decode("") + first + decode("") + second + "");
	}

	public void writeSeparatedPair2(SourcePosition start, SourcePosition end, String first, String second)
	{
		this.visitRange(start, end, decode("") + first + decode("") + second + "");
	}

	public void writeEnclosed8(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writePrefixed4(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writeEnclosed9(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeFixedMessage16(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeEnclosed10(SourcePosition start, SourcePosition end, String text)
	{
		// Three decoded fragments follow the text in sequence instead of one.
		this.visitRange(start, end, decode("") + text + decode("") + decode("") + decode(""));
	}

	public void writeSpacedPair1(SourcePosition start, SourcePosition end, String first, String second)
	{
		// The two-argument form of writeSpacedTriple: one plain space between the arguments.
		this.visitRange(start, end, decode("") + first + " " + second + "");
	}

	public void writeSpacedPair2(SourcePosition start, SourcePosition end, String first, String second)
	{
		this.visitRange(start, end, decode("") + first + " " + second + "");
	}

	public void writeEnclosed11(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed12(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writePrefixed5(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writeFixedMessage17(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writePrefixed6(SourcePosition start, SourcePosition end, String text)
	{
		// Another prefixed layout; only the decoded opener separates it from the other
		// writePrefixed methods.
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writeFixedMessage18(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage19(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writePrefixed7(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writePrefixed8(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writeEnclosed13(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeFixedMessage20(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeAt(SourcePosition position, String text)
	{
		// Also sends a zero-width range at position, like writeBlank, but adds the caller's text
		// after a decoded opener.
		this.visitRange(position, position, decode("") + text + "");
	}

	public void writeFixedMessage21(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage22(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage23(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeSuffixed1(SourcePosition start, SourcePosition end, String text)
	{
		// Puts the text first and a decoded fragment after it, the reverse of the writePrefixed
		// layout.
		this.visitRange(start, end, text + decode(""));
	}

	public void writeSuffixed2(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, text + decode(""));
	}

	public void writeEnclosed14(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeFixedMessage24(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeEnclosed15(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed16(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed17(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeSuffixed3(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, text + decode(""));
	}

	public void writeEnclosed18(SourcePosition start, SourcePosition end, String text)
	{
		// Same bracketing as writeBlock; the enclosed writers differ only in their decoded
		// fragments.
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed19(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed20(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed21(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeFixedMessage25(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage26(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage27(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeFixedMessage28(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeEnclosed22(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeNamedList(SourcePosition start, SourcePosition end, String name, String[] items)
	{
		// The name opens the list. Items follow, with a literal separator only between neighbours,
		// and a literal closer ends the list before the decoded wrapping. With items {"p","q"},
		// the pieces run: name, opener, "p", separator, "q", closer.
		String list = name + "";
		// An empty items array leaves only the name and the fixed pieces. A null items array
		// throws NullPointerException at items.length.
		if (items.length > 0) {
			list = list + items[0];
		}
		for (int i = 1; i < items.length; i++) {
			list = list + "" + items[i];
		}
		String closed = list + "";
		this.visitRange(start, end, decode("") + closed + decode(""));
	}

	public void writePair1(SourcePosition start, SourcePosition end, String first, String second)
	{
		// Joins two arguments with a literal piece after a decoded opener, the layout shared by
		// writePair1 to writePair4.
		this.visitRange(start, end, decode("") + first + "" + second + "");
	}

	public void writePair2(SourcePosition start, SourcePosition end, String first, String second)
	{
		this.visitRange(start, end, decode("") + first + "" + second + "");
	}

	public void writePrefixed9(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writePair3(SourcePosition start, SourcePosition end, String first, String second)
	{
		this.visitRange(start, end, decode("") + first + "" + second + "");
	}

	public void writePrefixed10(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writePrefixed11(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writePair4(SourcePosition start, SourcePosition end, String first, String second)
	{
		this.visitRange(start, end, decode("") + first + "" + second + "");
	}

	public void writeQualifiedList(SourcePosition start, SourcePosition end, String first, String second, String[] items)
	{
		// The items are joined first and placed after first and second. Unlike writeNamedList, the
		// list comes last, just before the decoded closer.
		String list = "";
		if (items.length > 0) {
			list = list + items[0];
		}
		for (int i = 1; i < items.length; i++) {
			list = list + "" + items[i];
		}
		this.visitRange(start, end, decode("") + first + "" + second + "" + list + decode(""));
	}

	/**
	 * Works like writeQualifiedList but puts one label in front of the items instead of two
	 * arguments.
	 */
	public void writeLabeledList(SourcePosition start, SourcePosition end, String label, String[] items)
	{
		String list = "";
		if (items.length > 0) {
			list = list + items[0];
		}
		for (int i = 1; i < items.length; i++) {
			list = list + "" + items[i];
		}
		this.visitRange(start, end, decode("") + label + "" + list + decode(""));
	}

	public void writeDeclaredList(SourcePosition start, SourcePosition end, String first, String second, String[] items)
	{
		// first and second begin the list string itself. Only a decoded opener goes before it, and
		// the closing piece is literal rather than decoded.
		String list = first + "" + second + "";
		if (items.length > 0) {
			list = list + items[0];
		}
		for (int i = 1; i < items.length; i++) {
			list = list + "" + items[i];
		}
		String closed = list + "";
		this.visitRange(start, end, decode("") + closed + "");
	}

	public void writeEnclosed23(SourcePosition start, SourcePosition end, String text)
	{
		// Two decoded fragments follow the text.
		this.visitRange(start, end, decode("") + text + decode("") + decode(""));
	}

	public void writePrefixed12(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writeEnclosed24(SourcePosition start, SourcePosition end, String text)
	{
		// Three decoded fragments follow the text, as in writeEnclosed10.
		this.visitRange(start, end, decode("") + text + decode("") + decode("") + decode(""));
	}

	public void writeEnclosed25(SourcePosition start, SourcePosition end, String text)
	{
		// Like writeEnclosed23, closes with two decoded fragments after the text.
		this.visitRange(start, end, decode("") + text + decode("") + decode(""));
	}

	public void writePrefixed13(SourcePosition start, SourcePosition end, String text)
	{
		// A decoded opener, then the text, then a literal closer.
		this.visitRange(start, end, decode("") + text + "");
	}

	public void writeFixedMessage29(SourcePosition start, SourcePosition end)
	{
		this.visitRange(start, end, decode(""));
	}

	public void writeEnclosed26(SourcePosition start, SourcePosition end, String text)
	{
		// Same bracketing as the other writeEnclosed methods.
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	public void writeEnclosed27(SourcePosition start, SourcePosition end, String text)
	{
		this.visitRange(start, end, decode("") + text + decode(""));
	}

	// Subtracts the repeating key from each character, wrapping non-positive results by 127.
	private static String decode(String s)
	{
		// Works on the array returned by toCharArray, so the argument string is left as it is and
		// a new String is returned.
		char[] chars = s.toCharArray();
		char[] key = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			// The key index wraps with i % keyLength, so a key shorter than the input repeats from
			// its start.
			int keyIndex = i % keyLength;
			// The subtraction is done in int, so a key character larger than the input character
			// yields a negative value rather than wrapping as char arithmetic would.
			int value = chars[i] - key[keyIndex];
			if (value <= 0) {
				// Zero is folded as well, so equal input and key characters give 127 rather than a
				// zero character. For example, 65 minus 70 gives -5, which becomes 122.
				value += 127;
			}
			// The cast keeps the low 16 bits of the int value.
			chars[i] = (char) value;
		}
		return new String(chars);
	}
}

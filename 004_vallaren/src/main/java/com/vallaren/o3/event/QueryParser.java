/*
 * Serves as the callback target of a ParseDriver. parse or parseRange stores the listener in
 * builder, frames the run with an onEvent and an onExit location, hands this object to the driver,
 * and finishes with onReset. Only visitStatusCodeE2, visitStatusCodeE4, visitStatusCodeF2 and
 * visitStatusCodeH1 to H3 have bodies, and each one forwards an end location to builder.onExit;
 * every other visit method is empty. The new* methods are plain factories that return fresh atoms.
 * Because builder is instance state that the forwarding methods read, both entry points are
 * synchronized and assign it before the driver starts.
 */
package com.vallaren.o3.event;

import com.vallaren.query.event.driver.ParseDriver;

public class QueryParser {
	private static final boolean DEBUG = false;
	/**
	 * Assigned at the start of parse and parseRange and kept afterwards; the forwarding visit
	 * methods read it, so it must be set before they run.
	 */
	EventListenerAdapter builder;

	/**
	 * Empty: the StatusCodeA atom is received and ignored, so no listener event results.
	 */
	public void visitStatusCodeA1(StatusCodeA grammarAtom) throws ChannelException {
	}

	/**
	 * Empty like the other IndexNode hooks; neither the node nor its StatusCodeC argument is read.
	 */
	public void visitIndexNode1(IndexNode grammarAtom, StatusCodeC grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode2(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeC grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode3(IndexNode grammarAtom) throws ChannelException {
	}

	public void visitIndexNode4(IndexNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode5(IndexNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode6(IndexNode grammarAtom, IndexNode grammarAtom1, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode7(IndexNode grammarAtom, IndexNode grammarAtom1, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode8(IndexNode grammarAtom) throws ChannelException {
	}

	public void visitIndexNode9(IndexNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode10(IndexNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	/**
	 * The int and the IndexNode array are ignored as well, so a null or empty array passed here
	 * causes no failure.
	 */
	public void visitIndexNode11(IndexNode grammarAtom, StatusCodeB grammarAtom1, int i, IndexNode grammarAtoms[]) throws ChannelException {
	}

	public void visitIndexNode12(IndexNode grammarAtom, StatusCodeB grammarAtom1, int i) throws ChannelException {
	}

	public void visitIndexNode13(IndexNode grammarAtom, StatusCodeB grammarAtom1, int i, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode14(IndexNode grammarAtom, StatusCodeB grammarAtom1, int i, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode15(IndexNode grammarAtom, StatusCodeB grammarAtom1, int i) throws ChannelException {
	}

	/**
	 * CountNode hooks such as this one are empty; the node's count and its start and end are never
	 * read here.
	 */
	public void visitCountNode1(CountNode grammarAtom) throws ChannelException {
	}

	public void visitCountNode2(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode3(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode4(CountNode grammarAtom) throws ChannelException {
	}

	public void visitCountNode5(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode6(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	/**
	 * The String and the flag are not read; any value, including null, is accepted with no effect.
	 */
	public void visitIndexNode16(IndexNode grammarAtom, String s, boolean flag) throws ChannelException {
	}

	public void visitCountNode7(CountNode grammarAtom, StatusCodeC grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode17(IndexNode grammarAtom, StatusCodeB grammarAtom1, int i, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode18(IndexNode grammarAtom, StatusCodeB grammarAtom1, int i, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode19(IndexNode grammarAtom, String s) throws ChannelException {
	}

	/**
	 * Empty: none of the six arguments, the two arrays and the StatusCodeF included, is inspected,
	 * in contrast to visitStatusCodeE2 below.
	 */
	public void visitStatusCodeE1(StatusCodeE grammarAtom, StatusCodeA grammarAtoms[], StatusCodeC grammarAtom1, StatusCodeB grammarAtom2, StatusCodeB grammarAtoms1[], StatusCodeF grammarAtom3) throws ChannelException {
	}

	/**
	 * Reports the StatusCodeF atom's end to builder.onExit and skips the call when that end is
	 * null, so this path never passes a null exit; a null atom would throw NullPointerException at
	 * getEnd.
	 */
	public void visitStatusCodeE2(StatusCodeE grammarAtom, StatusCodeF grammarAtom1) throws ChannelException {
		if (grammarAtom1.getEnd() != null)
			builder.onExit(grammarAtom1.getEnd());
	}

	public void visitIndexNode20(IndexNode grammarAtom, StatusCodeB grammarAtom1, int i) throws ChannelException {
	}

	/**
	 * Here the null check is on the atom, not on its end: a null atom sends nothing, while a
	 * non-null atom's end goes to onExit whatever it holds, null included.
	 */
	public void visitStatusCodeH1(StatusCodeH grammarAtom, StatusCodeB grammarAtom1) throws ChannelException {
		if (grammarAtom1 != null)
			builder.onExit(grammarAtom1.getEnd());
	}

	/**
	 * Sends the end of the array's last element to onExit. The array must be non-null and
	 * non-empty, because a length of zero makes the index -1 and throws
	 * ArrayIndexOutOfBoundsException; with three elements, index 2 is used. Unlike most hooks, it
	 * declares no ChannelException.
	 */
	public void visitStatusCodeH2(StatusCodeH grammarAtom, StatusCodeC grammarAtoms[]) {
		builder.onExit(grammarAtoms[grammarAtoms.length - 1].getEnd());
	}

	/**
	 * Same body as visitStatusCodeH2, so the same non-empty array rule applies; only the last
	 * element's end is reported and earlier elements are ignored.
	 */
	public void visitStatusCodeH3(StatusCodeH grammarAtom, StatusCodeC grammarAtoms[]) {
		builder.onExit(grammarAtoms[grammarAtoms.length - 1].getEnd());
	}

	/**
	 * The remaining StatusCodeH hooks are empty, so among them only H1 to H3 produce exit events.
	 */
	public void visitStatusCodeH4(StatusCodeH grammarAtom, StatusCodeE grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeH5(StatusCodeH grammarAtom, StatusCodeE grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeH6(StatusCodeH grammarAtom) throws ChannelException {
	}

	public void visitIndexNode21(IndexNode grammarAtom, IndexNode grammarAtom1, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode22(IndexNode grammarAtom, IndexNode grammarAtom1, IndexNode grammarAtom2, IndexNode grammarAtom3) throws ChannelException {
	}

	public void visitIndexNode23(IndexNode grammarAtom, IndexNode grammarAtom1, IndexNode grammarAtom2, IndexNode grammarAtom3) throws ChannelException {
	}

	/**
	 * Empty; the StatusCodeC paired with the CountNode is not consulted.
	 */
	public void visitCountNode8(CountNode grammarAtom, StatusCodeC grammarAtom1) throws ChannelException {
	}

	public void visitCountNode9(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode10(CountNode grammarAtom, CountNode grammarAtom1, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode11(CountNode grammarAtom, CountNode grammarAtom1, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode24(IndexNode grammarAtom, String s) throws ChannelException {
	}

	public void visitCountNode12(CountNode grammarAtom) throws ChannelException {
	}

	public void visitCountNode13(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode14(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	/**
	 * Empty like every StatusCodeG hook; a StatusCodeG's end is reported only through
	 * visitStatusCodeF2, where it arrives as the second argument.
	 */
	public void visitStatusCodeG1(StatusCodeG grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeG2(StatusCodeG grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, StatusCodeC grammarAtom2, int i, IndexNode grammarAtom3) throws ChannelException {
	}

	public void visitStatusCodeG3(StatusCodeG grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, StatusCodeC grammarAtom2, int i, IndexNode grammarAtom3) throws ChannelException {
	}

	public void visitStatusCodeG4(StatusCodeG grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, StatusCodeC grammarAtom2, int i) throws ChannelException {
	}

	public void visitStatusCodeG5(StatusCodeG grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeA2(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitIndexNode25(IndexNode grammarAtom, String s) throws ChannelException {
	}

	public void visitCountNode15(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode16(CountNode grammarAtom, CountNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode17(CountNode grammarAtom, CountNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode18(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode19(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode20(CountNode grammarAtom, CountNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode21(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode22(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode23(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	/**
	 * The String is ignored, so no text from the atom reaches the listener.
	 */
	public void visitStatusCodeC1(StatusCodeC grammarAtom, String s) throws ChannelException {
	}

	public void visitCountNode24(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode25(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode26(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2, CountNode grammarAtom3) throws ChannelException {
	}

	public void visitCountNode27(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2, CountNode grammarAtom3) throws ChannelException {
	}

	/**
	 * Each StatusCodeD hook in this class is empty, so a StatusCodeD atom never reaches builder
	 * through any of them.
	 */
	public void visitStatusCodeD1(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD2(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD3(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD4(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD5(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD6(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD7(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD8(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD9(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD10(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD11(StatusCodeD grammarAtom) throws ChannelException {
	}

	/**
	 * Empty: the StatusCodeD in the middle position is not consulted, and the surrounding
	 * IndexNode arguments are left untouched.
	 */
	public void visitIndexNode26(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeD grammarAtom2, IndexNode grammarAtom3) throws ChannelException {
	}

	public void visitIndexNode27(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeD grammarAtom2, IndexNode grammarAtom3) throws ChannelException {
	}

	public void visitStatusCodeD12(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD13(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD14(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD15(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD16(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD17(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD18(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD19(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD20(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD21(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD22(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD23(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD24(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD25(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD26(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD27(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD28(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD29(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD30(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD31(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeG6(StatusCodeG grammarAtom, StatusCodeA grammarAtoms[], StatusCodeC grammarAtom1, StatusCodeB grammarAtom2, StatusCodeB grammarAtoms1[], StatusCodeF grammarAtom3) throws ChannelException {
	}

	/**
	 * Takes the same argument types as visitStatusCodeE2 apart from the first, yet is empty; a
	 * StatusCodeF passed with a StatusCodeG triggers no exit event.
	 */
	public void visitStatusCodeG7(StatusCodeG grammarAtom, StatusCodeF grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeD32(StatusCodeD grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	/**
	 * Receives a SourceLocation directly but does not forward it; only the E, F and H hooks named
	 * above call onExit.
	 */
	public void visitIndexNode28(IndexNode grammarAtom, SourceLocation sourceLocation) throws ChannelException {
	}

	public void visitIndexNode29(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeB grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode30(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeB grammarAtom2, SourceLocation sourceLocation, IndexNode grammarAtoms[]) throws ChannelException {
	}

	public void visitIndexNode31(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeB grammarAtom2, SourceLocation sourceLocation, IndexNode grammarAtoms[], StatusCodeF grammarAtom3) throws ChannelException {
	}

	public void visitIndexNode32(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeB grammarAtom2, IndexNode grammarAtoms[], StatusCodeF grammarAtom3) throws ChannelException {
	}

	public void visitIndexNode33(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeC grammarAtom2) throws ChannelException {
	}

	/**
	 * Empty; the CountNode attached to the StatusCodeG is ignored.
	 */
	public void visitStatusCodeG8(StatusCodeG grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeG9(StatusCodeG grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode34(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeC grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode35(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeC grammarAtom2, SourceLocation sourceLocation, IndexNode grammarAtoms[]) throws ChannelException {
	}

	public void visitIndexNode36(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeB grammarAtom2, int i) throws ChannelException {
	}

	public void visitStatusCodeE3(StatusCodeE grammarAtom, StatusCodeA grammarAtoms[], StatusCodeC grammarAtom1, StatusCodeB grammarAtoms1[], StatusCodeF grammarAtom2) throws ChannelException {
	}

	/**
	 * Same body as visitStatusCodeE2: it reports the StatusCodeF end only when that end is
	 * non-null.
	 */
	public void visitStatusCodeE4(StatusCodeE grammarAtom, StatusCodeF grammarAtom1) throws ChannelException {
		if (grammarAtom1.getEnd() != null)
			builder.onExit(grammarAtom1.getEnd());
	}

	public void visitIndexNode37(IndexNode grammarAtom, String s) throws ChannelException {
	}

	public void visitCountNode28(CountNode grammarAtom, StatusCodeC grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode29(CountNode grammarAtom, StatusCodeC grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	/**
	 * Has the same argument shape as visitStatusCodeE1 and visitStatusCodeG6 after the first
	 * parameter and, like them, does nothing.
	 */
	public void visitCountNode30(CountNode grammarAtom, StatusCodeA grammarAtoms[], StatusCodeC grammarAtom1, StatusCodeB grammarAtom2, StatusCodeB grammarAtoms1[], StatusCodeF grammarAtom3) throws ChannelException {
	}

	public void visitCountNode31(CountNode grammarAtom, StatusCodeF grammarAtom1) throws ChannelException {
	}

	public void visitCountNode32(CountNode grammarAtom, StatusCodeA grammarAtoms[], StatusCodeC grammarAtom1, StatusCodeB grammarAtoms1[], StatusCodeF grammarAtom2) throws ChannelException {
	}

	/**
	 * Same shape as visitStatusCodeE4 but empty, so a StatusCodeF end that arrives with a
	 * CountNode is never reported.
	 */
	public void visitCountNode33(CountNode grammarAtom, StatusCodeF grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode38(IndexNode grammarAtom, String s) throws ChannelException {
	}

	/**
	 * The widest hook in the class, taking a two-dimensional StatusCodeA array and an int array
	 * among eleven arguments; all are ignored, so their shapes and lengths impose no rule here.
	 */
	public void visitStatusCodeG10(StatusCodeG grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, int i, StatusCodeC grammarAtom2, StatusCodeA grammarAtoms1[][], StatusCodeB grammarAtoms2[], int values[], StatusCodeC grammarAtoms3[], StatusCodeB grammarAtoms4[]) throws ChannelException {
	}

	public void visitStatusCodeG11(StatusCodeG grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, int i, StatusCodeC grammarAtom2, StatusCodeA grammarAtoms1[][], StatusCodeB grammarAtoms2[], int values[], StatusCodeC grammarAtoms3[], StatusCodeB grammarAtoms4[], CountNode grammarAtom3) throws ChannelException {
	}

	public void visitStatusCodeG12(StatusCodeG grammarAtom, StatusCodeB grammarAtoms[], CountNode grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode39(IndexNode grammarAtom, StatusCodeC grammarAtom1, SourceLocation sourceLocation, IndexNode grammarAtoms[]) throws ChannelException {
	}

	/**
	 * The String array is not read; a null or empty array has no effect.
	 */
	public void visitStatusCodeB1(StatusCodeB grammarAtom, String strings[]) throws ChannelException {
	}

	public void visitStatusCodeA3(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeG13(StatusCodeG grammarAtom, StatusCodeA grammarAtoms[], StatusCodeC grammarAtom1, StatusCodeB grammarAtoms1[], StatusCodeF grammarAtom2) throws ChannelException {
	}

	public void visitStatusCodeG14(StatusCodeG grammarAtom, StatusCodeF grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode40(IndexNode grammarAtom) throws ChannelException {
	}

	public void visitIndexNode41(IndexNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode42(IndexNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeD33(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitIndexNode43(IndexNode grammarAtom, IndexNode grammarAtom1, StatusCodeD grammarAtom2) throws ChannelException {
	}

	public void visitStatusCodeD34(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD35(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD36(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitIndexNode44(IndexNode grammarAtom, StatusCodeD grammarAtom1, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode45(IndexNode grammarAtom, StatusCodeD grammarAtom1, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitStatusCodeD37(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD38(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD39(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeD40(StatusCodeD grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeA4(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeA5(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeA6(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitCountNode34(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode35(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeG15(StatusCodeG grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeG16(StatusCodeG grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeA7(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeA8(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitIndexNode46(IndexNode grammarAtom, String s) throws ChannelException {
	}

	public void visitIndexNode47(IndexNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitIndexNode48(IndexNode grammarAtom, IndexNode grammarAtom1, SourceLocation sourceLocation, IndexNode grammarAtoms[]) throws ChannelException {
	}

	public void visitIndexNode49(IndexNode grammarAtom) throws ChannelException {
	}

	public void visitCountNode36(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode37(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode38(CountNode grammarAtom, IndexNode grammarAtom1, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode39(CountNode grammarAtom, IndexNode grammarAtom1, IndexNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode40(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode41(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode42(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode43(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeA9(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitCountNode44(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode45(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode46(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitIndexNode50(IndexNode grammarAtom, SourceLocation sourceLocation, IndexNode grammarAtoms[]) throws ChannelException {
	}

	public void visitIndexNode51(IndexNode grammarAtom, StatusCodeB grammarAtom1) throws ChannelException {
	}

	public void visitCountNode47(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode48(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitStatusCodeA10(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitCountNode49(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode50(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	/**
	 * Empty; the StatusCodeA array and the two trailing CountNode arguments are ignored.
	 */
	public void visitCountNode51(CountNode grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, StatusCodeC grammarAtom2, CountNode grammarAtom3, CountNode grammarAtom4) throws ChannelException {
	}

	public void visitCountNode52(CountNode grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, StatusCodeC grammarAtom2, CountNode grammarAtom3) throws ChannelException {
	}

	public void visitCountNode53(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode54(CountNode grammarAtom, CountNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode55(CountNode grammarAtom, CountNode grammarAtom1) throws ChannelException {
	}

	/**
	 * Empty counterpart of visitStatusCodeF2 with the same argument types; nothing is reported.
	 */
	public void visitStatusCodeF1(StatusCodeF grammarAtom, StatusCodeG grammarAtom1) throws ChannelException {
	}

	/**
	 * Forwards to onExit the end of the StatusCodeG argument, not of the StatusCodeF atom, and
	 * only when that end is non-null; the StatusCodeF itself is not read.
	 */
	public void visitStatusCodeF2(StatusCodeF grammarAtom, StatusCodeG grammarAtom1) throws ChannelException {
		if (grammarAtom1.getEnd() != null)
			builder.onExit(grammarAtom1.getEnd());
	}

	public void visitIndexNode52(IndexNode grammarAtom) throws ChannelException {
	}

	public void visitIndexNode53(IndexNode grammarAtom, StatusCodeC grammarAtom1) throws ChannelException {
	}

	/**
	 * CountNode hooks 56 to 59 repeat the argument lists of visitStatusCodeG1 to G4 with a
	 * CountNode first; all four are empty.
	 */
	public void visitCountNode56(CountNode grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1) throws ChannelException {
	}

	public void visitCountNode57(CountNode grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, StatusCodeC grammarAtom2, int i, IndexNode grammarAtom3) throws ChannelException {
	}

	public void visitCountNode58(CountNode grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, StatusCodeC grammarAtom2, int i, IndexNode grammarAtom3) throws ChannelException {
	}

	public void visitCountNode59(CountNode grammarAtom, StatusCodeA grammarAtoms[], StatusCodeB grammarAtom1, StatusCodeC grammarAtom2, int i) throws ChannelException {
	}

	public void visitCountNode60(CountNode grammarAtom) throws ChannelException {
	}

	public void visitStatusCodeA11(StatusCodeA grammarAtom) throws ChannelException {
	}

	public void visitCountNode61(CountNode grammarAtom, IndexNode grammarAtom1) throws ChannelException {
	}

	public void visitCountNode62(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	public void visitCountNode63(CountNode grammarAtom, IndexNode grammarAtom1, CountNode grammarAtom2) throws ChannelException {
	}

	/**
	 * Returns a new StatusCodeH whatever the method name suggests; each call gives a distinct
	 * object.
	 */
	public StatusCodeH newSourceLocation() {
		return new StatusCodeH();
	}

	public IndexNode newIndexNode() {
		return new IndexNode();
	}

	/**
	 * Returns a StatusCodeC, not a plain Range.
	 */
	public StatusCodeC newRange() {
		return new StatusCodeC();
	}

	/**
	 * Creates a StatusCodeG; the factory that returns a CountNode is newSecondCountNode.
	 */
	public StatusCodeG newCountNode() {
		return new StatusCodeG();
	}

	public StatusCodeA newStatusCodeA() {
		return new StatusCodeA();
	}

	public StatusCodeB newStatusCodeB() {
		return new StatusCodeB();
	}

	public StatusCodeD newStatusCodeD() {
		return new StatusCodeD();
	}

	/**
	 * The only factory in the class that returns a CountNode.
	 */
	public CountNode newSecondCountNode() {
		return new CountNode();
	}

	public StatusCodeF newStatusCodeF() {
		return new StatusCodeF();
	}

	public StatusCodeE newStatusCodeE() {
		return new StatusCodeE();
	}

	/**
	 * Runs a full parse, and the order matters. builder is set first because the driver is given
	 * this object; onEvent at (0, 0) opens the span; the driver then consumes the reader; onExit
	 * at (0x7fffffff, 0) closes it on the largest int line, past any line an int can hold; onReset
	 * comes last. If run throws, the exception propagates and the closing onExit and onReset are
	 * not reached.
	 */
	protected synchronized void parse(EventListenerAdapter eventListenerAdapter, java.io.Reader reader) throws ParseSyntaxException {
		// The method is synchronized on this instance, so two parses on one QueryParser cannot
		// overwrite each other's builder mid-run.
		builder = eventListenerAdapter;
		eventListenerAdapter.onEvent(new SourceLocation(0, 0));
		ParseDriver parseDriver = new ParseDriver(this, eventListenerAdapter);
		parseDriver.run(reader);
		eventListenerAdapter.onExit(new SourceLocation(0x7fffffff, 0));
		eventListenerAdapter.onReset();
	}

	/**
	 * Parses a bounded region from (i, j) to (k, l). The opening event uses (i, j) as given, while
	 * the exit uses column l + 1, one past the last column: i=3, j=5, k=7, l=9 gives onEvent at
	 * (3, 5) and onExit at (7, 10). The bounds and the StatusCodeG go to runRange, and an l of
	 * Integer.MAX_VALUE would overflow l + 1 to a negative column.
	 */
	protected synchronized void parseRange(EventListenerAdapter eventListenerAdapter, int i, int j, int k, int l, java.io.Reader reader, StatusCodeG statusCodeG) throws ParseLimitException {
		builder = eventListenerAdapter;
		eventListenerAdapter.onEvent(new SourceLocation(i, j));
		ParseDriver parseDriver = new ParseDriver(this, eventListenerAdapter);
		parseDriver.runRange(i, j, k, l, reader, statusCodeG);
		eventListenerAdapter.onExit(new SourceLocation(k, l + 1));
		// onReset runs after the exit event, the same as in parse.
		eventListenerAdapter.onReset();
	}
}

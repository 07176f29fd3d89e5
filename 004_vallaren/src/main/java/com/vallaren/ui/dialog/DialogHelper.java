/*
 * Gathers the application's modal JOptionPane dialogs behind one object bound to an AppContext
 * owner, which is passed as the parent of every dialog. Message methods show an error or warning
 * box and return after it is dismissed. Confirm methods show a Yes/No box and return true only for
 * Yes, so closing the box counts as No. Every title and message is built at call time from
 * decodeString output, with caller values such as file names, IO error details or a name spliced
 * between the decoded pieces. Only confirmExit also reads the owner's document state and can
 * trigger saving before it answers.
 */
package com.vallaren.ui.dialog;

import javax.swing.JOptionPane;

import java.io.IOException;

/**
 * Provides dialog methods for the UI components.
 * <p>
 * This class centralizes all dialog creation logic. It shows error and warning
 * dialogs, and handles confirmation dialogs for user actions. Dialogs are
 * modal and block user interaction until dismissed.
 *
 * @see AppContext
 */

public class DialogHelper {

    /**
     * Set once by the constructor and never reassigned in this class. It is the parent of every
     * dialog and, in confirmExit, the source of the save state and current file.
     */
    private AppContext owner;
    /**
     * These codes match the bare literals confirmExit switches on: 0 (STATE_SAVED) returns without
     * a prompt and 1 (STATE_NEW) has its own case. Changing a value here does not change that
     * switch.
     */
    public static final int STATE_MODIFIED = 2;
    public static final int STATE_NEW = 1;
    public static final int STATE_SAVED = 0;

    /**
     * The owner is not checked. confirmExit calls methods on it, so a null owner fails there
     * before any dialog appears.
     */
    public DialogHelper(AppContext owner) {
        this.owner = owner;
    }

    /**
     * Returns true at once when the save state is 0. Otherwise it asks a Yes/No question and, on
     * Yes, calls saveEach before returning true, so a caller that exits on true has already saved.
     * No, or closing the box, returns false and nothing is saved.
     */
    public boolean confirmExit() {
        switch (owner.getDocumentManager().getSaveState()) {
            case 0:
                return true;
            // State 1 decodes a string, discards the result and breaks out to the same prompt as
            // every other nonzero state, such as 2.
            case 1:
                decodeString("");
                break;
            default:
                break;
        }

        String message;

        // The chosen message depends on whether a current file is set, and it is inserted twice
        // into the dialog text below.
        if (owner.getCurrentFile() != null) {
            message = decodeString("");
        } else {
            message = decodeString("");
        }

        // Blocks until the user answers.
        int choice = JOptionPane.showConfirmDialog(
                owner,
                decodeString("") + message + decodeString("") + message + "",
                decodeString(""),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE
        );

        // saveEach runs before the result is returned. If it throws, the exception propagates and
        // the method returns nothing.
        if (choice == JOptionPane.YES_OPTION) {
            owner.getDocumentManager().saveEach();
        }

        return choice == JOptionPane.YES_OPTION;
    }

    /**
     * Like the other notice methods, this shows a fixed error box and returns only after the user
     * dismisses it.
     */
    public void showStartupNotice() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showSaveNotice() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showLoadNotice() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Yes maps to true. No, or closing the window (CLOSED_OPTION), maps to false.
     */
    public boolean confirmDiscard() {
        return JOptionPane.showConfirmDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    public boolean confirmOverwrite() {
        return JOptionPane.showConfirmDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    /**
     * The name is appended straight after the decoded prefix with no separator added here. A null
     * name shows as the text null.
     */
    public boolean confirmWithDetail(String studentName) {
        return JOptionPane.showConfirmDialog(owner,
                decodeString("") + studentName,
                decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    /**
     * Same layout as confirmWithDetail, differing only in the decoded texts it passes.
     */
    public boolean confirmRemoval(String studentName) {
        return JOptionPane.showConfirmDialog(owner,
                decodeString("") + studentName,
                decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    public void showNotice50() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * A null exception message is replaced by an empty string, so the box never shows the word
     * null. A null exception throws before any dialog appears.
     */
    public void showIoError(IOException e) {
        String errorDetail = e.getMessage() != null ? e.getMessage() : "";
        JOptionPane.showMessageDialog(owner,
                decodeString("") + errorDetail,
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice51() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Treats a missing message the same way showIoError does, and also uses the error icon.
     */
    public void showIoWarning(IOException e) {
        String errorDetail = e.getMessage() != null ? e.getMessage() : "";
        JOptionPane.showMessageDialog(owner,
                decodeString("") + errorDetail,
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice52() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice53() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice54() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice55() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice56() {
        JOptionPane.showMessageDialog(owner, decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice57() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice58() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice59() {
        JOptionPane.showMessageDialog(owner, decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice60() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice61() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice62() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice63() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Unlike the other confirm methods, the caller's value comes first and the decoded text
     * follows it.
     */
    public boolean confirmValue(String value) {

        return JOptionPane.showConfirmDialog(owner,
                value + decodeString(""),
                decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    public boolean confirmAction64() {
        return JOptionPane.showConfirmDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    public boolean confirmAction65() {
        return JOptionPane.showConfirmDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    public void showNotice66() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * A Yes/No question shown with the error icon, returning true only for Yes.
     */
    public boolean confirmError() {
        return JOptionPane.showConfirmDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    /**
     * The warning methods differ from the notices only in using the warning icon.
     */
    public void showWarning68() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.WARNING_MESSAGE);
    }

    public void showWarning69() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.WARNING_MESSAGE);
    }

    public void showWarning70() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * linkValue follows the decoded prefix. The trailing literal adds no characters, so nothing
     * follows the value.
     */
    public void showDetail8(String linkValue) {

        JOptionPane.showMessageDialog(owner,
                decodeString("") + linkValue + "",
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The input sits between two decoded pieces. showDetail10, 11 and 13 build their text the same
     * way.
     */
    public void showDetail9(String input) {
        JOptionPane.showMessageDialog(owner,
                decodeString("") + input + decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showDetail10(String input) {
        JOptionPane.showMessageDialog(owner,
                decodeString("") + input + decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showDetail11(String input) {
        JOptionPane.showMessageDialog(owner,
                decodeString("") + input + decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice71() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Unlike showDetail9, nothing decoded follows the input, only an empty literal.
     */
    public void showDetail12(String input) {
        JOptionPane.showMessageDialog(owner,
                decodeString("") + input + "",
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showDetail13(String input) {
        JOptionPane.showMessageDialog(owner,
                decodeString("") + input + decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice72() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Text is built as decoded piece, filename, decoded piece, warning. A null argument shows as
     * null.
     */
    public void showPair0(String filename, String warning) {
        JOptionPane.showMessageDialog(owner,
                decodeString("") + filename + decodeString("") + warning + "",
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Same pattern as showPair0, with a further decoded piece after extra. showPair2 is built
     * identically.
     */
    public void showPair1(String filename, String extra) {
        JOptionPane.showMessageDialog(owner,
                decodeString("") + filename + decodeString("") + extra + decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showPair2(String filename2, String extra2) {
        JOptionPane.showMessageDialog(owner,
                decodeString("") + filename2 + decodeString("") + extra2 + decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice73() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    public void showNotice74() {
        JOptionPane.showMessageDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Same Yes/No pattern as confirmDiscard, with the warning icon.
     */
    public boolean confirmAction75() {

        return JOptionPane.showConfirmDialog(owner,
                decodeString(""),
                decodeString(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    /**
     * Reverses the per-character shift of a stored string using a repeating key.
     */
    private static String decodeString(String text) {
        // toCharArray returns a fresh array, so the loop rewrites that copy and leaves the
        // caller's string untouched.
        char[] input = text.toCharArray();
        // The key repeats along the input. With a key of length 3, positions 0 to 5 use key
        // characters 0, 1, 2, 0, 1, 2.
        char[] cipher = "".toCharArray();

        int inputLen = input.length;
        int cipherLen = cipher.length;

        // Each character is handled on its own, so the output length always equals the input
        // length.
        for (int idx = 0; idx < inputLen; idx++) {
            int keyIdx = idx % cipherLen;
            // Subtracts the key character's code from the input character's code. For input 'B'
            // (66) and key 'A' (65) this gives 1.
            int transformed = input[idx] - cipher[keyIdx];

            // Zero and negative results wrap by adding 127 once. Input 'A' (65) with key 'B' (66)
            // gives -1, which becomes 126. Equal characters give 0, which becomes 127.
            if (transformed <= 0) {
                transformed = transformed + (127 * 1);
            }

            // Writes the result back into the same position, so later positions still read their
            // own unshifted input.
            input[idx] = (char) transformed;
        }

        // A new string is built from the rewritten array.
        return new String(input);
    }

}

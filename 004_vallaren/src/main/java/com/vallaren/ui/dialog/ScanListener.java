/*
 * Walks the file system and adds to the owner CountDialog's counters through its static accessors.
 * Each directory increments the word count and refreshes the dialog's UI. Each file increments the
 * block count and is then tested against two name suffixes. A file matching the first suffix is
 * counted as a comment file and its stream goes to countSourceOf. A file matching the second
 * suffix is counted as a file, and its bytes are added to the file total.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.FileWalker;
import com.vallaren.io.BufferedFileInputStream;

import java.io.IOException;
import java.io.InputStream;

final class ScanListener extends FileWalker {

    private final CountDialog owner;

    ScanListener(CountDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDirectory(String path) {
        CountDialog.setWordCount(owner, CountDialog.getWordCount(owner) + 1);
        // The display is refreshed only per directory, not per file, so file counts appear the
        // next time a directory is visited.
        CountDialog.refreshUi(owner);
    }

    @Override
    public void onFile(String path) {
        CountDialog.setBlockCount(owner, CountDialog.getBlockCount(owner) + 1);
        // The path is uppercased and trimmed before the suffix test, so matching ignores letter
        // case and surrounding whitespace. The else branch means a path matching both suffixes
        // counts only under the first.
        if (path.toUpperCase().trim().endsWith(unscramble(""))) {
            CountDialog.setCommentCount(owner, CountDialog.getCommentCount(owner) + 1);

            try {
                InputStream stream = new BufferedFileInputStream(path);
                // Read errors are swallowed, so counts already added stay and the walk goes on
                // with the next entry.
                CountDialog.countSourceOf(owner, stream);
                stream.close();
            } catch (IOException ex) {
            }
        } else if (path.toUpperCase().trim().endsWith(unscramble(""))) {
            CountDialog.setFileCount(owner, CountDialog.getFileCount(owner) + 1);

            try {
                InputStream stream = new BufferedFileInputStream(path);
                // Reads one byte at a time and adds 1 per byte, so the file total grows by the
                // file's length in bytes.
                while (stream.read() != -1) {
                    CountDialog.setFileTotal(owner, CountDialog.getFileTotal(owner) + 1);
                }
                stream.close();
            } catch (IOException ex) {
            }
        }
    }

    // Decodes text by subtracting the characters of a key string from its characters,
    // adding 127 to results at or below zero.
    private static String unscramble(String value) {
        char[] chars = value.toCharArray();
        char[] scrambler = "".toCharArray();
        int charLen = chars.length;
        int scramblerLen = scrambler.length;
        int scramblerIndex;
        int scrambledChar;
        for (int i = 0; i < charLen; i++) {
            scramblerIndex = i % scramblerLen;
            scrambledChar = chars[i] - scrambler[scramblerIndex];
            if (scrambledChar <= 0) {
                scrambledChar += 127;
            }
            chars[i] = (char)scrambledChar;
        }
        return new String(chars);
    }

}

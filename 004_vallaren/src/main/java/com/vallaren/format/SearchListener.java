/*
 * Receives search events: onSearchStart and onSearchEnd mark the run, and onFileStart and
 * onFileEnd surround each file. Matches, read errors and visited directories arrive in between.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;

import java.io.IOException;

public interface SearchListener {
    void onError(AbstractResource entry, IOException exception);
    void onMatchBlock(AbstractResource entry, int offset, char[] buffer, int lineNumber, int pos);
    void onResult(AbstractDirectory directory);
    void onFileStart(AbstractResource file);
    void onFileEnd(AbstractResource file);
    void onSearchStart();
    void onSearchEnd();
}

/*
 * Receives each directory and file that a ResourceDispatcher walks for a SearchThread, and turns
 * them into SearchListener events. Directories go straight to onResult. Each file is scanned
 * through LineScanner with a MatchHandler, between onFileStart and onFileEnd.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.archive.ResourceDispatcher;
import com.vallaren.io.LineScanner;

import java.io.IOException;
import java.io.Reader;

final class FileSearchCallback extends ResourceDispatcher {
    private final SearchThread searchThread;
    FileSearchCallback(SearchThread searchThread) {
        this.searchThread = searchThread;
    }
    protected void onFolder(AbstractDirectory directory) {
        GrepSearcher.getListener(SearchThread.getOwner(searchThread)).onResult(directory);
    }
    protected void onResource(AbstractResource file) {
        GrepSearcher.getListener(SearchThread.getOwner(searchThread)).onFileStart(file);
        Reader reader = null;
        try {
            reader = file.openReader();
            // The array that scanLines returns replaces the thread's buffer, so the next file
            // scans with whatever this call hands back.
            SearchThread.setBuffer(searchThread, LineScanner.scanLines(reader, new MatchHandler(file, searchThread), SearchThread.getBuffer(searchThread)));
        } catch (IOException e) {
            GrepSearcher.getListener(SearchThread.getOwner(searchThread)).onError(file, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        // This call sits after the try, so onFileEnd follows onFileStart even when an IOException
        // was reported.
        GrepSearcher.getListener(SearchThread.getOwner(searchThread)).onFileEnd(file);
    }
}

package com.vallaren.format;

import com.vallaren.archive.ArchiveEntry;
import com.vallaren.archive.Directory;

import java.io.IOException;

public interface SearchListener {
    void onError(ArchiveEntry entry, IOException exception);
    void onMatchBlock(ArchiveEntry entry, int offset, char[] buffer, int lineNumber, int pos);
    void onResult(Directory directory);
    void onFileStart(ArchiveEntry file);
    void onFileEnd(ArchiveEntry file);
    void onSearchStart();
    void onSearchEnd();
}

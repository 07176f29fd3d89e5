/*
 * Callbacks keyed by a path array: start, end and update events for lines and blocks, carrying a
 * line, an index, a level for blocks and a continuation flag, plus group changes, acquire,
 * release, path changes and a finish signal.
 */
package com.vallaren.document;

public interface ResourceListener {

    void onLineStart(String[] paths, int line, int index, boolean cont);

    void onLineEnd(String[] paths, int line, int index, boolean cont);

    void onBlockStart(String[] paths,
                      int line,
                      int index,
                      int level,
                      boolean cont);

    void onBlockEnd(String[] paths, int line, int index, int level, boolean cont);

    void onBlockUpdate(String[] paths,
                       int line,
                       int index,
                       int level,
                       boolean cont);

    void groupsChanged(String[][] oldPaths, String[][] newPaths, String[][] removed);

    void acquire(String[] paths);

    void release(String[] paths);

    void onPathChanged(String[] paths);

    void onFinished();

}

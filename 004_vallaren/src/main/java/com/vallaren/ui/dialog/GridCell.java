package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;

/**
 * A span of console output that names a file and a line (a compiler message), as
 * {@link ConsoleView} marks it; a double click opens the file at the line.
 */
class GridCell {
    public final AbstractResource item;
    public final int index;

    GridCell(AbstractResource item, int index) {
        this.item = item;
        this.index = index;
    }
}

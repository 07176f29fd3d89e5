/*
 * Pairs a document line with an index into the image table's list of images.
 */
package com.vallaren.lexer;

class ImageEntry {
    // fields
    int line, imageIndex;

    // package methods
    ImageEntry(int line, int imageIndex) {
        this.line=line;
        this.imageIndex=imageIndex;
    }
}

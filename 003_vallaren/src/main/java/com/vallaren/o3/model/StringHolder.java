/*
 * A Sequence3 node that stores a single text value behind a getter and setter.
 */
package com.vallaren.o3.model;

import com.vallaren.parser.Sequence3;

public class StringHolder extends Sequence3 {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

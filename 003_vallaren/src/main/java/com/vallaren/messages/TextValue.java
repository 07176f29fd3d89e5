/*
 * Stores one text string for a Sequence3 node; it is null until setText is called.
 */
package com.vallaren.messages;

import com.vallaren.parser.Sequence3;

/**
 * Holds a single text value.
 */
public class TextValue extends Sequence3 {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String newValue) {
        text = newValue;
    }
}

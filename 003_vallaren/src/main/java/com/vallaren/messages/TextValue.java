package com.vallaren.messages;

import com.vallaren.model.nodes.ValueNode;

/**
 * Holds a single text value.
 */
public class TextValue extends ValueNode {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String newValue) {
        text = newValue;
    }
}

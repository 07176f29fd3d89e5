package com.vallaren.o3.model;

import com.vallaren.lang.lexer2.StringHolderBase;

public class StringHolder extends StringHolderBase {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

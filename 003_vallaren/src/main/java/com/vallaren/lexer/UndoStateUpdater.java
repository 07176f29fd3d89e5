package com.vallaren.lexer;

/** UndoStateListener implementation that keeps the enabled state of the
    editor's undo and redo actions up to date. */
class UndoStateUpdater implements UndoStateListener {
    // fields
    private final CodeEditor editor;

    // public methods
    public void onUndoEnabled(LineDocument buffer, boolean enabled) {
        editor.getAction(decipher("\u0002c;a")).setEnabled(enabled);
    }

    public void onRedoEnabled(LineDocument buffer, boolean enabled) {
        editor.getAction(decipher("\u0005l;a")).setEnabled(enabled);
    }

    // package methods
    UndoStateUpdater(CodeEditor editor) {
        this.editor=editor;
    }

    // private methods
    /** Decodes a string encoded by subtracting a repeating key. */
    private static String decipher(String s) {
        char[] c=s.toCharArray();
        char[] key="\u000f}Vqt\u000b<".toCharArray();
        int n=c.length, m=key.length;
        for (int i=0; i<n; i++) {
            int v=c[i]-key[i % m];
            if (v<=0) v+=127;
            c[i]=(char)v;
        }
        return new String(c);
    }
}

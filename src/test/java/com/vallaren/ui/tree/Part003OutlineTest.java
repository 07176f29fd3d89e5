package com.vallaren.ui.tree;

import static org.junit.Assert.assertFalse;

import java.io.StringReader;

import org.junit.Test;

/**
 * The outline of the current file in 003: the panel that DocumentTabs makes for a document.
 */
public class Part003OutlineTest {

    /**
     * The panel gets past the UI update that JPanel's constructor calls before the panel's
     * options menu is set; it stops later, where its scroll pane loads a class by a hidden name
     * (ui/EditorContainer.java:439).
     */
    @Test
    public void outlinePanelGetsPastItsUiUpdate() throws Exception {
        try {
            new TreeBrowserPanel(null, new EditorTextArea(new StringReader("class A {}\n")));
        } catch (Throwable stop) {
            for (StackTraceElement at : stop.getStackTrace()) {
                assertFalse(stop.toString(), at.getMethodName().equals("updateUI"));
            }
        }
    }
}

package com.vallaren.settings.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.vallaren.grid.model.RowList;
import com.vallaren.grid.model.Settings;

import java.io.File;

import javax.swing.JList;

import org.junit.Test;

/**
 * The JDK and tool profiles page of the options dialog. A profile is copied,
 * the copy's class path is edited in the form and the copy is removed again, through the page's
 * own actions and listeners.
 */
public class Part003OptionsTest {

    @Test
    public void copiesEditsAndRemovesAProfile() {
        ToolEditorPanel panel = new ToolEditorPanel(null);
        RowList rows = new RowList();
        Settings jdk = rows.addRow();
        jdk.value = "jdk";
        jdk.tags = new String[] {"rt.jar"};
        // as loadConfigs does, without the main window's settings store that it copies the profiles from
        ToolEditorPanel.setConfigs(panel, rows);
        JList list = ToolEditorPanel.getEntryList(panel);
        list.setModel(new ConfigListModel(panel));
        list.setSelectedIndex(0);

        new DuplicateItemAction(panel).actionPerformed(null);
        assertEquals(2, rows.rowCount());
        assertEquals(1, list.getSelectedIndex());
        assertNotSame(rows.getRow(0), rows.getRow(1));
        assertEquals("jdk", rows.getRow(1).value);

        ToolEditorPanel.getFirstPathField(panel).setText("a.jar" + File.pathSeparator + "b.jar");
        assertArrayEquals(new String[] {"a.jar", "b.jar"}, rows.getRow(1).tags);
        assertArrayEquals(new String[] {"rt.jar"}, rows.getRow(0).tags);

        new RemoveSelectedEntryAction(panel).actionPerformed(null);
        assertEquals(1, rows.rowCount());
        assertEquals(0, list.getSelectedIndex());
        assertFalse(ToolEditorPanel.getRemoveButton(panel).isEnabled());
    }
}

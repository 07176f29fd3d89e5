package com.vallaren.ui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.vallaren.format.FormatSettings;
import com.vallaren.format.SettingsList;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A JDK profile is edited in its own dialog, opened from the profile list as
 * ShowOptionsDialogAction opens it; the edit works on a copy that OK puts back in the list.
 */
public class Part002ProfileEditTest {

    private static void collect(Container c, Class type, List found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(child);
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }

    @Test(timeout = 30000)
    public void okPutsTheEditedCopyInTheList() throws Exception {
        EntryListPanel panel = new EntryListPanel(null);
        SettingsList profiles = new SettingsList();
        FormatSettings jdk = profiles.addNew();
        jdk.marker = "jdk";
        jdk.sourceText = "javac";
        jdk.text = "-g";
        // as reloadItems does, without the settings dialog that it copies the profiles from
        EntryListPanel.setItems(panel, profiles);
        JList list = EntryListPanel.getItemList(panel);
        list.setModel(new EntryListModel(panel));
        list.setSelectedIndex(0);

        final ProfileEditDialog dialog = new ProfileEditDialog(panel);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { dialog.show(); }
        });
        while (!dialog.isShowing()) {
            Thread.sleep(20);
        }
        final List fields = new ArrayList();
        final List buttons = new ArrayList();
        collect(dialog.getContentPane(), JTextField.class, fields);
        collect(dialog.getContentPane(), JButton.class, buttons);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTextField options = (JTextField) fields.get(0);
                assertEquals("-g", options.getText());
                options.setText("-g -O");
                ((JButton) buttons.get(0)).doClick();
            }
        });

        assertTrue(!dialog.isShowing());
        assertEquals(1, profiles.size());
        assertNotSame(jdk, profiles.getAt(0));
        assertEquals("-g -O", profiles.getAt(0).text);
        assertEquals("javac", profiles.getAt(0).sourceText);
        assertEquals("-g", jdk.text);
    }
}

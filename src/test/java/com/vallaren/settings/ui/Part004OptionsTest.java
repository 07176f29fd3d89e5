package com.vallaren.settings.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vallaren.format.RuleSet;

import org.junit.Test;

/**
 * The libraries page of the options dialog. The dialog edits a copy of the settings (RuleSet.clone,
 * as OptionsDialog does), and moving a library up swaps it with the one above (RuleSet.swapGroup,
 * as LibraryEditorPanel's move-up button does).
 */
public class Part004OptionsTest {

    @Test
    public void movingALibraryUpInTheCopyLeavesTheSettingsAlone() {
        RuleSet settings = new RuleSet();
        settings.addGroup().prefix = "first";
        settings.addGroup().prefix = "second";
        settings.addRule().columnIndexes = new int[] {0};
        RuleSet copy = (RuleSet) settings.clone();

        copy.swapGroup(1, 0);

        assertEquals("second", copy.getGroup(0).prefix);
        assertArrayEquals(new int[] {1}, copy.getRule(0).columnIndexes);
        assertEquals("first", settings.getGroup(0).prefix);
        assertArrayEquals(new int[] {0}, settings.getRule(0).columnIndexes);
    }
}

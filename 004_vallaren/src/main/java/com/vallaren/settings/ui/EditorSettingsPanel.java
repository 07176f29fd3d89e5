/*
 * Builds a two-row settings panel: a titled column of nine check boxes above a titled preview
 * showing a Java-lexed, smart-indented sample in an EditorComponent. loadSettings copies stored
 * Boolean values from the TypedSettings reached through the AppContext into the boxes, enables the
 * other eight according to the first, and refreshes the preview. saveSettings writes the box
 * states back as overrides. applyEditorTheme restyles the preview from stored colours, refills it
 * with the sample text and re-indents it using the current box states. Static accessors let other
 * classes of the package reach the boxes and rerun that refresh.
 */
package com.vallaren.settings.ui;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.editor.IndexedColor;
import com.vallaren.editor.ScrollViewport;
import com.vallaren.lexer.EditorComponent;
import com.vallaren.lexer.GridPanel;
import com.vallaren.lexer.JavaLexer;
import com.vallaren.lexer.SmartIndenter;
import com.vallaren.lexer.StyledTextBuffer;
import com.vallaren.lexer.TextBuffer;
import com.vallaren.text.NodeInfo;
import com.vallaren.ui.dialog.AppContext;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.StringReader;

/**
 * Settings panel with a set of option check boxes and a live editor preview.
 */
public class EditorSettingsPanel extends JPanel
{
    //~ Methods --------------------------------------------------------------------------------------------------------

    //{{{ loadSettings() method
    public void loadSettings()
    {
        // Each value is cast to Boolean and unboxed, so a missing key (null) throws
        // NullPointerException and a value of another type throws ClassCastException.
        TypedSettings s = appSettings.getLicenseManager().getSettings();
        boolean config1 = ((Boolean) s.getValue(decode(""))).booleanValue();
        boolean wrap = ((Boolean) s.getValue(decode(""))).booleanValue();
        boolean wordWrap = ((Boolean) s.getValue(decode(""))).booleanValue();
        boolean autoIndent = ((Boolean) s.getValue(decode(""))).booleanValue();
        boolean bracketMatching = ((Boolean) s.getValue(decode(""))).booleanValue();
        boolean currentLineHighlight = ((Boolean) s.getValue(decode(""))).booleanValue();
        boolean insertTabsAsSpaces = ((Boolean) s.getValue(decode(""))).booleanValue();
        boolean codeFolding = ((Boolean) s.getValue(decode(""))).booleanValue();
        boolean showWhitespace = ((Boolean) s.getValue(decode(""))).booleanValue();
        // JCheckBox.setSelected fires item events when the state changes, so the listeners
        // registered in the constructor may run during this load.
        enableCheckBox.setSelected(config1);
        lineNumbersCheckBox.setSelected(wrap);
        wordWrapCheckBox.setSelected(wordWrap);
        autoIndentCheckBox.setSelected(autoIndent);
        bracketMatchCheckBox.setSelected(bracketMatching);
        highlightCurrentLineCheckBox.setSelected(currentLineHighlight);
        tabsAsSpacesCheckBox.setSelected(insertTabsAsSpaces);
        codeFoldingCheckBox.setSelected(codeFolding);
        showWhitespaceCheckBox.setSelected(showWhitespace);
        // Enabling follows the value just loaded into enableCheckBox, which itself stays enabled;
        // with it cleared, the other eight boxes keep their loaded selection but cannot be
        // toggled.
        lineNumbersCheckBox.setEnabled(enableCheckBox.isSelected());
        wordWrapCheckBox.setEnabled(enableCheckBox.isSelected());
        autoIndentCheckBox.setEnabled(enableCheckBox.isSelected());
        bracketMatchCheckBox.setEnabled(enableCheckBox.isSelected());
        highlightCurrentLineCheckBox.setEnabled(enableCheckBox.isSelected());
        tabsAsSpacesCheckBox.setEnabled(enableCheckBox.isSelected());
        codeFoldingCheckBox.setEnabled(enableCheckBox.isSelected());
        showWhitespaceCheckBox.setEnabled(enableCheckBox.isSelected());
        // Runs last so the preview uses the box states loaded above.
        applyEditorTheme();
    }
    //}}}

    //{{{ saveSettings() method
    public void saveSettings()
    {
        // Reads the current box states, including those of disabled boxes, and writes each as an
        // override; nothing here refreshes the preview.
        TypedSettings s = appSettings.getLicenseManager().getSettings();
        boolean config1 = enableCheckBox.isSelected();
        boolean wrap = lineNumbersCheckBox.isSelected();
        boolean wordWrap = wordWrapCheckBox.isSelected();
        boolean autoIndent = autoIndentCheckBox.isSelected();
        boolean bracketMatching = bracketMatchCheckBox.isSelected();
        boolean currentLineHighlight = highlightCurrentLineCheckBox.isSelected();
        boolean insertTabsAsSpaces = tabsAsSpacesCheckBox.isSelected();
        boolean codeFolding = codeFoldingCheckBox.isSelected();
        boolean showWhitespace = showWhitespaceCheckBox.isSelected();
        // Each state is wrapped in a Boolean, the type loadSettings casts to when reading values
        // back.
        s.setOverride(decode(""), new Boolean(config1));
        s.setOverride(decode(""), new Boolean(wrap));
        s.setOverride(decode(""), new Boolean(wordWrap));
        s.setOverride(decode(""), new Boolean(autoIndent));
        s.setOverride(decode(""), new Boolean(bracketMatching));
        s.setOverride(decode(""), new Boolean(currentLineHighlight));
        s.setOverride(decode(""), new Boolean(insertTabsAsSpaces));
        s.setOverride(decode(""), new Boolean(codeFolding));
        s.setOverride(decode(""), new Boolean(showWhitespace));
    }
    //}}}

    //{{{ EditorSettingsPanel constructor
    public EditorSettingsPanel(AppContext context)
    {
        // The constructor reads no settings, so the boxes and preview stay at their defaults until
        // loadSettings runs.
        appSettings = context;
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        JPanel checkboxPanel = new JPanel();
        checkboxPanel.setLayout(new BoxLayout(checkboxPanel,BoxLayout.Y_AXIS));
        checkboxPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),decode("")));
        enableCheckBox = new JCheckBox(decode(""));
        // Each box is wrapped in a horizontal Box with trailing glue so it sits at the left edge
        // of the vertical BoxLayout column; the same pattern repeats for all nine.
        Box box = new Box(BoxLayout.X_AXIS);
        box.add(enableCheckBox);
        box.add(Box.createHorizontalGlue());
        checkboxPanel.add(box);
        lineNumbersCheckBox = new JCheckBox(decode(""));
        box = new Box(BoxLayout.X_AXIS);
        box.add(lineNumbersCheckBox);
        box.add(Box.createHorizontalGlue());
        checkboxPanel.add(box);
        wordWrapCheckBox = new JCheckBox(decode(""));
        box = new Box(BoxLayout.X_AXIS);
        box.add(wordWrapCheckBox);
        box.add(Box.createHorizontalGlue());
        checkboxPanel.add(box);
        autoIndentCheckBox = new JCheckBox(decode(""));
        box = new Box(BoxLayout.X_AXIS);
        box.add(autoIndentCheckBox);
        box.add(Box.createHorizontalGlue());
        checkboxPanel.add(box);
        bracketMatchCheckBox = new JCheckBox(decode(""));
        box = new Box(BoxLayout.X_AXIS);
        box.add(bracketMatchCheckBox);
        box.add(Box.createHorizontalGlue());
        checkboxPanel.add(box);
        highlightCurrentLineCheckBox = new JCheckBox(decode(""));
        box = new Box(BoxLayout.X_AXIS);
        box.add(highlightCurrentLineCheckBox);
        box.add(Box.createHorizontalGlue());
        checkboxPanel.add(box);
        tabsAsSpacesCheckBox = new JCheckBox(decode(""));
        box = new Box(BoxLayout.X_AXIS);
        box.add(tabsAsSpacesCheckBox);
        box.add(Box.createHorizontalGlue());
        checkboxPanel.add(box);
        codeFoldingCheckBox = new JCheckBox(decode(""));
        box = new Box(BoxLayout.X_AXIS);
        box.add(codeFoldingCheckBox);
        box.add(Box.createHorizontalGlue());
        checkboxPanel.add(box);
        showWhitespaceCheckBox = new JCheckBox(decode(""));
        box = new Box(BoxLayout.X_AXIS);
        box.add(showWhitespaceCheckBox);
        box.add(Box.createHorizontalGlue());
        checkboxPanel.add(box);
        // Row 0 gets weighty 0, so the check box panel keeps its preferred height while weightx
        // 1.0 stretches it across the width.
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0;
        c.fill = GridBagConstraints.BOTH;
        add(checkboxPanel,c);
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),decode("")));
        panel.setLayout(new GridLayout(1,1,0,0));
        // The SmartIndenter installed here is what applyEditorTheme later casts getInputHandler()
        // to, so installing a handler of another type would make that cast fail.
        editor = new EditorComponent(new StyledTextBuffer(new JavaLexer()));
        editor.setInputHandler(new SmartIndenter());
        scrollPane = new GridPanel(editor);
        panel.add(scrollPane);
        // The same constraints object is reused, so gridx 0 and weightx 1.0 carry over; weighty
        // 1.0 gives the preview row all extra vertical space.
        c.gridy = 1;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        // A zero preferred size keeps the editor's content from enlarging the panel's preferred
        // height, leaving its size to the grid bag weights.
        panel.setPreferredSize(new Dimension(0,0));
        add(panel,c);
        // Listeners are attached only after every box and the editor exist, so the setup above
        // fires none of them; the first box gets its own listener and the other eight share one
        // instance.
        enableCheckBox.addItemListener(new CheckboxEnabler(this));
        CheckboxSelectionListener selectionListener = new CheckboxSelectionListener(this);
        lineNumbersCheckBox.addItemListener(selectionListener);
        wordWrapCheckBox.addItemListener(selectionListener);
        autoIndentCheckBox.addItemListener(selectionListener);
        bracketMatchCheckBox.addItemListener(selectionListener);
        highlightCurrentLineCheckBox.addItemListener(selectionListener);
        tabsAsSpacesCheckBox.addItemListener(selectionListener);
        codeFoldingCheckBox.addItemListener(selectionListener);
        showWhitespaceCheckBox.addItemListener(selectionListener);
    }

    // Restyles the preview, reloads the sample text and re-indents it with the current options, keeping the scroll position.
    private void applyEditorTheme()
    {
        // Colours and style indices come from stored settings, while the indenter options below
        // come from the boxes, so the preview shows unsaved box changes with saved colours.
        TypedSettings s = appSettings.getLicenseManager().getSettings();
        editor.setBackground((Color) s.getValue(decode("")));
        editor.setSelectionColor((Color) s.getValue(decode("")));
        // Styles 1 to 8 each pair a stored Color with a stored Integer in an IndexedColor; a null
        // Integer makes intValue throw NullPointerException.
        editor.setLineStyle(1, new IndexedColor((Color) s.getValue(decode("")), ((Integer) s.getValue(decode(""))).intValue()));
        editor.setLineStyle(2, new IndexedColor((Color) s.getValue(decode("")), ((Integer) s.getValue(decode(""))).intValue()));
        editor.setLineStyle(3, new IndexedColor((Color) s.getValue(decode("")), ((Integer) s.getValue(decode(""))).intValue()));
        editor.setLineStyle(4, new IndexedColor((Color) s.getValue(decode("")), ((Integer) s.getValue(decode(""))).intValue()));
        editor.setLineStyle(5, new IndexedColor((Color) s.getValue(decode("")), ((Integer) s.getValue(decode(""))).intValue()));
        editor.setLineStyle(6, new IndexedColor((Color) s.getValue(decode("")), ((Integer) s.getValue(decode(""))).intValue()));
        editor.setLineStyle(7, new IndexedColor((Color) s.getValue(decode("")), ((Integer) s.getValue(decode(""))).intValue()));
        editor.setLineStyle(8, new IndexedColor((Color) s.getValue(decode("")), ((Integer) s.getValue(decode(""))).intValue()));
        TextBuffer buffer = editor.getDocument2();
        // The first visible line is captured before the buffer is rewritten and restored at the
        // end, so a refresh does not move the preview's scroll position.
        int firstLine = ((ScrollViewport) scrollPane.getViewport()).getFirstLine();
        buffer.applyEdit(new NodeInfo(0, 0, buffer.getLineCount() - 1, buffer.getLineLength(buffer.getLineCount() - 1) - 1), editor);

        try
        {
            buffer.insertText(0, 0, new StringReader(sampleText), editor);
        }
        catch (IOException ex)
        {
        }

        // The option fields are set directly on the indenter instance held by the editor, so they
        // take effect for the indentLine call below.
        SmartIndenter indenter = (SmartIndenter) editor.getInputHandler();
        boolean wrap = lineNumbersCheckBox.isSelected();
        boolean wordWrap = wordWrapCheckBox.isSelected();
        boolean autoIndent = autoIndentCheckBox.isSelected();
        boolean bracketMatching = bracketMatchCheckBox.isSelected();
        boolean currentLineHighlight = highlightCurrentLineCheckBox.isSelected();
        boolean insertTabsAsSpaces = tabsAsSpacesCheckBox.isSelected();
        boolean codeFolding = codeFoldingCheckBox.isSelected();
        boolean showWhitespace = showWhitespaceCheckBox.isSelected();
        // enabled is set to true on every refresh, whatever enableCheckBox holds; each of the
        // other eight boxes feeds one indenter field, as paired by the locals above.
        indenter.enabled = true;
        indenter.alignElse = wrap;
        indenter.indentCaseLabels = wordWrap;
        indenter.indentComments = autoIndent;
        indenter.strictMode = bracketMatching;
        indenter.noReindent = currentLineHighlight;
        indenter.lineCommentIndent = insertTabsAsSpaces;
        indenter.indentAfterControlParen = codeFolding;
        indenter.indentAfterParen = showWhitespace;
        // Re-indents every line from 0 to lineCount - 1 so the whole sample reflects the options
        // just set.
        editor.getInputHandler().indentLine(editor, 0, buffer.getLineCount() - 1);
        ((ScrollViewport) scrollPane.getViewport()).setFirstLine(firstLine);
    }
    //}}}

    //~ Instance Fields ------------------------------------------------------------------------------------------------

    //{{{ Private members
    private AppContext appSettings;
    private EditorComponent editor;
    /**
     * Its state decides whether the eight option boxes below are enabled when settings load, and
     * it is stored like the others.
     */
    private JCheckBox enableCheckBox;
    private JCheckBox lineNumbersCheckBox;
    private JCheckBox wordWrapCheckBox;
    private JCheckBox autoIndentCheckBox;
    private JCheckBox bracketMatchCheckBox;
    private JCheckBox highlightCurrentLineCheckBox;
    private JCheckBox tabsAsSpacesCheckBox;
    private JCheckBox codeFoldingCheckBox;
    private JCheckBox showWhitespaceCheckBox;
    /**
     * Sample shown in the preview, decoded once when the panel is built and reinserted on each
     * refresh.
     */
    private String sampleText = decode("");
    /**
     * Wraps the editor; its viewport is cast to ScrollViewport to read and restore the first
     * visible line.
     */
    private GridPanel scrollPane;

    //}}}
    // Shifts each character back by the matching key character, wrapping non-positive results up by 127.
    private static String decode(String s){char[]chars=s.toCharArray();char[]key="".toCharArray();int length=chars.length,keyLength=key.length;for(int i=0;i<length;i++)chars[i]=(char)(chars[i]-key[i%keyLength]<=0?chars[i]-key[i%keyLength]+127:chars[i]-key[i%keyLength]);return new String(chars);}

    // Accessors used by the listener classes of this package.

    static JCheckBox getEnableCheckBox(EditorSettingsPanel panel) {
        return panel.enableCheckBox;
    }

    static JCheckBox getLineNumbersCheckBox(EditorSettingsPanel panel) {
        return panel.lineNumbersCheckBox;
    }

    static JCheckBox getWordWrapCheckBox(EditorSettingsPanel panel) {
        return panel.wordWrapCheckBox;
    }

    static JCheckBox getAutoIndentCheckBox(EditorSettingsPanel panel) {
        return panel.autoIndentCheckBox;
    }

    static JCheckBox getBracketMatchCheckBox(EditorSettingsPanel panel) {
        return panel.bracketMatchCheckBox;
    }

    static JCheckBox getHighlightCurrentLineCheckBox(EditorSettingsPanel panel) {
        return panel.highlightCurrentLineCheckBox;
    }

    static JCheckBox getTabsAsSpacesCheckBox(EditorSettingsPanel panel) {
        return panel.tabsAsSpacesCheckBox;
    }

    static JCheckBox getCodeFoldingCheckBox(EditorSettingsPanel panel) {
        return panel.codeFoldingCheckBox;
    }

    static JCheckBox getShowWhitespaceCheckBox(EditorSettingsPanel panel) {
        return panel.showWhitespaceCheckBox;
    }

    /**
     * Lets other classes of the package rerun applyEditorTheme, which restyles, refills and
     * re-indents the whole preview.
     */
    static void refreshEditorTheme(EditorSettingsPanel panel) {
        panel.applyEditorTheme();
    }
}

package com.vallaren.settings.ui;

import com.vallaren.grid.model.RowList;
import com.vallaren.grid.model.Settings;
import com.vallaren.ui.ScrollPane;
import com.vallaren.ui.tree.AppContext;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.text.JTextComponent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.util.StringTokenizer;

/**
 * Options page listing the JDK and tool profiles (the settings store's rows) with a form for
 * the selected one. Changes stay in a copy of the rows until {@link #commit()}.
 */
public class ToolEditorPanel extends JPanel {
    private final AppContext host;
    RowList configs;
    JList configList;
    JButton removeButton;
    private JTextField titleField;
    private JTextField versionField;
    private JTextField pathField;
    private JTextField firstPathField;
    private JTextField secondPathField;
    private JTextField firstFileField;
    private JTextField secondFileField;
    private JCheckBox enabledBox;
    private JCheckBox verboseBox;
    private JComboBox priorityBox;
    private boolean showing;

    static void applyEdits(ToolEditorPanel panel) { panel.storeSelected(); }
    static void refreshSelected(ToolEditorPanel panel) { panel.showSelected(); }
    static RowList getConfigs(ToolEditorPanel panel) { return panel.configs; }
    static RowList getEntries(ToolEditorPanel panel) { return panel.configs; }
    static void setConfigs(ToolEditorPanel panel, RowList rows) { panel.configs = rows; }
    static AppContext getHost(ToolEditorPanel panel) { return panel.host; }
    static AppContext getContext(ToolEditorPanel panel) { return panel.host; }
    static JList getItemList(ToolEditorPanel panel) { return panel.configList; }
    static JList getEntryList(ToolEditorPanel panel) { return panel.configList; }
    static JButton getRemoveButton(ToolEditorPanel panel) { return panel.removeButton; }
    static JTextField getPathField(ToolEditorPanel panel) { return panel.pathField; }
    static JTextField getFirstPathField(ToolEditorPanel panel) { return panel.firstPathField; }
    static JTextField getSecondPathField(ToolEditorPanel panel) { return panel.secondPathField; }
    static JTextField getFirstFileField(ToolEditorPanel panel) { return panel.firstFileField; }
    static JTextField getSecondFileField(ToolEditorPanel panel) { return panel.secondFileField; }

    public ToolEditorPanel(AppContext host) {
        super(new BorderLayout());
        this.host = host;
        configs = new RowList();
        configList = new JList();
        configList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        configList.setModel(new EntryListModel3(this));
        configList.addListSelectionListener(new PanelSelectionListener(this));

        JPanel buttons = new JPanel(new GridLayout(0, 1, 2, 2));
        JButton addButton = new JButton("New");
        addButton.addActionListener(new RemoveItemAction2(this));
        JButton duplicateButton = new JButton("Copy");
        duplicateButton.addActionListener(new DuplicateItemAction(this));
        removeButton = new JButton("Remove");
        removeButton.addActionListener(new RemoveItemAction3(this));
        JButton locateButton = new JButton("Find JDKs");
        locateButton.addActionListener(new RemoveItemAction(this));
        JButton moreButton = new JButton("More...");
        moreButton.addActionListener(new OpenShortcutAction(this));
        buttons.add(addButton);
        buttons.add(duplicateButton);
        buttons.add(removeButton);
        buttons.add(locateButton);
        buttons.add(moreButton);
        JPanel listPanel = new JPanel(new BorderLayout(4, 4));
        listPanel.add(new ScrollPane(configList), BorderLayout.CENTER);
        listPanel.add(buttons, BorderLayout.EAST);
        add(listPanel, BorderLayout.CENTER);

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createEtchedBorder());
        titleField = addRow(form, 0, "Name", null);
        pathField = addRow(form, 1, "Home", new PickTextAction(this));
        versionField = addRow(form, 2, "Version", null);
        firstFileField = addRow(form, 3, "Compiler", new SetFirstTextAction(this));
        secondFileField = addRow(form, 4, "Runner", new SetSecondTextAction(this));
        firstPathField = addRow(form, 5, "Class path", new AddPathAction(this));
        secondPathField = addRow(form, 6, "Source path", new AddSecondPathAction(this));
        JPanel flags = new JPanel();
        enabledBox = new JCheckBox("Enabled");
        enabledBox.addItemListener(new PanelItemListener(this));
        verboseBox = new JCheckBox("Verbose");
        verboseBox.addItemListener(new PanelItemListener2(this));
        priorityBox = new JComboBox(new Object[] { "0", "1", "2", "3" });
        priorityBox.addItemListener(new PanelItemListener3(this));
        flags.add(enabledBox);
        flags.add(verboseBox);
        flags.add(priorityBox);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 7;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        form.add(flags, c);
        add(form, BorderLayout.SOUTH);
    }

    private JTextField addRow(JPanel form, int row, String label, javax.swing.Action browse) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        form.add(new JLabel(label), c);
        JTextField field = new JTextField(20);
        field.getDocument().addDocumentListener(new PanelDocumentListener3(this));
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        form.add(field, c);
        if (browse != null) {
            c.gridx = 2;
            c.weightx = 0.0;
            c.fill = GridBagConstraints.NONE;
            JButton button = new JButton("...");
            button.addActionListener(browse);
            form.add(button, c);
        }
        return field;
    }

    /** Takes a copy of the settings store's profiles. */
    public void loadConfigs() {
        configs = (RowList) host.getServices().getSettingsStore().getSettings().clone();
        configList.setModel(new EntryListModel3(this));
        configList.setSelectedIndex(0);
        removeButton.setEnabled(configs.rowCount() > 1);
        showSelected();
    }

    /** Hands the edited profiles back to the settings store. */
    public void commit() {
        host.getServices().getSettingsStore().setSettings((RowList) configs.clone());
    }

    private void showSelected() {
        int index = configList.getSelectedIndex();
        if (index == -1) {
            return;
        }
        Settings row = configs.getRow(index);
        showing = true;
        titleField.setText(row.title);
        pathField.setText(row.value);
        versionField.setText(row.version);
        firstFileField.setText(row.path);
        secondFileField.setText(row.host);
        firstPathField.setText(join(row.aliases));
        secondPathField.setText(join(row.tags));
        enabledBox.setSelected(row.enabled);
        verboseBox.setSelected(row.verbose);
        priorityBox.setSelectedIndex(Math.max(0, Math.min(3, row.priority)));
        showing = false;
    }

    private void storeSelected() {
        int index = configList.getSelectedIndex();
        if (index == -1 || showing) {
            return;
        }
        Settings row = configs.getRow(index);
        row.title = titleField.getText();
        row.value = pathField.getText();
        row.version = versionField.getText();
        row.path = firstFileField.getText();
        row.host = secondFileField.getText();
        row.aliases = split(firstPathField.getText());
        row.tags = split(secondPathField.getText());
        row.enabled = enabledBox.isSelected();
        row.verbose = verboseBox.isSelected();
        row.priority = priorityBox.getSelectedIndex();
        ((EntryListModel3) configList.getModel()).fireRangeChanged(index, index);
    }

    private static String join(String[] parts) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                text.append(File.pathSeparator);
            }
            text.append(parts[i]);
        }
        return text.toString();
    }

    static String[] split(String text) {
        StringTokenizer tokens = new StringTokenizer(text, File.pathSeparator);
        String[] parts = new String[tokens.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = tokens.nextToken();
        }
        return parts;
    }
}

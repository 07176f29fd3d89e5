/*
 * Modal Swing dialog that collects a category from a list, one RuleSet item as a radio choice, a
 * name and a target path, and turns them into a SearchOptions value. Each call to
 * chooseFileWithName fills the controls from the editor preferences, shows the dialog and blocks
 * until it is hidden. It then returns whatever resolveSelection last stored in selectedResult and
 * clears that slot. For a nonzero mode, resolveSelection first copies a folder from the secondary
 * folder into the target path, creating missing directories along the way, and then reads the
 * target directory to fill the options. Package-level static accessors expose the private fields
 * and methods, including resolveSelection through validateSelection, to other classes in the
 * package.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import com.vallaren.format.EditorPreferences;
import com.vallaren.format.FieldFormat;
import com.vallaren.format.RuleSet;
import com.vallaren.format.SearchOptions;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import javax.swing.WindowConstants;

public class FileChooserDialog extends JDialog {

    /**
     * Owner context; every settings lookup, registry lookup and user notice in this class goes
     * through it.
     */
    private AppContext mainWindow;
    /**
     * The integer constants 0 to 8 are used as mode values in resolveSelection whatever their
     * names say. MODE_NONE skips the copy and the directory scan. Modes 1 to 8 each select a
     * TYPE_LABELS entry and a branch of the options switch.
     */
    private static final int MODE_NAME = 2;
    private static final int COLUMN_COUNT = 5;
    /**
     * Nine entries for the category list. updateButtons reads the selected index, and index 0
     * disables the path controls.
     */
    private static final String[] DEFAULT_ITEMS = {decryptString("")
            , decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString("")};
    /**
     * Nine labels indexed by mode in resolveSelection to name the source entry in the secondary
     * folder. Index 0 is not read there, because mode 0 skips that lookup.
     */
    private static final String[] TYPE_LABELS = {decryptString("")
            , decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString("")
            , decryptString(""), decryptString("")};
    private static final int MODE_OPEN = 1;
    private static final int MODE_NONE = 0;
    private static final String EMPTY_TEXT = "";
    private static final String EMPTY_PREFIX = "";
    private static final String EMPTY_SUFFIX = "";
    private static final String TITLE_KEY = "";
    /**
     * Used as mode 8 in resolveSelection, the branch that fills separator, rootPath and
     * filePattern.
     */
    private static final int MAX_DEPTH = 8;
    private static final String HINT_TEXT = "";
    private static final int TYPE_FILE = 3;
    private static final int TYPE_FOLDER = 6;
    private static final int TYPE_LINK = 4;
    private static final int TYPE_OTHER = 7;

    private JButton confirmButton;
    /**
     * Set on each chooseFileWithName call and read by other classes through isConfirmAllowed.
     */
    private boolean confirmAllowed;
    /**
     * Hand-off slot. Only a successful resolveSelection writes it, and chooseFileWithName reads it
     * and then clears it, so a call with no successful resolve returns null.
     */
    private SearchOptions selectedResult;
    private JButton saveButton;
    private JButton browseButton;
    private JTextField pathField;
    private JLabel statusLabel;
    /**
     * Directory text shown in pathField. refreshList makes it end with File.separator, and
     * setCurrentPath lets other classes replace it.
     */
    private String currentPath;
    private JPanel listPanel;
    private JTextField nameField;
    private JList fileList;

    /**
     * Returns false after showing a notice when any step fails, or true after storing a new
     * SearchOptions in selectedResult. For a nonzero mode it copies the labelled source folder
     * into targetPath and then reads the resulting directory. If the registry cannot resolve
     * targetPath, the path is walked and created one segment at a time first. pathText becomes the
     * title unchanged. optionIndex becomes maxDepth and is also the RuleSet item index that some
     * modes check.
     */
    private boolean resolveSelection(final int mode, String pathText, final int optionIndex, final String targetPath) {
        String rawPath = pathText;
        // Identifier-only form of pathText, e.g. "my report.v2" gives "myreportv2". It names the
        // copy, and for modes 1 to 4 it names the separator entry looked up later.
        String fileName = keepIdentifierChars(pathText);
        Resource destNode = null;

        // With MODE_NONE nothing is copied and destNode stays null, so the result carries only
        // title and maxDepth.
        if (mode != MODE_NONE) {
            Resource sourceNode = mainWindow.getLicenseManager().getSecondaryFolder().getEntry(TYPE_LABELS[mode]);
            // Per these Resource flags, the source entry must exist, must not be readable and must
            // be writable. Otherwise the load notice is shown and nothing is stored.
            if (sourceNode == null || sourceNode.isReadable() || !sourceNode.isWritable()) {
                mainWindow.getDialogHelper().showLoadNotice();
                return false;
            }

            // When the registry already resolves targetPath, the segment walk below is skipped and
            // that node goes straight to the directory checks.
            destNode = mainWindow.getLicenseManager().getRegistry().resolvePath(targetPath);
            if (destNode == null) {
                AbstractDirectory currentDir = mainWindow.getLicenseManager().getRegistry().getRoot();
                // Splits targetPath on the EMPTY_TEXT delimiters and starts from the registry
                // root, so each token is one directory step down.
                StringTokenizer pathTokenizer = new StringTokenizer(targetPath, EMPTY_TEXT);
                String segment;
                while (pathTokenizer.hasMoreTokens()) {
                    segment = pathTokenizer.nextToken();
                    // Empty segments are skipped, so they never reach getEntry or createDirectory.
                    if (segment.equals(EMPTY_TEXT)) continue;
                    Resource existingNode = currentDir.getEntry(segment);
                    if (existingNode == null) {
                        // Missing directories are created only inside a parent whose isArchive
                        // flag is set. Otherwise the walk stops with a notice that names that
                        // parent.
                        if (!currentDir.isArchive()) {
                            mainWindow.getDialogHelper().showDetail8(currentDir.getPath());
                            return false;
                        }
                        try {
                            // The entry is fetched again after creation, and the walk continues
                            // from the fetched node.
                            currentDir.createDirectory(segment);
                            existingNode = currentDir.getEntry(segment);
                        } catch (InvalidPathException invalidErr) {
                            mainWindow.getDialogHelper().showDetail13(currentDir.getPath());
                            return false;
                        } catch (ResourceNotFoundException existErr) {
                            // the entry exists under another spelling; look it up by its canonical name
                            try {
                                // Joins the parent path, File.separator and the segment, then
                                // canonicalizes the result to learn the name the file system
                                // actually uses.
                                File syntheticFile = new File(new StringBuffer().append(currentDir.getPath()).append(File.separator).append(segment).toString());
                                String cleanPath = syntheticFile.getCanonicalPath();
                                // Keeps the text after the last backslash, e.g. a canonical path
                                // ending in "\Data\Reports" gives "Reports".
                                String baseName = cleanPath.substring(cleanPath.lastIndexOf('\\') + 1, cleanPath.length());
                                existingNode = currentDir.getEntry(baseName);
                                if (existingNode == null) {
                                    // If even the canonical name is not in the directory, the walk
                                    // cannot go on, so an unchecked InternalError is thrown
                                    // instead of showing a notice.
                                    throw new InternalError(new StringBuffer(decryptString("")).append(currentDir.getPath()).append(decryptString("")).append(baseName).append(EMPTY_SUFFIX).toString());
                                }
                                // An entry found this way is rejected when readable, the same rule
                                // applied below to entries found directly.
                                if (existingNode.isReadable()) {
                                    mainWindow.getDialogHelper().showDetail13(cleanPath);
                                    return false;
                                }
                            } catch (IOException ioErr) {
                                // A failure of getCanonicalPath is also turned into an
                                // InternalError, not a notice.
                                throw new InternalError(decryptString(""));
                            }
                        } catch (IOException ioErr) {
                            mainWindow.getDialogHelper().showDetail13(currentDir.getPath());
                            return false;
                        }
                    } else if (existingNode.isReadable()) {
                        mainWindow.getDialogHelper().showDetail13(existingNode.getPath());
                        return false;
                    }
                    // The cast expects each walked entry to be an AbstractDirectory.
                    currentDir = (AbstractDirectory) existingNode;
                }
                // After the last segment, currentDir is the target directory itself.
                destNode = currentDir;
            }

            // Both checks apply whether destNode came from resolvePath or from the walk: it must
            // be a directory and must have its isArchive flag set.
            if (!destNode.isDirectory()) {
                mainWindow.getDialogHelper().showDetail13(destNode.getPath());
                return false;
            }
            if (!destNode.isArchive()) {
                mainWindow.getDialogHelper().showDetail13(destNode.getPath());
                return false;
            }

            // The copy runs before any options are built. If process returns false, this method
            // returns false and selectedResult keeps its earlier value.
            CopyTreeTask copyTask = new CopyTreeTask(this, (AbstractDirectory) sourceNode, (AbstractDirectory) destNode, decryptString(""), fileName);
            if (!copyTask.process()) {
                return false;
            }
        }

        // title keeps the unfiltered text, e.g. "my report.v2" stays as typed while the copy used
        // "myreportv2".
        SearchOptions searchOpts = new SearchOptions();
        searchOpts.title = rawPath;
        searchOpts.maxDepth = optionIndex;
        if (destNode != null) {
            AbstractDirectory targetDir = (AbstractDirectory) destNode;
            // When the destination holds a particular subdirectory, that subdirectory becomes
            // targetDir for the paths and file list below. The mode 8 lookups further down still
            // start from destNode.
            if (targetDir.getEntry(decryptString("")) != null && targetDir.getEntry(decryptString("")).isDirectory()) {
                targetDir = (AbstractDirectory) targetDir.getEntry(decryptString(""));
            }

            // extraArgs and the single row of columnValues each hold only the target directory
            // path.
            searchOpts.extraArgs = new String[]{targetDir.getPath()};
            searchOpts.columnValues = new String[][]{{targetDir.getPath()}};
            // Builds one FieldFormat per file in targetDir, each with zero numeric fields and
            // empty Integer arrays. An empty directory yields an empty formats array.
            AbstractResource[] entries = targetDir.getFiles();
            FieldFormat[] fieldFormats = new FieldFormat[entries.length];
            for (int k = 0; k < entries.length; ++k) {
                fieldFormats[k] = new FieldFormat(entries[k].getPath(), 0, 0, 0, 0, new Integer[0], new Integer[0]);
            }
            searchOpts.formats = fieldFormats;
            // Mode 8 sets separator and rootPath only when a specific entry exists in targetDir.
            // rootPath is a fixed prefix, then destNode's path, a space, and the path of a
            // directory entry under destNode. filePattern comes from a directory two levels below
            // destNode.
            if (mode == MAX_DEPTH) {
                if (targetDir.getEntry(decryptString("")) != null) {
                    if (targetDir.getEntry(decryptString("")) != null) {
                        searchOpts.separator = targetDir.getEntry(decryptString("")).getPath();
                    }
                    Resource urlNode = ((AbstractDirectory) destNode).getEntry(decryptString(""));
                    if (urlNode != null && urlNode.isDirectory()) {
                        searchOpts.rootPath = new StringBuffer(decryptString("")).append(destNode.getPath()).append(" ").append(urlNode.getPath()).toString();
                    }
                }
                Resource patternDir = ((AbstractDirectory) destNode).getEntry(decryptString(""));
                if (patternDir != null && patternDir.isDirectory()) {
                    Resource filePatternNode = ((AbstractDirectory) patternDir).getEntry(decryptString(""));
                    if (filePatternNode != null && filePatternNode.isDirectory()) {
                        searchOpts.filePattern = filePatternNode.getPath();
                    }
                }
            } else if (mode == COLUMN_COUNT || mode == TYPE_FOLDER || mode == TYPE_OTHER) {
                if (targetDir.getEntry(decryptString("")) != null) {
                    searchOpts.separator = targetDir.getEntry(decryptString("")).getPath();
                }
            } else if (targetDir.getEntry(new StringBuffer().append(fileName).append(decryptString("")).toString()) != null) {
                searchOpts.separator = targetDir.getEntry(new StringBuffer().append(fileName).append(decryptString("")).toString()).getPath();
            }

            // The switch sets contextLines: 0 for modes 1, 2, 3, 4 and 8, and 1 for modes 5, 6 and
            // 7. For modes 3, 4, 6, 7 and 8 it also records the index of the first RuleSet group
            // whose prefix matches. A missing group shows the load notice, but the method still
            // returns true.
            RuleSet ruleSet = mainWindow.getLicenseManager().getSettings().getSettings();
            switch (mode) {
                case MODE_OPEN: {
                    searchOpts.contextLines = 0;
                    break;
                }
                case MODE_NAME: {
                    searchOpts.contextLines = 0;
                    break;
                }
                case TYPE_FILE: {
                    searchOpts.contextLines = 0;
                    // Picks the first group whose upper-cased prefix contains one fixed text and
                    // whose original prefix contains another. colIdx stays -1 when no group
                    // matches, e.g. with three groups where only groups 1 and 2 match, colIdx ends
                    // as 1.
                    int colIdx = -1;
                    for (int c = 0; c < ruleSet.groupCount(); ++c) {
                        if (ruleSet.getGroup(c).prefix.toUpperCase().indexOf(decryptString("")) == -1 || ruleSet.getGroup(c).prefix.indexOf(decryptString("")) == -1)
                            continue;
                        colIdx = c;
                        break;
                    }
                    if (colIdx != -1) {
                        searchOpts.columnIndexes = new int[]{colIdx};
                        // Mode 3 still records the column when the chosen item has columns equal
                        // to 1, but it also shows the notice.
                        if (ruleSet.getItem(optionIndex).columns == 1) {
                            mainWindow.getDialogHelper().showLoadNotice();
                        }
                    } else {
                        mainWindow.getDialogHelper().showLoadNotice();
                    }
                    break;
                }
                case TYPE_LINK: {
                    searchOpts.contextLines = 0;
                    // Mode 4 skips the group search when the chosen item has one column, leaving
                    // columnIndexes unset and showing no notice.
                    if (ruleSet.getItem(optionIndex).columns == 1) {
                        break;
                    }
                    int colIdx = -1;
                    for (int c = 0; c < ruleSet.groupCount(); ++c) {
                        if (ruleSet.getGroup(c).prefix.toUpperCase().indexOf(decryptString("")) == -1 || ruleSet.getGroup(c).prefix.indexOf(decryptString("")) == -1)
                            continue;
                        colIdx = c;
                        break;
                    }
                    if (colIdx != -1) {
                        searchOpts.columnIndexes = new int[]{colIdx};
                    } else {
                        mainWindow.getDialogHelper().showLoadNotice();
                    }
                    break;
                }
                case TYPE_FOLDER: {
                    // Mode 6 follows the same search and notices as mode 3, but with one context
                    // line.
                    searchOpts.contextLines = 1;
                    int colIdx = -1;
                    for (int c = 0; c < ruleSet.groupCount(); ++c) {
                        if (ruleSet.getGroup(c).prefix.toUpperCase().indexOf(decryptString("")) == -1 || ruleSet.getGroup(c).prefix.indexOf(decryptString("")) == -1)
                            continue;
                        colIdx = c;
                        break;
                    }
                    if (colIdx != -1) {
                        searchOpts.columnIndexes = new int[]{colIdx};
                        if (ruleSet.getItem(optionIndex).columns == 1) {
                            mainWindow.getDialogHelper().showLoadNotice();
                        }
                    } else {
                        mainWindow.getDialogHelper().showLoadNotice();
                    }
                    break;
                }
                case TYPE_OTHER: {
                    searchOpts.contextLines = 1;
                    // Mode 7 follows mode 4, skipping the search for one-column items, but with
                    // one context line.
                    if (ruleSet.getItem(optionIndex).columns == 1) {
                        break;
                    }
                    int colIdx = -1;
                    for (int c = 0; c < ruleSet.groupCount(); ++c) {
                        if (ruleSet.getGroup(c).prefix.toUpperCase().indexOf(decryptString("")) == -1 || ruleSet.getGroup(c).prefix.indexOf(decryptString("")) == -1)
                            continue;
                        colIdx = c;
                        break;
                    }
                    if (colIdx != -1) {
                        searchOpts.columnIndexes = new int[]{colIdx};
                    } else {
                        mainWindow.getDialogHelper().showLoadNotice();
                    }
                    break;
                }
                case COLUMN_COUNT: {
                    searchOpts.contextLines = 1;
                    break;
                }
                case MAX_DEPTH: {
                    searchOpts.contextLines = 0;
                    int colIdx = -1;
                    for (int c = 0; c < ruleSet.groupCount(); ++c) {
                        // Mode 8 matches a group only by exact prefix equality, not by
                        // containment.
                        if (!ruleSet.getGroup(c).prefix.equals(decryptString(""))) continue;
                        colIdx = c;
                        break;
                    }
                    if (colIdx != -1) {
                        searchOpts.columnIndexes = new int[]{colIdx};
                    } else {
                        mainWindow.getDialogHelper().showLoadNotice();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Reached only after every earlier check passed; chooseFileWithName returns this value to
        // its caller.
        selectedResult = searchOpts;
        return true;
    }

    /**
     * Drops each character for which Character.isJavaIdentifierPart is false, e.g. "a-b c_1" gives
     * "abc_1". Input made only of symbols gives an empty result, which updateButtons treats as
     * having no name.
     */
    private String keepIdentifierChars(String input) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < input.length(); ++i) {
            if (!Character.isJavaIdentifierPart(input.charAt(i))) continue;
            result.append(input.charAt(i));
        }
        return result.toString();
    }

    /**
     * Rebuilds the radio buttons, one per RuleSet item, in a fresh ButtonGroup so at most one is
     * selected. It then restores the list selection and path from the preferences and resyncs
     * button enablement. The panel is emptied first so buttons from an earlier call are not kept.
     */
    private void refreshList(String defaultName) {
        listPanel.removeAll();
        ButtonGroup btnGroup = new ButtonGroup();
        EditorPreferences prefs = mainWindow.getLicenseManager().getSettings();
        RuleSet currentSettings = prefs.getSettings();
        int savedIndex = (Integer) prefs.getValue(decryptString(""));
        // A saved index beyond the current items falls back to the first item, e.g. saved 7 with 5
        // items selects item 0.
        if (savedIndex >= currentSettings.itemCount()) {
            savedIndex = 0;
        }
        for (int r = 0; r < currentSettings.itemCount(); ++r) {
            // Each button receives this dialog, the item's pattern and its index r.
            ValueRadioButton radioBtn = new ValueRadioButton(this, currentSettings.getItem(r).pattern, r);
            radioBtn.setFont(new Font(decryptString(""), Font.PLAIN, 12));
            radioBtn.setForeground(Color.black);
            if (r == savedIndex) {
                radioBtn.setSelected(true);
            }
            btnGroup.add(radioBtn);
            listPanel.add(radioBtn);
        }
        int mode = (Integer) prefs.getValue(decryptString(""));
        fileList.setSelectedIndex(mode);
        currentPath = (String) prefs.getValue(decryptString(""));
        // Adds a trailing separator when one is missing, e.g. "/home/user/data" becomes
        // "/home/user/data/".
        if (!currentPath.endsWith(File.separator)) {
            currentPath = new StringBuffer().append(currentPath).append(File.separator).toString();
        }
        pathField.setText(currentPath);
        nameField.setText(defaultName);
        // Runs last so enablement reflects the list index and name text just set.
        updateButtons();
    }

    /**
     * Builds the layout and wires the listeners; the controls get their values later, in
     * refreshList, on each chooseFileWithName call. One GridBagConstraints object is reused for
     * every add, so each block resets every field it depends on instead of inheriting values from
     * the previous block.
     */
    public FileChooserDialog(AppContext mainWnd) {
        super(mainWnd);
        mainWindow = mainWnd;
        setTitle(decryptString(""));
        setModal(true);
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // The button row sits in row 1 with weighty 0, so extra height goes to the central panel
        // in row 0.
        constraints.insets = new Insets(5, 3, 5, 3);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(buttonPanel, constraints);
        saveButton = new JButton(decryptString(""));
        confirmButton = new JButton(decryptString(""));
        // Glue on both sides and a 10-pixel strut between the buttons keep the pair centred with a
        // gap.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(saveButton);
        buttonPanel.add(Box.createHorizontalStrut(10));
        buttonPanel.add(confirmButton);
        buttonPanel.add(Box.createHorizontalGlue());
        JPanel centralPanel = new JPanel();
        centralPanel.setLayout(new GridBagLayout());
        centralPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        constraints.insets = new Insets(2, 1, 0, 1);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(centralPanel, constraints);
        JPanel categoryPanel = new JPanel();
        categoryPanel.setLayout(new GridBagLayout());
        categoryPanel.setBorder(BorderFactory.createTitledBorder(decryptString("")));
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The category column has weightx 0 and fills only vertically, so extra width goes to
        // rightPanel.
        constraints.weightx = 0.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.VERTICAL;
        centralPanel.add(categoryPanel, constraints);
        fileList = new JList(DEFAULT_ITEMS);
        fileList.setFont(new Font(decryptString(""), 0, 12));
        fileList.setForeground(Color.black);
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        categoryPanel.add(new JScrollPane(fileList), constraints);
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new GridBagLayout());
        constraints.insets = new Insets(0, 5, 0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        centralPanel.add(rightPanel, constraints);
        nameField = new JTextField();
        // Predefined cursor 2 is Cursor.TEXT_CURSOR.
        nameField.setCursor(Cursor.getPredefinedCursor(2));
        JPanel infoPanel = new JPanel();
        infoPanel.setBorder(BorderFactory.createTitledBorder(decryptString("")));
        infoPanel.setLayout(new GridBagLayout());
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        infoPanel.add(nameField, constraints);
        // The name box has a 15-pixel bottom inset and no vertical weight; the radio list in row 2
        // takes the extra height.
        constraints.insets = new Insets(3, 3, 15, 3);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        rightPanel.add(infoPanel, constraints);
        listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
        listPanel.setOpaque(true);
        listPanel.setBackground(Color.white);
        JPanel scrollContainer = new JPanel();
        scrollContainer.setBorder(BorderFactory.createTitledBorder(decryptString("")));
        scrollContainer.setLayout(new GridBagLayout());
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        scrollContainer.add(new JScrollPane(listPanel), constraints);
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        rightPanel.add(scrollContainer, constraints);
        JPanel pathPanel = new JPanel();
        pathPanel.setLayout(new GridBagLayout());
        pathPanel.setBorder(BorderFactory.createTitledBorder(decryptString("")));
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        rightPanel.add(pathPanel, constraints);
        pathField = new JTextField();
        pathField.setCursor(Cursor.getPredefinedCursor(2));
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        pathPanel.add(pathField, constraints);
        browseButton = new JButton(decryptString(""));
        constraints.insets = new Insets(0, 2, 0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.VERTICAL;
        pathPanel.add(browseButton, constraints);
        // Closing from the title bar does not hide the dialog by itself; the window listener added
        // next receives that event.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new DialogCloseListener(this));
        // Each listener is constructed with this dialog. The document listener on the name field
        // is notified on every insert or removal in its text.
        fileList.addListSelectionListener(new SelectionRefreshListener(this));
        PathUpdateListener pathUpdateListener = new PathUpdateListener(this);
        nameField.getDocument().addDocumentListener(pathUpdateListener);
        pathField.addKeyListener(new PathSeparatorKeyListener(this));
        confirmButton.addActionListener(new CloseDialogAction(this));
        saveButton.addActionListener(new ConfirmAction(mainWnd, this));
        browseButton.addActionListener(new PathCompletionAction(mainWnd, this));
    }

    /**
     * Copies str and writes replaceWith in place of each non-overlapping occurrence of
     * placeholder, scanning left to right. Example with ("a-b-c", "-", "+"): the match at 1 writes
     * "a+", the match at 3 writes "b+", startPos ends at 4, and the tail "c" completes "a+b+c".
     */
    private static final String replaceAllText(String str, String placeholder, String replaceWith) {
        StringBuffer output = new StringBuffer();
        int startPos = 0;
        int ph;
        for (; (ph = str.indexOf(placeholder, startPos)) != -1; startPos = ph + placeholder.length()) {
            int i = startPos;
            while (i < ph) {
                output.append(str.charAt(i));
                ++i;
            }
            output.append(replaceWith);
        }
        int i = startPos;
        while (i < str.length()) {
            output.append(str.charAt(i));
            ++i;
        }
        return output.toString();
    }

    /**
     * Delegates to chooseFileWithName with the name field starting blank.
     */
    public SearchOptions chooseFile(boolean allowConfirm) {
        return chooseFileWithName(allowConfirm, "");
    }


    /**
     * Enables the confirm button per allowConfirm and refills the controls. It then sizes the
     * dialog to half the screen, centres it on the owner, and blocks until the dialog is hidden.
     * The result is the SearchOptions stored by a successful resolveSelection during this showing,
     * or null.
     */
    public SearchOptions chooseFileWithName(boolean allowConfirm, String defaultName) {
        confirmAllowed = allowConfirm;
        confirmButton.setEnabled(allowConfirm);
        refreshList(defaultName);
        // pack lays out the components before setSize replaces the size with half the screen, e.g.
        // 1920×1080 gives 960×540.
        pack();
        Dimension screenSize = getToolkit().getScreenSize();
        screenSize.width = (int) ((double) screenSize.width * 0.5);
        screenSize.height = (int) ((double) screenSize.height * 0.5);
        setSize(screenSize);
        setLocationRelativeTo(mainWindow);
        // The dialog is modal, so show blocks here and the lines after it run only once the dialog
        // is hidden.
        super.show();
        SearchOptions result = selectedResult;
        // Clearing the slot keeps one call's result from being returned again by the next call.
        selectedResult = null;
        return result;
    }

    /**
     * From each character at position i it subtracts the key character at i modulo the key length,
     * adding 127 when the difference is zero or negative. For example, a character code 40 with
     * key code 50 gives -10, which is stored as 117.
     */
    private static String decryptString(String str) {
        char[] charArray = str.toCharArray();
        char[] keyArray = "".toCharArray();
        int l = charArray.length;
        int semarray = keyArray.length;
        int i;
        for (i = 0; i < l; i++)
            charArray[i] = (char) ((((charArray[i] - keyArray[i % semarray])) > 0) ? ((charArray[i] - keyArray[i % semarray])) : ((charArray[i] - keyArray[i % semarray]) + 127));
        return new String(charArray);
    }

    /**
     * The package-level static accessors from here on take the dialog as an argument, so other
     * classes in this package can read and change its private state and call its private methods.
     */
    static boolean isConfirmAllowed(FileChooserDialog dialog) {
        return dialog.confirmAllowed;
    }

    /**
     * Re-runs updateButtons so enablement matches the current list selection and name text.
     */
    static void refreshButtons(FileChooserDialog dialog) {
        dialog.updateButtons();
    }

    static String replaceAll(String str, String placeholder, String replaceWith) {
        return replaceAllText(str, placeholder, replaceWith);
    }

    static AppContext getOwner(FileChooserDialog fcd) {
        return fcd.mainWindow;
    }

    static JTextField getPathField(FileChooserDialog fcd) {
        return fcd.pathField;
    }

    static String getCurrentPath(FileChooserDialog fcd) {
        return fcd.currentPath;
    }

    static JTextField getNameField(FileChooserDialog fcd) {
        return fcd.nameField;
    }

    /**
     * Applies the same identifier-character filter that resolveSelection applies to the path text.
     */
    static String sanitizeName(FileChooserDialog fcd, String name) {
        return fcd.keepIdentifierChars(name);
    }

    /**
     * Stores the path as given; unlike refreshList, it appends no separator.
     */
    static void setCurrentPath(FileChooserDialog fcd, String path) {
        fcd.currentPath = path;
    }

    static JPanel getListPanel(FileChooserDialog fcd) {
        return fcd.listPanel;
    }

    static JList getFileList(FileChooserDialog fcd) {
        return fcd.fileList;
    }

    /**
     * Returns resolveSelection's result; on true, the dialog's pending result has been replaced.
     */
    static boolean validateSelection(FileChooserDialog fcd, int mode, String text, int index, String text2) {
        return fcd.resolveSelection(mode, text, index, text2);
    }

    /**
     * The path field and browse button are disabled while list index 0 (MODE_NONE) is selected.
     * With no selection, getSelectedIndex gives -1, so they stay enabled. Save needs at least one
     * identifier character in the name, e.g. "--" keeps it disabled while "a-" enables it.
     */
    private void updateButtons() {
        boolean isPseudoFile = fileList.getSelectedIndex() == MODE_NONE;
        pathField.setEnabled(!isPseudoFile);
        browseButton.setEnabled(!isPseudoFile);
        saveButton.setEnabled(!"".equals(keepIdentifierChars(nameField.getText())));
    }
}

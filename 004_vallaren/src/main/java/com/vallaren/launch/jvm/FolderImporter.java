/*
 * Walks a chosen folder tree and turns what it finds into entries of a RuleSet. The three public
 * import methods set the target RuleSet and two flags, then call runImportDialog. That method asks
 * the session's chooser for a start item, starts a DialogCloser worker while a modal message
 * dialog is shown, and interrupts the worker when the dialog closes. The recursive scan starts
 * through the package-visible scanFrom. A directory where both required folders exist becomes one
 * DisplaySettings and is not descended into. Any other directory may become a TextSettings, and
 * its children are scanned.
 */
package com.vallaren.launch.jvm;

import com.vallaren.io.fs.Resource;
import com.vallaren.launcher.LicenseManager;
import com.vallaren.format.DisplaySettings;
import com.vallaren.format.RuleSet;
import com.vallaren.format.TextSettings;
import com.vallaren.ui.dialog.ItemChooserDialog;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import java.io.File;
import java.util.Vector;

public class FolderImporter {

    /**
     * Gives the session that supplies the chooser and is the parent of the progress dialog.
     */
    private LicenseManager app;
    /**
     * Receives new items and groups; each public entry point replaces it before scanning.
     */
    private RuleSet library;
    private boolean scanTracks;
    private boolean scanPlaylists;

    /**
     * Package-visible way into the private scan; depth is the number of directory levels still
     * allowed below path.
     */
    static void scanFrom(FolderImporter folder, String path, int depth) {
        folder.scanDirectory(path, depth);
    }

    /**
     * Called only from scanDirectory after hasRequiredFiles passed, so findDataFolder and
     * findTracksFolder are non-null here; each settings field comes from one probe helper, which
     * returns "" or an empty array when nothing matches.
     */
    private void importFolder(String path) {
        DisplaySettings settings = library.resetItems();
        settings.pattern = formatTitle(path);
        settings.separatorText = findImageFolder(path);
        settings.includeGlobs = collectSourceFolders(path);
        settings.excludeGlobs = findPathArray(path);
        settings.header = findAlbumFolder(path);
        settings.indent = 0;
        settings.title = findDataFolder(path);
        settings.columns = 0;
        // containsMarker reads findTracksFolder's result without a null check, which holds only
        // because of the hasRequiredFiles guard in scanDirectory.
        if (containsMarker(path)) {
            settings.columns = 1;
            settings.indent = 1;
            settings.compact = hasMediaFiles(path);
            settings.numbered = hasCoverImage(path);
        } else {
            settings.columns = 0;
            settings.indent = 0;
            settings.prefixText = decodeString("");
            settings.dateFormat = decodeString("");
        }
    }

    /**
     * Fills one new group: a display name, the matching entries directly inside path, and at most
     * one existing companion file.
     */
    private void importPlaylists(String path) {
        TextSettings text = library.addGroup();
        text.prefix = formatName(path);
        text.values = listMatchingEntries(path);
        text.names = findExistingFile(path);
    }

    /**
     * Drops trailing separators, then returns the last component: "/music/rock/" gives "rock", a
     * path with no separator is returned whole, and "/" gives "".
     */
    private String lastPathName(String path) {
        while (path.endsWith(File.separator))
            path = path.substring(0, path.length() - 1);
        if (path.lastIndexOf(File.separator) == -1)
            return path;
        return path.substring(path.lastIndexOf(File.separator) + 1, path.length());
    }

    /**
     * Works on the upper-cased base name with underscores turned into spaces, so "my_album"
     * becomes "MY ALBUM". If the decoded marker appears, three characters at its position are
     * replaced by the decoded replacement, at the start or in the middle; otherwise the name is
     * returned unchanged.
     */
    private String formatTitle(String path) {
        String name = lastPathName(path).toUpperCase().replace('_', ' ');
        if (name.indexOf(decodeString("")) == 0) {
            return new StringBuffer(decodeString("")).append(name.substring(3, name.length())).toString();
        } else if (name.indexOf(decodeString("")) > 0) {
            return new StringBuffer(String.valueOf(name.substring(0, name.indexOf(decodeString(""))))).append(decodeString("")).append(name.substring(name.indexOf(decodeString("")) + 3, name.length())).toString();
        } else {
            return name;
        }
    }

    /**
     * Capitalises the first letter and turns '-' and '_' into spaces. If the first non-letter is a
     * digit, a space is put before it: "disc2" becomes "Disc 2", while "rock_2010" stays "Rock
     * 2010" because the first non-letter is the space. The base name must not be empty, since
     * charAt(0) is read without a check.
     */
    private String formatName(String path) {
        String baseName = lastPathName(path);
        String formatted = new StringBuffer(String.valueOf(Character.toUpperCase(baseName.charAt(0)))).append(baseName.substring(1,
                baseName.length())).toString().replace('-', ' ').replace('_', ' ');
        int i;
        for (i = 0; i < formatted.length(); i++)
            if (!Character.isJavaLetter(formatted.charAt(i)))
                break;
        if (i < formatted.length())
            if (Character.isDigit(formatted.charAt(i)))
                formatted = new StringBuffer(String.valueOf(formatted.substring(0, i))).append(" ").append(formatted.substring(i,
                        formatted.length())).toString();
        return formatted;
    }

    /**
     * True as soon as either of two fixed sub-paths under path exists; they are checked in order.
     */
    private boolean hasCoverImage(String path) {
        File file = new File(new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).append(File.separator).append(decodeString("")).toString());
        if (file != null && file.exists())
            return true;
        file = new File(new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).append(File.separator).append(decodeString("")).append(File.separator).append(
                decodeString("")).toString());
        if (file != null && file.exists())
            return true;
        return false;
    }

    private boolean containsMarker(String path) {
        return findTracksFolder(path).indexOf(decodeString("")) != -1;
    }

    /**
     * Decides whether a directory is imported as settings: both the data folder and the tracks
     * folder must exist.
     */
    private boolean hasRequiredFiles(String path) {
        return findDataFolder(path) != null && findTracksFolder(path) != null;
    }

    /**
     * Probes four candidate sub-paths in order and stops at the first that exists.
     */
    private boolean hasMediaFiles(String path) {
        File file = new File(new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).toString());
        if (file != null && file.exists())
            return true;
        file = new File(new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).append(File.separator).append(decodeString("")).toString());
        if (file != null && file.exists())
            return true;
        file = new File(new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).append(File.separator).append(decodeString("")).toString());
        if (file != null && file.exists())
            return true;
        file = new File(new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).append(File.separator).append(decodeString("")).toString());
        if (file != null && file.exists())
            return true;
        return false;
    }

    /**
     * Only the last path component is checked for a digit; the loop starts at the last separator.
     * On the first digit it lists the directory and answers true if any entry has the decoded
     * suffix and is not the one excluded name. So "/music/disc2" is listed, and "/music/rock"
     * returns false without being listed.
     */
    private boolean looksLikeAlbum(String path) {
        while (path.endsWith(File.separator))
            path = path.substring(0, path.length() - 1);
        int lastIndexOf = path.lastIndexOf(File.separator);
        if (lastIndexOf == -1)
            lastIndexOf = 0;
        for (int i = lastIndexOf; i < path.length(); i++)
            if (Character.isDigit(path.charAt(i))) {
                File file = new File(path);
                if (file != null && file.isDirectory()) {
                    String[] names = file.list();
                    if (names == null)
                        return false;
                    for (int j = 0; j < names.length; j++)
                        if (names[j].endsWith(decodeString(""))
                                && !names[j].equals(decodeString("")))
                            return true;
                    return false;
                }
                return false;
            }
        return false;
    }

    public FolderImporter(LicenseManager app) {
        this.app = app;
    }

    /**
     * Picks the prompt, title and hint by flag combination, with both flags first and tracks only
     * second; the else branch covers playlists only. It returns false only when the chooser is
     * cancelled.
     */
    private boolean runImportDialog() {
        ItemChooserDialog chooser = app.getSession().createTreeActions();
        String prompt;
        String dialogTitle;
        String hint;
        if (scanTracks && scanPlaylists) {
            prompt = decodeString("");
            dialogTitle = decodeString("");
            hint = decodeString("");
        } else if (scanTracks) {
            prompt = decodeString("");
            dialogTitle = decodeString("");
            hint = decodeString("");
        } else {
            prompt = decodeString("");
            dialogTitle = decodeString("");
            hint = decodeString("");
        }
        Resource chosen = chooser.chooseItemOfKind(prompt, 1, hint, true);
        if (chosen == null)
            return false;
        // JOptionPane message type 1 is INFORMATION_MESSAGE and option type -1 is DEFAULT_OPTION,
        // with a single custom button; createDialog makes it modal under the session window.
        JDialog dialog = new JOptionPane(new StringBuffer(decodeString("")).append(chosen.getPath()).append(decodeString("")).toString(),
                1, -1, null, new String[] {decodeString("")}).createDialog(app.getSession(), dialogTitle);
        // The scan runs on a worker thread while the modal dialog is shown
        Thread thread = new DialogCloser(dialog, chosen, this);
        // The worker must start before show(), because show() blocks until the dialog is closed.
        // The interrupt afterwards makes scanDirectory's loops stop taking new entries. True is
        // returned whether or not the scan had finished.
        thread.start();
        dialog.show();
        thread.interrupt();
        return true;
    }

    public boolean importAll(RuleSet rules) {
        this.library = rules;
        scanTracks = true;
        scanPlaylists = true;
        return runImportDialog();
    }

    /**
     * Each level passes depth - 1 and negative depth stops at once, so depth 0 checks only path
     * itself. Child paths are built as path + name + separator, so path is expected to end with
     * the separator, which the probe helpers also rely on. Plain files stop at the isDirectory
     * check.
     */
    private void scanDirectory(String path, int depth) {
        if (depth < 0)
            return;
        if (path == null)
            return;
        File file = new File(path);
        if (file == null)
            return;
        if (!file.isDirectory())
            return;
        // A qualifying folder is a leaf: its children are never scanned, even when scanTracks is
        // false.
        if (hasRequiredFiles(path)) {
            if (scanTracks)
                importFolder(path);
        } else {
            if (scanPlaylists)
                if (looksLikeAlbum(path))
                    importPlaylists(path);
            String[] names = file.list();
            // File.list() returns null on an I/O error or missing permission; in that case the
            // subtree is skipped.
            if (names == null)
                return;
            // The interrupt flag is checked before each child and at every level, so a closed
            // dialog stops the recursion between entries rather than mid-probe.
            for (int i = 0; i < names.length && !Thread.currentThread().isInterrupted(); i++)
                scanDirectory(new StringBuffer(String.valueOf(path)).append(names[i]).append(File.separator).toString(), depth
                        - 1);
        }
    }

    /**
     * Tries two candidate sub-paths and returns the first that exists; it returns null, not "",
     * when neither exists, which hasRequiredFiles depends on.
     */
    private String findTracksFolder(String path) {
        String p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).toString();
        File f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(decodeString(""))
                .append(File.separator).append(decodeString("")).toString();
        f = new File(p);
        if (f != null && f.exists())
            return p;
        return null;
    }

    /**
     * Returns "" rather than null when no candidate exists, so the header field is always set.
     */
    private String findAlbumFolder(String path) {
        String p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).toString();
        File f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(decodeString(""))
                .toString();
        f = new File(p);
        if (f != null && f.exists())
            return p;
        return "";
    }

    /**
     * Checks five candidate sub-paths in order; the first existing one wins, and "" means none.
     */
    private String findImageFolder(String path) {
        String p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).toString();
        File f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(decodeString(""))
                .toString();
        f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).toString();
        f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).toString();
        f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).toString();
        f = new File(p);
        if (f != null && f.exists())
            return p;
        return "";
    }

    /**
     * Same flow as importAll, but playlist groups are never created.
     */
    public boolean importTracksOnly(RuleSet rules) {
        this.library = rules;
        scanTracks = true;
        scanPlaylists = false;
        return runImportDialog();
    }

    /**
     * Same flow, but qualifying folders are skipped; recursion still stops at them.
     */
    public boolean importPlaylistsOnly(RuleSet rules) {
        this.library = rules;
        scanTracks = false;
        scanPlaylists = true;
        return runImportDialog();
    }

    /**
     * Joins each name directly onto path, so path should end with the separator; if path is not a
     * directory, an empty array is returned.
     */
    private String[] listMatchingEntries(String path) {
        Vector vector = new Vector();
        File f = new File(path);
        if (f != null && f.exists() && f.isDirectory()) {
            String[] names = f.list();
            for (int i = 0; i < names.length; i++)
                if (names[i].endsWith(decodeString(""))
                        && !names[i].equals(decodeString("")))
                    vector.addElement(new StringBuffer(String.valueOf(path)).append(names[i]).toString());
        }
        String[] result = new String[vector.size()];
        vector.copyInto(result);
        return result;
    }

    /**
     * Returns the first of three existing candidates as a one-element array, or an empty array if
     * none exists.
     */
    private String[] findExistingFile(String path) {
        String p = new StringBuffer(String.valueOf(path)).append(decodeString("")).toString();
        File f = new File(p);
        if (f != null && f.exists())
            return new String[] {p};
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).toString();
        f = new File(p);
        if (f != null && f.exists())
            return new String[] {p};
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).toString();
        f = new File(p);
        if (f != null && f.exists())
            return new String[] {p};
        return new String[0];
    }

    /**
     * The third candidate is returned with a separator and one more component added, although only
     * the shorter path was checked for existence; "" means no candidate exists.
     */
    private String findExistingPath(String path) {
        String p = new StringBuffer(String.valueOf(path)).append(decodeString("")).toString();
        File f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).toString();
        f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).toString();
        f = new File(p);
        if (f != null && f.exists())
            return new StringBuffer(String.valueOf(p)).append(File.separator).append(decodeString("")).toString();
        return "";
    }

    /**
     * Keeps this order: the tracks folder if found, then one fixed sub-path if it exists, then
     * every entry with the decoded suffix inside a third directory, each as a full path.
     */
    private String[] collectSourceFolders(String path) {
        Vector vector = new Vector();
        String p = findTracksFolder(path);
        if (p != null)
            vector.addElement(p);
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(decodeString(""))
                .append(File.separator).append(decodeString("")).toString();
        File f = new File(p);
        if (f != null && f.exists())
            vector.addElement(p);
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(decodeString(""))
                .append(File.separator).append(decodeString("")).toString();
        f = new File(p);
        if (f != null && f.exists() && f.isDirectory()) {
            String[] names = f.list();
            for (int i = 0; i < names.length; i++)
                if (names[i].endsWith(decodeString("")))
                    vector.addElement(new StringBuffer(String.valueOf(p)).append(File.separator).append(names[i]).toString());
        }
        String[] result = new String[vector.size()];
        vector.copyInto(result);
        return result;
    }

    /**
     * Turns findExistingPath's "" into an empty array, so excludeGlobs is never null.
     */
    private String[] findPathArray(String path) {
        String p = findExistingPath(path);
        if (p != null && !"".equals(p))
            return new String[] {p};
        return new String[0];
    }

    /**
     * Returns the first existing of three candidates, or null, which makes hasRequiredFiles fail.
     */
    private String findDataFolder(String path) {
        String p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(
                decodeString("")).toString();
        File f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(decodeString(""))
                .toString();
        f = new File(p);
        if (f != null && f.exists())
            return p;
        p = new StringBuffer(String.valueOf(path)).append(decodeString("")).append(File.separator).append(decodeString(""))
                .toString();
        f = new File(p);
        if (f != null && f.exists())
            return p;
        return null;
    }

    // Undoes a per-character shift by a repeating key, wrapping within 127
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        char[] keyChars = "".toCharArray();
        int len = chars.length;
        int keyLen = keyChars.length;
        for (int i = 0; i < len; i++) {
            int keyIdx = i % keyLen;
            int orig = chars[i] - keyChars[keyIdx];
            // For input and key characters in 1..127, wrapping keeps each result in that range;
            // for example 65 - 66 = -1 becomes 126, and 65 - 65 = 0 becomes 127.
            if (orig <= 0)
                orig += 127;
            chars[i] = (char) orig;
        }
        return new String(chars);
    }
}

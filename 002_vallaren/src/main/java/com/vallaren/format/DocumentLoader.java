/*
 * Maps a file to a directory in the application's resource registry, and decides whether a
 * resource path is excluded by configured prefixes. load checks the file name's suffix, reads the
 * file through SuffixMatcher to get path segments, and resolves them in the registry. Every
 * failure, including I/O errors, surfaces as IntegrityException. isIgnored reads its prefix lists
 * from the settings dialog. Both the registry and the settings are taken from MainApp in the
 * constructor, so MainApp must supply them by then.
 */
package com.vallaren.format;

import com.vallaren.app.MainApp;
import com.vallaren.o3.suffix.SuffixMatcher;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.rangemap.IntegrityException;

import java.io.IOException;
import java.io.Reader;

public class DocumentLoader {
    public AbstractDirectory load(AbstractResource file)
            throws IntegrityException {
        try {
            // Rejects files whose name lacks the expected decoded suffix before any content is
            // read.
            if (!file.getName().endsWith(shiftChars(""))) {
                throw new IntegrityException();
            }
            Reader reader = file.openReader();
            String[] parts = new SuffixMatcher().stripSuffixes(
                    reader, file.getSegments());
            // A null result means the content could not be matched to path segments.
            if (parts == null)
                throw new IntegrityException();
            Resource node = registry.resolveSegments(parts);
            // Only a directory is accepted; a plain resource or an unresolved path (null fails
            // instanceof) is rejected.
            if (node instanceof AbstractDirectory)
                return (AbstractDirectory) node;
            else
                throw new IntegrityException();
        } catch (IOException e) {
            // I/O failures from opening or reading are reported with the same exception as content
            // failures, so callers handle a single exception type.
            throw new IntegrityException();
        }
    }
    private ResourceManager registry;

    /**
     * Returns true as soon as the path starts with any prefix from the two configured value lists
     * or from the selected settings row; a path matching none of them gives false.
     */
    public boolean isIgnored(AbstractResource resource) {
        String filePath = resource.getPath();
        for (Object entry : (Object[]) config.getValue(shiftChars(""))) {
            if (filePath.startsWith((String) entry))
                return true;
        }
        for (Object entry : (Object[]) config.getValue(shiftChars(""))) {
            if (filePath.startsWith((String) entry))
                return true;
        }
        // Third source of prefixes: the prefixes array of the row currently selected in the
        // settings dialog.
        String[] prefixes = config.getModel().getAt(
                config.getSelectedRow()).prefixes;
        for (int i = 0; i < prefixes.length; i++) {
            if (filePath.startsWith(prefixes[i]))
                return true;
        }
        return false;
    }
    private PreferencesDialog config;

    public DocumentLoader(MainApp app) {
        registry = app.getRegistry();
        config = app.getSettings();
    }

    // Reverses the character shift applied to stored string constants.
    private static String shiftChars(String text) {
        char[] chars = text.toCharArray();
        char[] keyChars = "".toCharArray();
        // Subtracts the key character at position i modulo the key length from each input
        // character, and wraps results at or below zero by adding 127; for example 97 minus 98
        // gives -1, which is stored as 126. The output always has the input's length.
        for (int i = 0, l = chars.length, k = keyChars.length; i < l; i++) {
            int value = chars[i] - keyChars[i % k];
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}

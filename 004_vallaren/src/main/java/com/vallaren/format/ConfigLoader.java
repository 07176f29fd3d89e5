/*
 * Turns a resource whose content names a path into the directory at that path. loadConfig reads
 * the resource's lines with a LineReader, passing the resource's own segments, and resolves the
 * returned tokens through the ResourceManager taken from the LicenseManager. canLoad asks the
 * FileTreeHandler from the same LicenseManager whether the resource has a node.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.frame.reader.LineReader;
import com.vallaren.launcher.LicenseManager;
import com.vallaren.rangemap.IntegrityException;

import java.io.IOException;
import java.io.Reader;

public class ConfigLoader {
    private EditorPreferences typeDetector;
    private ResourceManager itemSource;
    private FileTreeHandler settings;
    public ConfigLoader(LicenseManager context) {
        this.itemSource = context.getRegistry();
        this.typeDetector = context.getSettings();
        this.settings = context.getEventLog();
    }
    /**
     * Each rejection surfaces as IntegrityException: a name without the expected suffix, a null
     * token array, a path that resolves to nothing or to a non-directory, or an IOException.
     */
    public AbstractDirectory loadConfig(AbstractResource currentFile) throws IntegrityException {
        try {
            if (!currentFile.getName().endsWith(decode(""))) throw new IntegrityException();
            Reader reader = currentFile.openReader();
            LineReader configReader = new LineReader();
            String[] filePathTokens = configReader.readLines(reader, currentFile.getSegments());
            if (filePathTokens == null) throw new IntegrityException();
            Resource node = itemSource.resolveSegments(filePathTokens);
            if (!(node instanceof AbstractDirectory)) throw new IntegrityException();
            return (AbstractDirectory) node;
        } catch (IOException e) {
            throw new IntegrityException();
        }
    }
    public boolean canLoad(AbstractResource file) {
        return settings.findNode(file) != null;
    }
    /**
     * Shifts each character down by the key character at the same index modulo the key length, and
     * adds 127 to any result at or below zero.
     */
    private static String decode(String s) {
        char[] c = s.toCharArray();
        char[] k = "".toCharArray();
        for (int i = 0, n = c.length, l = k.length; i < n; i++) {
            int d = (i % l);
            int q = (int)c[i] - k[d];
            if (q <= 0) q += 127;
            c[i] = (char) q;
        }
        return new String(c);
    }
}

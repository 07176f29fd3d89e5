/*
 * Copies a directory tree from a source root into a target root. The oldPattern is replaced by
 * newPattern in every directory name, every file name and every file's text. process hands
 * sourceRoot to the inherited dispatch walk, and the overridden onFolder and onResource callbacks
 * do the copying. Both callbacks map a source directory into the target through resolveDirectory,
 * which rebuilds the relative path under targetRoot and creates missing directories. Errors are
 * shown through the owner's dialog helper and set the shared failed flag. After that, each later
 * callback returns at once and process reports false. Nothing resets failed, so an instance serves
 * a single copy.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import com.vallaren.archive.ResourceDispatcher;
import com.vallaren.io.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Vector;

class CopyTreeTask extends ResourceDispatcher {

    private final FileChooserDialog owner;

    /**
     * The upward climb in resolveDirectory stops when it reaches this exact object, compared by
     * identity rather than by path.
     */
    private AbstractDirectory sourceRoot;
    private AbstractDirectory targetRoot;
    private String oldPattern;
	private String newPattern;

    /**
     * Starts false, is only ever set to true, and is checked first by both callbacks.
     */
    private boolean failed;

    /**
     * Stores the owner, the source and target roots and the name patterns.
     */
    public CopyTreeTask(FileChooserDialog owner, AbstractDirectory sourceRoot, AbstractDirectory targetRoot,
                        String oldPattern, String newPattern) {
        this.owner = owner;
        this.sourceRoot = sourceRoot;
        this.targetRoot = targetRoot;
        this.oldPattern = oldPattern;
		this.newPattern = newPattern;
    }

    /**
     * Traverses down the source tree according to the logic established in ResourceDispatcher.
     * Returns true if no step failed.
     */
    public boolean process() {
        dispatch(sourceRoot);
        return !failed;
    }

    /**
     * Copies over the directory subtree indicated by the path from the source to the target.
     */
    protected void onFolder(AbstractDirectory directory) {
        if (failed) {
            return;
        }

        // The returned directory is discarded; the call only makes sure the mirrored directory
        // exists, and it has already reported any error.
        resolveDirectory(directory);
    }

    /**
     * Copies over the file indicated by the path from the source to the target,
     * replacing the old pattern with the new one in its name and content.
     */
    protected void onResource(AbstractResource archiveFile) {
        if (failed) {
            return;
        }

        // A null result means the parent could not be mirrored and the error was already reported.
        AbstractDirectory targetDirectory = resolveDirectory(archiveFile.getParent());
        if (targetDirectory == null) {
            return;
        }

        String name = FileChooserDialog.replaceAll(archiveFile.getName(), oldPattern, newPattern);
        // An existing file with the rewritten name is reused and overwritten below; a directory
        // with that name is a conflict handled further down.
        Resource targetNode = targetDirectory.getEntry(name);
        if (targetNode == null) {
            try {
                targetDirectory.createFile(name);
                // The entry is looked up again after createFile because the creating call does not
                // return it.
                targetNode = targetDirectory.getEntry(name);
            } catch (InvalidPathException invalidItem) {
                FileChooserDialog.getOwner(owner).getDialogHelper().showDetail8(targetDirectory.getPath());
                failed = true;
                return;
            } catch (ResourceNotFoundException alreadyExists) {
                try {
                    File existingFile = new File(new StringBuffer(String.valueOf(targetDirectory.getPath())).append(File.separator).append(name).toString());
                    String canonicalExistingPath = existingFile.getCanonicalPath();
                    String existingName = canonicalExistingPath.substring(canonicalExistingPath.lastIndexOf('\\') + 1, canonicalExistingPath.length());
                    targetNode = targetDirectory.getEntry(existingName);
                    if (targetNode == null) {
                        // Raising InternalError stops the whole walk instead of only setting
                        // failed.
                        throw new InternalError(new StringBuffer(unscramble("")).append(targetDirectory.getPath()).append(unscramble("")).append(existingName).append("").toString());
                    }
                    // A canonical match that is a directory cannot be written as a file, so the
                    // copy ends here; a matching file falls through and is overwritten.
                    if (targetNode.isDirectory()) {
                        FileChooserDialog.getOwner(owner).getDialogHelper().showDetail13(canonicalExistingPath);
                        failed = true;
                        return;
                    }
                } catch (IOException ioException) {
                    throw new InternalError(unscramble(""));
                }
            } catch (IOException ioError) {
                FileChooserDialog.getOwner(owner).getDialogHelper().showDetail13(targetDirectory.getPath());
                failed = true;
                return;
            }
        } else if (targetNode.isDirectory()) {
            FileChooserDialog.getOwner(owner).getDialogHelper().showDetail13(targetNode.getPath());
            failed = true;
            return;
        }

        // By this point targetNode is a non-directory entry, either found, created or resolved by
        // canonical name.
        AbstractResource targetFile = (AbstractResource)targetNode;

        Reader reader = null;
        Writer writer = null;

        try {
            reader = archiveFile.openReader();
            writer = targetFile.openWriter();
			// The whole source text is buffered in memory before replacing, so a pattern can never
			// be split between read chunks; memory use grows with the file size.
			StringWriter tempWriter = new StringWriter();
			StreamUtils.copy(reader, tempWriter);
			writer.write(FileChooserDialog.replaceAll(tempWriter.toString(), oldPattern, newPattern));
        } catch (IOException ioError) {
            FileChooserDialog.getOwner(owner).getDialogHelper().showLoadNotice();
            failed = true;
            return;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ioError) {}

            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ioError) {}
        }
    }

    /**
     * Converts a path relative to the source root to one relative to the target root,
     * creating directories as needed along the way. Returns null if a step fails.
     */
    private AbstractDirectory resolveDirectory(AbstractDirectory sourceDirectory) {
        // Collects names from the innermost directory upward. Example: with sourceRoot /a and
        // sourceDirectory /a/b/c, the list holds c then b and is replayed backward as b, then c.
        // When sourceDirectory is sourceRoot itself, the list is empty and targetRoot is returned.
        // The climb ends only on reaching sourceRoot, so the argument must lie at or below it.
        Vector directoryNames = new Vector();
        AbstractDirectory iteration = sourceDirectory;
        while (iteration != sourceRoot) {
            directoryNames.addElement(iteration.getName());
            iteration = iteration.getParent();
        }

        AbstractDirectory currentDirectory = targetRoot;
        for (int i = directoryNames.size() - 1; i >= 0; i--) {
            // Each path segment gets the same pattern replacement as file names, so renamed
            // directories line up with renamed files.
            String name = FileChooserDialog.replaceAll((String)directoryNames.elementAt(i), oldPattern, newPattern);
            Resource targetNode = (AbstractDirectory)currentDirectory.getEntry(name);
            if (targetNode == null) {
                try {
                    currentDirectory.createDirectory(name);
                } catch (InvalidPathException invalidItem) {
                    FileChooserDialog.getOwner(owner).getDialogHelper().showDetail8(currentDirectory.getPath());
                    failed = true;
                    return null;
                } catch (ResourceNotFoundException alreadyExists) {
                    try {
                        File existingFile = new File(new StringBuffer(String.valueOf(currentDirectory.getPath())).append(File.separator).append(name).toString());
                        String canonicalExistingPath = existingFile.getCanonicalPath();
                        String existingName = canonicalExistingPath.substring(canonicalExistingPath.lastIndexOf('\\') + 1, canonicalExistingPath.length());
                        Resource canonicalExistingNode = currentDirectory.getEntry(existingName);
                        if (canonicalExistingNode == null) {
                            throw new InternalError(new StringBuffer(unscramble("")).append(currentDirectory.getPath()).append(unscramble("")).append(existingName).append("").toString());
                        }
                        if (canonicalExistingNode.isReadable()) {
                            FileChooserDialog.getOwner(owner).getDialogHelper().showDetail13(canonicalExistingPath);
                            return null;
                        }
                    } catch (IOException ioException) {
                        throw new InternalError(unscramble(""));
                    }
                } catch (IOException ioError) {
                    FileChooserDialog.getOwner(owner).getDialogHelper().showDetail13(currentDirectory.getPath());
                    failed = true;
                    return null;
                }
                // After creating the directory it is looked up again, so it can become the next
                // level of the descent.
                targetNode = currentDirectory.getEntry(name);
            } else if (targetNode.isReadable()) {
                FileChooserDialog.getOwner(owner).getDialogHelper().showDetail13(targetNode.getPath());
                failed = true;
                return null;
            }
            // Descends one level; after the last name this is the mirrored directory that the
            // caller writes into.
            currentDirectory = (AbstractDirectory)targetNode;
        }
        return currentDirectory;
    }

    // Decodes text by subtracting the characters of a key string from its characters,
    // adding 127 to results at or below zero.
    private static String unscramble(String value) {
        char[] chars = value.toCharArray();
        char[] scrambler = "".toCharArray();
        int charLen = chars.length;
        int scramblerLen = scrambler.length;
        int scramblerIndex;
        int scrambledChar;
        for (int i = 0; i < charLen; i++) {
            scramblerIndex = i % scramblerLen;
            scrambledChar = chars[i] - scrambler[scramblerIndex];
            if (scrambledChar <= 0) {
                scrambledChar += 127;
            }
            chars[i] = (char)scrambledChar;
        }
        return new String(chars);
    }

}

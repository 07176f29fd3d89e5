package com.vallaren.ui.model;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.license.MainController;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.ui.tree.ProjectTreePanel;

/**
 * Tells whether an edited source lies in a folder the project knows (a project, include or
 * exclude folder), and finds the folder to offer otherwise: the one holding the file.
 */
public class ArchiveLocator {
    private final MainController services;

    public ArchiveLocator(MainController services) {
        this.services = services;
    }

    public boolean isRegistered(AbstractResource node) {
        ProjectTreePanel project = services.getMainWindow().getViewController();
        return project.findProjectAncestor(node) != null
                || project.findIncludeAncestor(node) != null
                || project.findExcludeAncestor(node) != null;
    }

    public AbstractDirectory findArchive(AbstractResource node) throws IntegrityException {
        AbstractDirectory folder = node.getParent();
        if (folder == null) {
            throw new IntegrityException();
        }
        return folder;
    }
}

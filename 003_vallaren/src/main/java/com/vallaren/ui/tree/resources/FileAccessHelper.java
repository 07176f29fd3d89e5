package com.vallaren.ui.tree.resources;

/** Anchor for the class-path resources of this package (Class.getResource is relative to it). */
public class FileAccessHelper {
}

package com.vallaren.tree.ui;

/**
 * Marker for a tree row that stands for no file or folder (a heading); such a
 * row is drawn with the header text and icon and cannot be edited.
 */
public class HeaderNode
{
}

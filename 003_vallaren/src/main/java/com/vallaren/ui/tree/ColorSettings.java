/*
 * Plain holder for seven text styles, one per display role, with package-level fields and no
 * behavior.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.TextStyle;

class ColorSettings {
    TextStyle cursor;
    TextStyle italic;
    TextStyle bold;
    TextStyle selection;
    TextStyle underline;
    TextStyle background;
    TextStyle foreground;
}

/*
 * Plain holder for seven package-visible TextStyle values, with no logic or defaults of its own.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.TextStyle;

class ButtonSet
{
    TextStyle first;
    TextStyle second;
    TextStyle third;
    TextStyle fourth;
    TextStyle fifth;
    TextStyle sixth;
    TextStyle seventh;
}

/*
 * A Modifier that maps an integer index to a label for the Labeled interface. index has plain
 * accessors. getLabel switches on the index, passes the literal for cases 0 to 9 through
 * decodeString, and returns a fixed literal for every other index, including negative ones.
 */
package com.vallaren.o3.model;

import com.vallaren.parser.Modifier;
import com.vallaren.model.symbol.Labeled;

public class TextIndex extends Modifier implements Labeled {

    private int index;

    /**
     * Each case returns directly, so no case falls through to the next.
     */
    public String getLabel() {
        switch(index) {
            case 0:
                return decodeString("");
            case 1:
                return decodeString("");
            case 2:
                return decodeString("");
            case 3:
                return decodeString("");
            case 4:
                return decodeString("");
            case 5:
                return decodeString("");
            case 6:
                return decodeString("");
            case 7:
                return decodeString("");
            case 8:
                return decodeString("");
            case 9:
                return decodeString("");
            default:
                return "";
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Any int is stored; values outside 0 to 9 are handled only later, by the default branch of
     * getLabel.
     */
    public void setIndex(int value) {
        index = value;
    }

    /**
     * Subtracts the key character from each character; results that are not
     * positive are wrapped by adding 127.
     */
    private static String decodeString(String encoded) {
        char data[] = encoded.toCharArray();
        char key[] = "".toCharArray();
        // j advances alongside i, and j % keyLen wraps it back to the start of the key.
        for (int i = 0, j = 0, len = data.length, keyLen = key.length; i < len; ++i, ++j) {
            int value = data[i] - key[j % keyLen];
            // For example, 'a' (97) minus 'b' (98) gives -1, so 127 is added to make 126.
            if (value <= 0) value += '\u007F';
            data[i] = (char) value;
        }
        return new String(data);
    }
}

/*
 * Maps an integer kind to a caption for the Described interface. kind is set and read through
 * plain accessors, and getCaption picks the caption in a switch over values from 0 to 40. Most
 * cases assign a literal directly. Cases 13, 19, 20 and 21 pass their literal through
 * decodeString, which subtracts a repeating key from each character.
 */
package com.vallaren.o3.model;

import com.vallaren.parser.Operator;
import com.vallaren.model.symbol.Described;

public class CaptionIndex extends Operator implements Described {

    /**
     * setKind does no range check, so any int can be stored.
     */
    private int kind;

    /**
     * capt is assigned before the switch because Java requires definite assignment. Kinds with no
     * case (33, 39, negatives, or anything above 40) therefore return that initial value.
     */
    public String getCaption() {
        String capt = "";
        switch(kind) {
            case 0:
                capt = "";
                break;
            case 1:
                capt = "";
                break;
            case 2:
                capt = "";
                break;
            case 3:
                capt = "";
                break;
            case 4:
                capt = "";
                break;
            case 5:
                capt = "";
                break;
            case 6:
                capt = "";
                break;
            case 7:
                capt = "";
                break;
            case 8:
                capt = "";
                break;
            case 9:
                capt = "";
                break;
            case 10:
                capt = "";
                break;
            case 11:
                capt = "";
                break;
            case 12:
                capt = "";
                break;
            case 13:
                capt = decodeString("");
                break;
            case 14:
                capt = "";
                break;
            case 15:
                capt = "";
                break;
            case 16:
                capt = "";
                break;
            case 17:
                capt = "";
                break;
            case 18:
                capt = "";
                break;
            case 19:
                capt = decodeString("");
                break;
            case 20:
                capt = decodeString("");
                break;
            case 21:
                capt = decodeString("");
                break;
            case 22:
                capt = "";
                break;
            case 23:
                capt = "";
                break;
            case 24:
                capt = "";
                break;
            case 25:
                capt = "";
                break;
            case 26:
                capt = "";
                break;
            case 27:
                capt = "";
                break;
            case 28:
                capt = "";
                break;
            case 29:
                capt = "";
                break;
            case 30:
                capt = "";
                break;
            case 31:
                capt = "";
                break;
            case 32:
                capt = "";
                break;
            case 34:
                capt = "";
                break;
            case 35:
                capt = "";
                break;
            case 36:
                capt = "";
                break;
            case 37:
                capt = "";
                break;
            case 38:
                capt = "";
                break;
            case 40:
                capt = "";
                break;
        }
        return capt;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        kind = value;
    }

    /**
     * Subtracts the key character from each character; results that are not
     * positive are wrapped by adding 127.
     */
    private static String decodeString(String encoded) {
        char data[] = encoded.toCharArray();
        char key[] = "".toCharArray();
        // i walks the input and j walks the key. j % keyLen restarts the key from its beginning,
        // so a key shorter than the text is reused cyclically.
        for (int i = 0, j = 0, len = data.length, keyLen = key.length; i < len; ++i, ++j) {
            int value = data[i] - key[j % keyLen];
            // For example, an input 'A' (65) minus a key 'B' (66) gives -1, which is not positive,
            // so 127 is added to give 126.
            if (value <= 0) value += '\u007F';
            data[i] = (char) value;
        }
        return new String(data);
    }
}

/*
 * Pairs an integer code with display text. getLabel picks a stored string for codes 0 to 10 and
 * passes it through decodeString, which shifts each character back by a repeating key. Any other
 * code skips decoding and returns the default literal.
 */
package com.vallaren.messages;

import com.vallaren.parser.Modifier;
import com.vallaren.model.symbol.Labeled;

/**
 * A numeric code together with the label text for that code.
 */
public class CodeLabel extends Modifier implements Labeled {
    private int code;

    /**
     * Each listed code returns directly, so no case falls through. No path returns null.
     */
    public String getLabel() {
        switch(code) {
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
            case 10:
            return decodeString("");
            default:
            return "";
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int newCode) {
        code = newCode;
    }

    // Subtracts the repeating key from each character, wrapping non-positive results by 127.
    private static String decodeString(String encoded) {
        char[] data = encoded.toCharArray();
        char[] key = "".toCharArray();
        int shift;
        int dataLen,keyLen,idx,keyIdx;

        dataLen = data.length;
        keyLen = key.length;
        for (idx = 0; idx < dataLen; idx++) {
            keyIdx = idx % keyLen;
            shift = data[idx] - key[keyIdx];
            // Worked example: a data char of 50 with a key char of 60 gives -10, which the wrap
            // turns into 117. A difference of exactly 0 becomes 127.
            if (shift <= 0)
                shift += 127;
            data[idx] = (char) shift;
        }
        return new String(data);
    }
}

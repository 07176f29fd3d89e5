/*
 * Pairs an integer kind with description text. getDescription chooses a branch per kind: most
 * branches use a literal string, four pass their text through decodeString, and unlisted kinds
 * take the default branch. decodeString shifts each character down by a repeating key, wrapping
 * results that are not positive.
 */
package com.vallaren.messages;

import com.vallaren.parser.Operator;
import com.vallaren.model.symbol.Described;

/**
 * A numeric kind together with the description text for that kind.
 */
public class KindLabel extends Operator implements Described {
    /**
     * Any int is accepted, but only the values handled in getDescription have their own text.
     */
    private int kind;

    public int getKind() {
        return kind;
    }

    public void setKind(int newKind) {
        kind = newKind;
    }

    /**
     * Kinds 0 to 32, 34 to 38 and 40 each have their own branch. Kinds 33 and 39, negatives and
     * anything above 40 take the default branch. Every path assigns result before the single
     * return, and no branch yields null.
     */
    public String getDescription() {
        String result;

        switch (kind) {
            case 0 :
            result = "";
            break;
            case 1 :
            result = "";
            break;
            case 2 :
            result = "";
            break;
            case 3 :
            result = "";
            break;
            case 4 :
            result = "";
            break;
            case 5 :
            result = "";
            break;
            case 6 :
            result = "";
            break;
            case 7 :
            result = "";
            break;
            case 8 :
            result = "";
            break;
            case 9 :
            result = "";
            break;
            case 10 :
            result = "";
            break;
            case 11 :
            result = "";
            break;
            case 12 :
            result = "";
            break;
            case 13 :
            // Kind 13 is one of four kinds, along with 19, 20 and 21, whose text goes through
            // decodeString instead of being used as it stands.
            result = decodeString("");
            break;
            case 14 :
            result = "";
            break;
            case 15 :
            result = "";
            break;
            case 16 :
            result = "";
            break;
            case 17 :
            result = "";
            break;
            case 18 :
            result = "";
            break;
            case 19 :
            result = decodeString("");
            break;
            case 20 :
            result = decodeString("");
            break;
            case 21 :
            result = decodeString("");
            break;
            case 22 :
            result = "";
            break;
            case 23 :
            result = "";
            break;
            case 24 :
            result = "";
            break;
            case 25 :
            result = "";
            break;
            case 26 :
            result = "";
            break;
            case 27 :
            result = "";
            break;
            case 28 :
            result = "";
            break;
            case 29 :
            result = "";
            break;
            case 30 :
            result = "";
            break;
            case 31 :
            result = "";
            break;
            case 32 :
            result = "";
            break;
            // There is no case 33, so kind 33 reaches the default branch.
            case 34 :
            result = "";
            break;
            case 35 :
            result = "";
            break;
            case 36 :
            result = "";
            break;
            case 37 :
            result = "";
            break;
            case 38 :
            result = "";
            break;
            // There is no case 39 either, so kind 39 also falls to the default branch.
            case 40 :
            result = "";
            break;
            default :
            result = "";
            break;
        }
        return result;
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
            if (shift <= 0)
                shift += 127;
            data[idx] = (char) shift;
        }
        return new String(data);
    }
}

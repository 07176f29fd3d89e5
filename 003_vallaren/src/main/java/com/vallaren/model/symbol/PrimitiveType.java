/*
 * Represents a primitive type chosen by an integer sort. The constructor runs two switches on that
 * sort, one picking the descriptor and one picking the name, and the name goes through
 * unscrambleText. After construction the getters only return the stored values. isPrimitive always
 * returns true, and getQualifiedName returns the same string as getName, since a primitive has no
 * enclosing package.
 */
package com.vallaren.model.symbol;

class PrimitiveType extends TypeNode {
    private String descriptor;
    private String name;
    private int sort;
    private final TypeSystem factory3;

    public String getDescriptor2() {
        return descriptor;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getQualifiedName() {
        return name;
    }

    public boolean isPrimitive() {
        return true;
    }

    protected PrimitiveType(TypeSystem factory, int aSort) {
        super(factory);

        factory3 = factory;

        // Only sorts 1 through 10 have a case in either switch; any other sort leaves descriptor
        // and name null, so getName, getQualifiedName and getDescriptor2 would return null.
        sort = aSort;

        switch (aSort) {
            case 1:
                descriptor = "";
                break;
            case 3:
                descriptor = "";
                break;
            case 4:
                descriptor = "";
                break;
            case 7:
                descriptor = "";
                break;
            case 9:
                descriptor = "";
                break;
            case 8:
                descriptor = "";
                break;
            case 6:
                descriptor = "";
                break;
            case 5:
                descriptor = "";
                break;
            case 2:
                descriptor = "";
                break;
            case 10:
                descriptor = "";
                break;
        }

        switch (aSort) {
            case 1:
                name = unscrambleText("");
                break;
            case 3:
                name = unscrambleText("");
                break;
            case 4:
                name = unscrambleText("");
                break;
            case 7:
                name = unscrambleText("");
                break;
            case 9:
                name = unscrambleText("");
                break;
            case 8:
                name = unscrambleText("");
                break;
            case 6:
                name = unscrambleText("");
                break;
            case 5:
                name = unscrambleText("");
                break;
            case 2:
                name = unscrambleText("");
                break;
            case 10:
                name = unscrambleText("");
                break;
        }
    }

    // Subtracts a repeating key from each character, wrapping non-positive results by 127.
    private static String unscrambleText(String s) {
        char[] chars = s.toCharArray();
        char[] charArray2 = "".toCharArray();
        int length = chars.length;
        int keyLength = charArray2.length;
        for (int i = 0; i < length; i++) {
            // The key index cycles, so with a key of length 3 the character at index 4 is paired
            // with key index 1.
            int k = i % keyLength;
            int value = chars[i] - charArray2[k];
            // The wrap keeps results in the positive range: a character code of 5 minus a key code
            // of 10 gives -5, which becomes 122.
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}

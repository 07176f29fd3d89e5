/*
 * Describes the instruction command for opcode 155 around the InstructionHandle given to the
 * AbstractCommand constructor. getLabel and getSummary pass the stored title and hint through
 * decode on every call, so no decoded text is cached.
 */
package com.vallaren.classfile.code;

public class Command155 extends AbstractCommand {

    private static final String title = "";
    private static final String hint = "";
    private static final int opcode = 155;

    public String getLabel() {
        return decode(title);
    }

    public String getSummary() {
        return decode(hint);
    }

    public int getCode() {
        return opcode;
    }

    public Command155(InstructionHandle handle) {
        super(handle);
    }

    // Undoes the per-character key shift applied to stored strings.
    private static String decode(String str) {
        String key = "";
        char[] dataArray = str.toCharArray();
        char[] keyArray = key.toCharArray();
        int dataArrayLength = dataArray.length;
        int keyArrayLength = keyArray.length;
        for (int i = 0; i < dataArrayLength; i++) {
            // The key is reused cyclically, so data position i pairs with key position i modulo
            // the key length.
            int keyIndex = i % keyArrayLength;
            int encodedChar = dataArray[i] - keyArray[keyIndex];
            // A difference at or below zero is raised by 127; for example, data char 2 minus key
            // char 5 gives -3, which is stored as 124.
            if (encodedChar <= 0) {
                encodedChar += 127;
            }
            dataArray[i] = (char) encodedChar;
        }
        return new String(dataArray);
    }
}

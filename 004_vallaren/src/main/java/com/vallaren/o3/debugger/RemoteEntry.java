package com.vallaren.o3.debugger;

/**
 * A single folder (&quot;entry&quot;) in the debug transport.
 */
public class RemoteEntry {
    
    private long id;
    
    private String name;

    /**
     * Check if two RemoteEntries are equal.
     * 
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof RemoteEntry)) {
            return false;
        }
        return ((RemoteEntry)o).id == id;
    }
    
    /**
     * Gets the internal id of the folder.
     * 
     */
    long getId() {
        return id;
    }
    
    /**
     * Gets the name of the folder.
     * 
     */
    public String getName() {
        return name;
    }
    
    /**
     * Generate a hashCode for the folder. This hashcode is dependent
     * only on the internal id of the folder.
     * 
     */
    public int hashCode()
    {
        return ((int)id)^((int)(id >> 32));
    }
    
    RemoteEntry(long id, String name)
    {
        this.id = id;
        this.name = name;
    }
    
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(RemoteEntry.transformText("")).append(id).append("").append(name).append("");
        return buffer.toString();
    }
    
    private static String transformText(String value) {
        char[] chars = value.toCharArray();
        char[] mask = "".toCharArray();
        
        for (int charsLen = chars.length, maskLen = mask.length, i = 0; i < charsLen; i++) {
            int pos = i % maskLen;
            int ch = chars[i] - mask[pos];
            
            if (ch <= 0) ch += 127;
            chars[i] = (char)ch;
        }
        return new String(chars);
    }
}

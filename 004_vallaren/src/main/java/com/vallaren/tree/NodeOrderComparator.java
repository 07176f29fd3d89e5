/*
 * Orders tree entries first by kind, then by type code and locale-aware name. kindOf sorts objects
 * into folders, files and leaves. compare ranks entries of the same kind by type code and the
 * shared Collator, and ranks differing kinds by a fixed rule plus the direction chosen at
 * construction.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.DiskDirectory;
import com.vallaren.io.fs.DirectoryNode;
import com.vallaren.io.fs.ZipStreamResource;
import com.vallaren.io.fs.ZipFileResource;
import java.text.Collator;
import com.vallaren.text.Comparator;

public class NodeOrderComparator implements Comparator {
    private int direction;

    private Collator textComparator;

    private static final int FOLDER_KIND = 0;
    private static final int FILE_KIND = 1;
    private static final int LEAF_KIND = 2;
    private boolean foldersFirst;

    /**
     * One Collator for the default locale, created once and shared by all instances for every name
     * comparison.
     */
    protected static Collator collator;

    static {
        collator = Collator.getInstance();
    }

public int compare(Object a, Object b) {
        int akind = kindOf(a);
        int bkind = kindOf(b);
        // Within one kind, direction plays no part; only type codes and names decide the order.
        if (akind == bkind) {
            if (akind == LEAF_KIND) {
                // With foldersFirst, leaves with the higher type code come first. For types 3 and
                // 1 the result is 2, so compare returns -1 and a sorts ahead; equal codes fall
                // through to the name comparison.
                if (foldersFirst) {
                    int result = ((AbstractResource) a).getResourceType() - ((AbstractResource) b).getResourceType();
                    if (result < 0) {
                        return 1;
                    }
                    if (result > 0) {
                        return -1;
                    }
                }
                return collator.compare(((AbstractResource) a).getName(), ((AbstractResource) b).getName()) ;

            }
            else {
                return collator.compare(((AbstractDirectory) a).getName(), ((AbstractDirectory) b).getName()) ;
            }
        }
        // Across kinds, a folder always precedes a file. A folder or file against a leaf returns
        // -direction, and a leaf against anything returns direction, so ascending order puts
        // leaves last and descending order puts them first.
        switch (akind) {
            case FOLDER_KIND:
                 if (bkind == FILE_KIND) {
                     return -1;
                 }
                 else {
                     return -direction;
                 }
            case FILE_KIND:
                 if (bkind == FOLDER_KIND) {
                     return 1;
                 }
                 else {
                    return -direction;
                 }
            default:
                return direction;
        }
    }

    /**
     * The first matching instanceof test wins, so an object that fits several of these types takes
     * the earliest kind listed.
     */
    private int kindOf(Object a) {
        if (a instanceof DiskDirectory) {
            return FOLDER_KIND;
        }
        else if (a instanceof AbstractResource) {
            return LEAF_KIND;
        }
        else if (a instanceof DirectoryNode) {
            return FOLDER_KIND;
        }
        else if (a instanceof ZipFileResource || a instanceof ZipStreamResource) {
            return FILE_KIND;
        }
        else {
            // Any other type is rejected with an InternalError instead of being given a default
            // place.
            throw new InternalError(decodeString(""));
        }
    }


    /**
     * ascending sets direction to 1, otherwise -1; only compare's cross-kind cases read it.
     */
    public NodeOrderComparator(boolean ascending, boolean foldersFirst) {
        if (ascending) {
            this.direction = 1;
        }
        else {
            this.direction = -1;
        }
        this.foldersFirst = foldersFirst;
       }

    // Shifts each character back by the matching key character.
    private static String decodeString(String s) {
        final int k = 127;
        int k1 = 0;
        int l = 0;
        char ac[] = s.toCharArray();
        char ac1[] = "".toCharArray();
        int i1 = ac.length;
        int j1 = ac1.length;
        for (l = 0; l < i1; l++) {
            k1 = l % j1;
            int j = ac[l] - ac1[k1];
            if (j <= 0) {
                j += k;
            }
            ac[l] = (char) j;
        }

        return new String(ac);
    }
}

/*
 * Small file helpers for stripping an extension, deleting a directory tree and recreating a file
 * empty.
 */
package edu.evsanix.bio5.onto.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static String removeExtension(final File f) {
        String name = f.getName();
        final int i = name.lastIndexOf('.');
        // Only the last dot counts, and a name whose only dot is its first character is kept
        // whole: a.b.owl gives a.b, and .owl stays .owl.
        return i > 0 ? name.substring(0, i) : name;
    }

    public static boolean deleteRecursively(File path) {
        if (cleanRecursively(path) && path.delete()) {
            return true;
        }
        return false;
    }

    public static boolean cleanRecursively(File path) {
        if(!path.exists()) {
            return true;
        }

        boolean ret = true;
        if (path.isDirectory()) {
            for(File f : path.listFiles()) {
                ret = ret && deleteRecursively(f);
            }
            return ret;

        }
        // A plain file is not removed here; deleteRecursively deletes it after this returns true.
        return ret;
    }

    public static File createNewFile(String fileName) throws IOException {
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

}

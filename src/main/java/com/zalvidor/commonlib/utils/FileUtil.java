/*
 * Turns a path string into a File and creates folders only when nothing exists at that path yet.
 */
package com.zalvidor.commonlib.utils;

import java.io.File;

public class FileUtil {

    /**
     * Creates the folder, with its parents, when it is absent.
     */
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

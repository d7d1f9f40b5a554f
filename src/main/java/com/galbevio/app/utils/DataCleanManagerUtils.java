/*
 * Sums the bytes of the internal and external cache folders, walked recursively, and shows the
 * total in the largest unit that keeps it at or above 1. Clearing deletes the folders' contents
 * depth first.
 */
package com.galbevio.app.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (internal and external): their size as text, and clearing them.
 */
public class DataCleanManagerUtils {

    public static String getTotalCacheSize(Context context) {
        double size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes print as a whole number and larger units with two decimals: 900 gives "900B" and
        // 1536 gives "1.50KB". GB is the cap, so anything larger stays in GB.
        return unit == 0 ? (long) size + units[0] : String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // getExternalCacheDir can be null when external storage is unavailable, and that counts as
        // 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles is null for a plain file, so the file's own length is counted.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before the delete, since File.delete fails on a non-empty
                // folder.
                clear(child);
                child.delete();
            }
        }
    }
}

/*
 * Works on the app's internal cache folder and, when available, its external one, both from
 * cacheDirs. The size walks every file recursively and sums the lengths. Clearing removes the
 * contents of each folder but keeps the folders themselves.
 */
package shared.app.core.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external cache dirs).
 */
public class CacheUtils {

    /**
     * e.g. "0.00KB", "1.25MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Starts in KB and divides by 1024 until the value is under 1024 or the unit reaches GB.
        // For example, 1,310,720 bytes is 1280 KB, which shows as "1.25MB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }

    /**
     * Deletes what the cache folders hold; true when everything went.
     */
    public static boolean clearAllCache(Context context) {
        boolean ok = true;
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= does not short-circuit, so a failed deletion does not stop the rest.
                    ok &= delete(child);
                }
            }
        }
        return ok;
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and then only the
        // internal folder is used.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, so its length is counted; an unreadable folder is
        // counted by its own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a non-empty folder; their results
                // are ignored, but a leftover child makes the parent's delete fail.
                delete(child);
            }
        }
        return file.delete();
    }
}

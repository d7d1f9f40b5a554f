/*
 * Stand-in for the VideoDownloader library's VideoStorageUtils (com.jeffmony.downloader.utils),
 * which cannot be had here: where downloaded videos are kept.
 */
package com.jeffmony.downloader.utils;

import android.content.Context;

import java.io.File;

public class VideoStorageUtils {

    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(),
                "Video");
    }
}

/*
 * Small helpers for file sizes, media durations and time labels.
 */
package com.camera.dazz.utils;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class FileUtils {
    // sizeType 1 B, 2 KB, 3 MB, 4 GB; a folder counts all its files
    public static double getFileOrFilesSize(String path, int sizeType) {
        // Divides the byte count by 1024 once per unit step above bytes and rounds to two places:
        // 1,572,864 bytes at type 3 give 1.5.
        return Math.round(com.blankj.utilcode.util.FileUtils.getLength(path) / Math.pow(1024, sizeType - 1) * 100) / 100.0;
    }

    public static long getDuration(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            // Any failure, such as an unreadable file or a missing duration entry, gives 0 instead
            // of throwing.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getTime(long ms) {
        // Minutes are not wrapped at the hour: 3,725,000 ms gives 62:05.
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    public static void deleteFileNoThrow(String path) {
        new File(path).delete();
    }
}

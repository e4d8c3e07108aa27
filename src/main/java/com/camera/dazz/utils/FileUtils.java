package com.camera.dazz.utils;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.Locale;

public class FileUtils {
    /**
     * 文件或文件夹大小，sizeType：1 B，2 KB，3 MB，4 GB，保留两位小数
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = getSize(new File(path));
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return Math.round(size * 100) / 100.0;
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * 视频时长(毫秒)，读不出时为0
     */
    public static long getPathLoang(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 毫秒转 mm:ss
     */
    public static String getTime(long ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    public static boolean deleteFileNoThrow(String path) {
        try {
            return new File(path).delete();
        } catch (RuntimeException e) {
            return false;
        }
    }
}

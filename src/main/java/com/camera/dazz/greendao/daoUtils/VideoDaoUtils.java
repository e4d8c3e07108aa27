package com.camera.dazz.greendao.daoUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.camera.dazz.entitys.VideoRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频记录的存取，最新的在前
 */
public class VideoDaoUtils {
    private static final String TABLE = "video_record";
    private final SQLiteOpenHelper helper;

    public VideoDaoUtils(Context context) {
        helper = new SQLiteOpenHelper(context, "video.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, createTime INTEGER, path TEXT, name TEXT, size TEXT, duration TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insertVideo(VideoRecordEntity entity) {
        entity.setId(helper.getWritableDatabase().insert(TABLE, null, values(entity)));
    }

    public void updateVideo(VideoRecordEntity entity) {
        helper.getWritableDatabase().update(TABLE, values(entity), "id = ?", new String[]{String.valueOf(entity.getId())});
    }

    public void deleteVideo(VideoRecordEntity entity) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(entity.getId())});
    }

    public long getVideoCount() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
    }

    public List<VideoRecordEntity> getVideoAllLimit(int limit) {
        return query(String.valueOf(limit));
    }

    public List<VideoRecordEntity> getVideoAll() {
        return query(null);
    }

    private List<VideoRecordEntity> query(String limit) {
        List<VideoRecordEntity> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "createTime", "path", "name", "size", "duration"},
                null, null, null, null, "createTime DESC, id DESC", limit)) {
            while (cursor.moveToNext()) {
                VideoRecordEntity entity = new VideoRecordEntity();
                entity.setId(cursor.getLong(0));
                entity.setCreateTime(cursor.getLong(1));
                entity.setPath(cursor.getString(2));
                entity.setName(cursor.getString(3));
                entity.setSize(cursor.getString(4));
                entity.setDuration(cursor.getString(5));
                list.add(entity);
            }
        }
        return list;
    }

    private static ContentValues values(VideoRecordEntity entity) {
        ContentValues values = new ContentValues();
        values.put("createTime", entity.getCreateTime());
        values.put("path", entity.getPath());
        values.put("name", entity.getName());
        values.put("size", entity.getSize());
        values.put("duration", entity.getDuration());
        return values;
    }
}

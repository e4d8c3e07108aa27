/*
 * Keeps the list of saved videos in a local SQLite table. Writes go through values(), which maps
 * an entity to columns without its id, so SQLite picks the id on insert and an update never
 * changes it. Reads go through query(), which rebuilds entities from cursor columns by position
 * and returns them newest first.
 */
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

public class VideoDaoUtils extends SQLiteOpenHelper {
    public VideoDaoUtils(Context context) {
        // Version 1 of video.db; onCreate runs only when the database file does not exist yet.
        super(context, "video.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases the rowid, so the value insert returns is the row's id
        // itself.
        db.execSQL("CREATE TABLE video (id INTEGER PRIMARY KEY, createTime INTEGER, path TEXT, name TEXT, size TEXT, duration TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertVideo(VideoRecordEntity entity) {
        entity.setId(getWritableDatabase().insert("video", null, values(entity)));
    }

    public void updateVideo(VideoRecordEntity entity) {
        // Matches on id only; an entity whose id is not in the table changes no row.
        getWritableDatabase().update("video", values(entity), "id = ?", new String[]{"" + entity.getId()});
    }

    public void deleteVideo(VideoRecordEntity entity) {
        getWritableDatabase().delete("video", "id = ?", new String[]{"" + entity.getId()});
    }

    public long getVideoCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "video");
    }

    public List<VideoRecordEntity> getVideoAllLimit(int limit) {
        // The count becomes the LIMIT clause, so 3 keeps the three newest rows.
        return query("" + limit);
    }

    public List<VideoRecordEntity> getVideoAll() {
        return query(null);
    }

    private List<VideoRecordEntity> query(String limit) {
        List<VideoRecordEntity> list = new ArrayList<>();
        // Null columns selects every column in table order, which the getLong and getString
        // indexes below depend on; rows with equal createTime fall back to the higher id first.
        try (Cursor cursor = getReadableDatabase().query("video", null, null, null, null, null, "createTime DESC, id DESC", limit)) {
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

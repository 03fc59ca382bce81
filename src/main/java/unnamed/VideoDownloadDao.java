/*
 * Persists download task records in the video_download SQLite table, matching rows by fileHash.
 * The upsert methods use the object's saved flag and, if that is unset, a lookup by hash to choose
 * between insert and update; reads rebuild DownloadTaskInfo objects column by column, and deletes
 * remove one hash or every row. Each write runs in its own transaction that commits only if the
 * statement returns, and failures are logged, not thrown. Every database handle comes from the
 * helper built in the constructor.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadDao {

    /**
     * Stays null when the constructor gets a null context, and then every public method throws
     * NullPointerException on its first line.
     */
    private DownloadDbHelper dbHelper;

    public VideoDownloadDao(Context context) {
        if (context == null) {
            return;
        }
        this.dbHelper = new DownloadDbHelper(context);
    }

    /**
     * Writes every column, including video_url and download_time, which updateDownloadInfo never
     * changes afterwards.
     */
    private void insertDownloadInfo(SQLiteDatabase db, DownloadTaskInfo downloadInfo) {
        if (db == null) {
            return;
        }
        // If anything inside throws, setTransactionSuccessful is skipped and endTransaction rolls
        // the insert back.
        db.beginTransaction();
        try {
            ContentValues v = new ContentValues();
            v.put("video_url", downloadInfo.getVideoUrl());
            v.put("mime_type", downloadInfo.getMimeType());
            v.put("download_time", downloadInfo.getDownloadTime());
            v.put("percent", downloadInfo.getPercent());
            v.put("task_state", downloadInfo.getTaskState());
            v.put("video_type", downloadInfo.getVideoType());
            v.put("cached_length", downloadInfo.getCachedLength());
            v.put("total_length", downloadInfo.getTotalLength());
            v.put("cached_ts", downloadInfo.getCachedTs());
            v.put("total_ts", downloadInfo.getTotalTs());
            // SQLite keeps the boolean as 1 or 0, which is why the readers compare completed with
            // 1.
            v.put("completed", downloadInfo.isCompleted());
            v.put("cover_url", downloadInfo.getCoverUrl());
            v.put("cover_path", downloadInfo.getCoverPath());
            v.put("video_title", downloadInfo.getVideoTitle());
            v.put("group_name", downloadInfo.getGroupName());
            v.put("timeCreated", downloadInfo.timeCreated);
            v.put("subTitle", downloadInfo.subTitle);
            v.put("thumbnail", downloadInfo.thumbnail);
            v.put("pageUrl", downloadInfo.pageUrl);
            v.put("fileHash", downloadInfo.getFileHash());
            v.put("resolution", downloadInfo.resolution);
            v.put("duration", downloadInfo.duration);
            v.put("file_name", downloadInfo.getFileName());
            v.put("file_path", downloadInfo.getFilePath());
            v.put("cookie", downloadInfo.cookie);
            v.put("urlType", downloadInfo.urlType);
            v.put("pageType", downloadInfo.pageType);
            v.put("saveDir", downloadInfo.getSaveDir());
            long rowId = db.insert("video_download", null, v);
            db.setTransactionSuccessful();
            // Only a written row marks the object as saved; otherwise the next upsert inserts again.
            downloadInfo.setSavedToDatabase(rowId != -1);
        } catch (Exception e) {
            LogUtils.logError("video_downloader", "insertVideoDownloadInfo failed, exception = " + e.getMessage());
        } finally {
            // Running in finally, endTransaction closes the transaction whether or not the insert
            // threw.
            db.endTransaction();
        }
    }

    /**
     * Reports whether a row with the object's hash exists: the first column of the first matching
     * row must read as a positive long; no match, a null handle or any exception gives false,
     * which leads the upserts to insert.
     */
    private boolean isDownloadInfoExist(SQLiteDatabase db, DownloadTaskInfo downloadInfo) {
        if (db == null) {
            return false;
        }
        Cursor c = null;
        boolean isExist = false;
        try {
            String strSql = "fileHash = ?";
            c = db.query("video_download", null, strSql,
                    new String[] { "" + downloadInfo.getFileHash() }, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                long count = c.getLong(0);
                if (count > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            LogUtils.logError("video_downloader", "isTaskInfoExistInTable query failed, exception = " + e.getMessage());
        } finally {
            // Closing in finally releases the cursor on both the normal and the failure path.
            if (c != null)
                c.close();
        }
        return isExist;
    }

    /**
     * A null where clause removes every row in the table.
     */
    public void deleteAllDownloadInfos() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        // The delete and its commit share one transaction, so a failure leaves all rows in place.
        db.beginTransaction();
        try {
            db.delete("video_download", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logError("video_downloader", "deleteAllDownloadInfos failed, exception = " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every row carrying this hash, not just the first; rows with other hashes are
     * untouched.
     */
    public void deleteDownloadInfo(DownloadTaskInfo downloadInfo) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            db.delete("video_download", "fileHash = ? ", new String[] { downloadInfo.getFileHash() });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logError("video_downloader", "deleteDownloadItemByUrl failed, exception = " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns an empty list for an empty table but null when the handle is null or any row fails
     * to read, never a partial list; no ORDER BY is given, so row order is whatever SQLite yields.
     */
    public List getDownloadInfos() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        // Raw list of DownloadTaskInfo; each pass of the loop below adds one object per row.
        List downloadInfos = new ArrayList();
        Cursor c = null;
        try {
            c = db.query("video_download", null, null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    // A column missing from the table makes getColumnIndex return -1, the getter
                    // then throws, and the whole call returns null.
                    DownloadTaskInfo info = new DownloadTaskInfo(
                            c.getString(c.getColumnIndex("video_url")));
                    info.setMimeType(
                            c.getString(c.getColumnIndex("mime_type")));
                    info.setDownloadTime(
                            c.getLong(c.getColumnIndex("download_time")));
                    info.setPercent(
                            c.getFloat(c.getColumnIndex("percent")));
                    info.setTaskState(
                            c.getInt(c.getColumnIndex("task_state")));
                    info.setVideoType(
                            c.getInt(c.getColumnIndex("video_type")));
                    info.setCachedLength(
                            c.getLong(c.getColumnIndex("cached_length")));
                    info.setTotalLength(
                            c.getLong(c.getColumnIndex("total_length")));
                    info.setCachedTs(
                            c.getInt(c.getColumnIndex("cached_ts")));
                    info.setTotalTs(
                            c.getInt(c.getColumnIndex("total_ts")));
                    // Any stored value other than 1 reads back as not completed.
                    info.setCompleted(
                            (c.getInt(c.getColumnIndex("completed")) == 1));
                    info.setFileName(
                            c.getString(c.getColumnIndex("file_name")));
                    info.setFilePath(
                            c.getString(c.getColumnIndex("file_path")));
                    info.setCoverUrl(
                            c.getString(c.getColumnIndex("cover_url")));
                    info.setCoverPath(
                            c.getString(c.getColumnIndex("cover_path")));
                    info.setVideoTitle(
                            c.getString(c.getColumnIndex("video_title")));
                    info.setGroupName(
                            c.getString(c.getColumnIndex("group_name")));
                    info.timeCreated = c.getLong(
                            c.getColumnIndex("timeCreated"));
                    info.subTitle = c.getString(
                            c.getColumnIndex("subTitle"));
                    info.thumbnail = c.getString(
                            c.getColumnIndex("thumbnail"));
                    info.pageUrl = c.getString(
                            c.getColumnIndex("pageUrl"));
                    info.setFileHash(
                            c.getString(c.getColumnIndex("fileHash")));
                    info.resolution = c.getInt(c.getColumnIndex("resolution"));
                    info.duration = c.getLong(c.getColumnIndex("duration"));
                    info.cookie = c.getString(
                            c.getColumnIndex("cookie"));
                    info.urlType = c.getString(
                            c.getColumnIndex("urlType"));
                    info.pageType = c.getString(
                            c.getColumnIndex("pageType"));
                    info.setSaveDir(
                            c.getString(c.getColumnIndex("saveDir")));
                    // _id is read here and in getDownloadInfoByHash but never written by insert or
                    // update, so its value is whatever the table assigns.
                    info.id = c.getLong(
                            c.getColumnIndex("_id"));
                    downloadInfos.add(info);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.logError("video_downloader", "getDownloadInfos failed, exception = " + e.getMessage());
            return null;
        } finally {
            if (c != null)
                c.close();
        }
        return downloadInfos;
    }

    /**
     * Trace for a new object with hash H: the saved flag is false and no row has H, so it inserts
     * and, on success, sets the flag; the next call skips the lookup and updates. If the insert
     * returned -1, the flag stays false and the next call looks up H again.
     */
    public void upsertDownloadInfo(DownloadTaskInfo downloadInfo) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        // The flag is checked first so a saved object costs no query; an object whose row was
        // deleted while flagged goes to update, which then matches no row and writes nothing.
        if (!downloadInfo.isSavedToDatabase() && !isDownloadInfoExist(db, downloadInfo)) {
            insertDownloadInfo(db, downloadInfo);
        } else {
            updateDownloadInfo(db, downloadInfo);
        }
    }

    /**
     * Same steps as upsertDownloadInfo and upsertDownloadInfoAlt; editing one of the three does
     * not change the others.
     */
    public void upsertDownloadInfoCopy(DownloadTaskInfo downloadInfo) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        if (!downloadInfo.isSavedToDatabase() && !isDownloadInfoExist(db, downloadInfo)) {
            insertDownloadInfo(db, downloadInfo);
        } else {
            updateDownloadInfo(db, downloadInfo);
        }
    }

    /**
     * Repeats upsertDownloadInfo step for step; each of the three copies changes independently.
     */
    public void upsertDownloadInfoAlt(DownloadTaskInfo downloadInfo) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        if (!downloadInfo.isSavedToDatabase() && !isDownloadInfoExist(db, downloadInfo)) {
            insertDownloadInfo(db, downloadInfo);
        } else {
            updateDownloadInfo(db, downloadInfo);
        }
    }

    /**
     * Uses only the hash of the given object and returns a new object built from the first
     * matching row, because of the limit of 1; the argument is left untouched, and no match, a
     * null handle or an exception gives null.
     */
    public DownloadTaskInfo getDownloadInfoByHash(DownloadTaskInfo downloadInfo) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        Cursor c = null;
        try {
            c = db.query("video_download", null, "fileHash = ? ", new String[] {
                    downloadInfo.getFileHash()
            }, null, null, null, "1");
            // Stays null when no row matches, which the caller gets back as the not-found result.
            DownloadTaskInfo info = null;
            if (c != null && c.moveToFirst()) {
                info = new DownloadTaskInfo(
                        c.getString(c.getColumnIndex("video_url")));
                info.setMimeType(
                        c.getString(c.getColumnIndex("mime_type")));
                info.setDownloadTime(
                        c.getLong(c.getColumnIndex("download_time")));
                info.setPercent(
                        c.getFloat(c.getColumnIndex("percent")));
                info.setTaskState(
                        c.getInt(c.getColumnIndex("task_state")));
                info.setVideoType(
                        c.getInt(c.getColumnIndex("video_type")));
                info.setCachedLength(
                        c.getLong(c.getColumnIndex("cached_length")));
                info.setTotalLength(
                        c.getLong(c.getColumnIndex("total_length")));
                info.setCachedTs(
                        c.getInt(c.getColumnIndex("cached_ts")));
                info.setTotalTs(
                        c.getInt(c.getColumnIndex("total_ts")));
                info.setCompleted(
                        (c.getInt(c.getColumnIndex("completed")) == 1));
                info.setFileName(
                        c.getString(c.getColumnIndex("file_name")));
                info.setFilePath(
                        c.getString(c.getColumnIndex("file_path")));
                info.setCoverUrl(
                        c.getString(c.getColumnIndex("cover_url")));
                info.setCoverPath(
                        c.getString(c.getColumnIndex("cover_path")));
                info.setVideoTitle(
                        c.getString(c.getColumnIndex("video_title")));
                info.setGroupName(
                        c.getString(c.getColumnIndex("group_name")));
                info.timeCreated = c.getLong(
                        c.getColumnIndex("timeCreated"));
                info.subTitle = c.getString(
                        c.getColumnIndex("subTitle"));
                info.thumbnail = c.getString(
                        c.getColumnIndex("thumbnail"));
                info.pageUrl = c.getString(
                        c.getColumnIndex("pageUrl"));
                info.setFileHash(
                        c.getString(c.getColumnIndex("fileHash")));
                info.resolution = c.getInt(c.getColumnIndex("resolution"));
                info.duration = c.getLong(c.getColumnIndex("duration"));
                info.cookie = c.getString(
                        c.getColumnIndex("cookie"));
                info.urlType = c.getString(
                        c.getColumnIndex("urlType"));
                info.pageType = c.getString(
                        c.getColumnIndex("pageType"));
                info.setSaveDir(
                        c.getString(c.getColumnIndex("saveDir")));
                info.id = c.getLong(
                        c.getColumnIndex("_id"));
            }
            return info;
        } catch (Exception e) {
            // Logs the same message as getDownloadInfos, so log lines alone do not show which read
            // failed.
            LogUtils.logError("video_downloader", "getDownloadInfos failed, exception = " + e.getMessage());
            return null;
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Public but takes its handle from the caller; it rewrites all columns except video_url and
     * download_time for rows with the object's hash, and matching no row inserts nothing.
     */
    public void updateDownloadInfo(SQLiteDatabase db, DownloadTaskInfo t) {
        // Runs before the null check, so the caller's object is moved to state 5 even when nothing
        // is written; the float must equal 100 exactly, so 99.99 with completed set keeps its
        // state.
        if (t.getPercent() == 100.0F && t.isCompleted()) {
            t.setTaskState(5);
        }
        if (db == null) {
            return;
        }
        // The update and its commit share one transaction, committed only if update returns
        // without throwing.
        db.beginTransaction();
        try {
            ContentValues v = new ContentValues();
            v.put("mime_type", t.getMimeType());
            v.put("task_state", t.getTaskState());
            v.put("video_type", t.getVideoType());
            v.put("percent", t.getPercent());
            v.put("cached_length", t.getCachedLength());
            v.put("total_length", t.getTotalLength());
            v.put("cached_ts", t.getCachedTs());
            v.put("total_ts", t.getTotalTs());
            v.put("completed", t.isCompleted());
            v.put("file_name", t.getFileName());
            v.put("file_path", t.getFilePath());
            v.put("cover_url", t.getCoverUrl());
            v.put("cover_path", t.getCoverPath());
            v.put("video_title", t.getVideoTitle());
            v.put("group_name", t.getGroupName());
            v.put("timeCreated", t.timeCreated);
            v.put("subTitle", t.subTitle);
            v.put("thumbnail", t.thumbnail);
            v.put("pageUrl", t.pageUrl);
            // Writes the same hash used in the where clause, so the row's key does not change.
            v.put("fileHash", t.getFileHash());
            v.put("resolution", t.resolution);
            v.put("duration", t.duration);
            v.put("cookie", t.cookie);
            v.put("urlType", t.urlType);
            v.put("pageType", t.pageType);
            v.put("saveDir", t.getSaveDir());
            db.update("video_download", v, "fileHash = ?", new String[] {
                    t.getFileHash()
            });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logError("video_downloader", "updateVideoDownloadInfo failed, exception = " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }
}

package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of download tasks with its one table, "video_download", whose columns are
 * the ones VideoDownloadDao writes and reads. _id comes first: the existence check reads column 0.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        super(context, "video_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS video_download ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, video_url TEXT, mime_type TEXT, "
                + "download_time INTEGER, percent REAL, task_state INTEGER, video_type INTEGER, "
                + "cached_length INTEGER, total_length INTEGER, cached_ts INTEGER, total_ts INTEGER, "
                + "completed INTEGER, cover_url TEXT, cover_path TEXT, video_title TEXT, "
                + "group_name TEXT, timeCreated INTEGER, subTitle TEXT, thumbnail TEXT, pageUrl TEXT, "
                + "fileHash TEXT, resolution INTEGER, duration INTEGER, file_name TEXT, file_path TEXT, "
                + "cookie TEXT, urlType TEXT, pageType TEXT, saveDir TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

package in.talvoro.msl.pictura.presenter.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The wallpapers saved on this device: one row per download or favourite, with the thumbnail
 * URL, the row type ("download" or "favourite") and the wallpaper id.
 */
public class WallpaperCountDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "wallpapers";

    public WallpaperCountDatabase(Context context) {
        super(context, "pictura.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, URL TEXT, TYPE TEXT, WALLPAPER_ID TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void addWallpaper(String url, String type, String wallpaperId) {
        ContentValues values = new ContentValues();
        values.put("URL", url);
        values.put("TYPE", type);
        values.put("WALLPAPER_ID", wallpaperId);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void removeWallpaper(String type, String wallpaperId) {
        getWritableDatabase().delete(TABLE, "TYPE = ? AND WALLPAPER_ID = ?", new String[]{type, wallpaperId});
    }

    /**
     * Rows of the given type in the order they were added, each a map with the keys URL, TYPE and
     * WALLPAPER_ID.
     */
    public List<HashMap<String, String>> queryWallpapersByType(String type) {
        List<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"URL", "TYPE", "WALLPAPER_ID"},
                "TYPE = ?", new String[]{type}, null, null, "ID");
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("URL", cursor.getString(0));
            row.put("TYPE", cursor.getString(1));
            row.put("WALLPAPER_ID", cursor.getString(2));
            rows.add(row);
        }
        cursor.close();
        return rows;
    }
}

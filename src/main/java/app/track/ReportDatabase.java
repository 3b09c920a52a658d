/*
 * Keeps events in a SQLite table behind one shared helper. insertEvent adds a row with the extras
 * map stored as JSON text, queryEvents reads rows back in id order and rebuilds the map, and
 * deleteEvents removes rows by id. The table name is a parameter on each method, but onCreate only
 * makes report_event.
 */
package app.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Events waiting for upload, oldest first.
 */
public final class ReportDatabase extends SQLiteOpenHelper {

    private static ReportDatabase instance;

    private ReportDatabase(Context context) {
        super(context, "xh_report.db", null, 1);
    }

    public static synchronized ReportDatabase getInstance(Context context) {
        // Built from the application context, so the shared instance does not hold the first
        // caller's activity. The method is synchronized, so two threads cannot both create the
        // helper.
        if (instance == null) instance = new ReportDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE report_event (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, ts INTEGER, ext TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertEvent(String table, String key, long timestamp, Map<String, Object> extras) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("ts", timestamp);
        // A null map leaves ext as SQL NULL, which queryEvents reads back as null extras.
        if (extras != null) values.put("ext", new JSONObject(extras).toString());
        getWritableDatabase().insert(table, null, values);
    }

    public List<BehaviorEvent> queryEvents(String table, String limit) {
        List<BehaviorEvent> events = new ArrayList<>();
        // Rows come oldest first by id. limit is the SQL LIMIT text, so "50" returns at most 50
        // rows.
        try (Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "id ASC", limit)) {
            while (cursor.moveToNext()) {
                BehaviorEvent event = new BehaviorEvent();
                event.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                event.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                event.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("ts"));
                String ext = cursor.getString(cursor.getColumnIndexOrThrow("ext"));
                if (ext != null) {
                    try {
                        JSONObject json = new JSONObject(ext);
                        Map<String, Object> extras = new HashMap<>();
                        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                            String name = it.next();
                            // Values come back as org.json types, so a nested map stored earlier
                            // is read as a JSONObject.
                            extras.put(name, json.get(name));
                        }
                        event.extras = extras;
                    } catch (JSONException e) {
                        // Unparsable ext leaves extras null, but the event is still returned with
                        // its key and time.
                        e.printStackTrace();
                    }
                }
                events.add(event);
            }
        }
        return events;
    }

    public void deleteEvents(String table, List<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Long id : ids) {
            // One delete per id, with no transaction; an id with no row deletes nothing.
            db.delete(table, "id = ?", new String[]{String.valueOf(id)});
        }
    }
}

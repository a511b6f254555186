// Stand-in for OkGo 3's com.lzy.okgo.db.DownloadManager: keeps each download's Progress by tag
// (in the app's SharedPreferences "okgo_download", so it outlives the process).
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads are kept as JSON strings in SharedPreferences, or in a memory map when no context is
 * found, where the library keeps each one as a row of its SQLite database.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    /** Used only while no application context can be found. */
    private final Map<String, String> mMemory = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Every stored download, oldest first; fresh objects on each call. */
    public synchronized List<Progress> getAll() {
        List<Progress> list = new ArrayList<>();
        for (Object json : store().values()) {
            Progress p = parse(String.valueOf(json));
            if (p != null) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<Progress>() {
            @Override
            public int compare(Progress a, Progress b) {
                return a.date < b.date ? -1 : (a.date == b.date ? 0 : 1);
            }
        });
        return list;
    }

    public synchronized Progress get(String tag) {
        Object json = store().get(tag);
        return json == null ? null : parse(String.valueOf(json));
    }

    /** Inserts or updates the entry with progress.tag. */
    public synchronized void replace(Progress progress) {
        if (progress == null || progress.tag == null) {
            return;
        }
        String json;
        // Request, speed and exception are left out here, while the library's database row also
        // holds the serialized request, so a Progress it restores still carries its request.
        try {
            json = new JSONObject()
                    .put("tag", progress.tag).put("url", progress.url).put("folder", progress.folder)
                    .put("filePath", progress.filePath).put("fileName", progress.fileName)
                    .put("fraction", Float.isNaN(progress.fraction) || Float.isInfinite(progress.fraction) ? 0d : (double) progress.fraction).put("totalSize", progress.totalSize)
                    .put("currentSize", progress.currentSize).put("status", progress.status)
                    .put("priority", progress.priority).put("date", progress.date).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(progress.tag, json).apply();
        } else {
            mMemory.put(progress.tag, json);
        }
    }

    public synchronized void delete(String tag) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove(tag).apply();
        } else {
            mMemory.remove(tag);
        }
    }

    private Map<String, ?> store() {
        SharedPreferences sp = prefs();
        return sp != null ? sp.getAll() : mMemory;
    }

    private static SharedPreferences prefs() {
        Context context = OkGo.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("okgo_download", Context.MODE_PRIVATE);
    }

    private static Progress parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            Progress p = new Progress();
            p.tag = o.optString("tag", null);
            p.url = o.optString("url", null);
            p.folder = o.optString("folder", null);
            p.filePath = o.optString("filePath", null);
            p.fileName = o.optString("fileName", null);
            p.fraction = (float) o.optDouble("fraction", 0);
            p.totalSize = o.optLong("totalSize", -1);
            p.currentSize = o.optLong("currentSize", 0);
            p.status = o.optInt("status", Progress.NONE);
            p.priority = o.optInt("priority", 0);
            p.date = o.optLong("date", 0);
            return p;
        } catch (JSONException e) {
            return null;
        }
    }
}

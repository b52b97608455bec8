/*
 * Persists two kinds of data: the user as one JSON file on shared external storage, and a queue of
 * cached requests as a serialized list in the app's internal files directory. For the user, the
 * caller's fileName names a folder and the JSON always sits in user_analytics_data inside it; for
 * the queue, fileName is the file itself. Queue changes load the whole list, edit it in memory and
 * rewrite the file. User save and read take LOCK first and then this instance's monitor via the
 * synchronized helpers.
 */
package com.welsara.android.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.welsara.android.model.CachedData;
import com.welsara.android.model.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileManager {

    private static FileManager instance;
    private static final Object LOCK = new Object();
    /**
     * Name of the user file inside each folder named by the callers' fileName.
     */
    private static final String FILE_NAME = "user_analytics_data";

    private FileManager() {
    }

    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * Does nothing unless external storage is mounted writable; JSON and I/O failures are printed
     * and swallowed, so the caller cannot tell whether the save happened.
     */
    public void saveUser(User user, String fileName) {
        synchronized (LOCK) {
            if (isExternalStorageWritable()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", user.getUserId());
                    jsonObject.put("cohort_id", user.getCohortId());
                    jsonObject.put("version", user.getVersion());

                    saveFileOnExternalStorage(jsonObject.toString(), fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Always returns a User, never null: a null context, unmounted storage, or an absent, empty or
     * unparsable file leave the fresh User untouched, and each key present overwrites only its own
     * field.
     */
    public User readUser(Context context, String fileName) {
        User user = new User();
        synchronized (LOCK) {
            if (context != null && isExternalStorageReadable()) {
                try {
                    JSONObject json = readFileFromExternalStorage(fileName);
                    if (json != null) {
                        if (json.has("user_id")) {
                            user.setUserId(json.getLong("user_id"));
                        }
                        if (json.has("cohort_id")) {
                            user.setCohortId(json.getLong("cohort_id"));
                        }
                        if (json.has("version")) {
                            user.setVersion(json.getInt("version"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return user;
    }

    private synchronized void saveFileOnExternalStorage(String data, String filePath) {
        try {
            // mkdir makes only one folder level; if the folder still does not exist, opening the
            // stream throws and the exception is printed.
            File eventFolder = new File(Environment.getExternalStorageDirectory(), filePath);
            if (!eventFolder.exists()) {
                eventFolder.mkdir();
            }
            File file = new File(eventFolder, FILE_NAME);
            // Opening the stream truncates any earlier file, so each save replaces the previous
            // JSON; getBytes uses the platform default charset.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] byteArr = data.getBytes();
                fileOutputStream.write(byteArr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is absent, empty or not valid JSON, which readUser treats as
     * nothing saved.
     */
    private synchronized JSONObject readFileFromExternalStorage(String filePath) {
        String fileContent = readFileInside(getExternalFileDirectory(filePath));
        JSONObject jsonObject = null;
        if (fileContent != null) {
            try {
                jsonObject = new JSONObject(fileContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    private synchronized String readFileInside(String path) {
        String fileContent = null;
        try {
            File file = new File(path, FILE_NAME);
            if (file.exists()) {
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators; saveUser writes the JSON as a single line,
                // so its content is unchanged.
                try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                    String line = br.readLine();
                    while (line != null) {
                        sb.append(line);
                        line = br.readLine();
                    }
                }

                String everything = sb.toString();
                // An empty file yields null rather than an empty string, so the JSON parse is
                // skipped.
                if (!TextUtils.isEmpty(everything)) {
                    fileContent = everything;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileContent;
    }

    /**
     * Builds the same folder path used when saving, so reads and deletes find the file that
     * saveUser wrote.
     */
    private String getExternalFileDirectory(String filePath) {
        return Environment.getExternalStorageDirectory() + "/" + filePath;
    }

    private boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public synchronized void deleteAnalyticFileIfExist(String fileName) {
        File file = new File(getExternalFileDirectory(fileName), FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Appends to the end of the queue: an existing file is loaded first, so order is kept, e.g. a
     * file holding A and B becomes A, B, cachedData.
     */
    public synchronized void saveRequest(Context context, String fileName, CachedData cachedData) {
        File file = new File(context.getFilesDir(), fileName);
        ArrayList<CachedData> list = new ArrayList<>();
        if (file.exists()) {
            list.addAll(getCachedRequests(context, fileName));
        }
        list.add(cachedData);
        saveRequests(file, list);
    }

    /**
     * Writes the whole list as one serialized object, replacing the file; I/O failures are
     * printed, not thrown.
     */
    private void saveRequests(File file, List<CachedData> requests) {
        try {
            try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
                oos.writeObject(requests);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when the file is missing or cannot be deserialized, so callers need no
     * null check; the cast is unchecked, so the file must hold a list written by saveRequests.
     */
    public synchronized ArrayList<CachedData> getCachedRequests(Context context, String fileName) {
        ArrayList<CachedData> requests = new ArrayList<>();
        File file = new File(context.getFilesDir(), fileName);
        try {
            if (file.exists()) {
                try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
                    Object obj = ois.readObject();
                    requests = (ArrayList<CachedData>) obj;
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return requests;
    }

    public synchronized void deleteCachedRequest(Context context, String fileName, CachedData cachedData) {
        ArrayList<CachedData> requests = getCachedRequests(context, fileName);
        File file = new File(context.getFilesDir(), fileName);
        // getCachedRequests returns a list even for a missing file, so requests is null only if
        // the file itself held null; a null cachedData removes nothing.
        if (requests == null || cachedData == null) {
            return;
        }
        // Only the first entry equal to cachedData by CachedData.equals is removed, so duplicates
        // stay. The file is rewritten with the rest, or deleted when none remain; with no match
        // the file is left as it was.
        for (int i = 0; i < requests.size(); i++) {
            if (cachedData.equals(requests.get(i))) {

                requests.remove(i);

                if (requests.size() > 0) {
                    saveRequests(file, requests);
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                }
                break;
            }
        }
    }

    public synchronized void clearCachedRequests(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}

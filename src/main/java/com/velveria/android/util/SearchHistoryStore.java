/*
 * Keeps a newest-first keyword list in a UTF-8 text file. addHistory reads the current list
 * through loadHistory, puts the new keyword first and rewrites the whole file. deleteFile removes
 * the file or cuts it to zero bytes. Blank lines are skipped on reading, so an emptied file loads
 * as no history.
 */
package com.velveria.android.util;

import com.velveria.android.entity.History;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The search history file: one keyword per line in UTF-8, the latest first, each keyword once.
 */
public class SearchHistoryStore {

    /** Puts keyword on top of the history at path, dropping its older entry. */
    public static void addHistory(String keyword, String path) {
        // The new keyword goes in first so it becomes the top line. The loop then copies the older
        // entries in order, skipping any equal to it, e.g. adding "a" to [b, a, c] gives [a, b,
        // c].
        List<String> keywords = new ArrayList<String>();
        keywords.add(keyword);
        try {
            for (History history : loadHistory(path)) {
                if (!keyword.equals(history.getSearchHistory())) {
                    keywords.add(history.getSearchHistory());
                }
            }
            // FileOutputStream truncates the file, so the list built above fully replaces it. Read
            // and write errors are only printed, never passed to the caller.
            Writer writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
            try {
                for (String k : keywords) {
                    writer.write(k);
                    writer.write('\n');
                }
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The keywords at path, latest first; none when the file does not exist yet. */
    public static List<History> loadHistory(String path) throws IOException {
        List<History> list = new ArrayList<History>();
        File file = new File(path);
        if (!file.exists()) {
            return list;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    list.add(new History(line));
                }
            }
        } finally {
            reader.close();
        }
        return list;
    }

    /** Deletes the file when whole is true, otherwise empties it. True when that succeeded. */
    public static boolean deleteFile(File file, boolean whole) {
        if (whole) {
            return file.delete();
        }
        try {
            // Opening for writing truncates to zero bytes, and closing at once leaves the file
            // present but empty.
            new FileOutputStream(file).close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

package com.brabevel;

import android.content.Context;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads the SDK's log files in the app's files folder: a JSON array of level records
 * (BRABEVEL_Level_LOG.log) or of event records (the others), and writes them. A missing or
 * unreadable file has no records.
 */
public class LogFiles {

    public static LogFile<Object> read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        Type type = name.contains("Level")
                ? new TypeToken<ArrayList<LevelDataBean>>() {}.getType()
                : new TypeToken<ArrayList<ErrorDataBean>>() {}.getType();
        ArrayList<Object> records = null;
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                records = GsonUtil.gson.fromJson(out.toString("UTF-8"), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new LogFile<>(records == null ? new ArrayList<>() : records);
    }

    /** Adds one record at the end of the file. */
    public static void append(Context context, String name, Object record) {
        ArrayList<Object> records = read(context, name).getRecords();
        records.add(record);
        write(context, name, records);
    }

    /** Replaces the file's records (none: the file is emptied once uploaded). */
    public static void write(Context context, String name, ArrayList<Object> records) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(GsonUtil.toJson(records).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

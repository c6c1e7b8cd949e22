package com.brabevel;

import java.util.ArrayList;

/**
 * The records of one SDK log file, as LogFiles reads them.
 */
public class LogFile<T> {
    private final ArrayList<T> records;

    public LogFile(ArrayList<T> records) {
        this.records = records;
    }

    public ArrayList<T> getRecords() {
        return records;
    }
}

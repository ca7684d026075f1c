package com.dataeye.model;

/**
 * data holds the JSON text stored in the agenda_data column.
 */
public class Record {
    public final String type;
    public final String accountId;
    public final String data;

    public Record(String type, String accountId, String data) {
        this.type = type;
        this.accountId = accountId;
        this.data = data;
    }
}

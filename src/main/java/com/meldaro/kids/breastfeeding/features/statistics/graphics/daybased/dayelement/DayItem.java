/*
 * Holds one calendar day's records for the chart, plus a flag that is 0 for a normal column and 1
 * for a padding column added only to widen the chart.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.dayelement;

import com.meldaro.kids.breastfeeding.entities.db.Record;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DayItem {
    private int graphFlag; // 0 - normal mode, 1 - an empty column to fill sufficient width
    private final Date date;
    private final List<Record> records;

    /**
     * A null record gives a day with an empty list.
     */
    public DayItem(Date date, Record record) {
        graphFlag = 0;
        this.date = date;
        records = new ArrayList<>();
        if (null != record) {
            records.add(record);
        }
    }

    public void add(Record record) {
        records.add(record);
    }

    public Date getDate() {
        return date;
    }

    public int getGraphFlag() { return graphFlag; }

    /**
     * Returns the list itself, not a copy.
     */
    public List<Record> getRecords() { return records; }

    public DayItem(Date date, Record record, int graphFlag) {
        this(date, record);
        this.graphFlag = graphFlag;
    }
}

/*
 * Mutable holder for a record's date, record type and duration. The no-argument constructor leaves
 * date and type null and duration 0, to be filled in later.
 */
package com.meldaro.kids.breastfeeding.entities;

import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

import java.util.Date;

public class RecordInfo {
public Date date;
public long duration;
public RecordType recordType;

public RecordInfo() {
}

public RecordInfo(Date date, RecordType recordType, long duration) {
    this.date = date;
    this.recordType = recordType;
    this.duration = duration;
}
}

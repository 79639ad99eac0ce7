/*
 * ORMLite persister that stores Date fields as strings formatted with each field's own format
 * pattern. Both directions use the English locale, so month and day names do not vary with the
 * device language. One shared instance is exposed through getSingleton.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.DateStringType;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrmLiteOnlyDigitsDateType extends DateStringType {

    private static final OrmLiteOnlyDigitsDateType singleTon = new OrmLiteOnlyDigitsDateType();


    private OrmLiteOnlyDigitsDateType() {
        super(SqlType.STRING, new Class[]{Date.class});
    }

    public static OrmLiteOnlyDigitsDateType getSingleton() {
        return singleTon;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        // The result of fieldType.getFormat() must be a valid SimpleDateFormat pattern. A new
        // formatter is made on each call, so no formatter is shared between threads.
        DateFormat df = new SimpleDateFormat(fieldType.getFormat(), Locale.ENGLISH);
        return df.format((Date) javaObject);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        String string = (String) sqlArg;
        DateFormat df = new SimpleDateFormat(fieldType.getFormat(), Locale.ENGLISH);
        try {
            // For example, with the pattern HHmm the string 0930 parses to a Date at 9:30. A
            // string that does not match throws ParseException and goes to DateStringType's own
            // parsing instead.
            return df.parse(string);
        } catch (ParseException e) {
            // fall back to the default date string parsing
            return super.sqlArgToJava(fieldType, sqlArg, columnPos);
        }
    }
}

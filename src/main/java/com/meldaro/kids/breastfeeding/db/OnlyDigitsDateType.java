/*
 * ORMLite persister that stores Date fields as strings, formatting each value with the field's own
 * format pattern in the English locale. Only one instance exists, created once and handed out
 * through getSingleton.
 */
package com.meldaro.kids.breastfeeding.db;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.DateStringType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OnlyDigitsDateType extends DateStringType {

	private static final OnlyDigitsDateType singleton = new OnlyDigitsDateType();

	public static OnlyDigitsDateType getSingleton() {
		return singleton;
	}

	private OnlyDigitsDateType() {
		super(SqlType.STRING, new Class<?>[] { Date.class });
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
		// A new SimpleDateFormat is built on each call because SimpleDateFormat is not
		// thread-safe. The fixed English locale keeps the stored text the same whatever the device
		// language.
		DateFormat dateFormat = new SimpleDateFormat(fieldType.getFormat(), Locale.ENGLISH);
		return dateFormat.format((Date) javaObject);
	}
}

/*
 * Supplies the list of entity classes that the ORMLite storage layer walks as its tables. The list
 * includes MainWidget from the widgets package alongside the db entities. The restore task counts
 * rows for each class here, so a class left out of this list is not checked when a backup file is
 * opened.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config;

import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomText;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.CustomValueOption;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.entities.db.ReminderTime;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodTypeDB;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;

import java.util.Arrays;
import java.util.List;

public class OrmLiteDataTable {

    /**
     * Builds a new fixed-size list of eighteen classes on each call, in the order written, so
     * iteration starts at Feed and ends at SolidFoodTypeDB. Arrays.asList forbids add and remove,
     * so callers must copy the list before changing its length.
     */
    public static List<Class> tables() {
        return Arrays.asList(Feed.class, Baby.class, Record.class,
                Sleep.class, Measure.class, Comment.class,
                Diaper.class, Reminder.class, EventItem.class,
                ReminderTime.class, MainWidget.class,
                ActivityType.class, CustomTimer.class,
                CustomValue.class, CustomText.class, CustomValueOption.class, ServiceData.class, SolidFoodTypeDB.class);
    }
}

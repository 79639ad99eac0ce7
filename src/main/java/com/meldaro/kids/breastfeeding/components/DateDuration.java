/*
 * Pairs a date with a duration, or holds its own copy of a list of feeds.
 */
package com.meldaro.kids.breastfeeding.components;

import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.entities.db.Feed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DateDuration {

    public DateDuration(Date date, int duration) {
        this.date = date;
        this.duration = duration;
    }

    /**
     * date stays null here, and duration stays 0.
     */
    public DateDuration(List<Feed> feeds) {
        this.feeds.addAll(feeds);
    }

    public Date date;
    public int duration;

    public final List<Feed> feeds = new ArrayList<>();

    @Override
    public boolean equals(@Nullable Object obj) {
        // feeds take no part in equality, so two instances built from different feed lists, both
        // with null date and zero duration, compare equal.
        return obj instanceof DateDuration
                && Objects.equals(date, ((DateDuration) obj).date)
                && duration == ((DateDuration) obj).duration;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the two consistent.
        return Objects.hash(date, duration);
    }
}

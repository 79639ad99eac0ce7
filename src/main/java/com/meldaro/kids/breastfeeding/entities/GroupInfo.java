/*
 * Collects feeds into a group, keeping the earliest start among them and the sum of their
 * durations, plus an optional link to the feed that follows the group. Feeds keep insertion order,
 * so getLastFeed returns the last one added, not necessarily the latest by start.
 */
package com.meldaro.kids.breastfeeding.entities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupInfo {
    private Date start;
    private long duration = 0;
    private List<Feed> feeds = new ArrayList<>();
    private Feed nextFeed;

    public void addFeed(Feed f) {
        feeds.add(f);
        if (start == null || f.getStart().before(start)) { // keep the earliest start
            start = f.getStart();
        }
        // Durations add up directly, e.g. 600 and 300 give 900.
        duration += f.getDuration();
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    public Date getStart() {
        return start;
    }

    public long getDuration() {
        return duration;
    }

    public void setNextFeed(Feed nextFeed) {
        this.nextFeed = nextFeed;
    }

    public Feed getNextFeed() {
        return nextFeed;
    }

    public Feed getLastFeed() {
        return feeds.isEmpty() ? null : feeds.get(feeds.size() - 1);
    }
}

/*
 * Shows feeds from a cursor as list rows, and puts an extra summary header row above each run of
 * feeds whose times lie close together. The sparse array groups maps a list position to how many
 * header rows come at or before it. getView fills it lazily as rows are drawn. When getView finds
 * a feed that starts a run, it inserts a header and notifies the list, and getCount then grows.
 * getItemId and isEnabled read the same offsets, so header rows cannot be selected. changeCursor
 * swaps in new data and drops the offsets.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.FeedDAO;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.Feed;
import com.meldaro.kids.breastfeeding.entities.GroupInfo;
import com.meldaro.kids.breastfeeding.utils.Config;
import com.meldaro.kids.breastfeeding.utils.DateUtils;
import com.meldaro.library.common.utils.TextUtils;

import java.util.Date;

public class FeedsGroupCursorAdapter extends ArrayAdapter<Feed> {
    /**
     * Static, so every instance shares it, and each constructor or changeCursor call overwrites it
     * from the key_group setting given in minutes. For example "15" gives 15 * 60 * 1000 = 900000
     * ms. Integer.valueOf throws NumberFormatException if the stored string is not a whole number.
     */
    private static int GROUP_DELAY = 15 * 60 * 1000;

    private Cursor cursor;
    private SharedPreferences settings;
    /**
     * Position to offset: the cursor row for a position is position minus its value. A header at
     * position p is recorded by storing p's value plus one at p+1, so p and p+1 both point to the
     * same cursor row.
     */
    private SparseIntArray groups = new SparseIntArray();
    /**
     * False while getView replays earlier positions only to fill groups. In that case holder is
     * null, and every method that touches views checks this flag first.
     */
    private boolean buildUI = true;

    public FeedsGroupCursorAdapter(Context context, Cursor cursor) {
        super(context, android.R.layout.simple_list_item_1);
        this.cursor = cursor;
        this.settings = Config.getSharedPreferences(context);
        GROUP_DELAY = Integer.valueOf(settings.getString(getString(R.string.key_group), "15")) * 60 * 1000;
    }

    @Override
    public int getCount() {
        // SparseIntArray keeps keys sorted, so the last value is the offset of the highest
        // recorded position, which is the number of headers found so far.
        return cursor.getCount() + (groups.size() == 0 ? 0 : groups.valueAt(groups.size() - 1));
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns false only for a header row, whose next position has a larger offset. With
        // groups {0:0, 1:1}, position 0 is disabled and position 1 is enabled.
        return (position + 1 == getCount() || groups.indexOfKey(position) < 0 || groups.indexOfKey(position + 1) < 0
                || groups.get(position) == groups.get(position + 1));
    }

    @Override
    public long getItemId(int position) {
        if (isEnabled(position)) {
            cursor.moveToPosition(position - getGroupCountForPosition(position));
            // Enabled rows map to a cursor row using the nearest recorded offset. Header rows
            // stand for several feeds, so they return -1.
            return cursor.getLong(cursor.getColumnIndex("_id"));
        } else {
            return -1;
        }
    }

    /**
     * Walks back to the closest recorded position and returns its offset, or returns 0 when
     * nothing is recorded yet.
     */
    private int getGroupCountForPosition(int position) {
        for (int i = position; i >= 0; i--) {
            if (groups.indexOfKey(i) >= 0) {
                return groups.get(i);
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // create holder
        if (buildUI) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item, parent, false);
                holder = createHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ((TextView)convertView.findViewById(R.id.feed_interval_hours)).setText(String.valueOf(position));
        }

        // True only on the first visit to a position. Only then may a header be inserted, so
        // redrawing the same row never adds a second offset step.
        boolean calculateCursorPosition = false;

        // calculate cursor position
        if (groups.indexOfKey(position) < 0) {
            if (position == 0) {
                groups.put(0, 0);
            } else {
                // Offsets are built from the previous position, so any gap is filled by running
                // getView for every earlier position with buildUI off. A far jump therefore costs
                // one pass over 0 to position - 1.
                if (groups.indexOfKey(position - 1) < 0) {
                    // compute groups for the earlier positions without building UI
                    this.buildUI = false;
                    for (int i = 0; i < position; i++) {
                        getView(i, null, null);
                    }
                    this.buildUI = true;
                    // The earlier positions may already have recorded this one, when the position
                    // before it starts a group.
                    if (groups.indexOfKey(position) < 0) {
                        groups.put(position, groups.get(position - 1));
                    }
                } else {
                    groups.put(position, groups.get(position - 1));
                }
            }

            calculateCursorPosition = true;
        }

        // A header row and the feed row just below it resolve to the same cursor row here.
        int cursorPosition = position - groups.get(position);
        cursor.moveToPosition(cursorPosition);

        Feed nextFeed = null;
        Feed previousFeed = null;

        Feed feed = FeedDAO.cursorToFeed(cursor);
        // The neighbouring rows are read and the cursor is put back, because isGroup compares each
        // feed with the rows next to it in cursor order.
        if (!cursor.isFirst()) {
            cursor.moveToPosition(cursorPosition - 1);
            previousFeed = FeedDAO.cursorToFeed(cursor);
            cursor.moveToPosition(cursorPosition);
        }
        if (!cursor.isLast()) {
            cursor.moveToPosition(cursorPosition + 1);
            nextFeed = FeedDAO.cursorToFeed(cursor);
            cursor.moveToPosition(cursorPosition);
        }

        // There are four row kinds. A header is a feed that chains with the next row but not the
        // previous one, before its feed row exists. A first member sits directly under its header.
        // A later member chains with the previous row and gets a white separator, or a big one
        // where the run ends. A single feed gets a big separator.
        if (previousFeed == null) {
            if (isGroup(feed, nextFeed)) {
                if (!groupCreated(position)) {
                    if (calculateCursorPosition) {
                        // Inserts a header: position + 1 gets one more offset, so it shows this
                        // feed again as a normal row. At position 0, groups {0:0} becomes {0:0,
                        // 1:1} and getCount rises by one.
                        groups.put(position + 1, groups.get(position) + 1);
                        setGroupInfo(holder, createGroupInfo(feed));

                        // The count has changed, so the list must be told. During a replay the
                        // outer getView call goes on without notifying.
                        if (buildUI) {
                            notifyDataSetChanged();
                        }
                    } else {
                        // A later visit to an existing header just redraws its summary.
                        setGroupInfo(holder, createGroupInfo(feed));
                    }
                } else {
                    setFeedInfo(holder, feed, true, R.id.row_separator_white, nextFeed);
                }
            } else {
                setFeedInfo(holder, feed, false, R.id.row_separator_big, nextFeed);
            }
        } else {
            if (isGroup(previousFeed, feed)) {
                setFeedInfo(holder, feed, true,
                        (isGroup(feed, nextFeed) ? R.id.row_separator_white : R.id.row_separator_big), nextFeed);
            } else {
                if (isGroup(feed, nextFeed)) {
                    if (!groupCreated(position)) {
                        if (calculateCursorPosition) {
                            groups.put(position + 1, groups.get(position) + 1);
                            setGroupInfo(holder, createGroupInfo(feed));

                            if (buildUI) {
                                notifyDataSetChanged();
                            }
                        } else {
                            setGroupInfo(holder, createGroupInfo(feed));
                        }
                    } else {
                        setFeedInfo(holder, feed, true, R.id.row_separator_white, nextFeed);
                    }
                } else {
                    setFeedInfo(holder, feed, false, R.id.row_separator_big, nextFeed);
                }
            }
        }

        return convertView;
    }

    /**
     * Looks each view up once per inflated row, so reused rows skip findViewById. The row_item
     * layout must contain every one of these ids.
     */
    private Holder createHolder(View convertView) {
        Holder holder = new Holder();
        holder.layoutIconFeed = convertView.findViewById(R.id.layout_icon_feed);
        holder.layoutIconGroup = convertView.findViewById(R.id.layout_icon_group);
        holder.iconView = (ImageView) convertView.findViewById(R.id.button_icon);

        holder.groupIconLeft = convertView.findViewById(R.id.group_icon_left);
        holder.groupIconBottle = convertView.findViewById(R.id.group_icon_bottle);
        holder.groupIconRight = convertView.findViewById(R.id.group_icon_right);

        holder.pumpView = convertView.findViewById(R.id.pump_icon);
        holder.comment = convertView.findViewById(R.id.comment_icon);
        holder.separatorBig = convertView.findViewById(R.id.row_separator_big);
        holder.separatorSmall = convertView.findViewById(R.id.row_separator_small);
        holder.separatorWhite = convertView.findViewById(R.id.row_separator_white);
        holder.feedDate = (TextView) convertView.findViewById(R.id.feed_date);
        holder.feedTime = (TextView) convertView.findViewById(R.id.feed_time);
        holder.duration = (TextView) convertView.findViewById(R.id.feed_duration);
        holder.intervalHours = (TextView) convertView.findViewById(R.id.feed_interval_hours);
        holder.intervalMinutes = (TextView) convertView.findViewById(R.id.feed_interval_minutes);
        holder.volume = (TextView) convertView.findViewById(R.id.feed_volume);
        return holder;
    }

    /**
     * Starting at the cursor's current row, adds each following row while it chains to the last
     * one added through isGroup. The first row that does not chain becomes the next feed. The
     * cursor is moved back so that getView's position stays valid. Returns null when buildUI is
     * off.
     */
    private GroupInfo createGroupInfo(Feed feed) {
        if (buildUI) {
            GroupInfo info = new GroupInfo();
            int position = cursor.getPosition();
            info.addFeed(feed);
            while (!cursor.isLast()) {
                cursor.moveToNext();
                Feed temp = FeedDAO.cursorToFeed(cursor);
                if (isGroup(feed, temp)) {
                    feed = temp;
                    info.addFeed(temp);
                } else {
                    info.setNextFeed(temp);
                    break;
                }
            }
            cursor.moveToPosition(position);
            return info;
        }

        return null;
    }

    /**
     * True when position is the feed row directly under a header, meaning its offset is larger
     * than the one before it. Position 0 only ever stores 0, so it is false there.
     */
    private boolean groupCreated(int position) {
        if (position == 0) {
            return groups.get(position) == 1;
        } else {
            return (groups.indexOfKey(position) >= 0 && groups.indexOfKey(position - 1) >= 0
                    && groups.get(position) > groups.get(position - 1));
        }
    }

    /**
     * Fills a single-feed row. isGroup switches to group icons and hides the date and the
     * interval. separator is the id of the one separator to show.
     */
    private void setFeedInfo(Holder holder, Feed feed, boolean isGroup, int separator, Feed nextFeed) {
        if (buildUI) {
            holder.layoutIconFeed.setVisibility(View.VISIBLE);
            holder.layoutIconGroup.setVisibility(View.GONE);

            if (feed.getType() == ButtonType.LEFT) {
                holder.iconView.setImageResource(isGroup ? R.drawable.group_left : R.drawable.icon_left);
            } else if (feed.getType() == ButtonType.RIGHT) {
                holder.iconView.setImageResource(isGroup ? R.drawable.group_right : R.drawable.icon_right);
            } else {
                holder.iconView.setImageResource(isGroup ? R.drawable.group_bottle : R.drawable.icon_bottle);
            }

            holder.pumpView.setVisibility(feed.isPump() ? View.VISIBLE : View.INVISIBLE);

            boolean bottle = feed.isPump() || feed.getType() == ButtonType.BOTTLE;
            if (bottle) {
                holder.volume.setVisibility(View.VISIBLE);
                holder.volume.setText(getVolumeText(feed));
            } else {
                holder.volume.setVisibility(View.GONE);
            }

            holder.comment.setVisibility((TextUtils.isEmpty(feed.getComment()) ? View.INVISIBLE : View.VISIBLE));
            holder.separatorBig.setVisibility(separator == R.id.row_separator_big ? View.VISIBLE : View.GONE);
            holder.separatorSmall.setVisibility(View.GONE);
            holder.separatorWhite.setVisibility(separator == R.id.row_separator_white ? View.VISIBLE : View.GONE);
            setDateAndTime(holder, feed.getStart(), !isGroup);
            holder.duration.setText(DateUtils.secondsToString(feed.getDuration(), getContext()));
            if (isGroup) {
                holder.intervalHours.setVisibility(View.INVISIBLE);
                holder.intervalMinutes.setVisibility(View.INVISIBLE);
            } else {
                holder.intervalHours.setVisibility(View.VISIBLE);
                holder.intervalMinutes.setVisibility(View.VISIBLE);
                if (nextFeed != null) {
                    // The cursor sits on this feed's row. Moving to the next row lets
                    // createGroupInfo gather the run that starts at nextFeed, and moving back
                    // restores the position.
                    cursor.moveToNext();
                    GroupInfo group = createGroupInfo(nextFeed);
                    cursor.moveToPrevious();
                    // When measuring from the end, the interval goes to the first feed of the
                    // following run; otherwise it goes to that run's last feed.
                    if (isIntervalFromEnd()) {
                        nextFeed = group.getFeeds().get(0);
                    } else {
                        nextFeed = group.getLastFeed();
                    }
                }
                setInterval(holder, feed, nextFeed);
            }
        }
    }

    private String getVolumeText(Feed feed) {
        boolean isUseOz = settings.getBoolean(getString(R.string.key_volume_in_oz), false);
        float volumeFloat =  isUseOz ? feed.getVolumeInOz() : feed.getVolume();
        // Whole numbers drop the decimal, so 120.0 shows "120" while 4.5 shows "4.5".
        String volume = volumeFloat == (long) volumeFloat ? String.format("%d", (long) volumeFloat) : String.valueOf(volumeFloat);
        return volume + " " + (isUseOz ? getString(R.string.app_volume_short_oz) : getString(R.string.app_volume_short));
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Fills a header row: one icon for each feed type in the run, the small separator, the run's
     * start and duration, and the interval from its last feed to the feed after the run.
     */
    private void setGroupInfo(Holder holder, GroupInfo next) {
        if (buildUI) {
            holder.groupIconLeft.setVisibility(View.GONE);
            holder.groupIconBottle.setVisibility(View.GONE);
            holder.groupIconRight.setVisibility(View.GONE);
            for (Feed feed : next.getFeeds()) {
                if (feed.getType() == ButtonType.LEFT) {
                    holder.groupIconLeft.setVisibility(View.VISIBLE);
                } else if (feed.getType() == ButtonType.RIGHT) {
                    holder.groupIconRight.setVisibility(View.VISIBLE);
                } else if (feed.getType() == ButtonType.BOTTLE) {
                    holder.groupIconBottle.setVisibility(View.VISIBLE);
                }
            }

            holder.layoutIconFeed.setVisibility(View.GONE);
            holder.layoutIconGroup.setVisibility(View.VISIBLE);

            holder.pumpView.setVisibility(View.INVISIBLE);
            holder.volume.setVisibility(View.GONE);
            holder.comment.setVisibility(View.INVISIBLE);
            holder.separatorBig.setVisibility(View.GONE);
            holder.separatorSmall.setVisibility(View.VISIBLE);
            holder.separatorWhite.setVisibility(View.GONE);
            setDateAndTime(holder, next.getStart(), true);
            holder.duration.setText(DateUtils.secondsToString(next.getDuration(), getContext()));
            holder.intervalHours.setVisibility(View.VISIBLE);
            holder.intervalMinutes.setVisibility(View.VISIBLE);
            setInterval(holder, next.getLastFeed(), next.getNextFeed());
        }
    }

    private boolean isIntervalFromEnd() {
        // True for any stored value other than "beg_beg", which is also the default.
        return !"beg_beg".equals(settings.getString(getContext().getString(R.string.key_interval), "beg_beg"));
    }

    /**
     * visibility hides the date on rows inside a run, while the time is always set.
     */
    private void setDateAndTime(Holder holder, Date date, boolean visibility) {
        boolean is24HourFormat = settings.getBoolean(getString(R.string.key_24_hour_format), true);
        holder.feedDate.setVisibility(visibility ? View.VISIBLE : View.GONE);
        holder.feedDate.setText(DateUtils.dateShortFormat(date));
        holder.feedTime.setText(is24HourFormat ? DateUtils.timeFormat(date) : DateUtils.shortTimeFormat(date));
    }

    private void setInterval(Holder holder, Feed feed, Feed nextFeed) {
        boolean show = feed != null && nextFeed != null;
        if (show) {
            // Example: the feed starts at 10:00 and the next feed starts at 07:30 lasting 1800 s.
            // Start to start gives 2 h 30 min, and from the end subtracts 30 min to give 2 h. A
            // negative result becomes 0.
            long intervalFromEnd = feed.getStart().getTime() - (isIntervalFromEnd() ? nextFeed.getDuration() * 1000L : 0L);
            long interval = Math.max(0L, intervalFromEnd - nextFeed.getStart().getTime());
            String[] split = DateUtils.formatDuration(interval).split(":");
            // The first field is used as hours and the second as minutes. A "0" hour field hides
            // the hours view, and whole hours hide the minutes view.
            if (!split[0].equals("0")) {
                holder.intervalHours.setText(split[0] + " " + getContext().getResources().getString(R.string.app_hours_short));
                if (split[1].equals("0")) {
                    holder.intervalMinutes.setVisibility(View.GONE);
                }
            } else {
                holder.intervalHours.setVisibility(View.GONE);
            }
            holder.intervalMinutes.setText(split[1] + " " + getContext().getResources().getString(R.string.app_minutes_short));
        } else {
            holder.intervalHours.setVisibility(View.INVISIBLE);
            holder.intervalMinutes.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chains when the gap between nextFeed's end (start plus duration in seconds) and
     * currentFeed's start is below GROUP_DELAY in either direction. With 15 min, a feed from 09:00
     * lasting 1200 s ends at 09:20, and a feed at 09:30 is 10 min away, so they are grouped. A
     * null feed never chains.
     */
    private boolean isGroup(Feed currentFeed, Feed nextFeed) {
        if (currentFeed == null || nextFeed == null)
            return false;

        long endPrev = currentFeed.getStart().getTime();
        long startNext = nextFeed.getStart().getTime() + nextFeed.getDuration() * 1000L;
        return Math.abs(endPrev - startNext) < GROUP_DELAY;
    }

    /**
     * Closes the old cursor and rereads the delay. It also clears the offsets, because they index
     * rows of the old cursor, and lets them rebuild from position 0.
     */
    public void changeCursor(Cursor cursor) {
        if (this.cursor != null) {
            this.cursor.close();
        }

        GROUP_DELAY = Integer.valueOf(settings.getString(getString(R.string.key_group), "15")) * 60 * 1000;

        this.cursor = cursor;

        groups.clear();
        notifyDataSetChanged();
    }
}

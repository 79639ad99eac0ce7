/*
 * Shows a cursor of records as date sections in a sectioned RecyclerView, folding runs of feed or
 * pump records that fall within a group delay into one expandable group row. Sections and rows are
 * found lazily: getItemCount scans the cursor forward and fills `counter` (rows per section) and
 * `groups` (cursor rows hidden inside groups before each row), and getSectionCount reveals
 * sections as the scan finds new dates. Every bind method turns a row index into a cursor position
 * as index plus `groups.get(index)`, then moves the shared cursor there before reading. This means
 * each bind leaves the cursor somewhere new. changeCursor resets all scan state so the scan starts
 * again from row zero.
 */
package com.meldaro.kids.breastfeeding.main.recents.adapters;

import CollectionHelpers.ListAccessor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.DateDuration;
import com.meldaro.kids.breastfeeding.entities.RecentDateEntity;
import com.meldaro.kids.breastfeeding.entities.RecordInfo;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.HeaderHolder;
import com.meldaro.kids.breastfeeding.main.holders.BaseHolder;
import com.meldaro.kids.breastfeeding.main.holders.HistoryRecordHolder;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.EntityUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordsGroupAdapter extends SectionedRecyclerViewAdapter<BaseHolder> {

    /**
     * Negative view types for rows; getItemViewType returns only VIEW_TYPE_FEED or
     * VIEW_TYPE_GROUP, and the other record types are accepted here only so they map to the same
     * history row holder.
     */
    private static final int VIEW_TYPE_COMMENT = -15;
    private static final int VIEW_TYPE_SLEEP = -14;
    private static final int VIEW_TYPE_DIAPER = -13;
    private static final int VIEW_TYPE_MEASURE = -12;
    private static final int VIEW_TYPE_PUMP = -11;
    private static final int VIEW_TYPE_FEED = -10;
    private static final int VIEW_TYPE_GROUP = -16;

    private final Context context;
    private final List<RecentDateEntity> recentDates = new ArrayList<>();
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    private final RemoteDataSourceAuth remoteDataSourceAuth;
    private final BreastFeedingThemeManager breastFeedingThemeManager;
    /**
     * Shared by every bind and count method; each one repositions it, so no method may assume
     * where the previous one left it.
     */
    private Cursor cursor;
    /**
     * Row count per section, filled once per section by getItemCount; a missing key reads as -1.
     */
    private final SparseIntArray counter = new SparseIntArray();
    /**
     * Maps a row index to how many cursor rows were folded into groups before it, so the cursor
     * position is index plus this value and a row's group size is the difference between
     * consecutive keys.
     */
    private final SparseIntArray groups = new SparseIntArray();
    /**
     * Number of date sections found by the scan so far; it grows as getItemCount crosses a date
     * change.
     */
    private int sectionsCount;

    private static final int ITEMS_SECTION_CACHE = 20;

    /**
     * Upper limit on sections exposed by getSectionCount; header binding raises it in steps of
     * ITEMS_SECTION_CACHE.
     */
    private int sectionCachedCount = ITEMS_SECTION_CACHE;

    /**
     * Last cursor row read by the scan; the next getItemCount call resumes from here.
     */
    private int maxCursorPosition = 0;
    /**
     * Last row index given a `groups` entry by the scan.
     */
    private int maxViewPosition = 0;

    /**
     * Search text passed to holders for highlighting; when it is not empty, headers are hidden.
     */
    private String oldQuery = "";

    private final long nowInMillis;

    /**
     * Static, so one value is shared by all instances; the default 15 * 60 * 1000 = 900000 is
     * fifteen minutes if read as milliseconds, and the settings value replaces it on construction
     * and on each changeCursor.
     */
    private static int GROUP_DELAY = 15 * 60 * 1000;

    public RecordsGroupAdapter(@NonNull Context context, @NonNull Cursor cursor, @NonNull DataRepository dataRepository, @NonNull BreastFeedingSettings breastFeedingSettings, @NonNull RemoteDataSourceAuth remoteDataSourceAuth,
                               @NonNull BreastFeedingThemeManager breastFeedingThemeManager, long nowInMillis) {
        super();
        this.context = context;
        this.cursor = cursor;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.remoteDataSourceAuth = remoteDataSourceAuth;
        this.breastFeedingThemeManager = breastFeedingThemeManager;
        this.nowInMillis = nowInMillis;
        GROUP_DELAY = this.breastFeedingSettings.getGroupDelay();
        // Ids come from the cursor's "_id" column through getItemId, so every row must map to a
        // real cursor row.
        setHasStableIds(true);
    }

    @Override
    @NonNull
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_FEED:
            case VIEW_TYPE_PUMP:
            case VIEW_TYPE_MEASURE:
            case VIEW_TYPE_DIAPER:
            case VIEW_TYPE_SLEEP:
            case VIEW_TYPE_COMMENT:
                return new HistoryRecordHolder(inflater.inflate(R.layout.item_history, parent, false), dataRepository, breastFeedingSettings, remoteDataSourceAuth, breastFeedingThemeManager, nowInMillis);

            // -2 is handled as the section header type and gets a date title layout.
            case -2:
                return new HeaderHolder(inflater.inflate(R.layout.item_date_with_title, parent, false));

            case VIEW_TYPE_GROUP:
                return new BaseHolder(inflater.inflate(R.layout.item_grouped_history, parent, false));
        }
        // An unknown view type fails at once instead of binding a wrong holder.
        throw new IllegalStateException(ListAccessor.join2(viewType, "Unsupported view recordType for records adapter: "));
    }

    @Override
    public void onBindViewHolder(BaseHolder baseHolder, int section, int relativePosition, int viewType) {
        // Treats the fourth argument as an absolute adapter position; one header sits above each
        // section up to this one, so section + 1 is subtracted, e.g. section 2 and value 10 give
        // row 7.
        int realIndex = viewType - section - 1;

        // Adds the count of rows folded into earlier groups to reach this row's cursor position.
        int index = realIndex + groups.get(realIndex);
        cursor.moveToPosition(index);

        Record record = dataRepository.cursorToRecord(cursor);
        // Duration data comes from the list given to setRecents, matched on record type plus
        // activity type id.
        DateDuration dateDuration = findDurationByRecordTypeWithATID(new RecordTypeWithATId(record.recordType, record.getActivityTypeId()));

        // With no matching duration the holder is left unbound and keeps whatever it showed
        // before.
        if (dateDuration == null)
            return;

        if (baseHolder.getItemViewType() == VIEW_TYPE_GROUP)
            bindGroup((LinearLayout) baseHolder.itemView, realIndex, dateDuration);
        else {
            HistoryRecordHolder historyRecordHolder = (HistoryRecordHolder) baseHolder;
            historyRecordHolder.bind(context, record, dateDuration, oldQuery);
            if (EntityUtils.shouldGroup(record.recordType)) {
                // The record was already read, so moving the cursor forward in getNextGroupedFeeds
                // is harmless here; it finds the next feed group (or pump group for pumps) to work
                // out the interval.
                historyRecordHolder.setFeedInterval(record.date, getNextGroupedFeeds(record.recordType == RecordType.PUMP, realIndex));
                // The setting picks the last feed of the duration or the first one; only the
                // record whose date equals that feed's start gets the recent interval.
                Feed feed = dateDuration.feeds.get(breastFeedingSettings.getIntervalsBetweenFeedingsEnd() ? dateDuration.feeds.size() - 1 : 0);
                if (record.date.getTime() == feed.start.getTime())
                    historyRecordHolder.setRecentFeedInterval(feed);
            }
        }
    }

    /**
     * При биндинге группы мы обходим дочерние вью по индексу, если их нет - создаем.
     * Для каждого индекса мы создаем холдер.
     * Если объектов в группе меньше, чем дочерних вью - убиваем лишние вью.
     *
     * @param baseHolder   LinearLayout
     * @param index        int
     * @param dateDuration DateDuration
     */
    private void bindGroup(@NonNull LinearLayout baseHolder, int index, @NonNull DateDuration dateDuration) {
        // Loads this group's feeds by external id; an empty result leaves the container as it was.
        List<Feed> feeds = getFeedsInGroupForCurrentCursor(index);
        if (feeds.isEmpty())
            return;
        View firstViewInGroupContainer;
        // Child 0 is the group summary row; it is reused when present and inflated only on the
        // first bind.
        if (baseHolder.getChildCount() > 0)
            firstViewInGroupContainer = baseHolder.getChildAt(0);
        else {
            firstViewInGroupContainer = LayoutInflater.from(context).inflate(R.layout.item_history, baseHolder, false);
            baseHolder.addView(firstViewInGroupContainer);
        }

        // The next group of the same kind (pump or feed) is passed to the summary row with this
        // group's feeds.
        List<Feed> pumps = getNextGroupedFeeds(feeds.get(0).isPump, index);
        HistoryRecordHolder parentHolder = new HistoryRecordHolder(firstViewInGroupContainer, dataRepository, breastFeedingSettings, remoteDataSourceAuth, breastFeedingThemeManager, nowInMillis);
        parentHolder.bindGroup(feeds, pumps, dateDuration);

        // Keeps at most feeds.size() + 1 children (summary plus one per feed), e.g. 6 children and
        // 3 feeds removes indices 5 and 4.
        for (int i = baseHolder.getChildCount() - 1; i > feeds.size(); i--)
            baseHolder.removeViewAt(i);

        boolean isColorizePump = breastFeedingThemeManager.currentThemeIsSupportColorizedPages();
        int pumpBackground = UIUtils.colorFromAttrs(context, R.attr.history_record_bg);
        boolean hasVisibleChild = false;

        // Child i shows feed i - 1, since index 0 is taken by the summary row.
        for (int i = 1; i <= feeds.size(); i++) {
            final Feed feed = feeds.get(i - 1);

            View childView;
            if (baseHolder.getChildCount() > i)
                childView = baseHolder.getChildAt(i);
            else {
                childView = LayoutInflater.from(context).inflate(R.layout.item_history, baseHolder, false);
                int background = 0;
                if (feed.isPump)
                    background = pumpBackground;
                // Background colour is set only on newly inflated children: the pump colour for
                // pumps and 0 otherwise, and only when the theme supports coloured pages.
                if (isColorizePump && (childView.getBackground() == null ||
                        ((ColorDrawable) childView.getBackground()).getColor() != background))
                    childView.setBackgroundColor(background);
                baseHolder.addView(childView);
            }

            HistoryRecordHolder feedHolder = new HistoryRecordHolder(childView, dataRepository, breastFeedingSettings, remoteDataSourceAuth, breastFeedingThemeManager, nowInMillis);
            feedHolder.reset();
            // A fresh holder wraps the reused view, so reset clears state left from the view's
            // previous feed.
            feedHolder.setFeedInfo(feedHolder, feed, context, true, oldQuery);

            // Only the last feed in the group gets the big separator; the others get the white
            // one.
            if (i == feeds.size()) {
                if (feedHolder.separatorBig.getVisibility() != View.VISIBLE)
                    feedHolder.separatorBig.setVisibility(View.VISIBLE);
                if (feedHolder.separatorWhite.getVisibility() != View.GONE)
                    feedHolder.separatorWhite.setVisibility(View.GONE);
            } else {
                if (feedHolder.separatorBig.getVisibility() != View.GONE)
                    feedHolder.separatorBig.setVisibility(View.GONE);
                if (feedHolder.separatorWhite.getVisibility() != View.VISIBLE)
                    feedHolder.separatorWhite.setVisibility(View.VISIBLE);
            }

            // Once any child is visible the flag stays true; if none is, the summary row is hidden
            // below.
            if (!hasVisibleChild)
                hasVisibleChild = feedHolder.itemView.getVisibility() == View.VISIBLE;

            if (feedHolder.ivLastEditor.getVisibility() != View.GONE)
                feedHolder.ivLastEditor.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = null;
        // The summary row follows its children: visible at full width when any child is visible,
        // otherwise GONE with 0 by 0 layout params.
        if (hasVisibleChild) {
            if (parentHolder.itemView.getVisibility() != View.VISIBLE)
                parentHolder.itemView.setVisibility(View.VISIBLE);

            if (parentHolder.itemView.getLayoutParams() instanceof LinearLayout.LayoutParams)
                params = (LinearLayout.LayoutParams) parentHolder.itemView.getLayoutParams();

            if (params == null || params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                parentHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            if (parentHolder.itemView.getVisibility() != View.GONE)
                parentHolder.itemView.setVisibility(View.GONE);

            if (parentHolder.itemView.getLayoutParams() instanceof LinearLayout.LayoutParams)
                params = (LinearLayout.LayoutParams) parentHolder.itemView.getLayoutParams();

            if (params == null || params.width != 0) {
                parentHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(@NonNull BaseHolder baseHolder, int section, boolean expanded) {
        HeaderHolder headerHolder = (HeaderHolder) baseHolder;
        headerHolder.recycle();
        // The header's adapter position minus the headers above it gives the row index of the
        // section's first row, whose cursor row holds the date shown.
        int index = getSectionHeaderIndex(section) - section;
        int realIndex = index + groups.get(index);
        cursor.moveToPosition(realIndex);

        String dateStr = cursor.getString(cursor.getColumnIndex("date"));
        headerHolder.title.setText(getDateTitle(DateUtils.dbParse(dateStr)));

        // Near the exposed limit (10 sections before it) the limit grows by 20; the refresh is
        // posted so it runs after the current bind, e.g. binding section 10 with limit 20 raises
        // it to 40.
        if (section >= sectionCachedCount - 10) {
            sectionCachedCount += ITEMS_SECTION_CACHE;
            headerHolder.itemView.post(() -> notifyDataSetChanged());
        }

        LinearLayout.LayoutParams params = null;
        if (baseHolder.itemView.getLayoutParams() instanceof LinearLayout.LayoutParams)
            params = (LinearLayout.LayoutParams) baseHolder.itemView.getLayoutParams();

        // An empty query shows headers at full width; any other query hides them and gives them
        // zero size.
        if (oldQuery.equalsIgnoreCase("")) {
            if (baseHolder.itemView.getVisibility() != View.VISIBLE)
                baseHolder.itemView.setVisibility(View.VISIBLE);

            if (params == null || params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                baseHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            if (baseHolder.itemView.getVisibility() != View.GONE)
                baseHolder.itemView.setVisibility(View.GONE);

            if (params == null || params.width != 0) {
                baseHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            }
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseHolder baseHolder, int i) {

    }

    @Override
    public int getSectionCount() {
        // A missing or closed cursor gives no sections, and getItemCount returns 0 for the same
        // case.
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }
        // The first section is known as soon as the cursor has a row; its first row gets no folded
        // offset.
        if (cursor != null && cursor.getCount() != 0 && sectionsCount == 0) {
            groups.put(0, 0);
            sectionsCount++;
        }
        // Shows only sections found so far, capped by the paging limit.
        return Math.min(sectionsCount, sectionCachedCount);
    }

    @Override
    public int getItemCount(int section) {
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }
        // Counts are worked out once per section and then served from `counter`.
        int num = counter.get(section, -1);
        if (num == -1) {
            // The scan goes on from where the last one stopped, whatever section is asked, so
            // sections must be counted first in ascending order; the first record read counts as
            // the section's first row.
            cursor.moveToPosition(maxCursorPosition);
            RecordInfo previous = dataRepository.cursorToRecordInfo(cursor);
            RecordInfo current;
            int groupSize = 0;
            boolean finish = false;
            num = 1;
            while (!cursor.isLast()) {
                cursor.moveToNext();
                maxCursorPosition++;
                current = dataRepository.cursorToRecordInfo(cursor);
                groupSize = 0;
                if (DateUtils.isTheSameDate(previous.date, current.date)) {
                    // A record of a type that is not grouped, or one whose type differs from the
                    // previous record, becomes its own row with no extra folded offset.
                    if (!EntityUtils.shouldGroup(previous.recordType) || previous.recordType != current.recordType) {
                        maxViewPosition++;
                        groups.put(maxViewPosition, groups.get(maxViewPosition - 1) + groupSize);
                        num++;
                        if (finish) {
                            break;
                        }
                        previous = current;
                        continue;
                    }

                    // Folds following records into the group while EntityUtils.isGroup accepts
                    // each pair on the same date. For example, feeds at 10:00 and 10:10 followed
                    // by a diaper record would give row 0 as the group and row 1 as the diaper,
                    // with groups[1] = 1.
                    while (DateUtils.isTheSameDate(previous.date, current.date) && EntityUtils.isGroup(previous, current, GROUP_DELAY)) {
                        groupSize++;
                        if (!cursor.isLast()) {
                            cursor.moveToNext();
                            maxCursorPosition++;
                            RecordInfo tempCurrent = dataRepository.cursorToRecordInfo(cursor);
                            previous = current;
                            current = tempCurrent;
                            continue;
                        } else {
                            // The group ran to the end of the cursor, so no new row follows it and
                            // the count added below is cancelled here.
                            num--;
                        }
                        break;
                    }

                    // The group ended on a record from a new date: that record opens the next
                    // section, so it is not counted in this one.
                    if (!DateUtils.isTheSameDate(previous.date, current.date)) {
                        num--;
                        sectionsCount++;
                        finish = true;
                    }
                    previous = current;
                    maxViewPosition++;
                    groups.put(maxViewPosition, groups.get(maxViewPosition - 1) + groupSize);
                    num++;
                    if (finish) {
                        break;
                    }
                } else {
                    // A new date ends the section; the record just read becomes the first row of
                    // the next section with the same folded offset.
                    sectionsCount++;
                    maxViewPosition++;
                    groups.put(maxViewPosition, groups.get(maxViewPosition - 1));
                    break;
                }
            }
            counter.put(section, num);
            // Adds an entry after the last known row so the group size of that row reads as zero
            // until the next scan extends it.
            groups.put(maxViewPosition + 1, groups.get(maxViewPosition));
        }
        return num;
    }

    public void changeCursor(Cursor cursor) {
        // The old cursor is closed before it is replaced.
        if (this.cursor != null)
            this.cursor.close();
        GROUP_DELAY = breastFeedingSettings.getGroupDelay();
        this.cursor = cursor;
        // All lazy scan state is cleared so the new cursor is scanned from its first row.
        counter.clear();
        groups.clear();
        sectionsCount = 0;
        sectionCachedCount = ITEMS_SECTION_CACHE;
        maxCursorPosition = 0;
        maxViewPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Получаем next Grouped item
     *
     * @param isPump   boolean
     * @param position int
     * @return List<Feed>
     */
    private List<Feed> getNextGroupedFeeds(boolean isPump, int position) {
        // Steps forward from the current cursor row to the next FEED (or PUMP when isPump) record,
        // returning an empty list if the cursor ends first.
        while (!cursor.isLast()) {
            cursor.moveToNext();
            position++;
            final RecordType recordType = RecordType.getByName(cursor.getString(cursor.getColumnIndex("type")));
            if ((recordType == RecordType.FEED && !isPump) || (recordType == RecordType.PUMP && isPump))
                return getFeedsInGroupForCurrentCursor(position);
        }
        return new ArrayList<>();
    }

    private List<Feed> getFeedsInGroupForCurrentCursor(int position) {
        List<Integer> externalIds = new ArrayList<>();
        externalIds.add(getExternalIdForCurrentCursor());
        // The group size is read from `groups`, e.g. groups[3] = 2 and groups[4] = 5 give 3 extra
        // rows and up to 4 ids.
        int groupSize = groups.get(position + 1) - groups.get(position);
        for (int i = 0; i < groupSize; i++) {
            // Stops early at the end of the cursor, so fewer ids may be collected.
            if (!cursor.moveToNext())
                break;
            externalIds.add(getExternalIdForCurrentCursor());
        }
        return dataRepository.getFeedsByIds(externalIds);
    }

    private String getDateTitle(Date itemDate) {
        Calendar nowCal = Calendar.getInstance();

        String fallbackDate = DateUtils.dateFormat(context, itemDate);
        Calendar itemCal = DateUtils.getCalendar(itemDate);
        // Today's and yesterday's dates get a prefix before the formatted date; other dates show
        // only the formatted date.
        if (DateUtils.isTheSameDate(itemCal, nowCal))
            return ListAccessor.join(context.getString(R.string.history_today), " ", fallbackDate);

        // Moves the "now" calendar back one day to test for yesterday.
        nowCal.add(Calendar.DAY_OF_MONTH, -1);
        if (DateUtils.isTheSameDate(itemCal, nowCal))
            return ListAccessor.join(context.getString(R.string.history_yesterday), " ", fallbackDate);
        return fallbackDate;
    }

    /**
     * Возвращает externalId текущей строки курсора
     *
     * @return int
     */
    private int getExternalIdForCurrentCursor() {
        return cursor.getInt(cursor.getColumnIndex("external_id"));
    }

    @Override
    public long getHeaderId(int section) {
        return section;
    }

    @Override
    public long getItemId(int section, int relativePosition) {
        int index = getSectionHeaderIndex(section) - section;
        // Same row-to-cursor mapping as onBindViewHolder: the section's first row index plus the
        // relative position, plus the rows folded before that row.
        int realIndex = relativePosition + index + groups.get(index + relativePosition);
        cursor.moveToPosition(realIndex);
        return cursor.getInt(cursor.getColumnIndex("_id"));
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // A row whose folded offset does not change at the next index holds a single record, and
        // so does the last scanned row; any other row is a group.
        if (absolutePosition == maxViewPosition || groups.get(absolutePosition) == groups.get(absolutePosition + 1)) {
            return VIEW_TYPE_FEED;
        }

        return VIEW_TYPE_GROUP;
    }

    /**
     * Replaces the duration data used by binding; with notify false, the new data shows only on
     * the next bind.
     */
    public void setRecents(List<RecentDateEntity> recents, boolean notify) {
        recentDates.clear();
        recentDates.addAll(recents);
        if (notify)
            notifyDataSetChanged();
    }

    /**
     * Linear search; the first match wins, and null means no duration for that type.
     */
    private DateDuration findDurationByRecordTypeWithATID(@NonNull RecordTypeWithATId id) {
        for (RecentDateEntity recentDate : recentDates)
            if (recentDate.recordTypeWithATId.equals(id))
                return recentDate.dateDuration;

        return null;
    }

    /**
     * Clears the search text, so headers show and highlighting stops on the next bind.
     */
    public void dropFilter() {
        oldQuery = "";
    }
}

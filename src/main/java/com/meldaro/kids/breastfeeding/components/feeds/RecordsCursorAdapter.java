/*
 * Base CursorAdapter for record lists. It inflates the row layout a subclass names, styles the
 * shared icon and volume views from the current cursor row, then hands the row to the subclass's
 * setRowFields. For SLEEP the icon is fixed. For FEED and PUMP the icon comes from the row's
 * button column and gets an L, R or B letter. Pump, bottle and solid rows also get a volume string
 * whose unit depends on the settings' inOz flag and the row's is_weight_units column.
 */
package com.meldaro.kids.breastfeeding.components.feeds;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

public abstract class RecordsCursorAdapter extends CursorAdapter {

    protected final RecordType recordType;
    private final BreastFeedingSettings breastFeedingSettings;

    public RecordsCursorAdapter(@NonNull final Context context, @NonNull final Cursor c, @NonNull RecordType recordType, @NonNull BreastFeedingSettings breastFeedingSettings) {
        super(context, c);
        this.recordType = recordType;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        final View icon = view.findViewById(R.id.feed_icon);
        TextView tvVolume = view.findViewById(R.id.volume);
        // Rows are recycled, so the volume view is hidden and emptied first; only the FEED/PUMP
        // branch shows it again.
        tvVolume.setVisibility(View.GONE);
        tvVolume.setText("");

        // Any other RecordType leaves the icon as the recycled view had it.
        switch (recordType) {
            case SLEEP:
                icon.setBackgroundResource(ButtonType.SLEEP.iconId);
                break;
            case FEED:
            case PUMP:
                final ButtonType whichButton = ButtonType.getByPosition(cursor.getInt(cursor.getColumnIndex("button")));
                icon.setBackgroundResource(whichButton.iconId);

                final String letter;
                switch (whichButton){
                    case LEFT:
                        letter = context.getString(R.string.letter_l);
                        break;
                    case RIGHT:
                        letter = context.getString(R.string.letter_r);
                        break;
                    case BOTH:
                        letter = context.getString(R.string.letter_b);
                        break;
                    default:
                        letter = "";
                }
                // The cast requires the row layout's feed_icon view to be a TextView for FEED and
                // PUMP rows.
                UIUtils.setNormalTextForFeedLetter((TextView)icon, letter);

                if(ButtonType.isPump(whichButton) || (whichButton == ButtonType.BOTTLE) || (whichButton == ButtonType.SOLID)){
                    tvVolume.setVisibility(View.VISIBLE);
                    tvVolume.setText(getVolumeText(context, cursor, breastFeedingSettings.inOz()));
                }
                break;
        }
        // This drops any click handler left on a recycled view. setRowFields runs afterwards and
        // may set a new one.
        view.setOnClickListener(null);
        setRowFields(view, cursor, context);
    }

    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    public String getVolumeText(Context context, Cursor cursor, final boolean inOz) {
        int volumeIndex = cursor.getColumnIndex("volume");
        float volume = cursor.getFloat(volumeIndex);
        // Whole values are read through getInt, so 120.0 shows as 120, while 2.5 is formatted as a
        // float.
        String volumeText = isInteger(volume) ? AppUtils.format(cursor.getInt(volumeIndex)) : AppUtils.format(volume);
        boolean isMl = cursor.getInt(cursor.getColumnIndex("is_weight_units")) == 1;
        // A flag of 1 in is_weight_units selects lb_oz when inOz is set and g when it is not.
        // Otherwise inOz selects oz, and its absence selects ml.
        return volumeText + " " + (inOz ? (isMl ? context.getString(R.string.lb_oz) : context.getString(R.string.oz)) : (isMl ? context.getString(R.string.g) : context.getString(R.string.ml)));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // CursorAdapter.getView calls bindView again after newView, so bindView runs twice on a
        // fresh view and must give the same result when repeated.
        View v = inflater.inflate(getRowItem(), parent, false);
        bindView(v, context, cursor);
        return v;
    }

    /**
     * Returns the layout resource that newView inflates for every row.
     */
    public abstract int getRowItem();

    /**
     * Called at the end of bindView, after the icon, volume and click listener have been reset, so
     * anything set here wins.
     */
    public abstract void setRowFields(View view, Cursor cursor, Context context);

    /**
     * A value counts as whole when nr*100 leaves no remainder modulo 100: 4.0 gives 400 % 100 = 0
     * (whole), and 4.25 gives 425 % 100 = 25 (not whole).
     */
    private boolean isInteger(float nr) {
        return (((nr*100) % 100) == 0);
    }

}

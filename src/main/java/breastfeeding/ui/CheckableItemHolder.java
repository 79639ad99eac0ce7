/*
 * Looks up the title, subtitle and checkbox views of one list row once, when the holder is
 * created, so binding code can reach them without repeated findViewById calls.
 */
package breastfeeding.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

public final class CheckableItemHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final CheckBox checkBox;

    public CheckableItemHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.subtitle);
        checkBox = view.findViewById(R.id.check_box);
    }
}

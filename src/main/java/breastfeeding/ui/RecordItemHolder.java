/*
 * Holds one record row's time text, left and right icons, value text and label, each looked up
 * once by id from the row view so that binding only has to set their content. If the layout lacks
 * one of these ids, findViewById returns null and that field stays null.
 */
package breastfeeding.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

public final class RecordItemHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView valueView;
    public final TextView labelView;

    public RecordItemHolder(View view) {
        super(view);
        timeView = view.findViewById(R.id.time_view);
        leftIcon = view.findViewById(R.id.left_icon);
        rightIcon = view.findViewById(R.id.right_icon);
        valueView = view.findViewById(R.id.value_view);
        labelView = view.findViewById(R.id.label_view);
    }
}

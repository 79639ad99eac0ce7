package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

/**
 * Row of the growth list: date, the baby's age then, the value, and the change from the row
 * above (or a divider on the first row).
 */
public class MeasureViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvDate;
    public final TextView tvAge;
    public final TextView tvValue;
    public final View viewDivider;
    public final TextView tvDifference;

    /**
     * Each view is looked up once per row view, so binding does not search the hierarchy again; an
     * id missing from the layout leaves its field null.
     */
    public MeasureViewHolder(@NonNull View itemView) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tv_measure_date);
        tvAge = itemView.findViewById(R.id.tv_measure_age);
        tvValue = itemView.findViewById(R.id.tv_measure_value);
        viewDivider = itemView.findViewById(R.id.view_measure_divider);
        tvDifference = itemView.findViewById(R.id.tv_measure_difference);
    }
}

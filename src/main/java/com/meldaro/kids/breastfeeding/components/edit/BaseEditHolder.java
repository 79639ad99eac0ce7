/*
 * Row holder that looks up the drag handle, title and visibility checkbox by id; the adapter's
 * `initializeDrag` and `initializeCheckBox` make the handle and checkbox visible.
 */
package com.meldaro.kids.breastfeeding.components.edit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;

public class BaseEditHolder extends RecyclerView.ViewHolder {
    public final ImageView ivDrag;
    public final TextView tvTitle;
    public final CheckBox cbVisible;

    public BaseEditHolder(View itemView) {
        super(itemView);
        ivDrag = itemView.findViewById(R.id.ivDrag);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        cbVisible = itemView.findViewById(R.id.cbVisible);
    }
}

/*
 * Row holder whose `R.id.ivIcon` view is a `TextView`, so that id must be a `TextView` in the
 * layout.
 */
package com.meldaro.kids.breastfeeding.components.edit;

import android.view.View;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.R;

public class BaseEditHolderWithTextIcon extends BaseEditHolder {
    public final TextView ivIcon;

    public BaseEditHolderWithTextIcon(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
    }
}

/*
 * Row holder that adds an `ImageView` icon, found under `R.id.ivIcon`, to the base row views.
 */
package com.meldaro.kids.breastfeeding.components.edit;

import android.view.View;
import android.widget.ImageView;

import com.meldaro.kids.breastfeeding.R;

public class BaseEditHolderWithImageIcon extends BaseEditHolder {
    public final ImageView ivIcon;

    public BaseEditHolderWithImageIcon(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
    }
}

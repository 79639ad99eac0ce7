/*
 * Screen for adding a new baby or editing an existing one. If a Baby arrives as the serializable
 * "entity" extra, it is edited and the common edit string is applied. Otherwise a fresh Baby takes
 * a colour from BabyColorPicker and the common add string is applied. The baby is stored in the
 * inherited baby field before initViews and fillViews run, so both calls see it.
 */
package com.meldaro.kids.breastfeeding.babies;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.babies.base.BabyBaseActivity;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.utils.BabyColorPicker;

public class EditBabyActivity extends BabyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_baby);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_edit);
        a(toolbar);
        c().a().a(true);

        if (getIntent().hasExtra("entity")) {
            baby = (Baby) getIntent().getSerializableExtra("entity");
            c().a().a(R.string.common_edit);
        } else {
            baby = new Baby();
            baby.setColor(BabyColorPicker.pickColor());
            c().a().a(R.string.common_add);
        }

        View ll = findViewById(R.id.ll_activity_edit_baby);
        initViews(ll);

        fillViews();
    }

    @Override
    public final String getScreenName() {
        return "Edit Baby";
    }
}

package com.meldaro.kids.breastfeeding.edit.editentry;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.support.components.Highlighter;

/**
 * @param <T> type of entity that corresponds current sub-class
 */
public abstract class BaseEditValueActivity<T extends BaseEntity> extends BaseEditEntryActivity<T> {

    /**
     * Target entity.
     */
    private T entity;

    /**
     * Public so the icon adapter and subclasses can reach these views.
     */
    public RecyclerView rvIcons;
    public RelativeLayout rlIconSelect;
    public IconSelectAdapter iconsAdapter;

    public final Highlighter highlighter = new Highlighter();

    //region base methods

    @Override
    public int getLayoutResId() {
        // Value entries use a layout with an icon picker and a start field only.
        return R.layout.activity_edit_value;
    }

    @Override
    public int getSelectColor() {
        return R.attr.colorValuePrimary;
    }

    @Override
    public int getAdditionalSelectColor() {
        return R.attr.colorEventPrimaryDark;
    }

    @Override
    public DateFields getUsingDateFields() {
        return DateFields.START_FIELD;
    }

    @Override
    public boolean isNew() {
        return entity == null;
    }

    @Override
    public void initAdditionalViews() {
        rlIconSelect = findViewById(R.id.rl_icon_select);
        // The icon list sits inside the select container, so the container must be found first.
        rvIcons = rlIconSelect.findViewById(R.id.rv_icon_select);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //loading entity from db, or restoring it from record
        if (getIntent().hasExtra("entity_id")) {
            // Same load order as the timer screen: database first, then the record, so edits of
            // missing rows still open.
            int entityId = getIntent().getExtras().getInt("entity_id", -1);
            entity = getById(entityId);

            if (entity == null) {
                entity = restoreEntityFromRecord(entityId);
            }
        }

        //subclass-specific on create actions
        doOnCreate();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setupIconSelect();
        // Value entries have no duration, so that row is hidden.
        rlDuration.setVisibility(View.GONE);
        llAdditionalInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean validate(T entity) {
        //subclass-specific validation actions
        return isValidValue();
    }

    @Override
    public T getEntity() {
        return entity;
    }

    //endregion

    //region private methods

    private void setupIconSelect() {
        // Color filter flag and selected position come from the subclass; this call must follow
        // findViewById in initAdditionalViews or rvIcons is null.
        iconsAdapter = new IconSelectAdapter(this, getIconsIds(), 160, 16, getSelectColor(), isUsingColorFilter(), false, getSelectedPosition(), this);
        rvIcons.setAdapter(iconsAdapter);
    }

    //endregion

    //region abstract methods

    /**
     * Checks the entered value when a user wants to save.
     * @return true if the value is valid else false.
     */
    public abstract boolean isValidValue();

    /**
     * Returns target entity, restored from description of records.
     */
    public abstract T restoreEntityFromRecord(int entityId);

    /**
     * Returns target entity from db.
     */
    public abstract T getById(int entityId);

    /**
     * Returns an array of icons ids of the target entity.
     */
    public abstract int[] getIconsIds();

    /**
     * Returns the position of the selected item in icons.
     */
    public abstract int getSelectedPosition();

    /**
     * Gets a required flag for displaying icons in color.
     */
    public abstract boolean isUsingColorFilter();

    /**
     * Shows an error for an invalid value.
     */
    public abstract void showError();

    //endregion
}

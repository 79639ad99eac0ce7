package com.meldaro.kids.breastfeeding.edit.editentry;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.support.config.Logger;

/**
 * @param <T> type of entity that corresponds current sub-class
 */
public abstract class BaseEditTimerActivity<T extends BaseEntity> extends BaseEditEntryActivity<T> {
    /**
     * Target entity.
     */
    private T entity;

    //region base methods

    @Override
    public int getLayoutResId() {
        // Timer entries use their own layout and show both start and end fields.
        return R.layout.activity_edit_timer;
    }

    @Override
    public boolean isNew() {
        // An entity that is still null after onCreate means a new entry is being made.
        return entity == null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //loading entity from db, or restoring it from record
        if (getIntent().hasExtra("entity_id")) {
            // The -1 default only applies if the extra holds no int; -1 is then passed to the
            // lookups.
            int entityId = getIntent().getExtras().getInt("entity_id", -1);
            entity = getById(entityId);

            if (entity == null) {
                // If the entity is missing from its table, it is rebuilt from its record, so an
                // edit screen still gets an object.
                entity = restoreEntityFromRecord(entityId);
            }
        }

        //subclass-specific on create actions
        doOnCreate();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        llAdditionalInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public int getSelectColor() {
        return R.attr.colorEventPrimary;
    }

    @Override
    public int getAdditionalSelectColor() {
        return R.attr.colorEventPrimaryDark;
    }

    @Override
    public DateFields getUsingDateFields() {
        return DateFields.BOTH_FIELDS;
    }

    @Override
    public T getEntity() {
        return entity;
    }

    @Override
    public void save(T entity) {
        // The parameter shadows the field; a null here means a new entry, and one is built by
        // reflection.
        super.save(entity);

        //create a new instance when saving a new entry
        if (entity == null) {
            try {
                // The entity class needs a public no-arg constructor; if that fails, the error is
                // logged and nothing is saved.
                entity = getEntityClass().newInstance();
            } catch (Exception e) {
                Logger.logError(e);
                return;
            }
        }

        //common action items of the save method
        entity.start = startCalendar.getTime();
        // With fewer than two babies there is no baby picker to read, so the current baby from
        // settings is used.
        entity.babyId = dataRepository().getNumberOfBabies() < 2 ? breastFeedingSettings().getCurrentBabyId() : ((Baby) spBabies.getSelectedItem()).id;
        entity.comment = etComment.getText().toString();

        doSave(entity);
    }

    //endregion

    //region abstract methods

    /**
     * Saves target entity.
     */
    public abstract void doSave(@NonNull T entity);

    /**
     * Returns target entity from db.
     */
    public abstract T getById(int entityId);

    /**
     * Returns target entity, restored from description in records.
     */
    public abstract T restoreEntityFromRecord(int entityId);

    //endregion
}

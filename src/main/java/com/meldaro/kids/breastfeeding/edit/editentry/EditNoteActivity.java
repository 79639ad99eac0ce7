/*
 * Screen for a free-text note on a baby's timeline, optionally with a reaction, stamped at a
 * single start time. It keeps its own commentEntry, and a null commentEntry marks the screen as
 * new. onCreate loads the entry by the entity_id extra, or rebuilds it from the timeline record
 * when the repository has none. Duration and finish-date rows are hidden so only the start field
 * is used, and the end date repeats the start. validate accepts a note that has either text or a
 * reaction, and save fills a Comment from the form before handing it to the repository.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.library.common.utils.TextUtils;

import java.util.Calendar;

import javax.inject.Inject;

import app.listeners.DelegatingTextWatcher;

public class EditNoteActivity extends BaseEditEntryActivity<Comment> {

    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Null means a new note. getEntity, getComment, getReaction and delete all read this field.
     */
    private Comment commentEntry;
    // 5 selects the watcher's behaviour for the comment field
    private final TextWatcher commentWatcher = new DelegatingTextWatcher(this, 5);

    @Override
    public String getScreenName() {
        return "Edit Note";
    }

    @Override
    public String getTitleForToolbar() {
        return getResources().getString(R.string.edit_note);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_note;
    }

    @Override
    public int getSelectColor() {
        // theme attribute
        return R.attr.colorEventPrimary;
    }

    @Override
    public int getAdditionalSelectColor() {
        // theme attribute
        return R.attr.colorEventPrimaryDark;
    }

    @Override
    public boolean isNew() {
        return commentEntry == null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
        // Without the extra, the entry stays null and the screen opens as new.
        if (getIntent().hasExtra("entity_id")) {
            int id = getIntent().getExtras().getInt("entity_id", -1);
            // If the repository has no Comment for this id, restoreEntityFromRecord still returns
            // a non-null Comment, so the screen is treated as editing. For example, id 7 missing
            // from the repository but present in a record gives a Comment with id 7 and that
            // record's baby and date.
            commentEntry = dataRepository.getCommentById(id);
            if (isNew()) {
                commentEntry = restoreEntityFromRecord(id);
            }
        }
        // Runs after commentEntry is settled, so the setup it performs sees the loaded or restored
        // note.
        doOnCreate();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // A note has no duration or end, so those rows are hidden and the additional-info block is
        // forced visible.
        rlDuration.setVisibility(View.GONE);
        rlFinishDate.setVisibility(View.GONE);
        llAdditionalInfo.setVisibility(View.VISIBLE);
        etComment.setHint(R.string.edit_note);
        // Detaching first avoids attaching a second copy of the watcher when setupViews runs
        // again.
        etComment.removeTextChangedListener(commentWatcher);
        etComment.addTextChangedListener(commentWatcher);
    }

    @Override
    public String getComment() {
        return commentEntry.comment;
    }

    @Nullable
    @Override
    public Calendar getStartDate() {
        if (isNew()) {
            return startCalendar;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getEntity().start);
        return calendar;
    }

    @Nullable
    @Override
    public Calendar getEndDate() {
        return getStartDate();
    }

    @Override
    public DateFields getUsingDateFields() {
        return DateFields.START_FIELD;
    }

    @Override
    public void delete(Comment entity) {
        super.delete(entity);
        // Removes the held commentEntry, not the argument, after the base delete has run.
        dataRepository().deleteComment(commentEntry);
    }

    @Override
    public Reaction getReaction() {
        return commentEntry.reaction;
    }

    @Override
    public boolean validate(Comment entity) {
        // Fails only when the text is blank and no reaction is chosen; either one alone is enough
        // to pass.
        if (TextUtils.isEmpty(etComment.getText().toString()) && commentReactionAdapter.getReaction() == null) {
            etComment.setError("");
            return false;
        }
        return true;
    }

    @Override
    public Class<Comment> getEntityClass() {
        return Comment.class;
    }

    @Override
    public RecordType recordType() {
        return RecordType.COMMENT;
    }

    @Override
    public Comment getEntity() {
        return commentEntry;
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public RemoteDataSourceAuth getRemoteDataSourceAuth() {
        return remoteDataSourceAuth;
    }

    @Override
    public void save(Comment entity) {
        // The base save runs first, before the null check and form copy below.
        super.save(entity);
        if (entity == null) {
            try {
                entity = getEntityClass().newInstance();
            } catch (Exception e) {
                Logger.logError(e);
                return;
            }
        }
        entity.start = startCalendar.getTime();
        // Same baby rule as EditMeasureActivity: with fewer than two babies, the current baby from
        // settings is used; otherwise the spinner's choice is used.
        entity.babyId = dataRepository().getNumberOfBabies() < 2
                ? breastFeedingSettings().getCurrentBabyId()
                : ((Baby) spBabies.getSelectedItem()).id;
        entity.comment = etComment.getText().toString();
        entity.reaction = commentReactionAdapter.getReaction();
        breastFeedingSettings.setNeedRefresh(true);
        dataRepository().saveComment(entity);
    }

    private Comment restoreEntityFromRecord(int entityId) {
        // The id is always set. babyId and start come from the matching record only if one exists.
        Comment input = new Comment();
        input.id = entityId;
        Record record = dataRepository().getRecordOfTypeWithExternalId(recordType(), entityId);
        if (record != null) {
            input.babyId = record.babyId;
            input.start = record.date;
        }
        return input;
    }
    
}

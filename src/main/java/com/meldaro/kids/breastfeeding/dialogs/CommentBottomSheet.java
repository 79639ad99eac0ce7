/*
 * Bottom sheet for adding a comment entry. The user picks one of three reactions, types text, or
 * both. Accept saves a Comment stamped with the current baby id and the current time, then
 * refreshes widgets and reminders. Subclasses swap the entity type through createNewEntity and the
 * storage step through saveInDB, while acceptButtonAction keeps the order in which the fields are
 * filled. The accept button starts disabled, and checkInput decides when it becomes usable.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DelegatingTextWatcher;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.edit.editentry.IconSelectAdapter;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.TextUtils;

import java.util.Calendar;

import javax.inject.Inject;

public class CommentBottomSheet extends BaseBottomSheet {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Holds the reaction choice; checkInput treats a null getReaction result as no reaction
     * picked.
     */
    IconSelectAdapter commentReactionAdapter;

    EditText input;
    private View acceptButton;

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The injected fields are filled here, before the theme manager is read below and before
        // accept or refresh use the repository and settings.
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);

        RecyclerView positiveActionsGrid = view.findViewById(R.id.icon_grid);
        // Icons are listed in negative, neutral, positive order, which fixes their positions in
        // the grid.
        int[] currentIcons = new int[] {Reaction.NEGATIVE.iconRes, Reaction.NEUTRAL.iconRes, Reaction.POSITIVE.iconRes};
        commentReactionAdapter = new IconSelectAdapter(getContext(), currentIcons, 160, 32, R.attr.main_ic_color, true, true, -1, null);
        positiveActionsGrid.setAdapter(commentReactionAdapter);

        input = view.findViewById(R.id.input);
        input.addTextChangedListener(new DelegatingTextWatcher(this, 1));
        // Themes that support colorized pages tint the input background with the main icon color;
        // all other themes use the accent color.
        int colorRes = breastFeedingThemeManager.currentThemeIsSupportColorizedPages() ? R.attr.main_ic_color : R.attr.colorAccent;
        input.setBackgroundTintList(ColorStateList.valueOf(UIUtils.colorFromAttrs(getContext(), colorRes)));

        acceptButton = view.findViewById(R.id.accept);
        // Starts disabled because neither a reaction nor any text exists yet.
        acceptButton.setEnabled(false);
        acceptButton.setOnClickListener((View v) -> acceptButtonAction());

        view.findViewById(R.id.cancel).setOnClickListener((View v) -> dismiss());
    }

    /**
     * Builds the entity from the sheet's current state: the current baby id, the current time as
     * start, the typed text (which may be empty) and the selected reaction (which may be null). It
     * then saves the entity through saveInDB and calls refresh.
     */
    void acceptButtonAction() {
        dismiss();
        Comment comment = createNewEntity();
        comment.babyId = breastFeedingSettings.getCurrentBabyId();
        comment.start = Calendar.getInstance().getTime();
        comment.comment = input.getText().toString();
        comment.reaction = commentReactionAdapter.getReaction();
        saveInDB(comment);
        refresh();
    }

    /**
     * Enables accept when a reaction is chosen or the text is non-empty. For example, empty text
     * with no reaction keeps it disabled, and a single typed character enables it. The method is
     * final, so subclasses keep this rule.
     */
    public final void checkInput() {
        acceptButton.setEnabled(commentReactionAdapter.getReaction() != null || TextUtils.isNotEmpty(input.getText().toString()));
    }

    @Override
    public int layoutResId() {
        return R.layout.fragment_comment;
    }

    /**
     * Hook for subclasses to return a Comment subtype; acceptButtonAction fills the same fields on
     * whatever object this returns.
     */
    public Comment createNewEntity() {
        return new Comment();
    }

    /**
     * Hook for the storage step; subclasses override it to write through their own repository
     * field.
     */
    public void saveInDB(Comment comment) {
        dataRepository.saveComment(comment);
    }
}

package com.meldaro.kids.breastfeeding.dialogs;

import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomText;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

/**
 * Saves a CustomText in place of a plain Comment through the same form.
 */
public class CustomTextBottomSheet extends CommentBottomSheet {

    /**
     * This field hides the parent's dataRepository. The parent injects itself as a
     * CommentBottomSheet, so only the parent's field is filled, and saveInDB reads that one.
     */
    @Inject
    DataRepository dataRepository;

    @Override
    public Comment createNewEntity() {
        return new CustomText();
    }

    @Override
    public void saveInDB(Comment comment) {
        dataRepository().saveComment(comment);
    }

}

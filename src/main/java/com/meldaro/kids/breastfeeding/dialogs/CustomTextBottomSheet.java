/*
 * Variant of the comment sheet that stores a CustomText instead of a Comment. It reuses the
 * parent's layout, reaction grid, input check and accept flow unchanged.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomText;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class CustomTextBottomSheet extends CommentBottomSheet {

    /**
     * This field hides the one in CommentBottomSheet. saveInDB here writes through this field,
     * while dataRepository() and refresh read the parent's, so both must be injected.
     */
    @Inject
    DataRepository dataRepository;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Comment createNewEntity() {
        // CustomText must be a Comment subtype, since acceptButtonAction fills it through the
        // Comment fields.
        return new CustomText();
    }

    @Override
    public void saveInDB(Comment comment) {
        dataRepository.saveComment(comment);
    }

}

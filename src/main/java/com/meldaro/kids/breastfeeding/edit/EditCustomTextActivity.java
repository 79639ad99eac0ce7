package com.meldaro.kids.breastfeeding.edit;

import com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomText;

/**
 * Editor of a custom text event: a note that belongs to the custom activity type given in
 * "intent_extra_activity_type", titled with that type's name.
 */
public class EditCustomTextActivity extends EditNoteActivity {

    @Override
    public String getScreenName() {
        return "Edit Custom Text";
    }

    @Override
    public String getTitleForToolbar() {
        // The id is -1 when the extra is missing. If no type is found, the superclass title is
        // used.
        ActivityType activityType = dataRepository().getActivityTypeById(getIntent().getIntExtra("intent_extra_activity_type", -1));
        return activityType != null ? activityType.getName(this) : super.getTitleForToolbar();
    }

    /**
     * A new entry is a CustomText of the given type.
     */
    @Override
    public void save(Comment entity) {
        // A null entity means a new note. A CustomText is created in its place, with the type from
        // the extra, or -1 if the extra is missing.
        if (entity == null) {
            CustomText customText = new CustomText();
            customText.activityTypeId = getIntent().getIntExtra("intent_extra_activity_type", -1);
            entity = customText;
        }
        // super.save receives the new object instead of null.
        super.save(entity);
    }
}

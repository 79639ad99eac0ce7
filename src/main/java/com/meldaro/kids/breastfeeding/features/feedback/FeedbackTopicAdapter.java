/*
 * Spinner adapter whose items are plain strings, each shown as it is.
 */
package com.meldaro.kids.breastfeeding.features.feedback;

import android.content.Context;

import com.meldaro.kids.breastfeeding.edit.NoPaddingArrayAdapter;

import java.util.List;

public final class FeedbackTopicAdapter extends NoPaddingArrayAdapter {

    public FeedbackTopicAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public final String getTitle(Context context, Object item) {
        // The cast expects every list item to be a String; any other type throws
        // ClassCastException.
        return (String) item;
    }
}

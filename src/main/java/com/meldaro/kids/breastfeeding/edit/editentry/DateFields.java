package com.meldaro.kids.breastfeeding.edit.editentry;

/**
 * Which date rows an editor shows: start and finish (with the duration between them), or the
 * start only.
 */
public enum DateFields {
    BOTH_FIELDS,
    /**
     * With this value there is no finish date, so no duration row can be shown.
     */
    START_FIELD
}

/*
 * Declares resume(), which FeedbackFragment implements to close a pending send.
 */
package com.meldaro.kids.breastfeeding.features.feedback;

public interface IResumable {

    void resume();

}

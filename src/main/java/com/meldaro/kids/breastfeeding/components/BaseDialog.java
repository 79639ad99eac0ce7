package com.meldaro.kids.breastfeeding.components;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Base of the app's dialog fragments; subclasses inflate their own content view.
 */
public abstract class BaseDialog extends AppCompatDialogFragment {
}

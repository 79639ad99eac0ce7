/*
 * Reacts to edits in text fields across several screens, with the type code choosing which
 * text-watcher callback does work and on which target. Types 0 to 5 act only after the text
 * changes, type 6 only before and type 7 only during. Every other callback for a given type falls
 * through to AppTextWatcher. Most cases just clear an error on a field, so a stale message
 * disappears as soon as the user types.
 */
package app.listeners;

import android.text.Editable;

import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;
import com.meldaro.kids.breastfeeding.dialogs.CommentBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.MeasuresBottomSheet;
import com.meldaro.kids.breastfeeding.edit.editentry.BaseEditEntryActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditMeasureActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.EditNoteActivity;
import com.meldaro.kids.breastfeeding.features.settings.MaxEventsDurationActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity;
import com.meldaro.kids.breastfeeding.support.components.AppTextWatcher;

public final class DelegatingTextWatcher extends AppTextWatcher {
    public final int type;
    public final Object target;

    public DelegatingTextWatcher(final Object target, final int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        switch (type) {
            // Clearing in beforeTextChanged removes the error on the first keystroke, before the
            // edit is applied.
            case 6:
                ((MaxEventsDurationActivity) target).etEvent.setError(null);
                break;

            default:
                super.beforeTextChanged(s, start, count, after);
                break;
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        switch (type) {
            case 7:
                ((RemoteLoginActivity) target).emailFieldLayout.setError(null);
                break;

            default:
                super.onTextChanged(s, start, before, count);
                break;
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        switch (type) {
            case 0:
                final BabyEditController controller = (BabyEditController) target;
                // Copies the whole current text on every edit, so the name follows the field
                // exactly, including an empty string after clearing.
                controller.baby.name = editable.toString();
                // The photo is refreshed only when isColorPhoto is true; other photos are left
                // untouched while the name changes.
                if (controller.baby.isColorPhoto()) {
                    controller.updatePhoto();
                }
                break;

            case 1:
                ((CommentBottomSheet) target).checkInput();
                break;

            case 2:
                final MeasuresBottomSheet sheet = (MeasuresBottomSheet) target;
                // Clearing comes first, so anything checkInput then sets on the field is not wiped
                // afterwards.
                sheet.etValue.setError(null);
                sheet.checkInput();
                break;

            case 3:
                ((BaseEditEntryActivity) target).somethingChanged();
                break;

            case 4:
                ((EditMeasureActivity) target).etVolume.setError(null);
                break;

            case 5:
                ((EditNoteActivity) target).etComment.setError(null);
                break;

            default:
                super.afterTextChanged(editable);
                break;
        }
    }
}

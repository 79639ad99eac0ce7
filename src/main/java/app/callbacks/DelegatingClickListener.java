package app.callbacks;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.G_2;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.s;
import com.google.android.exoplayer2.ui.w;
import com.google.android.exoplayer2.ui.z_2;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.i_2;
import com.google.android.material.textfield.u;
import com.my.target.c8;
import com.my.target.m7;
import com.my.target.q8;
import com.my.target.s7;
import com.my.target.v;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditHolderWithTextIcon;
import com.meldaro.kids.breastfeeding.dialogs.HistoryBottomSheetCallback;
import com.meldaro.kids.breastfeeding.dialogs.events.adapter.EventsAdapter;
import com.meldaro.kids.breastfeeding.dialogs.preferences.BaseEditDialog;
import com.meldaro.kids.breastfeeding.dialogs.preferences.IntervalsBetweenEventsDialog;
import com.meldaro.kids.breastfeeding.dialogs.preferences.ThemeDialog;
import com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.BaseMeasureTabFragment;
import com.meldaro.kids.breastfeeding.features.tutorial.FragmentTutorialSetup;
import com.meldaro.kids.breastfeeding.main.fragment.MainFragment;
import com.meldaro.kids.breastfeeding.main.widgets.types.events.BaseEventsWidgetsHolder;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity;
import com.yandex.div.core.view2.errors.ErrorView;

/**
 * One click listener for many targets; type selects the handler, and target must be of the class
 * that case casts to.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DelegatingClickListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        switch (type) {
            case 0:
                ErrorView.a((ErrorView) target, view);
                break;

            case 1:
                EventsAdapter.onPillsterClick((EventsAdapter) target, view);
                break;

            case 2:
                EventsAdapter.onCheckboxRowClick((BaseEditHolderWithTextIcon) target, view);
                break;

            case 3:
                MaxNativeAdView.b((MaxNativeAd) target, view);
                break;

            case 4:
                StyledPlayerControlView.b((StyledPlayerControlView) target, view);
                break;

            case 5:
                final StyledPlayerControlView controlView = ((s) target).l;
                // Command 29 must be available before track selection parameters may be changed.
                if (controlView.player != null && controlView.player.isCommandAvailable(29)) {
                    final TrackSelectionParameters trackSelectionParameters = controlView.player.getTrackSelectionParameters();

                    ((Player) Util.castNonNull(controlView.player))
                            .setTrackSelectionParameters(trackSelectionParameters
                                    .buildUpon()
                                    .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                                    .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                                    .build());

                    // Slot 1 of the settings list shows the audio choice, reset to the auto label.
                    controlView.settingsAdapter.k[1] =
                            controlView.getResources().getString(R.string.exo_track_selection_auto);

                    controlView.settingsWindow.dismiss();
                }
                break;

            case 6:
                final w settingHolder = (w) target;
                settingHolder.o.onSettingViewClicked(settingHolder.getAdapterPosition());
                break;

            case 7:
                final StyledPlayerControlView controlView2 = ((z_2) target).l;
                if (controlView2.player != null && controlView2.player.isCommandAvailable(29)) {
                    final TrackSelectionParameters trackSelectionParameters = controlView2.player.getTrackSelectionParameters();
                    controlView2.player.setTrackSelectionParameters(trackSelectionParameters
                            .buildUpon()
                            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                            .setIgnoredTextSelectionFlags(~C.SELECTION_FLAG_FORCED)
                            .build());
                    controlView2.settingsWindow.dismiss();
                }
                break;

            case 8:
                final G_2 overflowView = (G_2) target;
                overflowView.g();
                // Both overflow buttons share this listener; the view id picks which animation
                // starts.
                if (view.getId() == R.id.exo_overflow_show) {
                    overflowView.q.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    overflowView.r.start();
                }
                break;

            case 9:
                MaterialDatePicker.a((MaterialDatePicker) target, view);
                break;

            case 10:
                com.google.android.material.sidesheet.f_2.b((com.google.android.material.sidesheet.f_2) target);
                break;

            case 11:
                final com.google.android.material.textfield.c_2 box = (com.google.android.material.textfield.c_2) target;
                final EditText eT = box.i;
                // With no edit text nothing is cleared and no state refresh runs.
                if (eT != null) {
                    final Editable text = eT.getText();
                    if (text != null) {
                        text.clear();
                    }
                    box.q();
                }
                break;

            case 12:
                ((i_2) target).u();
                break;

            case 13:
                final u passwordTextInputLayout = (u) target;
                final TextView ePT = passwordTextInputLayout.f;
                if (ePT != null) {
                    // The cursor is saved before swapping the transformation, which would
                    // otherwise move it, and restored afterwards.
                    final int selectionEnd = ePT.getSelectionEnd();
                    TextView textView = passwordTextInputLayout.f;
                    if (textView != null && textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordTextInputLayout.f.setTransformationMethod(null);
                    } else {
                        passwordTextInputLayout.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // A negative selection means none, so it is not restored.
                    if (selectionEnd >= 0) {
                        passwordTextInputLayout.f.setSelection(selectionEnd);
                    }
                    passwordTextInputLayout.q();
                }
                break;

            case 14:
                ((c8) target).a(view);
                break;

            case 15:
                ((com.my.target.d) target).a(view);
                break;

            case 16:
                m7.a((s7) target, view);
                break;

            case 17:
                ((q8) target).a(view);
                break;

            case 18:
                ((v) target).a(view);
                break;

            case 19:
                HistoryBottomSheetCallback.onAddEventClicked((FragmentManager) target, view);
                break;

            case 20:
                BaseEditDialog.dismissOnClick((BaseEditDialog) target, view);
                break;

            case 21:
                IntervalsBetweenEventsDialog.onSaveClicked((IntervalsBetweenEventsDialog) target, view);
                break;

            case 22:
                ThemeDialog.onSaveClicked((ThemeDialog) target, view);
                break;

            case 23:
                BabiesListFragment.onAddBabyClicked((BabiesListFragment) target, view);
                break;

            case 24:
                FullVersionFragment.onBuyButtonClick((FullVersionFragment) target, view);
                break;

            case 25:
                BaseMeasureTabFragment.handleClick((BaseMeasureTabFragment) target, view);
                break;

            case 26:
                FragmentTutorialSetup.onSkipClicked((FragmentTutorialSetup) target, view);
                break;

            case 27:
                MainFragment.onAddEventClicked((MainFragment) target, view);
                break;

            case 28:
                BaseEventsWidgetsHolder.handleShowMoreClick((BaseEventsWidgetsHolder) target, view);
                break;

            // Every type above 28 reaches the login screen handler.
            default:
                RemoteLoginActivity.handleClick((RemoteLoginActivity) target, view);
                break;
        }
    }
}

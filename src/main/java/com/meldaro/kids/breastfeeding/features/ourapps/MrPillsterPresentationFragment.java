/*
 * Shows a promotional screen for another app and sends the user to its store listing. Once the
 * fragment attaches, the settings field is injected; when the view exists, one link provider
 * supplies both the store button's label and the links opened on tap. A tap first records an
 * analytics event, passing along whether analytics is enabled. It then tries the store URI and
 * falls back to the web URL if no activity can handle it.
 */
package com.meldaro.kids.breastfeeding.features.ourapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.features.linkprovider.MrPillsterLinkProvider;
import com.meldaro.kids.breastfeeding.features.linkprovider.MrPillsterLinkProviderImpl;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import javax.inject.Inject;

public class MrPillsterPresentationFragment extends BaseFragment {

  @Inject
  BreastFeedingSettings breastFeedingSettings;

  @Override
  public void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach so that breastFeedingSettings() already returns the
    // field by the time base-class code runs.
    BreastFeedingApplication.appComponent.inject(this);
    super.onAttach(context);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // One provider instance serves both the button label and the click lambda, so both read the
    // same source.
    MrPillsterLinkProvider linkProvider = new MrPillsterLinkProviderImpl(getContext());
    Button button = view.findViewById(R.id.mr_pillster_store_button);
    button.setText(linkProvider.pillsterStoreButtonText());
    button.findViewById(R.id.mr_pillster_store_button)
      .setOnClickListener(v -> openPillsterStore(linkProvider, v));
  }

  private void openPillsterStore(MrPillsterLinkProvider linkProvider, View view) {
    // The event is tracked before any intent is started, so it is logged even when opening the
    // store fails.
    AppUtils.track(getContext(),
      "mr_pillster",
      "mr_pillster_presentation",
      "mr_pillster_install_open_google_play",
      breastFeedingSettings.isAnalyticsEnabled()
    );
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkProvider.pillsterStoreUri()));
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // No app handles the store URI, open the web page instead
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkProvider.pillsterStoreUrl()));
      startActivity(intent);
    }
  }

  @Override
  public String getScreenName() {
    return "Mr. Pillster Presentation";
  }

  @Override
  public String getTitle() {
    return getString(R.string.our_apps_mr_pillster);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_mr_pillster_presentation;
  }

  @Override
  public int getNavigationId() {
    return -1;
  }

  @Override
  public @NonNull
  BreastFeedingSettings breastFeedingSettings() {
    return breastFeedingSettings;
  }

}

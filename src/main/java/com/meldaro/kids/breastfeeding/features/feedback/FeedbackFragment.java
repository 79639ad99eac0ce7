/*
 * Builds a feedback form and sends it by email. Once the view exists, the form is filled with a
 * topic list and with device, OS, version and build values. The send menu item shows a progress
 * dialog and builds a subject and body from the form, then opens an email chooser. The open dialog
 * marks a send in progress, and a later resume() closes it and pops the back stack.
 */
package com.meldaro.kids.breastfeeding.features.feedback;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.dialogs.Dialogs;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.Arrays;
import java.util.Calendar;

import javax.inject.Inject;

public class FeedbackFragment extends BaseFragment implements IResumable {

    @Inject
    BreastFeedingSettings breastFeedingSettings;
    private ProgressDialog progressDialog;
    private EditText message;
    private TextView device;
    private TextView os;
    private TextView version;
    private TextView build;
    private Spinner topics;

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the field is set before any base-class attach
        // code can read it through breastFeedingSettings().
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public int getNavigationId() {
        return R.id.nav_feedback;
    }

    @Override
    public String getTitle() {
        return getString(R.string.str_feedback);
    }

    @Override
    public String getScreenName() {
        return "Feedback";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu callbacks are not invoked, so the send item would
        // never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.feedback_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.main_menu_send) {
            startEmailActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        message = view.findViewById(R.id.feedbackMessage);
        topics = view.findViewById(R.id.feedbackTopic);
        // The topics come from a string array resource; the selected entry later goes into the
        // email subject.
        topics.setAdapter(new FeedbackTopicAdapter(getContext(), Arrays.asList(getResources().getStringArray(R.array.feedback_topics))));
        device = view.findViewById(R.id.feedbackDevice);
        device.setText(Build.MANUFACTURER + " " + Build.MODEL);
        os = view.findViewById(R.id.feedbackOS);
        os.setText(Build.VERSION.RELEASE);
        version = view.findViewById(R.id.feedbackVersion);
        version.setText("5.9.1");
        build = view.findViewById(R.id.feedbackBuild);
        build.setText(String.valueOf(252));

        // Gives initial focus to a separate view rather than the message field.
        view.findViewById(R.id.feedbackFocusView).requestFocus();
    }

    private void startEmailActivity() {
        // Kept in a field because its non-null value is what tells resume() that a send was
        // started.
        progressDialog = ProgressDialog.show(getContext(), null, "...");
        // The subject joins the build label, the selected topic and the current time, in the shape
        // "<build label>: <topic> (yyyy-MM-dd HH:mm)".
        String subject = String.format("%s: %s (%s)",
                getString(R.string.str_build),
                topics.getSelectedItem(),
                DateUtils.format(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm")
        );
        // At most one suffix is added: the Premium check runs first, and the else-if skips the
        // Unlocked check when it holds.
        if (AppUtils.isFullVersion(breastFeedingSettings)) {
            subject += " (Premium)";
        } else if (AppUtils.isFullOrUnlockedVersion(breastFeedingSettings)) {
            subject += " (Unlocked)";
        }
        // This intent is used only as the selector below. Its mailto: data limits the chooser to
        // email apps, while the recipient, subject and text travel on mailIntent.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        // The body holds the typed message and a blank line, then the device and Android version
        // lines and another blank line, then the release and build lines, then the package name.
        String body = String.format("%s\n\n%s: %s\n%s: %s\n\n%s: %s\n%s: %s\n%s\n",
                message.getText(),
                getString(R.string.str_build_2),
                device.getText(),
                "Android",
                os.getText(),
                getString(R.string.str_release),
                version.getText(),
                getString(R.string.str_build_1),
                build.getText(),
                getContext().getPackageName()
        );

        final String email = "support@app.example";
        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        mailIntent.putExtra(Intent.EXTRA_TEXT, body);
        mailIntent.setSelector(intent);
        try {
            startActivity(Intent.createChooser(mailIntent, getString(R.string.str_feedback)));
        } catch (ActivityNotFoundException ane) {
            Logger.logError(ane);
            ShareCompat.IntentBuilder.from(getActivity())
                    .setType("message/rfc822")
                    .addEmailTo(email)
                    .setText(body)
                    .setSubject(subject)
                    .setChooserTitle(subject)
                    .startChooser();
        }
    }

    @Override
    public void resume() {
        // Acts only when a send was started. Clearing the field means a second resume() will not
        // pop the back stack again.
        if (progressDialog != null) {
            Dialogs.dismiss(progressDialog);
            progressDialog = null;
            getFragmentManager().popBackStack();
        }
    }


}

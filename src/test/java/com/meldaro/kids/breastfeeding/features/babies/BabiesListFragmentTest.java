package com.meldaro.kids.breastfeeding.features.babies;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BabiesListFragmentTest {

    @Test
    public void listsBabiesAndOpensTheEditor() throws Exception {
        // The theme must be set before setup(), which creates the activity and inflates views with
        // the theme's attributes.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.get();
        host.setTheme(R.style.AppTheme_Rainbow);
        controller.setup();
        BabiesListFragment fragment = new BabiesListFragment();
        // The repository field is filled by injection, so this must come before it is used.
        BreastFeedingApplication.appComponent.inject(fragment);
        // saved before the list loads (once, in the background), so that the load has it
        Baby baby = new Baby();
        baby.name = "Ann";
        fragment.dataRepository.saveBaby(baby, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = host.findViewById(R.id.activity_diary_list);
        // The adapter is set after a load in the background. This waits up to 100 × 50 ms, about 5
        // s.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // View holders exist only after measure and layout, so the list is laid out by hand before
        // lookup.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The baby saved here is expected as the last row, after any babies already stored.
        int last = list.getAdapter().getItemCount() - 1;
        BabyViewHolder row = (BabyViewHolder) list.findViewHolderForAdapterPosition(last);
        assertEquals("Ann", row.nameView.getText().toString());

        row.itemView.findViewById(R.id.baby_layout).performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(105, opened.requestCode);
        // The row passes the whole baby, serialized under "entity".
        assertEquals(baby.id, ((Baby) opened.intent.getSerializableExtra("entity")).id);

        host.findViewById(R.id.fab).performClick();
        opened = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(EditBabyActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The "+" button starts the editor with the same request code as a row.
        assertEquals(105, opened.requestCode);
    }
}

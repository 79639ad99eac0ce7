/*
 * Supplies a three-page ViewPager whose pages are PageView instances built over activity types.
 * The constructor orders types as pump, feed, then the active custom timer and sleep types. Pages
 * 0 and 1 each get one of the first two, and page 2 gets everything from index 2 on. Each created
 * page's service listener is tracked so destroyItem can unsubscribe that page and
 * unsubscribeServiceListener can unsubscribe all remaining ones from widgetUpdateProvider. Each
 * page view carries its PageView as its tag, which destroyItem reads back.
 */
package com.meldaro.kids.breastfeeding.main.fragment.components;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.navigator.MainNavigator;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderServiceListener;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends PagerAdapter {

    /**
     * The page count comes from this array, not from types, so there are three pages however many
     * types exist; the page titles are indexed by position.
     */
    private static final int[] titles = {R.string.stats_fragment_long_feeding, R.string.stats_fragment_long_diaper, R.string.stats_fragment_long_sleep};

    public final ArrayList<ActivityType> types;

    private final FragmentActivity activity;

    private final @NonNull
    DataRepository dataRepository;
    private final @NonNull
    BreastFeedingSettings breastFeedingSettings;
    private final @NonNull
    MainNavigator mainNavigator;
    private final @NonNull
    WidgetUpdateProvider widgetUpdateProvider;

    private final List<WidgetProviderServiceListener> serviceListeners = new ArrayList<>();

    public MainPagerAdapter(@NonNull FragmentActivity activity,
                            @NonNull DataRepository dataRepository,
                            @NonNull BreastFeedingSettings breastFeedingSettings,
                            @NonNull MainNavigator mainNavigator,
                            @NonNull WidgetUpdateProvider widgetUpdateProvider) {
        this.activity = activity;
        this.types = new ArrayList<>();
        this.types.add(ActivityType.ACTIVITY_TYPE_PUMP);
        this.types.add(ActivityType.ACTIVITY_TYPE_FEED);
        // Custom timer and sleep types start at index 2, which is where the third page begins.
        this.types.addAll(dataRepository.getActiveActivityTypesOfRecordType(RecordType.CUSTOM_TIMER, RecordType.SLEEP));
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.mainNavigator = mainNavigator;
        this.widgetUpdateProvider = widgetUpdateProvider;
    }

    @SuppressLint("DefaultLocale")
    private String getErrorMessage(int position) {
        return String.format("MainPagerAdapter is only for count %d, get position: %d", getCount(), position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond the titles throw with a message naming the count and position.
        if (position < titles.length) {
            return activity.getString(titles[position]);
        } else {
            throw new IllegalStateException(getErrorMessage(position));
        }
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The check uses > so position equal to types.size() passes. With only pump and feed, page
        // 2 gets subList(2, 2), an empty list.
        if (position > types.size()) {
            throw new IllegalStateException(getErrorMessage(position));
        }
        ArrayList<ActivityType> activityTypes = new ArrayList<>();
        // The first two pages hold a single activity type, the last one holds the rest:
        if (position < 2) {
            activityTypes.add(types.get(position));
        } else {
            // Example: types [pump, feed, timerA, sleep] gives page 2 the list [timerA, sleep];
            // addAll copies the subList view into a new list.
            activityTypes.addAll(types.subList(position, types.size()));
        }
        final PageView pageView = new PageView(
                activity,
                activityTypes,
                dataRepository,
                breastFeedingSettings,
                mainNavigator,
                widgetUpdateProvider
        );
        // Tracked so the page's listener can be unsubscribed in destroyItem or
        // unsubscribeServiceListener.
        serviceListeners.add(pageView.getServiceListener());

        View viewFragment = pageView.getView();
        // The tag lets destroyItem recover the PageView from the view object returned here.
        viewFragment.setTag(pageView);
        container.addView(viewFragment); // Add the View to the ViewPager
        return viewFragment;
    }

    public void unsubscribeServiceListener() {
        // Unsubscribe from all ServiceListener's:
        for (WidgetProviderServiceListener serviceListener : serviceListeners) {
            widgetUpdateProvider.removeServiceListener(serviceListener);
        }
        // Cleared so later destroyItem calls find nothing left to remove in this list.
        serviceListeners.clear();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
        final View viewFragment = (View) obj;
        final PageView pageView = (PageView) viewFragment.getTag();
        // Remove and unsubscribe the page's service listener:
        final WidgetProviderServiceListener serviceListener = pageView.getServiceListener();
        // Drops the listener from tracking before unsubscribing it, so unsubscribeServiceListener
        // does not unsubscribe it again.
        serviceListeners.remove(serviceListener);
        widgetUpdateProvider.removeServiceListener(serviceListener);
        container.removeView(viewFragment);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page's view itself, so comparing identity is enough.
        return view == object;
    }
}

/*
 * Relays three service events (stop, pause and update of a running activity) to one of three UI
 * owners, chosen by kind. A PageView owner has the matching ActivityType stopped, paused or
 * started directly. A RecentsAdapter owner has the affected row redrawn, with a RecentParam
 * payload for pause and update. A DashboardWidgetHolder owner forwards the event to its widget
 * adapter. The PageView and RecentsAdapter paths ignore events whose babyId is not the current
 * baby in settings.
 */
package breastfeeding.ui;

import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.RecentParam;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.fragment.components.PageView;
import com.meldaro.kids.breastfeeding.main.recents.adapters.RecentsAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetProviderServiceListener;
import com.meldaro.kids.breastfeeding.main.widgets.types.app.DashboardWidgetHolder;

public final class DashboardServiceListener implements WidgetProviderServiceListener {
    // 0: owner is a PageView, 1: a RecentsAdapter, otherwise a DashboardWidgetHolder.
    public final int kind;
    /**
     * Held as Object and cast inside each callback, so an owner that does not match kind throws
     * ClassCastException only when an event arrives, not at construction.
     */
    public final Object owner;

    public DashboardServiceListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onServiceStopAction(int activityTypeId, ButtonType buttonType, int babyId) {
        switch (kind) {
            case 0:
                {
                    PageView pageView = (PageView) owner;
                    // The first activity type whose id matches, whose record type allows this
                    // button type, and whose event is for the current baby is stopped, and the
                    // loop then breaks; if none qualifies, nothing happens. The baby check does
                    // not depend on the loop variable, so for another baby every iteration fails.
                    for (ActivityType activityType : pageView.activityTypes) {
                        if (activityType.id == activityTypeId && activityType.recordType.buttonTypes.contains(buttonType)
                                && babyId == pageView.breastFeedingSettings.getCurrentBabyId()) {
                            pageView.doStopFeeding(buttonType, activityType, babyId);
                            break;
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Button types that have no record type (getTypeForButton returns null) are
                    // ignored by the recents list.
                    RecordType typeForButton = RecordType.getTypeForButton(buttonType);
                    if (typeForButton != null) {
                        RecentsAdapter recentsAdapter = (RecentsAdapter) owner;
                        if (babyId == recentsAdapter.breastFeedingSettings.getCurrentBabyId()) {
                            // With no payload, the whole row at that position is rebound.
                            recentsAdapter.notifyItemChanged(recentsAdapter.getPosition(typeForButton, activityTypeId));
                        }
                    }
                    return;
                }
            default:
                {
                    // A holder whose adapter is still null drops the event.
                    DashboardWidgetHolder holder = (DashboardWidgetHolder) owner;
                    if (holder.adapter != null) {
                        // On stop the widget adapter is asked to remove the item, whereas pause
                        // and update change it in place.
                        holder.adapter.notifyRemoveForItem(activityTypeId, buttonType, babyId);
                    }
                    return;
                }
        }
    }

    @Override
    public final void onServicePauseAction(int activityTypeId, ButtonType buttonType, String startTime, int babyId) {
        switch (kind) {
            case 0:
                {
                    PageView pageView = (PageView) owner;
                    for (ActivityType activityType : pageView.activityTypes) {
                        if (activityType.id == activityTypeId && activityType.recordType.buttonTypes.contains(buttonType)
                                && babyId == pageView.breastFeedingSettings.getCurrentBabyId()) {
                            // Uses the same matching as the stop case, but the matched type is put
                            // on pause instead of being stopped.
                            pageView.setOnPause(buttonType, activityType, babyId);
                            break;
                        }
                    }
                    return;
                }
            case 1:
                {
                    RecordType typeForButton = RecordType.getTypeForButton(buttonType);
                    if (typeForButton != null) {
                        RecentsAdapter recentsAdapter = (RecentsAdapter) owner;
                        if (babyId == recentsAdapter.breastFeedingSettings.getCurrentBabyId()) {
                            // The RecentParam payload carries startTime and the button type, so
                            // the adapter's bind receives them along with the change notice.
                            recentsAdapter.notifyItemChanged(recentsAdapter.getPosition(typeForButton, activityTypeId),
                                    new RecentParam(startTime, buttonType));
                        }
                    }
                    return;
                }
            default:
                {
                    DashboardWidgetHolder holder = (DashboardWidgetHolder) owner;
                    if (holder.adapter != null) {
                        // The final true marks this change as a pause; the update path makes the
                        // same call with false.
                        holder.adapter.notifyChangeForItem(activityTypeId, buttonType, babyId, true);
                    }
                    return;
                }
        }
    }

    @Override
    public final void onServiceUpdateAction(int activityTypeId, ButtonType buttonType, String startTime, int babyId) {
        switch (kind) {
            case 0:
                {
                    PageView pageView = (PageView) owner;
                    for (ActivityType activityType : pageView.activityTypes) {
                        if (activityType.id == activityTypeId && activityType.recordType.buttonTypes.contains(buttonType)
                                && babyId == pageView.breastFeedingSettings.getCurrentBabyId()) {
                            // An update event calls doStartFeeding for the matched type, using the
                            // same match rules as stop and pause.
                            pageView.doStartFeeding(buttonType, activityType, babyId);
                            break;
                        }
                    }
                    return;
                }
            case 1:
                {
                    RecordType typeForButton = RecordType.getTypeForButton(buttonType);
                    if (typeForButton != null) {
                        RecentsAdapter recentsAdapter = (RecentsAdapter) owner;
                        if (babyId == recentsAdapter.breastFeedingSettings.getCurrentBabyId()) {
                            recentsAdapter.notifyItemChanged(recentsAdapter.getPosition(typeForButton, activityTypeId),
                                    new RecentParam(startTime, buttonType));
                        }
                    }
                    return;
                }
            default:
                {
                    DashboardWidgetHolder holder = (DashboardWidgetHolder) owner;
                    if (holder.adapter != null) {
                        holder.adapter.notifyChangeForItem(activityTypeId, buttonType, babyId, false);
                    }
                    return;
                }
        }
    }
}

/*
 * Bridges the Tray library's preference-change callback to the settings API's own listener,
 * forwarding the key of each changed item.
 */
package app.actions;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import java.util.Collection;

import net.grandcentrix.tray.core.OnTrayPreferenceChangeListener;
import net.grandcentrix.tray.core.TrayItem;

public final class TrayListenerAdapter implements OnTrayPreferenceChangeListener {

    public final BreastFeedingSettings.OnPreferenceChangeListener listener;

    public TrayListenerAdapter(final BreastFeedingSettings.OnPreferenceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTrayPreferenceChanged(final Collection<TrayItem> collection) {
        // Makes one call per item, in collection order. An empty collection produces no calls, and
        // a repeated key is forwarded once per occurrence.
        for (final TrayItem item : collection) {
            listener.onPreferenceChange(item.key());
        }
    }
}

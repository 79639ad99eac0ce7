/*
 * Lets DiffUtil match ServiceData entries by id, then uses equalWithExtraParams to decide whether
 * a matched entry needs rebinding.
 */
package breastfeeding.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.meldaro.kids.breastfeeding.entities.db.ServiceData;

public final class ServiceDataDiffCallback extends DiffUtil.ItemCallback<ServiceData> {
    @Override
    public final boolean areItemsTheSame(ServiceData old, ServiceData newData) {
        // Entries with equal ids count as the same item even when every other field differs.
        return old.id == newData.id;
    }

    @Override
    public final boolean areContentsTheSame(ServiceData old, ServiceData newData) {
        return old.equalWithExtraParams(newData);
    }
}

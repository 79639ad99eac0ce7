/*
 * transform and apply each switch on the same kind field, but they read different sets of values,
 * so one kind picks one helper per interface. Each branch casts its argument to the type its
 * helper expects, so a caller must pair a kind with matching objects. onPreferenceChange does not
 * look at kind at all.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import androidx.preference.Preference;

import com.android.billingclient.api.Purchase;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodTypeDB;
import com.meldaro.kids.breastfeeding.features.settings.MaxEventsDurationCustomsAdapter;
import com.meldaro.kids.breastfeeding.features.settings.SettingsFragment;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsCustomValuesAdapter;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.library.common.utils.AppUtils;
import com.meldaro.library.common.utils.IPredicate;

// One callback object for many interfaces; the kind selects which implementation runs.
public final class MultiplexedCallbacks implements IPredicate, AppUtils.Function, Preference.OnPreferenceChangeListener {
    /**
     * transform checks 1 and 8, and apply checks 0, 2, 4 and 6. Any other value falls to each
     * method's default branch; for example, kind 3 used as a predicate reaches matchesMainFilter.
     */
    public final int kind;

    public MultiplexedCallbacks(int kind) {
        this.kind = kind;
    }

    @Override // com.meldaro.library.common.utils.AppUtils.Function
    public final Object transform(Object obj) {
        // Every kind except 1 and 8 casts to SolidFoodTypeEnum. A Purchase passed with kind 0
        // therefore throws ClassCastException here.
        switch (kind) {
            case 1:
                return IAPManager.toAppPurchase((Purchase) obj);
            case 8:
                return OrmLiteDataSource.convertSolidFoodTypeDB((SolidFoodTypeDB) obj);
            default:
                return OrmLiteDataSource.convertSolidFoodTypeEnum((SolidFoodTypeEnum) obj);
        }
    }

    @Override // com.meldaro.library.common.utils.IPredicate
    public final boolean apply(Object obj) {
        // The cast happens before the helper runs. Kind 6 given an ActivityType fails with
        // ClassCastException, and kinds 1, 3 and 8 all reach matchesMainFilter.
        switch (kind) {
            case 0:
                return IAPManager.hasOwnedSkus((Purchase) obj);
            case 2:
                return MaxEventsDurationCustomsAdapter.isDurationEditable((ActivityType) obj);
            case 4:
                return StatisticsCustomValuesAdapter.isCustomValue((ActivityType) obj);
            case 6:
                return TimeService.isNotCompletedByTimeLimit((ServiceData) obj);
            default:
                return OrmLiteDataSource.matchesMainFilter((MainFilterWithATId) obj);
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Every instance behaves the same here, whatever its kind.
        return SettingsFragment.dispatchUpdateSummaryOnChange(preference, obj);
    }
}

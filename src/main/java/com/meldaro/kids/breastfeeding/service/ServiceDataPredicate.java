/*
 * Wraps one ServiceData and compares other entries against it with one of two checks, chosen by
 * index. Index 0 uses TimeService.isPairedWith; any other index uses
 * OrmLiteDataSource.isSameServiceData.
 */
package com.meldaro.kids.breastfeeding.service;

import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.library.common.utils.IPredicate;

// Compares service data entries with the check selected by index.
public final class ServiceDataPredicate implements IPredicate {
    public final int index;
    public final ServiceData serviceData;

    @Override
    public final boolean apply(Object obj) {
        switch (this.index) {
            case 0:
                // Both branches cast obj to ServiceData, so passing another type throws
                // ClassCastException.
                return TimeService.isPairedWith(this.serviceData, (ServiceData) obj);
            default:
                return OrmLiteDataSource.isSameServiceData(this.serviceData, (ServiceData) obj);
        }
    }

    public ServiceDataPredicate(ServiceData serviceData, int index) {
        this.index = index;
        this.serviceData = serviceData;
    }
}

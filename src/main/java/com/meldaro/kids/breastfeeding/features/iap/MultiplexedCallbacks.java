package com.meldaro.kids.breastfeeding.features.iap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import com.android.billingclient.api.Purchase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodTypeDB;
import com.meldaro.kids.breastfeeding.features.settings.MaxEventsDurationCustomsAdapter;
import com.meldaro.kids.breastfeeding.features.settings.SettingsFragment;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsCustomValuesAdapter;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withtable.BaseTimeBasedFragment;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.library.common.utils.AppUtils;
import com.meldaro.library.common.utils.IPredicate;
import com.yandex.div.core.DivPreloader;
import com.yandex.div.core.DivViewConfig;
import com.yandex.div.core.view2.DivImagePreloader;
import com.yandex.div.core.view2.DivImagePreloaderKt;
import com.yandex.div.core.x;
import com.yandex.div.histogram.CpuUsageHistogramReporter;
import com.yandex.div.histogram.HistogramFilter;
import com.yandex.div.histogram.util.Cancelable;
import com.yandex.div.internal.parser.JsonParser;
import com.yandex.div.internal.parser.JsonTemplateParser;
import com.yandex.div.internal.parser.JsonTemplateParserKt;
import com.yandex.div.internal.parser.JsonTopologicalSorting;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.TabView;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;
import com.yandex.div.internal.widget.tabs.p_2;
import com.yandex.div.json.ParsingException;
import com.yandex.div.storage.DivStorageComponent;
import com.yandex.div.storage.database.DatabaseOpenHelper;
import com.yandex.div.storage.database.DatabaseOpenHelperProvider;
import com.yandex.mobile.ads.mediation.appnext.acn;
import com.yandex.mobile.ads.mediation.appnext.w;

// One callback object for many interfaces; the kind selects which implementation runs.
public final class MultiplexedCallbacks implements IPredicate, AppUtils.Function, Preference.OnPreferenceChangeListener, IAxisValueFormatter, DivPreloader.Callback, DivViewConfig, DivImagePreloader.Callback, HeightCalculatorFactory, Cancelable, HistogramFilter, ValueValidator, com.yandex.div.internal.parser.b, p_2, DatabaseOpenHelperProvider, acn {
    /**
     * Set once per instance; each interface method switches on it, and values not listed fall to
     * that method's default branch.
     */
    public final int kind;

    public MultiplexedCallbacks(int kind) {
        this.kind = kind;
    }

    private final void ignoreParsingException(ParsingException parsingException) {}

    /**
     * Kind 28 builds its view through d; every other kind uses c.
     */
    @Override // com.yandex.mobile.ads.mediation.appnext.acn
    public final View a(Context context) {
        switch (kind) {
            case 28:
                return w.d(context);
            default:
                return w.c(context);
        }
    }

    /**
     * Kind 1 maps billing purchases to app purchases and kind 8 maps database food types. Any
     * other kind treats the input as a food type enum, so a mismatched kind throws
     * ClassCastException.
     */
    @Override // com.meldaro.library.common.utils.AppUtils.Function
    public final Object transform(Object obj) {
        switch (kind) {
            case 1:
                return IAPManager.toAppPurchase((Purchase) obj);
            case 8:
                return OrmLiteDataSource.convertSolidFoodTypeDB((SolidFoodTypeDB) obj);
            default:
                return OrmLiteDataSource.convertSolidFoodTypeEnum((SolidFoodTypeEnum) obj);
        }
    }

    /**
     * Kind 20 rethrows the parsing error and stops the parse. Every other kind drops it, so
     * parsing goes on.
     */
    @Override // com.yandex.div.internal.parser.b
    public final void b(ParsingException parsingException) {
        switch (kind) {
            case 20:
                throw parsingException;
            default:
                return;
        }
    }

    /**
     * The same no-op whatever the kind.
     */
    @Override // com.yandex.div.histogram.util.Cancelable
    public final void cancel() {
        CpuUsageHistogramReporter.NoOp.a();
    }

    /**
     * Kind 16 uses filter a and all others use filter b.
     */
    @Override // com.yandex.div.histogram.HistogramFilter
    public final boolean report(String str) {
        switch (kind) {
            case 16:
                return HistogramFilter.Companion.a(str);
            default:
                return HistogramFilter.Companion.b(str);
        }
    }

    /**
     * One method serves both preloader callback types; kind 10 picks the DivPreloader form.
     */
    @Override // DivPreloader.Callback and DivImagePreloader.Callback
    public final void finish(boolean z) {
        switch (kind) {
            case 10:
                DivPreloader.a(z);
                return;
            default:
                DivImagePreloaderKt.a(z);
                return;
        }
    }

    /**
     * Kind 13 gives a card height that follows the current tab; any other kind uses the tallest
     * card.
     */
    @Override // com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
    public final ViewPagerFixedSizeLayout.HeightCalculator getCardHeightCalculator(ViewGroup viewGroup, HeightCalculatorFactory.MeasureTabHeightFn fn, HeightCalculatorFactory.GetTabCountFn fn2) {
        switch (kind) {
            case 13:
                return new DynamicCardHeightCalculator(viewGroup, fn, fn2);
            default:
                return new MaxCardHeightCalculator(viewGroup, fn, fn2);
        }
    }

    /**
     * Does not depend on kind; it serves chart axis labels.
     */
    @Override // com.github.mikephil.charting.formatter.IAxisValueFormatter
    public final String getFormattedValue(float f, AxisBase axisBase) {
        return BaseTimeBasedFragment.formatAxisValue(f, axisBase);
    }

    @Override // com.yandex.div.internal.widget.tabs.p_2
    public final int a() {
        return TabView.a();
    }

    /**
     * Passes this instance on, so the threshold may depend on it.
     */
    @Override // com.yandex.div.core.DivViewConfig
    public final int getLogCardScrollSignificantThreshold() {
        return x.a(this);
    }

    @Override // com.yandex.div.core.DivViewConfig
    public final boolean isContextMenuEnabled() {
        return x.b();
    }

    /**
     * Kind 18 takes any object. Every other kind casts to String, so a non-string value throws
     * ClassCastException rather than returning false.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (kind) {
            case 18:
                return JsonParser.b(obj);
            case 19:
                return JsonParser.d((String) obj);
            case 22:
                return JsonTemplateParser.a((String) obj);
            case 23:
                return JsonTemplateParserKt.a((String) obj);
            case 24:
                return JsonTopologicalSorting.b((String) obj);
            default:
                return JsonTopologicalSorting.a((String) obj);
        }
    }

    /**
     * Kind 0 requires Purchase input, 2 and 4 ActivityType, 6 ServiceData, and any other kind
     * MainFilterWithATId. A mismatch throws ClassCastException.
     */
    @Override // com.meldaro.library.common.utils.IPredicate
    public final boolean apply(Object obj) {
        switch (kind) {
            case 0:
                return IAPManager.hasOwnedSkus((Purchase) obj);
            case 2:
                return MaxEventsDurationCustomsAdapter.isDurationEditable((ActivityType) obj);
            case 4:
                return StatisticsCustomValuesAdapter.isActivityTypeIncluded((ActivityType) obj);
            case 6:
                return TimeService.isNotCompletedByTimeLimit((ServiceData) obj);
            default:
                return OrmLiteDataSource.matchesMainFilter((MainFilterWithATId) obj);
        }
    }

    /**
     * Does not depend on kind; the result decides whether the new value is stored.
     */
    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return SettingsFragment.updateSummaryOnChange(preference, obj);
    }

    /**
     * Builds the storage database helper, passing the name, version and callbacks through
     * unchanged.
     */
    @Override // com.yandex.div.storage.database.DatabaseOpenHelperProvider
    public final DatabaseOpenHelper provide(Context context, String str, int i, DatabaseOpenHelper.CreateCallback createCallback, DatabaseOpenHelper.UpgradeCallback upgradeCallback) {
        return DivStorageComponent.Companion.a(context, str, i, createCallback, upgradeCallback);
    }
}

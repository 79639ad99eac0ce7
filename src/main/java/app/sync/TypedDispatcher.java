package app.sync;

import android.net.Uri;
import android.util.JsonReader;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.tapjoy.TJActivity;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditAdapter;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.ListEntity;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;
import com.meldaro.library.common.utils.AppUtils;
import com.meldaro.library.common.utils.IPredicate;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.div.json.ParsingEnvironment;
import com.yandex.div.json.TemplateParsingEnvironment;

import java.util.Map;

import org.json.JSONObject;

/**
 * One instance per call site; the int type picks which delegate each interface method forwards to,
 * and methods that ignore type always forward to the same target.
 */
public final class TypedDispatcher implements AppUtils.Function, OnApplyWindowInsetsListener, OnSuccessListener, TransportScheduleCallback, ExtractorsFactory, json.ResultConverter, Transformer, Id3Decoder.FramePredicate, IPredicate, TemplateParsingEnvironment.TemplateFactory, Interpolator {
    /**
     * Must match a case label of the method being called; unlisted values fall through to each
     * switch's default branch, so a wrong code silently picks the default delegate rather than
     * failing.
     */
    public final int type;

    public TypedDispatcher(int type) {
        this.type = type;
    }

    @Override
    public Object readJson(JsonReader jsonReader) {
        // Codes 5 to 12 select a specific transform reader; every other code, including ones meant
        // for other methods, reads with the default.
        switch (this.type) {
            case 5:
                return CrashlyticsReportJsonTransform.c(jsonReader);
            case 6:
                return CrashlyticsReportJsonTransform.b(jsonReader);
            case 7:
                return CrashlyticsReportJsonTransform.d(jsonReader);
            case 8:
                return CrashlyticsReportJsonTransform.h(jsonReader);
            case 9:
                return CrashlyticsReportJsonTransform.i(jsonReader);
            case 10:
                return CrashlyticsReportJsonTransform.f(jsonReader);
            case 11:
                return CrashlyticsReportJsonTransform.e(jsonReader);
            case 12:
                return CrashlyticsReportJsonTransform.g(jsonReader);
            default:
                return CrashlyticsReportJsonTransform.a(jsonReader);
        }
    }

    @Override
    public Object apply_2(Object obj) {
        // Only code 0 casts to ActivityType; any other code treats the argument as a
        // CrashlyticsReport, so a mismatched argument type throws ClassCastException.
        switch (this.type) {
            case 0:
                return DataRepository.recordTypeWithIdForActivity((ActivityType) obj);
            default:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
        }
    }

    @Override
    public Object create(ParsingEnvironment environment, boolean z, JSONObject json) {
        return DivParsingEnvironment.a(environment, z, json);
    }

    @Override
    public Extractor[] createExtractors() {
        // Codes 4 and 15 to 22 (19 excluded) pick a container format; anything else yields the WAV
        // extractors.
        switch (this.type) {
            case 4:
                return AmrExtractor.a();
            case 15:
                return FlacExtractor.a();
            case 16:
                return FlvExtractor.a();
            case 17:
                return MatroskaExtractor.a();
            case 18:
                return Mp3Extractor.a();
            case 20:
                return FragmentedMp4Extractor.a();
            case 21:
                return Mp4Extractor.b();
            case 22:
                return OggExtractor.a();
            default:
                return WavExtractor.a();
        }
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return Mp3Extractor.b(i, i2, i3, i4, i5);
    }

    @Override
    public float getInterpolation(float f) {
        // Codes 26 to 28 choose a curve; any other code uses the default easing.
        switch (this.type) {
            case 26:
                return Transition.a(f);
            case 27:
                return Transition.h(f);
            case 28:
                return Transition.f(f);
            default:
                return Transition.e(f);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return TJActivity.a(view, windowInsetsCompat);
    }

    /**
     * Scheduling failures are ignored here; the exception is neither logged nor rethrown.
     */
    @Override
    public void onSchedule(Exception exc) {
    }

    @Override
    public void onSuccess(Object obj) {
        // The success result must be a String token, otherwise the cast throws.
        ParseServerAuth.saveDeviceToken((String) obj);
    }

    @Override
    public boolean apply(Object obj) {
        return BaseEditAdapter.isEntityEnabled((ListEntity) obj);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The type is read but unused; the URI-aware variant hands this factory to the shared
        // helper.
        int i = this.type;
        return com.google.android.exoplayer2.extractor.e.a(this, uri, map);
    }
}

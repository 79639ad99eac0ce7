/*
 * Static one-call helpers around platform media-capability, content-info and job builders, so
 * callers reach these classes only through static methods. The ApplicationMediaCapabilities
 * helpers return the builder they receive, so calls chain: start from newMediaCapabilitiesBuilder,
 * add HDR types and the HEVC MIME type, then build. The ContentInfo setters return nothing and
 * change the builder in place. These platform APIs exist only from API level 31, so callers must
 * check the SDK version before using them.
 */
package support.ui;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.media.ApplicationMediaCapabilities;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

public abstract class ContentBuilders {
    public static ApplicationMediaCapabilities.Builder addHdr10(ApplicationMediaCapabilities.Builder builder) {
        // Each add call registers one HDR format by its platform feature string.
        return builder.addSupportedHdrType("android.media.feature.hdr.hdr10");
    }

    public static ApplicationMediaCapabilities.Builder addHdr10Plus(ApplicationMediaCapabilities.Builder builder) {
        return builder.addSupportedHdrType("android.media.feature.hdr.hdr10_plus");
    }

    public static ApplicationMediaCapabilities.Builder addHlg(ApplicationMediaCapabilities.Builder builder) {
        return builder.addSupportedHdrType("android.media.feature.hdr.hlg");
    }

    public static ApplicationMediaCapabilities.Builder newMediaCapabilitiesBuilder() {
        return new ApplicationMediaCapabilities.Builder();
    }

    public static ApplicationMediaCapabilities.Builder addHevcMimeType(ApplicationMediaCapabilities.Builder builder) {
        return builder.addSupportedVideoMimeType(MediaFormat.MIMETYPE_VIDEO_HEVC);
    }

    /**
     * Unchecked cast: an object that is not an OutcomeReceiver fails here with ClassCastException
     * instead of later, when the receiver is used.
     */
    public static OutcomeReceiver toOutcomeReceiver(
            Object outcomeReceiver
    ) {
        return (OutcomeReceiver) outcomeReceiver;
    }

    /**
     * source is one of ContentInfo's SOURCE_ constants, which record where the content came from,
     * such as the clipboard or drag and drop.
     */
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    /**
     * Starts from payload's values, so an altered ContentInfo can be built while payload stays as
     * it is.
     */
    public static ContentInfo.Builder createContentInfoBuilderFrom(ContentInfo payload) {
        return new ContentInfo.Builder(payload);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void noop() {
    }

    /**
     * Only sets the expedited flag; nothing here can clear it again.
     */
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void setSource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * Replaces any flags set earlier rather than adding to them.
     */
    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static ApplicationMediaCapabilities.Builder addDolbyVision(ApplicationMediaCapabilities.Builder builder) {
        return builder.addSupportedHdrType("android.media.feature.hdr.dolby_vision");
    }
}

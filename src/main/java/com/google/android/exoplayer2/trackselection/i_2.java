/*
 * Scores one video track of a track group against DefaultTrackSelector.Parameters, with all work
 * done in the constructor. It records whether the format fits the max and min video limits,
 * renderer support, bitrate, pixel count, role and MIME preference, and a codec score. From these
 * it derives a selection eligibility level, which e() returns. f(other) decides whether two
 * candidates may share one adaptive selection by comparing MIME types and two support flags. All
 * fields are final, so a candidate reflects only the Parameters it was built with.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.t0_2;
import com.google.android.exoplayer2.util.Util;

public final class i_2 extends h_2 {
  /**
   * True only when mixed-MIME adaptation is allowed and adaptiveSupport shares a bit with the
   * required mask; when true, f() skips the MIME equality check.
   */
  public final boolean p;
  public final int k;
  public final int t;
  public final boolean o;
  public final boolean r;
  public final boolean s;
  public final int l;
  /**
   * Kept so the eligibility step below and f() read the same Parameters the constructor used.
   */
  public final DefaultTrackSelector.Parameters h;
  /**
   * Index of the first preferred video MIME type equal to the track's sample MIME type, or
   * Integer.MAX_VALUE when none matches.
   */
  public final int m;
  public final int n;
  public final boolean j;
  /**
   * True when every known dimension, frame rate and bitrate is within the max limits.
   */
  public final boolean g;
  /**
   * True when every known dimension, frame rate and bitrate is at or above the min limits.
   */
  public final boolean i;
  // Selection eligibility: 0 not selectable, 1 selectable, 2 selectable and within all constraints.
  public final int q;

  public i_2(
      int rendererIndex,
      TrackGroup trackGroup,
      int trackIndex,
      DefaultTrackSelector.Parameters parameters,
      int trackFormatSupport,
      int adaptiveSupport,
      boolean includeCorrectNumberOfChannels) {
    super(trackGroup, rendererIndex, trackIndex);
    int requiredAdaptiveSupport;
    this.h = parameters;

    // 24 is 16 | 8, so allowing non-seamless adaptation accepts either bit, while 16 alone accepts
    // only that bit.
    if (parameters.allowVideoNonSeamlessAdaptiveness) {
      requiredAdaptiveSupport = 24;
    } else {
      requiredAdaptiveSupport = 16;
    }
    this.p = parameters.allowVideoMixedMimeTypeAdaptiveness
            && (adaptiveSupport & requiredAdaptiveSupport) != 0;

    boolean meetsMaxConstraints = false;
    // When includeCorrectNumberOfChannels is false, both g and i stay false, which caps q at 1 and
    // allows even that only if exceedVideoConstraintsIfNecessary is set.
    if (includeCorrectNumberOfChannels) {
        Format format = this.f;
        int width = format.width;
        // A value of Format.NO_VALUE counts as passing; for example, width 1920 against
        // maxVideoWidth 1280 fails and leaves g false.
        if (width == Format.NO_VALUE || width <= parameters.maxVideoWidth) {
            int height = format.height;
            if (height == Format.NO_VALUE || height <= parameters.maxVideoHeight) {
                float frameRate = format.frameRate;
                if (frameRate == Format.NO_VALUE || frameRate <= parameters.maxVideoFrameRate) {
                    int maxBitrate = format.bitrate;
                    if (maxBitrate == Format.NO_VALUE || maxBitrate <= parameters.maxVideoBitrate) {
                        meetsMaxConstraints = true;
                    }
                }
            }
        }
    }
    this.g = meetsMaxConstraints;

    boolean meetsMinConstraints = false;
    if (includeCorrectNumberOfChannels) {
        Format format = this.f;
        int width = format.width;
        // Same nested pattern as the max check, but each known value must be at least the minimum.
        if (width == Format.NO_VALUE || width >= parameters.minVideoWidth) {
            int height = format.height;
            if (height == Format.NO_VALUE || height >= parameters.minVideoHeight) {
                float frameRate = format.frameRate;
                if (frameRate == Format.NO_VALUE || frameRate >= parameters.minVideoFrameRate) {
                    int minBitrate = format.bitrate;
                    if (minBitrate == Format.NO_VALUE || minBitrate >= parameters.minVideoBitrate) {
                        meetsMinConstraints = true;
                    }
                }
            }
        }
    }
    this.i = meetsMinConstraints;

    this.j = DefaultTrackSelector.isSupported(trackFormatSupport, false);
    Format format = this.f;
    this.k = format.bitrate;
    this.l = format.getPixelCount();
    this.n = DefaultTrackSelector.getRoleFlagMatchScore(
            this.f.roleFlags,
            parameters.preferredVideoRoleFlags);

    int roleFlags = this.f.roleFlags;
    // True when no role flags are set at all, or when bit 1 is set.
    this.o = roleFlags == 0 || (roleFlags & 1) != 0;

    int preferredMimeIndex = Integer.MAX_VALUE;
    // Stops at the first match, so an earlier list entry gives a smaller m; a null sampleMimeType
    // or an empty list leaves m at Integer.MAX_VALUE.
    for (int i = 0; i < parameters.preferredVideoMimeTypes.size(); i++) {
        String preferredMime = parameters.preferredVideoMimeTypes.get(i);
        String currentMime = this.f.sampleMimeType;
        if (currentMime != null && currentMime.equals(preferredMime)) {
            preferredMimeIndex = i;
            break;
        }
    }
    this.m = preferredMimeIndex;

    this.r = t0_2.g(trackFormatSupport) == 128;
    this.s = t0_2.i(trackFormatSupport) == 64;
    this.t = DefaultTrackSelector.getVideoCodecPreferenceScore(this.f.sampleMimeType);

    int level;
    Format format2 = this.f;
    // Any format with bit 0x4000 in roleFlags is ineligible, whatever its support or constraints.
    if ((format2.roleFlags & 0x4000) != 0) {
        level = 0;
    } else {
        DefaultTrackSelector.Parameters params = this.h;
        // Support is judged leniently here when exceedRendererCapabilitiesIfNecessary is set;
        // level 2 below always re-checks it strictly.
        if (!DefaultTrackSelector.isSupported(trackFormatSupport, params.exceedRendererCapabilitiesIfNecessary)) {
            level = 0;
        } else if (this.g
                || params.exceedVideoConstraintsIfNecessary) {
            level = 1;
            // Level 2 needs strict support, both min and max limits met, a known bitrate, neither
            // force flag, and trackFormatSupport sharing a bit with the same mask used for p.
            if (DefaultTrackSelector.isSupported(trackFormatSupport, false)
                    && this.i
                    && this.g
                    && format2.bitrate != Format.NO_VALUE
                    && !params.forceHighestSupportedBitrate
                    && !params.forceLowestBitrate
                    && (trackFormatSupport & requiredAdaptiveSupport) != 0) {
                level = 2;
            }
        } else {
            level = 0;
        }
    }
    this.q = level;
  }

  @Override
  public final int e() {
    return this.q;
  }

  /**
   * Returns false when p is unset and the MIME types differ, or when mixed decoder support is
   * disallowed and either r or s differs; otherwise true.
   */
  @Override
  public final boolean f(h_2 otherCandidate) {
    // The cast throws ClassCastException if the other candidate is not an i_2.
    i_2 otherVideoCandidate = (i_2) otherCandidate;
    if (!p && !Util.areEqual(f.sampleMimeType, otherVideoCandidate.f.sampleMimeType)) {
        return false;
    }
    if (!h.allowVideoMixedDecoderSupportAdaptiveness) {
        if (r != otherVideoCandidate.r
                || s != otherVideoCandidate.s) {
            return false;
        }
    }
    return true;
  }
}

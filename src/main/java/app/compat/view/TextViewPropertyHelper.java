/*
 * Gathers static pass-throughs to API 29 platform calls: a media session built with extras, the
 * inspector's uninitialized-map exception, switching off status bar contrast, and registering
 * TextView-family attributes with a PropertyMapper. Each mapper helper registers one attribute
 * name and returns the int id the mapper assigns. A caller keeps that id to read the property's
 * value back later. The helpers keep no state of their own, so they can be called in any order.
 */
package app.compat.view;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

/**
 * API 29 (Q) helpers: view-inspector property mapping, media sessions and status bar contrast.
 */
public abstract class TextViewPropertyHelper {

    public static MediaSession createMediaSession(Context context, String tag, Bundle extras) {
        return new MediaSession(context, tag, extras);
    }

    /**
     * Only builds the exception; an inspection companion throws it when properties are read before
     * their ids have been mapped.
     */
    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * Passing false stops the system from adding its own contrast scrim behind a transparent
     * status bar, so the app's colors show as drawn.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Tint attributes go through mapObject because their values are objects, not primitives; the
     * returned id is the key for reading the value back.
     */
    public static int mapButtonTint(PropertyMapper map, int id) {
        return map.mapObject("buttonTint", id);
    }

    public static int mapButtonTintMode(PropertyMapper map, int id) {
        return map.mapObject("buttonTintMode", id);
    }

    /**
     * The IntFunction turns each raw int value of the attribute into a name, so the inspector
     * shows the type by name rather than by number.
     */
    public static int mapAutoSizeTextType(PropertyMapper map, int id, IntFunction<String> type) {
        return map.mapIntEnum("autoSizeTextType", id, type);
    }

    /**
     * The auto-size step and both size limits are plain ints, so they go through mapInt.
     */
    public static int mapAutoSizeStepGranularity(PropertyMapper map, int id) {
        return map.mapInt("autoSizeStepGranularity", id);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper map, int id) {
        return map.mapInt("autoSizeMinTextSize", id);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper map, int id) {
        return map.mapInt("autoSizeMaxTextSize", id);
    }

    public static int mapTint(PropertyMapper map, int id) {
        return map.mapObject("tint", id);
    }

    public static int mapTintMode(PropertyMapper map, int id) {
        return map.mapObject("tintMode", id);
    }

    public static int mapDrawableTint(PropertyMapper map, int id) {
        return map.mapObject("drawableTint", id);
    }

    public static int mapDrawableTintMode(PropertyMapper map, int id) {
        return map.mapObject("drawableTintMode", id);
    }

    public static int mapBackgroundTint(PropertyMapper map, int id) {
        return map.mapObject("backgroundTint", id);
    }

    public static int mapBackgroundTintMode(PropertyMapper map, int id) {
        return map.mapObject("backgroundTintMode", id);
    }

    public static int mapCheckMarkTint(PropertyMapper map, int id) {
        return map.mapObject("checkMarkTint", id);
    }

    public static int mapCheckMarkTintMode(PropertyMapper map, int id) {
        return map.mapObject("checkMarkTintMode", id);
    }
}

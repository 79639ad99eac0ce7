package com.meldaro.library.gdpr;

/**
 * What the consent screen reports to and reads from the app: the app sets the answer listener
 * and the source of the button texts and colours before the screen is shown.
 */
public final class GDPRActivity {

    /**
     * Static fields: they are null until the app assigns them, and each keeps its object until
     * replaced.
     */
    public static GDPRListener listener;
    public static GDPRRemoteConfig remoteConfigListener;

    private GDPRActivity() {
    }

    public interface GDPRListener {
        void clickedYes(boolean fromSettings);

        void clickedNo(boolean fromSettings);

        void onShown(String source, boolean fromSettings);
    }

    public interface GDPRRemoteConfig {
        String getYesText();

        String getYesColor();

        String getNoText();

        String getNoColor();

        String getBuyText();

        String getBuyColor();

        boolean isLongGdprText();
    }
}

/*
 * Holds the string keys sent to analytics as screen names, categories, actions and source labels,
 * grouped by feature: authentication, widgets, paywall, source screens, backup, purchases,
 * tutorial, settings and activity types. Interface fields are implicitly public, static and final,
 * so each one is a compile-time constant that other classes read directly. The strings are what
 * get recorded, so changing a value changes the logged name while renaming a field does not.
 */
package com.meldaro.kids.breastfeeding.support.analytics;

public interface AnalyticsConstants {

    String AUTH_SCREEN = "auth_welcome";
    String AUTH_LOGIN = "auth_login";
    String FORGOT_PASSWORD = "auth_recovery";
    String AUTH_SUCCESS = "success";

    String CATEGORY_AUTH_SUCCESS = "auth_success";

    String FROM_FROM_ANDROID_WIDGET = "from_android_widget";
    String FROM_ADD_ANDROID_WIDGET = "add_android_widget";

    String PAYWALL_SCREEN_TITLE = "paywall";

    String FROM_SCREEN = "from_screen";
    String FROM_SCREEN_TUTORIAL = "tutorial";
    String FROM_SCREEN_MENU = "menu";
    String FROM_SCREEN_EDIT_BABY = "baby";
    String FROM_SCREEN_SETTINGS = "settings";
    String FROM_SCREEN_UNKNOWN = "unknown";

    String FROM_TOP_DIALOG = "top_dialog";
    String FROM_APP_START = "app_start";
    String FROM_MENU_GRAPHICS = "menu_graphics";
    String FROM_MENU_STATISTICS = "menu_statistics";
    String FROM_MANAGE_EVENTS = "manage_events";
    String FROM_ADD_WIDGET = "add_widget";
    String FROM_AUTO_BACKUP = "auto_backup";

    String ACTION_MAIN_WIDGET_CREATE = "main_widget_create";
    String ACTION_MAIN_WIDGET_UPDATE = "main_widget_update";
    String ACTION_MAIN_WIDGET_DELETE = "main_widget_delete";

    /**
     * Unlike CATEGORY_BACKUP_AUTO_FAILED, this value ends with an underscore, so a suffix can be
     * joined directly: "backup_auto_failed_" + "x" gives "backup_auto_failed_x".
     */
    String ACTION_BACKUP_AUTO_FAILED = "backup_auto_failed_";

    String ACTION_MR_PILLSTER_PRESENTATION = "mr_pillster_presentation";
    String ACTION_MR_PILLSTER_CLICKED = "mr_pillster";
    String ACTION_MR_PILLSTER_OPEN_CLICKED_IN_HISTORY = "mr_pillster_open_clicked_in_history";
    String ACTION_MR_PILLSTER_OPEN_CLICKED_IN_MAIN = "mr_pillster_open_clicked_in_main";
    String ACTION_MR_PILLSTER_INSTALL_OPEN_GOOGLE_PLAY = "mr_pillster_install_open_google_play";
    String ACTION_MR_PILLSTER_EXISTS = "mr_pillster_exists";

    String ACTION_BUY_TRIAL_DIALOG = "buy_trial_dialog";
    String ACTION_BUY_START = "buy_start";
    String ACTION_BUY_CANCEL = "buy_cancel";
    String ACTION_BUY_ERROR = "buy_error";
    String ACTION_BUY_START_ERROR = "buy_start_error";
    String ACTION_BUY_SUCCESS = "buy_success";

    /**
     * These three values are bare words with no prefix, unlike most action values here.
     */
    String ACTION_TUTORIAL_WIDGET_SELECT_FEEDINGS = "feedings";
    String ACTION_TUTORIAL_WIDGET_SELECT_ACTIVITIES = "activities";
    String ACTION_TUTORIAL_WIDGET_SELECT_PUMPINGS = "pumpings";
    String ACTION_TUTORIAL_PARAMS_VOLUME = "tutorial_params_volume_changed";
    String ACTION_TUTORIAL_PARAMS_VOLUME_ML = "tutorial_params_volume_ml";
    String ACTION_TUTORIAL_PARAMS_VOLUME_OZ = "tutorial_params_volume_oz";
    String ACTION_TUTORIAL_PASSED_COMPLETED = "tutorial_passed_completed";

    String ACTION_SETTINGS_CLICKED_GDPR = "settings_clicked_gdpr";
    String ACTION_SETTINGS_CLICKED_GROUP = "settings_clicked_group";
    String ACTION_SETTINGS_CLICKED_ABOUT = "settings_clicked_about";
    String ACTION_SETTINGS_CLICKED_BACKUP = "settings_clicked_backup";
    String ACTION_SETTINGS_CLICKED_LANG = "settings_clicked_lang";
    String ACTION_SETTINGS_CLICKED_DO_NOT_DIM_SCREEN = "settings_clicked_do_not_dim_screen";
    String ACTION_SETTINGS_CLICKED_AUTO_BRIGHTNESS = "settings_clicked_auto_brightness";
    String ACTION_SETTINGS_CLICKED_USE_OZ = "settings_clicked_use_oz";
    String ACTION_SETTINGS_CLICKED_HELP_DEVELOPERS = "settings_clicked_help_developers";
    String ACTION_SETTINGS_CLICKED_HELP_WITH_TRANSLATION = "settings_clicked_help_with_translation";

    String CATEGORY_SETTINGS_CLICKED = "settings_clicked";
    /**
     * Same value as FROM_SCREEN_SETTINGS, so the two cannot be told apart by value alone.
     */
    String SCREEN_SETTINGS = "settings";

    String CATEGORY_MAIN_WIDGET = "main_widget";
    String CATEGORY_BACKUP_ACTIONS = "backup_actions";
    String CATEGORY_BACKUP_AUTO_FAILED = "backup_auto_failed";
    String CATEGORY_TUTORIAL_WIDGETS = "tutorial_widgets";
    String CATEGORY_TUTORIAL_PARAMS = "tutorial_params";
    String CATEGORY_TUTORIAL_PASSED = "tutorial_passed";
    String SCREEN_TUTORIAL_OPEN = "tutorial_open";
    /**
     * Same value as FROM_SCREEN_TUTORIAL.
     */
    String SCREEN_TUTORIAL = "tutorial";
    String TUTORIAL_SCREEN_START = "tutorial_start";
    String TUTORIAL_SKIP = "tutorial_skip";
    String TUTORIAL_BUTTON_START = "button_01_start";
    String TUTORIAL_BUTTON_LOGIN = "button_02_login";
    String TUTORIAL_BUTTON_JOIN = "button_03_join";
    /**
     * This is a String.format pattern, not a literal key. The %d takes a number, so 2 gives
     * "skip_02" but 12 gives "skip_012", because the zero is fixed text rather than padding.
     */
    String TUTORIAL_BUTTON_SKIP = "skip_0%d";
    String ACTIVITY_TYPE_IS_ON = "activity_type_on";
    String ACTIVITY_TYPE_IS_OFF = "activity_type_off";
    String ACTIVITY_TYPE_EDIT = "edit_activity_type";
}

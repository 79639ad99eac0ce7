/*
 * Holds the app's shared fixed values: intent, bundle and broadcast keys, widget parameters,
 * request codes, volume limits, a multi-script digit table and URL templates. Related values are
 * grouped in nested interfaces, whose fields are implicitly public, static and final. Other
 * classes read these fields directly, so a changed string or code changes every sender and
 * receiver that share it. The private constructor keeps the class from being instantiated.
 */
package com.meldaro.kids.breastfeeding.support.config;

import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class Constants {

    public static final int GRAPH_DEFAULT_FLAG = 0;
    public static final int GRAPH_HIDE_FLAG = 1;
    public static final int DIALOG_RESULT_REQUEST_CODE = 214284;
    /**
     * Evaluates to 667.
     */
    public static final int ACTIVITY_TYPE_BUTTON_TYPE = 2 * 333 + 1;
    public static final float MIN_VOLUME_VALUE = 0;
    /**
     * The volume range is 0 to 999, with a separate ceiling of 99.9 for the ounce variant below.
     */
    public static final float MAX_VOLUME_VALUE = 999;
    public static final float MAX_VOLUME_VALUE_OZ = 99.9f;

    public static final String BUNDLE_ACTIVITY_TYPE = "bundle_activity_type";
    public static final String CUSTOM_VALUE_ACTIVITY_TYPE = "custom_value_activity_type";
    public static final String BROADCAST_EXTRA_ACTION = "broadcast_is_click";
    public static final String BROADCAST_EXTRA_BABY_ID = "extra_baby_id";
    public static final String EXTRA_LIST_BROADCAST_ITEM = "extra_list_broadcast_item";
    public static final String EXTRA_LIST_BROADCAST_ITEMS = "extra_list_broadcast_items";
    public static final String DIALOG_FRAGMENT_TAG = "dialog_fragment";
    public static final String BOTTOM_SHEET_TAG = "bottom_sheet_dialog";
    public static final String INTENT_EXTRA_ACTIVITY_TYPE = "intent_extra_activity_type";
    public static final String WIDGET_PARAM_WIDGET_TYPE = "widget_param_widget_type";
    public static final String WIDGET_PARAM_WIDGET_ID = "widget_param_widget";
    public static final String WIDGET_PARAM_WIDGET_POSITION = "widget_param_widget_position";
    public static final String WIDGET_PARAM_WIDGET_TITLE = "widget_param_widget_title";
    public static final String WIDGET_PARAM_WIDGET_IS_EDIT = "widget_param_widget_is_edit";
    /**
     * A format pattern with a %d slot for the widget id, so String.format with widget id 5 yields
     * "WIDGET_5_BABY_ID"; each widget id gets its own key.
     */
    public static final String WIDGET_PREF_BABY_ID = "WIDGET_%d_BABY_ID";
    public static final String WIDGET_EXTRA_BABY_ID = "widget_extra_baby_id";
    public static final String WIDGET_EXTRA_SERVICE_DATA = "widget_extra_service_data";
    public static final String WIDGET_RECEIVER_BABY_ID = "widget_receiver_baby_id";
    public static final String NUMBER_PICKER_HOURS = "number_picker_hours";
    public static final String NUMBER_PICKER_MINUTES = "number_picker_minutes";
    public static final String NUMBER_PICKER_SECONDS = "number_picker_seconds";
    /**
     * Both icon sizes are currently the same, 160.
     */
    public static final int ICON_SIZE_NORMAL = 160;
    public static final int ICON_SIZE_REACTION = 160;

    public static final int TUTORIAL_LAST_PAGE_WAIT_SECONDS = 3000;//in milliseconds
    public static final int TUTORIAL_LAST_PAGE_READY_WAIT_SECONDS = 1000;//in milliseconds
    public static final String BROADCAST_ACTION_SELECT_CHILD = "broadcast_action_select_child";

    /**
     * Evaluates to 86,400, the number of seconds in a day.
     */
    public static final int DAY_HOURS_IN_SECONDS = 60 * 60 * 24;

    /**
     * Built from 18 runs of ten characters, 180 in total, concatenated in the order the trailing
     * comments name.
     */
    public static final String ALL_DIGITS = "0123456789" + //Latin
            "\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669" + //Arabic
            "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9" + //Persian
            "\u0966\u0967\u0968\u0969\u096a\u096b\u096c\u096d\u096e\u096f" + //Hindi
            "\u0ae6\u0ae7\u0ae8\u0ae9\u0aea\u0aeb\u0aec\u0aed\u0aee\u0aef" + //Gujarati
            "\u0a66\u0a67\u0a68\u0a69\u0a6a\u0a6b\u0a6c\u0a6d\u0a6e\u0a6f" + //Gurmukhi
            "\u09e6\u09e7\u09e8\u09e9\u09ea\u09eb\u09ec\u09ed\u09ee\u09ef" + //Bengali
            "\u0b66\u0b67\u0b68\u0b69\u0b6a\u0b6b\u0b6c\u0b6d\u0b6e\u0b6f" + //Odia
            "\u0c66\u0c67\u0c68\u0c69\u0c6a\u0c6b\u0c6c\u0c6d\u0c6e\u0c6f" + //Telugu
            "\u0ce6\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef" + //Kannada
            "\u0d66\u0d67\u0d68\u0d69\u0d6a\u0d6b\u0d6c\u0d6d\u0d6e\u0d6f" + //Malayalam
            "\u0ce6\u0be7\u0be8\u0be9\u0bea\u0beb\u0bec\u0bed\u0bee\u0bef" + //Tamil
            "\u0f20\u0f21\u0f22\u0f23\u0f24\u0f25\u0f26\u0f27\u0f28\u0f29" + //Tibetan
            "\u1040\u1041\u1042\u1043\u1044\u1045\u1046\u1047\u1048\u1049" + //Myanmar
            "\u0e50\u0e51\u0e52\u0e53\u0e54\u0e55\u0e56\u0e57\u0e58\u0e59" + //Thai
            "\u17e0\u17e1\u17e2\u17e3\u17e4\u17e5\u17e6\u17e7\u17e8\u17e9" + //Khmer
            "\u0ed0\u0ed1\u0ed2\u0ed3\u0ed4\u0ed5\u0ed6\u0ed7\u0ed8\u0ed9" + //Lao
            "零一二三四五六七八九";//Chinese

    public interface Receiver {
        String FINISH_ALARM = "com.meldaro.kids.breastfeeding.finish_alarm";
        String REMINDER_NOTIFICATION = "com.meldaro.kids.breastfeeding.reminder_notification";
        String REMINDER_FULLSCREEN = "com.meldaro.kids.breastfeeding.reminder_fullscreen";
    }

    public interface Extras {
        /**
         * Has the same value as BROADCAST_EXTRA_BABY_ID above, so either constant reads or writes
         * the same extra.
         */
        String EXTRA_BABY_ID = "extra_baby_id";
        String EXTRA_DURATION = "extra_duration";
        String EXTRA_SOURCE = "extra_source";
        String EXTRA_PARAMETER_STOP = "stop";
        String EXTRA_ACTIVITY_TYPE_ID = "extra_activity_type_id";
        String EXTRA_BUTTON_TYPE = "extra_button_type";
        String EXTRA_REMOVE_SERVICE_FROM_WIDGET = "extra_remove_service_from_widget";
    }

    public interface Alarm {
        /**
         * Fixed id, so posting it again targets the same alarm rather than creating a new one.
         */
        int FULL_SCREEN_ALARM_ID = 10901;
    }

    public interface RemoteSync {
        String REMOTE_SYNC_EXTRA_BABY_ID = "remote_sync_extra_baby_id";
        String REMOTE_SYNC_EXTRA_TYPE = "remote_sync_extra_type";
        String REMOTE_SYNC_TYPE_BOTH_SYNC = "remote_sync_type_both_sync";
        String REMOTE_SYNC_TYPE_ONLY_REMOTE_IMPORT = "remote_sync_type_only_remote_export";
        String REMOTE_SYNC_TYPE_BABY = "remote_sync_baby";
    }

    public interface Delays {
        /**
         * Evaluates to 180,000, which is three minutes when counted in milliseconds.
         */
        int ALARM = 3 * 60 * 1000;
    }

    /**
     * The fourteen codes are all distinct; a new code must avoid them, or results and permission
     * callbacks could not be told apart.
     */
    public interface IntentRequests {
        int PURCHASE = 101;
        int EDIT_RESULT = 104;
        int EDIT_BABY = 105;
        int BABY_CREATE = 120;
        int PERMISSION_WRITE_EXTERNAL = 102;
        int PERMISSION_READ_EXTERNAL = 103;
        int PERMISSION_AUTO_BACKUP = 110;
        int PERMISSION_READ_EXTERNAL_BACKUP = 108;
        int PERMISSION_DELETE_LOCAL_BACKUP = 112;
        int PERMISSION_READ_EXTERNAL_BACKUP_FILE = 109;
        int REMINDER_SOUND_PICK = 111;
        int PERMISSION_NOTIFICATION = 113;
        int INTENT_PICK_IMAGE = 106;
        int INTENT_PICK_BACKUP_FILE = 107;
    }

    public interface Params {
        String ENTITY = "entity";
        String ENTITY_ID = "entity_id";
        String REMINDER = "reminder";
        String REMINDER_IDS = "reminder_id";
        String REMINDER_TYPE = "reminder_type";
        String REMINDER_TIME = "reminder_time";
        String REMINDER_EVENTS = "reminder_events";
        String BABY_ID = "baby_id";
        String SHOW_WITHOUT_DRAWER = "show_without_drawer";
        String IS_OPENED_FROM_HISTORY = "is_opened_from_history";
        String MANUAL_EDITING = "manual_editing";
        String BUTTON_TYPE = "button_type";
        String RECORD_TYPE_NAME = "record_type_name";
        String IS_PUMP = "is_pump";
        String SOLID_TYPE = "solid_type";
        String BACKUP_RESTORED = "backup_restored";
        String EVENT_ACTION = "event_action";

    }

    /**
     * Both templates carry a %s slot that must be filled with String.format before use.
     */
    public interface Url {
        String FAQ = "https://promo.meldaro.com/breastfeeding/faq/android/%s/index.html";
        /**
         * Because it calls a method, this is not a compile-time constant: the Huawei or Android
         * URL is chosen once, when the interface is initialized, and stays fixed for the process.
         */
        String NEWS = AppUtils.isHuawei() ? "https://www.meldaro.com/news/%s/huawei/breastfeeding" : "https://www.meldaro.com/news/%s/android/breastfeeding";
    }

    private Constants() {
    }
}

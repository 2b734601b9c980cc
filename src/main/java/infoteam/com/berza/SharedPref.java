/*
 * Holds the key and value strings the app uses for its stored settings, for example the saved
 * username, token, login state, notification switches and timestamps, and the last-seen dates for
 * news, laws and reports. Every field is a public instance field, not a static one, so code reads
 * them through an instance of SharedPref or of a class that extends it.
 */
package infoteam.com.berza;

public class SharedPref {
    /**
     * Unlike the other keys, this value is a file name.
     */
    public String settings = "settings.txt";
    /**
     * The field name and the key it holds differ, so look for uses by the field name djeka.
     */
    public String djeka = "username";
    public String update_log_out = "update_logout";
    public String app_version_name = "app_version_name";
    public String success = "success";
    /**
     * This value is upper case, while success next to it is lower case.
     */
    public String error = "ERROR";
    public String logout = "logout";
    public String token = "token";
    public String is_loged = "isLoged";
    public String skip_empty = "skip_empty";
    public String is_first_time = "is_first_time";
    public String user_name = "user_name";
    public String company_name = "company_name";
    public String subvention_counter = "subvention_counter";
    public String news_counter = "news_counter";
    public String no_guider_on_main_activity = "no_guider_on_main_activity";
    public String demo_view = "demo_view";
    public String is_first_time_demo = "is_first_time_demo";
    public String fcb_token_saved = "fcb_token_saved";
    /**
     * These four keys are kept separate, so each section keeps its own last-seen date.
     */
    public String date_news_seen = "date_news_seen";
    public String date_law_seen = "date_law_seen";
    public String date_price_reports_seen = "date_price_reports_seen";
    public String date_import_export_reports_seen = "date_import_export_reports_seen";
    public String notification_preview_stack="notification_preview_stack";
    public String service = "service";
    public String service_all = "service_all";
    public String notification_all = "notification_all";
    public String notification_action = "notification_action";
    public String service_log_post = "service_log_post";
    public String service_log_morning = "service_log_morning";
    public String service_log_morning_day = "service_log_morning_day";
    public String service_log_standard = "service_log_standard";
    public String notiff_morning = "notiff_morning";
    public String notiff_new_post = "notiff_new_post";
    public String notiff_status_bar = "notiff_status_bar";
    public String notiff_sound = "notiff_sound";
    public String notiff_wake_up = "notiff_wake_up";
    public String notification_last_datetime = "notification_last_datetime";
    public String notification_new_count = "notification_new_count";
    public String standard_notification_datetime = "standard_notification_datetime";
    public String morning_notification_day = "morning_notification_day";
    /**
     * A distinct key from history_post_last_sean below, so the two values never overwrite each
     * other.
     */
    public String history_post_last_sean_test = "history_post_last_sean_test";
    public String history_post_last_sean = "history_post_last_sean";
    public String podesavanje_artikla_show_sequence="podesavanje_artikla_show_sequence";
    public String history_post = "history_post";

    /**
     * The two sign-up keys are set apart from the others by a blank line.
     */
    public String sign_up_title = "sign_up_title";
    public String sign_up_text = "sign_up_text";
}

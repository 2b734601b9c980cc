package infoteam.com.berza.user_profile;

/**
 * The callbacks UserSettingsPresenter drives. The saveError argument checked is the value that was sent,
 * and option is the server field name.
 */
interface UserSettingsView {
    void displayLoader();
    void displaySettings(boolean morning, boolean new_offers, boolean status_bar, boolean sound, boolean wake_up);
    void hideLoader();
    void displayMsg(String msg);
    void showAlertLoader();
    void hideAlertLoader();
    void displayAlertMsg(String msg);
    void saveError(String msg, boolean checked, String option);
    void saveSuccess(String msg);
}

/*
 * Shows the user's notification and page settings, loads the notification values from the server
 * through UserSettingsPresenter, and saves each switch change back one field at a time. onCreate
 * binds the views, builds the presenter and starts the load. The presenter reports back through
 * the UserSettingsView callbacks, which fill the switches or show a message. Every save handler
 * shares the checking flag. It stays true until displaySettings has applied the server values, and
 * it is true again while saveError reverts a switch, so the switches set there do not send save
 * requests through the bound handlers. The skip-empty switch is read and written only through the
 * f.io settings.
 */
package infoteam.com.berza.user_profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.app_part.Alert;

import java.util.ArrayList;

public class UserSettings extends AppCompatActivity implements UserSettingsView {

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.no_content)
    TextView no_content;
    @BindView(R.id.layout_notification)
    LinearLayout layout_notification;
    /**
     * These are looked up by elementID with findViewById; the ButterKnife binding also attaches
     * the save handlers below to these same views.
     */
    Switch notification_morning, notification, notification_status_bar, notification_sound, notification_wake_up;
    Alert alert;
    UserSettingsPresenter presenter;
    private Switch switchSkipEmpty;
    private Function f = new Function(this);
    private Toolbar toolbar;
    /**
     * Starts true so the switch changes made while applying loaded values are ignored by the save
     * handlers; displaySettings clears it once the values are in place, and saveError raises it
     * around its revert.
     */
    boolean checking = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_user);
        // Binding fills progress_bar, no_content and layout_notification, so it must come before
        // anything uses them.
        ButterKnife.bind(this);
        alert = new Alert(this);
        // elementID installs the toolbar as the action bar, which the getSupportActionBar calls
        // below depend on, and looks up the switches that displaySettings will set.
        elementID();
        presenter = new UserSettingsPresenter(this, this);
        // The request runs asynchronously; the switches are filled only when the presenter later
        // calls displaySettings, or a message appears through displayMsg.
        presenter.loadData();
        dataPageSettings();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    /**
     * Each save handler passes a server field name, and saveError matches that same name to find
     * the switch to revert, so the strings here and in saveError must stay identical.
     */
    @OnCheckedChanged(R.id.notification_morning)
    public void save_notification_morning(boolean checked) {
        if (!checking) {
            presenter.loadDataSave(checked, "notification_morning");
        }
    }

    @OnCheckedChanged(R.id.notification)
    public void save_notification_new_offers(boolean checked) {
        if (!checking) {
            presenter.loadDataSave(checked, "notification_new_offers");
        }
    }

    @OnCheckedChanged(R.id.notification_status_bar)
    public void save_notification_new_offers_status_bar(boolean checked) {
        if (!checking) {
            presenter.loadDataSave(checked, "notification_new_offers_status_bar");
        }
    }

    @OnCheckedChanged(R.id.notification_sound)
    public void save_notification_new_offers_sound(boolean checked) {
        if (!checking) {
            presenter.loadDataSave(checked, "notification_new_offers_sound");
        }
    }

    @OnCheckedChanged(R.id.notification_wake_up)
    public void save_notification_new_offers_screen_on(boolean checked) {
        if (!checking) {
            presenter.loadDataSave(checked, "notification_new_offers_screen_on");
        }
    }

    public void elementID() {
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Podešavanja");
        setSupportActionBar(toolbar);
        notification_morning  = findViewById(R.id.notification_morning);
        notification = findViewById(R.id.notification);
        notification_status_bar = findViewById(R.id.notification_status_bar);
        notification_sound = findViewById(R.id.notification_sound);
        notification_wake_up = findViewById(R.id.notification_wake_up);
    }

    /**
     * Sets the switches from the stored f.io settings and replaces their change listeners with
     * ones that write to f.io instead of calling the presenter. The master switch, notification,
     * turns the three detail switches on or off together, and if all three start off they are also
     * disabled and stored as off.
     */
    public void notificaionSettings1() {
        notification_morning.setChecked(f.io.getSettingBool(UserSettings.this, f.notiff_morning));
        notification.setChecked(f.io.getSettingBool(UserSettings.this, f.notiff_new_post));
        notification_status_bar.setChecked(f.io.getSettingBool(UserSettings.this, f.notiff_status_bar));
        notification_sound.setChecked(f.io.getSettingBool(UserSettings.this, f.notiff_sound));
        notification_wake_up.setChecked(f.io.getSettingBool(UserSettings.this, f.notiff_wake_up));
        notification_morning.setOnCheckedChangeListener((compoundButton, b) -> {
            f.io.putSettings(UserSettings.this, f.notiff_morning, b);
        });

        ArrayList<Switch> list = new ArrayList<>();
        list.add(notification_status_bar);
        list.add(notification_sound);
        list.add(notification_wake_up);

        // The lambda captures list so the master switch reaches the detail switches; a
        // CompoundButton fires its listener only when setChecked actually changes the state.
        notification.setOnCheckedChangeListener((compoundButton, b) -> {
            checkAll(list, b);
        });

        if (disabledAll()) {
            checkAll(list, false);
        }

        checking(notification_status_bar, f.notiff_status_bar);
        checking(notification_sound, f.notiff_sound);
        checking(notification_wake_up, f.notiff_wake_up);
    }

    /**
     * Stores option's new state under key; when that leaves all three detail switches off, the
     * master switch is turned off and its key stored as false. Changing the status bar switch
     * carries sound and wake-up with it: status bar off gives sound off and disabled, wake-up off
     * and disabled, and all three keys stored false.
     */
    public void checking(Switch option, String key) {
        option.setOnCheckedChangeListener((compoundButton, b) -> {
            f.io.putSettings(UserSettings.this, key, b);
            if (disabledAll()) {
                notification.setChecked(false);
                f.io.putSettings(UserSettings.this, f.notiff_new_post, false);
            }
            if (option.equals(notification_status_bar)) {
                checkAllStatusBar(b);
            }
        });
    }

    public boolean disabledAll() {
        return (!notification_status_bar.isChecked() && !notification_sound.isChecked() && !notification_wake_up.isChecked());
    }

    /**
     * Sets every switch in list to checked and enables or disables it to match, then stores the
     * master key and all three detail keys with that same value, whatever list holds.
     */
    public void checkAll(ArrayList<Switch> list, boolean checked) {
        for (Switch button : list) {
            button.setChecked(checked);
            button.setEnabled(checked);
        }
        f.io.putSettings(UserSettings.this, f.notiff_new_post, checked);
        f.io.putSettings(UserSettings.this, f.notiff_status_bar, checked);
        f.io.putSettings(UserSettings.this, f.notiff_sound, checked);
        f.io.putSettings(UserSettings.this, f.notiff_wake_up, checked);
    }

    /**
     * The status bar switch acts as the parent of sound and wake-up: they follow its state and are
     * greyed out while it is off.
     */
    public void checkAllStatusBar(boolean checked) {
        System.out.println("checkAllStatusBar => bool " + checked);
        notification_sound.setChecked(checked);
        notification_sound.setEnabled(checked);

        notification_wake_up.setChecked(checked);
        notification_wake_up.setEnabled(checked);

        f.io.putSettings(UserSettings.this, f.notiff_status_bar, checked);
        f.io.putSettings(UserSettings.this, f.notiff_sound, checked);
        f.io.putSettings(UserSettings.this, f.notiff_wake_up, checked);
    }

    /**
     * Separate from the server: the value is read from and written to the skip_empty setting, and
     * this listener does not look at checking.
     */
    public void dataPageSettings() {
        switchSkipEmpty = findViewById(R.id.switch_skip_empty);
        switchSkipEmpty.setText("Na stranicama ne prikazivati datume koji nemaju objave");

        boolean skip = f.io.getSettingBool(this, "skip_empty");
        switchSkipEmpty.setChecked(skip);
        switchSkipEmpty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                f.io.putSettings(UserSettings.this, "skip_empty", isChecked);
            }
        });
    }

    @Override
    public void displayLoader() {
        progress_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Called on a successful load; the five values arrive in the presenter's argument order, and
     * checking is cleared only after all five setChecked calls, so later user changes are saved.
     */
    @Override
    public void displaySettings(boolean morning, boolean new_offers, boolean status_bar, boolean sound, boolean wake_up) {
        progress_bar.setVisibility(View.GONE);
        no_content.setVisibility(View.GONE);
        layout_notification.setVisibility(View.VISIBLE);
        notification_morning.setChecked(morning);
        notification.setChecked(new_offers);
        notification_status_bar.setChecked(status_bar);
        notification_sound.setChecked(sound);
        notification_wake_up.setChecked(wake_up);
        checking = false;
    }

    @Override
    public void hideLoader() {
        progress_bar.setVisibility(View.GONE);
    }

    @Override
    public void displayMsg(String msg) {
        no_content.setVisibility(View.VISIBLE);
        no_content.setText(msg);
    }

    @Override
    public void showAlertLoader() {
        alert.alertProgressShow();
    }

    @Override
    public void hideAlertLoader() {
        alert.alertProgressDismiss();
    }

    @Override
    public void displayAlertMsg(String msg) {
        alert.alertMsg(msg);
    }

    /**
     * The switch named by option is set back to !checked (checked is the value that failed to save) with
     * saving suppressed, so this setChecked does not start another request. An option with no matching case changes no switch, but the toast is
     * still shown.
     */
    @Override
    public void saveError(String msg, boolean checked, String option) {
        // checking is raised before setChecked so the handler fired by the revert does not call
        // loadDataSave again, and lowered afterwards so the user's next change is saved.
        checking = true;
        // For example, if saving sound = true failed, checked becomes false and notification_sound
        // is switched back off.
        checked = !checked;
        Toast.makeText(UserSettings.this, msg, Toast.LENGTH_LONG).show();
        switch (option) {
            case "notification_morning":
                notification_morning.setChecked(checked);
                break;
            case "notification_new_offers":
                notification.setChecked(checked);
                break;
            case "notification_new_offers_status_bar":
                notification_status_bar.setChecked(checked);
                break;
            case "notification_new_offers_sound":
                notification_sound.setChecked(checked);
                break;
            case "notification_new_offers_screen_on":
                notification_wake_up.setChecked(checked);
                break;
        }
        checking = false;
    }

    @Override
    public void saveSuccess(String msg) {
        Toast.makeText(UserSettings.this, msg, Toast.LENGTH_SHORT).show();
    }
}

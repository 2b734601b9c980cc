/*
 * Holds shared helpers for an Android app. Each method works through one Context and one IO
 * instance, so every stored value goes to the same preferences file. The helpers build the common
 * POST fields from the stored token and device data, check input fields and connectivity, wake the
 * screen, strip accents, set menu badges, cancel notifications and log the user out.
 * isItFirstTimeMorning needs currentDate and parseDate to share one pattern and the GMT zone, so
 * that a saved timestamp reads back as the same instant. Key names such as token and is_loged are
 * inherited fields, not declared here.
 */
package infoteam.com.berza;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import infoteam.com.berza.first_screens.splash;
import infoteam.com.berza.sign_up.ApiClient;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;

public class Function extends SharedPref {
    /**
     * Every read and write in this class goes through this IO instance, so all keys share its one
     * preferences file.
     */
    public IO io=new IO();
    public Context mContext ;

    /**
     * A null context is kept as is and only the ApiClient hand-off is skipped; any later method
     * that reaches mContext will then fail.
     */
    public Function(Context context) {
        this.mContext=context;
        if (context != null) ApiClient.setContext(context);
    }
    public String get_app_version() {
        return "2.8.6";
    }
    private String get_device_ID() {
        // The empty-string prefix turns a null ANDROID_ID into the text "null" instead of a null
        // value.
        return "" + Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
    private String get_device_name() {
        return Build.MODEL;
    }
    private String get_token() {
        return io.getSetting(mContext, token);
    }
    /**
     * Builds a fresh map on each call, so callers can add their own keys, as the diagram screen
     * does with skip_empty. With no stored token, the token value is the empty string.
     */
    public HashMap<String, String> get_post_data() {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", get_token());
        hashMap.put("app_version", get_app_version());
        hashMap.put("device_name", get_device_name());
        hashMap.put("device_id", get_device_ID());
        hashMap.put("device", mContext.getResources().getString(R.string.device));
        hashMap.put("type", mContext.getResources().getString(R.string.api_type));
        return hashMap;
    }
    public String getAuthorization() {

        // Joins the two parts with a colon and Base64-encodes them with NO_WRAP, because a line
        // break inside a header value would break the header.
        return "Basic " + Base64.encodeToString(("API_USERNAME" + ":" + "API_PASSWORD").getBytes(), Base64.NO_WRAP);

    }
    public boolean checkNet() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // && binds tighter than ||, so this reads as (mobile connected) or (Wi-Fi connected); only
        // the mobile lookup is checked for null.
        return mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }
    /**
     * Returns true only for non-empty text whose length is within [min, max]. Example with max 10
     * and min 3: "ab" gets the fixed length error, while "" or an 11-character text gets
     * error_msg. Failure also clears focus.
     */
    public boolean validate_editT(EditText editText, int number_char_max, int number_char_min, String error_msg) {
        // this fun return true if all is corect or false if other
        if (!editText.getText().toString().isEmpty() && editText.getText().toString().length() <= number_char_max) {

            if (editText.getText().toString().length() < number_char_min) {

                editText.setError("mali broj karaktera");
                editText.clearFocus();
                return false;
            } else {

                return true;
            }
        } else {
            editText.setError(error_msg);
            editText.clearFocus();
            return false;
        }
    }
    /**
     * Empty text or text rejected by the platform email pattern shows the check message and
     * returns false.
     */
    public boolean validate_email(EditText editText, int strResId, String check) {
        if (!editText.getText().toString().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString()).matches()) {
            return true;
        } else {
            editText.setError(check);
            editText.clearFocus();
            return false;
        }
    }
    public void hide_keyboard(Activity activity) {
        View view = activity.getCurrentFocus();

        // With nothing focused there is no window token to hide the keyboard from, so the call
        // does nothing.
        if (view != null) {

            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }
    public void wake_up() {
        boolean screenOn = false;

        try {
            // this method use for wake_up screen
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);


            // isInteractive exists from Lollipop onward; older versions fall back to isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (pm.isInteractive()) {
                    screenOn = true;
                } else {
                    screenOn = false;
                }
            } else {
                if (pm.isScreenOn()) {
                    screenOn = true;
                } else {
                    screenOn = false;
                }
            }

            System.out.println("Screen on ........... => " + screenOn);
            if (!screenOn) {
                System.out.println("Screen NOT on => ");
                // The bright lock with ACQUIRE_CAUSES_WAKEUP turns the screen on, and the partial
                // lock keeps the CPU running. Each is acquired with a 10000 ms timeout, so both
                // release on their own.
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");

                wl.acquire(10000);
                PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");

                wl_cpu.acquire(10000);
                System.out.println("Screen NOT on => ");
            }
        } catch (Exception ex) {

            // Any failure, such as a missing PowerManager, is only printed, and the call returns
            // without waking anything.
            System.out.println("Screen => " + "catch");
        }
    }
    public String strNormalizatio(String input) {
        // Đ and đ are replaced first because NFD does not split them into a letter plus a mark.
        // Example: "Đak šuma" becomes "Djak suma", where š splits into s plus a caron and the
        // regex then drops the caron.
        input = input.replace("Đ", "Dj");
        input = input.replace("đ", "dj");
        input = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(input).replaceAll("");
    }
    public void printIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                System.out.println(key + " => " + value);

            }


        }
    }
    //  region SET COUNT on ICON
    public void setActionCount(Context context, MenuItem item, String countString) {
        // An empty count is shown as "0" rather than passed on as empty text.
        if (countString.isEmpty())countString="0";
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        // Update LayerDrawable's BadgeDrawable
        Drawable drawable = icon.findDrawableByLayerId(R.id.subvention_count);
        CountDrawable badge;

        // Reuse drawable if possible
        if (drawable != null && drawable instanceof CountDrawable) {
            badge = (CountDrawable) drawable;
        } else {
            badge = new CountDrawable(context);
        }

        badge.setCount(countString);
        // mutate keeps the new layer from changing other users of the same icon drawable.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.subvention_count, badge);
    }
    //  endregion
    public boolean isItFirstTimeMorning() {
        boolean isFirst = false;
        Date now = new Date();
        String lastMessageSavedDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // From 00:00 through 03:59 the method returns false and leaves storage untouched.
        if (hour > 3) {
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(now);
            // The cutoff is today at 03:00 in the device zone. The stored value is GMT but parses
            // to an absolute instant, so the comparison still lines up.
            calendarStart.set(Calendar.HOUR_OF_DAY, 3);
            calendarStart.set(Calendar.MINUTE, 0);
            calendarStart.set(Calendar.SECOND, 0);
            System.out.println("START  DAY => " + calendarStart.getTime());
            Date startDate = calendarStart.getTime();
            try {
                lastMessageSavedDate = io.getSetting(mContext, history_post_last_sean);
                // With nothing stored or an unreadable value, parseDate gives null, date.getTime()
                // throws, and the catch block runs. So the first call ever only stores the time
                // and returns false.
                Date date = parseDate(lastMessageSavedDate);
                System.out.println("LAST e DAY => " + date.getTime());
                // Example: at 09:15, a value saved yesterday is before today's 03:00, so now is
                // saved and the method returns true. A second call at 09:20 finds 09:15, which is
                // after the cutoff, and returns false.
                if (date.before(startDate)) {
                    systemLog(history_post, "f. last => " + date);
                    io.putSettings(mContext, history_post_last_sean, currentDate());
                    isFirst = true;
                } else {
                    isFirst = false;
                }
            } catch (Exception e) {
                System.out.println("CATCH =>");
                lastMessageSavedDate = currentDate();
                System.out.println("SAVE DATE  => " + currentDate());
                io.putSettings(mContext, history_post_last_sean, lastMessageSavedDate);
                systemLog(history_post, "f. catch ");
                isFirst = false;
            }
        }
        return isFirst;
    }
    public void systemLog(String action, String txt) {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String oldLog = io.getSetting(mContext, action);
        // The new entry is placed in front of the old text, so the newest line comes first.
        String log = date.toString() + " => " + txt + "\n" + oldLog;
        io.putSettings(mContext, action, log);
    }
    public ArrayList<String> getArrayDates(JSONArray jsonArrayDates) {
        ArrayList<String> strings = new ArrayList<>();
        String data;
        try {
            // If an element fails to read, the loop stops and the strings gathered so far are
            // returned.
            for (int i = 0; i < jsonArrayDates.length(); i++) {
                data = jsonArrayDates.getString(i);
                strings.add(data);
            }
        } catch (Exception e) {

        }
        return strings;
    }
    public void openUrl(String url) {

        Uri webpage = Uri.parse(url);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        mContext.startActivity(myIntent);


    }
    public void saveNotificationDate() {
        // Saves the time in Date.toString form, not the currentDate pattern, and empties the
        // new-message count.
        String date = Calendar.getInstance().getTime().toString();
        io.putSettings(mContext, notification_last_datetime, date);
        io.putSettings(mContext, notification_new_count, "");
    }
    public void dismisPostNotification() {
        // Resets the counter to zero
        ShortcutBadger.removeCount(mContext);
        try {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // A notification is cancelled only when both tag and id match what was posted.
            notificationManager.cancel("NewMessageInfoTim", 11111);
        } catch (NullPointerException e) {
            System.out.println("dismis_post_notification => catch");
        }
    }
    public void dismisMorningNotification() {

        try {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel("NewMessageInfoTim", 11112);
        } catch (NullPointerException e) {
            System.out.println("dismiss_morning_notification => catch");
        }
    }
    public String currentDate() {
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // The fixed pattern and GMT zone must match parseDate so the two round-trip.
        mdformat.setTimeZone(TimeZone.getTimeZone("GMT"));

        return mdformat.format(new Date());
    }
    public Date parseDate(String date) {

        Date parsed = null;
        SimpleDateFormat formatter = null;
        try {
            formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

            // Any parse failure, including null input, yields null.
            parsed = formatter.parse(date);
        } catch (Exception e) {
            parsed = null;
        }
        return parsed;

    }
    //log out user
    public void log_out(boolean inner_logout, Activity activity) {
        // With false nothing happens. With true the stored session is cleared first, then the
        // splash screen opens and the calling activity finishes.
        if (inner_logout) {

            log_out_user();
            Intent intent = new Intent(mContext, splash.class);
            mContext.startActivity(intent);
            activity.finish();

        }
    }
    public void log_out_user() {

        // Logout is marked and the token emptied, so later get_post_data calls send an empty
        // token.
        io.putSettings(mContext, is_loged, false);
        io.putSettings(mContext, token, "");

        io.putSettings(mContext, user_name, "");

        io.putSettings(mContext, company_name, "");
        // After the stored fields are cleared, the shared Manager instance is reset as well.
        Manager.getInstance().reset();


    }
    public void Function() {

    }
}

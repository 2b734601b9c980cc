/*
 * Wraps one private SharedPreferences file, "prefit", for string and boolean values. A missing
 * string reads as "" and a missing boolean as false. save_news_law_date stores the current time
 * under one of four keys picked by tag.
 */
package infoteam.com.berza;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class IO extends Activity {
    public static final String PREF_IT = "prefit";
    public void putSettings(Context mContext, String key, Boolean booleanValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_IT, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, booleanValue);
        // apply updates the values in memory at once and writes them to disk in the background, so
        // an immediate read sees the new value.
        editor.apply();

    }
    public void putSettings(Context mContext, String key, String stringValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_IT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, stringValue);
        editor.apply();


    }
    public String getSetting(Context mContext, String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_IT, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
    public Boolean getSettingBool(Context mContext, String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_IT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
    public void save_news_law_date(Context mContext, String nameTag) {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // A tag outside the four handled names stores nothing, but the time is still printed.
        if (nameTag.equals("GetActuality")) {
            putSettings(mContext, "date_news_seen", date.toString());
        } else if (nameTag.equals("GetLaws")) {
            putSettings(mContext, "date_law_seen", date.toString());
        } else if (nameTag.equals("GetPriceReports")) {
            putSettings(mContext, "date_price_reports_seen", date.toString());
        } else if (nameTag.equals("GetImportExportReports")) {
            putSettings(mContext, "date_import_export_reports_seen", date.toString());
        }
        System.out.println("END OF SAVE time => " + date.toString());
    }

}

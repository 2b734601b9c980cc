/*
 * Provides a diagnostic screen that gathers device, app and notification-setting information into
 * text, shows it or posts it to the server, and opens previews of stored log settings. The public
 * methods taking a View are set on no listener here and serve as click handlers from outside the
 * class. elementID runs in onCreate and assigns the views and progress dialog those handlers use.
 * send_system_log combines the shared POST fields, getSystemLog (which appends getLogTexts) and
 * current_date_str into one request. current_date and current_date_str build the same date-format
 * comparison text, one displaying it and one returning it, and both rewrite a test timestamp
 * setting while doing so.
 */
package infoteam.com.berza.service;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.IO;
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.R;
import infoteam.com.berza.SharedPref;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class NottifServiceTest extends AppCompatActivity {

    private IO io = new IO();
    private SharedPref shared = new SharedPref();
    private Function functionHelper = new Function(this);

    /**
     * Modal wait indicator created in elementID; send_system_log shows it and its response
     * callback dismisses it, and touches outside the dialog do not close it.
     */
    private ProgressDialog dialog;

    TextView current_date_text,text3,html_text,html_text_1;

    /**
     * Starts at 3 and grows by one on each standard_notiff call.
     */
    int id = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nottif_service_test);

        // Assigns the views and dialog used by the handlers; until it runs those fields are null.
        elementID();
    }

    public void elementID() {
        current_date_text = findViewById(R.id.current_date_text);
        html_text = findViewById(R.id.html_text);
        html_text_1 = findViewById(R.id.html_text_1);

        // Built once per activity and reused by every send, so repeated taps show the same dialog
        // instance.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Molimo sačekajte...");
    }

    /**
     * Shows the dialog, then posts the full diagnostic report asynchronously; the callback reports
     * the outcome in a toast.
     */
    public void send_system_log(View v) {
        dialog.show();

        innerResponse innerResponse = new innerResponse() {
            @Override
            public void asyncResponse(String result) throws JSONException {
                // Dismissed before parsing so the dialog closes even when the response is
                // malformed.
                dialog.dismiss();
                try {
                    // A result that is not a JSON object, or that lacks a status or msg string,
                    // throws and lands in the catch below, which shows the connection-error string
                    // resource instead.
                    JSONObject resData = new JSONObject(result);
                    String resStatus = resData.getString("status");
                    String resMsg = resData.getString("msg");

                    // Both branches show the server's msg; status only chooses the branch, not the
                    // text shown.
                    if(resStatus.equals("success")) {
                        Toast.makeText(NottifServiceTest.this, resMsg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(NottifServiceTest.this, resMsg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(NottifServiceTest.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
                }
            }
        };

        HashMap<String, String> data = new HashMap<>();
        // Shared fields go in first so the keys put afterwards replace any same-named entry from
        // get_post_data.
        data.putAll(functionHelper.get_post_data());
        // Each setting value below is read from storage at send time, so the request reflects the
        // currently stored state.
        data.put("system_log", getSystemLog());
        data.put("service", io.getSetting(NottifServiceTest.this, shared.service));
        data.put("all_notification", io.getSetting(NottifServiceTest.this, shared.notification_all));
        data.put("service_all", io.getSetting(NottifServiceTest.this, shared.service_all));
        data.put("history_post", io.getSetting(NottifServiceTest.this, shared.history_post));
        // current_date_str also overwrites the test timestamp setting, so sending the log changes
        // stored state.
        data.put("curr_date", current_date_str());


        String apiURL = getString(R.string.www_api) + "systemlog";
        InnerAsync task = new InnerAsync(innerResponse, null, data);
        task.execute(apiURL);
    }

    /**
     * Builds the report in a fixed order: header, ANDROID_ID, a manufacturer, model, release and
     * codename line, app version, stored user name, then the notification summary from
     * getLogTexts.
     */
    public String getSystemLog() {
        String systemLog = "System log \n\n\n";

        systemLog += Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID) + "\n";

        // The codename is the name of the Build.VERSION_CODES field whose value is SDK_INT.
        String codename = "";
        // Scans the public static fields of Build.VERSION_CODES; getInt(null) works because they
        // are static, and any field that throws is skipped. The last field whose value equals
        // SDK_INT wins, e.g. SDK_INT 28 gives P; with no match the codename stays empty.
        for (java.lang.reflect.Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getInt(null) == Build.VERSION.SDK_INT) codename = field.getName();
            } catch (Exception e) {}
        }
        systemLog += Build.MANUFACTURER + " | " + Build.MODEL + " | " + android.os.Build.VERSION.RELEASE + " | " + codename + "\n\n";

        try {
            // A NameNotFoundException is swallowed, leaving the version line out of the report.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);

            systemLog += "Datavik " + pInfo.versionName + " \n\n";

        } catch (PackageManager.NameNotFoundException e) {}

        // Read from settings at call time and placed on its own line between blank lines.
        systemLog += "\n" + io.getSetting(NottifServiceTest.this, shared.user_name) + "\n\n";

        systemLog += getLogTexts();

        return systemLog;
    }

    public void go_to_app(View view){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Produces one labelled line per setting; each boolean setting is rendered as one of two fixed
     * words, the first when the stored flag is true.
     */
    public String getLogTexts() {
        String srting = "";

        srting += "\nService => ";

        srting += "have no service";



        srting += "\nPost notification => ";
        if(io.getSettingBool(this, shared.notiff_new_post)) srting += "da";
        else srting += "ne";

        srting += "\nPost notification icon number => ";

        srting += "\nDevice support icon counter => ";
        // Asks ShortcutBadger whether the current launcher supports a badge count, independent of
        // the stored settings.
        if(ShortcutBadger.isBadgeCounterSupported(this)) srting += "da";
        else srting += "ne";


        srting += "\nPost notification status bar => ";
        if(io.getSettingBool(this, shared.notiff_status_bar)) srting += "da";
        else srting += "ne";

        srting += "\nPost notification sound => ";
        if(io.getSettingBool(this, shared.notiff_sound)) srting += "da";
        else srting += "ne";

        return srting;
    }


    /**
     * Opens ServiceLogPreview with the settings key to display as the type extra; the five
     * handlers below follow the same pattern with other keys.
     */
    public void service(View view) {
        Intent intent = new Intent(this, ServiceLogPreview.class);
        intent.putExtra("type",shared.service);
        startActivity(intent);
    }

    public void post(View view) {
        Intent intent = new Intent(this, ServiceLogPreview.class);
        intent.putExtra("type",shared.service_log_post);
        startActivity(intent);
    }

    public void standard(View view) {
        Intent intent = new Intent(this, ServiceLogPreview.class);
        intent.putExtra("type",shared.service_log_standard);
        startActivity(intent);
    }

    public void morning(View view) {
        Intent intent = new Intent(this, ServiceLogPreview.class);
        intent.putExtra("type",shared.service_log_morning);
        startActivity(intent);
    }

    public void notiff_display(View view) {
        Intent intent = new Intent(this, ServiceLogPreview.class);
        intent.putExtra("type",shared.notification_all);
        startActivity(intent);
    }

    public void history_post(View view) {
        Intent intent = new Intent(this, ServiceLogPreview.class);
        intent.putExtra("type",shared.history_post);
        startActivity(intent);
    }

    /**
     * Builds the date diagnostic text and shows it in current_date_text; its content and side
     * effects match current_date_str.
     */
    public void current_date(View view) {

        String current_date = "";

        // Uses the default locale and time zone, so day and month names and the hour shown depend
        // on the device.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String s = sdf.format(Calendar.getInstance().getTime());
        current_date += "date => " + s; current_date += "\n";

        current_date += "datetime => " + Calendar.getInstance().getTime().toString(); current_date += "\n";

        Calendar c = Calendar.getInstance();  // this takes current date
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s2 = sdf2.format(c.getTime());
        current_date += "simple date f => " + s2; current_date += "\n";

        current_date += "==========================\n";

        // Two fixed timestamps one hour apart: d1 before d2 is true and d1 after d2 is false, so
        // the expected output is the before line followed by 2 false.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();

        try {
            Date d1 = format.parse("2018-06-18 08:42:52");
            Date d2 = format.parse("2018-06-18 09:42:52");

            calendar.setTime(d1);
            current_date += "last => "+calendar.getTime();

            if (d1.before(d2)) {
                current_date += "\n"; current_date += "d1 its before d2 \n";
            } else {
                current_date += "\n 1 false";
            }

            current_date += "\n";

            if (d1.after(d2)) {
                current_date += "\n"; current_date += "d1 its after d2 \n";
            } else {
                current_date += "\n 2 false";
            }

        } catch (Exception ex) {
            // Reached only when a fixed string fails to parse, for example if the pattern is
            // changed so it no longer matches.
            current_date += "\n CATCH 1 ";
        }

        current_date += "\n==========================\n";

        try {
            // getTimeInstance formats only the time of day; an unrecognised zone ID falls back to
            // GMT, so the lower-case ID still yields GMT.
            DateFormat date_gmt = DateFormat.getTimeInstance();
            date_gmt.setTimeZone(TimeZone.getTimeZone("gmt"));
            current_date += "\n GMT => "+date_gmt.format(new Date())+"\n";
        } catch(Exception e) {
            current_date += "\n CATCH 4 ";
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            // Same instant in GMT with the dd-MM-yyyy layout, for comparison with the device-local
            // lines above.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = dateFormat.format(new Date());
            current_date += "\n GMT 2 => "+date+"\n";
        } catch(Exception e) {
            current_date += "\n CATCH 5 ";
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String date_str = "18-06-2018 10:55:55";
            current_date += "\n date4 => "+date_str+"\n";
            // Parsed in the device's default zone, and Date.toString prints it in that zone too,
            // despite the GMT label.
            Date date = dateFormat.parse(date_str);
            current_date += "\n GMT 7 => "+date+"\n";
        } catch(Exception e) {
            current_date += "\n CATCH 7 ";
        }


        current_date += "\n===========<><><><><>===========\n";

        // Two fixed values six hours apart in the dd-MM-yyyy HH:mm:ss layout; the before branch is
        // expected when parseDate reads that layout.
        Date d1 = functionHelper.parseDate("18-06-2018 10:00:00");
        Date d2 = functionHelper.parseDate("18-06-2018 16:00:00");

        current_date += "d1 => 18-06-2018 10:00:00"; current_date += "\n";
        current_date += d1.toString(); current_date += "\n"; current_date += "\n";
        current_date += "d2 => 18-06-2018 16:00:00"; current_date += "\n";
        current_date += d2.toString(); current_date += "\n";

        if(d1.before(d2)) current_date += "\nIt's before :)\n";
        else current_date += "\nIt's not before :(\n";

        current_date += "\n<><><><><>===========<><><><><>\n";


        // Round trip through settings: save currentDate, read it back and parse it, showing
        // whether the stored text parses. currentDate is called separately for saving and for
        // printing, so the two can differ if the clock moves on between calls.
        io.putSettings(this, shared.history_post_last_sean_test, functionHelper.currentDate());

        current_date += "curr date save => "+functionHelper.currentDate()+ "\n";

        Date d1_b = functionHelper.parseDate(io.getSetting(this, shared.history_post_last_sean_test));

        current_date += "\nloaded str => "+io.getSetting(this, shared.history_post_last_sean_test);
        current_date += "\nloaded => "+d1_b.toString();

        current_date += "\n\n===========<><><><><>===========\n";

        String curr_date = functionHelper.currentDate();
        String past_date = "18-06-2018 10:00:00";

        current_date += "\npast => "+past_date;
        current_date += "\nnow => "+curr_date;

        // Overwrites the test key with curr_date, then compares a fixed past time against the
        // value read back; the before line is expected when the round trip works.
        io.putSettings(this, shared.history_post_last_sean_test, curr_date);
        Date d1_c = functionHelper.parseDate(past_date);

        Date d2_c = functionHelper.parseDate(io.getSetting(this, shared.history_post_last_sean_test));

        current_date += "\nloaded => "+d2_c;
        current_date += "\nloaded toStr => "+d2_c.toString();

        current_date += "\n"; current_date += "\n";

        if(d1_c.before(d2_c)) current_date += "\nIt's before :)\n";
        else current_date += "\nIt's not before :(\n";

        current_date_text.setText(current_date);
    }

    /**
     * Returns the same text current_date displays, for inclusion in the log request, and rewrites
     * the test timestamp setting twice as a side effect.
     */
    public String current_date_str() {
        String current_date = "";

        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String s = sdf.format(Calendar.getInstance().getTime());
        current_date += "date => " + s; current_date += "\n";

        current_date += "datetime => " + Calendar.getInstance().getTime().toString(); current_date += "\n";

        Calendar c = Calendar.getInstance();  // this takes current date
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s2 = sdf2.format(c.getTime());
        current_date += "simple date f => " + s2; current_date += "\n";

        current_date += "==========================\n";

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();

        try {
            Date d1 = format.parse("2018-06-18 08:42:52");
            Date d2 = format.parse("2018-06-18 09:42:52");

            calendar.setTime(d1);
            current_date += "last => "+calendar.getTime();

            if (d1.before(d2)) {
                current_date += "\n"; current_date += "d1 its before d2 \n";
            } else {
                current_date += "\n 1 false";
            }

            current_date += "\n";

            if (d1.after(d2)) {
                current_date += "\n"; current_date += "d1 its after d2 \n";
            } else {
                current_date += "\n 2 false";
            }

        } catch (Exception ex) {
            current_date += "\n CATCH 1 ";
        }

        current_date += "\n==========================\n";

        try {
            DateFormat date_gmt = DateFormat.getTimeInstance();
            date_gmt.setTimeZone(TimeZone.getTimeZone("gmt"));
            current_date += "\n GMT => "+date_gmt.format(new Date())+"\n";
        } catch(Exception e) {
            current_date += "\n CATCH 4 ";
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = dateFormat.format(new Date());
            current_date += "\n GMT 2 => "+date+"\n";
        } catch(Exception e) {
            current_date += "\n CATCH 5 ";
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String date_str = "18-06-2018 10:55:55";
            current_date += "\n date4 => "+date_str+"\n";
            Date date = dateFormat.parse(date_str);
            current_date += "\n GMT 7 => "+date+"\n";
        } catch(Exception e) {
            current_date += "\n CATCH 7 ";
        }


        current_date += "\n===========<><><><><>===========\n";

        Date d1 = functionHelper.parseDate("18-06-2018 10:00:00");
        Date d2 = functionHelper.parseDate("18-06-2018 16:00:00");

        current_date += "d1 => 18-06-2018 10:00:00"; current_date += "\n";
        current_date += d1.toString(); current_date += "\n"; current_date += "\n";
        current_date += "d2 => 18-06-2018 16:00:00"; current_date += "\n";
        current_date += d2.toString(); current_date += "\n";

        if(d1.before(d2)) current_date += "\nIt's before :)\n";
        else current_date += "\nIt's not before :(\n";

        current_date += "\n<><><><><>===========<><><><><>\n";


        io.putSettings(this, shared.history_post_last_sean_test, functionHelper.currentDate());

        current_date += "curr date save => "+functionHelper.currentDate()+ "\n";

        Date d1_b = functionHelper.parseDate(io.getSetting(this, shared.history_post_last_sean_test));

        current_date += "\nloaded str => "+io.getSetting(this, shared.history_post_last_sean_test);
        current_date += "\nloaded => "+d1_b.toString();

        current_date += "\n\n===========<><><><><>===========\n";

        String curr_date = functionHelper.currentDate();
        String past_date = "18-06-2018 10:00:00";

        current_date += "\npast => "+past_date;
        current_date += "\nnow => "+curr_date;

        io.putSettings(this, shared.history_post_last_sean_test, curr_date);
        Date d1_c = functionHelper.parseDate(past_date);

        Date d2_c = functionHelper.parseDate(io.getSetting(this, shared.history_post_last_sean_test));

        current_date += "\nloaded => "+d2_c;
        current_date += "\nloaded toStr => "+d2_c.toString();

        current_date += "\n"; current_date += "\n";

        if(d1_c.before(d2_c)) current_date += "\nIt's before :)\n";
        else current_date += "\nIt's not before :(\n";

        return current_date;
    }


    public void post_notiff(View view) {

    }

    public void morning_notiff(View view) {

    }

    public void standard_notiff(View view) {
        id++;
    }

    /**
     * Renders an HTML snippet into html_text: the same text in bold, in italic and with an inline
     * red color style, separated by line breaks.
     */
    public void html_color(View view) {
        html_text.setText(Html.fromHtml("<p><b>Pera Peric</b></p>"
                +"<br>"
                +"<p><i>Pera Peric</i></p>"
                +"<br>"
                +"<p style=\"color:red\">Pera Peric</p>"
                +"<br>"
        ));
    }
}

/*
 * Stand-in paths of the main screen: the basic index data (session check, update flags, the
 * drawer and toolbar counters), the company card (GetCompany) and the diagnostics log (systemlog).
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainPaths {

    /** What systemlog was sent, newest last. */
    public static final JsonArray systemLogs = new JsonArray();

    static void register(ApiStandIn api) {
        api.page("basic_index_data", request -> {
            JsonObject data = new JsonObject();
            // Without a token (demo) there is no session to check; a token no user holds has expired.
            data.addProperty("token", request.user != null || request.get("token").isEmpty() ? "success" : "expired");

            String version = request.get("app_version");
            boolean update = SignUpPaths.compare(version, SignUpPaths.currentVersion) < 0;
            JsonObject updateData = new JsonObject();
            updateData.addProperty("update", update);
            updateData.addProperty("logout", update && SignUpPaths.compare(version, SignUpPaths.logoutBelow) < 0);
            updateData.addProperty("msg", update ? "Dostupna je nova verzija " + SignUpPaths.currentVersion + "." : "");
            data.add("update", updateData);

            JsonObject counters = new JsonObject();
            counters.addProperty("new_posts", count(newer(infoDates("news"), request.get("date_news_seen"))));
            counters.addProperty("laws_posts", count(newer(infoDates("laws"), request.get("date_law_seen"))));
            counters.addProperty("price_reports", count(newer(infoDates("price_reports"), request.get("date_price_reports_seen"))));
            counters.addProperty("import_export_reports", count(newer(infoDates("import_export_reports"), request.get("date_import_export_reports_seen"))));
            counters.addProperty("notifications", count(request.user == null ? 0 : unreadNotifications(api, request.user)));
            counters.addProperty("user_posts", count(request.user == null ? 0 : activePosts(api, request.user)));
            data.add("counters", counters);
            return ApiStandIn.success(data);
        });

        api.path("GetCompany", request -> {
            if (request.get("id_company").isEmpty() && request.user == null) return ApiStandIn.loggedOut();
            // No company id (UserProfile): the company of the session's user.
            String id = request.get("id_company").isEmpty() && request.user != null
                    ? request.user.get("company_id").getAsString() : request.get("id_company");
            for (JsonElement element : api.seed.getAsJsonArray("companies")) {
                JsonObject company = element.getAsJsonObject();
                if (company.get("id").getAsString().equals(id)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("title", company.get("name").getAsString());
                    data.addProperty("text", "<p>" + company.get("text").getAsString() + "</p><p><b>Mesto:</b> "
                            + company.get("city").getAsString() + "<br><b>Telefon:</b> " + company.get("phone").getAsString() + "</p>");
                    return ApiStandIn.success(data);
                }
            }
            return ApiStandIn.error("Podaci o firmi nisu dostupni.");
        });

        api.path("systemlog", request -> {
            systemLogs.add(new com.google.gson.Gson().toJsonTree(request.fields));
            JsonObject answer = ApiStandIn.success(new JsonObject());
            answer.addProperty("msg", "Log je primljen.");
            return answer;
        });
    }

    /** How many of the dates (dd.MM.yyyy.) fall after the seen date the app posts (Date.toString()); all when it never saw any. */
    private static int newer(Iterable<String> dates, String seen) {
        Date seenDate = null;
        try {
            seenDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(seen);
        } catch (ParseException e) {
            // never seen
        }
        int n = 0;
        for (String date : dates) {
            try {
                if (seenDate == null || new SimpleDateFormat("dd.MM.yyyy.").parse(date).after(seenDate)) n++;
            } catch (ParseException e) {
                // not a date
            }
        }
        return n;
    }

    /** The dates of the news, laws and reports that InfoPaths serves. */
    private static java.util.List<String> infoDates(String section) {
        java.util.List<String> dates = new java.util.ArrayList<>();
        for (JsonElement item : InfoPaths.INFO.getAsJsonArray(section)) dates.add(item.getAsJsonObject().get("date").getAsString());
        return dates;
    }

    /** All of InfoPaths' notifications until the user's session has fetched them. */
    private static int unreadNotifications(ApiStandIn api, JsonObject user) {
        return api.fetchedBefore(user, "getnotifications") ? 0 : InfoPaths.INFO.getAsJsonArray("notifications").size();
    }

    private static int activePosts(ApiStandIn api, JsonObject user) {
        int n = 0;
        for (JsonElement element : api.posts) {
            JsonObject post = element.getAsJsonObject();
            if (user.get("id").getAsString().equals(post.get("user_id").getAsString()) && "active".equals(post.get("status").getAsString())) n++;
        }
        return n;
    }

    /** An empty count hides the badge. */
    private static String count(int n) {
        return n == 0 ? "" : String.valueOf(n);
    }
}

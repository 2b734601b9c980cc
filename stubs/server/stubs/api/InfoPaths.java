/*
 * Part of the API stand-in: news and regulations by year, notifications, price and import/export
 * reports (their PDF files served by GET under /files/), FAQ, the report-a-problem and contact pages
 * and forms, and the new posts since the user's last visit. Data from info.json and seed.json.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class InfoPaths {

    static final JsonObject INFO = ApiStandIn.read("info.json");
    /** The messages that SendProblem and SendContact took, newest last. */
    public static final JsonArray messages = new JsonArray();

    static void register(ApiStandIn api) {
        dated(api, "GetActualityYears", "GetActuality", "news");
        dated(api, "GetLawsYears", "GetLaws", "laws");
        api.retrofitPath("getnotifications", request -> guarded(request, () -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : INFO.getAsJsonArray("notifications")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                if (n.has("item")) n.add("model", item(n.remove("item").getAsString()));
                list.add(n);
            }
            return list;
        }));
        ApiStandIn.Path priceReports = request -> guarded(request, () -> {
            // "Novo" until the session's user has fetched the reports once.
            boolean seen = request.user != null && api.fetchedBefore(request.user, "getpricereports", "GetPriceReports");
            JsonArray list = INFO.getAsJsonArray("price_reports").deepCopy();
            for (JsonElement r : list) r.getAsJsonObject().addProperty("status", seen ? "Pregledano" : "Novo");
            return wrap(list);
        });
        api.retrofitPath("getpricereports", priceReports);
        api.path("GetPriceReports", priceReports);
        ApiStandIn.Path importExport = request -> guarded(request, () -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : INFO.getAsJsonArray("import_export_reports")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("file_link", link(r.remove("file").getAsString()));
                list.add(r);
            }
            JsonObject data = wrap(list);
            data.add("desc_holder", INFO.get("import_export_desc"));
            return data;
        });
        api.retrofitPath("getimportexportreports", importExport);
        api.path("GetImportExportReports", importExport);
        api.path("GetQuestionCategory", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : INFO.getAsJsonArray("faq")) {
                JsonObject c = new JsonObject();
                c.add("id", e.getAsJsonObject().get("id"));
                c.add("name", e.getAsJsonObject().get("name"));
                list.add(c);
            }
            return ApiStandIn.success(list);
        });
        api.path("GetQuestion", request -> {
            for (JsonElement e : INFO.getAsJsonArray("faq")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(request.get("id_category"))) {
                    return ApiStandIn.success(e.getAsJsonObject().get("questions"));
                }
            }
            return ApiStandIn.error("Nepoznata kategorija pitanja.");
        });
        api.page("report_problem", request -> ApiStandIn.success(INFO.get("report_problem")));
        api.page("contact", request -> ApiStandIn.success(INFO.get("contact")));
        api.path("SendProblem", request -> {
            JsonObject errors = new JsonObject();
            length(request, errors, "first_name", 31);
            length(request, errors, "last_name", 31);
            email(request, errors);
            if (!request.get("phone").matches("\\+?[0-9 /-]{6,20}")) errors.addProperty("phone", "Telefon nije ispravan.");
            boolean known = false;
            for (JsonElement t : INFO.getAsJsonObject("report_problem").getAsJsonArray("problem_types")) {
                known |= t.getAsJsonObject().get("id").getAsString().equals(request.get("code_categories"));
            }
            if (!known) errors.addProperty("code_categories", "Izaberite vrstu problema.");
            length(request, errors, "body", 255);
            return store(request, errors, "problem", "Hvala, Vaša prijava je primljena. Javićemo Vam se uskoro.");
        });
        api.path("SendContact", request -> {
            JsonObject errors = new JsonObject();
            length(request, errors, "first_name", 31);
            email(request, errors);
            length(request, errors, "title", 121);
            length(request, errors, "body", 255);
            return store(request, errors, "contact", "Hvala na poruci, odgovorićemo u najkraćem roku.");
        });
        api.path("NotificationsArticles", request -> guarded(request, () -> newPosts(api, request.get("inserttime"))));
    }

    /** Serves the report and attachment files by GET: /files/<name>. */
    static void file(ApiStandIn api, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        JsonObject logged = new JsonObject();
        logged.addProperty("path", "files/" + name);
        synchronized (api) {
            api.requests.add(logged);
        }
        try (InputStream in = name.contains("/") ? null : InfoPaths.class.getResourceAsStream("/files/" + name)) {
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private interface Data {
        JsonElement get();
    }

    /** The data, or loggedOut() when the request carries a session token the stand-in doesn't know. */
    private static JsonObject guarded(ApiStandIn.Request request, Data data) {
        if (!request.get("token").isEmpty() && request.user == null) return ApiStandIn.loggedOut();
        return ApiStandIn.success(data.get());
    }

    /** Years ("type"=years), or the items of selected_years grouped under their headers. */
    private static void dated(ApiStandIn api, String years, String items, String kind) {
        api.path(years, request -> guarded(request, () -> {
            TreeSet<String> set = new TreeSet<>();
            for (JsonElement e : INFO.getAsJsonArray(kind)) set.add(e.getAsJsonObject().get("year").getAsString());
            JsonArray list = new JsonArray();
            for (String year : set.descendingSet()) list.add(year);
            return list;
        }));
        api.path(items, request -> guarded(request, () -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement e : INFO.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("year").getAsString().equals(request.get("selected_years"))) continue;
                groups.computeIfAbsent(o.get("group").getAsString(), g -> new JsonArray()).add(news(o));
            }
            JsonArray list = new JsonArray();
            groups.forEach((title, data) -> {
                JsonObject group = new JsonObject();
                group.addProperty("title", title);
                group.add("data", data);
                list.add(group);
            });
            return list;
        }));
    }

    /** A news item or regulation as the app reads it: title, date, text and pdf_data with links. */
    private static JsonObject news(JsonObject o) {
        JsonObject item = new JsonObject();
        item.add("title", o.get("title"));
        item.add("date", o.get("date"));
        item.add("text", o.get("text"));
        JsonArray pdfs = new JsonArray();
        for (JsonElement p : o.getAsJsonArray("pdf_data")) {
            JsonObject pdf = new JsonObject();
            pdf.add("title", p.getAsJsonObject().get("title"));
            pdf.addProperty("link", link(p.getAsJsonObject().get("file").getAsString()));
            pdfs.add(pdf);
        }
        item.add("pdf_data", pdfs);
        return item;
    }

    private static JsonObject item(String title) {
        for (String kind : new String[]{"news", "laws"}) {
            for (JsonElement e : INFO.getAsJsonArray(kind)) {
                if (e.getAsJsonObject().get("title").getAsString().equals(title)) return news(e.getAsJsonObject());
            }
        }
        throw new IllegalStateException(title);
    }

    static String link(String file) {
        return "http://localhost:" + ApiStandIn.PORT + "/files/" + file;
    }

    private static JsonObject wrap(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private static void length(ApiStandIn.Request request, JsonObject errors, String field, int max) {
        int n = request.get(field).trim().length();
        if (n < 2 || n > max) errors.addProperty(field, "Unesite od 2 do " + max + " karaktera.");
    }

    private static void email(ApiStandIn.Request request, JsonObject errors) {
        if (!request.get("email").matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) errors.addProperty("email", "E-mail nije ispravan.");
    }

    /** Keeps a checked form; a form with errors gets them back by field. */
    private static JsonObject store(ApiStandIn.Request request, JsonObject errors, String kind, String thanks) {
        if (errors.size() > 0) {
            JsonObject answer = ApiStandIn.error("Polja nisu ispravno popunjena.");
            answer.add("data", errors);
            return answer;
        }
        JsonObject message = new com.google.gson.Gson().toJsonTree(request.fields).getAsJsonObject();
        message.addProperty("kind", kind);
        messages.add(message);
        JsonObject answer = ApiStandIn.success(new JsonObject());
        answer.addProperty("msg", thanks);
        return answer;
    }

    /** One entry per category: its active posts dated on or after the day of inserttime, or a message. */
    private static JsonArray newPosts(ApiStandIn api, String inserttime) {
        String since = "";
        try {
            Date date = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(inserttime);
            since = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e) {
            // no visit yet: every active post is new
        }
        JsonArray list = new JsonArray();
        for (JsonElement c : api.seed.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement p : api.posts) {
                JsonObject post = p.getAsJsonObject();
                JsonObject article = find(category.getAsJsonArray("articles"), post.get("article_id").getAsString());
                if (article != null && "active".equals(post.get("status").getAsString())
                        && post.get("date").getAsString().compareTo(since) >= 0) {
                    rows.add(TabPaths.offerRow(api, post));
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("status", rows.size() > 0 ? "success" : "ERROR");
            entry.add("title", category.get("title"));
            entry.addProperty("msg", rows.size() > 0 ? "" : "Nema novih objava u kategoriji <b>" + category.get("title").getAsString() + "</b>.");
            entry.add("data", rows);
            list.add(entry);
        }
        return list;
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}

/*
 * Stand-in paths of the main screen's tabs: offers and demands by day (GetOfferDemand), Serbian
 * price movement (PriceMovement) and one article's history (GetPriceMovementPerArticle) from the
 * seeded posts and prices, exchange quotes and their series (GetFutures, GetExchangeStock and their
 * Diagram paths) from tabs.json, and a company's posts (GetCompanyPosts). A dated list answers for
 * the asked day or the newest one; a day without rows points to the nearest day that has some.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

import stubs.api.ApiStandIn.Request;

/**
 * Registers request handlers on an ApiStandIn: a fixed set, plus two for each key of the exchanges
 * object in tabs.json (the key itself and the key with "Diagram" appended). Every handler answers
 * loggedOut when a token is posted that matches no user. The offer/demand, price-movement and
 * exchange-quote handlers collect the days present in their data and give dated a function that
 * builds one day's rows. dated calls that function for every listed day, both to choose a default
 * day and to find the nearest day that has rows. Rows are built from the seed and the posts and
 * users held by the ApiStandIn, with article titles and company details found by scanning them for
 * a matching id.
 */
public final class TabPaths {

    private TabPaths() {
    }

    public static void register(ApiStandIn api) {
        JsonObject exchanges = ApiStandIn.read("tabs.json").getAsJsonObject("exchanges");
        api.path("GetOfferDemand", r -> expired(r) ? ApiStandIn.loggedOut() : offerDemand(api, r));
        api.path("PriceMovement", r -> expired(r) ? ApiStandIn.loggedOut() : priceMovement(api, r));
        api.path("GetPriceMovementPerArticle", r -> expired(r) ? ApiStandIn.loggedOut() : perArticle(api, r));
        api.path("GetCompanyPosts", r -> expired(r) ? ApiStandIn.loggedOut() : companyPosts(api, r));
        for (Map.Entry<String, JsonElement> exchange : exchanges.entrySet()) {
            JsonArray groups = exchange.getValue().getAsJsonArray();
            api.path(exchange.getKey(), r -> expired(r) ? ApiStandIn.loggedOut() : quotes(groups, r));
            api.path(exchange.getKey() + "Diagram", r -> expired(r) ? ApiStandIn.loggedOut() : diagram(groups));
        }
    }

    /** A posted token that no user holds has expired; no token at all is the demo. */
    static boolean expired(Request r) {
        return !r.get("token").isEmpty() && r.user == null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    static Set<String> ids(Object list) {
        Set<String> ids = new HashSet<>();
        if (list == null) return ids;
        for (String id : list.toString().replaceAll("[\\[\\]\" ]", "").split(",")) if (!id.isEmpty()) ids.add(id);
        return ids;
    }

    /** The posted articles ("[1, 2]" or one id), else those the user follows; none at all lets all through. */
    static Predicate<JsonObject> followed(Request r) {
        Set<String> posted = ids(r.get("articles")), postedSubs = ids(r.get("sub_articles"));
        boolean own = posted.isEmpty() && postedSubs.isEmpty() && r.user != null;
        Set<String> articles = own ? ids(r.user.get("articles")) : posted;
        Set<String> subs = own ? ids(r.user.get("sub_articles")) : postedSubs;
        return row -> articles.isEmpty() && subs.isEmpty()
                || articles.contains(str(row, "article_id")) || subs.contains(str(row, "sub_article_id"));
    }

    /** The dated-list envelope: status_display, dates (newest first), data and, for an empty day, empty_button. */
    static JsonObject dated(Request r, Collection<String> days, Function<String, JsonArray> rowsOf) {
        List<String> dates = new ArrayList<>(new TreeSet<>(days));
        Collections.reverse(dates);
        String day = r.get("date");
        if (day.isEmpty() && !dates.isEmpty()) {
            day = dates.get(0);
            for (String d : dates) {
                if (!r.get("skip_empty").equals("true") || rowsOf.apply(d).size() > 0) {
                    day = d;
                    break;
                }
            }
        }
        JsonArray rows = rowsOf.apply(day);
        String nearest = null;
        for (String d : dates) {
            if (rowsOf.apply(d).size() > 0 && (nearest == null || distance(d, day) < distance(nearest, day))) nearest = d;
        }
        JsonObject data = new JsonObject();
        data.addProperty("status_display", rows.size() == 0 && nearest != null ? "error" : "success");
        JsonArray dateArray = new JsonArray();
        dates.forEach(dateArray::add);
        data.add("dates", dateArray);
        data.add("data", rows);
        if (rows.size() == 0 && nearest != null) {
            JsonObject button = new JsonObject();
            button.addProperty("text", "Za " + day + " nema podataka za izabrane artikle.");
            button.addProperty("date", nearest);
            button.addProperty("btn_text", "Prikaži " + nearest);
            data.add("empty_button", button);
        }
        JsonObject answer = ApiStandIn.success(data);
        if (rows.size() == 0) answer.addProperty("msg", "Nema podataka za izabrane artikle.");
        return answer;
    }

    static long distance(String a, String b) {
        return Math.abs(ChronoUnit.DAYS.between(LocalDate.parse(a), LocalDate.parse(b)));
    }

    static String[] titles(ApiStandIn api, String articleId, String subId) {
        String[] titles = {"", ""};
        for (JsonElement category : api.seed.getAsJsonArray("categories")) {
            for (JsonElement a : category.getAsJsonObject().getAsJsonArray("articles")) {
                JsonObject article = a.getAsJsonObject();
                if (!str(article, "id").equals(articleId)) continue;
                titles[0] = str(article, "title");
                for (JsonElement s : article.getAsJsonArray("sub_articles")) {
                    if (str(s.getAsJsonObject(), "id").equals(subId)) titles[1] = str(s.getAsJsonObject(), "title");
                }
            }
        }
        return titles;
    }

    /** The company's name and phone: a seeded company, or the user that registered it. */
    static String[] company(ApiStandIn api, String id) {
        for (JsonElement c : api.seed.getAsJsonArray("companies")) {
            JsonObject company = c.getAsJsonObject();
            if (str(company, "id").equals(id)) return new String[]{str(company, "name"), str(company, "phone")};
        }
        for (JsonElement u : api.users) {
            JsonObject user = u.getAsJsonObject();
            if (str(user, "company_id").equals(id)) return new String[]{str(user, "company"), str(user, "phone")};
        }
        return new String[]{"", ""};
    }

    static boolean active(JsonObject post) {
        return str(post, "status").equals("active");
    }

    static JsonObject offerRow(ApiStandIn api, JsonObject post) {
        String[] titles = titles(api, str(post, "article_id"), str(post, "sub_article_id"));
        String[] company = company(api, str(post, "company_id"));
        String realization = str(post, "realization");
        JsonObject row = new JsonObject();
        row.addProperty("post_id", str(post, "id"));
        row.addProperty("article_title", titles[0]);
        row.addProperty("sub_article_title", titles[1]);
        row.addProperty("payment_options", str(post, "payment_option"));
        row.addProperty("price", str(post, "show_price").equals("0") ? "Cena na upit"
                : str(post, "price") + " " + str(post, "currency") + "/" + str(post, "price_unit"));
        row.addProperty("quantity", str(post, "quantity") + " " + str(post, "quantity_unit"));
        row.addProperty("fco", "fco " + str(post, "fco"));
        row.addProperty("realization", realization.isEmpty() || realization.equals("0") ? "0" : "1");
        row.addProperty("description", str(post, "note"));
        row.addProperty("company_name", company[0]);
        row.addProperty("company_id", str(post, "company_id"));
        row.addProperty("contact", company[1]);
        row.addProperty("contact_call_text", "Pozovite " + company[0] + " na broj " + company[1] + ".");
        row.addProperty("contact_message_text", "Pošaljite SMS poruku firmi " + company[0] + " na broj " + company[1] + ".");
        return row;
    }

    /** Type "1" offers, "2" demands; filter_priority "received" puts the newest posts first. */
    static JsonObject offerDemand(ApiStandIn api, Request r) {
        String type = r.get("type").equals("2") ? "traznja" : "ponuda";
        Predicate<JsonObject> followed = followed(r);
        Set<String> days = new HashSet<>();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : api.posts) {
            JsonObject post = e.getAsJsonObject();
            if (!active(post)) continue;
            days.add(str(post, "date"));
            if (str(post, "type").equals(type) && followed.test(post)) posts.add(post);
        }
        if (r.get("filter_priority").equals("received")) Collections.reverse(posts);
        return dated(r, days, day -> {
            JsonArray rows = new JsonArray();
            for (JsonObject post : posts) if (str(post, "date").equals(day)) rows.add(offerRow(api, post));
            return rows;
        });
    }

    static JsonObject priceMovement(ApiStandIn api, Request r) {
        Predicate<JsonObject> followed = followed(r);
        JsonArray prices = api.seed.getAsJsonArray("prices");
        Set<String> days = new HashSet<>();
        for (JsonElement p : prices) days.add(str(p.getAsJsonObject(), "date"));
        JsonObject answer = dated(r, days, day -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : prices) {
                JsonObject price = e.getAsJsonObject();
                if (!str(price, "date").equals(day) || !followed.test(price)) continue;
                String[] titles = titles(api, str(price, "article_id"), str(price, "sub_article_id"));
                JsonObject row = price.deepCopy();
                row.remove("date");
                row.addProperty("article_title", titles[0]);
                row.addProperty("sub_article_title", titles[1]);
                rows.add(row);
            }
            return rows;
        });
        JsonObject text = new JsonObject();
        text.addProperty("top_note", "Prosečne cene na srpskom tržištu za izabrani dan.");
        text.addProperty("bottom_note", "Cene su u RSD/kg bez PDV-a; ponder je cena ponderisana količinom.");
        answer.getAsJsonObject("data").add("text", text);
        return answer;
    }

    /** The article's price on the asked day (or its newest) as selected, its earlier days as before. */
    static JsonObject perArticle(ApiStandIn api, Request r) {
        String articleId = r.get("articles"), subId = r.get("sub_articles"), day = r.get("date");
        String[] titles = titles(api, articleId, subId);
        List<JsonObject> history = new ArrayList<>();
        for (JsonElement e : api.seed.getAsJsonArray("prices")) {
            JsonObject price = e.getAsJsonObject();
            if (str(price, "article_id").equals(articleId) && str(price, "sub_article_id").equals(subId)) {
                JsonObject row = price.deepCopy();
                row.addProperty("article", titles[0]);
                row.addProperty("sub_article", titles[1]);
                history.add(row);
            }
        }
        history.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        if (day.isEmpty() && !history.isEmpty()) day = str(history.get(0), "date");
        JsonObject selected = new JsonObject();
        JsonArray before = new JsonArray();
        for (JsonObject row : history) {
            if (str(row, "date").equals(day)) selected.add("data", row);
            else if (str(row, "date").compareTo(day) < 0) before.add(row);
        }
        boolean found = selected.has("data");
        selected.addProperty("status", found ? "success" : "error");
        selected.addProperty("msg", found ? "" : "Za " + day + " nema cene ovog artikla.");
        selected.addProperty("top_note", found ? "Cena na dan " + day + "." : "");
        JsonObject data = new JsonObject();
        data.add("selected", selected);
        data.add("before", before);
        return ApiStandIn.success(data);
    }

    static String previous(JsonObject prices, String day) {
        String previous = null;
        for (String d : prices.keySet()) {
            if (d.compareTo(day) < 0 && (previous == null || d.compareTo(previous) > 0)) previous = d;
        }
        return previous;
    }

    /** One day's quotes: each column's value and its change from the column's previous quoted day. */
    static JsonObject quotes(JsonArray groups, Request r) {
        Set<String> days = new HashSet<>();
        for (JsonElement g : groups) for (JsonElement row : g.getAsJsonObject().getAsJsonArray("rows")) {
            for (JsonElement c : row.getAsJsonObject().getAsJsonArray("columns")) {
                days.addAll(c.getAsJsonObject().getAsJsonObject("prices").keySet());
            }
        }
        return dated(r, days, day -> {
            JsonArray out = new JsonArray();
            for (JsonElement g : groups) {
                JsonObject group = g.getAsJsonObject();
                JsonArray rows = new JsonArray();
                for (JsonElement rw : group.getAsJsonArray("rows")) {
                    JsonArray main = new JsonArray();
                    for (JsonElement c : rw.getAsJsonObject().getAsJsonArray("columns")) {
                        JsonObject prices = c.getAsJsonObject().getAsJsonObject("prices");
                        if (!prices.has(day)) continue;
                        String previous = previous(prices, day);
                        BigDecimal change = previous == null ? BigDecimal.ZERO
                                : prices.get(day).getAsBigDecimal().subtract(prices.get(previous).getAsBigDecimal());
                        JsonObject item = new JsonObject();
                        item.addProperty("title", str(c.getAsJsonObject(), "title"));
                        item.addProperty("value", str(prices, day));
                        item.addProperty("change", previous == null ? "" : (change.signum() > 0 ? "+" : "") + change.toPlainString());
                        item.addProperty("change_status", change.signum() > 0 ? "up" : change.signum() < 0 ? "down" : "equal");
                        main.add(item);
                    }
                    if (main.size() == 0) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("title", str(rw.getAsJsonObject(), "title"));
                    row.add("main", main);
                    rows.add(row);
                }
                if (rows.size() == 0) continue;
                JsonObject item = new JsonObject();
                item.addProperty("title", str(group, "title"));
                item.addProperty("footer", str(group, "footer"));
                item.add("data", rows);
                out.add(item);
            }
            return out;
        });
    }

    /** One chart per row: its quoted days in order, a line per column, 0 where a column has no quote. */
    static JsonObject diagram(JsonArray groups) {
        JsonArray charts = new JsonArray();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            for (JsonElement rw : group.getAsJsonArray("rows")) {
                TreeSet<String> days = new TreeSet<>();
                BigDecimal min = null;
                for (JsonElement c : rw.getAsJsonObject().getAsJsonArray("columns")) {
                    JsonObject prices = c.getAsJsonObject().getAsJsonObject("prices");
                    days.addAll(prices.keySet());
                    for (String d : prices.keySet()) {
                        BigDecimal price = prices.get(d).getAsBigDecimal();
                        if (min == null || price.compareTo(min) < 0) min = price;
                    }
                }
                JsonArray lines = new JsonArray();
                for (JsonElement c : rw.getAsJsonObject().getAsJsonArray("columns")) {
                    JsonObject prices = c.getAsJsonObject().getAsJsonObject("prices");
                    JsonArray values = new JsonArray();
                    for (String d : days) values.add(prices.has(d) ? str(prices, d) : "0");
                    JsonObject line = new JsonObject();
                    line.addProperty("title", str(c.getAsJsonObject(), "title"));
                    line.addProperty("color", str(c.getAsJsonObject(), "color"));
                    line.add("values", values);
                    lines.add(line);
                }
                JsonArray dates = new JsonArray();
                days.forEach(dates::add);
                JsonObject chart = new JsonObject();
                chart.addProperty("title", str(group, "title") + " – " + str(rw.getAsJsonObject(), "title"));
                chart.addProperty("min", min.multiply(new BigDecimal("0.98")).setScale(0, RoundingMode.FLOOR).toPlainString());
                chart.addProperty("footer", str(group, "footer"));
                chart.add("dates", dates);
                chart.add("lines", lines);
                charts.add(chart);
            }
        }
        return ApiStandIn.success(charts);
    }

    /** The company's active posts, offers and demands apart. */
    static JsonObject companyPosts(ApiStandIn api, Request r) {
        JsonArray groups = new JsonArray();
        String[][] types = {{"ponuda", "Ponude"}, {"traznja", "Tražnje"}};
        for (String[] type : types) {
            JsonArray items = new JsonArray();
            for (JsonElement e : api.posts) {
                JsonObject post = e.getAsJsonObject();
                if (!active(post) || !str(post, "company_id").equals(r.get("id_company")) || !str(post, "type").equals(type[0])) continue;
                JsonObject row = offerRow(api, post);
                JsonObject item = new JsonObject();
                item.addProperty("title", str(row, "article_title") + " " + str(row, "sub_article_title"));
                item.addProperty("desc", str(row, "quantity") + ", " + str(row, "price") + ", " + str(row, "fco"));
                item.addProperty("date", str(post, "date"));
                items.add(item);
            }
            if (items.size() == 0) continue;
            JsonObject group = new JsonObject();
            group.addProperty("title", type[1]);
            group.add("data", items);
            groups.add(group);
        }
        JsonObject answer = ApiStandIn.success(groups);
        if (groups.size() == 0) answer.addProperty("msg", "Firma trenutno nema aktivnih oglasa.");
        return answer;
    }
}

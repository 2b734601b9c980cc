/*
 * Stand-in paths of the followed-article settings: the categories with their articles
 * and sub-articles from seed.json, the user's saved selection (users[i].articles / sub_articles),
 * saving it, and GetSelectedArticles (tab_izbor), which answers for the posted selection or the
 * saved one with the seeded prices and the offers and demands in api.posts, in TabPaths' dated list.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SettingsPaths {

    public static void register(ApiStandIn api) {
        api.path("GetArticlesSettings", request -> {
            if (request.user == null) return ApiStandIn.loggedOut();
            JsonArray articles = request.user.getAsJsonArray("articles");
            JsonArray subArticles = request.user.getAsJsonArray("sub_articles");
            JsonArray categories = new JsonArray();
            JsonArray checked = new JsonArray();
            for (JsonElement c : api.seed.getAsJsonArray("categories")) {
                JsonObject category = c.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", category.get("id"));
                row.add("title", category.get("title"));
                row.addProperty("article_count", category.getAsJsonArray("articles").size());
                JsonArray list = new JsonArray();
                for (JsonElement a : category.getAsJsonArray("articles")) {
                    JsonObject article = a.getAsJsonObject().deepCopy();
                    JsonArray subs = article.getAsJsonArray("sub_articles");
                    article.addProperty("sub_articles_count", subs.size());
                    list.add(article);
                    if (!articles.contains(article.get("id"))) continue;
                    // What Manager keeps per followed article: its followed sub-articles, or 1.
                    int count = 0;
                    for (JsonElement s : subs) if (subArticles.contains(s.getAsJsonObject().get("id"))) count++;
                    JsonObject item = new JsonObject();
                    item.addProperty("id_category", category.get("id").getAsInt());
                    item.addProperty("id_article", article.get("id").getAsInt());
                    item.addProperty("count", subs.size() == 0 ? 1 : count);
                    checked.add(item);
                }
                row.add("articles", list);
                categories.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("categories", categories);
            data.add("articles", articles);
            data.add("sub_articles", subArticles);
            data.add("checked", checked);
            return ApiStandIn.success(data);
        });

        api.path("SaveSelectedArticles", request -> {
            if (request.user == null) return ApiStandIn.loggedOut();
            request.user.add("articles", ids(request.get("articles")));
            request.user.add("sub_articles", ids(request.get("sub_articles")));
            JsonObject answer = ApiStandIn.success(new JsonObject());
            answer.addProperty("msg", "Izbor artikala je sačuvan.");
            return answer;
        });

        api.path("GetSelectedArticles", request -> {
            if (TabPaths.expired(request)) return ApiStandIn.loggedOut();
            // The posted selection, else the saved one; the demo (no user) follows everything.
            Set<String> articles = TabPaths.ids(request.get("articles")), subs = TabPaths.ids(request.get("sub_articles"));
            if (articles.isEmpty() && request.user != null) {
                articles = TabPaths.ids(request.user.get("articles"));
                subs = TabPaths.ids(request.user.get("sub_articles"));
            }
            boolean all = articles.isEmpty() && request.user == null;
            List<JsonObject[]> pairs = new ArrayList<>();
            for (JsonElement c : api.seed.getAsJsonArray("categories")) {
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("articles")) {
                    JsonObject article = a.getAsJsonObject();
                    if (!all && !articles.contains(TabPaths.str(article, "id"))) continue;
                    int before = pairs.size();
                    for (JsonElement sub : article.getAsJsonArray("sub_articles"))
                        if (all || subs.contains(TabPaths.str(sub.getAsJsonObject(), "id")))
                            pairs.add(new JsonObject[]{article, sub.getAsJsonObject()});
                    if (pairs.size() == before) {
                        JsonObject none = new JsonObject();
                        none.addProperty("id", "0");
                        none.addProperty("title", "");
                        pairs.add(new JsonObject[]{article, none});
                    }
                }
            }
            Set<String> days = new HashSet<>();
            for (JsonElement p : api.seed.getAsJsonArray("prices")) days.add(TabPaths.str(p.getAsJsonObject(), "date"));
            for (JsonElement p : api.posts) if (TabPaths.active(p.getAsJsonObject())) days.add(TabPaths.str(p.getAsJsonObject(), "date"));
            boolean skipEmpty = request.get("skip_empty").equals("true");
            JsonObject answer = TabPaths.dated(request, days, day -> {
                JsonArray rows = new JsonArray();
                for (JsonObject[] pair : pairs) {
                    JsonObject row = row(api, pair[0], pair[1], day);
                    if (!skipEmpty || !row.get("price").getAsString().isEmpty() || !row.get("offer_number").getAsString().isEmpty()
                            || !row.get("demand_number").getAsString().isEmpty()) rows.add(row);
                }
                return rows;
            });
            // tab_izbor reads the rows as an object under any keys.
            JsonObject data = answer.getAsJsonObject("data"), rows = new JsonObject();
            for (JsonElement row : data.getAsJsonArray("data"))
                rows.add(TabPaths.str(row.getAsJsonObject(), "article_id") + "_" + TabPaths.str(row.getAsJsonObject(), "sub_article_id"), row);
            data.add("data", rows);
            return answer;
        });
    }

    /** One row of tab_izbor: the day's seeded price and active offers and demands. */
    private static JsonObject row(ApiStandIn api, JsonObject article, JsonObject sub, String day) {
        String price = "";
        for (JsonElement p : api.seed.getAsJsonArray("prices"))
            if (same(p.getAsJsonObject(), article, sub, day)) price = TabPaths.str(p.getAsJsonObject(), "price") + " RSD/kg";
        BigDecimal[] quantity = {BigDecimal.ZERO, BigDecimal.ZERO};
        int[] number = new int[2];
        String unit = "t";
        for (JsonElement e : api.posts) {
            JsonObject post = e.getAsJsonObject();
            if (!same(post, article, sub, day) || !TabPaths.active(post)) continue;
            int i = TabPaths.str(post, "type").equals("ponuda") ? 0 : 1;
            quantity[i] = quantity[i].add(new BigDecimal(TabPaths.str(post, "quantity")));
            number[i]++;
            unit = TabPaths.str(post, "quantity_unit");
        }
        JsonObject row = new JsonObject();
        row.add("article_title", article.get("title"));
        row.add("sub_article_title", sub.get("title"));
        row.add("article_id", article.get("id"));
        row.add("sub_article_id", sub.get("id"));
        row.addProperty("price", price);
        row.addProperty("offer_quantity", quantity[0].toPlainString() + " " + unit);
        row.addProperty("demand_quantity", quantity[1].toPlainString() + " " + unit);
        row.addProperty("offer_number", number[0] == 0 ? "" : "" + number[0]);
        row.addProperty("demand_number", number[1] == 0 ? "" : "" + number[1]);
        return row;
    }

    private static boolean same(JsonObject priceOrPost, JsonObject article, JsonObject sub, String day) {
        String subId = TabPaths.str(priceOrPost, "sub_article_id");
        return TabPaths.str(priceOrPost, "date").equals(day)
                && TabPaths.str(priceOrPost, "article_id").equals(TabPaths.str(article, "id"))
                && (subId.isEmpty() ? "0" : subId).equals(TabPaths.str(sub, "id"));
    }

    /** The app posts id lists as ArrayList.toString(): "[1, 2]". */
    static JsonArray ids(String list) {
        JsonArray ids = new JsonArray();
        for (String id : list.replace("[", "").replace("]", "").split(","))
            if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
    }
}

/*
 * API stand-in paths of the user's posts: the post forms' lists (pages add_post and
 * add_realization, sub-articles, cities), a new post and the posts matching it, the user's active
 * posts, history and realizations, recording a realization, the notification options and the
 * profile menu's popup. Lists of units, currencies and options are in posts.json.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubs.api.ApiStandIn.error;
import static stubs.api.ApiStandIn.loggedOut;
import static stubs.api.ApiStandIn.success;

final class PostPaths {
    private static final String[] LISTS = {"types", "currency", "payment_options", "price_quantity_unit", "quantity_unit"};

    private final ApiStandIn api;
    private final JsonObject lists = ApiStandIn.read("posts.json");

    private PostPaths(ApiStandIn api) {
        this.api = api;
    }

    static void register(ApiStandIn api) {
        PostPaths p = new PostPaths(api);
        api.page("add_post", r -> success(p.form(r.user)));
        api.page("add_realization", r -> {
            if (r.user == null) return loggedOut();
            JsonObject post = p.own(r.user, r.get("post_id"));
            if (post == null) return error("Oglas nije pronađen.");
            JsonObject data = p.form(r.user);
            data.add("selected_post", p.selected(post));
            return success(data);
        });
        api.path("GetSubArticles", r -> {
            JsonObject article = p.article(r.get("data"));
            return article == null ? error("Artikal nije pronađen.") : success(p.simple(article.getAsJsonArray("sub_articles"), "title"));
        });
        api.path("GetCitiesRegions", r -> success(p.simple(api.seed.getAsJsonArray("cities"), "name")));
        api.path("AddPost", r -> r.user == null ? loggedOut() : p.addPost(r.user, JsonParser.parseString(r.get("data")).getAsJsonObject()));
        api.path("AfterAddPost", r -> p.matching(r.user, r.get("type"), r.get("article"), r.get("sub_article")));
        api.path("GetUserPosts", r -> {
            if (r.user == null) return loggedOut();
            JsonArray data = new JsonArray();
            for (JsonObject post : p.posts(r.user, r.get("type"))) if (post.get("status").getAsString().equals("active")) data.add(p.userPost(post));
            return answer(data, "Nemate aktivnih oglasa.");
        });
        api.path("GetUserHistoryPosts", r -> p.grouped(r.user, r.get("type"), false));
        api.path("GetUserRealizations", r -> p.grouped(r.user, r.get("type"), true));
        api.path("AddRealization", r -> r.user == null ? loggedOut() : p.addRealization(r.user, JsonParser.parseString(r.get("data")).getAsJsonObject()));
        api.retrofitPath("saveoptions", r -> {
            if (r.user == null) return loggedOut();
            JsonObject data = JsonParser.parseString(r.get("data")).getAsJsonObject();
            String field = data.get("field").getAsString();
            if (!p.lists.getAsJsonObject("notification_options").has(field)) return error("Nepoznato podešavanje.");
            if (!r.user.has("options")) r.user.add("options", new JsonObject());
            r.user.getAsJsonObject("options").addProperty(field, data.get("value").getAsString().equals("1"));
            JsonObject answer = success(new JsonObject());
            answer.addProperty("msg", "Podešavanje je sačuvano.");
            return answer;
        });
        api.page("notification_options", r -> {
            if (r.user == null) return loggedOut();
            JsonObject options = p.lists.getAsJsonObject("notification_options").deepCopy();
            if (r.user.has("options")) for (String key : r.user.getAsJsonObject("options").keySet()) options.add(key, r.user.getAsJsonObject("options").get(key));
            return success(options);
        });
        api.page("index_popup_select_articles", r -> {
            JsonObject popup = p.lists.getAsJsonObject("popup_select_articles").deepCopy();
            popup.addProperty("display", r.user != null && r.user.getAsJsonArray("articles").size() == 0);
            JsonObject data = new JsonObject();
            data.add("popup_select_articles", popup);
            return success(data);
        });
    }

    private static JsonObject answer(JsonElement data, String emptyMsg) {
        JsonObject answer = success(data);
        if (data.isJsonArray() ? data.getAsJsonArray().size() == 0 : data.getAsJsonObject().size() == 0) answer.addProperty("msg", emptyMsg);
        return answer;
    }

    /** The lists of the post forms; contact_phones is the user's phone. */
    private JsonObject form(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String list : LISTS) data.add(list, lists.get(list).deepCopy());
        JsonArray articles = new JsonArray();
        for (JsonElement category : api.seed.getAsJsonArray("categories"))
            articles.addAll(simple(category.getAsJsonObject().getAsJsonArray("articles"), "title"));
        data.add("articles", articles);
        JsonArray phones = new JsonArray();
        if (user != null) phones.add(item("1", user.get("phone").getAsString()));
        data.add("contact_phones", phones);
        return data;
    }

    private JsonArray simple(JsonArray from, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : from) out.add(item(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get(nameKey).getAsString()));
        return out;
    }

    private static JsonObject item(String id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    private JsonObject article(String id) {
        for (JsonElement category : api.seed.getAsJsonArray("categories"))
            for (JsonElement article : category.getAsJsonObject().getAsJsonArray("articles"))
                if (article.getAsJsonObject().get("id").getAsString().equals(id)) return article.getAsJsonObject();
        return null;
    }

    private String subTitle(JsonObject post) {
        return TabPaths.titles(api, post.get("article_id").getAsString(), post.get("sub_article_id").getAsString())[1];
    }

    /** The name of an id in a list of posts.json (or cities), or the id of a name: "" when absent. */
    private String lookup(JsonArray list, String value, boolean byName) {
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            if (item.get(byName ? "name" : "id").getAsString().equals(value)) return item.get(byName ? "id" : "name").getAsString();
        }
        return "";
    }

    private String name(String list, String id) {
        return lookup(lists.getAsJsonArray(list), id, false);
    }

    private String id(String list, String name) {
        return lookup(lists.getAsJsonArray(list), name, true);
    }

    private List<JsonObject> posts(JsonObject user, String type) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : api.posts) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("user_id").getAsString().equals(user.get("id").getAsString()) && post.get("type").getAsString().equals(type)) mine.add(post);
        }
        return mine;
    }

    private JsonObject own(JsonObject user, String id) {
        for (JsonElement e : api.posts) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("id").getAsString().equals(id) && post.get("user_id").getAsString().equals(user.get("id").getAsString())) return post;
        }
        return null;
    }

    private static String priceDisplay(JsonObject post) {
        String price = post.get("price").getAsString();
        return price.isEmpty() ? "" : price + " " + post.get("currency").getAsString() + "/" + post.get("price_unit").getAsString();
    }

    private static String quantityDisplay(JsonObject post) {
        return post.get("quantity").getAsString() + " " + post.get("quantity_unit").getAsString();
    }

    private JsonObject addPost(JsonObject user, JsonObject data) {
        JsonObject errors = new JsonObject();
        JsonObject article = article(data.get("artikal").getAsString());
        if (article == null) errors.addProperty("artikal", "Odaberite robu.");
        if (data.get("kolicina").getAsString().isEmpty()) errors.addProperty("kolicina", "Unesite količinu.");
        if (!errors.keySet().isEmpty()) {
            JsonObject answer = error("Oglas nije postavljen.");
            answer.add("data", errors);
            return answer;
        }
        int id = 0;
        for (JsonElement e : api.posts) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        StringBuilder fco = new StringBuilder();
        for (String city : data.get("fco").getAsString().split(","))
            if (!city.isEmpty()) fco.append(fco.length() > 0 ? ", " : "").append(lookup(api.seed.getAsJsonArray("cities"), city.trim(), false));
        JsonObject post = new JsonObject();
        post.addProperty("id", "" + (id + 1));
        post.addProperty("type", data.get("vrsta").getAsString());
        post.addProperty("company_id", user.get("company_id").getAsString());
        post.addProperty("user_id", user.get("id").getAsString());
        post.addProperty("article_id", data.get("artikal").getAsString());
        post.addProperty("sub_article_id", data.get("opis").getAsString().equals("0") ? "" : data.get("opis").getAsString());
        post.addProperty("price", data.get("cena").getAsString());
        post.addProperty("currency", name("currency", data.get("valuta").getAsString()));
        post.addProperty("price_unit", name("price_quantity_unit", data.get("kolicinaJM").getAsString()));
        post.addProperty("quantity", data.get("kolicina").getAsString());
        post.addProperty("quantity_unit", name("quantity_unit", data.get("jm").getAsString()));
        post.addProperty("payment_option", name("payment_options", data.get("nacinplacanja").getAsString()));
        post.addProperty("vat", data.get("pdv").getAsString());
        post.addProperty("show_price", data.get("show_price").getAsString());
        post.addProperty("fco", fco.length() == 0 && data.get("frankododatno").getAsString().equals("1") ? "FCA" : fco.toString());
        post.addProperty("note", data.get("napomena").getAsString());
        post.addProperty("date", LocalDate.now().toString());
        post.addProperty("status", "active");
        post.addProperty("realization", "");
        api.posts.add(post);
        JsonObject answer = success(new JsonObject());
        answer.addProperty("msg", "Oglas je postavljen.");
        return answer;
    }

    /** One tab per type, the opposite type first: the other users' active posts of the article. */
    private JsonObject matching(JsonObject user, String type, String article, String subArticle) {
        JsonArray tabs = new JsonArray();
        for (String tabType : type.equals("ponuda") ? new String[]{"traznja", "ponuda"} : new String[]{"ponuda", "traznja"}) {
            JsonArray data = new JsonArray();
            for (JsonElement e : api.posts) {
                JsonObject post = e.getAsJsonObject();
                boolean mine = user != null && post.get("user_id").getAsString().equals(user.get("id").getAsString());
                boolean sub = subArticle.isEmpty() || subArticle.equals("0") || post.get("sub_article_id").getAsString().equals(subArticle);
                if (!mine && sub && post.get("type").getAsString().equals(tabType) && post.get("article_id").getAsString().equals(article)
                        && post.get("status").getAsString().equals("active")) data.add(TabPaths.offerRow(api, post));
            }
            JsonObject tab = new JsonObject();
            tab.addProperty("status", "success");
            tab.addProperty("title", tabType.equals("ponuda") ? "Ponude" : "Tražnje");
            tab.addProperty("msg", tabType.equals("ponuda") ? "Nema odgovarajućih ponuda." : "Nema odgovarajućih tražnji.");
            tab.add("data", data);
            tabs.add(tab);
        }
        return success(tabs);
    }

    /** A post as model.mPonudaTraznjaPosts reads it. */
    private JsonObject userPost(JsonObject post) {
        boolean realized = !post.get("realization").getAsString().isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("id", post.get("id").getAsString());
        o.addProperty("article", article(post.get("article_id").getAsString()).get("title").getAsString());
        o.addProperty("sub_article", subTitle(post));
        o.addProperty("payment_options", post.get("payment_option").getAsString());
        o.addProperty("realization", realized ? "1" : "0");
        o.addProperty("realization_title", realized ? post.get("realization").getAsString() : "Unesite realizaciju");
        o.addProperty("quantity", post.get("quantity").getAsString());
        o.addProperty("quantity_unit_display", quantityDisplay(post));
        o.addProperty("quantity_unit", number(id("quantity_unit", post.get("quantity_unit").getAsString())));
        o.add("quantity_unit_arr", lists.get("quantity_unit"));
        o.addProperty("price", post.get("price").getAsString());
        o.addProperty("price_display", priceDisplay(post));
        o.addProperty("currency", number(id("currency", post.get("currency").getAsString())));
        o.add("currency_arr", lists.get("currency"));
        o.addProperty("price_unit", number(id("price_quantity_unit", post.get("price_unit").getAsString())));
        o.add("price_unit_arr", lists.get("price_quantity_unit"));
        o.addProperty("payment_methods", number(id("payment_options", post.get("payment_option").getAsString())));
        o.add("payment_methods_arr", lists.get("payment_options"));
        o.addProperty("pdv", post.get("vat").getAsString());
        o.addProperty("fco", post.get("fco").getAsString());
        o.addProperty("description", post.get("note").getAsString());
        return o;
    }

    private static int number(String id) {
        return id.isEmpty() ? 0 : Integer.parseInt(id);
    }

    /** History by date, or realizations by article: the user's posts of the type, as mPonudaTraznjaHistory reads them. */
    private JsonObject grouped(JsonObject user, String type, boolean byArticle) {
        if (user == null) return loggedOut();
        JsonObject groups = new JsonObject();
        for (JsonObject post : posts(user, type)) {
            String article = article(post.get("article_id").getAsString()).get("title").getAsString();
            String group = byArticle ? article : LocalDate.parse(post.get("date").getAsString()).format(DateTimeFormatter.ofPattern("dd.MM.yyyy."));
            boolean realized = !post.get("realization").getAsString().isEmpty();
            JsonObject o = new JsonObject();
            o.addProperty("id", post.get("id").getAsString());
            o.addProperty("article", article);
            o.addProperty("sub_article", subTitle(post));
            o.addProperty("quantity", quantityDisplay(post));
            o.addProperty("price", priceDisplay(post));
            o.addProperty("date", post.get("date").getAsString());
            o.addProperty("realization", post.get("realization").getAsString());
            o.addProperty("status", realized ? "1" : "0");
            o.addProperty("status_title", realized ? "Realizovano" : "Unesite realizaciju");
            if (!groups.has(group)) groups.add(group, new JsonArray());
            groups.getAsJsonArray(group).add(o);
        }
        return answer(groups, byArticle ? "Nemate oglasa za realizaciju." : "Nemate prethodnih oglasa.");
    }

    /** The post's fields as AddRealizationActivity restores them: {"id","value"} per key. */
    private JsonObject selected(JsonObject post) {
        JsonObject s = new JsonObject();
        JsonObject article = article(post.get("article_id").getAsString());
        s.add("vrsta", value(post.get("type").getAsString(), name("types", post.get("type").getAsString())));
        s.add("artikal", value(post.get("article_id").getAsString(), article.get("title").getAsString()));
        if (!post.get("sub_article_id").getAsString().isEmpty()) s.add("opis", value(post.get("sub_article_id").getAsString(), subTitle(post)));
        s.add("kolicina", value("", post.get("quantity").getAsString()));
        s.add("jm", value(id("quantity_unit", post.get("quantity_unit").getAsString()), ""));
        s.add("cena", value("", post.get("price").getAsString()));
        s.add("valuta", value(id("currency", post.get("currency").getAsString()), ""));
        s.add("kolicinaJM", value(id("price_quantity_unit", post.get("price_unit").getAsString()), ""));
        s.add("nacinplacanja", value(id("payment_options", post.get("payment_option").getAsString()), ""));
        s.add("pdv", value(post.get("vat").getAsString(), ""));
        s.add("show_price", value(post.get("show_price").getAsString(), ""));
        // The stored fco holds the cities' names, or "FCA" for the box alone; the box comes first, as checking it clears the cities.
        String fco = post.get("fco").getAsString();
        StringBuilder cities = new StringBuilder();
        for (String city : fco.equals("FCA") ? new String[0] : fco.split(", "))
            if (!city.isEmpty()) cities.append(cities.length() > 0 ? "," : "").append(lookup(api.seed.getAsJsonArray("cities"), city, true));
        s.add("frankododatno", value(fco.equals("FCA") ? "1" : "0", ""));
        s.add("fco", value(cities.toString(), fco.equals("FCA") ? "" : fco));
        s.add("kontaktID", value("1", ""));
        s.add("napomena", value("", post.get("note").getAsString()));
        return s;
    }

    private static JsonElement value(String id, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("value", value);
        return o;
    }

    private JsonObject addRealization(JsonObject user, JsonObject data) {
        JsonObject post = own(user, data.get("id_post").getAsString());
        JsonObject status = new JsonObject();
        status.addProperty("status", "0");
        status.addProperty("status_title", "Unesite realizaciju");
        String msg = post == null ? "Oglas nije pronađen." : data.get("kolicina").getAsString().isEmpty() ? "Unesite količinu." : null;
        if (msg == null) {
            String cena = data.get("cena").getAsString();
            post.addProperty("realization", (data.get("vrsta").getAsString().equals("traznja") ? "Kupljeno: " : "Prodato: ")
                    + data.get("kolicina").getAsString() + " " + name("quantity_unit", data.get("jm").getAsString())
                    + (cena.isEmpty() ? "" : ", " + cena + " " + name("currency", data.get("valuta").getAsString()) + "/" + name("price_quantity_unit", data.get("kolicinaJM").getAsString())));
            status.addProperty("status", "1");
            status.addProperty("status_title", "Realizovano");
        }
        JsonObject answer = msg == null ? success(status) : error(msg);
        answer.addProperty("msg", msg == null ? "Realizacija je sačuvana." : msg);
        answer.add("data", status);
        return answer;
    }
}

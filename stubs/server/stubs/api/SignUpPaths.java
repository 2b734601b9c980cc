/*
 * Stand-in paths of sign-up, login and registration: the landing and registration pages,
 * login with an SMS code, accepting the terms, a new password, the version check, countries and
 * cities, the four registration steps and the terms of use. Texts come from signup.json.
 * The SMS gateway is stood in for by the log: a code or password "sent" by SMS is printed to
 * System.out and kept on the user.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class SignUpPaths {

    /** The newest app version; an app that posts an older app_version is asked to update. */
    public static String currentVersion;
    /** Apps older than this must also log the user out once they have updated. */
    public static String logoutBelow;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ApiStandIn api) {
        JsonObject texts = ApiStandIn.read("signup.json");
        JsonObject errors = texts.getAsJsonObject("field_errors");
        currentVersion = texts.get("current_version").getAsString();
        logoutBelow = texts.get("logout_below").getAsString();

        api.page("sign_up_data", request -> {
            JsonObject data = texts.getAsJsonObject("sign_up_data").deepCopy();
            JsonObject main = data.getAsJsonObject("main");
            int active = 0;
            for (JsonElement post : api.posts) {
                if ("active".equals(text(post.getAsJsonObject(), "status"))) active++;
            }
            main.addProperty("text", String.format(text(main, "text"), api.users.size(), active));
            return ApiStandIn.success(data);
        });
        api.page("registration", request -> ApiStandIn.success(texts.get("registration")));

        api.path("login", request -> {
            JsonObject user = find(api.users, "username", request.get("username"));
            if (user == null || !text(user, "password").equals(request.get("password"))
                    || !text(user, "phone").equals(request.get("phone").replace(" ", ""))) {
                return ApiStandIn.error("Pogrešno korisničko ime, lozinka ili broj telefona.");
            }
            String code = String.valueOf(10000 + RANDOM.nextInt(90000));
            user.addProperty("sms_code", code);
            sms(user, code);
            JsonObject answer = ApiStandIn.success(new JsonObject());
            answer.addProperty("msg", "Kod je poslat na broj " + masked(user) + ".");
            answer.addProperty("accept_terms", "1".equals(text(user, "accept_terms")));
            answer.addProperty("note_text", "Kod smo poslali SMS porukom na broj " + masked(user)
                    + ". Ako ne stigne za minut, zatražite novi.");
            answer.addProperty("user_id", text(user, "id"));
            return answer;
        });
        api.path("SmsCode", request -> {
            JsonObject user = find(api.users, "username", request.get("username"));
            if (user == null || !user.has("sms_code") || !text(user, "sms_code").equals(request.get("sms_code").trim())) {
                return ApiStandIn.error("Kod nije ispravan.");
            }
            if (!"1".equals(text(user, "accept_terms"))) {
                return ApiStandIn.error("Prvo prihvatite uslove korišćenja.");
            }
            user.remove("sms_code");
            user.addProperty("token", UUID.randomUUID().toString());
            JsonObject data = new JsonObject();
            data.add("token", user.get("token"));
            data.addProperty("user_name", text(user, "first_name") + " " + text(user, "last_name"));
            data.addProperty("company_name", text(user, "company"));
            return ApiStandIn.success(data);
        });
        api.path("AcceptTerms", request -> {
            if (request.get("type").equals("get")) return ApiStandIn.success(texts.get("terms"));
            JsonObject user = find(api.users, "id", request.get("user_id"));
            if (!request.get("type").equals("accept") || user == null) return ApiStandIn.error("Korisnik nije pronađen.");
            if (!request.get("accept_terms").equals("1")) return ApiStandIn.error("Morate prihvatiti uslove korišćenja.");
            user.addProperty("accept_terms", "1");
            JsonObject answer = ApiStandIn.success(new JsonObject());
            answer.addProperty("msg", "Uslovi korišćenja su prihvaćeni.");
            return answer;
        });
        api.retrofitPath("forgotpassword", request -> {
            JsonObject user = find(api.users, "username", request.get("username"));
            if (user == null || !text(user, "phone").equals(request.get("phone").replace(" ", ""))) {
                return ApiStandIn.error("Ne postoji korisnik sa tim korisničkim imenom i brojem telefona.");
            }
            user.addProperty("password", password());
            user.remove("token");
            sms(user, "Nova lozinka: " + text(user, "password"));
            JsonObject data = new JsonObject();
            data.addProperty("title", "Nova lozinka je poslata");
            data.addProperty("text", "Novu lozinku smo poslali SMS porukom na broj " + masked(user) + ". Prijavite se njome.");
            return ApiStandIn.success(data);
        });
        api.retrofitPath("get_version_app", request -> {
            String version = request.get("app_version");
            boolean update = compare(version, currentVersion) < 0;
            JsonObject data = new JsonObject();
            data.addProperty("update", update);
            data.addProperty("logout", update && compare(version, logoutBelow) < 0);
            data.addProperty("msg", update ? String.format(text(texts, "update_msg"), currentVersion) : "");
            return ApiStandIn.success(data);
        });
        api.retrofitPath("getcountriescities", request -> {
            JsonObject data = new JsonObject();
            data.add("countries", idNames(api.seed.getAsJsonArray("countries")));
            data.add("cities", idNames(api.seed.getAsJsonArray("cities")));
            return ApiStandIn.success(data);
        });
        api.retrofitPath("gettermsofuse", request -> {
            JsonObject terms = texts.getAsJsonObject("terms");
            JsonObject data = new JsonObject();
            for (String key : new String[]{"title", "sub_title", "description"}) data.add(key, terms.get(key));
            return ApiStandIn.success(data);
        });
        api.path("customerregistration", request -> {
            JsonObject customer = json(request.get("customer"));
            JsonObject post = json(request.get("post"));
            boolean withPost = request.get("skip_post").equals("0");
            String step = request.get("step");
            JsonObject wrong = new JsonObject();
            if (!step.equals("2")) checkCustomer(api, customer, errors, wrong);
            if (step.equals("2") || withPost) checkPost(api, post, errors, wrong);
            if (wrong.size() > 0) {
                JsonObject answer = ApiStandIn.error("Proverite označena polja.");
                answer.add("data", wrong);
                return answer;
            }
            JsonObject data = new JsonObject();
            if (step.equals("3")) {
                data.addProperty("title", "Proverite podatke pre slanja");
                data.addProperty("customer", customerHtml(api, customer));
                data.addProperty("post", withPost ? postHtml(api, post, request) : "");
            } else if (step.equals("4")) {
                if (!request.get("accept_terms").equals("1")) return ApiStandIn.error("Morate prihvatiti uslove korišćenja.");
                JsonObject user = store(api, customer);
                if (withPost) storePost(api, user, post, request);
                data.addProperty("title", "Registracija je uspela");
                data.addProperty("text", "Pristupne podatke smo poslali SMS porukom na broj " + masked(user)
                        + ".<br>Korisničko ime: <b>" + text(user, "username") + "</b>");
            }
            return ApiStandIn.success(data);
        });
    }

    private static void checkCustomer(ApiStandIn api, JsonObject c, JsonObject errors, JsonObject wrong) {
        boolean firm = text(c, "type").equals("pravno_lice");
        String[] required = firm
                ? new String[]{"company", "pib", "first_name", "last_name", "phone", "id_country", "id_cities", "address"}
                : new String[]{"first_name", "last_name", "rbg", "phone", "id_country", "id_cities", "address"};
        for (String key : required) {
            if (text(c, key).trim().isEmpty()) wrong.add(key, errors.get("required"));
        }
        String email = text(c, "email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) wrong.add("email", errors.get("email"));
        if (!text(c, "phone").isEmpty() && find(api.users, "phone", text(c, "phone").replace(" ", "")) != null) {
            wrong.add("phone", errors.get("phone_taken"));
        }
        if (!firm && !text(c, "rbg").isEmpty() && !text(c, "rbg").matches("\\d{12}")) wrong.add("rbg", errors.get("rbg"));
        if (firm && !text(c, "pib").isEmpty()) {
            if (!text(c, "pib").matches("\\d{9}")) wrong.add("pib", errors.get("pib"));
            else if (find(api.users, "pib", text(c, "pib")) != null) wrong.add("pib", errors.get("pib_taken"));
        }
        if (firm && !text(c, "maticni_broj").matches("(\\d{8})?")) wrong.add("maticni_broj", errors.get("maticni_broj"));
        JsonObject city = find(api.seed.getAsJsonArray("cities"), "id", text(c, "id_cities"));
        if (!wrong.has("id_country") && find(api.seed.getAsJsonArray("countries"), "id", text(c, "id_country")) == null) {
            wrong.add("id_country", errors.get("id_country"));
        } else if (!wrong.has("id_cities") && (city == null || !text(city, "country").equals(text(c, "id_country")))) {
            wrong.add("id_cities", errors.get("id_cities"));
        }
    }

    private static void checkPost(ApiStandIn api, JsonObject p, JsonObject errors, JsonObject wrong) {
        String type = text(p, "vrsta");
        if (!type.equals("ponuda") && !type.equals("traznja")) wrong.add("vrsta", errors.get("vrsta"));
        JsonObject article = article(api, text(p, "artikal"));
        if (article == null) {
            wrong.add("artikal", errors.get("artikal"));
        } else if (article.getAsJsonArray("sub_articles").size() > 0
                && find(article.getAsJsonArray("sub_articles"), "id", text(p, "opis")) == null) {
            wrong.add("opis", errors.get("opis"));
        }
        if (!positive(text(p, "kolicina"))) wrong.add("kolicina", errors.get("kolicina"));
        if (unset(text(p, "jm"))) wrong.add("jm", errors.get("jm"));
        if (!text(p, "cena").isEmpty()) {
            if (!positive(text(p, "cena"))) wrong.add("cena", errors.get("cena"));
            if (unset(text(p, "valuta"))) wrong.add("valuta", errors.get("valuta"));
            if (unset(text(p, "kolicinaJM"))) wrong.add("kolicinaJM", errors.get("kolicinaJM"));
        }
        if (unset(text(p, "nacinplacanja"))) wrong.add("nacinplacanja", errors.get("nacinplacanja"));
        if (type.equals("ponuda") && text(p, "fco").isEmpty() && !text(p, "frankododatno").equals("1")) {
            wrong.add("fco", errors.get("fco"));
        }
    }

    /** The new customer, with the username and password sent to the customer's phone. */
    private static JsonObject store(ApiStandIn api, JsonObject c) {
        JsonObject user = c.deepCopy();
        String id = nextId(api.users);
        boolean firm = text(c, "type").equals("pravno_lice");
        String name = text(c, "first_name") + " " + text(c, "last_name");
        user.addProperty("id", id);
        user.addProperty("username", Normalizer.normalize(name, Normalizer.Form.NFD).toLowerCase()
                .replace("đ", "dj").replaceAll("[^a-z]", "") + id);
        user.addProperty("password", password());
        user.addProperty("phone", text(c, "phone").replace(" ", ""));
        user.addProperty("company", firm ? text(c, "company") : "PG " + name);
        JsonArray companies = api.seed.getAsJsonArray("companies");
        JsonObject company = new JsonObject();
        company.addProperty("id", nextId(companies));
        company.add("name", user.get("company"));
        company.add("city", find(api.seed.getAsJsonArray("cities"), "id", text(c, "id_cities")).get("name"));
        company.add("phone", user.get("phone"));
        company.addProperty("text", text(c, "address"));
        companies.add(company);
        user.add("company_id", company.get("id"));
        user.addProperty("accept_terms", "1");
        user.add("articles", new JsonArray());
        user.add("sub_articles", new JsonArray());
        api.users.add(user);
        sms(user, "Korisničko ime: " + text(user, "username") + ", lozinka: " + text(user, "password"));
        return user;
    }

    private static void storePost(ApiStandIn api, JsonObject user, JsonObject p, ApiStandIn.Request request) {
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId(api.posts));
        post.add("type", p.get("vrsta"));
        post.add("company_id", user.get("company_id"));
        post.add("user_id", user.get("id"));
        post.add("article_id", p.get("artikal"));
        post.addProperty("sub_article_id", unset(text(p, "opis")) ? "" : text(p, "opis"));
        post.addProperty("price", text(p, "cena").replace(',', '.'));
        post.addProperty("currency", listed(api, request, "currency", text(p, "valuta")));
        post.addProperty("price_unit", listed(api, request, "price_quantity_unit", text(p, "kolicinaJM")));
        post.addProperty("quantity", text(p, "kolicina").replace(',', '.'));
        post.addProperty("quantity_unit", listed(api, request, "quantity_unit", text(p, "jm")));
        post.addProperty("payment_option", listed(api, request, "payment_options", text(p, "nacinplacanja")));
        post.add("vat", p.get("pdv"));
        post.add("show_price", p.get("show_price"));
        post.addProperty("fco", text(p, "frankododatno").equals("1") ? "FCA" : cityNames(api, text(p, "fco")));
        post.add("note", p.get("napomena"));
        post.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        post.addProperty("status", "active");
        post.addProperty("realization", "");
        api.posts.add(post);
    }

    private static String customerHtml(ApiStandIn api, JsonObject c) {
        boolean firm = text(c, "type").equals("pravno_lice");
        StringBuilder html = new StringBuilder();
        if (firm) {
            line(html, "Firma", text(c, "company"));
            line(html, "PIB", text(c, "pib"));
            line(html, "Matični broj", text(c, "maticni_broj"));
        }
        line(html, "Ime i prezime", text(c, "first_name") + " " + text(c, "last_name"));
        if (!firm) line(html, "Broj gazdinstva", text(c, "rbg"));
        line(html, "Telefon", text(c, "phone"));
        line(html, "E-mail", text(c, "email"));
        line(html, "Adresa", text(c, "address") + ", "
                + text(find(api.seed.getAsJsonArray("cities"), "id", text(c, "id_cities")), "name") + ", "
                + text(find(api.seed.getAsJsonArray("countries"), "id", text(c, "id_country")), "name"));
        return html.toString();
    }

    private static String postHtml(ApiStandIn api, JsonObject p, ApiStandIn.Request request) {
        JsonObject article = article(api, text(p, "artikal"));
        JsonObject sub = find(article.getAsJsonArray("sub_articles"), "id", text(p, "opis"));
        StringBuilder html = new StringBuilder();
        line(html, "Oglas", text(p, "vrsta").equals("ponuda") ? "Prodajem" : "Kupujem");
        line(html, "Roba", text(article, "title") + (sub == null ? "" : ", " + text(sub, "title")));
        line(html, "Količina", text(p, "kolicina") + " " + listed(api, request, "quantity_unit", text(p, "jm")));
        if (!text(p, "cena").isEmpty()) {
            line(html, "Cena", text(p, "cena") + " " + listed(api, request, "currency", text(p, "valuta")) + "/"
                    + listed(api, request, "price_quantity_unit", text(p, "kolicinaJM"))
                    + (text(p, "pdv").equals("1") ? " sa PDV" : " bez PDV"));
        }
        line(html, "Plaćanje", listed(api, request, "payment_options", text(p, "nacinplacanja")));
        line(html, "Mesto utovara", text(p, "frankododatno").equals("1") ? "FCA" : cityNames(api, text(p, "fco")));
        line(html, "Napomena", text(p, "napomena"));
        return html.toString();
    }

    private static void line(StringBuilder html, String label, String value) {
        if (!value.trim().isEmpty()) html.append("<b>").append(label).append(":</b> ").append(value).append("<br>");
    }

    /** The name of an item of a list that the add_post page serves (the id itself without it). */
    private static String listed(ApiStandIn api, ApiStandIn.Request request, String list, String id) {
        JsonObject page = api.pageAnswer("add_post", request);
        JsonObject data = page == null || !page.has("data") || !page.get("data").isJsonObject() ? null : page.getAsJsonObject("data");
        JsonObject item = data == null || !data.has(list) ? null : find(data.getAsJsonArray(list), "id", id);
        return item == null ? id : text(item, "name");
    }

    private static String cityNames(ApiStandIn api, String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject city = find(api.seed.getAsJsonArray("cities"), "id", id.trim());
            if (city != null) names.append(names.length() > 0 ? ", " : "").append(text(city, "name"));
        }
        return names.toString();
    }

    private static JsonObject article(ApiStandIn api, String id) {
        for (JsonElement category : api.seed.getAsJsonArray("categories")) {
            JsonObject article = find(category.getAsJsonObject().getAsJsonArray("articles"), "id", id);
            if (article != null) return article;
        }
        return null;
    }

    private static JsonArray idNames(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonObject o = new JsonObject();
            o.add("id", item.getAsJsonObject().get("id"));
            o.add("name", item.getAsJsonObject().get("name"));
            out.add(o);
        }
        return out;
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (text(item.getAsJsonObject(), key).equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject json(String text) {
        try {
            JsonElement parsed = JsonParser.parseString(text);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static boolean unset(String id) {
        return id.isEmpty() || id.equals("0");
    }

    private static boolean positive(String number) {
        try {
            return Double.parseDouble(number.replace(',', '.')) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String nextId(JsonArray items) {
        int max = 0;
        for (JsonElement item : items) max = Math.max(max, Integer.parseInt(text(item.getAsJsonObject(), "id")));
        return String.valueOf(max + 1);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String part) {
        return part.matches("\\d+") ? Integer.parseInt(part) : 0;
    }

    private static String password() {
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) password.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return password.toString();
    }

    private static String masked(JsonObject user) {
        String phone = text(user, "phone");
        return phone.length() < 5 ? phone : phone.substring(0, 3) + "***" + phone.substring(phone.length() - 2);
    }

    /** The SMS gateway stand-in: what would go to the user's phone from sender INFOTEAM. */
    private static void sms(JsonObject user, String body) {
        System.out.println("SMS INFOTEAM -> " + text(user, "phone") + ": " + body);
    }
}

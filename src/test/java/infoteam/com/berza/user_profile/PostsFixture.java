package infoteam.com.berza.user_profile;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import infoteam.com.berza.IO;
import infoteam.com.berza.R;

import stubs.api.ApiStandIn;

import static org.robolectric.Shadows.shadowOf;

/** A logged-in user of its own in the stand-in, with posts of its own and one of another company. */
public final class PostsFixture {
    public static final String TOKEN = "token-posts";

    public static JsonObject login(ApiStandIn api) {
        // Walking backwards keeps the indexes of unvisited entries valid while entries are
        // removed.
        for (int i = api.users.size() - 1; i >= 0; i--)
            if (api.users.get(i).getAsJsonObject().get("id").getAsString().equals("60")) api.users.remove(i);
        JsonObject user = new JsonObject();
        user.addProperty("id", "60");
        user.addProperty("company", "Farma Test");
        user.addProperty("company_id", "60");
        user.addProperty("phone", "0601112223");
        // The user starts with an empty articles array and follows nothing.
        user.add("articles", new com.google.gson.JsonArray());
        user.addProperty("token", TOKEN);
        api.users.add(user);
        new IO().putSettings(RuntimeEnvironment.getApplication(), "token", TOKEN);
        return user;
    }

    public static JsonObject post(ApiStandIn api, String id, String userId, String type, String article, String sub) {
        JsonObject post = new JsonObject();
        // userId fills both company_id and user_id. Every other field is fixed: 30 RSD per kg, 50
        // t, Sombor, status active and an empty realization.
        for (String[] field : new String[][]{{"id", id}, {"type", type}, {"company_id", userId}, {"user_id", userId},
                {"article_id", article}, {"sub_article_id", sub}, {"price", "30"}, {"currency", "RSD"}, {"price_unit", "kg"},
                {"quantity", "50"}, {"quantity_unit", "t"}, {"payment_option", "Avans"}, {"vat", "0"}, {"show_price", "1"},
                {"fco", "Sombor"}, {"note", ""}, {"date", "2026-12-10"}, {"status", "active"}, {"realization", ""}})
            post.addProperty(field[0], field[1]);
        api.posts.add(post);
        return post;
    }

    /** Removes every post of user ids 60 and 61. */
    public static void cleanUp(ApiStandIn api) {
        // Backwards for the same reason as in login.
        for (int i = api.posts.size() - 1; i >= 0; i--) {
            String user = api.posts.get(i).getAsJsonObject().get("user_id").getAsString();
            if (user.equals("60") || user.equals("61")) api.posts.remove(i);
        }
    }

    /** Taps a picker field, then the row named name in the dialog it opens. */
    public static void pick(Activity activity, int fieldId, String name) {
        activity.findViewById(fieldId).performClick();
        activity.getFragmentManager().executePendingTransactions();
        // Running pending transactions and idling the main looper lets the picker DialogFragment
        // be added and its dialog shown before the search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment picker = null;
        // The last added DialogFragment in the list is the one used.
        for (android.app.Fragment f : activity.getFragmentManager().getFragments())
            if (f instanceof DialogFragment && f.isAdded()) picker = (DialogFragment) f;
        ListView list = picker.getDialog().findViewById(R.id.listView1);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Each row is built fresh from the adapter and its txtitem text is compared exactly
            // with name.
            if (((TextView) row.findViewById(R.id.txtitem)).getText().toString().equals(name)) {
                // The position is passed as both the position and the id of the clicked item.
                list.performItemClick(row, i, i);
                activity.getFragmentManager().executePendingTransactions();
                return;
            }
        }
        // Fails the test when no row carries the name.
        throw new AssertionError("no " + name);
    }
}

package infoteam.com.berza.user_profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import infoteam.com.berza.Function;

/**
 * The user's earlier posts, by type. MainActivity opens it with first_time_morning on the first
 * start of a morning; it then records that the history was seen, so that check waits for the
 * next morning (Function.isItFirstTimeMorning).
 */
public class UserPostsHistory extends UserPosts {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("first_time_morning", false)) {
            Function f = new Function(this);
            f.io.putSettings(this, f.history_post_last_sean, f.currentDate());
        }
    }

    @Override
    String title() {
        return "Prethodni oglasi";
    }

    @Override
    Fragment newTab() {
        return new tab_history_post_ponuda();
    }

    @Override
    void realized(Fragment tab, String id, String status, String status_title) {
        ((tab_history_post_ponuda) tab).listCahnge(group, position, id, status, status_title);
    }
}

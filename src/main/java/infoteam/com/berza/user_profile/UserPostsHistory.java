package infoteam.com.berza.user_profile;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import infoteam.com.berza.MainActivity;

/**
 * The user's earlier posts, by type. MainActivity also opens it (with first_time_morning) on the
 * first start of a morning, and finishes; then Back and Up open MainActivity again.
 */
public class UserPostsHistory extends UserPosts {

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

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("first_time_morning", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}

/*
 * UserPosts titled "Realizacije", whose tabs list realizations and update the row at the stored
 * group and position.
 */
package infoteam.com.berza.user_profile;

import androidx.fragment.app.Fragment;

/**
 * The user's posts with their realizations, by type.
 */
public class UserRealization extends UserPosts {

    @Override
    String title() {
        return "Realizacije";
    }

    @Override
    Fragment newTab() {
        return new tab_realization_post_ponuda();
    }

    @Override
    void realized(Fragment tab, String id, String status, String status_title) {
        ((tab_realization_post_ponuda) tab).listCahnge(group, position, id, status, status_title);
    }
}

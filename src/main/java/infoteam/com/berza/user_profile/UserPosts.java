/*
 * Hosts two tabs made by newTab(), one for "ponuda" and one for "traznja", under a toolbar titled
 * by title(); subclasses change only these and realized. postRealization saves the row's group and
 * position and starts AddRealizationActivity with the post id. When it returns RESULT_OK with
 * data, onActivityResult passes the returned id, status and status_title to realized for the tab
 * on screen at that moment.
 */
package infoteam.com.berza.user_profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import infoteam.com.berza.R;
import infoteam.com.berza.adapters.SectionsPagerAdapter;
import infoteam.com.berza.model.mPonudaTraznjaPosts;

/**
 * The user's active posts, offers and demands in two tabs. Recording a post's realization opens
 * AddRealizationActivity; its answer updates that post in the shown tab. UserPostsHistory and
 * UserRealization are the same frame around their own tabs.
 */
public class UserPosts extends AppCompatActivity {
    /**
     * Matched in onActivityResult so only answers from AddRealizationActivity are handled.
     */
    public static int REQUEST_CODE = 1;
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    /** Group and position of the post being realized, in the expandable lists. */
    int group, position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_posts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mViewPager = findViewById(R.id.container);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Order sets page indexes: page 0 is "ponuda", page 1 is "traznja".
        mSectionsPagerAdapter.addFragments(tab(newTab(), "ponuda"), "Ponuda");
        mSectionsPagerAdapter.addFragments(tab(newTab(), "traznja"), "Tražnja");
        mViewPager.setAdapter(mSectionsPagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(mViewPager);
    }

    String title() {
        return "Aktivni oglasi";
    }

    Fragment newTab() {
        return new tab_user_post_ponuda();
    }

    /**
     * Each tab learns its type only from this "type" argument.
     */
    private Fragment tab(Fragment fragment, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so an override there (as in UserPostsHistory) also
            // covers Up.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts from a flat list have no group, so 0 and 0 are stored.
     */
    public void postRealization(mPonudaTraznjaPosts post) {
        postRealization(0, 0, post.getId());
    }

    public void postRealization(int group, int position, String id) {
        // Kept in fields because the answer arrives in a later callback; a second call overwrites
        // them.
        this.group = group;
        this.position = position;
        Intent intent = new Intent(this, AddRealizationActivity.class);
        intent.putExtra("id_post", id);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data changes nothing.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            realized(mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem()), data.getStringExtra("id"),
                    data.getStringExtra("status"), data.getStringExtra("status_title"));
        }
    }

    /**
     * The base tabs are tab_user_post_ponuda; subclasses override this because their tabs are
     * other classes.
     */
    void realized(Fragment tab, String id, String status, String status_title) {
        ((tab_user_post_ponuda) tab).setRealization(id, status, status_title);
    }
}

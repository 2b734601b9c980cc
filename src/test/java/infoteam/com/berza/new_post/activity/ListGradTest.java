/*
 * Robolectric test for the city picker. It opens with city 1 already checked, checks a third row
 * and confirms, then expects the ids and titles back as comma-joined strings in a RESULT_OK
 * intent.
 */
package infoteam.com.berza.new_post.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import infoteam.com.berza.Await;
import infoteam.com.berza.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListGradTest {

    @BeforeClass
    public static void start() throws Exception {
        ApiStandIn.start();
    }

    @Test
    public void theCheckedCitiesGoBackWithTheChosenOnes() {
        list_grad cities = Robolectric.buildActivity(list_grad.class,
                new Intent().putExtra("fco_cities_id", "1").putExtra("type", "ponuda")).setup().get();
        ListView list = cities.findViewById(R.id.listview);
        Await.until(() -> list.getAdapter() != null);
        // Row 2 gets a freshly made view from the adapter, and its checkbox click adds id 3 to the
        // preselected 1.
        list.getAdapter().getView(2, null, list).findViewById(R.id.checkBox1).performClick();
        ((ViewGroup) cities.findViewById(R.id.buttons)).getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // Ids and titles keep list order: 1,3 and the two matching names.
        assertEquals("1,3", shadowOf(cities).getResultIntent().getStringExtra("fco_cities_id"));
        assertEquals("Novi Sad, Sombor", shadowOf(cities).getResultIntent().getStringExtra("fco_cities_title"));
    }
}

package infoteam.com.berza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import infoteam.com.berza.first_screens.splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.api.ApiStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as the host (not a test; run it with
 * `mvn -q test -Dtest=StartApp`): the API stand-in, then the launcher activity, followed while
 * each screen hands on and closes; prints the screen shown and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStandIn.start();
        Activity shown = Robolectric.buildActivity(splash.class).setup().get();
        Activity splash = shown;
        Await.until(splash::isFinishing);
        Intent next = shadowOf(shown).getNextStartedActivity();
        while (next != null && shown.isFinishing()) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).create();
            shown = controller.get();
            next = shadowOf(shown).getNextStartedActivity();
            // As on a device, a screen that finishes while it is created goes no further.
            if (!shown.isFinishing()) controller.start().postCreate(null).resume().visible();
        }
        long end = System.currentTimeMillis() + 3000;
        Await.until(() -> System.currentTimeMillis() > end);

        View screen = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + shown.getClass().getName() + " (screenshot: target/start.png)");
    }
}

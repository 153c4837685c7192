// Stand-in for the device: Robolectric plays the phone the app is started on.
package com.synerel.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.synerel.stubs.server.ApiServer;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.WelcomeActivity;
import com.synerel.vsoutdoors.ui.guidance.GuidanceActivity;
import com.synerel.vsoutdoors.ui.sdk.warehouse.AppWareHouseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app from its launcher activity on a phone-sized Robolectric device pointed at the
 * server stand-in, and follows the start chain as a first-time user: the splash runs out, the
 * guidance is paged to its end and its button pressed, a province is picked, the main screen
 * loads. Prints each activity's name and saves each screen as a PNG under target/screens/.
 * Run it with: mvn test -Dtest=StartDevice -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartDevice {

    private static final File SCREENS = new File("target/screens");
    private static final String PROVINCE = "广东省";

    private final Application app = RuntimeEnvironment.getApplication();
    private int shots;

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.server", server.root());
        // Frames come with the clock, as on a phone (the guidance arrow never stops moving).
        ShadowChoreographer.setPaused(true);
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) {
            old.delete();
        }
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity screen = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("activity: " + type.getName());
                run(16);
                sizeAnimations(screen.getWindow().getDecorView());
                use(screen);
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /** What the user sees and does on each screen until the next one opens. */
    private void use(Activity screen) throws Exception {
        if (screen instanceof WelcomeActivity) {
            run(3000);
            shoot(screen, "splash");
            run(1500);
        } else if (screen instanceof GuidanceActivity) {
            run(1500);
            shoot(screen, "guidance");
            ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
            for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                run(800);
            }
            run(2500);
            shoot(screen, "guidance-last");
            screen.findViewById(R.id.btn).performClick();
        } else if (screen instanceof AppWareHouseActivity) {
            ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
            for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().isEmpty()); i++) {
                run(20);
            }
            run(500);
            shoot(screen, "warehouse");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (PROVINCE.equals(list.getAdapter().getItem(i))) {
                    System.out.println("  picks " + PROVINCE);
                    list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                }
            }
        } else if (screen instanceof MainActivity) {
            run(4000);
            shoot(screen, "main");
        }
    }

    /** Lets ms of the device's time pass frame by frame, giving background work real time too. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(2);
        }
    }

    /**
     * A phone sets a view animation up when it first draws the laid-out view; Robolectric steps
     * it from a frame callback that can come before the window's first layout, at size 0. After
     * the first frame the running animations are set up again with their views' sizes.
     */
    private static void sizeAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            animation.initialize(view.getWidth(), view.getHeight(), parent.getWidth(), parent.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sizeAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void shoot(Activity screen, String name) throws IOException {
        View root = screen.getWindow().getDecorView();
        // Running view animations are drawn as they stand now, as the phone's next frame would.
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }
}

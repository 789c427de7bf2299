/*
 * Lays a settings file down as the app's "anymore" shared preferences, launches the activity that
 * the package's launcher intent names, and reports what came of it. run keeps the needed order:
 * anymore must copy the file before launch, because the activity reads its settings while it is
 * set up. After that, texts walks the decor view, the started intents are drained from the shadow,
 * and the drawn decor view is written out as a PNG. The other test files reuse anymore and launch
 * as helpers.
 */
package com.braderia.walllpaper.nicekite.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric: mvn -q test -Dtest=Start [-Dprefs=FILE]. The settings file
 * (stubs/anymore.xml unless named) becomes the app's anymore.xml, as a device holds it; the
 * launcher activity starts; the screen's texts and the activities it starts are printed, and a
 * picture of the screen goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    static void anymore(String path) throws Exception {
        // The copy lands in the app's data dir as shared_prefs/anymore.xml, the name that
        // fresh.prefs reads back through getSharedPreferences("anymore"). mkdirs makes the folder
        // on a first run, and REPLACE_EXISTING lets each call overwrite the file from the call
        // before.
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/anymore.xml");
        file.getParentFile().mkdirs();
        Files.copy(Paths.get(path), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent names its activity only as a class name, so the class is loaded by
        // reflection and narrowed to Activity for buildActivity.
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so whatever it
        // does on opening, such as starting another screen, is done when this returns.
        return Robolectric.buildActivity(activity, launcher).setup().get();
    }

    static void texts(View view) {
        // Only TextViews that are shown are printed, which skips hidden ones and those under
        // hidden parents; other leaf views print nothing, and groups are walked depth first in
        // child order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void run() throws Exception {
        anymore(System.getProperty("prefs", "stubs/anymore.xml"));
        Activity activity = launch();
        View screen = activity.getWindow().getDecorView();
        texts(screen);
        // Each getNextStartedActivity call removes the intent it returns, so the loop drains the
        // queue and stops at null.
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null;
                started = shadowOf(activity).getNextStartedActivity()) {
            System.out.println("started: " + started + " " + started.getExtras());
        }
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality 100 has no effect; the target folder must already
            // exist, because FileOutputStream does not create it.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

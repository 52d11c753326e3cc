/*
 * Walks the app screen by screen: each pass builds and sets up the activity the current intent
 * names, lets AppHost run, renders the window into a PNG and prints the class and visible texts,
 * then asks AppHost which activity was started next. AppHost.start comes before the first activity
 * and stop after the loop.
 */
package com.brividor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvabex.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Not a test: the README's start command. Starts the app under Robolectric from its launcher activity against the
 * backend stand-in, and for each screen it reaches prints the activity and its visible texts and saves a PNG in
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppHost.start();
        File dir = new File("target/screens");
        dir.mkdirs();
        // The first intent is what a launcher tap sends (ACTION_MAIN, CATEGORY_LAUNCHER),
        // addressed explicitly to StartActivity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        // Ends when next() gives null or after ten screens, so activities that keep opening one
        // another cannot loop forever.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // An intent from next() must name a component; asSubclass throws if that class is not
            // an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the window has its
            // views before the snapshot.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            AppHost.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return true;
                }
            });
            // %02d pads the number, e.g. screen 3 of StartActivity gives 03-StartActivity.png, so
            // the files sort in visit order.
            File png = new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName()));
            save(activity, png);
            System.out.println("screen " + screen + ": " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            System.out.println("  texts: " + texts(activity.getWindow().getDecorView(), new ArrayList<String>()));
            System.out.println("  picture: " + png.getPath());
            intent = next();
        }
        AppHost.stop();
    }

    /**
     * Any Throwable from nextActivity, not only an Exception, counts as the end of the walk and
     * gives null.
     */
    private static Intent next() {
        try {
            return AppHost.nextActivity();
        } catch (Throwable e) {
            System.out.println("no further screen opens without the user");
            return null;
        }
    }

    /**
     * Lays the decor view out at a fixed 480x800 pixels and draws it into a bitmap of that size;
     * the NATIVE graphics mode makes the drawing produce real pixels, and PNG ignores the quality
     * of 100.
     */
    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Depth-first, parents before children: it keeps non-empty text of TextViews and their
     * subclasses such as buttons that are shown (the view and all its ancestors visible), and it
     * fills and returns the list it is given.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}

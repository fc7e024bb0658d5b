/*
 * Starts ApiServer, ChatStandIn and BankGateway, looks up the launcher activity through the
 * package manager and builds it, then lets it settle for about a second. It prints the tree of
 * visible views with ids and texts, then draws the decor view into a PNG under target. NATIVE
 * graphics mode is what makes the drawing produce real pixels.
 */
package com.zalbetro.trade.assistor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldazo.stub.ChatStandIn;
import com.zalbetro.trade.assistor.stub.ApiServer;
import com.zalbetro.trade.assistor.stub.BankGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Start command (README; not in the normal test run): the stand-ins, then the launcher screen, printed and drawn to target/first-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ApiServer.start(10000);
        ChatStandIn.start();
        BankGateway.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent names the class only as a string, so it is loaded by name and cast
        // unchecked.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
        // Each of the 50 rounds sleeps 20 ms of real time for background replies and advances the
        // looper clock 20 ms for posted work, about one second of each.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("First screen: " + cls.getSimpleName());
        print(root, "");
        // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/first-screen.png");
        // Creates the target directory if it is absent.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View v, String indent) {
        // Views with no visible part on screen are skipped together with their children.
        if (!v.getGlobalVisibleRect(new Rect())) return;
        // Ids from View.generateViewId stay at or below 0xffffff and have no resource name, so
        // only larger ids are looked up.
        String id = v.getId() > 0xffffff ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        v.clearAnimation(); // the picture shows the screen as it settles
        // Recurses depth-first, indenting each level by two more spaces.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}

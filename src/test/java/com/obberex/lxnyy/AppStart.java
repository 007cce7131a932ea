/*
 * Boots the manifest's launcher activity, lets about two seconds of wall time pass while the main
 * looper runs, writes the window as a PNG and prints the text of every visible TextView. NATIVE
 * graphics mode makes the drawing produce real pixels.
 */
package com.obberex.lxnyy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** mvn test -Dtest=AppStart : the launcher activity, on the stand-in API server -> target/screen.png + visible texts */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void run() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        Activity a = start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
        View v = a.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        print(v);
    }

    static void print(View v) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // entirely.
        if (!v.isShown()) return;
        if (v instanceof TextView) System.out.println("TEXT: " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) print(((ViewGroup) v).getChildAt(k));
    }
}

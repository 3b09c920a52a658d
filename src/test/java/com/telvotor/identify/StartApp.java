/*
 * A single test method works in a fixed order. It starts the servers, creates the providers,
 * builds the launcher activity and then idles the main looper, so posted work such as a dialog has
 * run before anything is printed or drawn. The print helper walks the view tree depth first and is
 * used for both the screen and the dialog. The picture is one bitmap the size of the screen's
 * decor view, with the dialog drawn centered on top of it.
 */
package com.telvotor.identify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;
import testing.Providers;

/**
 * The start command (README): starts the app as Android does, on the stand-in servers: the
 * application from the manifest, its content providers, then the manifest's launcher activity.
 * Prints the visible views of the first screen (and of a dialog it shows) and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    StandIns.start();
    Application app = RuntimeEnvironment.getApplication();
    // Providers are created before the activity, matching the order Android uses.
    Providers.createManifestProviders(app);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The launch intent names the class only as a string; asSubclass throws if that class is not
    // an Activity.
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    // Runs posted main-thread work so a dialog shown after creation is already present.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("Application: " + app.getClass().getName());
    System.out.println("Screen: " + activity.getClass().getName());
    View screen = activity.getWindow().getDecorView();
    print(screen, "  ");
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("Dialog:");
      print(dialog.getWindow().getDecorView(), "  ");
    }
    // This needs a laid-out decor view, because createBitmap throws when the width or height is 0.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    if (dialog != null && dialog.isShowing()) {
      View content = dialog.getWindow().getDecorView();
      Canvas canvas = new Canvas(bitmap);
      // Centers the dialog: for a 1080-wide screen and a 900-wide dialog, the x offset is (1080 -
      // 900) / 2 = 90.
      canvas.translate((screen.getWidth() - content.getWidth()) / 2f, (screen.getHeight() - content.getHeight()) / 2f);
      content.draw(canvas);
    }
    // FileOutputStream fails if the target directory is missing; try-with-resources closes the
    // stream even if compress throws.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      // PNG is lossless, so the quality value of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: target/screen.png");
  }

  private static void print(View view, String indent) {
    // Leaves out an invisible or gone view together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        // For such ids, getResourceEntryName throws Resources.NotFoundException, which is a
        // RuntimeException.
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException ignored) {
        // an id made at run time has no name
      }
    }
    // Adds the text in quotes, and only when it is non-empty.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      line.append(" \"").append(((TextView) view).getText()).append('"');
    }
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        // Each level down adds two spaces to the indent.
        print(group.getChildAt(i), indent + "  ");
      }
    }
  }
}

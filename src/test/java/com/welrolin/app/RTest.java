/*
 * Robolectric tests that check the generated R ids against the app's packaged resources: the
 * manifest's label, icon and theme, that every id resolves and loads, the splash theme's
 * attributes, and the dev-server values. All tests read through the shared application Context and
 * its Resources.
 */
package com.welrolin.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void startsFromManifest() {
    var info = context.getApplicationInfo();
    assertEquals("com.welrolin.app", context.getPackageName());
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdResolvesToItsResource() throws Exception {
    // Field names replace a resource name's dots with underscores, so Theme.App.SplashScreen
    // becomes Theme_App_SplashScreen; the first assert checks that mapping.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        String name = res.getResourceEntryName(id);
        assertEquals(field.getName(), name.replace('.', '_'));
        assertEquals(id, res.getIdentifier(name, typeName, context.getPackageName()));
        // Each id is loaded as its type, so a dangling or mistyped id throws; types not listed,
        // such as mipmap, are loaded as drawables.
        switch (typeName) {
          case "color" -> res.getColor(id, null);
          case "string" -> res.getString(id);
          case "integer" -> res.getInteger(id);
          case "raw" -> res.openRawResource(id).close();
          case "style" -> res.newTheme().applyStyle(id, true);
          default -> res.getDrawable(id, null);
        }
      }
    }
  }

  @Test
  public void splashScreenThemeExtendsAppTheme() {
    var theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // Array positions fix the indexes read below: 0 is the window background, 1 the primary color
    // and 2 the animated icon.
    var a = theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground,
        android.R.attr.colorPrimary, android.R.attr.windowSplashScreenAnimatedIcon});
    // The background is compared by resource id, not by color value, so it must reference this
    // color resource directly.
    assertEquals(R.color.splashscreen_background, a.getResourceId(0, 0));
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(1, 0));
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(2, 0));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }
}

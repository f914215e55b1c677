/*
 * Checks that the launcher intent resolves to MainActivity, that launch shows
 * CrazyMegaWinNoGameFragment holding a WebView, and that the default night mode ends up as
 * MODE_NIGHT_NO.
 */
package lyb.liyn.kanob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsTheWebScreenWithNightModeOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving from the package manager shows that MainActivity carries the launcher intent
        // filter in the manifest.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Lets posted fragment transactions finish before the nav host's children are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The nav host is the primary navigation fragment, and its first child is the screen being
        // shown.
        Fragment navHost = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment first = navHost.getChildFragmentManager().getFragments().get(0);
        assertTrue(first instanceof CrazyMegaWinNoGameFragment);
        assertTrue(first.requireView().findViewById(R.id.kjndbtrwh) instanceof WebView);
        // Night mode is process-wide static state, so this reads the value the launch left behind.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}

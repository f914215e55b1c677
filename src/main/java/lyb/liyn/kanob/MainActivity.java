/*
 * Hosts the app's layout with night mode off and routes activity results back to a file-chooser
 * callback. On any result it first marks the window secure, then takes the first child of the
 * primary navigation fragment. Only when that child is a CrazyMegaWinNoGameFragment and the
 * request code is 100 does it pass the picked URI, or null, to that fragment's
 * fileChooserCallback.
 */
package lyb.liyn.kanob;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.ValueCallback;

import java.util.List;
import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.collections.CollectionsKt;

import unnamed.NullChecks;
import unnamed.StringDecoder;

public final class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // night mode off (MODE_NIGHT_NO); AppCompat re-applies it on every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        Window window = this.getWindow();
        if (window != null) {
            // FLAG_SECURE keeps the window out of screenshots and off non-secure displays, and it
            // is set for every result, whatever the request code.
            window.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE,
                    android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }

        // first throws NoSuchElementException if the host fragment has no children.
        Fragment navHost = getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment fragment = null;
        if (navHost != null) {
            FragmentManager fmHost = navHost.getChildFragmentManager();
            if (fmHost != null) {
                List<Fragment> fmList = fmHost.getFragments();
                if (fmList != null) fragment = CollectionsKt.first(fmList);
            }
        }

        if (fragment instanceof CrazyMegaWinNoGameFragment) {
            CrazyMegaWinNoGameFragment frag = (CrazyMegaWinNoGameFragment) fragment;
            Objects.requireNonNull(frag);

            // Other request codes are ignored, but only once the fragment check has passed.
            if (requestCode != 100) return;

            Uri result = null;
            // Only a successful result carrying a URI hands the callback a file; any other answers
            // it with null, as a cancelled chooser must.
            if (resultData != null && resultCode == RESULT_OK) {
                result = resultData.getData();
            }

            // A single picked file becomes a one-element array.
            Uri[] urisArr = result != null ? new Uri[]{result} : null;
            ValueCallback<Uri[]> valueCallback = frag.fileChooserCallback;
            // The fragment must have stored its callback before this result arrives; otherwise
            // this branch throws.
            if (valueCallback != null) {
                valueCallback.onReceiveValue(urisArr);
            } else {
                NullChecks.throwUninitialized(StringDecoder.decode(-7317796851663838415L));
                throw null;
            }
        }
    }
}

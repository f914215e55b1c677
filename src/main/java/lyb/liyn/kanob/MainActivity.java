package lyb.liyn.kanob;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.ValueCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import unnamed.BaseActivity;
import unnamed.CollectionHelpers;
import unnamed.FragmentRegistry;
import unnamed.LayoutFragment;
import unnamed.ModeDelegate;
import unnamed.NullChecks;
import unnamed.StringDecoder;

public final class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // switch to mode 1 and re-apply it on every live delegate
        if (ModeDelegate.mode != 1) {
            ModeDelegate.mode = 1;
            // The lock keeps the instance list fixed during the walk. Cleared references are
            // skipped.
            synchronized (ModeDelegate.instancesLock) {
                for (WeakReference<ModeDelegate> reference : ModeDelegate.instances) {
                    ModeDelegate delegate = reference.get();
                    if (delegate != null) {
                        delegate.applyMode();
                    }
                }
            }
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        Window window = this.getWindow();
        if (window != null) {
            // FLAG_SECURE is set on every activity result, whatever the request code. It blocks
            // screenshots and non-secure displays.
            window.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE,
                    android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Only the first child of the primary fragment is checked, and only a
        // CrazyMegaWinNoGameFragment consumes the result.
        LayoutFragment navHost = fragmentRegistry().primaryFragment;
        LayoutFragment fragment = null;
        if (navHost != null) {
            FragmentRegistry fmHost = navHost.childManager();
            if (fmHost != null) {
                List<LayoutFragment> fmList = fmHost.fragments();
                if (fmList != null) fragment = CollectionHelpers.first(fmList);
            }
        }

        if (fragment instanceof CrazyMegaWinNoGameFragment) {
            CrazyMegaWinNoGameFragment frag = (CrazyMegaWinNoGameFragment) fragment;
            Objects.requireNonNull(frag);

            // Request code 100 is the one handled here.
            if (requestCode != 100) return;

            Uri result = null;
            // -1 is Activity.RESULT_OK. Only a successful result carrying a URI reaches the
            // callback.
            if (resultData != null && resultCode == -1) {
                result = resultData.getData();
            }

            Uri[] urisArr = result != null ? new Uri[]{result} : null;
            if (urisArr != null) {
                // The fragment must have set fileChooserCallback beforehand, or this throws.
                ValueCallback<Uri[]> valueCallback = frag.fileChooserCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(urisArr);
                } else {
                    NullChecks.throwUninitialized(StringDecoder.decode(-7317796851663838415L));
                    throw null;
                }
            }
        }
    }
}

package lyb.liyn.kanob;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Application class: turns night mode off when it starts.
 */
public final class CrazyMegaWinMyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}

package unnamed;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The application: turns night mode off when it starts.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}

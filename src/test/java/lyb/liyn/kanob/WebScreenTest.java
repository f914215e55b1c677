/*
 * Tests the web screen under Robolectric. A fake Play Store referrer service answers the lookup,
 * and launches wait while background threads post back to the main looper. The tests call the web
 * view's clients, its key listener and the activity's result handler directly. currentScreen and
 * viewModel are shared with GameTest. viewModel uses the screen's own ViewModelStore with the
 * app's factory, so it returns the instance the screen already uses rather than a new one.
 */
package lyb.liyn.kanob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CallContext;
import unnamed.LoadReferrerStep;
import unnamed.SuspendStep;
import unnamed.NoGameViewModelFactoryProducer;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * The component the install referrer client binds to. It is registered here so that the bind
     * finds a service.
     */
    private static final ComponentName REFERRER_SERVICE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    /** Plays the Play Store: its install-referrer service answers the given referrer. */
    static void playStoreAnswers(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        // A package entry so that the store counts as installed before anything binds to it.
        PackageInfo store = new PackageInfo();
        store.packageName = REFERRER_SERVICE.getPackageName();
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        // Declares the service and the intent filter for its bind action, so that the bind intent
        // resolves to this component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(REFERRER_SERVICE);
        shadowOf(app.getPackageManager()).addIntentFilterForService(REFERRER_SERVICE,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // A bind to this component returns the stub, so the referrer comes from the test rather
        // than a real store.
        shadowOf(app).setComponentNameAndServiceForBindService(REFERRER_SERVICE,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }

    /** Idles the main looper until the condition holds, while background work goes on. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds of real time, because background threads
        // finish at real-time pace while the looper is only idled by hand.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Runs the main-looper tasks that background threads posted, such as LiveData posts.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with the condition's final value if the rounds run out before it holds.
        assertTrue(condition.getAsBoolean());
    }

    static Fragment currentScreen(MainActivity activity) {
        Fragment navHost = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // The first child of the primary navigation fragment is the screen currently shown.
        return navHost.getChildFragmentManager().getFragments().get(0);
    }

    static CrazyMegaWinNoGameViewModel viewModel(Fragment screen) {
        // The model is fetched from the screen's store, so this returns the screen's existing
        // model as long as the screen created it first.
        return new ViewModelProvider(screen.getViewModelStore(), new NoGameViewModelFactoryProducer(screen).invoke())
                .get(CrazyMegaWinNoGameViewModel.class);
    }

    /** Launches the app for the first time and waits until the web view has loaded a page. */
    static MainActivity launchUntilLoaded() throws InterruptedException {
        // Without a registered store the lookup still answers with an empty referrer, so the URL
        // loads either way.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.kjndbtrwh);
        // The URL includes the referrer, so the load happens only after the background lookup has
        // answered.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return activity;
    }

    @Test
    public void firstLaunchLoadsAndSavesTheUrlJoinedFromTheChannels() throws InterruptedException {
        // Must be registered before launch so that the lookup started by the launch finds the
        // store.
        playStoreAnswers("utm_source=test");
        MainActivity activity = launchUntilLoaded();
        CrazyMegaWinNoGameViewModel model = viewModel(currentScreen(activity));
        WebView web = activity.findViewById(R.id.kjndbtrwh);

        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("utm_source=test", model.referrerData.getValue());
        // The URL is status, then message, then & and the referrer. Example: status "a" and
        // message "b" would give "ab&utm_source=test".
        assertEquals(model.statusData.getValue() + model.messageData.getValue() + "&utm_source=test", url);
        // The loaded URL is also saved in the activity's own preferences.
        assertEquals(url, activity.getPreferences(0).getString("", null));

        // The overlay covers the web view from launch until the page finishes loading.
        View overlay = activity.findViewById(R.id.fdkjnbeurh);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // onPageFinished is called directly, since the fake web view never finishes a load by
        // itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void withoutPlayStoreTheReferrerIsEmptyAndTheUrlStillBuilds() throws InterruptedException {
        // No store is registered, so the referrer lookup yields an empty string.
        MainActivity activity = launchUntilLoaded();
        CrazyMegaWinNoGameViewModel model = viewModel(currentScreen(activity));

        assertEquals("", model.referrerData.getValue());
        // The & is appended even when the referrer is empty, so the URL ends with it.
        assertEquals(model.statusData.getValue() + model.messageData.getValue() + "&",
                shadowOf((WebView) activity.findViewById(R.id.kjndbtrwh)).getLastLoadedUrl());
    }

    @Test
    public void laterLaunchWithTheFirstLaunchFlagOffOpensTheGame() {
        // The preferences file is named after the activity, which is the file getPreferences uses.
        // commit, unlike apply, writes synchronously, so the first-launch flag is stored as false
        // before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0)
                .edit().putBoolean("", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With the flag off, the game is shown instead of the web screen.
        assertTrue(currentScreen(activity) instanceof CrazyMegaWinGameFragment);
    }

    @Test
    public void loadReferrerSuspendsWhileTheTaskRunsAndPostsWhenResumed() throws InterruptedException {
        playStoreAnswers("from_store");
        CrazyMegaWinNoGameViewModel model = new CrazyMegaWinNoGameViewModel(RuntimeEnvironment.getApplication());

        // The plain step over EMPTY is the outermost step. loadReferrer returns
        // COROUTINE_SUSPENDED at once, and the value arrives only after the task resumes the step.
        Object outcome = CrazyMegaWinNoGameViewModel.loadReferrer(model, new SuspendStep(CallContext.EMPTY));
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), outcome);
        // Nothing has been posted while the call is suspended.
        assertNull(model.referrerData.getValue());
        idleUntil(() -> "from_store".equals(model.referrerData.getValue()));
    }

    @Test
    public void aResumedStepPostsItsResultAndAnUnknownLabelThrows() {
        CrazyMegaWinNoGameViewModel model = new CrazyMegaWinNoGameViewModel(RuntimeEnvironment.getApplication());
        LoadReferrerStep step = new LoadReferrerStep(model, new SuspendStep(CallContext.EMPTY));
        // Label 1 with saved set to the LiveData stands for a call resumed after its lookup, so
        // resume makes loadReferrer post the result to it, and the idle delivers that post.
        step.label = 1;
        step.saved = model.referrerData;
        step.resume("resumed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("resumed", model.referrerData.getValue());

        LoadReferrerStep stray = new LoadReferrerStep(model, new SuspendStep(CallContext.EMPTY));
        // Label 2 matches no stop of loadReferrer, so resume throws IllegalStateException.
        stray.label = 2;
        assertThrows(IllegalStateException.class, () -> stray.resume("x"));
    }

    @Test
    public void aClearedModelStartsNoMoreLoads() {
        CrazyMegaWinNoGameViewModel model = new CrazyMegaWinNoGameViewModel(RuntimeEnvironment.getApplication());
        // ViewModel.clear is not public, so it is reached by reflection. Once cleared, the model
        // throws CancellationException instead of starting a load.
        ReflectionHelpers.callInstanceMethod(model, "clear");
        assertThrows(CancellationException.class, model::loadTrackingData);
    }

    @Test
    public void linksStartAnActivityAndTheNavigationLeftKeyIsSwallowed() throws InterruptedException {
        MainActivity activity = launchUntilLoaded();
        WebView web = activity.findViewById(R.id.kjndbtrwh);

        // Returning true means the web view does not load the link itself; the activity starts a
        // view intent for it instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/x"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the link as its data.
        assertEquals(Uri.parse("https://example.org/x"), started.getData());
        // A link that no installed app handles leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:123"));

        // The fake WebView provider hands no key to the listener: call it as View.dispatchKeyEvent would.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // Only the down event of the navigation-left key is consumed; its up event and all other
        // keys pass through.
        int left = KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT;
        assertTrue(keys.onKey(web, left, new KeyEvent(KeyEvent.ACTION_DOWN, left)));
        assertFalse(keys.onKey(web, left, new KeyEvent(KeyEvent.ACTION_UP, left)));
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void pageErrorShowsTheFallbackWhoseButtonsRetryOrOpenTheGame() throws InterruptedException {
        MainActivity activity = launchUntilLoaded();
        WebView web = activity.findViewById(R.id.kjndbtrwh);
        String url = shadowOf(web).getLastLoadedUrl();

        // A proxy request whose boolean methods all answer false and whose other methods return
        // null, so isForMainFrame is false and the error concerns a sub-resource.
        WebResourceRequest subResource = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        // Even a sub-resource error with a null error object shows the fallback.
        shadowOf(web).getWebViewClient().onReceivedError(web, subResource, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.asrijgherg).getVisibility());

        // Another page is loaded first so that the retry's reload of the original URL can be
        // observed.
        web.loadUrl("about:blank");
        // One fallback button reloads the saved URL and hides the fallback; the other opens the
        // game.
        activity.findViewById(R.id.dmbjurst5w).performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.asrijgherg).getVisibility());

        activity.findViewById(R.id.kfdjhvoq93g4iq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentScreen(activity) instanceof CrazyMegaWinGameFragment);
    }

    @Test
    public void fileChooserResultReachesTheCallbackOnlyForRequest100() throws InterruptedException {
        MainActivity activity = launchUntilLoaded();
        WebView web = activity.findViewById(R.id.kjndbtrwh);
        List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> callback = received::add;
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);

        // Returning true tells the web view that the app will answer the callback.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new Params(chooser)));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser intent is started exactly as createIntent returned it, compared by identity.
        assertSame(chooser, request.intent);
        // The chooser is started for a result under request code 100.
        assertEquals(100, request.requestCode);

        Uri file = Uri.parse("content://files/1");
        // A result for any other request code, here 101, leaves the callback untouched, even with
        // OK and data.
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(file));
        assertTrue(received.isEmpty());
        // A cancelled chooser answers null, so that the page can open it again.
        activity.onActivityResult(100, Activity.RESULT_CANCELED, new Intent().setData(file));
        // The callback got exactly one answer, null, even though the cancelled intent carried
        // data.
        assertEquals(1, received.size());
        assertNull(received.get(0));

        // A second chooser is opened so that the callback can receive an OK result.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new Params(chooser));
        // FLAG_SECURE is cleared first, to show that handling the result sets it again.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(file));
        // An OK result passes the intent's data as a one-element array.
        assertArrayEquals(new Uri[] {file}, received.get(1));
        // The window is marked secure again once the result has been handled.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    /** What the web view passes to onShowFileChooser: here only its intent matters. */
    private static final class Params extends WebChromeClient.FileChooserParams {
        private final Intent intent;

        Params(Intent intent) {
            this.intent = intent;
        }

        @Override
        public Intent createIntent() {
            // Returns the test's own intent, so the started intent can be compared by identity.
            return intent;
        }

        @Override
        public int getMode() {
            // Single-file open mode; the accept types, title and hint are empty or null.
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[0];
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }
    }
}

/*
 * Runs as a suspended task. invoke builds and connects an install referrer client on the model and
 * returns COROUTINE_SUSPENDED. The client's setup callback later reads the referrer, ends the
 * connection and resumes the stored step with a string. A non-OK response or a RemoteException
 * leaves that string empty, so no failure is passed to the step from the callback.
 */
package unnamed;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import lyb.liyn.kanob.CrazyMegaWinNoGameViewModel;

/**
 * Loads the install referrer: connects the model's install referrer client and resumes its step
 * with the referrer, or with "" when the Play service answers otherwise.
 */
public final class LoadReferrerTask implements Function2<Object, SuspendStep, Object>, InstallReferrerStateListener {
    private final CrazyMegaWinNoGameViewModel model;
    private SuspendStep completion;

    public LoadReferrerTask(CrazyMegaWinNoGameViewModel model, SuspendStep completion) {
        this.model = model;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object receiver, SuspendStep completion) {
        // The completion passed here replaces the one given to the constructor, and it is the step
        // the callback resumes.
        this.completion = completion;
        // The client is stored on the model so that the callback reads the same client it
        // connected.
        model.installReferrerClient = InstallReferrerClient.newBuilder(model.context).build();
        model.installReferrerClient.startConnection(this);
        // The result comes back only through completion.resume in the setup callback.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        String referrer = "";
        // Any other response code keeps the empty referrer.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                referrer = model.installReferrerClient.getInstallReferrer().getInstallReferrer();
            } catch (RemoteException e) {
                referrer = "";
            }
        }
        // The connection is ended before resuming, for every response code, so it is released
        // whatever the outcome.
        model.installReferrerClient.endConnection();
        completion.resume(referrer);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}

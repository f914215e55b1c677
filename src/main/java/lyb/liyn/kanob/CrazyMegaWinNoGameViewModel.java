/*
 * Gathers attribution data into four LiveValue channels: the install referrer, the AppsFlyer
 * conversion status, its error text and the AppsFlyer user id. loadTrackingData starts the loads.
 * The referrer runs through loadReferrer as a resumable step on the background dispatcher, under
 * this model's WorkHandle. The AppsFlyer status arrives later through a listener callback, and the
 * user id is posted at once. Clearing the model cancels the WorkHandle that the referrer load runs
 * under.
 */
package lyb.liyn.kanob;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;
import java.util.Objects;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import unnamed.CallContext;
import unnamed.DispatchedCall;
import unnamed.DispatcherPool;
import unnamed.HashMix;
import unnamed.Interceptor;
import unnamed.LiveValue;
import unnamed.LoadReferrerStep;
import unnamed.LoadReferrerTask;
import unnamed.NullChecks;
import unnamed.ScopedCall;
import unnamed.StringDecoder;
import unnamed.SuspendStep;
import unnamed.TaskDispatcher;
import unnamed.ThreadContextSwap;
import unnamed.UndispatchedCall;
import unnamed.WorkHandle;

public final class CrazyMegaWinNoGameViewModel extends ViewModel {
    /**
     * Used to register the AppsFlyer listener and to read the AppsFlyer user id.
     */
    public final Context context;
    public InstallReferrerClient installReferrerClient;
    public LiveValue<String> referrerData;
    public LiveValue<String> statusData;
    public LiveValue<String> messageData;
    public LiveValue<String> errorData;
    /** The work of this model's loads; cancelled when the model is cleared. */
    private final WorkHandle work = new WorkHandle();

    public CrazyMegaWinNoGameViewModel(Context context) {
        super();
        NullChecks.checkParameter(context, StringDecoder.decode(-7317799621917744335L));
        this.context = context;
        this.referrerData = new LiveValue();
        this.statusData = new LiveValue();
        this.messageData = new LiveValue();
        this.errorData = new LiveValue();
    }

    /**
     * Starts the loads of the four channels: the install referrer to referrerData, AppsFlyer's
     * conversion status to statusData (its error message, or "", to errorData) and AppsFlyer's
     * user id to messageData.
     */
    public final void loadTrackingData() {
        // The step's context includes the model's WorkHandle, which ties this load to the cancel
        // in onCleared. The return value is ignored because the result reaches referrerData by
        // being posted, whether it arrives now or on a later resume.
        loadReferrer(this, new SuspendStep(CallContext.EMPTY.plus(work)));
        AppsFlyerLib.getInstance().registerConversionListener(context, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // String.valueOf turns a missing af_status key into the text "null" rather than a
                // null value. errorData is set to the empty string so that the previous error is
                // cleared on success.
                statusData.post(String.valueOf(conversionData.get("af_status")));
                errorData.post("");
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                // Failure mirrors success: statusData is blanked and errorData carries the
                // message, so both channels are updated on every callback.
                statusData.post("");
                errorData.post(errorMessage);
            }
        });
        // Read right after the listener is registered, so it does not wait for either conversion
        // callback.
        messageData.post(AppsFlyerLib.getInstance().getAppsFlyerUID(context));
    }

    @Override
    protected void onCleared() {
        work.cancel();
    }

    /**
     * Works as a resumable state machine. The step object holds a label saying where to continue,
     * the saved target channel and the last delivered result. With label 0 it launches
     * LoadReferrerTask on the background dispatcher and either gets the value at once or returns
     * the suspended marker. When resumed with label 1 it takes the saved channel and the delivered
     * result. Either way the value is posted to referrerData and Unit is returned.
     */
    public static final Object loadReferrer(CrazyMegaWinNoGameViewModel model, SuspendStep requester) {
        Objects.requireNonNull(model);

        LoadReferrerStep pwait;
        // A LoadReferrerStep whose label has the sign bit set is this method's own frame being
        // resumed, so the bit is cleared and the saved state is reused. Example: label 0x80000001
        // becomes 1 and continues at case 1. Any other requester gets a fresh frame that wraps it.
        if (requester instanceof LoadReferrerStep) {
            pwait = (LoadReferrerStep) requester;
            if ((pwait.label & Integer.MIN_VALUE) != 0) {
                pwait.label -= Integer.MIN_VALUE;
            } else {
                pwait = new LoadReferrerStep(model, requester);
            }
        } else {
            pwait = new LoadReferrerStep(model, requester);
        }

        Object data = pwait.result;
        Object idGenerator = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        LiveValue statusData2;
        switch (pwait.label) {
            case 0:
                // Rethrows a failure handed in as the result before any work starts.
                HashMix.throwOnFailure(data);
                statusData2 = model.referrerData;
                TaskDispatcher cGen = DispatcherPool.background;
                LoadReferrerTask task = new LoadReferrerTask(model, null);
                // Saved before the launch so that a suspended run can still find its target
                // channel when case 1 resumes.
                pwait.saved = statusData2;
                pwait.label = 1;
                CallContext callerContext = pwait.callContext;
                NullChecks.checkNotNull(callerContext);
                CallContext newContext = callerContext.plus(cGen);
                int jobKeyId = WorkHandle.keyId;
                WorkHandle job = newContext.get(WorkHandle.Key.INSTANCE);
                // An inactive WorkHandle in the combined context throws its cancellation error
                // here, before the task starts.
                if (job != null && !job.isActive()) {
                    throw job.cancellationError();
                }

                // There are three ways to run the task. An unchanged context runs it in place. A
                // context with the same interceptor runs it in place, with the thread context
                // swapped for the call. A different interceptor dispatches the task and then
                // awaits the result, which may be the suspended marker.
                if (newContext == callerContext) {
                    ScopedCall scoped = new ScopedCall<>(newContext, pwait);
                    data = HashMix.startUndispatched(scoped, scoped, task);
                } else {
                    int interceptorKeyId = Interceptor.keyId;
                    Interceptor.Key interceptorKey = Interceptor.Key.INSTANCE;
                    if (NullChecks.areEqual(newContext.get(interceptorKey), callerContext.get(interceptorKey))) {
                        UndispatchedCall undispatched = new UndispatchedCall<>(newContext, pwait);
                        Object oldValue = ThreadContextSwap.update(newContext, null);

                        try {
                            data = HashMix.startUndispatched(undispatched, undispatched, task);
                        } finally {
                            // Restored in finally so that the thread's context is put back even if
                            // the task throws.
                            ThreadContextSwap.restore(newContext, oldValue);
                        }
                    } else {
                        DispatchedCall coroutine = new DispatchedCall<>(newContext, pwait);
                        HashMix.startCancellable(task, coroutine, coroutine, null, 4);
                        data = coroutine.awaitResult();
                    }
                }

                if (data == idGenerator) {
                    NullChecks.checkParameter(pwait, "frame");
                }

                // When suspended, the marker is returned and the value arrives later through case
                // 1.
                if (data == idGenerator) {
                    return idGenerator;
                }
                break;
            case 1:
                // Resume path: the channel saved at launch, and the result delivered by the task.
                LiveValue replyLst = (LiveValue) pwait.saved;
                HashMix.throwOnFailure(data);
                statusData2 = replyLst;
                break;
            default:
                // Only labels 0 and 1 exist, so any other label means the frame is in a state this
                // method never sets.
                throw new IllegalStateException(StringDecoder.decode(-7317799978400029903L));
        }

        statusData2.post(data);
        return Unit.INSTANCE;
    }
}

/*
 * Carries loadReferrer's progress between suspension and resumption. resume records the result,
 * flags the label and calls loadReferrer again, which continues from the stored label.
 */
package unnamed;

import lyb.liyn.kanob.CrazyMegaWinNoGameViewModel;

/**
 * The state of a suspended loadReferrer: where it stopped (label), what it keeps (saved) and the
 * result it is resumed with.
 */
public final class LoadReferrerStep extends SuspendStep {
    public int label;
    public Object result;
    public Object saved;
    private final CrazyMegaWinNoGameViewModel model;

    public LoadReferrerStep(CrazyMegaWinNoGameViewModel model, SuspendStep requester) {
        // The step shares the requester's context, so the resumed call runs under the same
        // dispatcher and work.
        super(requester.callContext);
        this.model = model;
    }

    /** Marks the step as resumed (the sign bit of label) and runs loadReferrer on from its label. */
    @Override
    public void resume(Object result) {
        this.result = result;
        // The sign bit marks a resumption. In WebScreenTest, label 1 posts the result and label 2
        // throws IllegalStateException.
        label |= Integer.MIN_VALUE;
        CrazyMegaWinNoGameViewModel.loadReferrer(model, this);
    }
}

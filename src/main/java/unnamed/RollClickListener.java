/*
 * Starts a roll. A click resets SlotState's shared tallies and schedules each reel's spin. The
 * observer registered in the constructor re-enables the buttons each time winners are posted to
 * winningPositionsData.
 */
package unnamed;

import android.view.View;

import java.util.Collections;

import lyb.liyn.kanob.CrazyMegaWinGameFragment;
import lyb.liyn.kanob.CrazyMegaWinScrollElement;

/**
 * Roll: disables the buttons, clears the last roll and starts reel i after i step durations, so
 * the last reel ends last. Its winners, when posted, bring the buttons back.
 */
public final class RollClickListener implements View.OnClickListener {
    private final CrazyMegaWinGameFragment fragment;
    private final CrazyMegaWinScrollElement[] reels;
    private final int reelCount;

    public RollClickListener(CrazyMegaWinGameFragment fragment, CrazyMegaWinScrollElement[] reels, int reelCount) {
        this.fragment = fragment;
        this.reels = reels;
        this.reelCount = reelCount;
        // The observer is tied to the view's lifecycle, so the listener must be built while the
        // fragment's view exists; getViewLifecycleOwner throws otherwise.
        SlotState.winningPositionsData.observe(fragment.getViewLifecycleOwner(),
                positions -> fragment.setButtonsEnabled(true));
    }

    @Override
    public void onClick(View view) {
        // The buttons are disabled first so that a second tap cannot start a roll while the reels
        // are still spinning.
        fragment.setButtonsEnabled(false);
        // These four resets must come before the spins, because the reels add to these shared
        // lists and counts.
        SlotState.rolledSymbols.clear();
        Collections.fill(SlotState.symbolCounts, 0);
        SlotState.maxCount = 0;
        SlotState.winningPositions.clear();
        for (int i = 0; i < reelCount; i++) {
            CrazyMegaWinScrollElement reel = reels[i];
            // The index is copied into an effectively final local for use in the lambda.
            int step = i;
            // The reel's index and reelCount let a reel know whether it is the last one. Example:
            // if stepDuration were 300, reel 2 would start 600 ms after reel 0.
            reel.postDelayed(() -> reel.animateSpin(fragment.maxSpins - 1, step, reelCount),
                    i * fragment.stepDuration);
        }
    }
}

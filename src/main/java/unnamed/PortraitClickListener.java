/*
 * Handles the portrait button by running lancia's turn with landscape false, which gives portrait
 * orientation and margins of 0, as GameTest checks.
 */
package unnamed;

import android.view.View;

import lyb.liyn.kanob.CrazyMegaWinGameFragment;

/**
 * Portrait: turns the screen to portrait and resets the margins lancia gave.
 */
public final class PortraitClickListener implements View.OnClickListener {
    private final CrazyMegaWinGameFragment fragment;

    public PortraitClickListener(CrazyMegaWinGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LanciaClickListener.turn(fragment, false);
    }
}

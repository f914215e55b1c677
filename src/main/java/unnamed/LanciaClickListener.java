/*
 * Handles the lancia button through turn, which PortraitClickListener also calls with landscape
 * false. Both buttons therefore share one path: request the orientation, then set the three
 * buttons' margins.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;

import lyb.liyn.kanob.CrazyMegaWinGameFragment;

/**
 * Lancia: turns the screen to landscape and gives the buttons their landscape margins.
 */
public final class LanciaClickListener implements View.OnClickListener {
    private final CrazyMegaWinGameFragment fragment;

    public LanciaClickListener(CrazyMegaWinGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        turn(fragment, true);
    }

    /** Landscape or portrait orientation; roll's bottom margin, lancia's and portrait's top. */
    static void turn(CrazyMegaWinGameFragment fragment, boolean landscape) {
        // SCREEN_ORIENTATION_LANDSCAPE is 0 and PORTRAIT is 1, the values GameTest reads back.
        fragment.hostActivity().setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Buttons are ordered roll, lancia, portrait, so the array needs at least three entries.
        Button[] buttons = fragment.getButtons();
        // The second argument picks the side: true sets the bottom margin and false the top, and
        // the other side is left as it was. GameTest expects 100 in landscape and 0 in portrait.
        fragment.applyButtonMargin(buttons[0], true, landscape);
        fragment.applyButtonMargin(buttons[1], false, landscape);
        fragment.applyButtonMargin(buttons[2], false, landscape);
    }
}

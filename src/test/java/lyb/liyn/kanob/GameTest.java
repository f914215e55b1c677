/*
 * Drives the game screen under Robolectric. The tests open it through the navigation graph, click
 * the roll and orientation buttons, and advance the main looper's fake clock so the delayed spins
 * run. They then compare SlotState and the buttons against an independent recount. SlotState is
 * static, so each check reads whatever the latest roll left there, and each roll must reset it.
 */
package lyb.liyn.kanob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SlotState;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Launches the app and navigates from the web screen to the game. */
    private static CrazyMegaWinGameFragment openGame() {
        // setup takes the activity to resumed; the idle lets posted fragment and navigation work
        // finish before the screen is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Navigates from the screen that launch showed to the game, using an id from the app's
        // navigation graph.
        NavHostFragment.findNavController(WebScreenTest.currentScreen(activity)).navigate(R.id.ihdsbt9hewth);
        shadowOf(Looper.getMainLooper()).idle();
        return (CrazyMegaWinGameFragment) WebScreenTest.currentScreen(activity);
    }

    private static void idleFor(long millis) {
        // idleFor advances the looper's fake clock and runs postDelayed work that falls due within
        // the span; 2000 ms covers every reel's staggered start and spin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The winners the rules give: the lowest symbol with the top count, at each of its positions. */
    private static void assertTally(List<Integer> rolled) {
        // Two counters, because every symbol is 0 or 1.
        int[] counts = new int[2];
        for (int symbol : rolled) {
            counts[symbol]++;
        }
        // Strict greater-than, so a tie goes to 0. Example: rolled [1, 0] gives counts [1, 1],
        // winner 0 and positions [1].
        int winner = counts[1] > counts[0] ? 1 : 0;
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < rolled.size(); i++) {
            if (rolled.get(i) == winner) {
                positions.add(i);
            }
        }
        // Compares the app's tally with the recount in three parts: per-symbol counts, the top
        // count and the winner's positions.
        assertEquals(Arrays.asList(counts[0], counts[1]), SlotState.symbolCounts);
        assertEquals(counts[winner], SlotState.maxCount);
        assertEquals(positions, SlotState.winningPositions);
    }

    private static void assertButtons(CrazyMegaWinGameFragment game, boolean enabled) {
        for (Button button : game.getButtons()) {
            // A disabled button is not clickable and is drawn at half alpha; delta 0 requires the
            // exact values.
            assertEquals(enabled, button.isClickable());
            assertEquals(enabled ? 1.0f : 0.5f, button.getAlpha(), 0f);
        }
    }

    @Test
    public void rollSpinsTheReelsTalliesAndPostsTheWinnersThenFreesTheButtons() {
        CrazyMegaWinGameFragment game = openGame();
        // buttons[0] is roll.
        game.getButtons()[0].performClick();
        // Checked before idling, because the disable happens during the click and the spins are
        // only scheduled.
        assertButtons(game, false);
        idleFor(2000);
        // Three reels, each adding one symbol.
        assertEquals(3, SlotState.rolledSymbols.size());
        assertTally(SlotState.rolledSymbols);
        // The same positions were posted, and that post is what ran the observer that re-enables
        // the buttons.
        assertEquals(SlotState.winningPositions, SlotState.winningPositionsData.getValue());
        assertButtons(game, true);

        // A second roll must start from reset tallies; without the reset the list would hold 6
        // symbols here.
        game.getButtons()[0].performClick();
        idleFor(2000);
        assertEquals(3, SlotState.rolledSymbols.size());
        assertTally(SlotState.rolledSymbols);
    }

    @Test
    public void aTieGoesToTheLowerSymbol() {
        // Reel 0 is driven directly, without the roll button.
        CrazyMegaWinScrollElement reel = openGame().getScrollElements()[0];
        boolean tied = false;
        // The rolled symbol is not fixed, so the loop repeats up to 60 times until the reel lands
        // a 0 that ties the seeded 1.
        for (int i = 0; i < 60 && !tied; i++) {
            // Seeds a 1 at position 0 with zeroed counts and winners, as if an earlier reel had
            // rolled 1.
            SlotState.rolledSymbols.clear();
            SlotState.rolledSymbols.add(1);
            SlotState.symbolCounts.set(0, 0);
            SlotState.symbolCounts.set(1, 0);
            SlotState.winningPositions.clear();
            // One reel as the last of one: one spin step, then the tally over [1, rolled].
            reel.animateSpin(0, 0, 1);
            idleFor(200);
            assertTally(SlotState.rolledSymbols);
            // The reel's own symbol lands at index 1, after the seeded one.
            tied = SlotState.rolledSymbols.get(1) == 0;
        }
        assertTrue(tied);
        // After the tie [1, 0], symbol 0 wins with its only position, 1.
        assertEquals(Arrays.asList(1), SlotState.winningPositions);
    }

    @Test
    public void orientationButtonsTurnTheScreenAndSetTheMargins() {
        CrazyMegaWinGameFragment game = openGame();
        // 0 is landscape and 1 is portrait; the game screen already starts in landscape.
        assertEquals(0, game.requireActivity().getRequestedOrientation());
        Button[] buttons = game.getButtons();

        // buttons[1] is lancia: the screen stays landscape and all three margins become 100.
        buttons[1].performClick();
        assertEquals(0, game.requireActivity().getRequestedOrientation());
        assertMargins(buttons, 100);

        // buttons[2] is portrait: the orientation becomes 1 and the margins go back to 0.
        buttons[2].performClick();
        assertEquals(1, game.requireActivity().getRequestedOrientation());
        assertMargins(buttons, 0);
    }

    private static void assertMargins(Button[] buttons, int margin) {
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) buttons[0].getLayoutParams()).bottomMargin);
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) buttons[1].getLayoutParams()).topMargin);
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) buttons[2].getLayoutParams()).topMargin);
    }

    @Test
    public void applyButtonMarginSetsOneSideAndThrowsWithoutLayoutParams() {
        CrazyMegaWinGameFragment game = openGame();
        Button roll = game.getButtons()[0];
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) roll.getLayoutParams();
        // The top margin of 7 shows that a bottom-side call leaves the other side alone, in both
        // orientations.
        params.topMargin = 7;

        game.applyButtonMargin(roll, true, true);
        assertEquals(100, params.bottomMargin);
        assertEquals(7, params.topMargin);
        game.applyButtonMargin(roll, true, false);
        assertEquals(0, params.bottomMargin);
        assertEquals(7, params.topMargin);

        // A Button never added to a layout has no layout params, so applyButtonMargin throws
        // NullPointerException.
        assertThrows(NullPointerException.class,
                () -> game.applyButtonMargin(new Button(game.requireContext()), true, true));
    }
}

/*
 * Implements one slot reel as two stacked images. On each spin step the current image slides up
 * out of view while the next one slides in from below, and the steps chain until the reel's
 * counter reaches the chosen index. A stopping reel appends its final symbol to the static
 * SlotState lists, which all reels share, so the order in which reels finish fixes the order of
 * the rolled symbols. The reel that stops with step equal to maxSteps - 1 tallies each symbol,
 * picks the most frequent one and posts the positions where it landed.
 */
package lyb.liyn.kanob;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import unnamed.NullChecks;
import unnamed.SlotState;
import unnamed.StringDecoder;

public final class CrazyMegaWinScrollElement extends FrameLayout {

    /**
     * Counts the spin steps of the current roll and resets to 0 when the reel stops at
     * chosenIndex.
     */
    public int currentIndex;
    public ImageView currentImage;
    public ImageView nextImage;

    public CrazyMegaWinScrollElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        NullChecks.checkParameter(context, StringDecoder.decode(-7317801198170741967L));
        NullChecks.checkParameter(attrs, StringDecoder.decode(-7317801296954989775L));

        // Before the view is attached, getRootView returns this reel, so the lookups below search
        // the children inflated here.
        LayoutInflater.from(getContext()).inflate(R.layout.crazy_mega_win_gambling_element_layout, this);
        View view = getRootView().findViewById(R.id.current_slot_element_animation);
        NullChecks.checkExpression(view, StringDecoder.decode(-7317800459436367055L));
        setCurrentImage((ImageView)view);

        view = this.getRootView().findViewById(R.id.next_slot_element_animation);
        NullChecks.checkExpression(view, StringDecoder.decode(-7317800678479699151L));
        setNextImage((ImageView)view);

        getNextImage().setTranslationY(getHeight());
    }

    /**
     * Runs one 40 ms step and, from the end listener, chains further steps until currentIndex
     * equals chosenIndex. Example: currentIndex 0 and chosenIndex 3 give four steps, at counts 0,
     * 1, 2 and 3. The step and maxSteps values pass through unchanged; only a reel called with
     * step equal to maxSteps - 1 runs the final tally.
     */
    public final void animateSpin(int chosenIndex, int step, int maxSteps) {
        getCurrentImage().animate().translationY(-getCurrentImage().getHeight())
                .setDuration(40)
                .start();

        // The previous step left the next image at offset 0, so it is moved one height below
        // before it slides back up.
        getNextImage().setTranslationY(getNextImage().getHeight());
        getNextImage().animate().translationY(0F)
                .setDuration(40).setListener(
                new Animator.AnimatorListener() {
                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animator) {
                        // 8 is View.GONE, so the current image is hidden once the next image
                        // covers the reel.
                        getCurrentImage().setVisibility(8);
                        Objects.requireNonNull(CrazyMegaWinScrollElement.this);
                        int position = 0;
                        // nextInt(0, 2) draws 0 or 1 because the upper bound is exclusive. The
                        // symbol number is kept separately from the drawable, so the tally counts
                        // symbols rather than resource ids.
                        int randomInt = Random.Default.nextInt(0, 2);

                        Number drawableRes = randomInt != 0
                                ? (randomInt != 1 ? 0 : R.drawable.crazy_mega_win_element_2)
                                : R.drawable.crazy_mega_win_element_1;
                        Integer symbol = randomInt;

                        // Every step shows a freshly drawn symbol, but only the one drawn on the
                        // stopping step is recorded.
                        getNextImage().setImageResource(drawableRes.intValue());
                        // The recursive call only schedules the next animation, so the increment
                        // after it takes effect before that step ends and compares the counter.
                        if (currentIndex != chosenIndex) {
                            animateSpin(chosenIndex, step, maxSteps);
                            currentIndex++;
                        } else {
                            // Resets the counter for the next roll and moves the current image
                            // back to its start offset.
                            currentIndex = 0;
                            getCurrentImage().setTranslationY((float)0);
                            Objects.requireNonNull(SlotState.Companion);
                            // Appended in finish order; a symbol's index in this list is what
                            // winningPositions later reports.
                            SlotState.rolledSymbols.add(symbol);
                            Log.d(StringDecoder.decode(-7317800261867871439L), SlotState.rolledSymbols.toString());
                            // last reel finished: tally the symbols and collect the winning positions
                            if (step == maxSteps - 1) {
                                Objects.requireNonNull(CrazyMegaWinScrollElement.this);
                                // Each rolled value is used as an index into symbolCounts, so that
                                // list needs a slot for each of the values 0 and 1, or set throws
                                // IndexOutOfBoundsException. Example: rolled symbols [1, 0, 1] add
                                // 1 to slot 0 and 2 to slot 1.
                                Iterator<Integer> symbols = SlotState.rolledSymbols.iterator();

                                while (symbols.hasNext()) {
                                    int idName = ((Number)symbols.next()).intValue();
                                    Objects.requireNonNull(SlotState.Companion);
                                    List<Integer> counts = SlotState.symbolCounts;
                                    counts.set(idName, ((Number)counts.get(idName)).intValue() + 1);
                                }

                                Objects.requireNonNull(SlotState.Companion);
                                // maxOrNull returns null only for an empty list. indexOf then
                                // picks the lowest symbol that has the maximum count, so a tie
                                // such as counts [2, 2] chooses symbol 0.
                                Comparable maxValue = CollectionsKt.maxOrNull(SlotState.symbolCounts);
                                NullChecks.checkNotNull(maxValue);
                                SlotState.maxCount = ((Number)maxValue).intValue();
                                int winningSymbol = SlotState.symbolCounts.indexOf(SlotState.maxCount);
                                Iterator<Integer> rolled = SlotState.rolledSymbols.iterator();

                                // position walks rolledSymbols in order, so each reported position
                                // is an index into that list. Example: rolled symbols [1, 0, 1]
                                // with winner 1 give positions 0 and 2.
                                while (rolled.hasNext()) {
                                    if (winningSymbol == ((Number)rolled.next()).intValue()) {
                                        Objects.requireNonNull(SlotState.Companion);
                                        SlotState.winningPositions.add(Integer.valueOf(position));
                                    }
                                    position++;
                                }

                                Log.d(StringDecoder.decode(-7317800897523031247L), String.valueOf(winningSymbol));
                                String tag = StringDecoder.decode(-7317800936177736911L);
                                Objects.requireNonNull(SlotState.Companion);
                                Log.d(tag, SlotState.winningPositions.toString());
                                Log.d(StringDecoder.decode(-7317800992012311759L), String.valueOf(SlotState.maxCount));
                                // Publishes the whole winningPositions list to the observers of
                                // winningPositionsData.
                                SlotState.winningPositionsData.post(SlotState.winningPositions);
                                Log.d(StringDecoder.decode(-7317801009192180943L), SlotState.symbolCounts.toString());
                            }
                        }
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animator) {
                        // Shown as the slide begins.
                        getNextImage().setVisibility(View.VISIBLE);
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }

    /**
     * Set in the constructor, so the guard throws only if the field was never set.
     */
    public final ImageView getCurrentImage() {
        ImageView image = this.currentImage;
        if (image != null) {
            return image;
        }
        else {
            NullChecks.throwUninitialized(StringDecoder.decode(-7317800395011857615L));
            throw null;
        }
    }

    public final ImageView getNextImage() {
        ImageView image = this.nextImage;
        if (image != null) {
            return image;
        }
        else {
            NullChecks.throwUninitialized(StringDecoder.decode(-7317800334882315471L));
            throw null;
        }
    }

    public final void setCurrentImage(ImageView img) {
        NullChecks.checkParameter(img, StringDecoder.decode(-7317800425076628687L));
        this.currentImage = img;
    }

    public final void setNextImage(ImageView img) {
        NullChecks.checkParameter(img, StringDecoder.decode(-7317800360652119247L));
        this.nextImage = img;
    }
}

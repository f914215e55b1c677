/*
 * Hosts the slot game screen. Once the view exists it forces landscape, collects the three reel
 * views and the three buttons from the inflated layout into arrays, and gives each button its
 * click listener. The roll button's listener receives the reel array itself, with the count 3,
 * while the other two listeners receive only the fragment. Both arrays stay null until
 * onViewCreated has run, and their getters throw rather than return null before then.
 */
package lyb.liyn.kanob;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import unnamed.LanciaClickListener;
import unnamed.LayoutFragment;
import unnamed.NullChecks;
import unnamed.PortraitClickListener;
import unnamed.RollClickListener;
import unnamed.StringDecoder;

public final class CrazyMegaWinGameFragment extends LayoutFragment {

    public int maxSpins = 15;
    public long stepDuration = 350;
    public static final int INITIAL_INDEX = 0;

    /**
     * Filled by onViewCreated in layout order: element_1, element_2 and element_3 at indexes 0 to
     * 2.
     */
    public CrazyMegaWinScrollElement[] scrollElements;
    /**
     * Index 0 is roll, 1 is lancia and 2 is portrait; the click wiring in onViewCreated depends on
     * this order.
     */
    public Button[] buttons;

    public CrazyMegaWinGameFragment() {
        super(R.layout.crazy_mega_win_game);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        NullChecks.checkParameter(contentView, StringDecoder.decode(-7317787578829446351L));
        // 0: landscape
        hostActivity().setRequestedOrientation(0);

        // Each found view is cast to the reel type, so the layout must declare these ids as
        // CrazyMegaWinScrollElement views, or the cast throws ClassCastException.
        CrazyMegaWinScrollElement[] elements = new CrazyMegaWinScrollElement[3];
        View element1 = rootView().findViewById(R.id.crazy_mega_win_element_1);
        NullChecks.checkExpression(element1, StringDecoder.decode(-7317787956786568399L));
        elements[0] = (CrazyMegaWinScrollElement) element1;
        View element2 = rootView().findViewById(R.id.crazy_mega_win_element_2);
        NullChecks.checkExpression(element2, StringDecoder.decode(-7317788175829900495L));
        elements[1] = (CrazyMegaWinScrollElement) element2;
        View element3 = rootView().findViewById(R.id.crazy_mega_win_element_3);
        NullChecks.checkExpression(element3, StringDecoder.decode(-7317788394873232591L));
        elements[2] = (CrazyMegaWinScrollElement) element3;
        NullChecks.checkParameter(elements, StringDecoder.decode(-7317787475750231247L));
        scrollElements = elements;

        // The casts below need all three ids to be Button views or subclasses of Button.
        Button[] buttonViews = new Button[3];
        View rollView = rootView().findViewById(R.id.crazy_mega_win_roll);
        NullChecks.checkExpression(rollView, StringDecoder.decode(-7317788613916564687L));
        buttonViews[0] = (Button) rollView;
        View lanciaView = rootView().findViewById(R.id.crazy_mega_win_lancia);
        NullChecks.checkExpression(lanciaView, StringDecoder.decode(-7317788832959896783L));
        buttonViews[1] = (Button) lanciaView;
        View portraitView = rootView().findViewById(R.id.crazy_mega_win_portrait);
        NullChecks.checkExpression(portraitView, StringDecoder.decode(-7317789052003228879L));
        buttonViews[2] = (Button) portraitView;
        NullChecks.checkParameter(buttonViews, StringDecoder.decode(-7317787544469707983L));
        buttons = buttonViews;

        // The getters return the arrays just stored, so the roll listener shares the same three
        // reel objects the fragment holds, and the literal 3 matches that array's length.
        Button rollButton = getButtons()[0];
        CrazyMegaWinScrollElement[] rollElements = getScrollElements();
        NullChecks.checkParameter(rollButton, StringDecoder.decode(-7317789271046560975L));
        NullChecks.checkParameter(rollElements, StringDecoder.decode(-7317789301111332047L));
        rollButton.setOnClickListener(
                new RollClickListener(this, rollElements, 3)
        );
        getButtons()[1].setOnClickListener(new LanciaClickListener(this));
        getButtons()[2].setOnClickListener(new PortraitClickListener(this));
    }

    /**
     * Sets a margin of 100 pixels in landscape and 0 otherwise, on the bottom edge when isBottom
     * is true and on the top edge when it is false. The opposite edge keeps its value. Example:
     * isBottom false and isLandscape true set topMargin to 100 and leave bottomMargin alone.
     * Params that are not MarginLayoutParams throw ClassCastException at the cast.
     */
    public final void applyButtonMargin(Button btn, boolean isBottom, boolean isLandscape) {
        NullChecks.checkParameter(btn, StringDecoder.decode(-7317787600304282831L));

        Object lp = btn.getLayoutParams();
        // A button with no layout params throws here instead of failing at the cast on null.
        if (lp == null) {
            throw new NullPointerException(StringDecoder.decode(-7317787617484152015L));
        }

        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)lp;
        if (isLandscape) {
            if (isBottom) {
                margin.bottomMargin = 100;
            } else {
                margin.topMargin = 100;
            }
        } else if (isBottom) {
            margin.bottomMargin = 0;
        } else {
            margin.topMargin = 0;
        }
    }

    /**
     * Disabled buttons stay visible at half opacity (0.5) and stop responding to taps, and
     * enabling restores full opacity. It acts on all three buttons through getButtons, so it
     * throws if called before onViewCreated.
     */
    public final void setButtonsEnabled(boolean enabled) {
        for (Button btn : getButtons()) {
            btn.setClickable(enabled);

            if (enabled) {
                btn.setAlpha(1.0F);
            } else {
                btn.setAlpha(0.5F);
            }
        }
    }

    /**
     * Returns the array stored by onViewCreated. Before that the field is null and this branch
     * throws, and the throw null ends the branch with a NullPointerException if the preceding call
     * returns.
     */
    public final CrazyMegaWinScrollElement[] getScrollElements() {
        CrazyMegaWinScrollElement[] scrListener = this.scrollElements;
        if (scrListener != null) return scrListener;
        else {
            NullChecks.throwUninitialized(StringDecoder.decode(-7317787441390492879L));
            throw null;
        }
    }

    /**
     * Same guard as getScrollElements, applied to the buttons array.
     */
    public final Button[] getButtons() {
        Button[] btnsListener = this.buttons;
        if (btnsListener != null) return btnsListener;
        else {
            NullChecks.throwUninitialized(StringDecoder.decode(-7317787510109969615L));
            throw null;
        }
    }
}

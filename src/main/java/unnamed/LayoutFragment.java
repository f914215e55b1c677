/*
 * Passes the layout id to Fragment, which inflates it as the view, and exposes the host activity
 * and root view through the require methods.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * AndroidX Fragment with a content layout, under the names the game screen calls.
 */
public class LayoutFragment extends Fragment {

    public LayoutFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final FragmentActivity hostActivity() {
        // Throws IllegalStateException when the fragment is not attached, instead of returning
        // null.
        return requireActivity();
    }

    public final View rootView() {
        // Throws IllegalStateException before the view is created or after it is destroyed.
        return requireView();
    }
}

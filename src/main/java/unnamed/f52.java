package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

/**
 * AndroidX Fragment with a content layout, under the short names the web screen calls:
 * c0 is onViewCreated.
 */
public class f52 extends Fragment {

    public f52(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        c0(view, savedInstanceState);
    }

    public void c0(View view, Bundle savedInstanceState) {
    }

    public final FragmentActivity h() {
        return getActivity();
    }

    public final FragmentActivity h0() {
        return requireActivity();
    }

    public final Context i0() {
        return requireContext();
    }

    public final View j0() {
        return requireView();
    }

    public final void q0(Intent intent) {
        startActivity(intent);
    }

    public final ViewModelStore i() {
        return getViewModelStore();
    }
}

/*
 * Supplies a ViewModelProvider factory that builds the web screen's model over the application
 * context. The model therefore holds no reference to the fragment or its activity, which can be
 * destroyed while the model lives on.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import lyb.liyn.kanob.CrazyMegaWinNoGameViewModel;

/**
 * Makes the factory of the web screen's view model: a CrazyMegaWinNoGameViewModel over the
 * application's context.
 */
public final class NoGameViewModelFactoryProducer implements Function0<ViewModelProvider.Factory> {
    private final Fragment fragment;

    public NoGameViewModelFactoryProducer(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        // The context is read when invoke runs, so the fragment must be attached then;
        // requireContext throws otherwise.
        Context context = fragment.requireContext().getApplicationContext();
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // cast throws ClassCastException if the provider asks for a class that
                // CrazyMegaWinNoGameViewModel is not an instance of.
                return modelClass.cast(new CrazyMegaWinNoGameViewModel(context));
            }
        };
    }
}

package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * AndroidX MutableLiveData under the names this app calls: post is postValue, d is observe.
 */
public class LiveValue<T> extends MutableLiveData<T> {

    public void post(T value) {
        postValue(value);
    }

    public void d(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}

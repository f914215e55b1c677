/*
 * post works from any thread; observers receive the value later on the main thread.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * AndroidX MutableLiveData under the names this app calls: post is postValue.
 */
public class LiveValue<T> extends MutableLiveData<T> {

    public void post(T value) {
        postValue(value);
    }
}

/*
 * Adapts a list callback to LiveData: each accepted value is cast to a List and posted to the
 * wrapped MutableLiveData.
 */
package app.recent.data;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.function.Consumer;

public final class ListLiveDataConsumer implements Consumer {

    public final MutableLiveData liveData;

    public ListLiveDataConsumer(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void accept(Object respA) {
        List respB = (List) respA;
        // postValue lets this run on a background thread.
        this.liveData.postValue(respB);
    }
}

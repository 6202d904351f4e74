package app.ui2;

import androidx.annotation.NonNull;

import app.prebuilt.Request2;
import presenter.DeveloperPresenter;

public interface StatusListener extends DeveloperPresenter {


    /**
     * The item must not be null, as the annotation declares.
     */
    void onItemChanged(@NonNull Request2 item, boolean isStart);


}

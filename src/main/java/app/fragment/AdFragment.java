/*
 * A Fragment that builds a DialogHostDelegate on each attach from its child fragment manager,
 * itself and its host activity; adFragmentHelper is null before onAttach.
 */
package app.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.activity.DialogHostDelegate;

public class AdFragment extends Fragment
{
    public DialogHostDelegate adFragmentHelper;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        adFragmentHelper = new DialogHostDelegate(getChildFragmentManager(), this, getActivity());
    }
}

package app.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.activity.FragmentShowRequest;

public class AdFragment extends Fragment
{
    public FragmentShowRequest adFragmentHelper;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        // Created on each attach, so it binds the current activity and this fragment's child
        // fragment manager.
        adFragmentHelper = new FragmentShowRequest(getChildFragmentManager(), this, getActivity());
    }
}

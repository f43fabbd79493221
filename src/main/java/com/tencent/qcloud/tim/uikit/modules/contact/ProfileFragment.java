/*
 * Hosts a FriendProfileLayout whose content and from value travel in the fragment's arguments, so
 * they are restored with the fragment; subclasses build themselves through withContent.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.uikit.modules.contact.interfaces.OnActionsListener;

import java.io.Serializable;

/**
 * A profile page: a FriendProfileLayout showing the "content" argument as the "from" argument says,
 * whose actions go to the listener set by the host.
 */
public class ProfileFragment extends Fragment {

    private OnActionsListener mListener;

    /**
     * Generic so a subclass's factory gets its own type back, e.g.
     * FriendProfileFragment.newInstance returns a FriendProfileFragment.
     */
    protected static <F extends ProfileFragment> F withContent(F fragment, Serializable content, int from) {
        Bundle args = new Bundle();
        args.putSerializable("content", content);
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnActionsListener(OnActionsListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FriendProfileLayout layout = new FriendProfileLayout(inflater.getContext());
        // The listener is read when the view is created, so it must be set before then to reach
        // the layout.
        layout.setOnActionsListener(mListener);
        // requireArguments throws when no arguments were set, as for a fragment not made through
        // withContent.
        Bundle args = requireArguments();
        layout.setupData(args.getSerializable("content"), args.getInt("from"));
        return layout;
    }
}

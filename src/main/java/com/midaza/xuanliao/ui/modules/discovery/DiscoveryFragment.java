/*
 * Builds a page with a title bar whose back arrow finishes the host activity, and a header with
 * the logged-in user's name and avatar taken from AccountManager's stored user info.
 */
package com.midaza.xuanliao.ui.modules.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.bean.UserInfo;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.midaza.xuanliao.R;

/**
 * 朋友圈: the logged-in user's header (nickname, avatar) over the posts, of which this version has none.
 */
public class DiscoveryFragment extends Fragment {

    /**
     * RelativesCircleActivity's only call passes ("", false): 亲友圈 with a back arrow.
     */
    public static DiscoveryFragment newInstance(String title, boolean isTab) {
        // title and isTab are not stored; onCreateView sets the same title and back arrow for
        // every instance.
        return new DiscoveryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        TitleBarLayout titleBar = view.findViewById(R.id.discovery_title_bar);
        titleBar.setTitle(R.string.label_circle_friends);
        titleBar.setOnLeftClickListener(v -> requireActivity().finish());
        // The header is filled once, when the view is created, so later account changes show only
        // after the view is recreated; a null or empty nickname falls back to userCode.
        UserInfo self = AccountManager.instance().getUserInfo();
        ((TextView) view.findViewById(R.id.discovery_nickname_txt)).setText(TextUtils.isEmpty(self.nickname) ? self.userCode : self.nickname);
        // Glide is tied to this fragment's lifecycle; the image_head placeholder shows until the
        // avatar loads.
        Glide.with(this).load(self.avatarUrl).placeholder(R.mipmap.image_head).into((ImageView) view.findViewById(R.id.discovery_avatar_img));
        return view;
    }
}

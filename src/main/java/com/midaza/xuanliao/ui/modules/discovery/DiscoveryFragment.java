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
     * @param title the title; "" for 亲友圈
     * @param isTab true when shown as a tab of the main screen, where the back arrow has nothing to close
     */
    public static DiscoveryFragment b0(String title, boolean isTab) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("is_tab", isTab);
        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        TitleBarLayout titleBar = view.findViewById(R.id.discovery_title_bar);
        String title = requireArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            titleBar.setTitle(R.string.label_circle_friends);
        } else {
            titleBar.getMiddleTitle().setText(title);
        }
        if (!requireArguments().getBoolean("is_tab")) {
            titleBar.setOnLeftClickListener(v -> requireActivity().finish());
        }
        UserInfo self = AccountManager.instance().getUserInfo();
        ((TextView) view.findViewById(R.id.discovery_nickname_txt)).setText(TextUtils.isEmpty(self.nickname) ? self.userCode : self.nickname);
        Glide.with(this).load(self.avatarUrl).placeholder(R.mipmap.image_head).into((ImageView) view.findViewById(R.id.discovery_avatar_img));
        return view;
    }
}

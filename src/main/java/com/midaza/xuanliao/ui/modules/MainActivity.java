/*
 * BaseActivity whose initData creates the three tab fragments and whose initView adds them all to
 * main_container at once, then shows the first. Switching tabs hides and shows the existing
 * fragments instead of replacing them, so each keeps its views and state. TAB_IDS and fragments
 * are matched by index. Two static starters open the screen either in a fresh task or by clearing
 * the screens above it.
 */
package com.midaza.xuanliao.ui.modules;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.chat.MessageFragment;
import com.midaza.xuanliao.ui.modules.contact.ContactsFragment;
import com.midaza.xuanliao.ui.modules.mine.MineFragment;

/**
 * The main screen: the messages, contacts and mine tabs, switched by the bottom bar.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseActivity {

    /**
     * Bottom bar buttons in the same order as fragments: index 0 messages, 1 contacts, 2 mine.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_messages, R.id.main_tab_contacts, R.id.main_tab_mine};

    private final Fragment[] fragments = new Fragment[3];

    /**
     * Opens the main screen as the only one of a new task, e.g. after login.
     */
    public static void startNewTask(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every other activity of the task, e.g. the
        // login screen, so back leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Closes the screens above the main screen and creates it again, e.g. after a language change.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Without FLAG_ACTIVITY_SINGLE_TOP, an existing MainActivity in standard launch mode is
        // finished and created again rather than reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        fragments[0] = new MessageFragment();
        fragments[1] = ContactsFragment.newInstance();
        fragments[2] = MineFragment.newInstance();
    }

    @Override
    public void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.main_container, fragments[i]);
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(index));
        }
        // commitNow adds the fragments synchronously, so the hide and show in showTab find them
        // already added.
        transaction.commitNow();
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // Allowing state loss lets a tab tap after onSaveInstanceState go through without an
        // exception; that visibility change may then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }
}

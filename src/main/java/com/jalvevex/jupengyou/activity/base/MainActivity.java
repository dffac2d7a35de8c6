package com.jalvevex.jupengyou.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.fragment.MineFragment;

/**
 * The main window, opened by the splash when the config reply is empty. It shows the profile tab.
 * MineFragment builds its content from setUserVisibleHint(true), so the tab is shown only once the
 * fragment's view exists: the fragment is added in onCreate, and its view is made when the
 * activity starts, before onPostCreate.
 */
public class MainActivity extends AppCompatActivity {
    private MineFragment mMineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mMineFragment = new MineFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, mMineFragment).commitNow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mMineFragment.setUserVisibleHint(true);
    }
}

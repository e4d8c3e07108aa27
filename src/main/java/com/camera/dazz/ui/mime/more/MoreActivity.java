package com.camera.dazz.ui.mime.more;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.camera.dazz.ui.mime.main.fra.TwoMainFragment;

/**
 * 全部视频
 */
public class MoreActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, TwoMainFragment.newInstance()).commit();
        }
    }
}

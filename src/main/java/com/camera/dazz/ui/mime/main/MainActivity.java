package com.camera.dazz.ui.mime.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.camera.dazz.R;
import com.camera.dazz.databinding.ActivityMainBinding;
import com.camera.dazz.ui.mime.main.fra.OneMainFragment;
import com.camera.dazz.ui.mime.main.fra.TwoMainFragment;

/**
 * 主页：首页和视频两个标签
 */
public class MainActivity extends FragmentActivity {
    private ActivityMainBinding binding;
    private OneMainFragment one;
    private TwoMainFragment two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        one = OneMainFragment.newInstance();
        two = TwoMainFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, one).add(R.id.fl_container, two).commitNow();
        binding.tvHome.setOnClickListener(v -> show(one, two));
        binding.tvVideo.setOnClickListener(v -> show(two, one));
        show(one, two);
    }

    private void show(Fragment shown, Fragment hidden) {
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commitNow();
        binding.tvHome.setSelected(shown == one);
        binding.tvVideo.setSelected(shown == two);
    }

    public void reList() {
        two.showList();
    }
}

package com.camera.dazz.ui.mime.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.camera.dazz.R;
import com.camera.dazz.databinding.ActivityMainBinding;
import com.camera.dazz.ui.mime.main.fra.OneMainFragment;
import com.camera.dazz.ui.mime.main.fra.TwoMainFragment;

public class MainActivity extends FragmentActivity {
    private final OneMainFragment one = OneMainFragment.newInstance();
    private final TwoMainFragment two = TwoMainFragment.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, one).add(R.id.fl_container, two).hide(two).commitNow();
        binding.tvHome.setOnClickListener(v -> getSupportFragmentManager().beginTransaction().show(one).hide(two).commitNow());
        binding.tvVideo.setOnClickListener(v -> getSupportFragmentManager().beginTransaction().show(two).hide(one).commitNow());
    }

    public void reList() {
        two.showList();
    }
}

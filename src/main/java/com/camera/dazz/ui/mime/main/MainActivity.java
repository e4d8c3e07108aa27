/*
 * Hosts two tabs in one container: both fragments are added once and each tab button shows one and
 * hides the other, so a hidden fragment keeps its views and state.
 */
package com.camera.dazz.ui.mime.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.camera.dazz.R;
import com.camera.dazz.ui.mime.main.fra.OneMainFragment;
import com.camera.dazz.ui.mime.main.fra.TwoMainFragment;

public class MainActivity extends FragmentActivity {
    private OneMainFragment one = OneMainFragment.newInstance();
    private TwoMainFragment two = TwoMainFragment.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null drops saved state, so a recreated activity does not restore old fragments
        // beside the two added below.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, one).add(R.id.fl_container, two).hide(two).commitNow();
        findViewById(R.id.tv_home).setOnClickListener(v -> getSupportFragmentManager().beginTransaction().show(one).hide(two).commitNow());
        findViewById(R.id.tv_video).setOnClickListener(v -> getSupportFragmentManager().beginTransaction().show(two).hide(one).commitNow());
    }

    /**
     * Lets other code refresh the fragment behind the video tab through its showList.
     */
    public void reList() {
        two.showList();
    }
}

/*
 * Shows a fresh TwoMainFragment as the whole screen; because saved state is dropped, a recreated
 * activity adds a new fragment instead of restoring the old one.
 */
package com.camera.dazz.ui.mime.more;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.camera.dazz.ui.mime.main.fra.TwoMainFragment;

public class MoreActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, TwoMainFragment.newInstance()).commit();
    }
}

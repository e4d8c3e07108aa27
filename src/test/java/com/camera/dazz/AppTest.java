package com.camera.dazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.dazz.entitys.VideoRecordEntity;
import com.camera.dazz.greendao.daoUtils.VideoDaoUtils;
import com.camera.dazz.ui.mime.details.VideoDetailsActivity;
import com.camera.dazz.ui.mime.edit.EditActivity;
import com.camera.dazz.ui.mime.edit.InvertedActivity;
import com.camera.dazz.ui.mime.main.MainActivity;
import com.camera.dazz.ui.mime.more.MoreActivity;
import com.camera.dazz.utils.FileUtils;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.util.Matrix;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private VideoDaoUtils dao;
    private String video;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        dao = new VideoDaoUtils(main);
        video = new File(main.getCacheDir(), "sample.mp4").getPath();
        Files.copy(getClass().getResourceAsStream("/sample.mp4"), Paths.get(video));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        shadowOf(main.getContentResolver()).setCursor(new BaseCursor() {
            private boolean read;

            @Override
            public boolean moveToNext() {
                return !read && (read = true);
            }

            @Override
            public String getString(int column) {
                return video;
            }

            @Override
            public void close() {
            }
        });
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private RecyclerView list(int index) {
        RecyclerView recycler = main.getSupportFragmentManager().getFragments().get(index).requireView().findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler;
    }

    private void save(String path, long time) {
        VideoRecordEntity entity = new VideoRecordEntity();
        entity.setPath(path);
        entity.setCreateTime(time);
        dao.insertVideo(entity);
    }

    private void resume() {
        controller.pause().resume();
    }

    /** Runs the screen main started last, lets it work, and hands its result back to main. */
    private <T extends Activity> Intent answer(Class<T> type, Consumer<T> work) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        work.accept(screen);
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        resume();
        return started;
    }

    private void pickVideo() {
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
    }

    private static void finishRecording(RecordedActivity screen) {
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void startShowsTwoTabs() {
        View home = main.findViewById(R.id.iv_one);
        View warn = main.findViewById(R.id.iv_warn);
        assertTrue(home.isShown());
        assertFalse(warn.isShown());
        click(R.id.tv_video);
        assertFalse(home.isShown());
        assertTrue(warn.isShown());
        click(R.id.tv_home);
        assertTrue(home.isShown());
    }

    @Test
    public void homeShowsNewestFiveAndOpensDetails() {
        for (int i = 1; i <= 6; i++) {
            save("/v" + i + ".mp4", i);
        }
        resume();
        RecyclerView recycler = list(0);
        assertEquals(5, recycler.getAdapter().getItemCount());
        recycler.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("/v6.mp4", details.getStringExtra("path"));
        Robolectric.buildActivity(VideoDetailsActivity.class, details).setup();
    }

    @Test
    public void videoTabListsAllAndWarnsWhenEmpty() {
        for (int i = 1; i <= 6; i++) {
            save("/v" + i + ".mp4", i);
        }
        resume();
        assertEquals(View.GONE, main.findViewById(R.id.iv_warn).getVisibility());
        RecyclerView recycler = list(1);
        assertEquals(6, recycler.getAdapter().getItemCount());
        recycler.getChildAt(5).performClick();
        assertEquals("/v1.mp4", shadowOf(main).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void recordAddsVideo() {
        click(R.id.iv_two);
        Intent started = answer(RecordedActivity.class, AppTest::finishRecording);
        assertNull(started.getStringExtra("ppath"));
        assertEquals(1, list(0).getAdapter().getItemCount());
    }
}

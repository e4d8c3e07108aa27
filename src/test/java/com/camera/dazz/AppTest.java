package com.camera.dazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "sample.mp4");
        Uri uri = main.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = main.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            video = cursor.getString(0);
        }
        new File(video).getParentFile().mkdirs();
        Files.copy(getClass().getResourceAsStream("/sample.mp4"), Paths.get(video));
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

    @Test
    public void pickedVideoIsRecordedAgain() {
        int[] buttons = {R.id.iv_one, R.id.tv_eleven, R.id.tv_thirteen, R.id.tv_six, R.id.tv_eight, R.id.tv_ten};
        for (int button : buttons) {
            click(button);
            pickVideo();
            assertEquals(video, answer(RecordedActivity.class, AppTest::finishRecording).getStringExtra("ppath"));
        }
        List<VideoRecordEntity> saved = dao.getVideoAll();
        assertEquals(buttons.length, saved.size());
        assertEquals(new File(video).length(), new File(saved.get(0).getPath()).length());
        assertEquals(5, list(0).getAdapter().getItemCount());
    }

    @Test
    public void invertWritesRotatedCopy() throws Exception {
        click(R.id.tv_nine);
        pickVideo();
        answer(InvertedActivity.class, screen -> screen.findViewById(R.id.btn_save).performClick());
        String out = dao.getVideoAll().get(0).getPath();
        try (IsoFile iso = new IsoFile(out)) {
            assertEquals(Matrix.ROTATE_180, iso.getMovieBox().getBoxes(TrackBox.class).get(0).getTrackHeaderBox().getMatrix());
        }
    }

    @Test
    public void cutKeepsRangeFromSyncSample() throws Exception {
        click(R.id.tv_twelve);
        pickVideo();
        answer(EditActivity.class, screen -> {
            screen.findViewById(R.id.btn_save).performClick();
            assertEquals("请输入正确的开始和结束时间", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            ((TextView) screen.findViewById(R.id.et_start)).setText("1.5");
            ((TextView) screen.findViewById(R.id.et_end)).setText("2.5");
            screen.findViewById(R.id.btn_save).performClick();
        });
        Track cut = MovieCreator.build(dao.getVideoAll().get(0).getPath()).getTracks().stream()
                .filter(track -> "vide".equals(track.getHandler())).findFirst().get();
        assertEquals(15, cut.getSamples().size());
        assertEquals(1, cut.getSyncSamples()[0]);
    }

    @Test
    public void toolButtonsToast() {
        click(R.id.iv_three);
        assertEquals("滤镜", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_four);
        assertEquals("拼接", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_five);
        assertEquals("配音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreNeedsRecordsThenListsAll() {
        click(R.id.iv_more);
        assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        save(video, 1);
        click(R.id.iv_more);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        View warn = Robolectric.buildActivity(MoreActivity.class, more).setup().get().findViewById(R.id.iv_warn);
        assertEquals(View.GONE, warn.getVisibility());
    }

    private void operate(int choice) {
        save(video, 1);
        resume();
        list(0).getChildAt(0).findViewById(R.id.iv_operation).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void editReplacesRecord() {
        operate(R.id.tv_edit);
        assertEquals(video, answer(RecordedActivity.class, AppTest::finishRecording).getStringExtra("ppath"));
        List<VideoRecordEntity> saved = dao.getVideoAll();
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getPath().startsWith(main.getFilesDir().getPath()));
    }

    @Test
    public void deleteRemovesRecordAndFile() {
        operate(R.id.tv_delete);
        assertFalse(new File(video).exists());
        assertEquals(0, list(0).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_warn).getVisibility());
    }

    @Test
    public void refusedPermissionOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ALL);
        click(R.id.iv_two);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        main.onRequestPermissionsResult(code, ALL, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals(main.getString(R.string.permission_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void fileSizesAndDurations() throws Exception {
        File dir = new File(main.getCacheDir(), "dir");
        new File(dir, "sub").mkdirs();
        Files.write(new File(dir, "sub/a").toPath(), new byte[1536]);
        Files.write(new File(dir, "b").toPath(), new byte[512]);
        assertEquals(2048, FileUtils.getFileOrFilesSize(dir.getPath(), 1), 0);
        assertEquals(1.5, FileUtils.getFileOrFilesSize(dir.getPath() + "/sub/a", 2), 0);
        assertEquals(0.01, FileUtils.getFileOrFilesSize(video, 3), 0);
        assertEquals(0, FileUtils.getPathLoang(dir.getPath()));
        assertEquals("01:05", FileUtils.getTime(65000));
    }
}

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
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity main = controller.get();
    private VideoDaoUtils dao = new VideoDaoUtils(main);
    private String video;

    @Before
    public void setUp() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(ALL);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "sample.mp4");
        try (Cursor cursor = main.getContentResolver().query(main.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            video = cursor.getString(0);
        }
        new File(video).getParentFile().mkdirs();
        Files.copy(getClass().getResourceAsStream("/sample.mp4"), Paths.get(video));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private RecyclerView list(int fragment) {
        RecyclerView recycler = main.getSupportFragmentManager().getFragments().get(fragment).requireView().findViewById(R.id.recycler);
        recycler.layout(0, 0, 500, 2000);
        return recycler;
    }

    private void save(int count) {
        for (int i = 1; i <= count; i++) {
            VideoRecordEntity entity = new VideoRecordEntity();
            entity.setPath(i == 1 ? video : "/v" + i);
            entity.setCreateTime(i);
            dao.insertVideo(entity);
        }
        controller.pause().resume();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the screen that main started last, lets it work and hands its result back to main. */
    private <T extends Activity> Intent answer(Class<T> type, Consumer<T> work) {
        Intent started = next();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        work.accept(screen);
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.pause().resume();
        return started;
    }

    private void pick(int button) {
        click(button);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
    }

    private static void record(RecordedActivity screen) {
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    private String newest() {
        return dao.getVideoAll().get(0).getPath();
    }

    @Test
    public void startShowsTwoTabs() {
        View home = main.findViewById(R.id.iv_one);
        click(R.id.tv_video);
        assertFalse(home.isShown());
        assertTrue(main.findViewById(R.id.iv_warn).isShown());
        click(R.id.tv_home);
        assertTrue(home.isShown());
    }

    @Test
    public void listsShowNewestAndOpenDetails() {
        save(6);
        assertEquals(View.GONE, main.findViewById(R.id.iv_warn).getVisibility());
        assertEquals(5, list(0).getAdapter().getItemCount());
        list(0).getChildAt(0).performClick();
        Intent details = answer(VideoDetailsActivity.class, screen -> { });
        assertEquals("/v6", details.getStringExtra("path"));
        list(1).getChildAt(5).performClick();
        assertEquals(video, next().getStringExtra("path"));
    }

    @Test
    public void recordAddsVideo() {
        click(R.id.iv_two);
        assertNull(answer(RecordedActivity.class, AppTest::record).getStringExtra("ppath"));
        assertEquals(1, list(0).getAdapter().getItemCount());
    }

    @Test
    public void pickedVideoIsRecordedAgain() throws Exception {
        int[] buttons = {R.id.iv_one, R.id.tv_eleven, R.id.tv_thirteen, R.id.tv_six, R.id.tv_eight, R.id.tv_ten};
        for (int button : buttons) {
            pick(button);
            assertEquals(video, answer(RecordedActivity.class, AppTest::record).getStringExtra("ppath"));
        }
        assertEquals(buttons.length, dao.getVideoCount());
        assertEquals(Files.size(Paths.get(video)), Files.size(Paths.get(newest())));
    }

    @Test
    public void invertWritesRotatedCopy() throws Exception {
        pick(R.id.tv_nine);
        answer(InvertedActivity.class, screen -> screen.findViewById(R.id.btn_save).performClick());
        try (IsoFile iso = new IsoFile(newest())) {
            assertEquals(Matrix.ROTATE_180, iso.getMovieBox().getBoxes(TrackBox.class).get(0).getTrackHeaderBox().getMatrix());
        }
    }

    @Test
    public void cutKeepsRangeFromSyncSample() throws Exception {
        pick(R.id.tv_twelve);
        answer(EditActivity.class, screen -> {
            screen.findViewById(R.id.btn_save).performClick();
            assertEquals("请输入正确的开始和结束时间", ShadowToast.getTextOfLatestToast());
            ((TextView) screen.findViewById(R.id.et_start)).setText("1.5");
            ((TextView) screen.findViewById(R.id.et_end)).setText("2.5");
            screen.findViewById(R.id.btn_save).performClick();
        });
        Track cut = MovieCreator.build(newest()).getTracks().get(0);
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
        save(1);
        click(R.id.iv_more);
        answer(MoreActivity.class, screen -> assertFalse(screen.findViewById(R.id.iv_warn).isShown()));
    }

    private void operate(int choice) {
        save(1);
        list(0).getChildAt(0).findViewById(R.id.iv_operation).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choice).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void editReplacesRecord() {
        operate(R.id.tv_edit);
        assertEquals(video, answer(RecordedActivity.class, AppTest::record).getStringExtra("ppath"));
        assertEquals(1, dao.getVideoCount());
        assertTrue(newest().startsWith(main.getFilesDir().getPath()));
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
        shadowOf(main.getApplication()).denyPermissions(ALL);
        click(R.id.iv_two);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, ALL, new int[]{-1, 0, 0, 0});
        assertEquals(main.getString(R.string.permission_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        assertNull(next());
    }

    @Test
    public void fileSizesAndDurations() throws Exception {
        File dir = new File(video).getParentFile();
        Files.write(new File(dir, "sub").toPath(), new byte[1024 * 1024 - 13115]);
        assertEquals(1024, FileUtils.getFileOrFilesSize(dir.getParent(), 2), 0);
        assertEquals(12.81, FileUtils.getFileOrFilesSize(video, 2), 0);
        assertEquals(0, FileUtils.getPathLoang(dir.getPath()));
    }
}

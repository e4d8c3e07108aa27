package com.camera.dazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.dazz.entitys.VideoRecordEntity;
import com.camera.dazz.greendao.daoUtils.VideoDaoUtils;
import com.camera.dazz.ui.mime.details.VideoDetailsActivity;
import com.camera.dazz.ui.mime.edit.EditActivity;
import com.camera.dazz.ui.mime.edit.InvertedActivity;
import com.camera.dazz.ui.mime.main.MainActivity;
import com.camera.dazz.ui.mime.more.MoreActivity;
import com.camera.dazz.utils.VTBStringUtils;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.util.Matrix;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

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
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();
    private final VideoDaoUtils dao = new VideoDaoUtils(main);
    private final String video;

    public AppTest() throws Exception {
        shadowOf(main.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, "a.mp4");
        Cursor cursor = main.getContentResolver().query(main.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values), null, null, null, null);
        cursor.moveToFirst();
        video = cursor.getString(cursor.getColumnIndex(Media.DATA));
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

    // runs the screen that main started last and hands its result back
    private <T extends Activity> String answer(Class<T> type, Consumer<T> work) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        work.accept(screen);
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.pause().resume();
        return started.getStringExtra(type == RecordedActivity.class ? "ppath" : "path");
    }

    private static void record(Activity screen) {
        shadowOf(screen).getContentView().performClick();
    }

    private Track pickAndSave(int button, Class<? extends EditActivity> type, String start) throws Exception {
        click(button);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        answer(type, screen -> {
            ((TextView) screen.findViewById(R.id.et_start)).setText(start);
            ((TextView) screen.findViewById(R.id.et_end)).setText("9");
            screen.findViewById(R.id.btn_save).performClick();
        });
        return MovieCreator.build(dao.getVideoAll().get(0).getPath()).getTracks().get(0);
    }

    @Test
    public void tabsListsAndDetails() {
        click(R.id.tv_video);
        assertFalse(main.findViewById(R.id.iv_one).isShown());
        for (int i = 1; i <= 6; i++) {
            VideoRecordEntity entity = new VideoRecordEntity();
            entity.setPath("/v" + i);
            entity.setCreateTime(i);
            dao.insertVideo(entity);
        }
        controller.pause().resume();
        assertFalse(main.findViewById(R.id.iv_warn).isShown());
        list(1).getChildAt(5).performClick();
        assertEquals("/v1", answer(VideoDetailsActivity.class, screen -> { }));
        assertEquals(5, list(0).getAdapter().getItemCount());
        list(0).getChildAt(0).performClick();
        assertEquals("/v6", answer(VideoDetailsActivity.class, screen -> { }));
        click(R.id.iv_more);
        answer(MoreActivity.class, screen -> assertFalse(screen.findViewById(R.id.iv_warn).isShown()));
    }

    @Test
    public void recordEditAndDelete() {
        click(R.id.iv_two);
        assertNull(answer(RecordedActivity.class, AppTest::record));
        String recorded = dao.getVideoAll().get(0).getPath();
        list(0).getChildAt(0).findViewById(R.id.iv_operation).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit).performClick();
        assertEquals(recorded, answer(RecordedActivity.class, AppTest::record));
        String edited = dao.getVideoAll().get(0).getPath();
        assertFalse(edited.equals(recorded));
        list(0).getChildAt(0).findViewById(R.id.iv_operation).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        assertFalse(new File(edited).exists());
        assertEquals(0, list(0).getAdapter().getItemCount() + list(1).getAdapter().getItemCount());
    }

    @Test
    public void pickedVideoIsRecordedInvertedAndCut() throws Exception {
        for (int button : new int[]{R.id.iv_one, R.id.tv_eleven, R.id.tv_thirteen, R.id.tv_six, R.id.tv_eight, R.id.tv_ten}) {
            click(button);
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
            assertEquals(video, answer(RecordedActivity.class, AppTest::record));
        }
        assertEquals("0.01", dao.getVideoAll().get(5).getSize());
        assertEquals(Matrix.ROTATE_180, pickAndSave(R.id.tv_nine, InvertedActivity.class, "").getTrackMetaData().getMatrix());
        Track cut = pickAndSave(R.id.tv_twelve, EditActivity.class, "1.5");
        assertEquals(20, cut.getSamples().size());
        assertEquals(1, cut.getSyncSamples()[0]);
        pickAndSave(R.id.tv_twelve, EditActivity.class, "");
        assertEquals("请输入正确的开始和结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(8, dao.getVideoCount());
    }

    @Test
    public void toastsAndRefusedPermission() {
        for (int button : new int[]{R.id.iv_three, R.id.iv_four, R.id.iv_five, R.id.iv_more}) {
            click(button);
        }
        for (String text : new String[]{"滤镜", "拼接", "配音", "没有更多内容"}) {
            assertTrue(ShadowToast.showedToast(text));
        }
        shadowOf(main.getApplication()).denyPermissions("android.permission.CAMERA");
        click(R.id.iv_two);
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        assertEquals(VTBStringUtils.getPersmissionsPrompt(main), ShadowToast.getTextOfLatestToast());
        shadowOf(main).getNextStartedActivity();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

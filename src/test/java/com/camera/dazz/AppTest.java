/*
 * Drives the app end to end through Robolectric, starting from MainActivity. The fields start the
 * main activity and open the same video database it uses; the constructor grants the needed
 * permissions and copies sample.mp4 from the test resources into the MediaStore, where the album
 * dialog lists it. everyScreen chains the helpers so that each step relies on the records left by
 * earlier steps.
 */
package com.camera.dazz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.dazz.greendao.daoUtils.VideoDaoUtils;
import com.camera.dazz.ui.mime.edit.EditActivity;
import com.camera.dazz.ui.mime.edit.InvertedActivity;
import com.camera.dazz.ui.mime.main.MainActivity;
import com.camera.dazz.utils.VTBStringUtils;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.util.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity main = controller.get();
    private VideoDaoUtils dao = new VideoDaoUtils(main);

    public AppTest() throws Exception {
        shadowOf(main.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        try (OutputStream video = main.getContentResolver().openOutputStream(main.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, new ContentValues()))) {
            getClass().getResourceAsStream("/sample.mp4").transferTo(video);
        }
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        AlertDialog album = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the first listed video when the click opened the album dialog; buttons that open
        // none skip this.
        if (album != null && album.isShowing()) {
            album.getListView().performItemClick(null, 0, 0);
        }
        return shadowOf(main).getNextStartedActivity();
    }

    private String answer(Intent started, Intent result) {
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        // Runs a pause and resume before reading, then returns the newest row's path, since
        // queries sort newest first.
        controller.pause().resume();
        return dao.getVideoAll().get(0).getPath();
    }

    private String answer(Intent started, String path) {
        return answer(started, new Intent().putExtra("intent_path", path));
    }

    private RecyclerView list(int fragment) {
        RecyclerView recycler = main.getSupportFragmentManager().getFragments().get(fragment).requireView().findViewById(R.id.recycler);
        // Without a layout pass the RecyclerView creates no children, and getChildAt(0) would be
        // null.
        recycler.layout(0, 0, 500, 2000);
        return recycler;
    }

    private void operate(int choice) {
        list(0).getChildAt(0).findViewById(R.id.iv_operation).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Choice 0 is the edit item and 1 the delete item, in the order the menu adds them.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(choice));
    }

    private Track save(int button, Class<? extends EditActivity> type, String start) throws Exception {
        Intent started = click(button);
        EditActivity screen = Robolectric.buildActivity(type, started).setup().get();
        ((TextView) screen.findViewById(R.id.et_start)).setText(start);
        ((TextView) screen.findViewById(R.id.et_end)).setText("9");
        screen.findViewById(R.id.btn_save).performClick();
        // Returns the first track of the newest saved file after passing the editor's result back;
        // when the editor set none, the newest row stays the file saved before.
        return MovieCreator.build(answer(started, shadowOf(screen).getResultIntent())).getTracks().get(0);
    }

    @Test
    public void everyScreen() throws Exception {
        click(R.id.tv_video);
        // Before any record exists, iv_one is hidden and iv_warn shown; the check after the six
        // picks expects the reverse.
        assertFalse(main.findViewById(R.id.iv_one).isShown());
        assertTrue(main.findViewById(R.id.iv_warn).isShown());
        for (int button : new int[]{R.id.iv_three, R.id.iv_four, R.id.iv_five, R.id.iv_more, R.id.tv_seven}) {
            // These buttons start no activity; the toasts checked next are what they show.
            assertNull(click(button));
        }
        for (String text : new String[]{"滤镜", "拼接", "配音", "没有更多内容"}) {
            assertTrue(ShadowToast.showedToast(text));
        }
        Intent record = click(R.id.iv_two);
        // Recording from iv_two passes no source path, so the recorder writes an empty file.
        assertNull(record.getStringExtra("ppath"));
        answer(record, "/r");
        String video = null;
        for (int button : new int[]{R.id.iv_one, R.id.tv_eleven, R.id.tv_thirteen, R.id.tv_six, R.id.tv_eight, R.id.tv_ten}) {
            Intent started = click(button);
            // Each of these buttons passes the picked sample's path on as "ppath"; the last one is
            // kept for the edit step.
            video = started.getStringExtra("ppath");
            // Each answer path carries its button id so later checks can tell records apart; the
            // tv_ten one ends up newest.
            answer(started, "/v" + button);
        }
        assertFalse(main.findViewById(R.id.iv_warn).isShown());
        assertEquals(7, list(1).getAdapter().getItemCount());
        assertEquals(5, list(0).getAdapter().getItemCount());
        list(0).getChildAt(0).performClick();
        assertEquals("/v" + R.id.tv_ten, shadowOf(main).getNextStartedActivity().getStringExtra("path"));
        assertTrue(click(R.id.iv_more).getComponent().getClassName().endsWith("MoreActivity"));
        operate(0);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals("/v" + R.id.tv_ten, edit.getStringExtra("ppath"));
        // Answering the edit request with the sample's path makes it the newest record, which the
        // saves below open.
        assertEquals(video, answer(edit, video));
        // The blank start does not matter here, since this screen hides the time fields and its
        // build ignores them.
        assertEquals(Matrix.ROTATE_180, save(R.id.tv_nine, InvertedActivity.class, "").getTrackMetaData().getMatrix());
        // 1.5 s goes back to the sync sample at 1 s; 9 s is past the end
        assertEquals(20, save(R.id.tv_twelve, EditActivity.class, "1.5").getSamples().size());
        // A blank start is refused, so no file is saved and the toast checked next is the only
        // effect.
        save(R.id.tv_twelve, EditActivity.class, "");
        assertEquals("请输入正确的开始和结束时间", ShadowToast.getTextOfLatestToast());
        String cut = dao.getVideoAll().get(0).getPath();
        // Deletes the newest row, which is the cut saved above, together with its file.
        operate(1);
        assertFalse(new File(cut).exists());
        assertEquals(8, list(1).getAdapter().getItemCount());
        shadowOf(main.getApplication()).denyPermissions("android.permission.CAMERA");
        main.findViewById(R.id.iv_two).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work that the dialog click posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(VTBStringUtils.getPersmissionsPrompt(main), ShadowToast.getTextOfLatestToast());
    }
}

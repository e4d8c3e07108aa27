/*
 * Home screen tab that lists the five latest saved video records and starts recording, editing,
 * reversing or picking videos from the buttons on its layout. Button clicks go through
 * onClickCallback. Some ask for permissions and open RecordedActivity directly. Others call
 * startSystemVideo, which picks one video from the album and hands it to RecordedActivity,
 * EditActivity or InvertedActivity. Results come back through the two launchers, which insert a
 * new VideoRecordEntity or, when opVideo holds a list position, update that row. onResume reloads
 * the list from the database, so saved changes show when the user returns to this tab.
 */
package com.camera.dazz.ui.mime.main.fra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.camera.dazz.R;
import com.camera.dazz.databinding.FraMainOneBinding;
import com.camera.dazz.entitys.VideoRecordEntity;
import com.camera.dazz.greendao.daoUtils.VideoDaoUtils;
import com.camera.dazz.ui.adapter.VideoAdapter;
import com.camera.dazz.ui.mime.details.VideoDetailsActivity;
import com.camera.dazz.ui.mime.edit.EditActivity;
import com.camera.dazz.ui.mime.edit.InvertedActivity;
import com.camera.dazz.ui.mime.main.MainActivity;
import com.camera.dazz.ui.mime.more.MoreActivity;
import com.camera.dazz.utils.FileUtils;
import com.camera.dazz.utils.GlideEngine;
import com.camera.dazz.utils.VTBStringUtils;
import com.camera.dazz.utils.VTBTimeUtils;
import com.camera.dazz.widget.pop.PopupWindowManager;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页首页
 */
public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> implements BaseAdapterOnClick {
    /**
     * Database helper for VideoRecordEntity rows, created in initView; click and result handlers
     * all rely on it being set first.
     */
    private VideoDaoUtils dao;
    /**
     * Backing list shared with the adapter; row click positions and opVideo index into it, so it
     * has to match what the adapter shows.
     */
    private List<VideoRecordEntity> listAda;
    private VideoAdapter adapter;
    /**
     * Tag written by startSystemVideo and read later in the album callback to choose the next
     * screen: "iv_one", "tv_nine" or "tv_twelve".
     */
    private String startType;
    /**
     * Position in listAda of the record being re-recorded, or -1 when the next result in launcher
     * should become a new row. Every new recording and every album pick resets it to -1 so an
     * earlier position is not reused.
     */
    private int opVideo = -1;
    private PopupWindowManager pop;

    /**
     * Receives results from RecordedActivity (plain recording or re-record), EditActivity and
     * InvertedActivity. Only RESULT_OK with data is used; a missing result_data_type counts as 1,
     * and any other type is ignored.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                int type = result.getData().getIntExtra("result_data_type", 1);
                if (type == 1) {
                    String path = result.getData().getStringExtra("intent_path");
                    // Example: with opVideo -1 a new row is inserted; with opVideo 2 the third
                    // listed record is overwritten in place with the new path, time, size and
                    // duration and saved through updateVideo.
                    if (opVideo == -1){
                        VideoRecordEntity videoRecordEntity = new VideoRecordEntity();
                        videoRecordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
                        videoRecordEntity.setPath(path);
                        videoRecordEntity.setName("");
                        // Size is stored as text built from getFileOrFilesSize with argument 3;
                        // duration is formatted from the length read from the file itself.
                        videoRecordEntity.setSize(""+FileUtils.getFileOrFilesSize(path, 3));
                        videoRecordEntity.setDuration(FileUtils.getTime(FileUtils.getDuration(path)));
                        dao.insertVideo(videoRecordEntity);
                    }else {
                        listAda.get(opVideo).setCreateTime(VTBTimeUtils.currentDateParserLong());
                        listAda.get(opVideo).setPath(path);
                        listAda.get(opVideo).setName("");
                        listAda.get(opVideo).setSize(""+FileUtils.getFileOrFilesSize(path, 3));
                        listAda.get(opVideo).setDuration(FileUtils.getTime(FileUtils.getDuration(path)));
                        dao.updateVideo(listAda.get(opVideo));
                    }

                }
            }
        }
    });

    /**
     * Receives the result of RecordedActivity opened with a picked album video. It always inserts
     * a new row, skips a null or empty path and never reads opVideo.
     */
    private ActivityResultLauncher pickedVideoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                String path = result.getData().getStringExtra("intent_path");
                if (!StringUtils.isEmpty(path)){
                    VideoRecordEntity videoRecordEntity = new VideoRecordEntity();
                    videoRecordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
                    videoRecordEntity.setPath(path);
                    videoRecordEntity.setName("");
                    videoRecordEntity.setSize(""+FileUtils.getFileOrFilesSize(path, 3));
                    videoRecordEntity.setDuration(FileUtils.getTime(FileUtils.getDuration(path)));
                    dao.insertVideo(videoRecordEntity);
                }
            }
        }
    });


    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    /**
     * Creates the database helper, popup and adapter; the list itself is filled in onResume, not
     * here.
     */
    @Override
    public void initView() {
        dao = new VideoDaoUtils(mContext);
        pop = new PopupWindowManager(mContext);
        listAda = new ArrayList<>();
        // Vertical scrolling is switched off for this list, which showList caps at five rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        binding.recycler.setLayoutManager(linearLayoutManager);
        // Passing this fragment as the click handler routes clicks on views inside each row to
        // baseOnClick.
        adapter = new VideoAdapter(mContext, listAda, R.layout.item_home_video, this);
        binding.recycler.setAdapter(adapter);
        VTBEventMgr.getInstance().statEventExpress(getActivity(),binding.container5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindEvent() {
        binding.ivOne.setOnClickListener(this);
        binding.ivTwo.setOnClickListener(this);
        binding.ivThree.setOnClickListener(this);
        binding.ivFour.setOnClickListener(this);
        binding.ivFive.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        binding.tvSix.setOnClickListener(this);
        binding.tvSeven.setOnClickListener(this);
        binding.tvEight.setOnClickListener(this);
        binding.tvNine.setOnClickListener(this);
        binding.tvTen.setOnClickListener(this);
        binding.tvEleven.setOnClickListener(this);
        binding.tvThirteen.setOnClickListener(this);
        binding.tvTwelve.setOnClickListener(this);
        // Tapping a row opens VideoDetailsActivity with that record's file path under "path".
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                Bundle bundle = new Bundle();
                bundle.putString("path", listAda.get(position).getPath());
                skipAct(VideoDetailsActivity.class, bundle);
            }
        });
    }


    @Override
    public void onClickCallback(View v) {
        // Several buttons share one action: iv_one, tv_eleven and tv_thirteen first run the
        // VTBEventMgr common event and then pick with type "iv_one". tv_six, tv_eight and tv_ten
        // pick with that type straight away, while tv_nine and tv_twelve pick a video to reverse
        // or to edit.
        switch (v.getId()) {
            case R.id.iv_one://录制
            case R.id.tv_eleven:
                VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        startSystemVideo("iv_one");
                    }
                });
                break;
            case R.id.iv_two:
                // Recording needs storage, camera and microphone permission; startRecord runs only
                // when the request reports success.
                XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储相机和录音权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean success) {
                        if (success) {
                            startRecord();
                        }
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
                break;
            case R.id.iv_three://滤镜
                // The filter, join and dub buttons only show a short toast.
                ToastUtils.showShort("滤镜");
                break;
            case R.id.iv_four://拼接
                ToastUtils.showShort("拼接");
                break;
            case R.id.tv_eight:
            case R.id.tv_ten:
                startSystemVideo("iv_one");
                break;
            case R.id.iv_five://配音
                ToastUtils.showShort("配音");
                break;
            case R.id.tv_six:
                startSystemVideo("iv_one");
                break;
            case R.id.iv_more:
                // With no saved records the More screen is not opened; the return leaves the
                // method before skipAct.
                if (dao.getVideoCount()<=0) {
                    ToastUtils.showShort("没有更多内容");
                    return;
                }
                skipAct(MoreActivity.class);
                break;
            case R.id.tv_nine:
                startSystemVideo("tv_nine");
                break;
            case R.id.tv_twelve:
                startSystemVideo("tv_twelve");
                break;
            case R.id.tv_thirteen:
                VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        startSystemVideo("iv_one");
                    }
                });
                break;
        }
    }

    /**
     * 打开系统相册视频选择器
     */
    private void startSystemVideo(String type) {
        // Stored before the permission prompt because the album result arrives later; calling this
        // again before that result replaces the tag.
        startType = type;
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean success) {
                if (success) {
                    // Opens the album for a single video; setCount(1) is why the callback reads
                    // only photos.get(0).
                    EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                            .setCount(1)
                            .setFileProviderAuthority("jiuyao.viterbijy.iopbjy.fileProvider")
                            .setVideo(true)
                            .onlyVideo()
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    String path = photos.get(0).path;
                                    // Cleared so that launcher inserts, rather than overwrites,
                                    // when the edited or reversed video comes back.
                                    opVideo = -1;
                                    // iv_one goes to RecordedActivity with "ppath" via
                                    // pickedVideoLauncher. tv_twelve and tv_nine go to EditActivity
                                    // or InvertedActivity with "intent_path" via launcher. Any
                                    // other type does nothing.
                                    if ("iv_one".equals(startType)) {
                                        Intent intent = new Intent(mContext, RecordedActivity.class);
                                        intent.putExtra("ppath",path);
                                        pickedVideoLauncher.launch(intent);
                                    }else if ("tv_twelve".equals(startType)){
                                        Intent intent = new Intent(mContext, EditActivity.class);
                                        intent.putExtra("intent_path", path);
                                        launcher.launch(intent);
                                    }else if ("tv_nine".equals(startType)){
                                        Intent intent = new Intent(mContext, InvertedActivity.class);
                                        intent.putExtra("intent_path", path);
                                        launcher.launch(intent);
                                    }
                                }

                                // Cancelling the album does nothing, and startType keeps its
                                // value.
                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        // A fresh recording must be inserted, so any position left from a re-record is cleared
        // before launching.
        opVideo = -1;
        Intent intent = new Intent(mContext, RecordedActivity.class);
        launcher.launch(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
        showList();
    }

    /**
     * Reloads at most five records from the database into listAda and passes that list to the
     * adapter.
     */
    private void showList() {
        listAda.clear();
        listAda.addAll(dao.getVideoAllLimit(5));
        adapter.addAllAndClear(listAda);
    }

    @Override
    public void baseOnClick(View view, int position, Object data) {
        // Only the operation icon inside a row is handled; the popup reports "edit" or "delete".
        if (view.getId() == R.id.iv_operation) {
            pop.showOperation(view, o -> {
                if ("edit".equals(o.toString())) {
                    XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(mContext, true, true, "", "当前功能需要使用存储相机和录音权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean success) {
                            if (success) {
                                // Saves the row position before launching, so the result in
                                // launcher updates this record instead of adding one.
                                opVideo = position;
                                Intent intent = new Intent(mContext, RecordedActivity.class);
                                intent.putExtra("ppath",listAda.get(position).getPath());
                                launcher.launch(intent);
                            }
                        }
                    }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
                } else if ("delete".equals(o.toString())) {
                    // Deletes the database row and its file, reloads this list, then asks
                    // MainActivity to refresh its list, so mContext has to be a MainActivity here.
                    dao.deleteVideo(listAda.get(position));
                    FileUtils.deleteFileNoThrow(listAda.get(position).getPath());
                    showList();
                    ((MainActivity) mContext).reList();
                }
            });
        }
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }
}

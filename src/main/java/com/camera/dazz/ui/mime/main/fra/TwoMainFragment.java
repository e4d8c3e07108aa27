/*
 * Video tab that lists every saved video record and opens VideoDetailsActivity for a tapped row.
 * The list loads in initView and again in each onResume, and a warning image appears when there
 * are no records.
 */
package com.camera.dazz.ui.mime.main.fra;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.camera.dazz.R;
import com.camera.dazz.databinding.FraMainTwoBinding;
import com.camera.dazz.entitys.VideoRecordEntity;
import com.camera.dazz.greendao.daoUtils.VideoDaoUtils;
import com.camera.dazz.ui.adapter.VideoTwoAdapter;
import com.camera.dazz.ui.mime.details.VideoDetailsActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页视频
 */
public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, BasePresenter> {

    private VideoDaoUtils dao;
    /**
     * Shared with the adapter; row click positions index into it.
     */
    private List<VideoRecordEntity> listAda;
    private VideoTwoAdapter adapter;

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    @Override
    public void initView() {
       dao = new VideoDaoUtils(mContext);
       listAda = new ArrayList<>();
        // Unlike the home tab, this list scrolls and holds every record, not just five.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        binding.recycler.setLayoutManager(linearLayoutManager);
        adapter = new VideoTwoAdapter(mContext, listAda,R.layout.item_home_video_two);
        binding.recycler.setAdapter(adapter);
        // Loaded here so rows are present before onResume reloads them again.
        showList();
        VTBEventMgr.getInstance().statEventBanner(getActivity(),binding.container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindEvent () {

        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                Bundle bundle = new Bundle();
                bundle.putString("path",listAda.get(position).getPath());
                skipAct(VideoDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showList();
    }

    public void showList() {
        listAda.clear();
        listAda.addAll(dao.getVideoAll());
        adapter.addAllAndClear(listAda);
        // ivWarn is visible only when no records exist; with one or more rows it is set to GONE.
        if (listAda.size() ==0){
            binding.ivWarn.setVisibility(View.VISIBLE);
        }else {
            binding.ivWarn.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; this tab handles only row taps, which bindEvent sets up.
     */
    @Override
    public void onClickCallback(View v) {
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }
}

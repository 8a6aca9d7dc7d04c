/*
 * Shows one level of nested help tabs without any network call. The HelpBean passed as the "obj"
 * extra supplies the toolbar title and its child list, which is copied into mList and shown
 * through HelpAdapter. Taps follow the same routing as the top-level help list, so a child group
 * opens another instance of this screen and any other child opens HelpInfoActivity.
 */
package com.raltelin.ffsport.activity.mine.help;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.help.adapter.HelpAdapter;
import com.raltelin.ffsport.activity.mine.help.bean.HelpBean;
import com.raltelin.ffsport.utils.ListUtils;

import sylavo.BaseUiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级栏目
 */
public class HelpSubTabActivity extends BaseUiActivity {
    HelpBean helpBean;
    List<HelpBean> mList = new ArrayList<>();

    RecyclerView recyclerView;
    HelpAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_sub_tab);

        // Null when the extra is missing; findView and setView then fall back to the "Help" title
        // and an empty list.
        helpBean = (HelpBean) getIntent().getSerializableExtra("obj");

        findView();
        setView();
    }

    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);

        if(helpBean != null){
            initToolBar(helpBean.getName(), v -> finish());
        }else{
            initToolBar("Help", v -> finish());
        }

    }

    private void setView() {
        if(helpBean != null && !ListUtils.isEmpty(helpBean.getChild())){
            mList.addAll(helpBean.getChild());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HelpAdapter(mContext);
        adapter.setItemClickListener(new HelpAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                gotoPage(position);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mList);
    }

    /**
     * A child with tabType 1 opens a deeper HelpSubTabActivity only if it has children of its own;
     * any other tabType opens HelpInfoActivity with its name and id.
     */
    private void gotoPage(int pos){
        if(!ListUtils.isEmpty(mList)){
            HelpBean helpBean = mList.get(pos);
            if(helpBean != null){
                if(helpBean.getTabType() == 1){
                    if(!ListUtils.isEmpty(helpBean.getChild())){
                        startActivity(new Intent(mContext, HelpSubTabActivity.class).putExtra("obj",helpBean));
                    }
                }else{
                    startActivity(new Intent(mContext,HelpInfoActivity.class)
                            .putExtra("helpTabName",helpBean.getName())
                            .putExtra("helpTabId",String.valueOf(helpBean.getId())));
                }
            }
        }

    }
}

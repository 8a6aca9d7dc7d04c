package com.raltelin.ffsport.activity.browse.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import java.util.List;

public class SearchData extends BaseBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    // A search hit has the same keys as a match of the competition list.
    public static class DataData extends CompetitionListData.DataData.RecordsData {
    }
}

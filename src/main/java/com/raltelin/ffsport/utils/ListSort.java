package com.raltelin.ffsport.utils;

import com.raltelin.ffsport.activity.browse.bean.SearchData;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * Puts a match's market groups in the order of the given names; groups whose name is not listed
 * follow in their original order.
 */
public class ListSort {

    private static <T> void sort(List<String> order, List<T> groups, Function<T, String> name) {
        if (ListUtils.isEmpty(order) || ListUtils.isEmpty(groups)) {
            return;
        }
        groups.sort(Comparator.comparingInt(group -> {
            int index = order.indexOf(name.apply(group));
            return index < 0 ? order.size() : index;
        }));
    }

    public static void setListOrder(List<String> order, List<CompetitionListData.DataData.RecordsData.MgData> groups) {
        sort(order, groups, CompetitionListData.DataData.RecordsData.MgData::getNm);
    }

    public static void setListOrderSearch(List<String> order, List<SearchData.DataData.MgData> groups) {
        sort(order, groups, SearchData.DataData.MgData::getNm);
    }
}

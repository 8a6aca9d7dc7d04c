/*
 * Carries a list of NavClassAllTopData.DataData.ListData entries; the setter keeps the given list
 * reference and the getter returns it, so sender and reader share one list object.
 */
package com.raltelin.ffsport.event;

import com.raltelin.ffsport.activity.popular.bean.NavClassAllTopData;

import java.util.List;

public class RefreshSortEvent {

    List<NavClassAllTopData.DataData.ListData> listallDTO;

    public List<NavClassAllTopData.DataData.ListData> getListallDTO() {
        return listallDTO;
    }

    public void setListallDTO(List<NavClassAllTopData.DataData.ListData> listallDTO) {
        this.listallDTO = listallDTO;
    }
}

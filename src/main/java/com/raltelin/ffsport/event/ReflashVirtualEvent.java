/*
 * A mutable carrier that is filled through its setters and read back through its getters, so any
 * field that is never set reads as null or 0.
 */
package com.raltelin.ffsport.event;

import com.raltelin.ffsport.activity.popular.bean.StatisticalVirtualData;

import java.util.List;

/**
 * The leagues of a virtual sport, with the sport's id and name, for the virtual pages.
 */
public class ReflashVirtualEvent {
    private List<StatisticalVirtualData.DataDTO.SslDTO.LsDTO> lsDTOS;
    /**
     * An int here, unlike the String sport ids of the switch events.
     */
    private int sportId;
    private String name;

    public List<StatisticalVirtualData.DataDTO.SslDTO.LsDTO> getLsDTOS() {
        return lsDTOS;
    }

    /**
     * The list reference is stored as given, so later changes to that list show through the event.
     */
    public void setLsDTOS(List<StatisticalVirtualData.DataDTO.SslDTO.LsDTO> lsDTOS) {
        this.lsDTOS = lsDTOS;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

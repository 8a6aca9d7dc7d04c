/*
 * One help entry with an id, a name and a tab type. It holds its sub-entries in child, so entries
 * nest into a tree of any depth.
 */
package com.raltelin.ffsport.activity.mine.help.bean;

import java.io.Serializable;
import java.util.List;

public class HelpBean implements Serializable {

    private int id;
    private String name;
    private int tabType;
    private List<HelpBean> child;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTabType() {
        return tabType;
    }

    public List<HelpBean> getChild() {
        return child;
    }
}

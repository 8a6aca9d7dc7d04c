/*
 * Tells DiffUtil how two lists of OpData entries differ, so a RecyclerView adapter can apply only
 * the changed rows. Entries are matched by their nm value, and a matched pair counts as unchanged
 * when their od values compare equal with ==.
 */
package com.raltelin.ffsport.activity.popular.callback;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;

import java.util.List;

public class MyCallback extends DiffUtil.Callback {

    /**
     * Both lists are held by reference, not copied, so neither should change while a diff is being
     * calculated.
     */
    private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> old_students;
    private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> new_students;

    public MyCallback(List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> old_students, List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> new_students) {
        this.old_students = old_students;
        this.new_students = new_students;
    }

    @Override
    public int getOldListSize() {
        return old_students.size();
    }

    @Override
    public int getNewListSize() {
        return new_students.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData student = old_students.get(oldItemPosition);
        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData student1 = new_students.get(newItemPosition);
        // This is a null-safe equality check: two null nm values match, and null against "A" does
        // not. When only the new nm is null, equals returns false.
        return student.getNm() == null ? student1.getNm() == null : student.getNm().equals(student1.getNm());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData student = old_students.get(oldItemPosition);
        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData student1 = new_students.get(newItemPosition);
        // Only od is compared, so a change to any other field of a matched entry will not cause
        // its row to be rebound.
        return student.getOd() == student1.getOd();
    }
}

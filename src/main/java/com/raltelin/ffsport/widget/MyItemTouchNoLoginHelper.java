/*
 * Lets rows be dragged in any direction; swiping is off. onSelectedChanged records the starting
 * position when a drag begins. Each onMove notifies the adapter of the move and records the latest
 * target. clearView, called when the drag ends, reports the pair to the listener and resets both
 * to -1. The list is only read for its size and is never reordered here.
 */
package com.raltelin.ffsport.widget;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Drag to reorder the sport bar (not logged in). The row follows the finger; when it is dropped
 * the listener gets the position it was picked up at and the position it was dropped on (-1 as
 * the first when it did not move), and does the reordering itself.
 */
public class MyItemTouchNoLoginHelper extends ItemTouchHelper.Callback {
    private final List<?> list;
    private final RecyclerView.Adapter<?> adapter;
    private final TouchHelperMoveListener listener;
    private int longClickPosition = -1;
    private int actionUpPosition = -1;

    public interface TouchHelperMoveListener {
        void onItemMoveClickListener(Integer longClickPosition, Integer ActionUpPosition);
    }

    public MyItemTouchNoLoginHelper(Activity activity, List<?> list, RecyclerView.Adapter<?> adapter,
                                    TouchHelperMoveListener listener) {
        this.list = list;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            longClickPosition = viewHolder.getAdapterPosition();
            // Clears any target left over from an earlier drag.
            actionUpPosition = -1;
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int to = target.getAdapterPosition();
        // Targets outside the list are refused, so the row stays where it is.
        if (to < 0 || to >= list.size()) {
            return false;
        }
        // Moves the row on screen only; the backing list keeps its order until the listener
        // changes it.
        adapter.notifyItemMoved(viewHolder.getAdapterPosition(), to);
        actionUpPosition = to;
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A drop back on the start position, or a drag that never moved, reports -1 as the first
        // value, while the second is still the last target or -1; e.g. picked up at 2 and dropped
        // on 5 reports (2, 5).
        boolean moved = longClickPosition != -1 && actionUpPosition != -1 && actionUpPosition != longClickPosition;
        int from = moved ? longClickPosition : -1;
        int to = actionUpPosition;
        // Reset before the listener is called, so the next drag starts from -1.
        longClickPosition = -1;
        actionUpPosition = -1;
        listener.onItemMoveClickListener(from, to);
    }
}

/*
 * RecyclerView adapter that inflates one row layout per item and leaves binding to a
 * caller-supplied ItemViewHandler. It adds a footer row only when the list length is a nonzero
 * multiple of the page size. getItemCount and getItemViewType use the same size test, so the extra
 * last position maps to the footer layout. ViewHolder caches child views by id.
 */
package sylavo.page;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;

import java.util.List;

public  class BaseAdapterAdvance<T> extends RecyclerView.Adapter<BaseAdapterAdvance.ViewHolder> {
    private LayoutInflater mInflater;
    private List<T> mList;
    private int layoutId;
    private BaseAdapterAdvance.ItemViewHandler mItemViewHandler;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;
    /**
     * Must be positive: the footer test takes the size modulo this value, so a zero page size
     * throws ArithmeticException once the list is non-empty.
     */
    private int mPageSize=10;


    public BaseAdapterAdvance(Context context, List<T> list, int layoutId,int pageSize,
                      BaseAdapterAdvance.ItemViewHandler mItemViewHandler) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.layoutId = layoutId;
        this.mItemViewHandler = mItemViewHandler;
        mPageSize=pageSize;
    }
    /**
     * Leaves mPageSize at its default of 10.
     */
    public BaseAdapterAdvance(Context context, List<T> list, int layoutId,
                              BaseAdapterAdvance.ItemViewHandler mItemViewHandler) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.layoutId = layoutId;
        this.mItemViewHandler = mItemViewHandler;
    }


    public interface ItemViewHandler {
        void binderViewHolder(int position, BaseAdapterAdvance.ViewHolder holder);
    }


    @Override
    public BaseAdapterAdvance.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType ==TYPE_ITEM) {
            View view = mInflater.inflate(layoutId, viewGroup, false);
            BaseAdapterAdvance.ViewHolder viewHolder = new BaseAdapterAdvance.ViewHolder(view);
            return viewHolder;
        }else if(viewType==TYPE_FOOTER){
            View footView = mInflater.inflate(R.layout.recycle_footview, viewGroup, false);
            BaseAdapterAdvance.ViewHolder footViewHolder = new BaseAdapterAdvance.ViewHolder(footView);
            return footViewHolder;
        }
        // getItemViewType returns only TYPE_ITEM or TYPE_FOOTER, so this line is not reached.
        return null;

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The footer position equals mList.size(), so it stays unbound and the handler only ever
        // sees data indices.
        if (position < mList.size()) {
            mItemViewHandler.binderViewHolder(position, holder);
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Example with page size 10: 20 items give 21 rows, 15 items give 15, and an empty list
        // gives 0 with no footer.
        if(mList.size()>0){
            // 列表恰好是整页时追加一个页脚
            if( mList.size() % mPageSize == 0){
                return mList.size() + 1;
            }
        }

        return mList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews;
        private View mConvertView;

        public ViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
            mViews = new SparseArray<>();
        }

        /**
         * The first call per id runs findViewById and caches the result; the unchecked cast means
         * a wrong type argument fails with ClassCastException at the caller.
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        public View getConvertView() {
            return mConvertView;
        }
    }

    @Override
    public int getItemViewType(int position) {

        if(mList.size()>0){
            // Only the last position of a full page is the footer: with 20 items and page size 10,
            // position 20 is TYPE_FOOTER and positions 0 to 19 are TYPE_ITEM.
            return (mList.size() % mPageSize == 0) && (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
        }
        return TYPE_ITEM;
    }



}

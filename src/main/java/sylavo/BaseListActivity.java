/*
 * Drives a paged list screen. A subclass sets the URL, parse class, layouts and flags in
 * initParams, which onCreate calls before inflating. The base then binds the views, wires the
 * pull-down and scroll listeners and, when requesting is set, loads page 1 with code 1098.
 * Pull-down, and reaching the end of a full last page, post delayed handler messages that call
 * request, whose results arrive in onSuccess or onFail. isRefresh is the shared in-flight flag:
 * request sets it, both callbacks clear it, and the scroll listener and handler skip new work
 * while it is set.
 */
package sylavo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltelin.ffsport.R;

import sylavo.http.Result;
import sylavo.page.BaseAdapterAdvance;
import sylavo.widget.DividerItemDecoration;
import sylavo.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表基类 Activity
 */
public abstract class BaseListActivity<T> extends BaseUiActivity implements BaseAdapterAdvance.ItemViewHandler {
    protected XSwipeRefreshLayout mCommonSwipeRefreshLayout, mNullSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected TextView mNullView, tv_goto, tv_text;
    protected ImageView im_bg;
    protected RelativeLayout rl_empty;
    /**
     * Page last requested: reset to 1 for code 1098, raised by the load-more handler message, and
     * lowered again when a 1099 request fails.
     */
    private int mCurrentPage = 1;//请求的页数
    protected int mPageSize = 20;//每页个数
    protected boolean isRefresh = false;//是否正在刷新
    protected boolean mNeedNextPage = true;//是否需要分页
    protected boolean mNeedDivider = true;//是否需要分割线
    /**
     * Keys under which request and the handler write the page number and page size into params.
     */
    private final String PAGE_SIZE = "pageSize",PAGE_INDEX = "pageNum";//参数
    protected String mListKey = "list";
    protected int mParentResId = R.layout.recycle_view_default,mListItemResId = 0;//父布局id和列表item资源id
    protected String mUrl = "";//请求链接
    protected Class<T> mClass;//解析类
    protected Map<String,Object> params = new HashMap<>();//请求参数
    private List<T> mDataList = new ArrayList<>();//解析集合
    private BaseAdapterAdvance<T> mAdapter = null;
    protected String mNullText = "暂无数据，下拉刷新";//空view文字
    /**
     * Adapter position of the last visible row, refreshed in onScrolled and compared with the
     * adapter's item count to detect the end of the list.
     */
    private int mLastVisibleItem = 0;
    /**
     * isList decides whether onSuccess appends result data at all; isDouble switches the list to a
     * two-column grid.
     */
    protected boolean isList = false,isDouble=false;//是否是list数据,是否是双列

    public abstract void initParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so a subclass can still change mParentResId and the flags
        // that initItems reads.
        initParams();
        setContentView(mParentResId);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mCommonSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.common_swipe_refresh_layout);
        mNullView = (TextView) findViewById(R.id.tv_null);
        im_bg = (ImageView) findViewById(R.id.im_bg);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_goto = (TextView) findViewById(R.id.tv_goto);
        mNullSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.null_swipe_refresh_layout);
        initItems();
        // The first load uses code 1098, which resets the page to 1, with isShowDialog cleared
        // beforehand.
        if (requesting) {
            isShowDialog = false;
            request(1098);
        }
    }

    public void initItems() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Both managers are built but only one is attached, so onScrolled must read positions from
        // the same one chosen here by isDouble.
        final GridLayoutManager mlayoutManager = new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false);
        if (isDouble){
            mlayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(mlayoutManager);
        }else {
            mRecyclerView.setLayoutManager(layoutManager);
        }
        if (mNeedDivider)
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL));
        mCommonSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isRefresh) {
                    return;
                }
                // With nothing loaded yet, any scroll state change schedules a load-more, whatever
                // the scroll position.
                if (mDataList.isEmpty()) {
                    pullUp();
                    return;
                }
                // More pages can exist only when every loaded page is full and the count matches
                // the current page. With mPageSize 20, 40 rows on page 2 qualifies, while 35 rows
                // (a short last page) stops further loading.
                if (mDataList.size() % mPageSize == 0 && (mDataList.size() / mPageSize) == mCurrentPage) {
                    // Fires only once scrolling has settled with the last adapter item visible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem + 1 == mAdapter.getItemCount()) {
                        pullUp();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isDouble){
                    mLastVisibleItem = mlayoutManager.findLastVisibleItemPosition();
                }else {
                    mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }
        });
        mNullSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDown();
            }
        });
    }


    // 1098: 首页请求, 1099: 加载下一页
    protected void request(int requestCode) {
        // When isNeedRequest is false, only the spinners are stopped; isRefresh is left untouched
        // and nothing is posted.
        if (!isNeedRequest) {
            mCommonSwipeRefreshLayout.setRefreshing(false);
            mNullSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Marks a request in flight until onSuccess or onFail clears it; until then the scroll
        // listener and handler start nothing new.
        isRefresh = true;
        if (requestCode == 1098) {
            mCurrentPage = 1;
        }
        // Page keys are written only when paging is on; otherwise params goes out as the subclass
        // left it.
        if (mNeedNextPage) {
            params.put(PAGE_INDEX, mCurrentPage);
            params.put(PAGE_SIZE, mPageSize);
        }
        post(requestCode,mUrl, params, mClass,true,mListKey);

    }

    public void doSearch() {
        request(1098);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        mCommonSwipeRefreshLayout.setRefreshing(false);
        mNullSwipeRefreshLayout.setRefreshing(false);
        // A first-page result replaces the list. initFirstList runs after the clear, so a subclass
        // can seed rows before the page is appended.
        if (requestId == 1098) {
            mDataList.clear();
            initFirstList();
        }
        // Only subclasses that set isList get result rows appended; otherwise the list holds only
        // what the initFirstList and initLastList hooks put in it.
        if (isList){
            if (result.getData()!=null){
                mDataList.addAll((List<T>) result.getData());
            }
        }

        initLastList();
        // An empty list hides both refresh layouts and shows rl_empty with its own text.
        if (mDataList == null || mDataList.isEmpty()) {
            rl_empty.setVisibility(View.VISIBLE);
            tv_text.setText("还没有相关数据~");
            tv_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mNullView.setVisibility(View.GONE);
            mNullView.setText(mNullText);
            mNullView.setOnClickListener(null);
            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            rl_empty.setVisibility(View.GONE);
            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is created on the first success, or after resetAdapter, with mDataList;
        // later passes only notify it that mDataList changed.
        if (mAdapter == null) {
            mAdapter = new BaseAdapterAdvance<>(
                    getActivity(),
                    mDataList,
                    mListItemResId,
                    mPageSize,
                    this
            );
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        isRefresh = false;
        initRequestEnd();
    }


    @Override
    public void onFail(int what, Result result) {
        hideLoading();
        isRefresh = false;
        mCommonSwipeRefreshLayout.setRefreshing(false);
        mNullSwipeRefreshLayout.setRefreshing(false);
        // A failed load-more undoes the page increment from the handler, so a failure on page 3
        // returns mCurrentPage to 2. If rows are already shown, they stay and no error view
        // appears.
        if (what == 1099) {
            mCurrentPage--;
            if (!mDataList.isEmpty()) {
                return;
            }
        }
        // Otherwise the error text is shown inside mNullSwipeRefreshLayout, whose pull-down
        // listener reloads from page 1.
        mNullView.setText("网络异常，下拉刷新重试");
        mNullView.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        mNullSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mCommonSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * The method's own type parameter shadows the class's T, so the caller chooses the type; a
     * mismatch fails with ClassCastException where the result is assigned.
     */
    public <T> T getData(int position) {
        return (T) mDataList.get(position);
    }


    private void pullDown() {
        // Waits 1500 ms; the refresh itself happens in case 1 of baseListHandler.
        baseListHandler.sendEmptyMessageDelayed(1, 1500);
    }

    private void pullUp() {
        baseListHandler.sendEmptyMessageDelayed(2, 1500);
    }

    // 1: 下拉刷新, 2: 上拉加载
    private Handler baseListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 1 stops the spinners if a request is already running, and otherwise reloads
            // from page 1. Case 2 increments the page before requesting with code 1099, which
            // onFail reverses on failure.
            switch (msg.what) {
                case 1:
                    if (isRefresh) {
                        mCommonSwipeRefreshLayout.setRefreshing(false);
                        mNullSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        isShowDialog = false;
                        doSearch();
                    }
                    break;
                case 2:
                    if (!isRefresh) {
                        isShowDialog = false;
                        // The increment happens here rather than in request, so request's put
                        // under the same key repeats this value when paging is on.
                        params.put(PAGE_INDEX, ++mCurrentPage);
                        request(1099);
                    }
                    break;
            }
        }
    };


    /**
     * Hooks that run after the first-page clear, after each append, and at the end of onSuccess;
     * they are empty here.
     */
    public void initFirstList() {
    }
    public void initLastList() {
    }
    public void initRequestEnd() {
    }

    public BaseAdapterAdvance getAdapter() {
        return mAdapter;
    }

    public void resetAdapter() {
        // Forces the next onSuccess to build a new adapter and set it on mRecyclerView.
        mAdapter = null;
    }

    /**
     * Returns mDataList itself, cast to the caller's type, so changes the caller makes alter the
     * shown list.
     */
    public <T> T getListData() {
        return (T) mDataList;
    }
}

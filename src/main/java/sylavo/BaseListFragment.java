/*
 * Fragment form of the paged list. getLayout calls initParams before returning mParentResId.
 * initItems binds the views and, when requesting is set, starts page 1 with code 1098, while
 * initView wires a single-column list with pull-down and load-more listeners. Both listeners go
 * through delayed messages to baseListHandler, which calls request; results return to onSuccess or
 * onFail. isRefresh is set by request, cleared by both callbacks, and blocks new loads while set.
 * onSuccess appends every non-null result to mDataList; the adapter is built on that list once and
 * afterwards only notified.
 */
package sylavo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public abstract class BaseListFragment<T> extends BaseUiFragment implements BaseAdapterAdvance.ItemViewHandler {
    protected XSwipeRefreshLayout mCommonSwipeRefreshLayout, mNullSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected TextView mNullView, tv_goto, tv_text;
    protected ImageView im_bg;
    protected RelativeLayout rl_empty;
    /**
     * Page last requested: reset to 1 by code 1098, raised by handler case 2, and lowered when a
     * 1099 request fails.
     */
    private int mCurrentPage = 1;//请求的页数
    protected int mPageSize = 10;//每页个数
    protected boolean isRefresh = false;//是否正在刷新
    protected boolean mNeedNextPage = true;//是否需要分页
    protected boolean mNeedDivider = true;//是否需要分割线
    /**
     * Keys for page number and page size in params; the page key here is pageNo.
     */
    private final String PAGE_SIZE = "pageSize", PAGE_INDEX = "pageNo";//参数
    protected String mListKey = "list";
    protected int mParentResId = R.layout.recycler_view, mListItemResId = 0;//父布局id和列表item资源id
    protected String mUrl = "";//请求链接
    protected Class<T> mClass;//解析类
    protected Map<String, Object> params = new HashMap<>();//请求参数
    private List<T> mDataList = new ArrayList<>();//解析集合
    private BaseAdapterAdvance<T> mAdapter = null;
    protected String mNullText = "暂无数据，下拉刷新";//空view文字
    /**
     * Last visible adapter position, updated in onScrolled and checked against the item count.
     */
    private int mLastVisibleItem = 0;

    public abstract void initParams();

    @Override
    public int getLayout() {
        // initParams runs here, before the layout id is read, so a subclass can choose
        // mParentResId and set the flags initView uses later.
        initParams();
        return mParentResId;
    }

    @Override
    public void initItems(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mCommonSwipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh_layout);
        mNullView = (TextView) view.findViewById(R.id.tv_null);
        im_bg = (ImageView) view.findViewById(R.id.im_bg);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_goto = (TextView) view.findViewById(R.id.tv_goto);
        mNullSwipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.null_swipe_refresh_layout);
        initView();
        // The first load uses code 1098, with isShowDialog cleared beforehand.
        if (requesting) {
            isShowDialog = false;
            request(1098);
        }
    }

    public void initView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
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
                // With no rows loaded, any scroll state change schedules a load-more.
                if (mDataList == null || mDataList.isEmpty()) {
                    pullUp();
                    return;
                }
                // Paging continues only when the loaded rows fill whole pages up to the current
                // one. With mPageSize 10, 20 rows on page 2 qualifies; 17 rows does not.
                if (mDataList.size() % mPageSize == 0 && (mDataList.size() / mPageSize) == mCurrentPage) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem + 1 == mAdapter.getItemCount()) {
                        pullUp();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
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
    private void request(int requestCode) {
        // If isNeedRequest is false, only the spinners stop; isRefresh stays as it was.
        if (!isNeedRequest) {
            mCommonSwipeRefreshLayout.setRefreshing(false);
            mNullSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Set before posting; cleared in onSuccess or onFail.
        isRefresh = true;
        if (requestCode == 1098) {
            mCurrentPage = 1;
        }
        if (mNeedNextPage) {
            params.put(PAGE_INDEX, mCurrentPage);
            params.put(PAGE_SIZE, mPageSize);
        }
        post(requestCode, mUrl, params, mClass, true, mListKey);

    }

    public void doSearch() {
        request(1098);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        mCommonSwipeRefreshLayout.setRefreshing(false);
        mNullSwipeRefreshLayout.setRefreshing(false);
        // A first-page result clears the list before initFirstList, so the hook can add leading
        // rows ahead of the new page.
        if (requestId == 1098) {
            mDataList.clear();
            initFirstList();
        }
        if (result.getData() != null)
        mDataList.addAll((List<T>) result.getData());
        initLastList();
        // Empty result: rl_empty is shown with a fixed image and text, and both refresh layouts
        // are hidden.
        if (mDataList == null || mDataList.isEmpty()) {
            mNullView.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
            im_bg.setImageDrawable(getResources().getDrawable(R.mipmap.empty_order_bg));
            tv_text.setText("您还没有优惠哦~");
            mNullView.setText(mNullText);
            mNullView.setOnClickListener(null);

            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Built once on mDataList; later results only notify it.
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
        // A failed load-more reverts the page increment, for example 4 back to 3, and keeps any
        // existing rows on screen.
        if (what == 1099) {
            mCurrentPage--;
            if (!mDataList.isEmpty()) {
                return;
            }
        }
        // Shown in the null refresh layout, so pulling down retries from page 1.
        mNullView.setText("网络异常，下拉刷新重试");
        mNullView.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        mNullSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mCommonSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Uses its own type parameter, which shadows the class's T; the caller picks the type, and a
     * mismatch throws ClassCastException on assignment.
     */
    public <T> T getData(int position) {
        return (T) mDataList.get(position);
    }


    private void pullDown() {
        // Both triggers post after 1500 ms; the actual work happens in baseListHandler.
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
            // Case 1 reloads from page 1 unless a request is running, in which case it only stops
            // the spinners. Case 2 increments the page and requests code 1099, but only when no
            // request is running.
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
                        params.put(PAGE_INDEX, ++mCurrentPage);
                        request(1099);
                    }
                    break;
            }
        }
    };


    /**
     * Empty hooks, called after the first-page clear, after appending, and at the end of
     * onSuccess.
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

    public <T> T getListData() {
        // Returns the live mDataList, cast to the caller's type.
        return (T) mDataList;
    }
}

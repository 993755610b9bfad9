// Small stand-in for BaseRecyclerViewAdapterHelper 2.x (CymChad): only what the app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: one row per item, bound through convert, with an optional
 * header on top, an empty view while the list is empty, and a load-more footer below the items.
 * The footer asks the listener for more when it comes into view; the caller answers with
 * loadMoreComplete, loadMoreEnd or loadMoreFail (a failed footer retries on a tap).
 */
@SuppressWarnings("unchecked")
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_LOAD_MORE = 0x222;
    private static final int TYPE_EMPTY = 0x555;

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_FAIL = 2;
    private static final int STATUS_END = 3;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private boolean fullPageOnly;
    private int loadMoreStatus = STATUS_DEFAULT;

    /**
     * The adapter works on the given list itself, so the caller's changes to it show after a notify.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setNewData(List<T> data) {
        this.data = data;
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * Shown below the header while the list is empty; null shows nothing.
     */
    public void setEmptyView(View emptyView) {
        emptyLayout = null;
        if (emptyView != null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            emptyLayout.addView(emptyView);
        }
        notifyDataSetChanged();
    }

    /**
     * The position passed to the listener is the item's index in the data, headers not counted.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        // A footer already in view is not bound again when the user scrolls on to the very end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && hasLoadMoreFooter() && loadMoreStatus == STATUS_DEFAULT
                        && !view.canScrollVertically(1)) {
                    requestLoadMore();
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Turning it on also reopens paging after loadMoreEnd or loadMoreFail.
     */
    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * From now on the footer asks for more only once the list has been scrolled, that is when the
     * items more than fill the screen.
     */
    public void disableLoadMoreIfNotFullPage() {
        fullPageOnly = true;
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    /**
     * No more pages: the footer says so and asks for nothing until load-more is enabled again.
     */
    public void loadMoreEnd() {
        setLoadMoreStatus(STATUS_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerLayout == null ? 0 : 1;
    }

    private boolean hasLoadMoreFooter() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            return getHeaderCount() + (emptyLayout == null ? 0 : 1);
        }
        return getHeaderCount() + data.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        if (index < data.size()) {
            return TYPE_ITEM;
        }
        return data.isEmpty() ? TYPE_EMPTY : TYPE_LOAD_MORE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid, header, empty view and footer take the whole row.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case TYPE_HEADER:
                return (K) new BaseViewHolder(headerLayout);
            case TYPE_EMPTY:
                return (K) new BaseViewHolder(emptyLayout);
            case TYPE_LOAD_MORE:
                return (K) new BaseViewHolder(createLoadMoreView());
            default:
                final K holder = (K) new BaseViewHolder(
                        LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                    holder.getLayoutPosition() - getHeaderCount());
                        }
                    }
                });
                return holder;
        }
    }

    private View createLoadMoreView() {
        TextView footer = new TextView(mContext);
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreStatus == STATUS_FAIL) {
                    requestLoadMore();
                }
            }
        });
        return footer;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                convert(holder, data.get(position - getHeaderCount()));
                break;
            case TYPE_LOAD_MORE:
                // The footer came into view: ask for the next page unless one is on its way.
                if (loadMoreStatus == STATUS_DEFAULT
                        && (!fullPageOnly || recyclerView.canScrollVertically(-1))) {
                    requestLoadMore();
                }
                TextView footer = (TextView) holder.itemView;
                if (loadMoreStatus == STATUS_LOADING) {
                    footer.setText("正在加载…");
                } else if (loadMoreStatus == STATUS_FAIL) {
                    footer.setText("加载失败，点击重试");
                } else if (loadMoreStatus == STATUS_END) {
                    footer.setText("没有更多数据了");
                } else {
                    footer.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The footer and the listener run after the current layout or scroll pass, so the listener may
     * change the adapter.
     */
    private void requestLoadMore() {
        loadMoreStatus = STATUS_LOADING;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                loadMoreListener.onLoadMoreRequested();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}

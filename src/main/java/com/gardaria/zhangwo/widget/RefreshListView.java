/*
 * Adds pull-down refresh and pull-up load-more to a list by growing and shrinking the inner
 * containers of a header row and a footer row. onTouchEvent turns drag distance into container
 * heights and picks a state. On release past a height threshold it calls the listener;
 * finishHeaderRefresh or finishFooterRefresh then animate the heights back through the Scroller,
 * which computeScroll applies each frame. The footer is only in the list after showFooter. While
 * the adapter is empty, a data-set observer adds the empty view as a footer, sized to the list
 * height and placed before the load-more footer.
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.gardaria.zhangwo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RefreshListView extends ListView {
	/** Scroller正在改变FooterView的高度 */
	private static final int SCROLL_FOOTER = 1;

	/** Scroller正在改变HeaderView的高度 */
	private static final int SCROLL_HEADER = 0;

	/** 正在刷新最新数据 */
	private static final int STATE_HEADER_REFRESHING = 2;

	/** 松开开始刷新！ */
	private static final int STATE_HEADER_RELEASE_REFRESH = 1;

	/** 下拉刷新状态！ */
	private static final int STATE_HEADER_PULLDOWN_REFRESH = 0;

	/** 正在装载更多数据 */
	private static final int STATE_FOOTER_REFRESHING = 2;

	/** 上拉刷新状态！ */
	private static final int STATE_FOOTER_PULLUP_REFRESH = 0;

	/** 松开开始加载更多！ */
	private static final int STATE_FOOTER_RELEASE_REFRESH = 1;

	/** 滚动控制器！ */
	private Scroller scroller;

	/**
	 * Kept so that setAdapter can unregister the observer from the previous adapter.
	 */
	private ListAdapter wrappedAdapter;

	private AdapterDataObserver dataObserver;

	/** 上下文 */
	private Context context;

	/** ListView数据项总数！ */
	int itemCount;

	/** EmptyView */
	View emptyView;

	/** EmptyView是否已被添加到ListView中了 */
	boolean emptyViewAttached;

	/** ListView的高度 */
	private int listHeight;

	/**
	 * Chooses which container computeScroll resizes with the Scroller's current value; it is set
	 * right before each startScroll.
	 */
	private int scrollMode = SCROLL_HEADER;

	/** 下拉刷新状态！ */
	private int headerState = STATE_HEADER_PULLDOWN_REFRESH;

	/** 上拉刷新状态！ */
	private int footerState = STATE_FOOTER_PULLUP_REFRESH;

	/** 是否允许显示headerview */
	private boolean headerRefreshEnabled = false;

	/** 是否允许显示footerview */
	private boolean footerRefreshEnabled = false;

	/** view是否正在刷新！ */
	private boolean headerRefreshing = false;

	/** view是否正在刷新！ */
	private boolean footerRefreshing = false;

	/** footer是否已被加入 */
	private boolean footerAdded = false;

	/** 按下滑动的最后一次位置！ */
	private float lastTouchY = -1;

	/** 上部刷新窗口！ */
	private View headerView;

	/** 底部刷新窗口！ */
	private View footerView;

	/** 反映用户操作的HeaderView，用于动态改变顶部刷新的高度！ */
	private LinearLayout headerContainer;

	/** 反映用户操作的FooterView，用于动态改变底部刷新的高度！！ */
	private LinearLayout footerContainer;

	/** 上下箭头图标！ */
	private ImageView headerArrow;

	/** 更新完成时间！ */
	private TextView headerTime;

	/** 提示文字标签！ */
	private TextView headerPrompt;

	/** 提示文字标签！ */
	private TextView footerPrompt;

	/** 上部刷新窗口圆圈！ */
	private ProgressBar headerProgress;

	/** 底部刷新窗口圆圈！ */
	private ProgressBar footerProgress;

	/** HeaderView的刷新高度！ */
	private int headerMaxHeight;

	/** FooterView的刷新高度！ */
	private int footerMaxHeight;

	/** 上下箭头向上转动！ */
	private RotateAnimation rotateUp;

	/** 上下箭头向下转动！ */
	private RotateAnimation rotateDown;

	private LayoutInflater inflater;

	private AttributeSet attrs;

	/** 回调对象！ */
	private RefreshListViewListener refreshListener;

	public RefreshListView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		initViews();
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.attrs = attrs;
		initViews();
	}

	private void initViews() {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R.styleable.CustomView);
			headerRefreshEnabled = ta.getBoolean(R.styleable.CustomView_headerRefresh, false);
			footerRefreshEnabled = ta.getBoolean(R.styleable.CustomView_footerRefresh, false);
			ta.recycle();
		}
		// The Scroller is used only to interpolate a container height over time, not to scroll the
		// list itself.
		scroller = new Scroller(context, new DecelerateInterpolator());

		// Universal Image Loader's PauseOnScrollListener pauses image loading while scrolling and
		// flinging. It forwards events to RefreshScrollListener, which records the item count.
		setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
				new RefreshScrollListener()));

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 构造用于效果的旋转动画！
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(150);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(150);
		rotateDown.setFillAfter(true);

		// Skipped in the layout editor, where the header and footer fields stay null;
		// getHeaderViewHeight and getFooterViewHeight return 0 in that case.
		if (isInEditMode() == false) {
			headerView = inflater.inflate(R.layout.refresh_listview_headerview,
					null);
			headerContainer = (LinearLayout) headerView
					.findViewById(R.id.ly_header_container);
			headerArrow = (ImageView) headerView
					.findViewById(R.id.img_header_arrow);
			headerPrompt = (TextView) headerView
					.findViewById(R.id.txt_header_prompt);
			headerTime = (TextView) headerView
					.findViewById(R.id.txt_header_time);
			headerProgress = (ProgressBar) headerView
					.findViewById(R.id.pb_header_load);

			// The header row joins the list now, collapsed to height 0, so it is the first row but
			// stays invisible until pulled.
			addHeaderView(headerView);

			// 使headerview初始时高度为0！
			setHeaderViewHeight(0);

			footerView = inflater.inflate(R.layout.refresh_listview_footerview,
					null);
			footerContainer = (LinearLayout) footerView
					.findViewById(R.id.ly_footer_container);
			footerPrompt = (TextView) footerView
					.findViewById(R.id.txt_footer_prompt);
			footerProgress = (ProgressBar) footerView
					.findViewById(R.id.pb_footer_load);

			// footerAdded is still false at this point, so the footer enters the list only through
			// showFooter.
			if (footerAdded)
				addFooterView(footerView);

			footerView.setOnClickListener(new FooterClickListener());

			// These heights are the thresholds: pulling a container beyond them arms a refresh,
			// and a running refresh holds it at exactly this height.
			headerMaxHeight = getResources().getDimensionPixelSize(
					R.dimen.refresh_listview_headerview_height);
			footerMaxHeight = getResources().getDimensionPixelSize(
					R.dimen.refresh_listview_footerview_height);
		}

		emptyViewAttached = false;
		listHeight = 0;
	}

	/**
	 * Makes the empty view as tall as the list so it fills the visible area. It needs a non-null
	 * emptyView; listHeight is 0 until onSizeChanged has run.
	 */
	final void resizeEmptyView() {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) emptyView
				.getLayoutParams();
		if (params == null)
			params = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, listHeight);
		else
			params.height = listHeight;

		emptyView.setLayoutParams(params);
	}

	private int getFooterViewHeight() {
		return footerContainer == null ? 0 : footerContainer.getHeight();
	}

	private int getHeaderViewHeight() {
		return headerContainer == null ? 0 : headerContainer.getHeight();
	}

	/**
	 * Footers appear in the order they are added, so the load-more footer is taken out and
	 * re-added to keep the empty view ahead of it.
	 */
	final void attachEmptyView() {
		if (footerAdded) {
			removeFooterView(footerView);

			addFooterView(emptyView);
			addFooterView(footerView);
		} else
			addFooterView(emptyView);
	}

	/** 根据用户操作改变Footer的高度！ */
	private void setFooterViewHeight(int height) {
		// Negative heights, which upward drags produce, are clamped to 0, fully collapsing the
		// container.
		if (height < 0)
			height = 0;

		ViewGroup.LayoutParams lp = footerContainer.getLayoutParams();
		lp.height = height;

		footerContainer.setLayoutParams(lp);
	}

	/** 根据用户操作改变footerView的状态！ */
	private void setFooterViewState(int state) {
		// Acts only on a real change, so the prompt and spinner are not reset on every move event.
		if (footerState != state) {
			if (state == STATE_FOOTER_RELEASE_REFRESH) {
				footerPrompt.setText(R.string.refresh_listview_footer_release_refresh);
				footerProgress.setVisibility(View.GONE);
			} else if (state == STATE_FOOTER_REFRESHING) {
				footerPrompt.setText(R.string.refresh_listview_footer_refreshing);
				footerProgress.setVisibility(View.VISIBLE);
			} else if (state == STATE_FOOTER_PULLUP_REFRESH) {
				footerPrompt.setText(R.string.refresh_listview_footer_pullup_refresh);
				footerProgress.setVisibility(View.GONE);
			}

			footerState = state;
		}
	}

	/** 根据用户操作改变HeaderView的高度！ */
	private void setHeaderViewHeight(int height) {
		if (height < 0)
			height = 0;

		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		lp.height = height;

		headerContainer.setLayoutParams(lp);
	}

	/** 根据用户操作改变headerView的状态！ */
	private void setHeaderViewState(int state) {
		// The guard matters for the arrow: restarting rotateUp or rotateDown on every move event
		// would replay the flip each time.
		if (headerState != state) {
			if (state == STATE_HEADER_RELEASE_REFRESH) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(rotateUp);

				headerArrow.setVisibility(View.VISIBLE);
				headerPrompt.setText(R.string.refresh_listview_header_release_refresh);
				headerProgress.setVisibility(View.GONE);
			} else if (state == STATE_HEADER_REFRESHING) {
				headerArrow.clearAnimation();

				headerArrow.setVisibility(View.GONE);
				headerPrompt.setText(R.string.refresh_listview_header_refreshing);
				headerProgress.setVisibility(View.VISIBLE);
			} else if (state == STATE_HEADER_PULLDOWN_REFRESH) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(rotateDown);

				headerArrow.setVisibility(View.VISIBLE);
				headerPrompt.setText(R.string.refresh_listview_header_pulldown_refresh);
				headerProgress.setVisibility(View.GONE);
			}

			headerState = state;
		}
	}

	/** 显示底部更多！ */
	public final void showFooter() {
		// WRAP_CONTENT restores the container's natural height, which hideFooter had set to 0.
		if (footerAdded == false) {
			addFooterView(footerView);

			footerAdded = true;

			ViewGroup.LayoutParams lp = footerContainer.getLayoutParams();
			lp.height = LayoutParams.WRAP_CONTENT;
			footerContainer.setLayoutParams(lp);

			invalidate();
		}
	}

	/** 隐藏底部更多！ */
	public final void hideFooter() {
		// The container is zeroed before removal, so a later showFooter starts from a known
		// height.
		if (footerAdded) {
			footerAdded = false;

			ViewGroup.LayoutParams lp = footerContainer.getLayoutParams();
			lp.height = 0;
			footerContainer.setLayoutParams(lp);

			removeFooterView(footerView);
			invalidate();
		}
	}

	/** 开始底部更多的加载！ */
	public final void startFooterRefresh() {
		// Sets footerRefreshing first so FooterClickListener ignores clicks while loading. The
		// REFRESHING state blocks drags in onTouchEvent. With no listener, the load finishes at
		// once.
		footerRefreshing = true;
		// 使footerview显示刷新状态！
		setFooterViewHeight(footerMaxHeight);
		setFooterViewState(STATE_FOOTER_REFRESHING);

		if (refreshListener != null)
			refreshListener.onLoadMore(this);
		else
			finishFooterRefresh();
	}

	/**
	 * 使listview在下拉或底部更多时自行滚动
	 */
	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the animation runs. postInvalidate schedules
		// another frame, which calls back here until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == SCROLL_HEADER)
				setHeaderViewHeight(scroller.getCurrY());
			else if (scrollMode == SCROLL_FOOTER)
				setFooterViewHeight(scroller.getCurrY());

			postInvalidate();
		}

		super.computeScroll();
	}

	/** 完成更新逻辑处理！ */
	public final void finishHeaderRefresh() {
		headerRefreshing = false;

		// 使headerView恢复默认状态！
		int height = getHeaderViewHeight();
		scrollMode = SCROLL_HEADER;
		// startScroll(0, h, 0, -h, 500) makes getCurrY run from the current height h down to 0
		// over 500 ms, collapsing the header.
		scroller.startScroll(0, height, 0, -height, 500);

		setHeaderViewState(STATE_HEADER_PULLDOWN_REFRESH);
		invalidate();
		// The listener receives the time label so it can write the last-update time.
		if (refreshListener != null)
			refreshListener.updateHeaderTime(this, headerTime);
	}

	public final void finishFooterRefresh() {
		footerRefreshing = false;

		int height = getFooterViewHeight();
		int excess = 0;

		// Only the part above footerMaxHeight is animated away. A 150 px footer with a 100 px
		// threshold goes from 150 to 100; a footer at or below the threshold gets excess 0 and
		// keeps its height.
		if (height > footerMaxHeight)
			excess = height - footerMaxHeight;

		scrollMode = SCROLL_FOOTER;
		scroller.startScroll(0, height, 0, -excess, 500);
		setFooterViewState(STATE_FOOTER_PULLUP_REFRESH);
		invalidate();
	}

	@Override
	public View getEmptyView() {
		// Returns this class's own field. setEmptyView below never calls the superclass, so
		// ListView's own empty-view switching is not used.
		return emptyView;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Stored for resizeEmptyView; an attached empty view is removed, resized and re-attached
		// so it still fills the new height.
		listHeight = h;

		// ListView的大小改变了，因此需要重新设置EmptyView的大小！
		if (emptyViewAttached) {
			removeFooterView(emptyView);

			resizeEmptyView();
			attachEmptyView();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;

		// 拖拽操作结束！
		case MotionEvent.ACTION_UP:
			// No drag or release is handled while either side is refreshing, but the event still
			// reaches ListView at the end.
			if (headerState != STATE_HEADER_REFRESHING
					&& footerState != STATE_FOOTER_REFRESHING)
				if (getFirstVisiblePosition() == 0) {
					// A refresh starts only when the header is pulled past headerMaxHeight; it is
					// then snapped to that height for the duration.
					if (headerRefreshEnabled
							&& getHeaderViewHeight() > headerMaxHeight) {

						headerRefreshing = true;
						setHeaderViewHeight(headerMaxHeight);
						setHeaderViewState(STATE_HEADER_REFRESHING);

						if (refreshListener != null)
							refreshListener.onRefresh(this);
						else
							finishHeaderRefresh();
					} else {
						// Below the threshold, or with header refresh disabled, the header springs
						// back to 0 from its release height.
						int h = getHeaderViewHeight();

						scrollMode = SCROLL_HEADER;
						scroller.startScroll(0, h, 0, -h, 500);
						invalidate();
					}
				} else if (getLastVisiblePosition() == itemCount - 1) {
					// 进入状态，判断是否要加载！
					if (footerAdded && footerRefreshEnabled
							&& getFooterViewHeight() > footerMaxHeight)
						startFooterRefresh();
					else {
						// The footer is not past the threshold, or loading is not allowed: it is
						// trimmed back to footerMaxHeight by the same excess rule as
						// finishFooterRefresh.
						int h = getFooterViewHeight();
						int excess = 0;

						if (h > footerMaxHeight)
							excess = h - footerMaxHeight;
						scrollMode = SCROLL_FOOTER;
						scroller.startScroll(0, h, 0, -excess, 500);
						invalidate();
					}
				}
			break;

		// 拖拽操作中！
		case MotionEvent.ACTION_MOVE:
			if (headerState != STATE_HEADER_REFRESHING
					&& footerState != STATE_FOOTER_REFRESHING) {
				int height;
				// lastTouchY is updated right after, so each move event adds only its own step,
				// not the distance since the finger went down.
				float delta = ev.getRawY() - lastTouchY;

				lastTouchY = ev.getRawY();

				// The header grows while the list is at the top and the finger moves down. Once
				// the header is open it keeps tracking upward moves too, so the drag can shrink it
				// again.
				if (headerRefreshEnabled
						&& getFirstVisiblePosition() == 0
						&& (getHeaderViewHeight() > 0 || delta > 0)) {
					// 在此，采取1/1.5的比例来进行拉动！
					height = getHeaderViewHeight();
					// Dragging at 1/1.5 scale: a 30 px move adds 20 px of header. The cast
					// truncates, so a 1 px step adds nothing.
					height = height + (int) (delta / 1.5f);
					setHeaderViewHeight(height);

					if (headerRefreshEnabled && !headerRefreshing)
						if (getHeaderViewHeight() > headerMaxHeight)
							setHeaderViewState(STATE_HEADER_RELEASE_REFRESH);
						else
							setHeaderViewState(STATE_HEADER_PULLDOWN_REFRESH);

					// Holds the list at the header row so that the pull resizes the header instead
					// of scrolling the rows.
					setSelection(0);
				} else {
					// itemCount is totalItemCount from onScroll, which counts header and footer
					// rows. The check therefore means the last row, the load-more footer when
					// shown, is visible.
					if (footerAdded
							&& footerRefreshEnabled
							&& getLastVisiblePosition() == itemCount - 1
							&& (getFooterViewHeight() > 0 || delta < 0)) {
						height = getFooterViewHeight();
						// The delta is negated because an upward finger move, a negative delta,
						// should grow the footer.
						height = height + (int) (-delta / 1.5f);
						setFooterViewHeight(height);

						if (footerRefreshEnabled && !footerRefreshing)
							if (getFooterViewHeight() > footerMaxHeight)
								setFooterViewState(STATE_FOOTER_RELEASE_REFRESH);
							else
								setFooterViewState(STATE_FOOTER_PULLUP_REFRESH);

						// Keeps the last visible row in place while the footer grows beneath it.
						setSelection(getLastVisiblePosition());
					}
				}
			}

			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 使用观察者处理模式！
		if (wrappedAdapter != null && dataObserver != null)
			wrappedAdapter.unregisterDataSetObserver(dataObserver);

		// The old adapter was unregistered above so its changes no longer touch the empty view;
		// each adapter gets a fresh observer.
		wrappedAdapter = adapter;
		super.setAdapter(adapter);

		if (wrappedAdapter != null) {
			dataObserver = new AdapterDataObserver();
			wrappedAdapter.registerDataSetObserver(dataObserver);
		}
	}

	@Override
	public void setEmptyView(View emptyView) {
		// An attached empty view is swapped in place. Otherwise the new view is only stored, and
		// AdapterDataObserver attaches it on the next change that leaves the adapter empty.
		if (this.emptyView != emptyView) {
			// 如果已经添加，则进行处理，否则就不处理！
			if (emptyViewAttached) {
				removeFooterView(this.emptyView);

				this.emptyView = emptyView;

				if (this.emptyView != null) {
					resizeEmptyView();
					attachEmptyView();
				} else
					emptyViewAttached = false;
			} else
				this.emptyView = emptyView;
		}
	}

	public void setHeaderRefresh(boolean allowHeaderRefresh) {
		if (headerRefreshEnabled != allowHeaderRefresh) {
			headerRefreshEnabled = allowHeaderRefresh;

			// Removing the header view also hides any open or in-progress header. The constructor
			// adds it whatever the attribute says, so it is added again only after a removal.
			if (!headerRefreshEnabled)
				removeHeaderView(headerView);
			else if (getHeaderViewsCount() == 0)
				addHeaderView(headerView);

			invalidate();
		}
	}

	/** 用于在activity中实现下拉刷新等！ */
	public void setOnRefreshListener(RefreshListViewListener listener) {
		refreshListener = listener;
	}

	/** Footer点击处理！ */
	private class FooterClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// A click starts loading only when the footer is shown, not already loading, and not
			// armed by a drag; an armed footer is handled by onTouchEvent on release.
			if (footerAdded && !footerRefreshing
					&& footerState != STATE_FOOTER_RELEASE_REFRESH)
				startFooterRefresh();
		}
	}

	private class RefreshScrollListener implements OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The only place itemCount is set; onTouchEvent compares it with
			// getLastVisiblePosition.
			itemCount = totalItemCount;

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

	}

	/** 处理listview数据项改变时的emptyView处理！　　 */
	private class AdapterDataObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// onChanged runs when the adapter reports a data change. An empty adapter attaches the
			// empty view once, and a non-empty one removes it if attached.
			if (wrappedAdapter != null && wrappedAdapter.isEmpty()) {
				// With no empty view set there is nothing to attach.
				if (emptyViewAttached == false && emptyView != null) {
					// emptyview已经添加过时，不需要重新将emptyview加入listview中！
					emptyViewAttached = true;

					resizeEmptyView();
					attachEmptyView();
				}
			} else if (emptyViewAttached) {
				emptyViewAttached = false;

				removeFooterView(emptyView);
			}
		}
	}
}

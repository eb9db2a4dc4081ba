package com.c.a.b.f;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class PauseOnScrollListener implements AbsListView.OnScrollListener {
  private final boolean pauseOnScroll;
  private final boolean pauseOnFling;
  private final AbsListView.OnScrollListener d;
  private ImageLoader imageLoader;

  public PauseOnScrollListener(ImageLoader imageLoader) {
    this(imageLoader, null);
  }
  public PauseOnScrollListener(ImageLoader imageLoader, AbsListView.OnScrollListener customListener) {
    this.imageLoader = imageLoader;
    this.pauseOnScroll = true;
    this.pauseOnFling = true;
    this.d = customListener;
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
      switch (scrollState) {
        case 0: // SCROLL_STATE_IDLE
          // clear the pause flag and wake up the waiting load tasks
          imageLoader.resume();
          break;
        case 1: // SCROLL_STATE_TOUCH_SCROLL
            if (pauseOnScroll) {
                imageLoader.pause();
            }
            break;
        case 2: // SCROLL_STATE_FLING
            if (pauseOnFling) {
              imageLoader.pause();
            }
            break;
      }
      if (d != null) {
        d.onScrollStateChanged(view, scrollState);
      }
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (d != null) {
          d.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
      }
  }
}

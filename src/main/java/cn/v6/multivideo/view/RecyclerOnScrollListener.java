package cn.v6.multivideo.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when a list scrolled down shows its last item. The owner marks a page load with
 * loadingStart and loadingComplete, and skips onLoadMore while isLoading.
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public final StaggeredGridLayoutManager layoutManager;
    public boolean loading;

    public RecyclerOnScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        int[] last = layoutManager.findLastVisibleItemPositions(null);
        int lastPosition = -1;
        for (int position : last) {
            lastPosition = Math.max(lastPosition, position);
        }
        if (lastPosition >= layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadingStart() {
        loading = true;
    }

    public void loadingComplete() {
        loading = false;
    }

    public abstract void onLoadMore();
}

/*
 * Load-more hook for the recommended grid. It checks, through the owning view's scrollListener,
 * that no load is running, then marks loading started, increments pageIndex and requests that
 * page.
 */
package cn.v6.multivideo.view

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecommendLoadMoreListener(layoutManager: StaggeredGridLayoutManager,
                                private var multiOverLiveView: MultiOverLiveView
):
    RecyclerOnScrollListener(layoutManager){
    override fun onLoadMore() {
        // The comparison with false is also false when scrollListener is null, so no request is
        // made then.
        if (multiOverLiveView.scrollListener?.isLoading() == false) {
            multiOverLiveView.scrollListener?.loadingStart()
            //在线主播
            multiOverLiveView.pageIndex += 1
            multiOverLiveView.viewModel.getRecommendAnchor(multiOverLiveView.pageIndex)
        }
    }
}

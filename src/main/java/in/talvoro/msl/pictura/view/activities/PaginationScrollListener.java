/*
 * Requests the next page of a category list while the user scrolls a RecyclerView laid out by a
 * LinearLayoutManager. It shares the activity's isLoading, isLastPage and currentPage fields, sets
 * isLoading before asking the presenter for the category named in the intent extras, and requests
 * no further page until something clears that flag.
 */
package in.talvoro.msl.pictura.view.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PaginationScrollListener extends RecyclerView.OnScrollListener {

    final CategoriesActivity activity;

    PaginationScrollListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManagerTemp = recyclerView.getLayoutManager();
        if (layoutManagerTemp instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) layoutManagerTemp;

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of a list of at least 50 items is reached
            if (!activity.isLoading && !activity.isLastPage) {
                // Example: 10 visible rows starting at position 40 in a 50-item list gives 50 >=
                // 50, so the next page loads. A first position of -1 (nothing laid out) is
                // excluded, and lists under 50 items never page.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 50) {
                    // Set before the call so that the many onScrolled events fired near the end do
                    // not request the same page again.
                    activity.isLoading = true;
                    activity.presenter
                            .loadByCategory(activity.getIntent().getExtras().getString("category"), activity.currentPage);
                }
            }
        }

    }
}

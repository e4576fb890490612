// Stand-in for the support library's GridLayoutManager: it holds the span count that the
// stand-in RecyclerView lays its cells out in; the grid is always vertical.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager {

	public static final int VERTICAL = 1;

	final int spanCount;

	public GridLayoutManager(Context context, int spanCount) {
		this.spanCount = spanCount;
	}

	/**
	 * Ignores the orientation, unlike the support library, which applies it.
	 */
	public void setOrientation(int orientation) {
	}
}

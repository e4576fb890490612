// Stand-in for the support library's RecyclerView, which Maven Central does not serve: a GridLayout
// that creates and binds one cell per adapter item when it is first measured, in a vertical grid of
// the layout manager's span count, and tells its attach listeners of each cell. It does not recycle.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridLayout {

	private Adapter mAdapter;
	private final List<OnChildAttachStateChangeListener> mListeners = new ArrayList<OnChildAttachStateChangeListener>();

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This and setLayoutFrozen ignore their argument, unlike the support library, where a frozen
	 * RecyclerView postpones layout requests.
	 */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setLayoutFrozen(boolean frozen) {
	}

	public void setLayoutManager(GridLayoutManager layout) {
		setColumnCount(layout.spanCount);
	}

	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		removeAllViews();
	}

	public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
		mListeners.add(listener);
	}

	public int getChildAdapterPosition(View child) {
		return indexOfChild(child);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (mAdapter != null && getChildCount() == 0) {
			for (int position = 0; position < mAdapter.getItemCount(); position++) {
				ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
				mAdapter.onBindViewHolder(holder, position);
				LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
				params.columnSpec = spec(UNDEFINED, FILL, 1f);
				addViewInLayout(holder.itemView, -1, params, true);
			}
		}
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	public void onViewAdded(View child) {
		for (OnChildAttachStateChangeListener listener : mListeners) {
			listener.onChildViewAttachedToWindow(child);
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();
	}

	public abstract static class ViewHolder {

		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public interface OnChildAttachStateChangeListener {
		void onChildViewAttachedToWindow(View view);
	}
}

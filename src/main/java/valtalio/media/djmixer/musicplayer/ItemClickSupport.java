/*
 * Click handling is wired once per RecyclerView. addTo registers an attach listener that gives
 * every attached cell the same shared click listener. At tap time that listener looks up the
 * cell's adapter position and hands it to whichever listener is set then. Taps made before
 * setOnItemClickListener, or after it is given null, are dropped.
 */
package valtalio.media.djmixer.musicplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// Hands a tap on a RecyclerView cell to one listener, with the cell's adapter position.
public class ItemClickSupport {

	private final RecyclerView mRecyclerView;
	private OnItemClickListener mOnItemClickListener;

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				// The position is read at click time rather than at attach time, so it follows the
				// cell's current index.
				mOnItemClickListener.onItemClicked(mRecyclerView,
						mRecyclerView.getChildAdapterPosition(v), v);
			}
		}
	};

	private ItemClickSupport(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		recyclerView.addOnChildAttachStateChangeListener(
				new RecyclerView.OnChildAttachStateChangeListener() {
					@Override
					public void onChildViewAttachedToWindow(View view) {
						view.setOnClickListener(mOnClickListener);
					}
				});
	}

	public static ItemClickSupport addTo(RecyclerView view) {
		return new ItemClickSupport(view);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClicked(RecyclerView recyclerView, int position, View v);
	}
}

/*
 * Holds one grid cell's icon and name views, looked up once from the cell layout so that binding
 * code can fill them without searching again.
 */
package valtalio.media.djmixer.musicplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AdViewHolderView extends RecyclerView.ViewHolder {

	public ImageView appicon;
	public TextView appname;

	public AdViewHolderView(View itemView) {
		super(itemView);
		appicon = (ImageView) itemView.findViewById(R.id.appicon);
		appname = (TextView) itemView.findViewById(R.id.appname);
	}
}

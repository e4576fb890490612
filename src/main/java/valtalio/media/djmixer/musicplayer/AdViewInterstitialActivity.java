/*
 * Shows a three-column grid of promoted apps taken from the shared list held by
 * TapToStartActivity_valtalio.AdData, and fetches that list first when it is empty. The fetch is a
 * background form POST whose JSON reply is parsed into AdData entries and stored in the shared
 * list, after which showAd runs on the UI thread. Tapping a grid cell posts a click count in the
 * background and opens that app's store page. The back control and the back key both depend on the
 * "Key_Press" extra: "Home_Press" relaunches TapToStartActivity_valtalio with CLEAR_TOP, and any
 * other value just finishes this screen.
 */
package valtalio.media.djmixer.musicplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdViewInterstitialActivity extends Activity implements
		View.OnClickListener {

	TextView txt_nav, txt_privacyPolicy;
	LinearLayout lin_ad_back;
	RecyclerView ad_inter_recycle_view;
	private Context mContext;
	/**
	 * Base address shared by both endpoints, getadinterstitial.php for the ad list and
	 * updatecount.php for click counts.
	 */
	public static final String HOST_URL = "http://adservice.example/prank_adservice/";

	/**
	 * Replaced by whatever the shared getter returns in setContentView and showAd; fetched entries
	 * are appended here and then passed back to the shared setter.
	 */
	ArrayList<TapToStartActivity_valtalio.AdData> arrAdDataInterstitial = new ArrayList<TapToStartActivity_valtalio.AdData>();
	/**
	 * Holds the "success" field of the last fetch reply; only the value 1 leads to parsing the
	 * "data" array.
	 */
	int success = 0;
	/**
	 * Taken from the launching intent and read by both back paths, so it must not be null.
	 */
	String press;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras with a "Key_Press" string; without extras this
		// call throws before any layout is set.
		press = getIntent().getExtras().getString("Key_Press");
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// hide the title bar
		setContentView(R.layout.adview_layout_inter);
		mContext = this;
		// Calls the no-argument private overload below, which binds views and starts the ad flow.
		setContentView();
	}

	private void setContentView() {
		txt_nav = (TextView) findViewById(R.id.txt_nav);
		lin_ad_back = (LinearLayout) findViewById(R.id.lin_ad_back);
		lin_ad_back.setOnClickListener(this);

		txt_privacyPolicy = (TextView) findViewById(R.id.txt_inter_privacy);
		Spanned Text = Html.fromHtml(marella_Const.PRIVACY_POLICY1);
		txt_privacyPolicy.setTextColor(Color.WHITE);
		txt_privacyPolicy.setText(Text);

		txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						Privacy_Policy_activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
		arrAdDataInterstitial = TapToStartActivity_valtalio.AdData
				.getArrAdDataInterstitial();
		// If the shared list already holds ads, they are shown at once with no network call;
		// otherwise the list is fetched first.
		if (arrAdDataInterstitial.size() > 0) {
			showAd();
		} else {
			new AdDataInterstitialFetch().execute();
		}
	}

	/**
	 * The fetch runs in doInBackground because network calls are not allowed on the main thread;
	 * onPostExecute then calls showAd on the UI thread, and if the fetch failed the list is still
	 * empty and nothing is shown.
	 */
	private class AdDataInterstitialFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			getAdDataInterstitial();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showAd();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.lin_ad_back:
			// CLEAR_TOP brings an existing TapToStartActivity_valtalio instance forward and
			// removes the activities above it in the task.
			if (press.equals("Home_Press")) {
				Intent intent = new Intent(AdViewInterstitialActivity.this,
						TapToStartActivity_valtalio.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				finish();
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		if (press.equals("Home_Press")) {
			Intent intent = new Intent(AdViewInterstitialActivity.this,
					TapToStartActivity_valtalio.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			finish();
		}

	}

	// Nothing is shown when there are no ads.
	private void callWhenAdNotVisible() {
	}

	/**
	 * Re-reads the shared list because the background fetch stores its result there; an empty list
	 * goes to callWhenAdNotVisible.
	 */
	private void showAd() {
		arrAdDataInterstitial = TapToStartActivity_valtalio.AdData
				.getArrAdDataInterstitial();
		boolean isAdVisible = arrAdDataInterstitial.size() > 0;
		if (isAdVisible) {
			ad_inter_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
			ad_inter_recycle_view.setHasFixedSize(true);
			// Freezing stops further layout passes and scrolling once the grid is set up.
			ad_inter_recycle_view.setLayoutFrozen(true);
			// Three columns, so 7 ads fill rows of 3, 3 and 1.
			GridLayoutManager llm = new GridLayoutManager(this, 3);
			llm.setOrientation(GridLayoutManager.VERTICAL);
			ad_inter_recycle_view.setLayoutManager(llm);
			AdViewAdapter adViewAdapter = new AdViewAdapter(mContext,
					arrAdDataInterstitial);
			ad_inter_recycle_view.setAdapter(adViewAdapter);

			// The click position indexes the same list the adapter binds, so cell n opens the
			// store page of entry n.
			ItemClickSupport.addTo(ad_inter_recycle_view)
					.setOnItemClickListener(
							new ItemClickSupport.OnItemClickListener() {
								@Override
								public void onItemClicked(
										RecyclerView recyclerView, int position,
										View v) {
									gotoAppStore(
											arrAdDataInterstitial
													.get(position).getApp_name(),
											arrAdDataInterstitial
													.get(position)
													.getPackage_name());
								}
							});

		} else {
			callWhenAdNotVisible();
		}
	}

	/**
	 * Inflates one cell per AdData entry and fills it with the icon and the app name.
	 */
	public class AdViewAdapter extends
			RecyclerView.Adapter<AdViewHolderView> {
		int layoutResourceId;
		ArrayList<TapToStartActivity_valtalio.AdData> data = new ArrayList<TapToStartActivity_valtalio.AdData>();
		Context context;

		public AdViewAdapter() {
			super();
		}

		public AdViewAdapter(Context context,
							 ArrayList<TapToStartActivity_valtalio.AdData> data) {
			this.data = data;
			this.context = context;
		}

		@Override
		public AdViewHolderView onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adview_listitem_inter, parent, false);
			AdViewHolderView viewHolder = new AdViewHolderView(v);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(AdViewHolderView holder,
				int position) {
			TapToStartActivity_valtalio.AdData adData = data
					.get(position);

			// Picasso loads the icon URL asynchronously into the cell's image view, using the
			// activity's context rather than the adapter's.
			Picasso.with(mContext).load(adData.getApp_icon())
					.into(holder.appicon);
			holder.appname.setText(adData.getApp_name());
			holder.appname.setTextSize(12);
		}

		@Override
		public int getItemCount() {
			return data.size();
		}
	}

	/**
	 * Blocking POST that reports a click with this app's package, the clicked package and adtype
	 * "3". It must run off the main thread, which UpdateCounter provides. The reply is only
	 * logged, network errors are ignored, and the connection manager is shut down in every case.
	 */
	private void updateCounter(String clickedpackagename) {
		final String adurl = HOST_URL + "updatecount.php";
		final HttpClient httpclient = new DefaultHttpClient();
		final HttpPost httppost = new HttpPost(adurl);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("frompackagename",
					mContext.getPackageName()));
			nameValuePairs.add(new BasicNameValuePair("clickedpackagename",
					clickedpackagename));
			nameValuePairs.add(new BasicNameValuePair("adtype", "3"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + result);

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	private class UpdateCounter extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... clickedpackagename) {
			// Only the first argument is used, so exactly one package name is expected per execute
			// call.
			updateCounter(clickedpackagename[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	private void gotoAppStore(String appname, String packagename) {
		new UpdateCounter().execute(packagename);
		try {
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id="
							+ packagename)));
		} catch (ActivityNotFoundException anfe) {
			mContext.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ packagename)));
		}
	}

	/**
	 * Runs on the background thread. It posts this app's package name and expects JSON shaped as
	 * success plus a data array of objects holding app_name, package_name and app_icon.
	 */
	private void getAdDataInterstitial() {

		final String adurl = HOST_URL + "getadinterstitial.php";
		final HttpClient httpclient = new DefaultHttpClient();
		final HttpPost httppost = new HttpPost(adurl);

		try {
			// The capacity of 11 is only a sizing hint; a single pair is added.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
			nameValuePairs.add(new BasicNameValuePair("packagename",
					mContext.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + result);

			JSONObject jsonObject = new JSONObject(result);
			success = jsonObject.getInt("success");
			// Any success value other than 1 leaves the list unchanged, so showAd finds no ads.
			if (success == 1) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject j = jsonArray.getJSONObject(i);
					String app_name = j.getString("app_name");
					String package_name = j.getString("package_name");
					String app_icon = j.getString("app_icon");
					TapToStartActivity_valtalio.AdData adData = new TapToStartActivity_valtalio.AdData();
					adData.setApp_name(app_name);
					adData.setPackage_name(package_name);
					adData.setApp_icon(app_icon);
					arrAdDataInterstitial.add(adData);
					// The shared list is updated after each entry, so a JSONException on a later
					// element keeps the entries already parsed.
					TapToStartActivity_valtalio.AdData.setArrAdDataInterstitial(arrAdDataInterstitial);
				}
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		} finally {
			// Runs whether or not the request or parsing failed, releasing the client's
			// connections.
			httpclient.getConnectionManager().shutdown();
		}
	}

}

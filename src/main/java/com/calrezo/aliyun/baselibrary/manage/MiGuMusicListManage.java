package com.calrezo.aliyun.baselibrary.manage;

import android.os.Handler;
import android.os.Looper;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.music.MiGuMusicList;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.MiguResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * MiGu music list manage caches MIGU charts so different UI surfaces can render featured
 * playlists without requesting them for every query.
 */
public class MiGuMusicListManage {
	/**
	 * Singleton instance that centralizes access to the mi gu music list manage resources.
	 */
	private static MiGuMusicListManage instance;

	/**
	 * Posts callback results to the main thread.
	 */
	private Handler mHandler;
	/**
	 * Collects the miGuMusicLists records that this class iterates, filters, or aggregates.
	 */
	private List<MiGuMusicList> miGuMusicLists = new ArrayList<>();
	/**
	 * Time after which the cached lists are considered stale.
	 */
	private long expirationTime;

	/**
	 * Prevents direct instantiation so callers must obtain the shared state through the static accessor.
	 */
	private MiGuMusicListManage() {
		// Results are posted through the main looper, so callbacks run on the UI thread whatever
		// thread the SDK answers on.
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Provides the shared MiGuMusicListManage singleton used by this component.
	 *
	 * @return the resulting value
	 */
	public static synchronized MiGuMusicListManage getInstance() {
		if (instance == null) {
			instance = new MiGuMusicListManage();
		}
		return instance;
	}

	/**
	 * Sets the time after which the cached MIGU rankings are considered stale.
	 *
	 * @param expirationTime value for the expiration ms
	 */
	public void setExpirationTime(long expirationTime) {
		// The value is absolute wall-clock time in milliseconds, compared against
		// System.currentTimeMillis(). The field starts at 0, so the first query always fetches.
		this.expirationTime = expirationTime;
	}

	/**
	 * Lets the cached MIGU rankings expire 30 minutes from now.
	 */
	public void setExpirationTime() {
		// 30 * 60 * 1000 = 1,800,000 ms, which fits in int before it is added to the long time.
		setExpirationTime(System.currentTimeMillis() + 30 * 60 * 1000);
	}

	/**
	 * Indicates whether the cached lists have expired.
	 *
	 * @return true when isExpiration is active
	 */
	private boolean isExpiration() {
		return System.currentTimeMillis() > this.expirationTime;
	}

	/**
	 * Delivers the music lists, requesting them again when the cache has expired.
	 *
	 * @param callback listener that receives asynchronous completion or UI updates
	 */
	public void queryMusicList(QueryMusicListCallback callback) {
		if(callback == null){
			return ;
		}
		if (isExpiration()) {
			// The cache is emptied before fetching. Every query made while expired sends its own
			// request with its own retry counter, and all of them add into the same list.
			this.miGuMusicLists.clear();
			QueryMiGuMusicListCallback queryMiGuMusicListCallback = new QueryMiGuMusicListCallback(callback);
			queryMiGuMusicList(queryMiGuMusicListCallback);
		} else {
			// When not expired, the answer comes synchronously on the caller's thread and hands
			// over the live cached list, not a copy.
			callback.onSucceed(getMiGuMusicLists());
		}
	}

	/**
	 * Returns the cached music lists.
	 *
	 * @return collection of matching values
	 */
	private List<MiGuMusicList> getMiGuMusicLists() {
		return this.miGuMusicLists;
	}

	/**
	 * Adds musicList to the cache unless it is already present.
	 *
	 * @param musicList list to add
	 */
	private void addMusicList(MiGuMusicList musicList){
		// Duplicates are detected by MiGuMusicList.equals, so overlapping responses add nothing
		// twice.
		if (!this.miGuMusicLists.contains(musicList)) {
			this.miGuMusicLists.add(musicList);
		}
	}

	/**
	 * Requests the MIGU ranking lists.
	 *
	 * @param queryMiGuMusicListCallback listener that receives asynchronous completion or UI updates
	 */
	private void queryMiGuMusicList(QueryMiGuMusicListCallback queryMiGuMusicListCallback) {
		HttpClientManager.getMiguRankInfo(queryMiGuMusicListCallback);
	}

	/**
	 * Callback contract used when MIGU music list queries complete.
	 */
	public interface QueryMusicListCallback {
		/**
		 * Handle the onSucceed callback with the payload supplied by the caller.
		 *
		 * @param miGuMusicList the loaded music lists
		 */
		public void onSucceed(List<MiGuMusicList> miGuMusicList);

		/**
		 * Handle the onFail callback with the payload supplied by the caller.
		 */
		public void onFail();
	}

	/**
	 * Handles the MIGU ranking response and forwards the result to a QueryMusicListCallback.
	 */
	private static class QueryMiGuMusicListCallback implements MiguResultCallback<String> {
		/**
		 * Number of retries after a failed request.
		 */
		private static final int MAX_FAIL_TIMES = 3;
		/**
		 * Number of failed requests so far.
		 */
		private int countFail;
		/**
		 * Callback receiving the result on the main thread.
		 */
		private QueryMusicListCallback queryMusicListCallback;

		/**
		 * Creates a MIGU chart callback and links the supplied QueryMusicListCallback to the queryMusicListCallback field for later requests.
		 *
		 * @param queryMusicListCallback listener that receives asynchronous completion or UI updates
		 */
		public QueryMiGuMusicListCallback(QueryMusicListCallback queryMusicListCallback) {
			this.queryMusicListCallback = queryMusicListCallback;
		}

		/**
		 * Handle the onStart callback with the payload supplied by the caller.
		 */
		@Override
		public void onStart() {
			BaseApplication.getMyApplication().getLogger().d("onStart");
		}

		/**
		 * Handle the onSuccess callback with the payload supplied by the caller.
		 *
		 * @param result input value passed into the method's business logic
		 */
		@Override
		public void onSuccess(String result) {
			BaseApplication.getMyApplication().getLogger().json(result);
			try {
				// A parse error is logged and the lists parsed before it stay cached. onSucceed is
				// still delivered below, possibly with an empty list.
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0, size = jsonArray.length(); i < size; i++) {
					MiGuMusicList miGuMusicList = UsefullUtill.
							getModelFromJSONStr(jsonArray.getString(i),MiGuMusicList.class);
					// A list without song ids is never cached.
					if (miGuMusicList != null && !SmartHomeUtils.isEmptyList(miGuMusicList.getSongIds())) {
						MiGuMusicListManage.getInstance().addMusicList(miGuMusicList);
					}
				}
			} catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
			// The expiry moves forward only if something is cached. An empty result leaves the
			// cache expired, so the next query fetches again.
			if(!SmartHomeUtils.isEmptyList(MiGuMusicListManage.getInstance().miGuMusicLists)) {
				MiGuMusicListManage.getInstance().setExpirationTime();
			}
			MiGuMusicListManage.getInstance().mHandler.post(new Runnable() {
				@Override
				public void run() {
					QueryMiGuMusicListCallback.this.queryMusicListCallback.onSucceed(
							MiGuMusicListManage.getInstance().getMiGuMusicLists());
				}
			});
		}

		/**
		 * Handle the onFailed callback with the payload supplied by the caller.
		 *
		 * @param statusCode server-defined status code
		 * @param errorMessage failure message returned with this callback
		 */
		@Override
		public void onFailed(String statusCode, String errorMessage) {

			BaseApplication.getMyApplication().getLogger().d(errorMessage);
			// The counter belongs to this callback object. With MAX_FAIL_TIMES 3, at most 4
			// requests are sent before onFail.
			countFail++;
			if(countFail <= MAX_FAIL_TIMES){
				// The retry is sent immediately with the same callback, without any delay.
				MiGuMusicListManage.getInstance().queryMiGuMusicList(this);
				return;
			}
			MiGuMusicListManage.getInstance().mHandler.post(new Runnable() {
				@Override
				public void run() {
					QueryMiGuMusicListCallback.this.queryMusicListCallback.onFail();
				}
			});
		}

		/**
		 * Handle the onFinish callback with the payload supplied by the caller.
		 */
		@Override
		public void onFinish() {
			BaseApplication.getMyApplication().getLogger().d("onFinish");
		}
	}
}

package com.calrezo.aliyun.baselibrary.manage;

import android.os.Handler;
import android.os.Looper;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.music.Music;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.rich.czlylibary.bean.BatchMusicinfoResult;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SearchRangeNewReq;
import com.rich.czlylibary.bean.SearchSongsForVoiceBox;
import com.rich.czlylibary.bean.SearchVoiceBoxNewRsp;
import com.rich.czlylibary.bean.SearchVoiceBoxNewRspS;
import com.rich.czlylibary.bean.SongNewVoiceBox;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MiGu music manage looks up and searches MIGU songs and caches the results by music id.
 */
public class MiGuMusicManage {
	/**
	 * Singleton instance that centralizes access to the mi gu music manage resources.
	 */
	private static MiGuMusicManage instance;
	/**
	 * Stores musicMap entries keyed by identifier for quick lookup and reuse.
	 */
	private HashMap<String, Music> musicMap = new HashMap<>();

	/**
	 * Prevents direct instantiation so callers must obtain the shared state through the static accessor.
	 */
	private MiGuMusicManage() {

	}

	/**
	 * Provides the shared MiGuMusicManage singleton used by this component.
	 *
	 * @return the resulting value
	 */
	public static MiGuMusicManage getInstance() {
		if (instance == null) {
			instance = new MiGuMusicManage();
		}
		return instance;
	}

	/**
	 * Looks up the given songs, requesting only those not yet cached.
	 *
	 * @param songIds current object songIds used by the operation
	 * @param onQueryMusicCallback listener that receives asynchronous completion or UI updates
	 */
	public void queryMusics(List<String> songIds, OnQueryMusicCallback onQueryMusicCallback) {
		// Passing a null musicList marks a plain query. Cached ids are skipped and the result is
		// rebuilt from the cache in the order of songIds.
		FindMusics findMusics = new FindMusics(songIds, null, onQueryMusicCallback);
		findMusics.findMusics();
	}

	/**
	 * Requests all given songs of a sheet and delivers them in response order.
	 *
	 * @param songIds current object songIds used by the operation
	 * @param onQueryMusicCallback listener that receives asynchronous completion or UI updates
	 */
	public void querySheetMusics(List<String> songIds, OnQueryMusicCallback onQueryMusicCallback) {
		// A sheet query requests every id, even cached ones. Songs are delivered in the order the
		// responses list them.
		FindMusics findMusics = new FindMusics(songIds, new ArrayList<Music>(), onQueryMusicCallback);
		findMusics.findMusics();
	}

	/**
	 * Searches songs of the given singer.
	 *
	 * @param singer singer representation used by MIGU search or detail APIs
	 * @param onQueryMusicCallback listener that receives asynchronous completion or UI updates
	 */
	public void searchMusicsBySinger(String singer, OnQueryMusicCallback onQueryMusicCallback) {
		SearchMusics searchMusics = new SearchMusics(true, singer, onQueryMusicCallback);
		searchMusics.findMusics();
	}

	/**
	 * Searches songs matching the given key word.
	 *
	 * @param keyWord value used by the API to filter or search
	 * @param onQueryMusicCallback listener that receives asynchronous completion or UI updates
	 */
	public void searchMusicsByKeyWord(String keyWord, OnQueryMusicCallback onQueryMusicCallback) {
		SearchMusics searchMusics = new SearchMusics(false, keyWord, onQueryMusicCallback);
		searchMusics.findMusics();
	}

	/**
	 * Callback contract used when MIGU music queries and searches complete.
	 */
	public interface OnQueryMusicCallback {
		/**
		 * Handle the onSucceed callback with the payload supplied by the caller.
		 *
		 * @param result the found songs
		 */
		public void onSucceed(List<Music> result);
	}

	/**
	 * Requests song info in batches of up to 20 ids and collects the results.
	 */
	private static class FindMusics implements ResultCallback<BatchMusicinfoResult> {
		/**
		 * Collects the songIds records that this class iterates, filters, or aggregates.
		 */
		private List<String> songIds;
		/**
		 * Collected songs for a sheet query; null for a plain query.
		 */
		private List<Music> musicList;
		/**
		 * Callback receiving the result on the main thread.
		 */
		private OnQueryMusicCallback onQueryMusicCallback;
		/**
		 * Index of the next song id to request.
		 */
		private int startIndex;

		/**
		 * Creates a find musics and keeps the supplied arguments in fields for later use.
		 *
		 * @param songIds current object songIds used by the operation
		 * @param musicList list collecting the found songs, or null
		 * @param onQueryMusicCallback listener that receives asynchronous completion or UI updates
		 */
		public FindMusics(List<String> songIds, List<Music> musicList, OnQueryMusicCallback onQueryMusicCallback) {
			// The ids are copied, so changing the caller's list afterwards does not affect
			// batching. A null list throws NullPointerException here.
			this.songIds = new ArrayList<>(songIds);
			this.musicList = musicList;
			this.onQueryMusicCallback = onQueryMusicCallback;
			this.startIndex = 0;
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
		public void onSuccess(BatchMusicinfoResult result) {
			BaseApplication.getMyApplication().getLogger().d("onSuccess");
			if (result == null) {
				// An empty or null response ends the whole query and no further batches are
				// requested. A plain query still returns whatever the cache holds for its ids.
				responseCallback();
				return;
			}
			List<MusicInfo> musicInfos = result.getMusicInfos();
			if (SmartHomeUtils.isEmptyList(musicInfos)) {
				responseCallback();
				return;
			}
			for(MusicInfo musicInfo : musicInfos){
				if(musicInfo == null){
					continue;
				}
				Music music = new Music();
				music.setImageUrl(musicInfo.getPicUrl());
				music.setLinkUrl(musicInfo.getListenUrl());
				music.setTitle(musicInfo.getMusicName());
				music.setSubTitle(musicInfo.getSingerName());
				music.setMusicId(musicInfo.getMusicId());
				// The song is cached under the id the server returns, while plain queries later
				// look songs up by the requested ids.
				MiGuMusicManage.getInstance().musicMap.put(music.getMusicId(), music);
				if(this.musicList != null) {
					this.musicList.add(music);
				}
			}
			// startIndex already points past the ids just sent, so this only checks whether any
			// remain.
			if (this.startIndex < this.songIds.size()) {
				findMusics();
			} else {
				responseCallback();
			}
		}

		/**
		 * Handle the onFailed callback with the payload supplied by the caller.
		 *
		 * @param statusCode server-defined status code
		 * @param errorMessage failure message returned with this callback
		 */
		@Override
		public void onFailed(String statusCode, String errorMessage) {
			BaseApplication.getMyApplication().getLogger().d("code:" + statusCode + " msg:" + errorMessage);
			// A failed batch ends the query with what has been collected so far, and there is no
			// retry.
			responseCallback();
		}

		/**
		 * Handle the onFinish callback with the payload supplied by the caller.
		 */
		@Override
		public void onFinish() {
			BaseApplication.getMyApplication().getLogger().d("onFinish");
		}

		/**
		 * Requests the next batch of song ids; for a plain query, cached songs are skipped.
		 */
		private void findMusics() {
			BaseApplication.getMyApplication().getLogger().d("startIndex:" + this.startIndex);
			List<String> songIds = new ArrayList<>();
			// Batches hold up to 20 ids. For example, 45 uncached ids are sent as 20, 20 and 5.
			int i = 0, size = 20;
			for (i = this.startIndex; i < this.songIds.size(); i++) {
				if (songIds.size() >= size) {
					break;
				}
				// In a plain query, cached ids are skipped and do not count toward the 20, so one
				// batch may scan past more than 20 ids.
				if (this.musicList == null && MiGuMusicManage.getInstance().musicMap.containsKey(this.songIds.get(i))) {
					continue;
				}
				songIds.add(this.songIds.get(i));
			}
			// The next batch starts where this scan stopped. Once every id has been scanned, i
			// equals songIds.size().
			this.startIndex = i;
			// If nothing is left to request, because all ids are cached or the list is empty, the
			// result is delivered without a network call.
			if (SmartHomeUtils.isEmptyList(songIds)) {
				responseCallback();
				return;
			}
			HttpClientManager.batchFindMusicInfoByid(songIds, "M", this);
		}

		/**
		 * Delivers the collected results on the main thread; a plain query returns the cached songs in id order.
		 */
		private void responseCallback() {
			if(this.onQueryMusicCallback == null){
				return;
			}
			// The callback runs on the main thread, and only if a callback was given.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Ids not found in the cache are left out, so the result can be shorter than
					// songIds.
					if(FindMusics.this.musicList == null){
						List<Music> musicList = new ArrayList<>();
						for (String songId: FindMusics.this.songIds) {
							Music music = MiGuMusicManage.getInstance().musicMap.get(songId);
							if(music == null){
								continue;
							}
							musicList.add(music);
						}
						FindMusics.this.onQueryMusicCallback.onSucceed(musicList);
					}else{
						// The collected list itself is handed over.
						FindMusics.this.onQueryMusicCallback.onSucceed(FindMusics.this.musicList);
					}
				}
			});
		}
	}

	/**
	 * Searches songs page by page until a page comes back empty, then delivers all collected songs.
	 */
	private static class SearchMusics implements ResultCallback<SearchSongsForVoiceBox> {
		/**
		 * Whether the key word is a singer name.
		 */
		private boolean isSinger;
		/**
		 * Value used to filter or query results through key word.
		 */
		private String keyWord;
		/**
		 * Callback receiving the result on the main thread.
		 */
		private OnQueryMusicCallback onQueryMusicCallback;
		/**
		 * Page to request next.
		 */
		private int page;
		/**
		 * Songs collected so far.
		 */
		private List<Music> musics;

		/**
		 * Creates a search musics and keeps the supplied arguments in fields for later use.
		 *
		 * @param isSinger value for the is singer
		 * @param keyWord value used by the API to filter or search
		 * @param onQueryMusicCallback listener that receives asynchronous completion or UI updates
		 */
		public SearchMusics(boolean isSinger, String keyWord, OnQueryMusicCallback onQueryMusicCallback) {
			this.isSinger = isSinger;
			this.keyWord = keyWord;
			this.onQueryMusicCallback = onQueryMusicCallback;
			// Pages are numbered from 1.
			this.page = 1;
			this.musics = new ArrayList<>();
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
		 * @param searchSongsForVoiceBox the search response
		 */
		@Override
		public void onSuccess(SearchSongsForVoiceBox searchSongsForVoiceBox) {
			BaseApplication.getMyApplication().getLogger().d("onSuccess");
			// Any of these ends the search and delivers the songs gathered from earlier pages.
			if (searchSongsForVoiceBox == null
					|| !"000000".equals(searchSongsForVoiceBox.getResCode())
					|| (searchSongsForVoiceBox.getSearchVoiceBox() == null && searchSongsForVoiceBox.getSearchVoiceBoxS() == null)
					) {
				responseCallback();
				return;
			}
			List<SongNewVoiceBox> songNewVoiceBoxList = null;
			// If both response shapes are present, the list built from getSearchVoiceBoxS below
			// replaces this one.
			if(searchSongsForVoiceBox.getSearchVoiceBox() != null){
				SearchVoiceBoxNewRsp searchVoiceBoxNewRsp = searchSongsForVoiceBox.getSearchVoiceBox();
				if(searchVoiceBoxNewRsp.getData() == null
						|| SmartHomeUtils.isEmptyList(searchVoiceBoxNewRsp.getData().getResult())){
					responseCallback();
					return;
				}
				songNewVoiceBoxList = searchVoiceBoxNewRsp.getData().getResult();
			}
			if(searchSongsForVoiceBox.getSearchVoiceBoxS() != null){
				SearchVoiceBoxNewRspS searchVoiceBoxNewRspS = searchSongsForVoiceBox.getSearchVoiceBoxS();
				if(searchVoiceBoxNewRspS.getData() == null
						|| SmartHomeUtils.isEmptyList(searchVoiceBoxNewRspS.getData().getResult())){
					responseCallback();
					return;
				}
				List<List<SongNewVoiceBox>> materials = searchVoiceBoxNewRspS.getData().getResult();
				songNewVoiceBoxList = new ArrayList<>();
				for (int i=0, size= materials.size(); i<size; i++) {
					// Null inner lists are skipped, and the others are flattened in order.
					if(materials.get(i) == null){
						continue;
					}
					songNewVoiceBoxList.addAll(materials.get(i));
				}
			}
			makeMusicData(songNewVoiceBoxList);
		}

		/**
		 * Handle the onFailed callback with the payload supplied by the caller.
		 *
		 * @param statusCode server-defined status code
		 * @param errorMessage failure message returned with this callback
		 */
		@Override
		public void onFailed(String statusCode, String errorMessage) {
			BaseApplication.getMyApplication().getLogger().d("code:" + statusCode + " msg:" + errorMessage);
			responseCallback();
		}

		/**
		 * Handle the onFinish callback with the payload supplied by the caller.
		 */
		@Override
		public void onFinish() {
			BaseApplication.getMyApplication().getLogger().d("onFinish");
		}

		/**
		 * Requests the current page of search results.
		 */
		private void findMusics() {
			int page = this.page;
			int searchType = 2;
			// Each page asks for up to 50 songs.
			final int size = 50;
			int sort = 1;
			int intelligentRecognition = 1;
			int applyCorrect = 1;
			int isCopyright = 0;
			int sortType = 1;
			String expire = "111111";
			int matchType = 0;
			String contentFilter = "01";
			SearchRangeNewReq searchRangeNewReq = new SearchRangeNewReq();
			// A singer search switches searchType to 4 and also sends the key word as the only
			// singer name in the range.
			if (this.isSinger) {
				searchType = 4;
				searchRangeNewReq.setSingerName(new ArrayList<String>());
				searchRangeNewReq.getSingerName().add(this.keyWord);
			}
			HttpClientManager.searchSongsForVoiceBox(this.keyWord, page, size, searchType, sort, intelligentRecognition,
					applyCorrect, isCopyright, expire, sortType, contentFilter, matchType, searchRangeNewReq, this);
		}

		/**
		 * Converts the found songs into Music entries, caches them and requests the next page.
		 *
		 * @param songNewVoiceBoxList collection to process or render
		 */
		private void makeMusicData(List<SongNewVoiceBox> songNewVoiceBoxList) {
			if (SmartHomeUtils.isEmptyList(songNewVoiceBoxList)) {
				responseCallback();
				return;
			}
			Music music = null;
			SongNewVoiceBox songNewVoiceBox = null;
			for (int i = 0; i < songNewVoiceBoxList.size(); i++) {
				music = new Music();
				songNewVoiceBox = songNewVoiceBoxList.get(i);
				music.setTitle(songNewVoiceBox.getName());
				// Multiple singers are joined with commas, for example "A,B". With no singers the
				// subtitle stays unset.
				if (songNewVoiceBox.getSingers() != null && songNewVoiceBox.getSingers().length > 0) {
					String singer = "";
					for (int j = 0; j < songNewVoiceBox.getSingers().length; j++) {
						if (j != 0) {
							singer += ",";
						}
						singer += songNewVoiceBox.getSingers()[j].getName();
					}
					music.setSubTitle(singer);
				}
				if (songNewVoiceBox.getFullSongs() != null && songNewVoiceBox.getFullSongs().length > 0) {
					music.setMusicId(songNewVoiceBox.getFullSongs()[0].getCopyrightId());
				}
				// A song joins the result even when it has no id.
				this.musics.add(music);
				MiGuMusicManage.getInstance().musicMap.put(music.getMusicId(), music);
			}
			// Every non-empty page triggers the next one. The search ends only on an empty page,
			// an error code or a failure, with no page cap.
			this.page ++;
			findMusics();
		}

		/**
		 * Delivers the collected songs on the main thread.
		 */
		private void responseCallback() {
			if (this.onQueryMusicCallback == null) {
				return;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// The accumulated list is handed over itself, not a copy.
					SearchMusics.this.onQueryMusicCallback.onSucceed(SearchMusics.this.musics);
				}
			});
		}
	}
}

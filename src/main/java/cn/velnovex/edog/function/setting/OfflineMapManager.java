/*
 * Keeps a per-city table of download states and works through it one city at a time. getInstance
 * builds the manager once and then loads two bundled JSON resources: one lists each city's vmap
 * names, the other gives each vmap's dat and ind sizes. It also restores the saved table and
 * resumes work. A city whose files all pass the size check gets status 4, and resumeDownload picks
 * entries not yet at 4. OfflineMapListener shares these fields, and changes reach the handler as
 * messages 1002 and 1003.
 */
package cn.velnovex.edog.function.setting;

import android.os.Handler;

import cn.velnovex.edog.App;
import cn.velnovex.edog.model.CityInfo;
import cn.velnovex.edog.model.GeoCoder;
import cn.velnovex.edog.utils.FileValidator;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edoglite.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineMapManager{

	private static OfflineMapManager instance = null;
	private com.amap.mapapi.b.b offlineDownloader = null;
	private JSONObject cityMapJson = null, vmapIndexJson=null;
	private FileValidator fileChecker = null;
	/**
	 * Null until setHandler is called, and every send checks it first. addToDownloadList and
	 * removeFromDownload also save the table only while a handler is set.
	 */
	Handler handler = null;
	/**
	 * Key into downloadStatus of the city being worked on, or null when idle; resumeDownload takes
	 * a different branch for each case.
	 */
	String downloadingCity = null;
	int completeCount = 0;
	/**
	 * Maps a city key to an object holding a status field: 2 when added, 0 when still unready
	 * after the downloader call, 4 once ready, or the raw status copied by the listener.
	 */
	JSONObject downloadStatus = null;
	
	
	/**
	 * Field initializers run before init, so this listener already exists when init passes it to
	 * the downloader.
	 */
	public com.amap.mapapi.b.c listener = new OfflineMapListener(this);
		
	public static OfflineMapManager getInstance(){		
		if(instance == null){
			instance = new OfflineMapManager();
			instance.init();
		}
		return instance;
	}
	
	private void init(){
		this.fileChecker = new FileValidator();
		this.offlineDownloader = new com.amap.mapapi.b.b(App.context, listener);
		this.loadCityMap();
		this.loadDataIndex();
		this.downloadStatus = App.getOfflineMapStatus();
		// Must come last, since it reads cityMapJson, vmapIndexJson and downloadStatus through
		// isCityReady.
		this.resumeDownload();
	}
	
	public void notifyUpdate(){
		if(handler!=null){
			handler.sendEmptyMessage(1002);
		}
	}
	
	public JSONObject getCityStatus(String cityName){
		JSONObject cityObj = null;
		// Returns null for a city with no entry; unlike getDownloadableCities, this method needs
		// downloadStatus to be non-null.
		if(downloadStatus.has(cityName)){
			try {
				cityObj = downloadStatus.getJSONObject(cityName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		return cityObj;
	}
	
	// 下载列表中的城市
	public ArrayList<CityInfo> getDownloadableCities(){
		
		ArrayList<CityInfo> cities = GeoCoder.getInstance().getCities();
		ArrayList<CityInfo> downloadable = new ArrayList<CityInfo>();
		if(downloadStatus!=null){
			for(int i=0;i<cities.size();i++){
				CityInfo city = cities.get(i);
				String cityId = city.getId();
				// Matches on CityInfo.getId, so GeoCoder ids must equal the keys stored in
				// downloadStatus.
				if(downloadStatus.has(cityId)) {
					downloadable.add(city);
				}
			}
		}
		return downloadable;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void addToDownloadList(String cityName){
		Logger.logMessage("add to download list: "+cityName);
		// A city already present keeps its current status; a new one starts at 2.
		if(!this.downloadStatus.has(cityName)){
			try{
				JSONObject cityObj = new JSONObject();
				cityObj.put("status", 2);
				this.downloadStatus.put(cityName, cityObj);
				this.notifyUpdate();
			}catch(JSONException err){
				err.printStackTrace();
			}
		}
		Logger.logMessage("add to download list: "+this.downloadStatus.toString());
		// Work starts only when idle; otherwise the new entry waits until the listener's status 1
		// path calls resumeDownload.
		if(this.downloadingCity==null) this.resumeDownload();
		if(handler!=null){
			handler.sendEmptyMessage(1003);
			App.saveOfflineMapStatus(this.downloadStatus);
		}
	}
	
	/**
	 * With a current city, repeats the downloader call for it and re-checks readiness. Otherwise
	 * it walks the keys in the order names() returns and calls the downloader for each entry not
	 * at 4. Cities already complete on disk get 4 and the scan moves on; it stops at the first
	 * unready one. For example, A:4, B:2, C:2, with B complete and C not, leaves A untouched, sets
	 * B to 4 and C to 0, and makes C current.
	 */
	public void resumeDownload(){
		if(this.downloadingCity!=null){
			offlineDownloader.a(this.downloadingCity);
			try{
				// Each update builds a fresh object, so any fields other than status are dropped
				// from the entry.
				JSONObject cityObj = new JSONObject();
				if(isCityReady(this.downloadingCity)){
					cityObj.put("status", 4);
					this.downloadStatus.put(this.downloadingCity, cityObj);
					this.downloadingCity = null;
				}else{
					cityObj.put("status", 0);
					this.downloadStatus.put(this.downloadingCity, cityObj);
				}
				this.notifyUpdate();
			}catch(JSONException err){
				err.printStackTrace();
			}					
		}else{
			JSONArray cityNames = this.downloadStatus.names();
			if(cityNames!=null){
				for(int i=0;i<cityNames.length();i++){
					try {
						String cityName = (String)cityNames.get(i);
						JSONObject cityObj = this.downloadStatus.getJSONObject(cityName);
						if(cityObj.optInt("status")!=4){
							Logger.logMessage("start download "+cityName);
							offlineDownloader.a(cityName);
							this.downloadingCity = cityName;
							cityObj = new JSONObject();
							if(!isCityReady(cityName)){
								cityObj.put("status", 0);
								this.downloadStatus.put(cityName, cityObj);
								break;
							}
							cityObj.put("status", 4);
							this.downloadStatus.put(cityName, cityObj);
							this.downloadingCity = null;
						}
					}catch (JSONException err) {
						err.printStackTrace();
					}
				}
			}
			this.notifyUpdate();
		}
	}
	
	
	public void pauseDownload(){
		try{
			offlineDownloader.a();	
		}catch(Exception err){
			
		}
	}
	
	public void retryDownload(){
		Logger.logMessage("retry download "+this.downloadingCity);
		if(this.downloadingCity!=null){
			// The city's data path comes from GeoCoder. Errors from the d call are ignored, so the
			// retry still reaches the a call and the readiness check.
			String datfilePath = GeoCoder.getInstance().getCityDataPath(this.downloadingCity);
			Logger.logMessage("retry download "+datfilePath);
			try{
				this.offlineDownloader.d(datfilePath);
			}catch(Exception err){
			}
			offlineDownloader.a(this.downloadingCity);
			JSONObject cityObj = new JSONObject();
			try{
				if(isCityReady(this.downloadingCity)){
					cityObj.put("status", 4);
					this.downloadStatus.put(this.downloadingCity, cityObj);
					this.downloadingCity = null;
				}else{
					cityObj.put("status", 0);
					this.downloadStatus.put(this.downloadingCity, cityObj);
				}
			}catch(JSONException err){
				err.printStackTrace();
			}		
		}
		// Notifies even when there was no current city.
		this.notifyUpdate();
	}
				
	public void removeFromDownload(String cityName){
		String datfilePath = GeoCoder.getInstance().getCityDataPath(cityName);
		try{
			this.offlineDownloader.d(datfilePath);
		}catch(Exception err){
		}
		if(this.downloadStatus.has(cityName))
			this.downloadStatus.remove(cityName);
		if(handler!=null){
			handler.sendEmptyMessage(1003);
			App.saveOfflineMapStatus(this.downloadStatus);
		}
		// This match ignores case, but the table lookups above do not. Clearing the current city
		// does not start another one; that waits for the next resumeDownload.
		if(this.downloadingCity!=null && this.downloadingCity.equalsIgnoreCase(cityName)){
			this.downloadingCity = null;
		}
	}

	public int getCompleteCount() {
		return completeCount;
	}
	
	/**
	 * Sums dat and ind over the city's vmaps; for example, X (100, 20) plus Y (50, 5) gives 175. A
	 * city or vmap missing from the JSON throws JSONException, and the method returns 0.
	 */
	public int getCitySize(String cityName){
		try {
			int citySize = 0;
			JSONArray vamps = null;			
			vamps = this.cityMapJson.getJSONArray(cityName);
			if(vamps!=null){
				for(int i=0;i<vamps.length();i++){
					String vmap = vamps.getString(i);
					JSONObject obj = this.vmapIndexJson.getJSONObject(vmap);
					int dat = obj.getInt("dat");
					int ind = obj.getInt("ind");
					citySize = citySize+dat+ind;					
				}
			}
			return citySize;
		} catch (JSONException err) {
			err.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * True only when the city is listed and every vmap passes isVmapReady. An empty vmap list also
	 * yields true, and a missing city yields false through the catch.
	 */
	public boolean isCityReady(String cityName){
		JSONArray vamps = null;
		try {
			vamps = this.cityMapJson.getJSONArray(cityName);
			if(vamps!=null){
				for(int i=0;i<vamps.length();i++){
					String vmap = vamps.getString(i);
					boolean cityReady = this.isVmapReady(vmap);
					if(cityReady==false){
						return false;
					}
				}
			}else{
				return false;
			}
		} catch (JSONException err) {
			err.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * For example, "a_b" with type "dat" gives "a/b.dat". Any name that does not split into
	 * exactly two parts gives null.
	 */
	public String buildFilePath(String vmapName,String type){
		String[] zoneVmap = vmapName.split("_");
		if(zoneVmap.length==2){
			return zoneVmap[0]+"/"+zoneVmap[1]+"."+type;
		}else{
			return null;
		}
	}
	
	public boolean isVmapReady(String vmapName){
		if(this.vmapIndexJson!=null){
			try {
				JSONObject vmapObj = this.vmapIndexJson.getJSONObject(vmapName);
				Logger.logMessage("is Vmap Ready "+vmapName+"obj:"+vmapObj);
				int dat = vmapObj.getInt("dat");
				int ind = vmapObj.getInt("ind");
				// Each file is checked against its indexed size under the same base folder, and
				// both must pass.
				boolean datPass = this.fileChecker.isFileComplete("Amap/mini_mapv2/vmap", this.buildFilePath(vmapName,"dat"), dat);
				boolean indPass = this.fileChecker.isFileComplete("Amap/mini_mapv2/vmap", this.buildFilePath(vmapName,"ind"), ind);
				if(datPass && indPass){
					return true;
				}


			} catch (JSONException err) {
				err.printStackTrace();
			}			
		}		
		return false;
	}
	
	/**
	 * Reads the whole raw resource as UTF-8 in 1024-char chunks, then parses it. On failure the
	 * error is printed and cityMapJson keeps its previous value.
	 */
	public void loadCityMap(){
		try {
			
			InputStream rawFile = App.context.getResources().openRawResource(R.raw.citymap);
			final Writer writer = new StringWriter();
			final char[] buffer = new char[1024];
			try {
				final Reader reader = new BufferedReader(new InputStreamReader(rawFile, "UTF-8"));
		        int n;
		        while ((n = reader.read(buffer)) != -1) {
		            writer.write(buffer, 0, n);
		        }			
	        } finally {
	        	// Runs even when reading throws; closing the underlying stream releases the
	        	// resource the reader wraps.
	        	rawFile.close();
	        }
			String content = writer.toString();		
			this.cityMapJson = new JSONObject(content);
		} catch (IllegalStateException err) {
			err.printStackTrace();
		} catch (JSONException err) {
			err.printStackTrace();
		} catch (IOException err) {
			err.printStackTrace();
		}
		
	}
	
	/**
	 * Reads the same way as loadCityMap. If parsing fails, vmapIndexJson stays null and
	 * isVmapReady returns false.
	 */
	public void loadDataIndex(){

		try {
			
			InputStream rawFile = App.context.getResources().openRawResource(R.raw.data);
			final Writer writer = new StringWriter();
			final char[] buffer = new char[1024];
			try {
				final Reader reader = new BufferedReader(new InputStreamReader(rawFile, "UTF-8"));
		        int n;
		        while ((n = reader.read(buffer)) != -1) {
		            writer.write(buffer, 0, n);
		        }			
	        } finally {
	        	rawFile.close();
	        }
			String content = writer.toString();
			this.vmapIndexJson = new JSONObject(content);
		} catch (IllegalStateException err) {
			err.printStackTrace();
		} catch (JSONException err) {
			err.printStackTrace();
		} catch (IOException err) {
			err.printStackTrace();
		}

	}
	
}

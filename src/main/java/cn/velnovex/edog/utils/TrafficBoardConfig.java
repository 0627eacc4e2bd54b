/*
 * Loads a bundled JSON array of cities and their broadcast ids once, on the first getInstance, and
 * answers id lookups by city adcode. Each JSON object becomes one list laid out as adcode, then
 * name, then every id, and getBoardIds relies on that layout when it slices off the ids.
 */
package cn.velnovex.edog.utils;

import cn.velnovex.edog.App;
import cn.velnovex.edog.thirdparty.json.JsonArray;
import cn.velnovex.edog.thirdparty.json.JsonObject;
import cn.velnovex.edoglite.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 路况信息广播配置类    <br/>
 */
public class TrafficBoardConfig {

	/** 单例 */
	private static TrafficBoardConfig instance = null;
	/** 路况信息列表数据 */
	private List<List<String>> boardLists = new ArrayList<List<String>>();
	/** 广播id数据 */
	private List<String> currentIds = null;
	
	/**
	 * 获取单例
	 */
	public static TrafficBoardConfig getInstance() {
		if( instance == null ) {
			instance = new TrafficBoardConfig();
			// loadConfig catches its own errors, so a missing or bad resource leaves an instance
			// with no entries instead of failing.
			instance.loadConfig();
		}
		return instance;
	}
	/**
	 * 加载配置文件
	 */
	private void loadConfig() {
		try {
			InputStream is = App.context.getResources().openRawResource(R.raw.traffic_board_config);
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			Reader reader = null;
			try {
				reader = new BufferedReader( new InputStreamReader(is, "utf-8" ) );
				int n = 0;
				// Copies the whole UTF-8 resource into a string, 1024 chars at a time.
				while((n=reader.read( buffer )) != -1) {
					writer.write( buffer, 0, n );
				}
				String data = writer.toString();
				if( data != null && !"".equals( data ) ) {
					JsonArray jsonArray = new JsonArray( data );
					int arraySize = jsonArray.length();
					for( int i = 0; i < arraySize; i ++ ) {
						List<String> list = new ArrayList<String>();
						JsonObject obj = jsonArray.getObject( i );
						list.add( obj.getString("adcode") );
						list.add( obj.getString("name") );
						JsonArray ids = obj.getArray( "ids" );
						int idsSize = ids.length();
						for( int j = 0; j < idsSize; j ++ ) {
							String id = ids.getString( j );
							list.add( id );
						}
						boardLists.add( list );
					}
				}
			}catch( Exception e ) {
				// A parse error partway through keeps the entries added before it.
				e.printStackTrace();
			}finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取广播id列表
	 * @param adcode 城市标志id
	 */
	public List<String> getBoardIds( String adcode ) {
		if( adcode != null ) {
			// Cleared first so that an unknown adcode does not return the previous lookup's ids.
			currentIds = null;
			for( List<String> lists : boardLists ) {
				if( adcode.equals( lists.get(0) ) ) {
					// entries are adcode, name, then the ids
					currentIds = lists.subList(2, lists.size());
					break;
				}
			}
			// The returned list is a subList view of the stored entry, so changing it changes the
			// loaded data. A miss returns a new empty list.
			if( currentIds == null )
				currentIds = new ArrayList<String>();
			return currentIds;
		}
		// A null adcode gets a fresh empty list and leaves currentIds untouched.
		return new ArrayList<String>();
	}
}

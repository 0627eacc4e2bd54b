/*
 * Drives the offline map screen, which switches between a download manager list and a searchable,
 * indexed city list. onCreate refreshes the proxy configuration, then gets the shared
 * OfflineMapManager and registers this screen's Handler with it before building the views.
 * Messages on that Handler go to OfflineMapHandlerCallback. The two lists use separate
 * CityListAdapter instances: one over the GeoCoder cities, and one in edit mode over the manager's
 * downloadable cities. The segment buttons switch which layout is visible, and the start, pause
 * and retry buttons pass the request on to the manager.
 */
package cn.velnovex.edog.function.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.model.GeoCoder;
import cn.velnovex.edog.utils.ProxyConfig;
import cn.velnovex.edog.widget.IndexableListView;
import cn.velnovex.edoglite.R;

public class OfflineMapActivity extends Activity implements View.OnClickListener {

    private Button segmentDownloadButton;
    private Button citysSegmentButton;
    private Button startDownloadButton;
    private Button pauseDownloadButton;
    private Button retryDownloadButton;
    private RelativeLayout downloadManagerLayout;
    private RelativeLayout citysLayout;
    private ListView downloadListView;
    IndexableListView citysListView;
    CityListAdapter citysAdapter;
    CityListAdapter downloadAdapter;
    private EditText searchEdit;
    private TextWatcher searchWatcher;
    private OfflineMapManager downloader;
    private View searchBar;
    private boolean downloadMode;
    private Handler handler;

    /**
     * The Handler and searchWatcher are built here, before onCreate, so both exist when onCreate
     * and initViews use them. Handler(Callback) binds to the looper of the thread that constructs
     * the activity.
     */
    public OfflineMapActivity() {
        segmentDownloadButton = null;
        citysSegmentButton = null;
        startDownloadButton = null;
        pauseDownloadButton = null;
        retryDownloadButton = null;
        downloadManagerLayout = null;
        citysLayout = null;
        downloadListView = null;
        citysListView = null;
        citysAdapter = null;
        downloadAdapter = null;
        searchEdit = null;
        downloader = null;
        downloadMode = false;
        handler = new Handler(new OfflineMapHandlerCallback(this));
        searchWatcher = new CitySearchWatcher(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must run before initViews, which reads ProxyConfig.networkType to decide whether to
        // show the notice.
        ProxyConfig.refresh(App.context);
        setContentView(R.layout.activity_offlinemap);
        downloader = OfflineMapManager.getInstance();
        // The manager is shared across the app; its updates reach this screen only through the
        // handler passed here, until onDestroy takes it back.
        downloader.setHandler(handler);
        initViews();
        setSegment(true);
    }

    private void initViews() {
        ((Button) findViewById(R.id.btn_forward))
                .setOnClickListener(new OfflineMapCloseListener(this));
        segmentDownloadButton = (Button) findViewById(R.id.btn_download_segement);
        citysSegmentButton = (Button) findViewById(R.id.btn_citys_segment);
        startDownloadButton = (Button) findViewById(R.id.btn_start_download);
        pauseDownloadButton = (Button) findViewById(R.id.btn_pause_download);
        retryDownloadButton = (Button) findViewById(R.id.btn_retry_download);
        startDownloadButton.setOnClickListener(this);
        pauseDownloadButton.setOnClickListener(this);
        retryDownloadButton.setOnClickListener(this);
        downloadManagerLayout = (RelativeLayout) findViewById(R.id.download_manager);
        citysLayout = (RelativeLayout) findViewById(R.id.download_citys);
        downloadListView = (ListView) findViewById(R.id.download_list_view);
        citysListView = (IndexableListView) findViewById(R.id.citys_list_view);
        segmentDownloadButton.setOnClickListener(this);
        citysSegmentButton.setOnClickListener(this);
        // filter(null) runs before getCities, so the city adapter gets the list as it stands after
        // that call.
        GeoCoder.getInstance().filter(null);
        citysAdapter = new CityListAdapter(this, GeoCoder.getInstance().getCities());
        citysListView.setAdapter(citysAdapter);
        citysListView.setFastScrollEnabled(true);
        searchBar = findViewById(R.id.layout_search_city_bar);
        searchEdit = (EditText) searchBar.findViewById(R.id.et_search);
        // The watcher was made in the constructor with this activity, so typing reaches it from
        // the first keystroke.
        searchEdit.addTextChangedListener(searchWatcher);
        citysListView
                .setOnItemClickListener(new OfflineMapDownloadListener(this));
        downloadListView
                .setOnItemClickListener(new OfflineMapDeleteListener(this));
        // Edit mode is turned on only for the download list's adapter. The city adapter keeps its
        // default mode.
        downloadAdapter = new CityListAdapter(this,
                downloader.getDownloadableCities());
        downloadAdapter.enableEditMode();
        downloadListView.setAdapter(downloadAdapter);
        downloadListView.setFastScrollEnabled(true);
        TextView noticeView = (TextView) findViewById(R.id.txt_wifi_notice);
        // The notice shows for any networkType other than 4. It is removed with GONE only when the
        // value equals 4.
        if (ProxyConfig.networkType != 4)
            noticeView.setVisibility(View.VISIBLE);
        else
            noticeView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The handler is detached before super.onDestroy, while the fields are still set.
        downloader.setHandler(null);
        super.onDestroy();
    }

    /**
     * true shows the download manager and selects its segment button; false shows the city list.
     * The hidden layout is set to INVISIBLE, not GONE, so it keeps its space in the parent.
     */
    private void setSegment(boolean showDownloads) {
        downloadMode = showDownloads;
        citysSegmentButton.setSelected(!showDownloads);
        segmentDownloadButton.setSelected(showDownloads);
        if (showDownloads) {
            downloadManagerLayout.setVisibility(View.VISIBLE);
            citysLayout.setVisibility(View.INVISIBLE);
        } else {
            downloadManagerLayout.setVisibility(View.INVISIBLE);
            citysLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The last three cases only pass the request on to the manager and change no view here.
        switch (view.getId()) {
        default:
            break;

        case R.id.btn_download_segement:
            setSegment(true);
            break;

        case R.id.btn_citys_segment:
            setSegment(false);
            break;

        case R.id.btn_start_download:
            downloader.resumeDownload();
            break;

        case R.id.btn_pause_download:
            downloader.pauseDownload();
            break;

        case R.id.btn_retry_download:
            downloader.retryDownload();
            break;
        }
    }
}

package cn.velnovex.edog;

/**
 * Pages reported through App.analytics.
 */
public enum AnalyticsPage {
	MAP_ACTIVITY_SEARCH
}

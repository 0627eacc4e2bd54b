package cn.velnovex.edog.fragment;

/**
 * An entry of TrafficQueryFragment's location popup list.
 */
class Location_pop {
}

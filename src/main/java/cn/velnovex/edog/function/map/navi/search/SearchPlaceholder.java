/*
 * An empty package-private class with no fields and no methods.
 */
package cn.velnovex.edog.function.map.navi.search;

class SearchPlaceholder {
}

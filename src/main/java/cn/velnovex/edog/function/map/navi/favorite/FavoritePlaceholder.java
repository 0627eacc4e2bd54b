package cn.velnovex.edog.function.map.navi.favorite;

/**
 * Holds no fields or methods and adds no behaviour.
 */
class FavoritePlaceholder {
}// end class FavoritePlaceholder

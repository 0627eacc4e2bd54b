/*
 * Declares an empty package-private class with no members.
 */
package cn.velnovex.edog.function.traffic;

class MoreBoardPlaceholder {

}

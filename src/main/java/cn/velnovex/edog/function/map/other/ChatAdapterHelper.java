/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.velnovex.edog.function.map.other;

class ChatAdapterHelper {

}

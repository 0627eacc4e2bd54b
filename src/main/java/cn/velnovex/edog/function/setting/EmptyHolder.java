/*
 * Declares an empty class with no fields or methods.
 */
package cn.velnovex.edog.function.setting;

class EmptyHolder {

}

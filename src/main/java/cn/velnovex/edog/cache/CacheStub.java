/*
 * Declares an empty public class with no fields or methods.
 */
package cn.velnovex.edog.cache;

public class CacheStub {

}

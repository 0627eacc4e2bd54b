/*
 * Tells the caller whether a requested page of search results became available (true) or its fetch
 * failed (false).
 */
package cn.velnovex.edog.utils;

public abstract interface PageCallback
{
  public abstract void onResult(boolean success);
}

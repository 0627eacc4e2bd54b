/*
 * A checked exception type with no fields or behaviour of its own.
 */
package cn.velnovex.edog.network;

public class TokenException extends Exception {

}

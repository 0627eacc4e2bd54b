/*
 * Outcome codes that a finished task reports to its listener.
 */
package cn.velnovex.task;

public enum TaskResult {
    OK, FAILED, CANCELED, IO_ERROR, AUTH_ERROR, NO_TMC_CITY,NO_SDCARD
}

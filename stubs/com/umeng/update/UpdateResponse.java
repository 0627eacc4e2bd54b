// Stands in for the update SDK's answer about a new version (never given: there is no update).
package com.umeng.update;

public class UpdateResponse {
}

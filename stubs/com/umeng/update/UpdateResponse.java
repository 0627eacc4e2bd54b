// Stands in for the update SDK's answer about a newer version: its name and notes.
package com.umeng.update;

public class UpdateResponse {
	final String version, notes;

	UpdateResponse(String version, String notes) {
		this.version = version;
		this.notes = notes;
	}
}

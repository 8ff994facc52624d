/*
 * Holds a section title string resolved once from a string resource at construction, alongside two
 * shared integer codes for normal and header rows.
 */
package com.lornetor.sxfw.business.utils.listview;

import android.content.Context;

public class SectionHeader {

	private String sectionHeader;
	public static int VIEW_TYPE_NORMAL = 0;
	public static int VIEW_TYPE_HEADER = 1;

	public SectionHeader(Context context,int stringId) {
		sectionHeader = context.getString(stringId);
	}

	public String getSectionHeader() {
		return sectionHeader;
	}

	public void setSectionHeader(String sectionHeader) {
		this.sectionHeader = sectionHeader;
	}

}

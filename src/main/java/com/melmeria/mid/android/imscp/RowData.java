/*
 * Holds four strings for one list row; toString joins the id, title and detail with spaces and
 * leaves out the type.
 */
package com.melmeria.mid.android.imscp;

class RowData {
	protected String mId;
	protected String mTitle;
	protected String mDetail;
	protected String mType;

	RowData(String id, String title, String detail, String type) {
		mId = id;

		mTitle = title;

		mDetail = detail;

		mType = type;

	}

	public String toString() {
		return mId + " " + mTitle + " " + mDetail;
	}

}

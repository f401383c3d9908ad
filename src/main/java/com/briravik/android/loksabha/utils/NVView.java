/*
 * Shows name/value pairs as label and value rows of a table inflated inside this layout. Lookups,
 * edits and recolouring walk that inner table's rows and find both text views by id. The colour
 * fields are read when a row is inflated, so the colour setters also repaint existing rows through
 * setColor.
 */
package com.briravik.android.loksabha.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.briravik.android.loksabha.R;
import com.briravik.android.utils.PasswdMgr;

/**
 * Abstracts for NV Table Layout
 * 
 */
public class NVView extends TableLayout {

	int mNmClrId;
	int mValClrId;
	String mPasswd;

	LayoutInflater mInflater;
	TableLayout mTable;

	public NVView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mInflater =(LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			mPasswd = PasswdMgr.getSessionKey(context);
		} catch (Exception e) {
			mPasswd = "";
			Log.e("NVView", e.getMessage());
		}
		// The inflated layout becomes a child of this view, and rows go into the nested table
		// found by id, not into this TableLayout directly.
		View view = mInflater.inflate(R.layout.view__nv, null);
		mTable = (TableLayout) view.findViewById(R.id.nv_ll);
		addView(view);

		// Default Name/Value Suggested Colors
		mNmClrId = Color.parseColor("#80606060");
		mValClrId = Color.parseColor("#000000");
	}

	public int getRowCount(){
		return mTable.getChildCount();
	}
	
	public void addView(String name, String value) {
		// Passing the current child count as the index appends, so rows keep insertion order.
		mTable.addView(inflateRow(name,value), mTable.getChildCount());
	}
	
	private View inflateRow(String name, String value) {
		// Inflating with the table as parent but attach false gives the row the table's layout
		// params without adding it; addView does the adding.
		TableRow tRow = (TableRow) mInflater.inflate(R.layout.nv_t, mTable, false);
		((TextView) tRow.findViewById(R.id.label)).setText(name);
		((TextView) tRow.findViewById(R.id.value)).setText(value);
		((TextView) tRow.findViewById(R.id.label)).setTextColor(mNmClrId);
		((TextView) tRow.findViewById(R.id.value)).setTextColor(mValClrId);
		return tRow;
	}

	public void clear() {
		if (mTable.getChildCount() > 0) {
			mTable.removeAllViews();
		}
	}

	public String getValue(String label) {
		for (int i = 0; i < mTable.getChildCount(); i++) {
			// Compares the exact label text and returns the value of the first matching row, or
			// null if none matches.
			if (label.equals(((TextView) mTable.getChildAt(i).findViewById(R.id.label)).getText().toString()))
				return ((TextView) mTable.getChildAt(i).findViewById(R.id.value)).getText().toString();
		}
		return null;
	}

	public String getValue(int rowIndex) {
		return (rowIndex >= mTable.getChildCount())? null
				: ((TextView) mTable.getChildAt(rowIndex).findViewById(R.id.value)).getText().toString();
	}

	public void setValue(int rowIndex, String value) {
		if (rowIndex < mTable.getChildCount()) {
			((TextView) mTable.getChildAt(rowIndex).findViewById(R.id.value)).setText(value);
		}
	}

	public void setValue(String label, String value) {
		for (int i = 0; i < mTable.getChildCount(); i++) {
			// Unlike getValue, this matches the first row whose label text occurs inside the given
			// label, so a row labelled Seat is updated for the label Seats; only that row changes.
			if (label.contains(((TextView) mTable.getChildAt(i).findViewById(R.id.label)).getText().toString())) {
				((TextView) mTable.getChildAt(i).findViewById(R.id.value)).setText(value);
				break;
			}
		}
	}

	public void setLabelColor(String htmlColorCode) {
		mNmClrId = Color.parseColor(htmlColorCode);
		setColor();
	}

	public void setValueColor(String htmlColorCode) {
		mValClrId = Color.parseColor(htmlColorCode);
		setColor();
	}

	private void setColor() {
		for (int i = 0; i < mTable.getChildCount(); i++) {
			((TextView) mTable.getChildAt(i).findViewById(R.id.label)).setTextColor(mNmClrId);
			((TextView) mTable.getChildAt(i).findViewById(R.id.value)).setTextColor(mValClrId);
		}
	}
}

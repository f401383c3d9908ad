/*
 * Lets the user search the rows of the loksabha table through the content provider, list the
 * matches, and open a dialog with one row's full details. The activity adds a single
 * PinSearchFragment, which starts a CursorLoader when its view is created. When the user types
 * more than two characters, mSearchStr is set and the loader restarts with a LIKE filter over
 * name, constituency and state. Each finished cursor is swapped into PinAdapter, whose bindView
 * copies every column of a row into a ViewHolder tagged on the row's name view. The click listener
 * reads that holder back to fill the detail dialog, splitting the packed zcode through
 * Utils.decode.
 */
package com.briravik.android.loksabha;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.briravik.android.loksabha.provider.DbTables;
import com.briravik.android.loksabha.utils.NVView;
import com.briravik.android.loksabha.utils.Utils;

public class LokSabhaActivity extends SherlockFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		// Adds the fragment only when the content container is empty. After a configuration change
		// the framework restores the fragment it already had, and adding a new one would stack a
		// second search screen on top.
		if (fm.findFragmentById(android.R.id.content) == null) {
			PinSearchFragment list = new PinSearchFragment();
			fm.beginTransaction().add(android.R.id.content, list).commit();
		}
		
	}

	/**
	 * Holds the search state and the list, runs the loader callbacks, and reacts to text typed
	 * into the search box.
	 */
	public static class PinSearchFragment extends SherlockFragment 
	implements LoaderManager.LoaderCallbacks<Cursor>,TextWatcher{
		private View mRoot = null;
		private EditText mSearchView = null;
		/**
		 * Null means no filter. In that case getSelection and getSelectionArgs both return null,
		 * and the query returns every row.
		 */
		private String mSearchStr = null;
		private PinAdapter mAdapter = null;
		
		public PinSearchFragment() {
		}


		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container,
				Bundle savedInstanceState) {
			// Passes false for attachToRoot because the fragment manager attaches the returned
			// view itself.
			mRoot = inflater.inflate(R.layout.lk_search,
					container, false);
			mSearchView = (EditText) mRoot.findViewById(R.id.et_search);
			// initLoader reuses an existing loader with the same id. A recreated view therefore
			// receives the cursor that is already loaded instead of starting a new query.
			getActivity().getSupportLoaderManager().initLoader(DbTables.LOADER_PINCODE, null, this);
			return mRoot;
		}

		@Override 
		public void onActivityCreated(Bundle savedInstanceState) { 
			super.onActivityCreated(savedInstanceState); 
			// The adapter starts with no cursor, and rows appear only when onLoadFinished swaps
			// one in.
			mAdapter = new PinAdapter(getActivity(), null);
			((ListView)mRoot.findViewById(R.id.pin_list)).setAdapter(mAdapter);
			((ListView)mRoot.findViewById(R.id.pin_list)).
			setOnItemClickListener(new onItemClickListener());
			mSearchView.addTextChangedListener(this);
		} 

		private String getSelection() {
			// Builds three ? placeholders, one per column. getSelectionArgs must return exactly
			// three values in the same order.
			return (mSearchStr == null) ? null : 
				(DbTables.Loksabha.NAME + " LIKE ?" +
						" OR " + DbTables.Loksabha.CONSTITUENCY + " LIKE ?" +
						" OR " + DbTables.Loksabha.STATE + " LIKE ?");
		}

		// One argument per placeholder in getSelection()
		private String[] getSelectionArgs() {
			if (mSearchStr == null) {
				return null;
			}
			// For example, typing "ram" gives "%ram%", which matches any name, constituency or
			// state containing "ram" anywhere.
			String pattern = "%" + mSearchStr + "%";
			return new String[] { pattern, pattern, pattern };
		}
		
		private void reload(String searchStr) {
			mSearchStr = searchStr;
			// restartLoader drops the current loader and calls onCreateLoader again. That call
			// reads mSearchStr, so the field must be set first.
			getActivity().getSupportLoaderManager().restartLoader(DbTables.LOADER_PINCODE, null, this);
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
			return new CursorLoader(getActivity(), DbTables.Loksabha.CONTENT_URI,
					DbTables.Loksabha.PROJECTION,
					getSelection(), getSelectionArgs(), null);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			// swapCursor returns the previous cursor without closing it. The loader owns its
			// cursors and closes the old one itself.
			mAdapter.swapCursor(cursor);
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			// Drops the adapter's reference before the loader closes the cursor, so the list never
			// reads a closed cursor.
			mAdapter.swapCursor(null);
		}
		

		/**
		 * Fills list rows from the cursor and keeps each row's full data with its view for the
		 * click handler.
		 */
		public class PinAdapter extends CursorAdapter {
			private LayoutInflater mInflater;	

			public PinAdapter(Context context, Cursor c) {
				super(context, c);
				mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			}

			@Override
			public void bindView(View view, Context context, Cursor cursor) {

				ViewHolder vh = (ViewHolder) view.getTag();
				if( vh == null ) vh = new ViewHolder();

				// Columns are looked up by name, so the order of PROJECTION does not matter, but
				// every column read here must be in it.
				vh.rowId = cursor.getInt(cursor.getColumnIndex(DbTables.Loksabha._ID));
				vh.zcode = cursor.getInt(cursor.getColumnIndex(DbTables.Loksabha.ZCODE));
				vh.partyid = cursor.getInt(cursor.getColumnIndex(DbTables.Loksabha.PARTYID));
				vh.name =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.NAME));
				vh.constituency =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.CONSTITUENCY));
				vh.state =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.STATE));
				vh.dob =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.DOB));
				vh.pob =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.POB));
				vh.permAddr =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.PERM_ADDR));
				vh.permNum = 
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.PERM_PHONE));
				vh.delhiAddr = 
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.DELHI_ADDR));
				vh.delhiNum = 
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.DELHI_PHONE));
				vh.profession =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.PROFESSION));
				vh.father =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.FATHER));
				vh.mother =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.MOTHER));
				vh.spouse =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.SPOUSE));
				vh.dom = 
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.DOM));
				vh.education =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.EDUCATION));
				vh.books =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.BOOKS));
				vh.literacy =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.LITERACY));
				vh.socialCult = 
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.SOCIAL_CULT));
				vh.splInterest =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.SPECIAL_INTEREST));
				vh.hobbies = 
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.HOBBIES));
				vh.sports =
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.SPORTS));
				vh.visited = 
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.VISITED));
				vh.others = 
					cursor.getString(cursor.getColumnIndex(DbTables.Loksabha.OTHERS));

				((TextView)view.findViewById(R.id.name)).setText(vh.name);
				((TextView)view.findViewById(R.id.state)).setText(vh.state);
				((TextView)view.findViewById(R.id.education)).setText(vh.education);
				((TextView)view.findViewById(R.id.constituency)).setText(vh.constituency);
				//set the tag to view what will be useful when tapped on item
				view.findViewById(R.id.name).setTag(vh);
			}

			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {
				// Only inflates the row. CursorAdapter then calls bindView to fill it, and
				// recycled rows skip this step.
				return mInflater.inflate(R.layout.lk_list_item, parent, false);
			}
		}
		
		/**
		 * Opens the detail dialog for the tapped row using only the values already copied into its
		 * ViewHolder.
		 */
		private class onItemClickListener implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, 
					View v, int position, long id) {
				// bindView stored the holder on the name child, not on the row view, so it is read
				// from the same child. The holder already has all the row's values, so the cursor
				// is not needed here.
				ViewHolder vh = (ViewHolder)v.findViewById(R.id.name).getTag();
				// Inflated with no parent because showAlertDialog places it inside a ScrollView.
				View view = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lk_show, null);
				
				NVView nvParent = (NVView) view.findViewById(R.id.nv_all);
				((TextView)view.findViewById(R.id.banner_txt)).setText(vh.name);
				// The code reads indexes 0 to 4 of the returned array, using them as freedom
				// fighter, marital status, gender, sons and daughters. The array must therefore
				// have at least five entries.
				String[] infoLst = Utils.decode(vh.zcode);
				nvParent.addView("Constituency",vh.constituency);
				nvParent.addView("Party",Utils.getPartyName(vh.partyid));
				nvParent.addView("State", vh.state);
				nvParent.addView("Permanent Address",vh.permAddr);
				nvParent.addView("Permanent Number",vh.permNum);
				nvParent.addView("Delhi Address",vh.delhiAddr);
				nvParent.addView("Delhi Number",vh.delhiNum);
				nvParent.addView("Profession",vh.profession);
				nvParent.addView("Education",vh.education);
				nvParent.addView("Gender", infoLst[2]);
				nvParent.addView("Freedom Fighter",infoLst[0]);
				nvParent.addView("Date of Birth",vh.dob);
				nvParent.addView("Place of Birth",vh.pob);
				nvParent.addView("Father",vh.father);
				nvParent.addView("Mother",vh.mother);
				nvParent.addView("Marital", infoLst[1]);
				nvParent.addView("Spouse",vh.spouse);
				nvParent.addView("Date of Marriage",vh.dom);
				nvParent.addView("Sons",infoLst[3]);
				nvParent.addView("Daughters",infoLst[4]);
				nvParent.addView("Books",vh.books);
				nvParent.addView("Literacy", vh.literacy);
				nvParent.addView("Social & Cultural", vh.socialCult);
				nvParent.addView("Special Interests",vh.splInterest);
				nvParent.addView("Hobbies",vh.hobbies);
				nvParent.addView("Sports",vh.sports);
				nvParent.addView("Countries Visited",vh.visited);
				nvParent.addView("Others",vh.others);

				showAlertDialog(getActivity(),R.drawable.launcher,"My Profile",view);
			}
		}
		
		/**
		 * Wraps the content in a ScrollView so a long profile can scroll inside the dialog. An
		 * iconResId of 0 shows no icon, and the "Done" button only dismisses the dialog.
		 */
		private void showAlertDialog(Context mContext, int iconResId, String title, View view) {
			ScrollView sv = new ScrollView(mContext);
			sv.addView(view);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(title);
			if(iconResId != 0)
				builder.setIcon(iconResId);
			
			builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			builder.setView(sv);
			AlertDialog alert = builder.create();
			alert.show();
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Searches only when the text has more than two characters: "ab" is ignored and "abc"
			// reloads. Shorter text, including a cleared field, leaves the last filter and list in
			// place.
			if(s.toString().length() > 2) {
				mSearchStr = s.toString();
				reload(s.toString());
			}

		}
	}

	/**
	 * Carries one row's values from bindView to the click listener. A string stays null where the
	 * column is null, and the int fields come from getInt.
	 */
	static class ViewHolder {
		public String name,constituency,state,permAddr,permNum,delhiAddr,delhiNum;
		public String profession,education,father,mother,spouse,dom;
		public String dob,pob,books,literacy,socialCult,splInterest,hobbies;
		public String sports,visited,others;
		public int zcode, partyid,rowId;
	}
}

/*
 * Holds name/value entries in insertion order, found by index or by a linear scan on name. Name
 * lookups stop at the first match, so duplicates from add shadow later ones, and update replaces
 * only that first one.
 */
package com.briravik.android.loksabha.utils;

import java.util.ArrayList;

public class NVList {


    private ArrayList<NV> mDataSet = null;
	
	public NVList(){
		mDataSet = new ArrayList<NV>();
	}
	
	
	public boolean isExists(String name){
		for (NV nv : mDataSet ){
			if (name.equals(nv.getName())) return true;
		}
		return false;
	}
	
	protected int getPosition(String nvName){
		for(int count=0;count<mDataSet.size();count++)
			if (nvName.equals(mDataSet.get(count).getName())) return count;
		return -1;
	}
	
	public String getValue(String name){
		for (NV nv : mDataSet ){
			if (name.equals(nv.getName())) return nv.getValue();
		}
		return null;
	}
	
	public String getValue(int index){
		NV nv = get(index);
		return (nv!=null)?nv.getValue():null;
	}
	
	public NV get(int index){
		// Indices past the end give null rather than throwing.
		return (index>=mDataSet.size())?null:mDataSet.get(index);
	}
	

	public void add(NV nv){
		mDataSet.add(nv);
	}
	
	public void update(NV nv){
		int j = getPosition(nv.getName());
		if(j>-1) mDataSet.set(j,nv);
	}

	public ArrayList<NV> getList() {
		return mDataSet;
	}
	
}

/*
 * A numbered page of an issue with bounds and a label, plus a mutable annotation list for search
 * hits, highlights and notes. As a Parcelable it writes the issue, bounds, number and label, and
 * the Parcel constructor reads them back in that order; annotations are not parcelled. Notes and
 * highlights are removed by building an equal PPAnnotation, which relies on that class's
 * toString-based equality.
 */
package com.ralsavia.reader.model.issue;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralsavia.reader.model.Alignment;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public final class PPPage implements Parcelable {

	/**
	 * Public and returned by its getter as the live list, so callers can change it directly.
	 */
	public final ArrayList<PPAnnotation> annotations = new ArrayList<PPAnnotation>();
	private final ArrayList<PPAnnotation> extraAnnotations = new ArrayList<PPAnnotation>();
	public ArrayList<PPAnnotation> getAnnotations() {
		return annotations;
	}
	
	public ArrayList<PPAnnotation> getExtraAnnotations() {
		return extraAnnotations;
	}
	
	public PPPage(Parcel parcel) {
		issue = PPIssue.CREATOR.createFromParcel(parcel);
		bounds = Rect.CREATOR.createFromParcel(parcel);
		// Number and label travel as one-element arrays, matching writeToParcel;
		// Parcel.readIntArray expects the array length to match what was written.
		int[] ints = new int[1];
		parcel.readIntArray(ints);
		number = ints[0];
		String[] strings = new String[1];
		parcel.readStringArray(strings);
		label = strings[0];
	}
	
    public PPPage(PPIssue issue, int number, Rect bounds, String label) {
        // JUnit's Assert throws an AssertionFailedError on a null issue or null bounds; the Parcel
        // constructor makes no such check.
        Assert.assertNotNull(issue);
        Assert.assertNotNull(bounds);
        this.issue = issue;
        this.number = number;
        this.bounds = bounds;
        this.label = label;
    }

    public PPIssue getIssue() {
        return issue;
    }

    public int getNumber() {
        return number;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String toString() {
        return (new StringBuilder("PPPage I='")).append(number).append("' B='").append(bounds.toString()).
        		append("' S='").append(label).append("'").toString();
    }

    private final int number;
    private final Rect bounds;
    private final PPIssue issue;
    private final String label;
    
    @Override
    public int describeContents() {
    	return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as read by the Parcel constructor
		issue.writeToParcel(dest, flags);
		bounds.writeToParcel(dest, flags);
		int[] ints = new int[] {number};
		dest.writeIntArray(ints);
		String[] strings = new String[] {label};
		dest.writeStringArray(strings);
	}

	public static final Parcelable.Creator<PPPage> CREATOR = new Creator<PPPage>() {
		@Override
		public PPPage[] newArray(int size) {
			return new PPPage[size];
		}

		@Override
		public PPPage createFromParcel(Parcel source) {
			return new PPPage(source);
		}
	};

	public void removeAnnotationsFromEnd(int count) {
		// Removes the last count entries, working backwards: with size 5 and count 2 it removes
		// indexes 4 and 3. A count above the size removes everything, and a count of zero or less
		// removes nothing.
		for ( int i = annotations.size() - 1, indexToStop = annotations.size() - count - 1; i > indexToStop; --i ) {
			annotations.remove(i);
		}
	}

	public void addAnnotations(ArrayList<PPAnnotation> annots) {
		annotations.addAll(annots);
	}
	
	public void addSearch(Rect rect) {
		// The "search" type is what clearSearches matches on.
		annotations.add(new PPAnnotation(rect,null,null,null,"search",null,1,true,false,Alignment.CENTER));
	}
	
	public void addHighlight(Rect rect) {
		annotations.add(new PPAnnotation(rect,null,null,null,"highlight",null,1,true,false,Alignment.CENTER));
	}
	
	public void addNote(Rect rect, String data) {
		// The data is carried in the URL and the media source, which makes hasMedia true for
		// notes.
		annotations.add(new PPAnnotation(rect,"PPNOTE:"+data,"PPNOTE:"+data,null,"note","",1,true,false,Alignment.CENTER));
	}
	
	public void removeNote(Rect rect, String data) {
		// Must build the same URL, type and title as addNote for equals to match; only the first
		// equal annotation is removed.
		annotations.remove(new PPAnnotation(rect,"PPNOTE:"+data,"PPNOTE:"+data,null,"note","",1,true,false,Alignment.CENTER));
	}
	
	public void clearSearches(){
		
		if(annotations !=null) { 
			List<PPAnnotation> list = new ArrayList<PPAnnotation>();
		    for(PPAnnotation m : annotations){
				if(m.getType().equals("search")){
					list.add(m);
		   		}
		   	}  	
		    annotations.removeAll(list); // removed after the loop, not while iterating over the same list
		}		
	}
	
	public void removeHighlights(ArrayList<Rect> highlightsToRemove) {
		if(this.annotations !=null) {		
			// Each rectangle removes at most one matching highlight.
			for(Rect highlightToRemove:highlightsToRemove)
				annotations.remove(new PPAnnotation(highlightToRemove,null,null,null,"highlight",null,1,true,false,Alignment.CENTER));
		}	    		  	
	}

}

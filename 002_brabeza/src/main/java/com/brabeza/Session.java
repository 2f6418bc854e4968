package com.brabeza;

import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.Searchable;
import com.brabeza.steelj.SteelJDateOrder;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * A session of the viewer: the project file it has open.
 */
public class Session {

	private Profile profile;

	public Session(Profile profile) {
		this.profile = profile;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	// ---- The searches of the schedule viewer (052's com.brabeza.schedule) ----

	/**
	 * Searches the file for the text (where: all, tasks, resources, notes, dates; dates typed in
	 * the order given by its number: month, day or year first). Each result's value is the task
	 * (DetailResultValue) or resource (Activity) found.
	 */
	public Vector<ResultItem> search(String text, int where, int order, Profile file) {
		Vector<ResultItem> results = new Vector<ResultItem>();
		for (SearchResult eachResult : file.getSearchManager().search(text, where, SteelJDateOrder.values()[order], file)) {
			int[] columns = eachResult.getColumns();
			results.add(new ResultRow(eachResult.getType(), eachResult.getSearchable(), columns[0], columns[1],
					eachResult.getSearchQuery()) {
				@Override
				@SuppressWarnings("unchecked")
				public <T> T getValue() {
					Searchable found = getSearchable();
					if (found instanceof SteelJTask) {
						return (T) DetailResultValue.of((SteelJTask) found);
					}
					if (found instanceof SteelJResource) {
						return (T) Activity.of((SteelJResource) found);
					}
					return (T) found;
				}
			});
		}
		return results;
	}

	public Vector<ResultItem> searchItems(String text, int where, DateInputMode order, Profile file) {
		return search(text, where, order.ordinal(), file);
	}

	/** The texts searched for most recently. */
	public LinkedList<String> getRecentNames() {
		return profile.getSearchManager().getMRUSearches();
	}
}

/*
 * Keeps field entries grouped by page id inside the PageSet held by PageRegistry, and creates the
 * set and a page on first use. store finds or adds the page, reuses the field that findEntry
 * returns for that page and key or makes a new one, and then hands it to the page. getEntries,
 * getFirstEntry and findEntry read the same shared set, and removeEntry drops a field by key.
 */
package com.brabeza.gui;

import java.util.Iterator;
import java.util.Vector;

public class PageStore {

	public static void store(String fieldId, String value, int id, long fieldType) {
		PageSet pageStore = PageRegistry.getInstance().getPageSet();
		if (null == pageStore) {
			pageStore = new PageSet();
			PageRegistry.getInstance().setPageSet(pageStore);
		}
		
		Page page = null;
		// A linear scan that stops at the first page whose id matches, so when ids repeat only the
		// earliest page gets the field.
		for (int i = 0; null == page && i < pageStore.getPages().size(); ++i)
			if (((Page)pageStore.getPages().get(i)).getId() == id)
				page = (Page)pageStore.getPages().get(i);

		if (null == page) {
			page = new Page();
			page.setId(id);
			pageStore.addPage(page);
		}
		
		// A fieldType of zero or less makes findEntry return null, so a new PageField is created;
		// fieldType itself is not written to the field here.
		PageField field = findEntry(id, fieldType);
		
		if (null == field)
			field = new PageField();
			
		field.setFieldId(fieldId);
		field.setValue(value);
		
		page.addField(field);
		
		if (AppState.toggled)
			PageField.counter++;
		
	}
	
	public static PageField findEntry(int id, long fieldType) {
		boolean enabled = PageField.counter != 0;
		if (fieldType <= 0) 
			return null;

		PageSet pageStore = PageRegistry.getInstance().getPageSet();
		
		if (null != pageStore) {
			Page page = pageStore.getPage(id);
			if (null != page && null != page.getFields())
				for (Iterator i = page.getFields().iterator(); i.hasNext();) {
					PageField field = (PageField)i.next();
					if (field.getKey() == fieldType) {
						return field;
					}
					if (enabled)
						break;
				}
		}		
		return null;
	}
	
	public static Vector getEntries(int id) {
		PageSet pageStore = PageRegistry.getInstance().getPageSet();
		if (null != pageStore) {
			Page page = pageStore.getPage(id);
			if (null != page)
				return page.getFields();
		}
		return new Vector();		
	}
	
	public static PageField getFirstEntry(int id) {
		PageSet pageStore = PageRegistry.getInstance().getPageSet();
		if (null != pageStore) {
			Page page = pageStore.getPage(id);
			if (null != page)
				return page.getFields().size() > 0 ? (PageField)page.getFields().get(0) : null;
		}
		return null;		
	}
	
	public static void removeEntry(Integer pageType, long index) {
		PageSet store = PageRegistry.getInstance().getPageSet();
		if (null != store) {
			Page page = store.getPage(pageType.intValue());
			if (null != page) {
				PageField target = new PageField();
				target.setKey(index);
				page.getFields().remove(target);
			}
		}
	}
}

package com.lordato.spc.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base for chart configuration objects. It holds an ordered list of child objects and clones that
 * list deeply.
 */
public class CommonChartObject implements Serializable, Cloneable {
	
	static final long serialVersionUID = 3757543510813208810L;

	/**
	 * Stays null until first use. Every accessor creates an empty list on demand, so getSubObjs
	 * never returns null.
	 */
	private List subObjs = null;
	
	protected boolean addSubObj(CommonChartObject newChartObject) {
		if (subObjs == null)
			subObjs = new ArrayList();
		return subObjs.add(newChartObject);
	}

	protected void addSubObj(int index, CommonChartObject newChartObject) {
		if (subObjs == null)
			subObjs = new ArrayList();
		subObjs.add(index,newChartObject);
	}
	

	protected boolean removeSubObj(CommonChartObject ChartObject) {
		if (subObjs == null)
			subObjs = new ArrayList();
		return subObjs.remove(ChartObject);
	}


	protected CommonChartObject getSubObj(int index) {
		if (subObjs == null)
			subObjs = new ArrayList();
		if (index < 0 || index > subObjs.size()) 
			throw new IndexOutOfBoundsException();
		return (CommonChartObject) subObjs.get(index);
	}
	
	/**
	 * Gets the last sub chart obj.
	 * 
	 * @return the last sub chart obj or null if no such sub chart object
	 */
	public CommonChartObject getLastSubObj() {
		// A missing list is created, and null is returned, just as for an empty list.
		if (subObjs == null) {
			subObjs = new ArrayList();
			return null;
		}
		if (subObjs.size() == 0)
			return null;
		return (CommonChartObject) subObjs.get(subObjs.size()-1);
	}

	protected CommonChartObject removeSubObj(int index) {
		if (subObjs == null)
			subObjs = new ArrayList();
		if (index < 0 || index > subObjs.size()) 
			 throw new IndexOutOfBoundsException();
		return (CommonChartObject) subObjs.remove(index);
	}

	protected List getSubObjs() {
		if (subObjs == null)
			subObjs = new ArrayList();
		return subObjs;
	}

	/**
	 * The list is cleared before the copy. Passing the list from getSubObjs therefore leaves it
	 * empty.
	 */
	protected void replaceSubObjs(List newSubObjs) {
		if (subObjs == null)
			subObjs = new ArrayList();
		else 
			removeAllSubObjs();
		subObjs.addAll(newSubObjs);
			
	}

	public void removeAllSubObjs() {
		if (subObjs == null)
			subObjs = new ArrayList();
		subObjs.clear();
	}
	
	/**
	 * Children are cloned one by one through their own clone. Every other field is copied
	 * shallowly by Object.clone, so subclass lists and maps are shared with the copy. A null child
	 * list stays null in the copy.
	 */
	public Object clone() {
		Object obj = null;
		
		try {
			obj = super.clone();
			if (subObjs != null) {
				List subObjects = new ArrayList();
				CommonChartObject a = null;
				Iterator iter = subObjs.iterator();
				while (iter.hasNext()) {
					a = (CommonChartObject) iter.next();
					subObjects.add(a.clone());
				}
				((CommonChartObject) obj).subObjs = subObjects;
			}
		} 
		catch (CloneNotSupportedException cnse) {
			// Since this class implements Cloneable, super.clone does not throw here. If it did,
			// the method would return null.
			cnse.printStackTrace();
		}
		
		return obj;	
	}

	/**
	 * 
	 * Invoke default serialization.
	 * @param ois ObjectInputStream
	 * @throws ClassNotFoundException  the class not found exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		// invoke default serialization
		ois.defaultReadObject();
	}

	/**
	 * 
	 * Invoke default serialization.
	 * @param oos ObjectOutputStream
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
	
}

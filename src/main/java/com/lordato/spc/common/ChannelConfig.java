package com.lordato.spc.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A channel whose sub-objects are its item configs. It also keeps a list of information names and
 * a map from equipment id to that equipment's PM date map.
 */
public class ChannelConfig extends CommonChartObject {
	
	// default values for some of private variables
	private String _channelId = "Default Channel Id";
	private String _channelTitle = "DefaultChannelTitle";
	private boolean _isShowTitle = false;
	
	private List _InformationNames = new ArrayList();

	// equipment id -> map of PM dates
	private Map _PMDateList = new HashMap();

	public ChannelConfig() {
		super();
		// Only the no-argument constructor seeds these four equipment keys, each with an empty
		// map. A channel built with the three-argument constructor starts with an empty map.
		_PMDateList.put("TestEqp", new HashMap());
		_PMDateList.put("ProcEqp1", new HashMap());
		_PMDateList.put("ProcEqp2", new HashMap());
		_PMDateList.put("ProcEqp3", new HashMap());
	}

	public ChannelConfig(String aChannelId, String aChannelTitle, boolean isShowTitle) {
		super();
		_channelId = aChannelId;
		_channelTitle = aChannelTitle;
		_isShowTitle = isShowTitle;
	}

	/**
	 * Copies the last DCOP value of each source item into the matching item of this channel.
	 *
	 * @param sourceChannelConfig the source channel config
	 */
	public void updateLastDcopValues(ChannelConfig sourceChannelConfig) {
		LineItemConfig sourceItem = null;
		LineItemConfig targetItem = null;
		Iterator sourceIter = sourceChannelConfig.getItemConfigs().iterator();
		Iterator targetIter = this.getItemConfigs().iterator();
		// Items are paired by position, not by id. The loop stops at the shorter list, so any
		// extra target items keep their current values.
		while (sourceIter.hasNext() && targetIter.hasNext()) {
			// Both channels must hold only LineItemConfig items here; any other ItemConfig throws
			// ClassCastException.
			sourceItem = (LineItemConfig) sourceIter.next();
			targetItem = (LineItemConfig) targetIter.next();
			targetItem.setValue(sourceItem.getLastDcopValue());
		}
	}
	
	/**
	 * Add item config.
	 *
	 * @param aItemConfig the a item config
	 *
	 * @return true, if successful
	 */
	public boolean addItemConfig(ItemConfig aItemConfig) {
		return addSubObj(aItemConfig);
	}

	/**
	 * Remove item config.
	 *
	 * @param aItemConfig the a item config
	 *
	 * @return true, if successful
	 */
	public boolean removeItemConfig(ItemConfig aItemConfig) {
		return removeSubObj(aItemConfig);
	}

	/**
	 * Gets the item config.
	 *
	 * @param index the index
	 *
	 * @return the item config
	 */
	public ItemConfig getItemConfig(int index) {
		if (index <0 || index > getSubObjs().size())
			throw new IndexOutOfBoundsException();
		return (ItemConfig) getSubObj(index);
	}

	/**
	 * Removes the item config.
	 *
	 * @param index the index
	 *
	 * @return the item config
	 */
	public ItemConfig removeItemConfig(int index) {
		if (index < 0 || index > getSubObjs().size())
			throw new IndexOutOfBoundsException();
		return (ItemConfig) removeSubObj(index);
	}
	public List getItemConfigs() {
		// Returns the live sub-object list, so changes made through it change this channel.
		return getSubObjs();
	}

	public int getItemConfigsSize() {
		return getSubObjs().size();
	}

	public void replaceItemConfigs(List newSubObjs) {
		replaceSubObjs(newSubObjs);
	}

	public void setChannelId(String channelId) {
		_channelId = channelId;
	}
	public String getChannelId() {
		return _channelId;
	}

	public void setShowTitle(boolean showTitleFlag) {
		_isShowTitle = showTitleFlag;
	}

	public boolean isShowTitle() {
		return _isShowTitle;
	}

	
	public String getChannelTitle() {
		return _channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		_channelTitle = channelTitle;
	}
	
	public List getInformationNames() {
		// Returns the live list, so a caller's edits change this channel's names.
		return _InformationNames;
	}

	public String getInformationName(int index) {
		if (index < 0 || index > _InformationNames.size())
			throw new IndexOutOfBoundsException();
		return (String) _InformationNames.get(index);
	}
	
	/**
	 * A null name is rejected up front rather than searched for.
	 */
	public boolean containInformationName(String informationName) {
		if (informationName == null)
			throw new NullPointerException();
		return _InformationNames.contains(informationName);	
	}

	public int getInformationIndex(String informationName) {
		if (informationName == null)
			throw new NullPointerException();
		return _InformationNames.indexOf(informationName);
	}
	/**
	 * A null argument keeps the current list. A non-null list is stored by reference, so the
	 * caller's later edits show up here.
	 */
	public void setInformationNames( List informationNames) {
		if(informationNames != null)
			_InformationNames = informationNames;
	}

	public void addInformationName( String informationName) {
		// This runs before the null check on the name, so a rejected null name may still leave
		// behind a newly created empty list.
		if(_InformationNames == null)
			_InformationNames = new ArrayList();
		if (informationName == null)
			throw new NullPointerException();
		_InformationNames.add(informationName);
		
	}
	
	public Map getPMDateList(){
		return _PMDateList;
	}
	
	
	/**
	 * Null is accepted, and getPMDateList then returns null.
	 */
	public void setPMDateList(Map map){
		_PMDateList = map;
	}

	/**
	 * 
	 * Invoke default serialization.
	 * @param ois ObjectInputStream
	 * @throws ClassNotFoundException the class not found exception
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

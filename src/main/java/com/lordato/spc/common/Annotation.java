package com.lordato.spc.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class contains information about annotation. An annotation object always contains
 * annotation text and operator. It may also contain information about release lot(s),
 * close alarm and release menug results.
 */

public class Annotation implements Serializable {
    /**
	 * Generated serial version id 
	 */
	static final long serialVersionUID = -3499851036064345245L;

	private String _Text;

    private String _Operator;

    /**
     * Stays null until the first addReleaseLotResults call, so callers of the getter must handle
     * null.
     */
    private List _ReleaseLotResults = null;

    /**
     * Null unless setCloseAlarmResult was called.
     */
    private Map _CloseAlarmResult = null;

    /**
     * Null unless setReleaseMenugResults was called.
     */
    private Map _ReleaseMenugResults = null;
    
    /**
     * Serialized form is the default field set. Renaming, retyping or removing a field changes
     * what streams written under this serialVersionUID read back into.
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
	    	ois.defaultReadObject();
	}
    
    private void writeObject(ObjectOutputStream oos) throws IOException {
    		oos.defaultWriteObject();
	}

    /**
     * Get the operator of the annotation
     * @return the operator of the annotation
     */
    public String getOperator() {
        return _Operator;
    }
    
    /**
     * Set the operator of the annotation
     * @param anOperator
     */
    public void setOperator(String anOperator) {
        _Operator = anOperator;
    }
    
    /**
     * Set the text of the annotation
     * @param text
     */
    public void setText(String text) {
        _Text = text;
    }
    
    /**
     * Get the text of the annotation
     * @return the text of the annotation
     */
    public String getText() {
        return _Text;
    }

    /**
     * Get the Release lot information, each information is stored as a Map object 
     * @return the Release Lot Information
     */
    public List getReleaseLotResults() {
        // Returns the live list, not a copy, so changes made by the caller show up here. It is
        // null if nothing was ever added.
        return _ReleaseLotResults;
    }

    /**
     * Add a Map object containing release lot information
     * @param releaseLotResult
     */
    public void addReleaseLotResults(Map releaseLotResult) {
        // The list is created before the null check. A null argument therefore still throws, but
        // it leaves an empty list behind, and the getter then returns an empty list instead of
        // null.
        if (_ReleaseLotResults == null)
            _ReleaseLotResults = new ArrayList();
        if (releaseLotResult == null)
            throw new NullPointerException();
        _ReleaseLotResults.add(releaseLotResult);
    }
    
    /**
     * Get the Close Alarm Information
     * @return  The Close Alarm Information as a Map object
     */
    public Map getCloseAlarmResult() {
        return _CloseAlarmResult;
    }
    
    /**
     * Set the Close Alarm Information
     * @param closeAlarmResult
     */
    public void setCloseAlarmResult(Map closeAlarmResult) {
        _CloseAlarmResult = closeAlarmResult;
    }

    /**
     * @return Release Menug result
     */
    public Map getReleaseMenugResults()
    {
        return _ReleaseMenugResults;
    }

    /**
     * @param releaseMenugResult Release menug result
     */
    public void setReleaseMenugResults(Map releaseMenugResult)
    {
        _ReleaseMenugResults = releaseMenugResult;
    }

}

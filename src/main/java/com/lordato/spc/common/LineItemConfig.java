/*
 * Extends an X-axis item with the state that plotting and rule checks attach to one point:
 * exclusion, flag, placeholder and highlight switches, per-item control limits in an original and
 * a recalculated (_R) set, specification limits, violated rule IDs, annotations, information
 * strings and max/min values. The violation, annotation and other-value lists are created on first
 * add, while the information list starts empty and setInformationValues will not replace it with
 * null. NPGraphConfig reads the excluded and placeholder switches to leave points out of its
 * average, and it writes the _R limits onto every item.
 */
package com.lordato.spc.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * It is the configuration of an item on the X axis of a graph, which has raw data values
 * directly.
 */
public class LineItemConfig extends ItemConfig {

    /**
     * Excluded and placeholder items are left out when NPGraphConfig averages values, but they
     * still receive recalculated limits.
     */
    private boolean _isExcluded = false;
    private boolean _isFlagged = false;
    private boolean _isPlaceholder = false;

    private boolean _isHighlighted = false;

    private Double _UCL = null;         // Upper Control Limit
    private Double _LCL = null;         // Lower Control Limit
    private Double _CenterLine = null;  // Center Line
    /**
     * Only set and read through setHasOutOfRanges and isHasOutOfRanges; no logic here updates it.
     */
    private boolean _isHasOutOfRanges = false;

    /**
     * The recalculated limit set, which NPGraphConfig.calculateControlLimit fills in.
     */
    private Double _UCL_R = null;       // Upper Control Limit
    private Double _LCL_R = null;       // Lower Control Limit
    private Double _CL_R = null;        // Center Line

    /**
     * Per-item specification limits, separate from the graph-level ones in GraphConfig; null means
     * unset.
     */
    protected Double _USL = null;
    protected Double _LSL = null;
    protected Double _TargetValue = null;

    /**
     * Stays null until the first addViolation or setViolationList, so getViolationList can return
     * null.
     */
    private List _ViolationList = null;
    private List _Annotations = null;
    /**
     * Starts as an empty list rather than null, unlike the other lists.
     */
    private List _InformationValues = new ArrayList();

    private Double _LastDcopValue = null;

    private List _OtherItemValueList = null;
    /**
     * Both default to 0, not to the item's value.
     */
    protected double _max = 0;
    protected double _min = 0;

    private void readObject( ObjectInputStream ois ) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    private void writeObject( ObjectOutputStream oos ) throws IOException {
        oos.defaultWriteObject();
    }

    public List getViolationList() {
        return _ViolationList;
    }

    /**
     * Appends each entry's string form followed by ';', so ["R1", "R2"] gives "R1;R2;" with a
     * trailing separator, and a null or empty list gives "".
     */
    public String getViolationString() {
        String s = "";
        if( _ViolationList != null ) {
            for ( int i = 0; i < _ViolationList.size(); i++) {
                s = s + _ViolationList.get( i ) + ";";
            }
        }
        return s;
    }

    public void setViolationList( List ruleInfos ) {
        this._ViolationList = ruleInfos;
    }

    /**
     * Add a violation rule ID to the list of violation for a LineItemConfig
     */
    public void addViolation( String ruleId ) {
        if ( _ViolationList == null ) {
            _ViolationList = new ArrayList();
        }
        _ViolationList.add( ruleId );
    }

    /**
     * Creates the list on demand, so the result is never null and callers may add to it directly.
     */
    public List getAnnotations() {
        if ( _Annotations == null ) {
            _Annotations = new ArrayList();
        }
        return _Annotations;
    }

    /**
     * A missing list or an out-of-range index gives null rather than an exception, unlike
     * getInformationValue.
     */
    public Annotation getAnnotation( int index ) {
        if ( _Annotations == null ) {
            return null;
        }
        if ( ( index < 0 ) || ( index >= _Annotations.size() ) ) {
           return null;
        } else {
           return (Annotation) _Annotations.get( index );
        }
    }

    /**
     * Returns the most recently appended entry, or null when there is none.
     */
    public Annotation getLastAnnotation() {
        if ( _Annotations == null || _Annotations.isEmpty() ) {
            return null;
        } else {
            return (Annotation) _Annotations.get( _Annotations.size() - 1 );
        }
    }

    public boolean isExcluded(){
        return _isExcluded;
    }

    public boolean isFlagged() {
        return _isFlagged;
    }

    public boolean isPlaceholder() {
        return _isPlaceholder;
    }

    public boolean isHighlighted(){
        return _isHighlighted;
    }

    /**
     * A null annotation is ignored without error.
     */
    public void addAnnotation( Annotation annotation ) {
        if ( annotation == null ) {
            return;
        }
        if ( _Annotations == null ) {
            _Annotations = new ArrayList();
        }
        _Annotations.add( annotation );
    }

    /**
     * Inserts at index and shifts later entries; under the List contract the index must lie in
     * 0..size, so on a newly created list only 0 is accepted.
     */
    public void addAnnotation( int index, Annotation annotation ) {
        if ( annotation == null ) {
            return;
        }

        if ( _Annotations == null ) {
            _Annotations = new ArrayList();
        }

        _Annotations.add( index, annotation );
    }

    /**
     * Accepts null, which getAnnotations and the add methods later replace with a new list.
     */
    public void setAnnotations( List annotations ) {
        _Annotations = annotations;
    }

    public void setExcluded( boolean b ){
        _isExcluded = b;
    }

    public void setFlagged( boolean b ){
        _isFlagged = b;
    }

    public void setPlaceholder( boolean b ){
        _isPlaceholder = b;
    }

    public void setHighlighted( boolean b ){
        _isHighlighted = b;
    }

    public List getInformationValues() {
        return _InformationValues;
    }

    public String getInformationValue( int index ) {
        if ( ( index < 0 ) || ( index > _InformationValues.size() ) ) {
            throw new IndexOutOfBoundsException();
        } else {
            return (String) _InformationValues.get( index );
        }
    }

    public Double getLCL() {
        return _LCL;
    }

    public Double getUCL() {
        return _UCL;
    }

    public void setCenterLine( Double double1 ){
        _CenterLine = double1;
    }

    public Double getCenterLine(){
        return _CenterLine;
    }

    public void setLCL( Double double1 ){
        _LCL = double1;
    }

    public void setUCL( Double double1 ){
        _UCL = double1;
    }

    public Double getCL_R() {
        return _CL_R;
    }

    public Double getLCL_R() {
        return _LCL_R;
    }

    public Double getUCL_R() {
        return _UCL_R;
    }

    public void setCL_R( Double double1 ) {
        _CL_R = double1;
    }

    public void setLCL_R( Double double1 ) {
        _LCL_R = double1;
    }

    public void setUCL_R( Double double1 ) {
        _UCL_R = double1;
    }

    public Double getLSL() {
        return _LSL;
    }

    public Double getTargetValue() {
        return _TargetValue;
    }

    public Double getUSL() {
        return _USL;
    }

    public void setLSL(Double double1){
        _LSL =  double1;
    }

    public void setTargetValue(Double double1){
        _TargetValue =  double1;
    }

    public void setUSL(Double double1){
        _USL =  double1;
    }

    /**
     * A null argument is ignored and the current list is kept.
     */
    public void setInformationValues( List informationValues ) {
        if ( informationValues != null ) {
            this._InformationValues = informationValues;
        }
    }

    /**
     * A null value is rejected before the index is checked, and List.set replaces the entry at
     * index rather than inserting one.
     */
    public void setInformationValue( int index, String informationValue ) {
        if ( _InformationValues == null ) {
            _InformationValues = new ArrayList();
        }
        if ( informationValue == null ) {
            throw new NullPointerException();
        }
        if ( ( index < 0 ) || ( index > _InformationValues.size() ) ) {
            throw new IndexOutOfBoundsException();
        } else {
            _InformationValues.set( index, informationValue );
        }
    }

    /**
     * Rejects null with NullPointerException, so entries added this way are never null.
     */
    public void addInformationValue( String informationValue ) {
        if ( _InformationValues == null ) {
            _InformationValues = new ArrayList();
        }
        if ( informationValue == null ) {
            throw new NullPointerException();
        }
        _InformationValues.add( informationValue );
    }

    public Double getLastDcopValue() {
        return _LastDcopValue;
    }

    public void setLastDcopValue( Double lastDcopValue ) {
        _LastDcopValue = lastDcopValue;
    }

    public List getOtherItemValueList() {
        return _OtherItemValueList;
    }

    /**
     * Unlike the information values, null entries are accepted here.
     */
    public void addOtherItemValueList( String otherItemValue ) {
        if ( _OtherItemValueList == null ) {
            _OtherItemValueList = new ArrayList();
        }
        _OtherItemValueList.add( otherItemValue );
    }

    public double getMax() {
        return this._max;
    }

    public double getMin() {
        return this._min;
    }

    public void setMax(double d){
        this._max = d;
    }

    public void setMin(double d){
        this._min = d;
    }

    public void setHasOutOfRanges( boolean b ) {
        this._isHasOutOfRanges = b;
    }

    public boolean isHasOutOfRanges() {
        return this._isHasOutOfRanges;
    }
}

/*
 * Represents one point on a graph's X axis: a position index, a single double value, and the
 * RawData records behind it, which are held in the inherited sub-object list. Nothing here derives
 * the value from the raw data; the two are set independently.
 */
package com.lordato.spc.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * It is the configuration of an item on the X axis of a graph.
 */
public abstract class ItemConfig extends CommonChartObject {

    private int _Index;
    private double _value;

    public boolean addRawData( RawData aRawData ) {
        return addSubObj( aRawData );
    }

    public boolean removeRawData( RawData aRawData ) {
        return removeSubObj( aRawData );
    }

    /**
     * Negative indexes are rejected before the inherited lookup, and entries are cast to RawData,
     * so only RawData objects may be stored as sub-objects.
     */
    public RawData getRawData( int index ) {
        if ( ( index < 0 ) || ( index > getSubObjs().size() ) ) {
           throw new IndexOutOfBoundsException();
        } else {
           return (RawData) getSubObj( index );
        }
    }

    public RawData removeRawData( int index ) {
        if ( ( index < 0 ) || ( index > getSubObjs().size() ) ) {
           throw new IndexOutOfBoundsException();
        } else {
           return (RawData) removeSubObj( index );
        }
    }

    public List getRawDatas() {
        return getSubObjs();
    }

    public int getRawDatasSize() {
        return getSubObjs().size();
    }

    public void replaceRawDatas( List newSubObjs ) {
        replaceSubObjs( newSubObjs );
    }

    /**
     * The plotted value is kept apart from the raw data list; NPGraphConfig reads it as the item's
     * count.
     */
    public void setValue( double value ) {
      _value = value;
    }

    public double getValue() {
      return _value;
    }

    public int getIndex() {
        return _Index;
    }

    public void setIndex( int index ) {
        _Index = index;
    }

    /**
     * Makes clone public and returns whatever the inherited clone produces.
     */
    public Object clone() {
        return super.clone();
    }

    private void readObject( ObjectInputStream ois ) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    private void writeObject( ObjectOutputStream oos ) throws IOException {
        oos.defaultWriteObject();
    }
}

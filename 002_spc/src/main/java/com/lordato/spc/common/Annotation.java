package com.lordato.spc.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * Serializable record of an operator, free text and a close-alarm result map. Writing it fails
 * with NotSerializableException if the map holds a value that is not serializable.
 */
public class Annotation implements Serializable {
	/**
	 * Changing this value makes streams written with the old value unreadable.
	 */
	static final long serialVersionUID = -3499851036064345245L;
	private void readObject(ObjectInputStream ois)
			throws ClassNotFoundException, IOException {
		ois.defaultReadObject();

	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
	private String _Operator;
	private String _Text;
	private Map _CloseAlarmResult = null;

	public String getOperator() {
		return this._Operator;
	}

	public void setOperator(String anOperator) {
		this._Operator = anOperator;
	}

	public void setText(String text) {
		this._Text = text;
	}

	public String getText() {
		return this._Text;
	}

	public Map getCloseAlarmResult() {
		return _CloseAlarmResult;
	}

	public void setCloseAlarmResult(Map closeAlarmResult) {
		_CloseAlarmResult = closeAlarmResult;
	}


}

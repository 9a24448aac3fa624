package com.lordato.spc.chart;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files ending in one of the given extensions (".jpg"), in any case.
 */
public class ExtensionFileFilter extends FileFilter {
	private String _Description;
	private String[] _Extensions;

	public ExtensionFileFilter(String description, String[] extensions) {
		_Description = description;
		_Extensions = extensions;
	}

	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName().toLowerCase();
		for (int i = 0; i < _Extensions.length; i++) {
			if (name.endsWith(_Extensions[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return _Description;
	}
}

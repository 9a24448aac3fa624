/*
 * Resolves a classpath resource to a URL, trying the given loader or the thread context loader,
 * falling back to this class's loader on SecurityException, then the system loader when nothing is
 * found.
 */
package com.lordato.spc.util;

import java.net.URL;

public class UtilURL {
	public UtilURL(){		
	}
	
	public static URL fromResource(String resourceName) {
		return fromResource(resourceName,null);
	}
	
	public static URL fromResource(String resourceName,ClassLoader loader){
		URL url = null;
		if( loader == null ){
			try{
				loader = Thread.currentThread().getContextClassLoader();
				url = loader.getResource(resourceName);
			}catch( SecurityException e){
				loader = UtilURL.class.getClassLoader();
				url = loader.getResource(resourceName);
			}
		}else{
			url = loader.getResource(resourceName);
		}

		if( url == null ) {
			url = ClassLoader.getSystemResource(resourceName);
		}
		return url;	
	}
}

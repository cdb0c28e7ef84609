/*
 * Reflection helpers that instantiate a class from its name and invoke a public method by name on
 * an object, rewrapping any reflective failure in a plain Exception.
 */
package com.norterix.synclean.util;

import java.lang.reflect.Method;

public class ReflectionUtil {
	public static final String COPYRIGHT = "Licensed Materials - Property of ExampleVendor\n5725-T18\n(C)Copyright ExampleVendor Inc. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleVendor Inc.\n\n";
	
	public static Object newInstance(String className) throws Exception {
		Object obj = null;
		try {
			Class classObj = Class.forName(className);
			// The class needs an accessible no-argument constructor.
			obj = classObj.newInstance();
		} catch (Exception ex) {
			throw new Exception(ex);
		}
		return obj;
	}

	public static Object callMethod(Object instance, String methodName, Object[] inputParams) throws Exception {
		Method method = null;
		Class[] paramsClasses = null;
		// Parameter types come from each argument's runtime class, so getMethod needs exact
		// declared types: an Integer argument will not find a method declared with an int
		// parameter.
		if (inputParams != null) {
			paramsClasses = new Class[inputParams.length];
			for (int i = 0; i < inputParams.length; i++) {
				paramsClasses[i] = inputParams[i].getClass();
			}
		}

		try {
			method = instance.getClass().getMethod(methodName, paramsClasses);
			return method.invoke(instance, inputParams);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * Passing the classes explicitly lets callers name declared types such as int.class or a
	 * supertype.
	 */
	public static Object callMethod(Object instance, String methodName, Class[] paramsClasses, Object[] inputParams) throws Exception {
		Method method = null;
		try {
			method = instance.getClass().getMethod(methodName, paramsClasses);
			return method.invoke(instance, inputParams);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
}

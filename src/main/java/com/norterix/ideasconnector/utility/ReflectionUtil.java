/*
 * Creates objects from a class name and calls public methods by name through reflection,
 * rewrapping every failure inside the try blocks as a plain Exception. Methods are looked up on
 * the instance's runtime class, and the arguments are passed as given.
 */
package com.norterix.ideasconnector.utility;

import java.lang.reflect.Method;

public class ReflectionUtil
{
    public static final String  COPYRIGHT                        = "Licensed Materials - Property of Sample Vendor\n" +
            														  "5725-T18\n" +
																	  "(C)Copyright Sample Vendor 2014-2016.\n" +
																	  "US Government Users Restricted Rights - Use, duplication or\n" +
																	  "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	
    /**
     * The class needs a no-argument constructor that can be reached.
     */
    public static Object newInstance(String className) throws Exception {

    	Object obj = null;
        try {
            Class<?> classObj = Class.forName(className);
            obj = classObj.newInstance();
        } catch (Exception ex) {
            throw new Exception(ex);
        }
        return obj;
    }
    
    /**
     * Parameter types come from the arguments' runtime classes, so an Integer argument does not
     * match an int parameter; a null element throws before the try block, and a null array looks
     * up a no-argument method.
     */
    public static Object callMethod(Object instance, String methodName, Object[] inputParams) throws Exception {
        
    	Method method = null;
    	Class<?>[] paramsClasses = null;
		
    	if (inputParams != null) {
    		paramsClasses = new Class[inputParams.length];
    		for (int i=0; i<inputParams.length; i++) {
    			paramsClasses[i] = inputParams[i].getClass();
    		}
    	}
    	
        try {
            method = instance.getClass().getMethod(methodName, paramsClasses);
            return method.invoke(instance, inputParams);
        }
        catch (Exception e){
            throw new Exception(e);
        }
    }

    /**
     * Takes the parameter types explicitly, which allows primitive, supertype or interface
     * parameters and null arguments.
     */
    public static Object callMethod(Object instance, String methodName, Class<?>[] paramsClasses, Object[] inputParams) throws Exception {
        
    	Method method = null;
    	
        try {
            method = instance.getClass().getMethod(methodName, paramsClasses);
            return method.invoke(instance, inputParams);
        }
        catch (Exception e){
            throw new Exception(e);
        }
    }
}

/*
 * Maps the six object kinds of a compare event to integer codes 1 to 6, each with a message key, a
 * display message and a class name, and resolves codes back to constants through a static map.
 */
package com.norterix.synclean.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of object a compare event is about, each with its own code.
 */
public enum ObjectType {
  /**
   * Arguments are code, messageKey, message, className, so the second string is the key and the
   * third the display text; every className is empty.
   */
  PM_USER(4, "objecttype.pmuser", "IDEAS user", ""),
  TARGET_USER(3, "objecttype.targetuser", "Target user", ""),
  TARGET_PROFILE(2, "objecttype.targetprofile", "Target profile", ""),
  PM_PROFILE(1, "objecttype.pmprofile", "IDEAS profile", ""),
  PM_RIGHT(5, "objecttype.pmright", "IDEAS right", ""),
  TARGET_RIGHT(6, "objecttype.targetright", "Target right", "");

  /**
   * Holds one entry per constant since codes 1 to 6 are distinct; get(7) returns null.
   */
  private static final Map<Integer, ObjectType> lookup = new HashMap<Integer,ObjectType>();
  static
  {
    for(ObjectType o : EnumSet.allOf(ObjectType.class))
      lookup.put(o.getCode(), o);
  }
  
  private Integer code;
  private String message;
  private String messageKey;
  private String objectTypeclassName;
  
  private ObjectType(Integer code, String messageKey, String message, String objectTypeclassName) {
    this.code = code;
    this.message = message;
    this.messageKey = messageKey;
    this.objectTypeclassName = objectTypeclassName;
  }
  
  public Integer getCode() {
    return code;
  }
  
  public String getMessage() {
    return message;
  }
  
  /**
   * An unknown or null code returns null.
   */
  public static ObjectType get(Integer code) {
    return lookup.get(code);
  }
  
  public String getObjectTypeclassName(){
    return this.objectTypeclassName;
  }
  
  public String getMessageKey(){
    return this.messageKey;
  }
}

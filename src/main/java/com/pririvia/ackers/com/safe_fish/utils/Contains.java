/*
 * Global mutable flag, true by default, shared through a static field.
 */
package com.pririvia.ackers.com.safe_fish.utils;

public class Contains {
    public static Boolean updata = true;
}

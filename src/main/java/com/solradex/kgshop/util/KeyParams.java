/*
 * Holds one public, mutable static string that starts empty.
 */
package com.solradex.kgshop.util;

public class KeyParams {

    public static String NotWork = "";

}

/*
 * Declares LanguageBean as an empty class with no fields or methods.
 */
package com.solradex.kgshop.GxCode.Mine;

public class LanguageBean {
}

/*
 * Fieldless event; the tab bar activity refetches its badge count on receipt.
 */
package com.solradex.kgshop.GongYingLian.Tabbar;

public class   ChatNumBean {

}

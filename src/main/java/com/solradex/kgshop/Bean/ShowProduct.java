/*
 * Declares an empty class with no fields or methods.
 */
package com.solradex.kgshop.Bean;

public class ShowProduct {
}

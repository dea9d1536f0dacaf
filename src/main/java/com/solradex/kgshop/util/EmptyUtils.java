package com.solradex.kgshop.util;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for any value. Null is empty; so are a zero-length text, an empty collection,
 * map, array or Bundle, and a number equal to 0 (an int field left at 0 counts as unset). Any
 * other object, such as a File or an Activity, is not empty.
 */
public class EmptyUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        if (obj instanceof Bundle) {
            return ((Bundle) obj).isEmpty();
        }
        // Catches primitive arrays too, which the instanceof checks above cannot.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Compared as a double, so 0, 0L, 0.0 and -0.0 all count as empty. NaN does not.
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue() == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}

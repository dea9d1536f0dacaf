// Stand-in for OkGo's com.lzy.okgo.model.HttpParams (library not served): parameter name -> value.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * One value per name, unlike the real class, which keeps lists.
 */
public class HttpParams extends LinkedHashMap<String, String> {
}

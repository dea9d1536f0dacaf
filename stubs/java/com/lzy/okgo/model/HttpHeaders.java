// Stand-in for OkGo's com.lzy.okgo.model.HttpHeaders (library not served): header name -> value.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}

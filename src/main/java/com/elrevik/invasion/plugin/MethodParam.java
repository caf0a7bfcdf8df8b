package com.elrevik.invasion.plugin;

// One call to a plug-in.
public class MethodParam {
}

package com.elrevik.invasion.plugin;

// One call to a plug-in: the method's name and its arguments.
public class MethodParam {
    public final String methodName;
    public final Object[] params;

    public MethodParam(String methodName, Object... params) {
        this.methodName = methodName;
        this.params = params;
    }
}

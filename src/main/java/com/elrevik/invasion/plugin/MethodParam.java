/*
 * An empty parameter holder for EnhancePlugin.invoke(MethodParam).
 */
package com.elrevik.invasion.plugin;

public class MethodParam {
}

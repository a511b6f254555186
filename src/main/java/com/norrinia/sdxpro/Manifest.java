/*
 * Holds one custom permission name as a string constant in a nested class.
 */
package com.norrinia.sdxpro;

public final class Manifest {
    public static final class permission{
        public static final String sdxpro = "getui.permission.GetuiService.com.lysc.sdxpro";
    }
}

/*
 * Maps a resource name to its integer id by reading a static field of the app's generated R inner
 * class, found through the context's package name. Each getter loads its inner class on first use,
 * caches it in a static field and passes it to findResource. If the class cannot be loaded the
 * cache stays null, so the next call tries again and findResource throws.
 */
package com.fentalix.ad.resource;

import android.content.Context;

public final class ResourceLookup {
    /**
     * One cached inner class per resource kind. Each stays null until its getter loads it.
     */
    private static Class idClass = null;
    private static Class drawableClass = null;
    private static Class layoutClass = null;
    private static Class styleClass = null;
    private static Class animClass = null;
    private static Class stringClass = null;
    private static Class colorClass = null;

    public static int getIdResource(Context context, String resourceName) {
        // The class is loaded only once. For example, package "a.b" gives "a.b.R$id", which is the
        // binary name of the nested id class.
        if (idClass == null) {
            try {
                idClass = Class
                        .forName((new StringBuilder(
                                String.valueOf(context.getPackageName()))).append(".R$id")
                                .toString());
            } catch (ClassNotFoundException classnotfoundexception) {
                // The field stays null here, so the findResource call below throws
                // IllegalArgumentException instead of returning -1.
                classnotfoundexception.printStackTrace();
            }
        }
        return findResource(idClass, resourceName);
    }

    public static int getDrawableResource(Context context, String resourceName) {
        if (drawableClass == null) {
            try {
                drawableClass = Class
                        .forName((new StringBuilder(
                                String.valueOf(context.getPackageName())))
                                .append(".R$drawable").toString());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return findResource(drawableClass, resourceName);
    }

    public static int getLayoutResource(Context context, String resourceName) {
        if (layoutClass == null) {
            try {
                layoutClass = Class
                        .forName((new StringBuilder(
                                String.valueOf(context.getPackageName())))
                                .append(".R$layout").toString());

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return findResource(layoutClass, resourceName);
    }

    public static int getStringResource(Context context, String resourceName) {
        if (stringClass == null) {
            try {
                stringClass = Class
                        .forName((new StringBuilder(
                                String.valueOf(context.getPackageName())))
                                .append(".R$string").toString());

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return findResource(stringClass, resourceName);
    }

    // reads the static int field of the generated R class, -1 if missing
    private static int findResource(Class resClass, String resourceName) {
        // A class that was never loaded is reported as an exception, which keeps it apart from the
        // -1 returned for an unknown name.
        if (resClass == null) {
            throw new IllegalArgumentException(resClass
                    + "ResClass is not initialized.");
        }
        try {
            // getInt on a static field ignores its instance argument, so the name passed there has
            // no effect. Any missing field or access error ends in -1.
            return resClass.getField(resourceName).getInt(resourceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}

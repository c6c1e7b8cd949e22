/*
 * Lists the fully qualified names of the top-level classes that sit directly in one package. On
 * Android it reads the entry names of the base and split APKs as dex files; on a desktop JVM it
 * lists the .class files in the package's class-path folders. Both paths filter through
 * addIfInPackage. Errors are printed and skipped, so a failure gives a smaller or empty set, not
 * an exception.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dalvik.system.DexFile;

/**
 * Finds the names of the classes in a package (not in its sub-packages): on a device in the app's
 * dex files, on a JVM (tests) in the class folders of the class path.
 */
public class ClassUtils {

    public static Set<String> getClassNamesByPackageName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        Set<String> classNames = new HashSet<>();
        // Android runtimes report "Dalvik" here; a test JVM does not, and takes the class-path
        // branch below.
        if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            List<String> apks = new ArrayList<>();
            apks.add(info.sourceDir);
            if (info.splitSourceDirs != null) {
                apks.addAll(Arrays.asList(info.splitSourceDirs));
            }
            for (String apk : apks) {
                try {
                    DexFile dexFile = new DexFile(apk);
                    for (Enumeration<String> entries = dexFile.entries(); entries.hasMoreElements(); ) {
                        addIfInPackage(classNames, entries.nextElement(), packageName);
                    }
                    dexFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return classNames;
        }
        try {
            Enumeration<URL> dirs = ClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                // Only file: URLs are listed. A package inside a jar gives a jar: URL, so it
                // yields no file list and no names.
                String[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        // For example, "Foo.class" in package com.a drops its six-character suffix
                        // and becomes "com.a.Foo".
                        addIfInPackage(classNames, packageName + "." + file.substring(0, file.length() - 6), packageName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classNames;
    }

    /** Keeps top-level classes of the package itself; inner classes ($) are left out. */
    private static void addIfInPackage(Set<String> classNames, String className, String packageName) {
        // In package com.a, com.a.B passes. com.a.b.C fails on the second dot, com.a.B$1 fails on
        // the $, and com.ab.C fails because the prefix needs the trailing dot.
        if (className.startsWith(packageName + ".") && className.indexOf('.', packageName.length() + 1) < 0
                && className.indexOf('$') < 0) {
            classNames.add(className);
        }
    }
}

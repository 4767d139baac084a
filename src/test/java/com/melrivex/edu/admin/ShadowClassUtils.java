package com.melrivex.edu.admin;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's stand-in for ARouter's dex scan. On a device ARouter finds its route classes by scanning
 * the app's dex files; under Robolectric there is no dex, so this shadow lists the classes of the
 * package from the class path (directories and jars). Registered for all runs in robolectric.properties.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException, URISyntaxException {
        Set<String> classNames = new HashSet<>();
        // For example a.b becomes "a/b/"; the trailing slash keeps out sibling packages such as
        // a.bc.
        String dir = packageName.replace('.', '/') + "/";
        // Every class path root that holds the package is returned, as a directory or as a jar,
        // hence the two branches.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                // listFiles gives null for a root it cannot list; that root is skipped.
                if (files == null) continue;
                for (File file : files) {
                    addClass(classNames, dir + file.getName());
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                // Without the cache the JarFile is private to this call, so closing it does not
                // close one shared with the class loader.
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // Only direct entries: "a/b/C.class" passes, while "a/b/c/D.class" has a
                        // '/' after the prefix and is skipped.
                        if (name.startsWith(dir) && name.indexOf('/', dir.length()) < 0) {
                            addClass(classNames, name);
                        }
                    }
                }
            }
        }
        // Empty when no root holds the package.
        return classNames;
    }

    private static void addClass(Set<String> classNames, String path) {
        if (path.endsWith(".class")) {
            // "a/b/C.class" becomes "a.b.C"; nested classes such as "C$1" are kept as well.
            classNames.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}

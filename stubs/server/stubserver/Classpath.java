/*
 * Stand-in for the app's backend (test class path): finds the operation classes and seed files.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Lists the resources directly under a class-path folder (in directories and in jars). */
final class Classpath {

    private Classpath() {
    }

    /** resource names ("folder/name.suffix") of the files in folder that end with suffix, sorted */
    static List<String> list(String folder, String suffix) {
        // a folder can be reached through more than one loader (a sandbox and its parent)
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = Classpath.class.getClassLoader().getResources(folder);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isFile() && file.getName().endsWith(suffix)) {
                                names.add(folder + "/" + file.getName());
                            }
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        String name = entry.getName();
                        if (name.startsWith(folder + "/") && name.endsWith(suffix)
                                && name.indexOf('/', folder.length() + 1) < 0) {
                            names.add(name);
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("list " + folder, e);
        }
        return new ArrayList<>(names);
    }

    /** the classes of a package (top-level classes only) */
    static List<Class<?>> classes(String packageName) {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : list(packageName.replace('.', '/'), ".class")) {
            if (name.contains("$")) {
                continue;
            }
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            try {
                classes.add(Class.forName(className, true, Classpath.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(className, e);
            }
        }
        return classes;
    }
}

#!/usr/bin/env python3
"""The Android half of the Maven build (there is no Gradle or Android SDK here).

Run by Maven in generate-sources (pom.xml) with the project folder as its argument. It
1. puts the classes of every AAR dependency (classes.jar, libs/*.jar) into target/classes,
   or target/test-classes for test-scoped ones (Maven puts no AAR on a class path);
2. mirrors src/main/java into target/generated-sources/app, less what build/left-out.txt names
   (paths or fnmatch globs relative to src/main/java; '#' starts a comment);
3. compiles src/main/AndroidManifest.xml, src/main/res, src/main/assets and the AARs' resources
   with Debian's aapt into target/resources.ap_, and writes R for cn.v6.garnetro, for every other
   R package of the program (build/r-packages.txt) and for every AAR package;
4. writes com/android/tools/test_config.properties, which tells Robolectric where they are;
5. writes com.alibaba.android.arouter.core.RouteMap, which hands ARouter the route tables in the build
   (what ARouter's register plugin does in a Gradle build: here ARouter can't scan a dex for them).
"""
import fnmatch
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
TARGET = os.path.join(BASE, 'target')
SRC = os.path.join(BASE, 'src/main/java')
APP_SRC = os.path.join(TARGET, 'generated-sources/app')
R_SRC = os.path.join(TARGET, 'generated-sources/r')
AAR_DIR = os.path.join(TARGET, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'cn.v6.garnetro'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def log(*a):
    print('[android]', *a, flush=True)


# ---------------------------------------------------------------- dependencies
def dependencies():
    """(group, artifact, type, scope, file) in resolution order, from dependency:list."""
    deps = []
    with open(os.path.join(TARGET, 'dependencies.txt')) as f:
        for line in f:
            line = line.strip().split(' -- ')[0]
            parts = line.split(':')
            if len(parts) < 6 or not parts[-1].startswith('/'):
                continue
            g, a, t = parts[0], parts[1], parts[2]
            scope = parts[-2]
            deps.append((g, a, t, scope, parts[-1]))
    return deps


def unpack_aar(g, a, path):
    out = os.path.join(AAR_DIR, g + '_' + a)
    stamp = os.path.join(out, '.stamp')
    if os.path.exists(stamp) and open(stamp).read() == path:
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(path) as z:
        z.extractall(out)
    with open(stamp, 'w') as f:
        f.write(path)
    return out


def unpack_classes(aar, dest):
    jars = [os.path.join(aar, 'classes.jar')]
    libs = os.path.join(aar, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                # Kotlin finds top-level functions (lifecycle's repeatOnLifecycle, rxbinding's clicks, ...)
                # through META-INF/*.kotlin_module
                if name.endswith('/') or not (name.endswith('.class') and not name.startswith('META-INF/')
                                              or name.endswith('.kotlin_module')):
                    continue
                target = os.path.join(dest, name)
                if os.path.exists(target):
                    continue
                os.makedirs(os.path.dirname(target), exist_ok=True)
                data = z.read(name)
                if name == 'com/alibaba/android/arouter/launcher/_ARouter.class':
                    # ARouter 1.5.2 is built against the support library; as Jetifier does, the fragments
                    # it creates (and hands their extras as arguments) are AndroidX ones
                    data = data.replace(b'\x00\x1fandroid/support/v4/app/Fragment',
                                        b'\x00\x1eandroidx/fragment/app/Fragment')
                with open(target, 'wb') as f:
                    f.write(data)


# ---------------------------------------------------------------- sources
def left_out():
    patterns = []
    path = os.path.join(BASE, 'build/left-out.txt')
    if os.path.exists(path):
        for line in open(path):
            line = line.split('#')[0].strip()
            if line:
                patterns.append(line)
    return patterns


def mirror_sources():
    patterns = left_out()
    exact = {p for p in patterns if not any(c in p for c in '*?[')}
    globs = [p for p in patterns if p not in exact]
    wanted = set()
    for root, _, files in os.walk(SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), SRC)
            if not name.endswith(('.java', '.kt')):
                continue
            if rel in exact or any(fnmatch.fnmatch(rel, g) for g in globs):
                continue
            wanted.add(rel)
    for root, _, files in os.walk(APP_SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), APP_SRC)
            full = os.path.join(APP_SRC, rel)
            if rel not in wanted or not os.path.samefile(full, os.path.join(SRC, rel)):
                os.remove(full)
    for rel in wanted:
        full = os.path.join(APP_SRC, rel)
        if not os.path.exists(full):
            os.makedirs(os.path.dirname(full), exist_ok=True)
            os.link(os.path.join(SRC, rel), full)
    log(len(wanted), 'source files in the build')


# ---------------------------------------------------------------- resources
def framework_attrs():
    """Names of the android: attributes that framework-res.apk (API 29) knows."""
    cache = os.path.join(TARGET, 'framework-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'android:attr/([A-Za-z0-9_]+)', out)))
        with open(cache, 'w') as f:
            f.write('\n'.join(names))
    return set(open(cache).read().split())


def android_attr_ids():
    """android.R.attr ids from android-all (API 35), for attributes aapt's framework lacks."""
    cache = os.path.join(TARGET, 'android-attr-ids.txt')
    if not os.path.exists(cache):
        jar = os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
                                 'android-all-15-robolectric-14663667-2.jar')
        out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'], capture_output=True,
                             text=True).stdout
        with open(cache, 'w') as f:
            for name, value in re.findall(r'int (\w+) = (-?\d+);', out):
                f.write('%s %s\n' % (name, value))
    return {l.split()[0]: int(l.split()[1]) for l in open(cache) if l.strip()}


class ResFilter:
    """Rewrites the AAPT2-era syntax of a res folder that aapt v1 rejects (BUILD-NOTES)."""

    def __init__(self, known):
        self.known = known
        self.dropped_styleable_attrs = {}  # styleable -> [android attr names dropped]
        self.macros = {}

    def collect_macros(self, res):
        for root, _, files in os.walk(res):
            for name in files:
                if name.endswith('.xml') and os.path.basename(root).startswith('values'):
                    text = open(os.path.join(root, name), encoding='utf-8').read()
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        self.macros[m.group(1)] = m.group(2).strip()

    def unknown_attr(self, name):
        return name.startswith('android:') and name[8:] not in self.known

    def expand_macros(self, text):
        for _ in range(3):
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: self.macros.get(m.group(1), m.group(0)), text)
        return text

    def values(self, text):
        text = self.expand_macros(re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text))
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

        def styleable(m):
            body = m.group(2)
            seen = set()

            def attr(a):
                name = a.group(1)
                if self.unknown_attr(name):
                    self.dropped_styleable_attrs.setdefault(m.group(1), []).append(name[8:])
                    return ''
                if name in seen:
                    return ''
                seen.add(name)
                if name.startswith('android:'):
                    return '<attr name="%s"/>' % name
                return a.group(0)

            body = re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?/>', attr, body)
            body = re.sub(r'<attr\b[^>]*?\bname="(android:[^"]+)"[^>/]*>.*?</attr>', attr, body, flags=re.S)
            return '<declare-styleable name="%s">%s</declare-styleable>' % (m.group(1), body)

        text = re.sub(r'<declare-styleable name="([^"]+)"\s*>(.*?)</declare-styleable>', styleable, text,
                      flags=re.S)
        text = re.sub(r'<item name="(android:[^"]+)"[^>]*>.*?</item>',
                      lambda m: '' if self.unknown_attr(m.group(1)) else m.group(0), text, flags=re.S)
        return text

    def other(self, text, layout):
        text = self.expand_macros(text)
        text = re.sub(r'\s(android:[A-Za-z0-9_]+)="[^"]*"',
                      lambda m: '' if self.unknown_attr(m.group(1)) else m.group(0), text)
        if layout:
            declared = set(re.findall(r'@\+id/([A-Za-z0-9_]+)', text))
            first_use = {}
            for m in re.finditer(r'@(\+?)id/([A-Za-z0-9_]+)', text):
                first_use.setdefault(m.group(2), m)
            for name, m in sorted(first_use.items(), key=lambda x: -x[1].start()):
                if m.group(1) == '' and name in declared:
                    text = text[:m.start()] + '@+id/' + name + text[m.end():]
        return text

    def copy(self, src, dest):
        for root, dirs, files in os.walk(src):
            folder = os.path.basename(root)
            if root != src and re.search(r'-v(\d+)', folder) and int(re.search(r'-v(\d+)', folder).group(1)) >= 30:
                dirs[:] = []
                continue
            if folder.startswith('navigation'):
                dirs[:] = []
                continue
            out = os.path.join(dest, os.path.relpath(root, src))
            os.makedirs(out, exist_ok=True)
            for name in files:
                path = os.path.join(root, name)
                if name.endswith('.xml'):
                    text = open(path, encoding='utf-8').read()
                    if folder.startswith('values'):
                        text = self.values(text)
                    else:
                        text = self.other(text, folder.startswith('layout'))
                    with open(os.path.join(out, name), 'w', encoding='utf-8') as f:
                        f.write(text)
                else:
                    shutil.copyfile(path, os.path.join(out, name))


def manifest_package(aar):
    text = open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8').read()
    return re.search(r'package="([^"]+)"', text).group(1)


def fix_styleables(r_java, dropped, ids):
    """Puts back the styleable entries of android attributes newer than aapt's framework."""
    text = open(r_java).read()
    for styleable, attrs in dropped.items():
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % re.escape(styleable), text)
        if not m:
            continue
        old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        fields = {f: int(i) for f, i in
                  re.findall(r'public static final int (%s_\w+) = (\d+);' % re.escape(styleable), text)}
        by_index = {i: f for f, i in fields.items()}
        named = [(old[i], by_index.get(i)) for i in range(len(old))]
        for a in attrs:
            if a in ids and (ids[a] & 0xffffffff) not in old:
                named.append((ids[a] & 0xffffffff, '%s_android_%s' % (styleable, a)))
        named.sort(key=lambda x: x[0])
        array = 'public static final int[] %s = {\n            %s\n        };' % (
            styleable, ', '.join('0x%08x' % v for v, _ in named))
        text = text[:m.start()] + array + text[m.end():]
        for f in fields:
            text = re.sub(r'\n\s*public static final int %s = \d+;' % f, '', text)
        decl = ''.join('\n        public static final int %s = %d;' % (f, i) for i, (_, f) in enumerate(named) if f)
        pos = text.index(array) + len(array)
        text = text[:pos] + decl + text[pos:]
    with open(r_java, 'w') as f:
        f.write(text)


def fingerprint(paths):
    h = hashlib.sha1()
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for name in sorted(files):
                full = os.path.join(root, name)
                if os.path.exists(full):
                    st = os.stat(full)
                    h.update(('%s %d %d\n' % (full, st.st_mtime_ns, st.st_size)).encode())
    return h.hexdigest()


def resources(aars):
    res_root = os.path.join(TARGET, 'res')
    manifest = os.path.join(BASE, 'src/main/AndroidManifest.xml')
    app_res = os.path.join(BASE, 'src/main/res')
    assets = os.path.join(BASE, 'src/main/assets')
    r_packages = [l.strip() for l in open(os.path.join(BASE, 'build/r-packages.txt')) if l.strip()
                  and not l.startswith('#')]
    inputs = [manifest, app_res, assets, os.path.join(BASE, 'build/r-packages.txt'), __file__] + [a for a, _ in aars]
    stamp = os.path.join(TARGET, 'resources.stamp')
    fp = fingerprint(inputs)
    if os.path.exists(stamp) and open(stamp).read() == fp and os.path.exists(os.path.join(TARGET, 'resources.ap_')):
        return
    known = framework_attrs()
    shutil.rmtree(res_root, ignore_errors=True)
    flt = ResFilter(known)
    dirs = []
    if os.path.isdir(app_res):
        flt.collect_macros(app_res)
    for aar, _ in aars:
        flt.collect_macros(os.path.join(aar, 'res'))
    if os.path.isdir(app_res):
        out = os.path.join(res_root, '0-app')
        flt.copy(app_res, out)
        dirs.append(out)
    packages = []
    for i, (aar, name) in enumerate(aars):
        packages.append(manifest_package(aar))
        src = os.path.join(aar, 'res')
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        out = os.path.join(res_root, '%d-%s' % (i + 1, name))
        flt.copy(src, out)
        dirs.append(out)
    # the manifest that aapt reads: attributes newer than its framework left out
    man_text = open(manifest, encoding='utf-8').read()
    man_text = re.sub(r'\s(android:[A-Za-z0-9_]+)="[^"]*"',
                      lambda m: '' if m.group(1)[8:] not in known else m.group(0), man_text)
    aapt_manifest = os.path.join(TARGET, 'aapt-manifest/AndroidManifest.xml')
    os.makedirs(os.path.dirname(aapt_manifest), exist_ok=True)
    with open(aapt_manifest, 'w', encoding='utf-8') as f:
        f.write(man_text)
    shutil.rmtree(R_SRC, ignore_errors=True)
    os.makedirs(R_SRC)
    symbols = os.path.join(TARGET, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', aapt_manifest,
           '-I', FRAMEWORK, '-F', os.path.join(TARGET, 'resources.ap_'), '-m', '-J', R_SRC,
           '--output-text-symbols', symbols]
    for d in dirs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    extra = [p for p in dict.fromkeys(r_packages + packages) if p != PACKAGE]
    log('aapt with', len(dirs), 'resource folders,', len(extra) + 1, 'R packages')
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stdout + run.stderr)
        sys.exit('aapt failed')
    main_r = os.path.join(R_SRC, PACKAGE.replace('.', '/'), 'R.java')
    text = open(main_r).read()
    text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
    text = re.sub(r'\n\s*\n', '\n', text)
    # nested classes open, so that every other R package can share the one set of ids
    text = text.replace('public static final class ', 'public static class ')
    with open(main_r, 'w') as f:
        f.write(text)
    fix_styleables(main_r, flt.dropped_styleable_attrs, android_attr_ids())
    types = re.findall(r'public static class (\w+) \{', text)
    for package in extra:
        path = os.path.join(R_SRC, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('package %s;\n\n/** The ids of %s.R (build/android.py). */\npublic final class R {\n' % (package, PACKAGE))
            for t in types:
                f.write('    public static final class %s extends %s.R.%s {}\n' % (t, PACKAGE, t))
            f.write('}\n')
    with open(stamp, 'w') as f:
        f.write(fp)


def test_config():
    path = os.path.join(TARGET, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % PACKAGE)


def route_map():
    """RouteMap.load() registers every ARouter$$Root/Providers/Interceptors class of the build."""
    kinds = {'Root': ('IRouteRoot', 'groupsIndex'), 'Providers': ('IProviderGroup', 'providersIndex'),
             'Interceptors': ('IInterceptorGroup', 'interceptorsIndex')}
    names = []
    for top in (APP_SRC, os.path.join(TARGET, 'classes')):
        folder = os.path.join(top, 'com/alibaba/android/arouter/routes')
        if os.path.isdir(folder):
            names += [n.split('.')[0] for n in os.listdir(folder) if n.split('$$')[1:2] and n.split('$$')[1] in kinds]
    lines = []
    for name in sorted(set(names)):
        iface, index = kinds[name.split('$$')[1]]
        # ARouter refuses an interceptor priority twice; tests create the Application again in one JVM
        guard = 'if (!interceptorsLoaded) ' if index == 'interceptorsIndex' else ''
        lines.append('        %snew com.alibaba.android.arouter.routes.%s().loadInto(Warehouse.%s);' % (guard, name, index))
    lines.append('        interceptorsLoaded = true;')
    path = os.path.join(R_SRC, 'com/alibaba/android/arouter/core/RouteMap.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('package com.alibaba.android.arouter.core;\n\n'
                '/** Generated by build/android.py: the route tables in the build, for ARouter. */\n'
                'public final class RouteMap {\n    private static boolean interceptorsLoaded;\n\n'
                '    public static void load() {\n%s\n    }\n}\n' % '\n'.join(lines))


def main():
    os.makedirs(TARGET, exist_ok=True)
    main_aars = []
    for g, a, t, scope, path in dependencies():
        if t != 'aar':
            continue
        aar = unpack_aar(g, a, path)
        test = scope == 'test'
        unpack_classes(aar, os.path.join(TARGET, 'test-classes' if test else 'classes'))
        if not test and not g.startswith('com.android.support'):
            main_aars.append((aar, a))
    mirror_sources()
    resources(main_aars)
    route_map()
    test_config()


if __name__ == '__main__':
    main()
